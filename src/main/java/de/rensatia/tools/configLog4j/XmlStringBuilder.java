/*
 * Writes log4j XML configuration text: constructCat gives one category element holding its
 * priority and appender references, and constructComment gives a three-line banner of XML
 * comments.
 */
package de.rensatia.tools.configLog4j;

public class XmlStringBuilder implements StringBuilder
{
  // //////////////////////////////////////////////////////////////////////////////
  // ++PUBLIC
  // //////////////////////////////////////////////////////////////////////////////
  public XmlStringBuilder()
  {}
  // //////////////////////////////////////////////////////////////////////////////
  // constructs the category element
  public String constructCat(String name, String priority, String additivity,
        String[] destinations)
  {
    StringBuffer sb = new StringBuffer();
    sb.append("<category \n");
    sb.append("               name=\"" + name + "\"");
    // A non-null additivity becomes an attribute of the category start tag, while the priority and
    // each destination become child elements; for example destinations {stdout} add <appender-ref
    // ref="stdout" />.
    if (additivity != null)
    {
      sb.append("\n               additivity=\"" + additivity + "\"");
    }
    sb.append(">\n");
    sb.append("  <priority value=\"" + priority + "\" />\n");
    if (destinations != null)
    {
      for (int i=0;i<destinations.length;i++)
      {
        sb.append( "  <appender-ref ref=\"");
        sb.append(destinations[i]);
        sb.append("\" />\n");
      }
    }
    // A blank line follows each element, so consecutive categories stay apart in the output.
    sb.append("</category>\n\n");
    return sb.toString();
  }
  // //////////////////////////////////////////////////////////////////////////////
  public String constructComment(String comment)
  {
    StringBuffer sb = new StringBuffer();
    sb.append("<!-- ***************************************** -->\n");
    sb.append("<!-- * " + comment + " -->\n");
    sb.append("<!-- ***************************************** -->\n");
    return sb.toString();
  }
}
