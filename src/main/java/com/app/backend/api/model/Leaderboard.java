package com.app.backend.api.model;

/**
 * Rows of a leaderboard. Model of the aceBackend API.
 */
public final class Leaderboard extends com.google.api.client.json.GenericJson {

  /**
   * Null, not empty, when the response has no entries; both fetchers check for it.
   */
  @com.google.api.client.util.Key
  private java.util.List<LeaderboardRow> entries;

  public java.util.List<LeaderboardRow> getEntries() {
    return entries;
  }

}
