/*
 * Immutable holder for one parsed directive: a name, its value and an int kind that callers
 * compare against TYPE_TOKEN or TYPE_QUOTED; the constructor accepts any int.
 */
package com.e.a.digest;

class Directive {
  public static final int TYPE_TOKEN = 1;

  public static final int TYPE_QUOTED = 2;

  
  private String name;

 
  private String value;

  
  private int kind;
  
  Directive(String name, String value, int kind) {
      this.name = name;
      this.value = value;
      this.kind = kind;
  }
  
  String getValue() {
      return value;
  }
  
  String getName() {
      return name;
  }
  
  int getKind() {
      return kind;
  }
}
