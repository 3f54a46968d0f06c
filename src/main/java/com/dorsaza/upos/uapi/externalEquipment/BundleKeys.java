/*
 * Three string keys for Bundle entries; each value equals its field name.
 */
package com.dorsaza.upos.uapi.externalEquipment;

public class BundleKeys
{
  public static final String common = "common";
  public static final String timeout = "timeout";
  public static final String transactionCode = "transactionCode";
}
