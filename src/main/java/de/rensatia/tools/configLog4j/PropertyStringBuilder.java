/*
 * Writes log4j properties-file text: constructCat gives one category line, followed by an
 * additivity line when additivity is given, and constructComment gives a three-line banner of '#'
 * comment lines.
 */
package de.rensatia.tools.configLog4j;

public class PropertyStringBuilder implements StringBuilder
{
  // //////////////////////////////////////////////////////////////////////////////
  // ++PUBLIC
  // //////////////////////////////////////////////////////////////////////////////
  public PropertyStringBuilder()
  {}
  // //////////////////////////////////////////////////////////////////////////////
  // constructs the category property line
  public String constructCat(String name, String priority, String additivity,
      String[] destinations)
  {
    StringBuffer sb = new StringBuffer();
    sb.append("log4j.category.");
    sb.append(name);
    sb.append("=");
    sb.append(priority);
    // the appenders follow the priority, each behind a comma
    if (destinations != null)
    {
      // Example: name a.b, priority DEBUG, additivity false and destinations {stdout, file} give
      // log4j.category.a.b=DEBUG, stdout, file and then log4j.additivity.a.b=false, each line
      // ending in a newline; null destinations leave only the priority after '='.
      for (int i=0;i<destinations.length;i++)
      {
        sb.append(", ");
        sb.append(destinations[i]);
      }
    }
    sb.append("\n");
    // A null additivity leaves the additivity line out.
    if (additivity != null)
    {
      sb.append("log4j.additivity." + name + "=" + additivity + "\n");
    }
    return sb.toString();
  }
  // //////////////////////////////////////////////////////////////////////////////
  // constructs a boxed comment
  public String constructComment(String comment)
  {
    StringBuffer sb = new StringBuffer();
    sb.append("# ***************************************** \n");
    sb.append("# * " + comment + " \n");
    sb.append("# ***************************************** \n");
    return sb.toString();
  }
}
