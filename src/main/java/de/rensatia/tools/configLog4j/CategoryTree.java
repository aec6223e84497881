package de.rensatia.tools.configLog4j;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.TreeSet;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.TreePath;

/**
 * Only visible Category Task
 * Task: Specification of a JTree containing all given categories
 */
public class CategoryTree extends PropagatingTree implements ActionListener {
	//~ Instance/static variables ...............................................

	//used interaction (popup menu) with current activated node 

	/** used by nested Mouselistener*/
	CategoryNode popupChosenNode = null;

	//~ Constructors ............................................................

	public CategoryTree(TreeSet categories) {
		super(categories);
		addMouseListener(new PTMouseListener(this));
	}

	//~ Methods .................................................................

	/**
	 * Sets the level chosen in the popup menu on the chosen node
	 *
	 * @param  e  the menu action
	 */
	public void actionPerformed(ActionEvent e) {
		// The command strings must match the labels of the popup menu items, compared ignoring
		// case; an unknown command leaves the state as it was but still propagates it.
		if (e.getActionCommand().equalsIgnoreCase("FATAL")) {
			popupChosenNode.setFatal();
		} else if (e.getActionCommand().equalsIgnoreCase("ERROR")) {
			popupChosenNode.setError();
		} else if (e.getActionCommand().equalsIgnoreCase("WARN")) {
			popupChosenNode.setWarn();
		} else if (e.getActionCommand().equalsIgnoreCase("INFO")) {
			popupChosenNode.setInfo();
		} else if (e.getActionCommand().equalsIgnoreCase("DEBUG")) {
			popupChosenNode.setDebug();
		} else if (e.getActionCommand().equalsIgnoreCase("NONE")) {
			popupChosenNode.setNone();
		}

		//now propagate state
		if (! popupChosenNode.isLeaf())
			//if I'm the leaf, there cannot be anything beneath me..
			popupChosenNode.propagateStateRec();

		// Assumes the chosen node has a parent, so the root itself must never be the popup target.
		CategoryNode disCat = (CategoryNode) popupChosenNode.getParent();

		// The parent of a top-level node is the root, whose state is left alone.
		if (! disCat.isRoot())
			disCat.checkYourselfRec();

		repaint();
	}

	/**
	 * Factory hook that makes the tree build CategoryNode instances, which the casts in this class
	 * rely on.
	 */
	protected PropagatingNode createNode(Object userObject) {
		return new CategoryNode(userObject);
	}

	/**
	 * Gets the debugCategories attribute of the CategoryTree object
	 *
	 * @return    The debugCategories value
	 */
	public TreeSet getDebugCategories() {
		TreeSet resultSet = new TreeSet();

		// Only leaves are collected, so a package name appears only if it has no entries beneath
		// it.
		recursiveAddToResultSet((PropagatingNode) this.getModel().getRoot(), resultSet, ConfigLog4jConfiguration.DEBUG);

		return resultSet;
	}

	/**
	 * Gets the errorCategories attribute of the CategoryTree object
	 *
	 * @return    The errorCategories value
	 */
	public TreeSet getErrorCategories() {
		TreeSet resultSet = new TreeSet();

		recursiveAddToResultSet((PropagatingNode) this.getModel().getRoot(), resultSet, ConfigLog4jConfiguration.ERROR);

		return resultSet;
	}

	/**
	 * Gets the fatalCategories attribute of the CategoryTree object
	 *
	 * @return    The fatalCategories value
	 */
	public TreeSet getFatalCategories() {
		TreeSet resultSet = new TreeSet();

		recursiveAddToResultSet((PropagatingNode) this.getModel().getRoot(), resultSet, ConfigLog4jConfiguration.FATAL);

		return resultSet;
	}

	/**
	 * Gets the infoCategories attribute of the CategoryTree object
	 *
	 * @return    The infoCategories value
	 */
	public TreeSet getInfoCategories() {
		TreeSet resultSet = new TreeSet();

		recursiveAddToResultSet((PropagatingNode) this.getModel().getRoot(), resultSet, ConfigLog4jConfiguration.INFO);

		return resultSet;
	}

