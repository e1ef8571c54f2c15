/*
 * Builds a GET request for a leaderboard filtered by player name, type and mode, with the reply
 * parsed into Leaderboard.
 */
package com.app.backend.api;

/**
 * Request for GET clientleaderboard/{playerName}/{type}/{mode}.
 */
public class ClientLeaderboardByTypeRequest extends AceBackendRequest<com.app.backend.api.model.Leaderboard> {

  /**
   * Three segments follow the shared clientleaderboard/ prefix, one fewer than
   * ClientLeaderboardRequest, which adds csvFriends; player p, type t and mode m give
   * clientleaderboard/p/t/m.
   */
  private static final String REST_PATH = "clientleaderboard/{playerName}/{type}/{mode}";

  final AceBackendClient client;

  /**
   * @param playerName
   * @param type
   * @param mode
   */
  protected ClientLeaderboardByTypeRequest(AceBackendClient client, java.lang.String playerName, java.lang.String type, java.lang.String mode) {
    super(client, "GET", REST_PATH, null, com.app.backend.api.model.Leaderboard.class);
    this.client = client;
    this.playerName = com.google.api.client.util.Preconditions.checkNotNull(playerName, "Required parameter playerName must be specified.");
    this.type = com.google.api.client.util.Preconditions.checkNotNull(type, "Required parameter type must be specified.");
    // The checks run in field order, so when several values are null the message names the first
    // one; only null is rejected.
    this.mode = com.google.api.client.util.Preconditions.checkNotNull(mode, "Required parameter mode must be specified.");
  }

  @Override
  public ClientLeaderboardByTypeRequest set(String name, Object value) {
    return (ClientLeaderboardByTypeRequest) super.set(name, value);
  }

  @com.google.api.client.util.Key
  private java.lang.String playerName;

  @com.google.api.client.util.Key
  private java.lang.String type;

  @com.google.api.client.util.Key
  private java.lang.String mode;

}
