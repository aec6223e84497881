/*
 * Builds a Swing tree from a set of names: a subclass turns each element into a PropagatingNode,
 * the nodes are inserted under a ROOT node through addRec, and the result is shown with a hidden
 * root and the state icons of PropagatingRenderer. getAllNodePaths lists a path to every node,
 * root included, in breadth-first order.
 */
package de.rensatia.tools.configLog4j;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public abstract class PropagatingTree extends JTree
{
  // //////////////////////////////////////////////////////////////////////////////
  // ++PUBLIC
  // //////////////////////////////////////////////////////////////////////////////
  public PropagatingTree(TreeSet nodeSet)
  {
    // do the base stuff
    super();
    // Created before any element node so that, if no PropagatingNode existed yet, this one takes
    // the root role that addRec falls back on.
    PropagatingNode top = createNode("ROOT");
    setBackground(ConfigLog4jConfiguration.COLOR_BACKGROUND);
    Iterator iter = nodeSet.iterator();
    int i = 0;
    // the sorted set is walked in order
    while (iter.hasNext())
    {
      i++;
      // With natural String order a name sorts before every longer name it prefixes, so a parent
      // reaches addRec before its descendants.
      top.addRec(createNode(iter.next()));
    }
    Helper.out("added " + i + " nodes to the tree !");
    if (Helper.debug)
    {
      System.out.println("the nodes:");
      Helper.printNodes(top);
      System.out.println("----------");
    }
    setRootVisible(false);
    DefaultTreeModel tm = new DefaultTreeModel(top);
    // JTree installs an empty selection model for null, so nodes cannot be selected.
    setSelectionModel(null);
    this.setModel(tm);
    setVisibleRowCount(10);
    updateUI();
    validate();
    synchronized (getTreeLock())
    {
      validateTree();
    }
    treeDidChange();
    // ***** SCROLL TO PATH ***********************************
    makeVisible(getPathForRow(13));
    setScrollsOnExpand(false);
    setShowsRootHandles(true);
    setCellRenderer(new PropagatingRenderer());
    // The tree must be registered for the renderer's tooltip text to appear.
    ToolTipManager.sharedInstance().registerComponent(this);
  }
  // //////////////////////////////////////////////////////////////////////////////
  /**
   * returns the root node of the tree model
   */
  public PropagatingNode getRoot()
  {
    return (PropagatingNode) getModel().getRoot();
  }
  // //////////////////////////////////////////////////////////////////////////////
  protected abstract PropagatingNode createNode(Object newNodeObject);
  // //////////////////////////////////////////////////////////////////////////////
  public TreePath[] getAllNodePaths()
  {
    // Two passes over breadth-first enumerations: this first one only counts nodes to size the
    // array.
    Enumeration nodes = ((PropagatingNode) getModel().getRoot()).breadthFirstEnumeration();
    DefaultMutableTreeNode one;
    int i = 0;
    while (nodes.hasMoreElements())
    {
      nodes.nextElement();
      i++;
    }
    TreePath[] tp = new TreePath[i];
    // the first enumeration is used up by counting
    nodes = ((PropagatingNode) getModel().getRoot()).breadthFirstEnumeration();
    int j = 0;
    while (nodes.hasMoreElements())
    {
      one = (DefaultMutableTreeNode) nodes.nextElement();
      // getPath runs from root to node, so index 0 holds the one-element root path; for example a
      // root with children A and B gives [ROOT], [ROOT, A], [ROOT, B].
      tp[j] = new TreePath(one.getPath());
      j++;
    }
    return tp;
  }
}
