package de.rensatia.tools.configLog4j;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

import org.junit.Test;

public class IconFactoryTest {
	@Test
	public void treeFolderIconPaintsAFolderInItsColour() {
		Icon icon = IconFactory.getTreeFolderIcon(Color.red);
		assertEquals(16, icon.getIconWidth());
		assertEquals(18, icon.getIconHeight());

		// The image is exactly the icon's size.
		BufferedImage image = new BufferedImage(16, 18, BufferedImage.TYPE_INT_ARGB);
		icon.paintIcon(null, image.getGraphics(), 0, 1);
		// the front of the folder, drawn one row higher by the shift of the tree icon
		assertEquals(Color.red.getRGB(), image.getRGB(8, 10));
		// Zero is a fully transparent pixel: the top left corner stays unpainted.
		assertEquals(0, image.getRGB(2, 1));
	}
}
