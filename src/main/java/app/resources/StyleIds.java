/*
 * Four consecutive int constants, 2132017608 through 2132017611, declared in ascending order and
 * inlined by javac into callers.
 */
package app.resources;

/**
 * style resource ids
 */

public abstract class StyleIds {
  public static final int style7f1401c8 = 2132017608;
  public static final int style7f1401c9 = 2132017609;
  public static final int style7f1401ca = 2132017610;
  public static final int style7f1401cb = 2132017611;
}
