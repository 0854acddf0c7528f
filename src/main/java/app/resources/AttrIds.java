/*
 * Int constants read by field name and inlined into callers at compile time; the values are not
 * contiguous, since 2130772011 jumps to 2130772015.
 */
package app.resources;

/**
 * attr resource ids
 */

public abstract class AttrIds {
  public static final int attr7f01002a = 2130772010;
  public static final int attr7f01002b = 2130772011;
  public static final int attr7f01002f = 2130772015;
  public static final int attr7f010030 = 2130772016;
}
