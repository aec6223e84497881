/*
 * Builds a tree from Randomappstrukturecreator's names and checks its shape: one top node, each
 * child named after its parent plus one segment, and exactly one node per name.
 */
package de.rensatia.tools.configLog4j;

import static org.junit.Assert.assertEquals;

import java.util.Enumeration;
import java.util.TreeSet;

import org.junit.Test;

public class RandomappstrukturecreatorTest {
	@Test
	public void madeUpStructureFillsTheTreeWhole() {
		TreeSet names = new Randomappstrukturecreator().go();
		CategoryTree tree = new CategoryTree(names);

		assertEquals(1, tree.getRoot().getChildCount());
		int count = 0;
		Enumeration nodes = tree.getRoot().breadthFirstEnumeration();
		// Skips ROOT, which has no name of its own among the generated ones.
		nodes.nextElement();
		while (nodes.hasMoreElements()) {
			PropagatingNode node = (PropagatingNode) nodes.nextElement();
			String name = node.getUserObject().toString();
			// Top-level names are skipped because they have no parent name; a name without a dot
			// would make substring(0, -1) throw.
			if (node.getParent() != tree.getRoot())
				assertEquals(name, ((PropagatingNode) node.getParent()).getUserObject(), name.substring(0, name.lastIndexOf('.')));
			count++;
		}
		// Equal counts show that no node was added beyond the generated names and none was lost.
		assertEquals(names.size(), count);
	}
}