	/**
	 * Gets the noneCategories attribute of the CategoryTree object
	 *
	 * @return    The noneCategories value
	 */
	public TreeSet getNoneCategories() {
		TreeSet resultSet = new TreeSet();

		recursiveAddToResultSet((PropagatingNode) this.getModel().getRoot(), resultSet, ConfigLog4jConfiguration.NONE);

		return resultSet;
	}

	/**
	 * Gets the warnCategories attribute of the CategoryTree object
	 *
	 * @return    The warnCategories value
	 */
	public TreeSet getWarnCategories() {
		TreeSet resultSet = new TreeSet();

		recursiveAddToResultSet((PropagatingNode) this.getModel().getRoot(), resultSet, ConfigLog4jConfiguration.WARN);

		return resultSet;
	}

	/**
	 * Adds the names of all leaves beneath node whose state contains
	 * desState to resSet
	 *
	 * @param  node      node to start from
	 * @param  resSet    set receiving the names
	 * @param  desState  the desired state
	 */
	private void recursiveAddToResultSet(PropagatingNode node, TreeSet resSet, Integer desState) {
		CategoryNode disNode = (CategoryNode) node;

		// Inner nodes contribute nothing of their own; their state is just the union of their
		// children's.
		if (! disNode.isLeaf()) {
			//no addings if nonleaf node
			for (int i = 0; i < disNode.getChildCount(); i++) {
				CategoryNode childNode = (CategoryNode) disNode.getChildAt(i);
				this.recursiveAddToResultSet(childNode, resSet, desState);
			}
		} else {
			// A leaf is matched by set membership, so it can show up in several result sets if its
			// state holds several levels.
			if (disNode.getState().contains(desState))
				resSet.add(disNode.getUserObject().toString());
		}
	}

	/**
	 * Represents a mouseadapted Listener where a mouseclick can create a popup
	 * menu
	 */
	private static class PTMouseListener extends MouseAdapter {
		private final CategoryTree categoryTree;
		
		PTMouseListener(CategoryTree tree) {
			this.categoryTree = tree;
		}
		
		/**
		 * Nested Listener for clicking at nodes
		 *
		 * @param  me  the mouse event
		 */
		public void mousePressed(MouseEvent me) {
			int row = categoryTree.getRowForLocation(me.getX(), me.getY());
			TreePath treePath = categoryTree.getPathForLocation(me.getX(), me.getY());

			if (row != -1) {
				if (me.getClickCount() == 1) {
					// Only a single right click opens the menu; double clicks fall through to an
					// empty branch.
					if ((me.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
						//insert a popup menu 
						JPopupMenu pm = new JPopupMenu();

						JMenuItem jmiFatal = new JMenuItem("FATAL");

						jmiFatal.addActionListener(categoryTree);
						pm.add(jmiFatal);

						JMenuItem jmiError = new JMenuItem("ERROR");

						jmiError.addActionListener(categoryTree);
						pm.add(jmiError);

						JMenuItem jmiWarn = new JMenuItem("WARN");

						jmiWarn.addActionListener(categoryTree);
						pm.add(jmiWarn);

						JMenuItem jmiInfo = new JMenuItem("INFO");

						jmiInfo.addActionListener(categoryTree);
						pm.add(jmiInfo);

						JMenuItem jmiDebug = new JMenuItem("DEBUG");

						jmiDebug.addActionListener(categoryTree);
						pm.add(jmiDebug);

						JMenuItem jmiNone = new JMenuItem("NONE");

						jmiNone.addActionListener(categoryTree);
						pm.add(jmiNone);

						// The menu is shown before popupChosenNode is set; this works because the
						// listener fires only later, when an item is picked.
						pm.show(categoryTree, me.getX(), me.getY());

						//set the current node
						categoryTree.popupChosenNode = (CategoryNode) treePath.getLastPathComponent();
					}

					me.getComponent().repaint();
				} else if (me.getClickCount() > 1) {
				}
			}
		}
	}
}
