/*
 * Builds the parameterless GET request for clientnamedbiscuitlog and parses the reply into
 * BiscuitLog.
 */
package com.app.backend.api;

/**
 * Request for GET clientnamedbiscuitlog.
 */
public class ClientNamedBiscuitLogRequest extends AceBackendRequest<com.app.backend.api.model.BiscuitLog> {

  private static final String REST_PATH = "clientnamedbiscuitlog";

  final AceBackendClient client;

  protected ClientNamedBiscuitLogRequest(AceBackendClient client) {
    // Null content means no request body, and the path has no variables to fill.
    super(client, "GET", REST_PATH, null, com.app.backend.api.model.BiscuitLog.class);
    this.client = client;
  }

  @Override
  public ClientNamedBiscuitLogRequest set(String name, Object value) {
    return (ClientNamedBiscuitLogRequest) super.set(name, value);
  }

}
