/*
 * Keeps a tree of configuration nodes in which each node carries a set of level states and draws
 * them as its tree icon. New nodes enter through addRec on the root and are passed down through
 * the first child that the subclass tests isChild and isDirectChild accept, so those two tests
 * decide the whole shape of the tree. A static flag makes the first node ever constructed the
 * root, and nothing in this class hands that role on. The inner icon class reads the node's state
 * set and leaf status each time it paints, so state changes show on the next repaint.
 */
package de.rensatia.tools.configLog4j;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.io.Serializable;
import java.util.HashSet;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

// this superclass implements functionality to model a set of logger configuration 
// without containing log4j specifics . 
// the first node ever created becomes the root node
public abstract class PropagatingNode extends DefaultMutableTreeNode
{

  // //////////////////////////////////////////////////////////////////////////////
  // STATICS
  // state of the node and statics for the layout of the Icon
  protected HashSet state = new HashSet();
  /**
   * True only for the node built while rootExists was still false; addRec uses it to accept nodes
   * that no child claims.
   */
  private boolean iAmRoot = false;
  /**
   * Shared by every instance and set by the first constructor call; nothing in this class clears
   * it, so nodes built later, even for a second tree, are never root.
   */
  private static boolean rootExists = false;
  /**
   * One icon per node; as an inner class instance it paints from this node's current state rather
   * than from a copy.
   */
  private Icon someIcon = new SomeIcon();
  /**
   * Bar geometry for inner-node icons: bars 3 high with 1 pixel between them give a step of 4, so
   * with the first bar at y=2 the level bars start at 2, 6, 10, 14 and 18, each 10 wide from x=2.
   */
  private static int rectangleHeight = 3;
  private static int rectangleVerticalGap = 1;
  private static int rectangleLeftX = 2;
  private static int rectangleWidth = 10;
  // //////////////////////////////////////////////////////////////////////////////
  // ++PUBLIC
  // //////////////////////////////////////////////////////////////////////////////
  public PropagatingNode(Object o)
  {
    super(o);
    // Whichever node is constructed first, whatever its user object, takes the root role here.
    if (!PropagatingNode.rootExists)
    {
      iAmRoot = true;
      PropagatingNode.rootExists = true;
    }
    // Every node starts with the NONE state, so a fresh leaf paints its inner circle in the NONE
    // color.
    state.add(ConfigLog4jConfiguration.NONE);
  }
  // //////////////////////////////////////////////////////////////////////////////
  public void addRec(PropagatingNode newNode)
  {
    // Records whether a child took the node, to tell a claimed node from one that must stay here
    // or be reported.
    boolean alreadyAdded = false;
    // Debug output only; it calls toString on both user objects, so a null user object fails here
    // only when debug is on.
    if (Helper.debug)
    {
      if (!iAmRoot)
      {
        Helper.out("adding to NON-ROOT: " + this.getUserObject().toString() + "  child: "
              + newNode.getUserObject().toString());
      }
      else
      {
        Helper.out("adding to ROOT: " + this.getUserObject().toString() + "  child: "
              + newNode.getUserObject().toString());
      }
    }
    // The root always searches its children first, even for a direct child, so a node that belongs
    // under an existing child is never attached at the top; other nodes take a direct child at
    // once and only otherwise search. Example: with the root holding a.b, adding a.b.C recurses
    // into a.b, where it is added if the subclass treats it as a direct child there.
    if (iAmRoot || !isDirectChild(this, newNode))
    {
      // hand the node down to the first child it belongs to
      for (int i = 0; i < this.getChildCount(); i++)
      {
        // Only the first matching child in child order gets the node, so if isChild accepts it
        // under two siblings the later one is never tried.
        if (isChild((PropagatingNode) this.getChildAt(i), newNode))
        {
          alreadyAdded = true;
          ((PropagatingNode) this.getChildAt(i)).addRec(newNode);
          break;
        }
      }
      // no child matched
      if (!alreadyAdded)
      {
        // only the (STATIC!) root takes nodes that match no child
        if (iAmRoot)
        {
          // The root is the fallback parent: a node whose parent was never inserted lands at the
          // top level.
          add(newNode);
        }
        else
        {
          // This node was chosen because isChild accepted, yet the new node is neither its direct
          // child nor claimed by its children; it is reported and left out of the tree.
          Helper.error("misplaced child:" + newNode.getUserObject().toString());
        }
      }
    }
    else
    { // direct child of this node
      // DefaultMutableTreeNode.add appends the node as the last child, so children keep the order
      // in which they were inserted.
      this.add(newNode);
      alreadyAdded = true;
    }
  }
  // //////////////////////////////////////////////////////////////////////////////
  protected abstract void checkYourselfRec();
  // //////////////////////////////////////////////////////////////////////////////
  public Icon getIcon()
  {
    // Returns the same icon instance on every call; painting reads the state live.
    return someIcon;
  }
  // //////////////////////////////////////////////////////////////////////////////
  public HashSet getState()
  {
    // Returns the node's own set, not a copy, so callers that add or remove levels change what the
    // icon paints.
    return this.state;
  }
  // //////////////////////////////////////////////////////////////////////////////
  /**
   * returns true if childNode is a child of parent node
   */
  public abstract boolean isChild(PropagatingNode parentNode, PropagatingNode childNode);
  // //////////////////////////////////////////////////////////////////////////////
  /**
   * returns true if childNode is a DIRECT child of parent node
   */
  public abstract boolean isDirectChild(PropagatingNode parentNode, PropagatingNode childNode);
  // //////////////////////////////////////////////////////////////////////////////
  /**
   * convenience method to test if a PropagatingNode is a INNER NODE (opposed to
   * LEAF)
   */
  public boolean isInner()
  {
    // isLeaf from DefaultMutableTreeNode means no children, so any node without children, whatever
    // it stands for, counts as a leaf and gets the circle icon.
    return !isLeaf();
  }
  // //////////////////////////////////////////////////////////////////////////////
  // :PROTECTED
  // propagates the state of the concrete node
  protected abstract void propagateStateRec();
  // //////////////////////////////////////////////////////////////////////////////
  // ++ADVANCED
  // //////////////////////////////////////////////////////////////////////////////
  public class SomeIcon implements Icon, Serializable
  {
    // /////////////////////////////////////////////////////////
    // :PRIVATE
    private final Dimension iconSize = new Dimension(14, 23);
    private int gap;
    // /////////////////////////////////////////////////////////
    public int getIconWidth()
    {
      // 14 pixels wide, matching the x range 0..13 that paintIcon covers.
      return iconSize.width;
    }
    // /////////////////////////////////////////////////////////
    public int getIconHeight()
    {
      // Reports 29 pixels, six more than the 23-pixel area painted, so each tree row leaves blank
      // rows below the drawing.
      return iconSize.height + 6;
    }
    // /////////////////////////////////////////////////////////
    public void paintIcon(Component c, Graphics g, int x, int y)
    {
      // topmost pixel to draw is 0 , the leftmost is 0
      int iconWidth = iconSize.width - 1; // max x - coord
      // Coordinates run 0..13 across and 0..22 down; these maxima fix the circle centre and the
      // border lines.
      int iconHeight = iconSize.height - 1; // max y coord
      // leaf: border colored circle with a smaller circle in the color of the highest state
      if (isLeaf())
      {
        // The outer circle is drawn in the border color and then overdrawn by the smaller colored
        // one, which leaves a ring.
        g.setColor(ConfigLog4jConfiguration.COLOR_ICON_BORDER);
        // Both circles are centred on (6, 11), the inner one leaving a border of one pixel.
        int xs = iconWidth / 2;
        int ys = iconHeight / 2;
        g.fillOval(xs - 4, ys - 4, 8, 8);
        // Picks the most severe level in the state, from FATAL down to NONE; for example the state
        // {NONE, WARN, DEBUG} paints WARN. If none of the six is present the color stays the
        // border color and the dot merges with its ring.
        if (state.contains(ConfigLog4jConfiguration.FATAL))
        {
          setColorDependingOnState(ConfigLog4jConfiguration.FATAL, g);
        }
        else if (state.contains(ConfigLog4jConfiguration.ERROR))
        {
          setColorDependingOnState(ConfigLog4jConfiguration.ERROR, g);
        }
        else if (state.contains(ConfigLog4jConfiguration.WARN))
        {
          setColorDependingOnState(ConfigLog4jConfiguration.WARN, g);
        }
        else if (state.contains(ConfigLog4jConfiguration.INFO))
        {
          setColorDependingOnState(ConfigLog4jConfiguration.INFO, g);
        }
        else if (state.contains(ConfigLog4jConfiguration.DEBUG))
        {
          setColorDependingOnState(ConfigLog4jConfiguration.DEBUG, g);
        }
        else if (state.contains(ConfigLog4jConfiguration.NONE))
        {
          setColorDependingOnState(ConfigLog4jConfiguration.NONE, g);
        }
        // Drawn at (3, 8), 6 by 6, inside the 8 by 8 circle at (2, 7).
        g.fillOval(xs - 3, ys - 3, 6, 6);
      }
      else
      {
        // inner node: black box with a border
        g.setColor(Color.black);
        // Fills x 1..13 and y 1..22; the four lines then frame the box along x=0, x=13, y=0 and
        // y=22.
        g.fillRect(1, 1, iconWidth, iconHeight);
        g.setColor(ConfigLog4jConfiguration.COLOR_ICON_BORDER);
        g.drawLine(0, iconHeight, iconWidth, iconHeight);
        g.drawLine(iconWidth, 0, iconWidth, iconHeight);
        g.drawLine(0, 0, 0, iconHeight);
        g.drawLine(0, 0, iconWidth, 0);
        // draw rectangles for each state of node
        int gap = 2;
        // Each bar takes its level color when the node's state holds that level, else the
        // background color, so an inner node lights one bar per level present; for example {ERROR,
        // INFO} lights the second and fourth bars.
        setColorDependingOnState(ConfigLog4jConfiguration.FATAL, g);
        g.fillRect(PropagatingNode.rectangleLeftX, gap,
            PropagatingNode.rectangleWidth, PropagatingNode.rectangleHeight);
        // Advance by bar height plus gap, 3 + 1 = 4, to the next bar.
        gap += PropagatingNode.rectangleVerticalGap;
        gap += PropagatingNode.rectangleHeight;
        setColorDependingOnState(ConfigLog4jConfiguration.ERROR, g);
        g.fillRect(PropagatingNode.rectangleLeftX, gap,
            PropagatingNode.rectangleWidth, PropagatingNode.rectangleHeight);
        gap += PropagatingNode.rectangleVerticalGap;
        gap += PropagatingNode.rectangleHeight;
        setColorDependingOnState(ConfigLog4jConfiguration.WARN, g);
        g.fillRect(PropagatingNode.rectangleLeftX, gap,
            PropagatingNode.rectangleWidth, PropagatingNode.rectangleHeight);
        gap += PropagatingNode.rectangleVerticalGap;
        gap += PropagatingNode.rectangleHeight;
        setColorDependingOnState(ConfigLog4jConfiguration.INFO, g);
        g.fillRect(PropagatingNode.rectangleLeftX, gap,
            PropagatingNode.rectangleWidth, PropagatingNode.rectangleHeight);
        gap += PropagatingNode.rectangleVerticalGap;
        gap += PropagatingNode.rectangleHeight;
        setColorDependingOnState(ConfigLog4jConfiguration.DEBUG, g);
        g.fillRect(PropagatingNode.rectangleLeftX, gap,
            PropagatingNode.rectangleWidth, PropagatingNode.rectangleHeight);
        gap += PropagatingNode.rectangleVerticalGap;
        gap += PropagatingNode.rectangleHeight;
        setColorDependingOnState(ConfigLog4jConfiguration.NONE, g);
        g.fillRect(PropagatingNode.rectangleLeftX, -1,
            PropagatingNode.rectangleWidth, PropagatingNode.rectangleHeight);
        gap += PropagatingNode.rectangleVerticalGap;
        gap += PropagatingNode.rectangleHeight;
      }
    }
    // /////////////////////////////////////////////////////////
    /**
       sets the color of the given state if the node has this state,
       otherwise the icon background color
        */
    private void setColorDependingOnState(Integer checkColor, Graphics g)
    {
      // Each branch needs both that the asked level is checkColor and that the state holds it; a
      // level the state lacks falls through to the background color.
      if (checkColor == ConfigLog4jConfiguration.FATAL
            && PropagatingNode.this.state.contains(ConfigLog4jConfiguration.FATAL))
      {
        g.setColor(ConfigLog4jConfiguration.COLOR_FATAL);
      }
      else if (checkColor == ConfigLog4jConfiguration.ERROR
            && PropagatingNode.this.state.contains(ConfigLog4jConfiguration.ERROR))
      {
        g.setColor(ConfigLog4jConfiguration.COLOR_ERROR);
      }
      else if (checkColor == ConfigLog4jConfiguration.WARN
            && PropagatingNode.this.state.contains(ConfigLog4jConfiguration.WARN))
      {
        g.setColor(ConfigLog4jConfiguration.COLOR_WARN);
      }
      else if (checkColor == ConfigLog4jConfiguration.INFO
            && PropagatingNode.this.state.contains(ConfigLog4jConfiguration.INFO))
      {
        g.setColor(ConfigLog4jConfiguration.COLOR_INFO);
      }
      else if (checkColor == ConfigLog4jConfiguration.DEBUG
            && PropagatingNode.this.state.contains(ConfigLog4jConfiguration.DEBUG))
      {
        g.setColor(ConfigLog4jConfiguration.COLOR_DEBUG);
      }
      else if (checkColor == ConfigLog4jConfiguration.NONE
            && PropagatingNode.this.state.contains(ConfigLog4jConfiguration.NONE))
      {
        g.setColor(ConfigLog4jConfiguration.COLOR_NONE);
      }
      else
      {
        g.setColor(ConfigLog4jConfiguration.COLOR_ICON_BACKGROUND);
      }
    }
  }
}
