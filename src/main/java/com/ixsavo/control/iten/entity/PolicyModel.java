/*
 * Exposes a code, a message and a nested Obj holding one content string as public fields. Named
 * constants 200, 0 and 1 are there to compare code against.
 */
package com.ixsavo.control.iten.entity;

/**
 * <p>操作码定制<p/>
 */

public class PolicyModel {

  public int code;

  public String msg;

  public Obj obj;

  public static class Obj {
    public String privContent;
  }

  public static final int SUCCESSCODE = 200;
  public static final int ERRORCODE = 0;
  public static final int USEREXISTCODE = 1;

}
