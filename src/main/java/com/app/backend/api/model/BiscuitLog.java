package com.app.backend.api.model;

/**
 * Donors of the charity challenge. Model of the aceBackend API.
 */
public final class BiscuitLog extends com.google.api.client.json.GenericJson {

  /**
   * Null when the response carries no items field.
   */
  @com.google.api.client.util.Key
  private java.util.List<BiscuitLogEntry> items;

  public java.util.List<BiscuitLogEntry> getItems() {
    return items;
  }

}
