/*
 * One player's line on a leaderboard as the server sends it. Rank and score are longs sent as JSON
 * strings, and both fetchers narrow them to int with intValue().
 */
package com.app.backend.api.model;

/**
 * One player on a leaderboard. Model of the aceBackend API.
 */
public final class LeaderboardRow extends com.google.api.client.json.GenericJson {

  @com.google.api.client.util.Key
  private java.lang.String name;

  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long rank;

  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long score;

  public java.lang.String getName() {
    return name;
  }

  public java.lang.Long getRank() {
    return rank;
  }

  public java.lang.Long getScore() {
    return score;
  }

}
