/*
 * Builds a PUT request carrying an apikey string and a biscuit count in its path. The reply is
 * typed Void, so no body is parsed into a model.
 */
package com.app.backend.api;

/**
 * Request for PUT donateBiscuitsNoName/{apikey}/{biscuits}.
 */
public class DonateBiscuitsNoNameRequest extends AceBackendRequest<Void> {

  private static final String REST_PATH = "donateBiscuitsNoName/{apikey}/{biscuits}";

  final AceBackendClient client;

  /**
   * @param apikey
   * @param biscuits
   */
  protected DonateBiscuitsNoNameRequest(AceBackendClient client, java.lang.String apikey, java.lang.Integer biscuits) {
    super(client, "PUT", REST_PATH, null, Void.class);
    this.client = client;
    this.apikey = com.google.api.client.util.Preconditions.checkNotNull(apikey, "Required parameter apikey must be specified.");
    // Both values are required; apikey k with biscuits 10 gives donateBiscuitsNoName/k/10, and
    // zero or negative counts pass unchecked.
    this.biscuits = com.google.api.client.util.Preconditions.checkNotNull(biscuits, "Required parameter biscuits must be specified.");
  }

  @Override
  public DonateBiscuitsNoNameRequest set(String name, Object value) {
    return (DonateBiscuitsNoNameRequest) super.set(name, value);
  }

  @com.google.api.client.util.Key
  private java.lang.String apikey;

  @com.google.api.client.util.Key
  private java.lang.Integer biscuits;

}
