/*
 * Stand-in for the portal's debug output, which no registry serves: only the members that the
 * tags call. Set the system property com.bea.p13n.util.debug.Debug=true to switch the lines on.
 */
package com.bea.p13n.util.debug;

public class Debug {

  public static final boolean ON = Boolean.getBoolean(Debug.class.getName());

  private String className;

  private Debug(Class c) {
    className = c.getName();
  }

  public static Debug getInstance(Class c) {
    return new Debug(c);
  }

  /**
   * Writes the message, with the name of the class that asked for this instance, to standard error.
   */
  public void out(String s) {
    System.err.println(className + ": " + s);
  }

}
