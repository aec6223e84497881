/*
 * Checks the start of the program: DirRecursor turns a source folder into dotted class names,
 * CategoryTree nests them under ROOT, and main, run in a child JVM, stops with exit code 255 on
 * bad input. file and settings write the inputs into the temporary folder, and describe flattens a
 * tree into one string for comparison.
 */
package de.rensatia.tools.configLog4j;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Properties;
import java.util.TreeSet;

import javax.swing.tree.TreeNode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The start: scanning the source paths into the tree, and the settings that stop it.
 */
public class ConfigLog4jTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** writes a file of seven bytes beneath root, with its folders */
	static File file(File root, String path) throws Exception {
		// mkdirs creates the missing folders; the seven bytes of "content" let other tests see
		// whether a file was emptied.
		File f = new File(root, path);
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		out.write("content".getBytes());
		out.close();
		return f;
	}

	/**
	 * Resolves the path against this test's temporary folder.
	 */
	private File file(String path) throws Exception {
		return file(tmp.getRoot(), path);
	}

	/**
	 * Writes a node as its name, followed by its children in brackets separated by commas,
	 * recursively; for example de.a.b with one child gives "de.a.b[de.a.b.Bar]", and leaves get no
	 * brackets.
	 */
	private static String describe(TreeNode node) {
		StringBuffer sb = new StringBuffer(node.toString());
		if (node.getChildCount() > 0) {
			sb.append("[");
			for (int i = 0; i < node.getChildCount(); i++)
				sb.append(i > 0 ? ", " : "").append(describe(node.getChildAt(i)));
			sb.append("]");
		}
		return sb.toString();
	}

	@Test
	public void scannedSourcePathShowsEveryPackageAndClassInPlace() throws Exception {
		file("src/de/a/Foo.java");
		file("src/de/a/b/Bar.class");
		// notes.txt is neither .java nor .class, so it must not appear in the tree.
		file("src/de/a/b/notes.txt");
		file("src/de/c/Baz.java");

		// as main does it
		TreeSet returnPaths = new TreeSet();
		// Names start at the folder given ("de"), and extensions are dropped, so Bar.class becomes
		// de.a.b.Bar.
		returnPaths.addAll(new DirRecursor().getPaths(new File(tmp.getRoot(), "src/de")));
		CategoryTree tree = new CategoryTree(returnPaths);

		assertEquals("ROOT[de[de.a[de.a.Foo, de.a.b[de.a.b.Bar]], de.c[de.c.Baz]]]", describe(tree.getRoot()));
		// a source path with no separator, taken from the folder the tests run in
		assertTrue(new DirRecursor().getPaths(new File("src")).contains("src.main.java.de.rensatia.tools.configLog4j.DirRecursor"));
	}

	/** runs main in its own JVM, since it ends in System.exit */
	private String runMain(String[] args, int expectedExit) throws Exception {
		// Four fixed slots (java, -cp, class path, main class) come before the arguments.
		String[] command = new String[4 + args.length];
		// Uses the java binary and class path of the running JVM, so the child sees the same
		// classes.
		command[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		command[1] = "-cp";
		command[2] = System.getProperty("java.class.path");
		command[3] = ConfigLog4j.class.getName();
		System.arraycopy(args, 0, command, 4, args.length);
		// Stderr goes into the same stream, so error messages are part of the returned text.
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		InputStream in = process.getInputStream();
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// The output is read to the end before waitFor, so the child cannot block on a full pipe.
		for (int b = in.read(); b != -1; b = in.read())
			output.write(b);
		// On failure the message shows everything main printed.
		assertEquals(output.toString(), expectedExit, process.waitFor());
		return output.toString();
	}

	/**
	 * Writes a settings file with the given format and header path and returns its path, for use
	 * as main's only argument.
	 */
	private String settings(String format, String header) throws Exception {
		Properties prop = new Properties();
		prop.setProperty("log4j.configfileformat", format);
		// Creates src/de/Foo.java and uses its folder as the source path.
		prop.setProperty("file.sourcepath", file("src/de/Foo.java").getParent());
		prop.setProperty("category.appender-ref", "");
		prop.setProperty("category.additivity", "");
		prop.setProperty("dir.config", tmp.getRoot().getPath());
		prop.setProperty("file.log4jconfiguration", "log4j.xml");
		prop.setProperty("file.headerinputfile", header);
		prop.setProperty("file.trailerinputfile", file("trailer.xml").getPath());
		prop.setProperty("help.path", "index.html");
		// Named after the format, so the YAML and XML settings do not overwrite each other.
		File f = new File(tmp.getRoot(), format + ".properties");
		FileOutputStream out = new FileOutputStream(f);
		prop.store(out, null);
		out.close();
		return f.getPath();
	}

	@Test
	public void mainStopsOnWrongArgumentsFormatOrHeader() throws Exception {
		assertTrue(runMain(new String[0], 255).startsWith("usage: java ConfigLog4j"));
		String header = file("header.xml").getPath();
		// The header exists, so only the YAML format can stop this run.
		assertTrue(runMain(new String[] { settings("YAML", header) }, 255).indexOf("error: no config file format specified") >= 0);
		// A header path that does not exist stops main with the I/O message.
		assertTrue(runMain(new String[] { settings("XML", header + ".missing") }, 255)
				.indexOf("I/O Exception reading header or trailer file.") >= 0);
	}
}
