package com.app.backend.api.model;

/**
 * A time period in milliseconds. Model of the aceBackend API.
 */
public final class Period extends com.google.api.client.json.GenericJson {

  /**
   * from and to are quoted-string longs in milliseconds, and each stays null when missing.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long from;

  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long to;

  public java.lang.Long getFrom() {
    return from;
  }

  public java.lang.Long getTo() {
    return to;
  }

}
