/*
 * Holds the lookup tables that map partner, ad, sns and push type codes to classes. getInstance
 * lazily creates a DefaultPartnerRegistry on first use and returns that same instance afterwards.
 * Tables start empty, so an unfilled subclass yields no matches.
 */
package com.telteza.base;

public class PartnerRegistry
{
  private static PartnerRegistry instance;
  protected Object[][] typeTable = new Object[0][];
  protected Object[][] adTable = new Object[0][];
  protected Object[][] snsTable = new Object[0][];
  protected Object[][] pushTable = new Object[0][];
  protected Object[] defaultClasses = new Object[0];

  public static PartnerRegistry getInstance()
  {
    if (instance == null)
      instance = new DefaultPartnerRegistry();

    return instance;
  }

  /**
   * The getters return the registry's own arrays, so any change a caller makes is seen by
   * everyone.
   */
  public final Object[][] getTypeTable() {
    return this.typeTable;
  }

  public final Object[][] getAdTable() {
    return this.adTable;
  }

  public final Object[][] getSnsTable() {
    return this.snsTable;
  }

  public final Object[][] getPushTable() {
    return this.pushTable;
  }

  public final Object[] getDefaultClasses() {
    return this.defaultClasses;
  }
}
