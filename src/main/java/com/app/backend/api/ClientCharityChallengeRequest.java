/*
 * Builds a GET request that selects one item by integer index and parses the reply into
 * CharityChallenge.
 */
package com.app.backend.api;

/**
 * Request for GET clientrequestcharitychallenge/{index}.
 */
public class ClientCharityChallengeRequest extends AceBackendRequest<com.app.backend.api.model.CharityChallenge> {

  private static final String REST_PATH = "clientrequestcharitychallenge/{index}";

  final AceBackendClient client;

  /**
   * @param index
   */
  protected ClientCharityChallengeRequest(AceBackendClient client, java.lang.Integer index) {
    super(client, "GET", REST_PATH, null, com.app.backend.api.model.CharityChallenge.class);
    this.client = client;
    // The index is only null-checked, not range-checked; index 3 yields
    // clientrequestcharitychallenge/3.
    this.index = com.google.api.client.util.Preconditions.checkNotNull(index, "Required parameter index must be specified.");
  }

  @Override
  public ClientCharityChallengeRequest set(String name, Object value) {
    return (ClientCharityChallengeRequest) super.set(name, value);
  }

  /**
   * Its name must stay equal to the {index} variable in REST_PATH, or the path cannot be filled.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer index;

}
