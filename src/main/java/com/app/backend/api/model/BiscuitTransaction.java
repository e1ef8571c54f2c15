package com.app.backend.api.model;

/**
 * Result of an order of biscuits: whether it went through, the stock left and the price. Model of the aceBackend API.
 */
public final class BiscuitTransaction extends com.google.api.client.json.GenericJson {

  @com.google.api.client.util.Key
  private java.lang.Boolean active;

  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long gamesWon;

  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long gamesPlayed;

  public java.lang.Boolean getActive() {
    return active;
  }

  public java.lang.Long getGamesWon() {
    return gamesWon;
  }

  public java.lang.Long getGamesPlayed() {
    return gamesPlayed;
  }

}
