package de.rensatia.tools.configLog4j;

import java.awt.Color;

/**
 * This object is a repository holding color information and constants for 
 * the ConfigLog4j application.
 */
public class ConfigLog4jConfiguration {
	//~ Static variables/initializers ...........................................

	/** generator for unique prio code*/
	private static int nextCode = 6;

	/** color for normal writings*/
	public final static Color COLOR_NORMAL = Color.black;

	/** color for background*/
	public final static Color COLOR_BACKGROUND = new Color(204, 204, 204);

	/** color for background of icon*/
	public final static Color COLOR_ICON_BACKGROUND = Color.black;

	/** border color of an icon*/
	public final static Color COLOR_ICON_BORDER = Color.darkGray;

	/** specific color for category with prio FATAL*/
	public static Color COLOR_FATAL = Color.red;

	/** specific color for category with prio ERROR*/
	public static Color COLOR_ERROR = Color.orange;

	/** specific color for category with prio WARN*/
	public static Color COLOR_WARN = Color.yellow;

	/** specific color for category with prio INFO*/
	public static Color COLOR_INFO = Color.blue;

	/** specific color for category with prio DEBUG*/
	public static Color COLOR_DEBUG = Color.white;

	/** specific color for category with prio NONE*/
	public static Color COLOR_NONE = Color.black;

	/** level codes used as state values of the category nodes */
	protected final static Integer FATAL = new Integer(nextCode++);
	/**
	 * The codes depend on the order of these static initializers, since each takes the next value
	 * of nextCode.
	 */
	protected final static Integer ERROR = new Integer(nextCode++);
	protected final static Integer WARN = new Integer(nextCode++);
	protected final static Integer INFO = new Integer(nextCode++);
	protected final static Integer DEBUG = new Integer(nextCode++);

	/** NONE means, that the categories isn't affected by any log4j category
	 * that starts with the (prop) name */
	protected final static Integer NONE = new Integer(nextCode++);
}
