/*
 * Builds a GET request for the entry at an integer index and parses the reply into
 * CharityDescription; it mirrors the challenge request except for its path and result type.
 */
package com.app.backend.api;

/**
 * Request for GET clientrequestcharitydescription/{index}.
 */
public class ClientCharityDescriptionRequest extends AceBackendRequest<com.app.backend.api.model.CharityDescription> {

  private static final String REST_PATH = "clientrequestcharitydescription/{index}";

  final AceBackendClient client;

  /**
   * @param index
   */
  protected ClientCharityDescriptionRequest(AceBackendClient client, java.lang.Integer index) {
    super(client, "GET", REST_PATH, null, com.app.backend.api.model.CharityDescription.class);
    this.client = client;
    // A null index fails at once; there is no range check, so 0 gives
    // clientrequestcharitydescription/0.
    this.index = com.google.api.client.util.Preconditions.checkNotNull(index, "Required parameter index must be specified.");
  }

  @Override
  public ClientCharityDescriptionRequest set(String name, Object value) {
    return (ClientCharityDescriptionRequest) super.set(name, value);
  }

  @com.google.api.client.util.Key
  private java.lang.Integer index;

}
