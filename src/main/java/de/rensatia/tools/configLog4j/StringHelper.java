package de.rensatia.tools.configLog4j;

public class StringHelper
{
  public static String strippedName(String longName)
  {
    // assume this is a class:
    StringBuffer sb = new StringBuffer();
    // Both branches keep the text after the last dot, so packages and classes give the same
    // result.
    if (isClass(longName))
    {
      sb.append(longName.substring(longName.lastIndexOf('.') + 1,
          longName.length()));
    }
    else
    // package
    {
      sb.append(longName.substring(longName.lastIndexOf('.') + 1, longName
          .length()));
    }
    return sb.toString();
  }

  // //////////////////////////////////////////////////////////////////////////////
  /** tests if last element of fullPGOName is a class */
  public static boolean isClass(String fullPGOName)
  {
    // class names start with an upper case letter after the last dot
    if (Character
          .isUpperCase(fullPGOName.charAt(fullPGOName.lastIndexOf('.') + 1)))
    {
      return true;
    }
    return false;
  }
  // ///////////////////////////////////////////////////////////////////////////////
  public static boolean isClassOfThisOrSubPackage(String fullClassName,
        String fullPackageName)
  {
    // IMPLEMENTATION DETAIL:
    // a plain prefix test would also match "a.b.mil" for "a.b.milly",
    // so the package name must be followed by a "." in the class name
    boolean inPackage = false;
    // Example: "a.b.C" in "a.b" passes since the char at index 3 is '.'; "a.bx.C" fails there.
    if (isPackage(fullPackageName) && isClass(fullClassName)
          && fullClassName.startsWith(fullPackageName)
          && ((fullPackageName.length() + 1) < fullClassName.length())
          && (fullClassName.charAt(fullPackageName.length()) == '.'))
    {
      inPackage = true;
    }
    return inPackage;
  }
  // /////////////////////////////////////////////////////////////////////////////
  public static boolean isPackageOfThisOrSubPackage(
        String fullSubPckgName, String fullSuperPckgName)
  {
    // sanity:
    // we give a full path as arg1 and a full package path or name as 2nd
    boolean inPackage = false;
    // Equal names fail the length check, so a package is never its own sub package.
    if (isPackage(fullSubPckgName) && isPackage(fullSuperPckgName)
          && fullSubPckgName.startsWith(fullSuperPckgName)
          && ((fullSuperPckgName.length() + 1) < fullSubPckgName.length())
          && (fullSubPckgName.charAt(fullSuperPckgName.length()) == '.'))
    {
      inPackage = true;
    }
    return inPackage;
  }
  // //////////////////////////////////////////////////////////////////////////////
  public static boolean isClassOfPackage(String fullClassName,
        String fullPackageName)
  {
    // sanity:
    // we give a full path as arg1 and a full package path or name as 2nd
    boolean inPackage = false;
    try
    {
      // Only the direct package matches: "a.b.C" is in "a.b" but not in "a".
      if (isClassOfThisOrSubPackage(fullClassName, fullPackageName)
            && fullClassName.substring(0, fullClassName.lastIndexOf('.'))
                  .equals(fullPackageName))
        inPackage = true;
    }
    catch (Exception e)
    {
      // Errors are printed and the method returns false instead of throwing.
      e.printStackTrace(System.err);
      System.err.println(e.toString() + "fullclassname: " + fullClassName
            + "   fullpackagename: " + fullPackageName);
    }
    return inPackage;
  }
  // //////////////////////////////////////////////////////////////////////////////
  public static boolean isPackageOfPackage(String fullSubPckgName,
        String fullSupPckgName)
  {
    // sanity:
    // we give a full path as arg1 and a full package path or name as 2nd
    boolean inPackage = false;
    if (isPackageOfThisOrSubPackage(fullSubPckgName, fullSupPckgName))
    {
      // the direct parent package must be the super package
      if (
            (fullSubPckgName.indexOf('.') != -1 )
                  && (
                        (
                        fullSubPckgName.substring(0, fullSubPckgName.lastIndexOf('.')))
                        .equals(fullSupPckgName)
                  ))
      {
        inPackage = true;
      }
    }
    return inPackage;
  }
  // /////////////////////////////////////////////////////////////////////////////
  public static boolean isPackage(String fullPGOName)
  {
    // Anything not starting its last part with an upper case letter counts as a package.
    return !isClass(fullPGOName);
  }
}
