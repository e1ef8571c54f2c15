package com.app.backend.api.model;

/**
 * The biscuit stock and its price. Model of the aceBackend API.
 */
public final class BiscuitStock extends com.google.api.client.json.GenericJson {

  /**
   * Both counts are boxed and stay null when the server leaves them out.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer gamesWon;

  @com.google.api.client.util.Key
  private java.lang.Integer gamesPlayed;

  public java.lang.Integer getGamesWon() {
    return gamesWon;
  }

  public java.lang.Integer getGamesPlayed() {
    return gamesPlayed;
  }

}
