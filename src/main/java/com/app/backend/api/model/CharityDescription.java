package com.app.backend.api.model;

/**
 * Description text of a charity challenge. Model of the aceBackend API.
 */
public final class CharityDescription extends com.google.api.client.json.GenericJson {

  /**
   * Null when the response leaves out the url field.
   */
  @com.google.api.client.util.Key
  private java.lang.String url;

  public java.lang.String getUrl() {
    return url;
  }

}
