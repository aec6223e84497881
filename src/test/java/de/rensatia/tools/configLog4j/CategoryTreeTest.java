/*
 * Drives one CategoryTree through the paths the GUI uses. Levels are chosen through
 * actionPerformed with the node in popupChosenNode, output is built section by section with the
 * string builders, and load, expand and collapse go through ConfigLog4j's own actions. buildTree
 * puts the tree into ConfigLog4j's static myTree, and the last two tests rely on those actions
 * reaching this tree through that field.
 */
package de.rensatia.tools.configLog4j;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.TreeSet;

import javax.swing.Action;
import javax.swing.tree.TreeModel;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs on one category tree: set a priority, generate, save and load, expand and collapse.
 * One tree per JVM, so every test starts by setting the whole tree to NONE.
 */
public class CategoryTreeTest {
	/**
	 * Static because it is built once in buildTree, so levels left by one test are still there
	 * when the next test starts.
	 */
	private static CategoryTree tree;

	/**
	 * Gives each test a fresh folder, which JUnit deletes after the test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void buildTree() throws Exception {
		// Seven dotted names nest as a > a.B, a.c > a.c.D, a.c.E, a.c.f > a.c.f.G, so a fully
		// expanded tree shows seven rows.
		tree = new CategoryTree(new TreeSet(Arrays.asList(new String[] {
				"a", "a.B", "a.c", "a.c.D", "a.c.E", "a.c.f", "a.c.f.G" })));
		// The field is static, so set takes null as its target; setAccessible lets the test write
		// it whatever its access.
		Field myTree = ConfigLog4j.class.getDeclaredField("myTree");
		myTree.setAccessible(true);
		myTree.set(null, tree);
	}

	/** picks the level on the named node, as the popup menu does */
	private static void set(String name, String level) {
		// actionPerformed takes the node from popupChosenNode and the level from the command
		// string, so the node must be set first.
		tree.popupChosenNode = node(name);
		tree.actionPerformed(new ActionEvent(tree, ActionEvent.ACTION_PERFORMED, level));
	}

	private static CategoryNode node(String name) {
		// Nodes hold full dotted names such as "a.c.D", not the last segment, so equals on the
		// user object finds a node.
		Enumeration nodes = tree.getRoot().breadthFirstEnumeration();
		while (nodes.hasMoreElements()) {
			CategoryNode node = (CategoryNode) nodes.nextElement();
			if (node.getUserObject().equals(name))
				return node;
		}
		// A mistyped name fails the test with this message instead of a NullPointerException
		// later.
		throw new AssertionError("no node " + name);
	}

	/**
	 * A HashSet makes the comparison with getState ignore order and duplicates.
	 */
	private static HashSet levels(Integer[] levels) {
		return new HashSet(Arrays.asList(levels));
	}

	@Test
	public void levelReachesEverythingBeneathAndParentsHoldTheUnion() {
		set("a", "NONE");
		set("a.c", "WARN");
		// After WARN on a.c, every node beneath it, inner a.c.f included, holds just {WARN}.
		String[] beneath = { "a.c.D", "a.c.E", "a.c.f", "a.c.f.G" };
		for (int i = 0; i < beneath.length; i++)
			assertEquals(beneath[i], levels(new Integer[] { ConfigLog4jConfiguration.WARN }), node(beneath[i]).getState());

		set("a.c.D", "DEBUG");
		// DEBUG on a.c.D leaves a.c with {WARN, DEBUG}; a also gets NONE from a.B, which kept its
		// NONE.
		assertEquals(levels(new Integer[] { ConfigLog4jConfiguration.WARN, ConfigLog4jConfiguration.DEBUG }), node("a.c").getState());
		assertEquals(levels(new Integer[] { ConfigLog4jConfiguration.NONE, ConfigLog4jConfiguration.WARN, ConfigLog4jConfiguration.DEBUG }),
				node("a").getState());
		// a.c.f holds WARN as well but is not listed, while a.c.f.G is; the lists are sorted
		// TreeSets, so the strings are in name order.
		assertEquals("[a.c.E, a.c.f.G]", tree.getWarnCategories().toString());
		assertEquals("[a.c.D]", tree.getDebugCategories().toString());
		assertEquals("[a.B]", tree.getNoneCategories().toString());
	}

