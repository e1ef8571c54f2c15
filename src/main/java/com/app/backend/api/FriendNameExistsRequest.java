/*
 * Builds a GET request that puts a single name in its path and parses the reply into
 * DonationResult, the same model the donation requests use.
 */
package com.app.backend.api;

/**
 * Request for GET friendNameExists/{name}.
 */
public class FriendNameExistsRequest extends AceBackendRequest<com.app.backend.api.model.DonationResult> {

  private static final String REST_PATH = "friendNameExists/{name}";

  final AceBackendClient client;

  /**
   * @param name
   */
  protected FriendNameExistsRequest(AceBackendClient client, java.lang.String name) {
    super(client, "GET", REST_PATH, null, com.app.backend.api.model.DonationResult.class);
    this.client = client;
    // A null name throws NullPointerException; name a gives friendNameExists/a.
    this.name = com.google.api.client.util.Preconditions.checkNotNull(name, "Required parameter name must be specified.");
  }

  @Override
  public FriendNameExistsRequest set(String name, Object value) {
    return (FriendNameExistsRequest) super.set(name, value);
  }

  @com.google.api.client.util.Key
  private java.lang.String name;

}
