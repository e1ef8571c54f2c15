/*
 * Builds the PUT request that sends a biscuit count in its path and parses the reply into
 * BiscuitTransaction.
 */
package com.app.backend.api;

/**
 * Request for PUT biscuitTransaction/{biscuits}.
 */
public class BiscuitTransactionRequest extends AceBackendRequest<com.app.backend.api.model.BiscuitTransaction> {

  private static final String REST_PATH = "biscuitTransaction/{biscuits}";

  final AceBackendClient client;

  /**
   * @param biscuits
   */
  protected BiscuitTransactionRequest(AceBackendClient client, java.lang.Integer biscuits) {
    super(client, "PUT", REST_PATH, null, com.app.backend.api.model.BiscuitTransaction.class);
    this.client = client;
    // Only null is rejected, with a NullPointerException; any int passes, so 5 expands the path to
    // biscuitTransaction/5.
    this.biscuits = com.google.api.client.util.Preconditions.checkNotNull(biscuits, "Required parameter biscuits must be specified.");
  }

  @Override
  public BiscuitTransactionRequest set(String name, Object value) {
    return (BiscuitTransactionRequest) super.set(name, value);
  }

  /**
   * The field name must match the {biscuits} template variable.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer biscuits;

}
