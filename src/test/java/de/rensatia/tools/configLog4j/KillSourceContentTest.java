/*
 * Runs KillSourceContent.main on a folder and checks that every .java and .class file beneath it
 * is emptied and reported on stderr, while other files keep their content.
 */
package de.rensatia.tools.configLog4j;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class KillSourceContentTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void emptiesEveryJavaAndClassFileBeneathTheFolder() throws Exception {
		File source = ConfigLog4jTest.file(tmp.getRoot(), "src/p/A.java");
		File compiled = ConfigLog4jTest.file(tmp.getRoot(), "src/p/q/B.class");
		File other = ConfigLog4jTest.file(tmp.getRoot(), "src/p/notes.txt");

		// Stderr is captured to check the KILLING lines and restored in finally, so a failure
		// inside main does not leave it redirected for later tests.
		PrintStream stderr = System.err;
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		System.setErr(new PrintStream(err, true));
		try {
			KillSourceContent.main(new String[] { new File(tmp.getRoot(), "src").getPath() });
		} finally {
			System.setErr(stderr);
		}

		assertEquals(0, source.length());
		assertEquals(0, compiled.length());
		// notes.txt keeps all seven bytes.
		assertEquals(7, other.length());
		assertTrue(err.toString(), err.toString().indexOf("KILLING: " + source) >= 0);
		assertTrue(err.toString(), err.toString().indexOf("KILLING: " + compiled) >= 0);
	}
}
