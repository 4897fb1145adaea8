/*
 * Holds one integer resource id, assigned once when the class loads.
 */
package unnamed;

public final class ResourceIds {

  public static final int krn_shadow;

  static {
    krn_shadow = 2130903162;
  }
}
