package com.app.backend.api.model;

/**
 * What a gift code gives: key and value. Model of the aceBackend API.
 */
public final class ClientCode extends com.google.api.client.json.GenericJson {

  /**
   * Key and value are plain strings, and either is null when the server omits it.
   */
  @com.google.api.client.util.Key
  private java.lang.String key;

  @com.google.api.client.util.Key
  private java.lang.String value;

  public java.lang.String getKey() {
    return key;
  }

  public java.lang.String getValue() {
    return value;
  }

}
