/*
 * Two adjacent int constants, 2131689472 and 2131689473, which javac inlines into any class that
 * reads them.
 */
package app.resources;

/**
 * integer resource ids
 */

public abstract class IntegerIds {
  public static final int integer7f0f0000 = 2131689472;
  public static final int integer7f0f0001 = 2131689473;
}
