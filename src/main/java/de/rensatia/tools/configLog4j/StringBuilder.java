package de.rensatia.tools.configLog4j;

/**
 * Makes one configuration entry in a given output format.
 */
public interface StringBuilder
{
  // constructs the configuration entry for a category
  public String constructCat(String name, String priority, String additivity,
      String[] destinations);
  /**
   * Returns a comment block in the output format.
   */
  public String constructComment(String comment);
}
