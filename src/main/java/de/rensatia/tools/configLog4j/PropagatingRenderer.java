package de.rensatia.tools.configLog4j;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

// normal cell renderer which sets some default colors and sets an icon
public class PropagatingRenderer extends DefaultTreeCellRenderer
{
  public PropagatingRenderer()
  {
    super();
    // Sets the protected fields directly, so the colors apply to every cell this renderer paints.
    backgroundNonSelectionColor = ConfigLog4jConfiguration.COLOR_BACKGROUND;
    textNonSelectionColor = ConfigLog4jConfiguration.COLOR_NORMAL;
    setToolTipText("right click package/class to set priority !");
  }
  // //////////////////////////////////////////////////////////////////////////////
  // ++public
  // //////////////////////////////////////////////////////////////////////////////
  public Component getTreeCellRendererComponent(JTree tr, Object value, boolean sel,
      boolean expanded, boolean leaf, int row, boolean hasFocus)
  {
    // replace the default icon with the state icon of the node
    super.getTreeCellRendererComponent(tr, value, sel, expanded, leaf, row,
        hasFocus);
    // Every value is cast to PropagatingNode, so the tree model may hold only such nodes.
    setIcon(((PropagatingNode) value).getIcon());
    return this;
  }
}