	/** builds the categories the way the generate button does */
	private static String generate(StringBuilder builder, String additivity, String[] appenderRefs) {
		// categories[i] goes with priorities[i]; NONE has no entry, so a node at NONE writes
		// nothing.
		TreeSet[] categories = { tree.getFatalCategories(), tree.getErrorCategories(), tree.getWarnCategories(),
				tree.getInfoCategories(), tree.getDebugCategories() };
		String[] priorities = { "fatal", "error", "warn", "info", "debug" };
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < priorities.length; i++) {
			// Each section opens with its header comment even when it has no categories.
			sb.append(builder.constructComment(priorities[i].toUpperCase() + " CATEGORIES:"));
			for (java.util.Iterator it = categories[i].iterator(); it.hasNext();)
				sb.append(builder.constructCat((String) it.next(), priorities[i], additivity, appenderRefs));
		}
		return sb.toString();
	}

	@Test
	public void generatedCategoriesStandInTheirLevelSections() {
		set("a", "NONE");
		set("a.B", "FATAL");
		set("a.c.f", "DEBUG");
		String[] refs = { "A1", "A2" };

		// With additivity "false" and two refs, a.B gets both refs and the additivity attribute;
		// a.c.D stayed at NONE and must not show up at all.
		String xml = generate(new XmlStringBuilder(), "false", refs);
		assertTrue(xml, xml.indexOf("<!-- * FATAL CATEGORIES: -->\n<!-- ***************************************** -->\n"
				+ "<category \n               name=\"a.B\"\n               additivity=\"false\">\n  <priority value=\"fatal\" />\n"
				+ "  <appender-ref ref=\"A1\" />\n  <appender-ref ref=\"A2\" />\n</category>\n\n<!-- ***") >= 0);
		assertTrue(xml, xml.indexOf("DEBUG CATEGORIES:") < xml.indexOf("name=\"a.c.f.G\""));
		assertTrue(xml.indexOf("name=\"a.c.D\"") < 0);
		// Null additivity and refs leave out the attribute and the appender-ref lines.
		String plainXml = generate(new XmlStringBuilder(), null, null);
		assertTrue(plainXml, plainXml.indexOf("name=\"a.B\">\n  <priority value=\"fatal\" />\n</category>") >= 0);
		assertTrue(plainXml.indexOf("additivity") < 0 && plainXml.indexOf("appender-ref") < 0);

		// In the properties format the refs follow the priority on the category line, and
		// additivity gets a line of its own.
		String props = generate(new PropertyStringBuilder(), "false", refs);
		assertTrue(props, props.indexOf("# * FATAL CATEGORIES: \n# ***************************************** \n"
				+ "log4j.category.a.B=fatal, A1, A2\nlog4j.additivity.a.B=false\n# ***") >= 0);
		assertTrue(props, props.indexOf("DEBUG CATEGORIES:") < props.indexOf("log4j.category.a.c.f.G=debug"));
		String plainProps = generate(new PropertyStringBuilder(), null, null);
		assertTrue(plainProps, plainProps.indexOf("log4j.category.a.B=fatal\n#") >= 0);
		assertTrue(plainProps.indexOf("additivity") < 0);
	}

	@Test
	public void savedTreeLoadsWithItsLevels() throws Exception {
		set("a", "NONE");
		set("a.c", "ERROR");
		File saved = tmp.newFile("tree.l4j");
		// The model is written with Java serialization, which is how a saved tree file is made.
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(saved));
		out.writeObject(tree.getModel());
		out.close();

		set("a", "INFO");
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(saved));
		tree.setModel((TreeModel) in.readObject());
		in.close();

		assertEquals("[a.c.D, a.c.E, a.c.f.G]", tree.getErrorCategories().toString());
		assertEquals("[a.B]", tree.getNoneCategories().toString());
		assertEquals("[]", tree.getInfoCategories().toString());
		// the loaded tree takes new levels as the built one does
		set("a.c.E", "FATAL");
		assertEquals(levels(new Integer[] { ConfigLog4jConfiguration.ERROR, ConfigLog4jConfiguration.FATAL }), node("a.c").getState());

		// a file that does not read, through the load menu's action: the tree shown stays
		Constructor loadAction = Class.forName(ConfigLog4j.class.getName() + "$LoadAction")
				.getDeclaredConstructor(new Class[] { ConfigLog4j.class, String.class });
		loadAction.setAccessible(true);
		// An empty file cannot be read as a serialized model.
		String broken = tmp.newFile("broken.l4j").getPath();
		((Action) loadAction.newInstance(new Object[] { null, broken }))
				.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, broken));
		// a.c.E is still the only FATAL category, so the failed load left the tree as it was.
		assertEquals("[a.c.E]", tree.getFatalCategories().toString());
	}

	@Test
	public void expandAllOpensEveryRowAndCollapseAllClosesThem() throws Exception {
		// Rows do not depend on levels, so this test does not reset them.
		new ConfigLog4j.MyAction(null, "expand all").actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "expand all"));
		assertEquals(7, tree.getRowCount());
		new ConfigLog4j.MyAction(null, "collapse all").actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "collapse all"));
		assertEquals(1, tree.getRowCount());
	}
}
