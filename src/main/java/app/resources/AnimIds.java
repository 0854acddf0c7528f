/*
 * Static final int constants with literal values; javac copies each value into its callers, so
 * changing one means recompiling every user.
 */
package app.resources;

/**
 * anim resource ids
 */

public abstract class AnimIds {
  public static final int anim7f110003 = 2131820547;
  public static final int anim7f110005 = 2131820549;
  public static final int anim7f110006 = 2131820550;
  public static final int anim7f110007 = 2131820551;
}
