/*
 * Builds the parameterless GET request for clientbiscuitstock and parses the reply into
 * BiscuitStock.
 */
package com.app.backend.api;

/**
 * Request for GET clientbiscuitstock.
 */
public class ClientBiscuitStockRequest extends AceBackendRequest<com.app.backend.api.model.BiscuitStock> {

  private static final String REST_PATH = "clientbiscuitstock";

  final AceBackendClient client;

  protected ClientBiscuitStockRequest(AceBackendClient client) {
    super(client, "GET", REST_PATH, null, com.app.backend.api.model.BiscuitStock.class);
    this.client = client;
  }

  @Override
  public ClientBiscuitStockRequest set(String name, Object value) {
    // The cast narrows the inherited return type, so chained set calls keep this request type.
    return (ClientBiscuitStockRequest) super.set(name, value);
  }

}
