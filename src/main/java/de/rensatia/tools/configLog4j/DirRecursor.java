package de.rensatia.tools.configLog4j;

import java.io.File;
import java.util.TreeSet;

/**
 * Collects the dotted names of all directories and java/class files
 * beneath a start directory
 */
public class DirRecursor {
	//~ Methods .................................................................

	/**
	 * The main program for the DirRecursor class
	 *
	 * @param  args  The command line arguments
	 */
	public static void main(String[] args) {
		DirRecursor dr = new DirRecursor();

		System.out.println(dr.getPaths(new File("D:/tmp/gebos")));
	}

	/**
	 * if proper Dir is entered, all sub paths resulting from available directories and
	 * files (class or java extentions) inside specified dir
	 *
	 * @param  start  start directory for searching
	 * @return        the collected dotted names
	 */
	public TreeSet getPaths(File start) {
		TreeSet result = new TreeSet();

		// The prefix kept is the parent directory of start with its separator, or nothing if the
		// start path has no separator character.
		String prefix = start.getPath().substring(0, start.getPath().lastIndexOf(File.separatorChar) + 1);

		// Cutting the prefix makes the names relative to start's parent, so they begin with
		// start's own name.
		getPathsRec(start, start, prefix.length(), result);

		return result;
	}

	/**
	 * recursive search in directories
	 *
	 * @param  path          start directory
	 * @param  dir           directory currently searched
	 * @param  prefixLength  length of the prefix cut from each path
	 * @param  result        set receiving the names
	 */
	private void getPathsRec(File path, File dir, int prefixLength, TreeSet result) {
		// The last path element of start, added again on every recursive call; the TreeSet drops
		// the duplicates.
		String fp = path.getPath().substring(path.getPath().lastIndexOf(File.separatorChar) + 1, path.getPath().length());

		fp = fp.replace(File.separatorChar, '.');
		result.add(fp);

		//the list method retrieves all included subfiles
		String[] nl = dir.list();

		// list returns null for an unreadable directory, whose contents are then skipped.
		if (nl == null) {
			return;
		}

		for (int i = 0; i < nl.length; i++) {
			File f = new File(dir, nl[i]);

			if (f.isDirectory()) {
				//recursive call..
				getPathsRec(path, f, prefixLength, result);

				// The subdirectory's name is added after its contents, which does not change the
				// sorted result.
				String snew = f.getPath().substring(prefixLength);

				snew = snew.replace(File.separatorChar, '.');

				result.add(snew);
			} else {
				if ((nl[i].endsWith(".java")) || (nl[i].endsWith(".class"))) {
					//kills the source files if needed
					postTreatFile(f);

					String snew = f.getPath();

					// Removes the extension, so Foo.java and Foo.class collapse into the same
					// entry.
					snew = snew.substring(0, snew.lastIndexOf('.'));
					snew = snew.substring(prefixLength);
					snew = snew.replace(File.separatorChar, '.');

					result.add(snew);
				}
			}
		}
	}

	/**
	 * Post-processing during traversal of all directories/files
	 * default implementation does nothing
	 *
	 * @param  f  the java or class file found
	 */
	protected void postTreatFile(File f) {
	}
}
