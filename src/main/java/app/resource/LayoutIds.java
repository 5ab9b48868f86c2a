/*
 * Holds one public integer constant, layoutId, for code that refers to it by name.
 */
package app.resource;

public final class LayoutIds {

  public static final int layoutId = 2131558515;
}
