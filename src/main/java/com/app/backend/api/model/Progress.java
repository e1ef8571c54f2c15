/*
 * Holds three counters that the server sends as long values written as JSON strings, as the
 * JsonString marks require. A getter returns null when its key was missing from the response.
 */
package com.app.backend.api.model;

/**
 * Progress counters. Model of the aceBackend API.
 */
public final class Progress extends com.google.api.client.json.GenericJson {

  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long current;

  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long total;

  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long remaining;

  public java.lang.Long getCurrent() {
    return current;
  }

  public java.lang.Long getTotal() {
    return total;
  }

  public java.lang.Long getRemaining() {
    return remaining;
  }

}
