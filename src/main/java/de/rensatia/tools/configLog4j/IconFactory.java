package de.rensatia.tools.configLog4j;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Utility factory class for different types of icons
 */
public class IconFactory {

	private static final Dimension folderIcon16Size = new Dimension(16, 16);

	/**
	 * Gets the treeFolderIcon attribute of the IconFactory class
	 *
	 * @param  color  color of the folder
	 * @return        The treeFolderIcon value
	 */
	public static Icon getTreeFolderIcon(Color color) {
		return new TreeFolderIcon(color);
	}

	/**
	 * Icon used to draw a folder with the specified color
	 */
	public static class TreeFolderIcon extends FolderIcon16 {
		public TreeFolderIcon(Color color) {
			super(color);
		}

		public int getShift() {
			return -1;
		}

		public int getAdditionalHeight() {
			return 2;
		}
	}

	/**
	 * Icon used to draw a folder with a 16-by-16 image.
	 */
	public static class FolderIcon16 implements Icon {
		/**
		 * Color of the front part of the folder.
		 *
		 * @serial
		 */
		Color frontColor;

		/**
		 * Cache this icon to save recreation costs.
		 *
		 * @serial
		 */
		transient Image image;

		public FolderIcon16(Color color) {
			frontColor = color;
		}

		/**
		 * Draw the actual image of the folder
		 *
		 * @param  c  Component to be painted on
		 * @param  g  Graphics object used for painting
		 * @param  x  x position where painting should start
		 * @param  y  y position where painting should start
		 */
		public void paintIcon(Component c, Graphics g, int x, int y) {
			// The image is drawn once and cached; the color is fixed at construction, so the cache
			// never goes stale.
			if (image == null) {
				// Create the cached image and an associated Graphics.
				image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);

				Graphics imageG = image.getGraphics();

				// Draw directly into the image
				paintMe(c, imageG);
				imageG.dispose();
			}

			// A subclass's shift moves the cached image vertically, e.g. -1 in the tree icon draws
			// it one pixel higher.
			g.drawImage(image, x, y + getShift(), null);
		}

		private void paintMe(Component c, Graphics g) {
			// The drawing coordinates assume the 16 by 16 size, so w and h are both 15.
			int w = folderIcon16Size.width - 1; //15
			int h = folderIcon16Size.height - 1; //15

			// GRAY OUTER FOLDER
			g.setColor(MetalLookAndFeel.getPrimaryControlDarkShadow());
			g.drawLine(w - 5, 3, w, 3);
			g.drawLine(w - 6, 4, w, 4);

			// COLORED PART
			g.setColor(frontColor);
			// Fills x 2..14 and y 7..14, inside the dark border drawn afterwards.
			g.fillRect(2, 7, 13, 8);

			g.setColor(MetalLookAndFeel.getPrimaryControlShadow());
			g.drawLine(w - 6, 5, w - 1, 5);

			// DARK BORDER
			g.setColor(MetalLookAndFeel.getPrimaryControlInfo());
			g.drawLine(0, 6, 0, h);
			g.drawLine(1, 5, w - 7, 5);
			g.drawLine(w - 6, 6, w - 1, 6);
			g.drawLine(w, 5, w, h);
			g.drawLine(0, h, w, h);

			// WHITE BORDER
			g.setColor(MetalLookAndFeel.getPrimaryControlHighlight());
			g.drawLine(1, 6, 1, h - 1);
			g.drawLine(1, 6, w - 7, 6);
			g.drawLine(w - 6, 7, w - 1, 7);
		}


		public int getShift() {
			return 0;
		}

		public int getAdditionalHeight() {
			return 0;
		}

		public int getIconWidth() {
			return folderIcon16Size.width;
		}

		public int getIconHeight() {
			// The cached image includes the extra height, e.g. 16 + 2 = 18 rows for the tree icon,
			// with the drawing in the top 16.
			return folderIcon16Size.height + getAdditionalHeight();
		}
	}
}
