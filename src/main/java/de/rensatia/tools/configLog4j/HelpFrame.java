/*
 * Shows the index.html resource from the system class path in a read-only editor pane inside a
 * frame, and follows activated links. A click switches to a wait cursor and queues a PageLoader on
 * the event thread. That runnable runs twice: the first pass loads the page and keeps the old
 * document if loading fails, then reposts itself with a null URL so the second pass restores the
 * cursor after the page has painted.
 */
package de.rensatia.tools.configLog4j;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;

/**
 * small frame showing the HTML-Help resource
 */
public class HelpFrame extends JFrame {
	JPanel helpPanel = new JPanel();

	/**
	 * Constructor for the HelpFrame object
	 *
	 * @param  title  frame title
	 */
	public HelpFrame(String title) {
		super(title);

		// jbInit is unused here; the frame size is therefore not set by this constructor.
		HtmlPane pane = new HtmlPane();

		this.getContentPane().add(pane, BorderLayout.CENTER);
	}

	private void jbInit() throws Exception {
		this.setSize(new Dimension(400, 400));
		helpPanel.setToolTipText("asdfasdf");
	}

	static class HtmlPane extends JScrollPane implements HyperlinkListener {
		JEditorPane html;

		public HtmlPane() {
			try {
				URL url = ClassLoader.getSystemResource("index.html");

				html = new JEditorPane(url);
				html.setEditable(false);
				html.addHyperlinkListener(this);
				getViewport().add(html);
			} catch (MalformedURLException e) {
				System.out.println("Malformed URL: " + e);
			} catch (IOException e) {
				System.out.println("IOException: " + e);
			}
		}

		public void hyperlinkUpdate(HyperlinkEvent linkEvent) {
			// Only activated links load pages; entered and exited hover events are ignored.
			if (linkEvent.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
				linkActivated(linkEvent.getURL());
			}
		}

		protected void linkActivated(URL u) {
			// The current cursor is saved so the second PageLoader pass can put it back.
			Cursor c = html.getCursor();
			Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);

			html.setCursor(waitCursor);
			SwingUtilities.invokeLater(new PageLoader(u, c));
		}

		class PageLoader implements Runnable {
			URL url;
			Cursor cursor;

			PageLoader(URL u, Cursor c) {
				url = u;
				cursor = c;
			}

			public void run() {
				// A null URL marks the second pass, which is set in the finally block below.
				if (url == null) {
					// restore the original cursor
					html.setCursor(cursor);

					Container parent = html.getParent();

					parent.repaint();
				} else {
					// The old document is kept so a failed load can restore it.
					Document doc = html.getDocument();

					try {
						html.setPage(url);
					} catch (IOException ioe) {
						html.setDocument(doc);
						getToolkit().beep();
					} finally {
						// schedule the cursor to revert after the paint has happended.
						url = null;
						SwingUtilities.invokeLater(this);
					}
				}
			}
		}
	}
}
