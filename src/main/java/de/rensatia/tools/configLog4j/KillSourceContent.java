package de.rensatia.tools.configLog4j;

import java.io.File;

/**
 * Empties every java and class file beneath the given directory
 */
public class KillSourceContent extends DirRecursor {
	//~ Methods .................................................................

	/**
	 * The main program for the KillSourceContent class
	 *
	 * @param  args  The command line arguments
	 */
	public static void main(String[] args) {
		// Expects the start directory as the first argument; without one this throws.
		System.err.println("killing.. starting from " + args[0]);

		KillSourceContent dr = new KillSourceContent();

		// The returned names are ignored; the walk is run only for its postTreatFile side effect.
		dr.getPaths(new File(args[0]));
	}

	/**
	 * Replaces the file by an empty one
	 *
	 * @param  f  the file to empty
	 */
	protected void postTreatFile(File f) {
		System.err.println("KILLING: " + f.toString());

		try {
			// A file that cannot be deleted keeps its content, and is reported.
			if (!f.delete() || !f.createNewFile()) {
				System.err.println("NOT KILLED: " + f.toString());
			}
		} catch (Exception e) {
			// The message is built but not printed; the process just exits with status -1.
			e.toString();
			System.exit(-1);
		}
	}
}
