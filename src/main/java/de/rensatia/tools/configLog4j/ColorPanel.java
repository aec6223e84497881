package de.rensatia.tools.configLog4j;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Just some little panel with a specifc color 
 */
public class ColorPanel extends JPanel {
	//~ Instance/static variables ...............................................

	private Color col;

	//~ Constructors ............................................................

	/**
	 * Constructor for the ColorPanel object
	 *
	 * @param  col  the color to show
	 */
	public ColorPanel(Color col) {
		super();
		this.col = col;
	}

	//~ Methods .................................................................

	/**
	 * Paints a bordered oval in the panel's color
	 *
	 * @param  g  graphics to paint on
	 */
	public void paint(Graphics g) {
		super.paint(g);
		g.setColor(ConfigLog4jConfiguration.COLOR_ICON_BORDER);
		// The border oval is drawn full size and the colored oval two pixels smaller at the same
		// origin, so the border shows only on the right and bottom edges.
		g.fillOval(0, 0, this.getWidth() - 1, this.getHeight() - 1);
		g.setColor(col);
		g.fillOval(0, 0, this.getWidth() - 3, this.getHeight() - 3);
	}
}
