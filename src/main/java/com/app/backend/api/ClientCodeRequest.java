/*
 * Builds a GET request whose path holds a game string and a code string, and parses the reply into
 * ClientCode.
 */
package com.app.backend.api;

/**
 * Request for GET clientcode/{game}/{code}.
 */
public class ClientCodeRequest extends AceBackendRequest<com.app.backend.api.model.ClientCode> {

  private static final String REST_PATH = "clientcode/{game}/{code}";

  final AceBackendClient client;

  /**
   * @param game
   * @param code
   */
  protected ClientCodeRequest(AceBackendClient client, java.lang.String game, java.lang.String code) {
    super(client, "GET", REST_PATH, null, com.app.backend.api.model.ClientCode.class);
    this.client = client;
    this.game = com.google.api.client.util.Preconditions.checkNotNull(game, "Required parameter game must be specified.");
    // The checks run in order, so a null game fails before code is examined; empty strings pass
    // and leave an empty path segment.
    this.code = com.google.api.client.util.Preconditions.checkNotNull(code, "Required parameter code must be specified.");
  }

  @Override
  public ClientCodeRequest set(String name, Object value) {
    return (ClientCodeRequest) super.set(name, value);
  }

  @com.google.api.client.util.Key
  private java.lang.String game;

  @com.google.api.client.util.Key
  private java.lang.String code;

}
