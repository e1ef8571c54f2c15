/*
 * Builds the parameterless GET request for clientonsalerequest, with the reply parsed into OnSale.
 */
package com.app.backend.api;

/**
 * Request for GET clientonsalerequest.
 */
public class ClientOnSaleRequest extends AceBackendRequest<com.app.backend.api.model.OnSale> {

  private static final String REST_PATH = "clientonsalerequest";

  final AceBackendClient client;

  protected ClientOnSaleRequest(AceBackendClient client) {
    super(client, "GET", REST_PATH, null, com.app.backend.api.model.OnSale.class);
    this.client = client;
  }

  @Override
  public ClientOnSaleRequest set(String name, Object value) {
    // The cast lets chained set calls keep returning ClientOnSaleRequest.
    return (ClientOnSaleRequest) super.set(name, value);
  }

}
