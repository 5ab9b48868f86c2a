/*
 * Holds two public integer constants, firstId and secondId, for code that refers to them by name.
 */
package app.resource;

public final class ViewIds {

  public static final int firstId = 2131362027;

  public static final int secondId = 2131362325;
}
