package com.app.backend.api.model;

/**
 * Biscuits counted by the server for the charity challenge. Model of the aceBackend API.
 */
public final class CharityBiscuits extends com.google.api.client.json.GenericJson {

  /**
   * Rank and name stay null when the server leaves them out.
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
