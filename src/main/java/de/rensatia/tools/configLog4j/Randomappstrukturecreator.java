package de.rensatia.tools.configLog4j;

import java.util.Iterator;
import java.util.Random;
import java.util.TreeSet;

/**
 * Builds a made-up set of package and class names to fill the tree for tests.
 */
public class Randomappstrukturecreator
{
  // //////////////////////////////////////////////////////////////////////////////
  // STATICS 
  static Random rand = new Random(4444);
  // /////////////////////////////////////////////////////////
  public static final int MAX_SECTION_LENGTH = 10;
  public static int count = 0;
  public static int packageCount = 0;
  public static int MAX_DEPTH = 5;
  public static int MINIMAL_CHILDREN = 2;
  public static int MINIMAL_CLASSES = 2;
  // /////////////////////////////////////////////////////////
  private static final int MAX_CHILD_PACKAGES = 3;
  private static final int MAX_CLASSES = 4;
  // //////////////////////////////////////////////////////////////////////////////
  // ++MAIN
  // //////////////////////////////////////////////////////////////////////////////
  public static void main(String args[])
  {
    Randomappstrukturecreator pp = new Randomappstrukturecreator();
    pp.go();
  }
  // //////////////////////////////////////////////////////////////////////////////
  // ++PUBLIC
  // //////////////////////////////////////////////////////////////////////////////
  public TreeSet go()
  {
    String s = null;
    TreeSet app = null;
    for (int i = 0; i < 1; i++)
    {
      // Starting depth 1 is raised to 2 at once, so with MAX_DEPTH 5 there are three levels of sub
      // packages.
      app = generateNode(new TreeSet(), "example.app.something", 1);
      for (Iterator iter = app.iterator(); iter.hasNext(); s = (String) iter
            .next())
      {
      }
      // visit all entries and test whether each one is a class
      for (Iterator iter = app.iterator(); iter.hasNext();)
      {
        s = (String) iter.next();
        // a class name starts with an upper case letter after the last "."
        Character
              .isUpperCase(s.charAt(s.lastIndexOf('.') + 1));
      }
    }
    return app;
  }
  // //////////////////////////////////////////////////////////////////////////////
  // :PRIVATE
  // //////////////////////////////////////////////////////////////////////////////
  /**
   * adds the package, random sub packages (up to MAX_DEPTH) and random classes
   * to the given set
   * 
   * @return packages TreeSet with String package and class names
   */
  public static TreeSet generateNode(TreeSet packages, String parentPackage,
      int currentDepth)
  {
    int i;
    // Raised before the check, so children are created while the raised depth stays below
    // MAX_DEPTH.
    currentDepth++; // nextDepth
    packages.add(parentPackage);
    if (currentDepth < MAX_DEPTH)
    {
      // generate packages (at least MINIMAL_CHILDREN)
      for (i = 0; i < randChildPackages() + MINIMAL_CHILDREN; i++)
      {
        packageCount++;
        // Random names may repeat; the TreeSet keeps only one copy of a duplicate.
        packages = generateNode(packages, parentPackage + "."
              + randomLengthString(MAX_SECTION_LENGTH), currentDepth);
      }
    }
    // generate classes
    for (i = 0; i < randClasses() + MINIMAL_CLASSES; i++)
    {
      // Class names start with an upper case letter, which is how StringHelper.isClass tells them
      // apart.
      packages.add(parentPackage + "." + randomCapitalizedChar()
            + randomLengthString(9));
    }
    return packages;
  }
  // //////////////////////////////////////////////////////////////////////////////
  public static int randChildPackages()
  {
    // rand should lead in a uniform distribution of elements
    return (int) Math.floor((rand.nextDouble()) * (MAX_CHILD_PACKAGES + 1));
  }
  // //////////////////////////////////////////////////////////////////////////////
  public static int randClasses()
  {
    // rand should lead in a uniform distribution of elements
    return (int) Math.floor((rand.nextDouble()) * (MAX_CLASSES + 1));
  }

  // //////////////////////////////////////////////////////////////////////////////
  public static String randomLengthString(int maxLength)
  {
    // the length is 1 to maxLength
    return randomString((int) Math.floor((rand.nextDouble()) * maxLength) + 1);
  }
  // //////////////////////////////////////////////////////////////////////////////
  // //////////////////////////////////////////////////////////////////////////////
  public static String randomString(int length)
  {
    StringBuffer sb = new StringBuffer();
    int counter = 0;
    while (counter++ < length)
    {
      sb.append(randomSmallChar());
    }
    return sb.toString();
  }
  // //////////////////////////////////////////////////////////////////////////////
  public static char randomSmallChar()
  {
    // Note: the ascii number of 'a' is 97 and we should have 26 letters
    return (char) (rand.nextInt(26) + 97);
  }
  // //////////////////////////////////////////////////////////////////////////////
  public static char randomCapitalizedChar()
  {
    // Note: the ascii number of 'A' is 65 and we should have 26 letters
    return (char) (rand.nextInt(26) + 65);
  }
}
// end class Randomappstrukturecreator
