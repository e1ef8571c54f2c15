package com.app.backend.api.model;

/**
 * Items on sale as XML, and the server time. Model of the aceBackend API.
 */
public final class OnSale extends com.google.api.client.json.GenericJson {

  @com.google.api.client.util.Key
  private java.lang.String xml;

  /**
   * serverTime is a quoted-string long; xml is the text as sent, for the caller to parse.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long serverTime;

  public java.lang.String getXml() {
    return xml;
  }

  public java.lang.Long getServerTime() {
    return serverTime;
  }

}
