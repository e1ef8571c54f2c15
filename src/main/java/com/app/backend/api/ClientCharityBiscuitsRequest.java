/*
 * Builds a GET request that carries one integer in its path and parses the reply into
 * CharityBiscuits.
 */
package com.app.backend.api;

/**
 * Request for GET clientrequestcharitybiscuits/{clientBiscuits}.
 */
public class ClientCharityBiscuitsRequest extends AceBackendRequest<com.app.backend.api.model.CharityBiscuits> {

  private static final String REST_PATH = "clientrequestcharitybiscuits/{clientBiscuits}";

  final AceBackendClient client;

  /**
   * @param clientBiscuits
   */
  protected ClientCharityBiscuitsRequest(AceBackendClient client, java.lang.Integer clientBiscuits) {
    super(client, "GET", REST_PATH, null, com.app.backend.api.model.CharityBiscuits.class);
    this.client = client;
    // A null count fails here with a NullPointerException rather than when the request is sent; 12
    // expands the path to clientrequestcharitybiscuits/12.
    this.clientBiscuits = com.google.api.client.util.Preconditions.checkNotNull(clientBiscuits, "Required parameter clientBiscuits must be specified.");
  }

  @Override
  public ClientCharityBiscuitsRequest set(String name, Object value) {
    return (ClientCharityBiscuitsRequest) super.set(name, value);
  }

  /**
   * Named to match the {clientBiscuits} template variable.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer clientBiscuits;

}
