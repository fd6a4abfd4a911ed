package com.telteza.base;

/**
 * Holds lookup tables that pair codes with classes. The base tables are empty, so subclasses fill
 * them in their constructor.
 */
public class PartnerRegistry
{
  private static PartnerRegistry instance;
  protected Object[][] typeTable = new Object[0][];
  protected Object[][] hostTable = new Object[0][];
  protected Object[][] extTable = new Object[0][];
  protected Object[][] payTable = new Object[0][];
  protected Object[] defaultClasses = new Object[0];

  public static PartnerRegistry getInstance()
  {
    // Created on first call. The tables are returned as the same arrays, so all callers share
    // them.
    if (instance == null)
      instance = new DefaultPartnerRegistry();

    return instance;
  }

  public final Object[][] getTypeTable() {
    return this.typeTable;
  }

  public final Object[][] getHostTable() {
    return this.hostTable;
  }

  public final Object[][] getExtTable() {
    return this.extTable;
  }

  public final Object[][] getPayTable() {
    return this.payTable;
  }

  public final Object[] getDefaultClasses() {
    return this.defaultClasses;
  }
}
