package de.rensatia.tools.configLog4j;

import java.util.HashSet;

/**
 * Subclassed for the Category purpose, to set saver category instead
 * of the old String.
 */
public class CategoryNode extends PropagatingNode {
	//~ Constructors ............................................................

	public CategoryNode(Object userObject) {
		super(userObject);
	}

	//~ Methods .................................................................

	/** Override of super, when direct child to a Category */
	public boolean isDirectChild(PropagatingNode parent, PropagatingNode potChild) {
		// Parent and child are compared only through the toString of their user objects, so a
		// node's user object must print as its dotted category name.
		String catP = parent.getUserObject().toString();
		String catCh = potChild.getUserObject().toString();

		// True only for names exactly one level below the parent, either a class in that package
		// or an immediate subpackage.
		if (StringHelper.isClassOfPackage(catCh, catP) || StringHelper.isPackageOfPackage(catCh, catP))
			return true;

		return false;
	}

	public boolean isChild(PropagatingNode parent, PropagatingNode potChild) {
		String catP = parent.getUserObject().toString();
		String catCh = potChild.getUserObject().toString();

		// Unlike isDirectChild, this also accepts names any number of levels below the parent.
		if (StringHelper.isClassOfThisOrSubPackage(catCh, catP) || StringHelper.isPackageOfThisOrSubPackage(catCh, catP))
			return true;

		return false;
	}

	public void setError() {
		// Each setter replaces the state set rather than clearing it, so a set read earlier by
		// another node keeps its old levels.
		state = new HashSet();
		state.add(ConfigLog4jConfiguration.ERROR);
	}

	public void setWarn() {
		state = new HashSet();
		state.add(ConfigLog4jConfiguration.WARN);
	}

	public void setInfo() {
		state = new HashSet();
		state.add(ConfigLog4jConfiguration.INFO);
	}

	public void setDebug() {
		state = new HashSet();
		state.add(ConfigLog4jConfiguration.DEBUG);
	}

	/** Propagates the state of this node recursively to all nodes
	 * beneath it
	 */
	public void propagateStateRec() {
		int childCount = this.getChildCount();

		// The most severe level contained in this state is given to
		// each child; if no level is contained, children stay unchanged.

		for (int i = 0; i < childCount; i++) {
			CategoryNode node = (CategoryNode) this.getChildAt(i);

			// The checks run from FATAL down to NONE, so a mixed parent state such as {WARN,
			// DEBUG} gives every child WARN.
			if (this.state.contains(ConfigLog4jConfiguration.FATAL))
				node.setFatal();
			else if (this.state.contains(ConfigLog4jConfiguration.ERROR))
				node.setError();
			else if (this.state.contains(ConfigLog4jConfiguration.WARN))
				node.setWarn();
			else if (this.state.contains(ConfigLog4jConfiguration.INFO))
				node.setInfo();
			else if (this.state.contains(ConfigLog4jConfiguration.DEBUG))
				node.setDebug();
			else if (this.state.contains(ConfigLog4jConfiguration.NONE))
				node.setNone();

			// Leaves are not recursed into because they have no children to update.
			if (! node.isLeaf())
				node.propagateStateRec();
		}
	}

	//the states of all of my children will be added to me
	/** checks all children underneath me and adds the set of their
	 * states
	 * this is done recursively, so that the parents of that one will
	 * get notified recursively, too
	 */
	protected void checkYourselfRec() {
		// The state is rebuilt as the union of the children's states, so a node whose children
		// hold different levels carries several at once.
		state = new HashSet();
		int childCount = this.getChildCount();

		for (int i = 0; i < childCount; i++) {
			// The cast assumes every child is a CategoryNode; any other node type fails here.
			PropagatingNode node = (CategoryNode) this.getChildAt(i);
			state.addAll(node.state);
		}

		//now check the parent, if we're not the root
		CategoryNode disCat = (CategoryNode) this.getParent();

		// The walk stops below the root, so the root's own state is never recomputed; getParent
		// must not return null here, so this cannot be called on the root itself.
		if (! disCat.isRoot())
			disCat.checkYourselfRec(); //recursive..
	}

	public void setFatal() {
		state = new HashSet();
		state.add(ConfigLog4jConfiguration.FATAL);
	}

	public void setNone() {
		state = new HashSet();
		state.add(ConfigLog4jConfiguration.NONE);
	}
}
