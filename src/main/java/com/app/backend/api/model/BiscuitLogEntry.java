package com.app.backend.api.model;

/**
 * One donation in the biscuit log. Model of the aceBackend API.
 */
public final class BiscuitLogEntry extends com.google.api.client.json.GenericJson {

  /**
   * Boxed Integer: stays null when the field is missing from the response.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer rank;

  @com.google.api.client.util.Key
  private java.lang.String name;

  public java.lang.Integer getRank() {
    return rank;
  }

  public java.lang.String getName() {
    return name;
  }

}
