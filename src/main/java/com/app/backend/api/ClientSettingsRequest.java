/*
 * Builds a GET request that sends a game string, a version string and an integer in its path, and
 * parses the reply into Settings2.
 */
package com.app.backend.api;

/**
 * Request for GET clientsettings/{game}/{myVersion}/{nextReward}.
 */
public class ClientSettingsRequest extends AceBackendRequest<com.app.backend.api.model.Settings2> {

  private static final String REST_PATH = "clientsettings/{game}/{myVersion}/{nextReward}";

  final AceBackendClient client;

  /**
   * @param game
   * @param myVersion
   * @param nextReward
   */
  protected ClientSettingsRequest(AceBackendClient client, java.lang.String game, java.lang.String myVersion, java.lang.Integer nextReward) {
    super(client, "GET", REST_PATH, null, com.app.backend.api.model.Settings2.class);
    this.client = client;
    this.game = com.google.api.client.util.Preconditions.checkNotNull(game, "Required parameter game must be specified.");
    this.myVersion = com.google.api.client.util.Preconditions.checkNotNull(myVersion, "Required parameter myVersion must be specified.");
    // Each of the three values must be non-null. The integer is rendered as text, so game g,
    // version 1.2 and reward 7 give clientsettings/g/1.2/7.
    this.nextReward = com.google.api.client.util.Preconditions.checkNotNull(nextReward, "Required parameter nextReward must be specified.");
  }

  @Override
  public ClientSettingsRequest set(String name, Object value) {
    return (ClientSettingsRequest) super.set(name, value);
  }

  @com.google.api.client.util.Key
  private java.lang.String game;

  @com.google.api.client.util.Key
  private java.lang.String myVersion;

  /**
   * A boxed Integer lets a missing value be caught by the null check instead of defaulting to
   * zero.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer nextReward;

}
