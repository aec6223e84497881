package de.rensatia.tools.configLog4j;

import java.util.Vector;

/**
 * Only means to output information
 */
public class Helper {
	//~ Instance/static variables ...............................................

	// if true, then more output will be printed
	public static boolean debug = false;

	//~ Methods .................................................................

	/**
	 * Prints out error message and a stacktrace
	 *
	 * @param  message  the error message
	 */
	public static void error(String message) {
		System.err.println("error: " + message);
		// Line numbers can depend on the JIT settings of the VM.
		System.err.println("(if line numbers in stack trace don't show, turn off JIT !)");

		//we shall get a stack trace 
		try {
			// The Throwable exists only for its stack trace; the process then exits with status
			// -1, so this method never returns normally.
			throw new Throwable();
		} catch (Throwable t) {
			t.printStackTrace(); //so we can trace stack
			System.exit(-1);
		}
	}

	/**
	 * Prints out the passed value as String to stdout channel
	 *
	 * @param  ob  the text to print
	 */
	public static void out(String ob) {
		System.out.println(ob);
	}

	/**
	 * Prints the names of the node and all nodes beneath it to stderr
	 *
	 * @param  node  node to start from
	 */
	public static void printNodes(PropagatingNode node) {
		Vector print = new Vector();

		Helper.printNodesRec(node, print);

		for (int i = 0; i < print.size(); i++)
			System.err.println(" " + i + ":  " + print.elementAt(i));
	}

	/**
	 * Collects the names of the node and all nodes beneath it
	 *
	 * @param  node   node to start from
	 * @param  names  vector receiving the names
	 */
	private static void printNodesRec(PropagatingNode node, Vector names) {
		// Pre-order: each node is listed before its children, with indices shown by printNodes.
		names.add(node.getUserObject().toString());

		int childCount = node.getChildCount();

		for (int i = 0; i < childCount; i++)
			printNodesRec((PropagatingNode) node.getChildAt(i), names);
	}
}
