/*
 * Builds a GET request for a single leaderboard identified by a string id, with the reply parsed
 * into Leaderboard.
 */
package com.app.backend.api;

/**
 * Request for GET clientleaderboard/{id}.
 */
public class ClientLeaderboardByIdRequest extends AceBackendRequest<com.app.backend.api.model.Leaderboard> {

  /**
   * Shares the clientleaderboard/ prefix with two other requests but has exactly one segment after
   * it, so id x gives clientleaderboard/x.
   */
  private static final String REST_PATH = "clientleaderboard/{id}";

  final AceBackendClient client;

  /**
   * @param id
   */
  protected ClientLeaderboardByIdRequest(AceBackendClient client, java.lang.String id) {
    super(client, "GET", REST_PATH, null, com.app.backend.api.model.Leaderboard.class);
    this.client = client;
    this.id = com.google.api.client.util.Preconditions.checkNotNull(id, "Required parameter id must be specified.");
  }

  @Override
  public ClientLeaderboardByIdRequest set(String name, Object value) {
    return (ClientLeaderboardByIdRequest) super.set(name, value);
  }

  @com.google.api.client.util.Key
  private java.lang.String id;

}
