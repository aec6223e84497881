package de.rensatia.tools.configLog4j;

import static org.junit.Assert.assertTrue;

import javax.swing.text.Document;

import org.junit.Test;

public class HelpFrameTest {
	@Test
	public void helpPaneLoadsTheHelpPage() throws Exception {
		// the pane as HelpFrame makes it; a frame cannot be made headless
		HelpFrame.HtmlPane pane = new HelpFrame.HtmlPane();
		Document doc = pane.html.getDocument();
		// the page is read on a thread of its own
		for (int i = 0; i < 100 && doc.getLength() == 0; i++)
			Thread.sleep(50);
		assertTrue(doc.getText(0, doc.getLength()).indexOf("Right click a package or class") >= 0);
	}
}
