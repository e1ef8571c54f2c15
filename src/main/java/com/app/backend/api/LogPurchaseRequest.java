/*
 * Builds a PUT request that sends an apikey and an sku string in its path. The Void response type
 * means any reply body is not parsed into a model.
 */
package com.app.backend.api;

/**
 * Request for PUT logPurchase/{apikey}/{sku}.
 */
public class LogPurchaseRequest extends AceBackendRequest<Void> {

  private static final String REST_PATH = "logPurchase/{apikey}/{sku}";

  final AceBackendClient client;

  /**
   * @param apikey
   * @param sku
   */
  protected LogPurchaseRequest(AceBackendClient client, java.lang.String apikey, java.lang.String sku) {
    // Null content: both values travel in the path, not in a body.
    super(client, "PUT", REST_PATH, null, Void.class);
    this.client = client;
    this.apikey = com.google.api.client.util.Preconditions.checkNotNull(apikey, "Required parameter apikey must be specified.");
    // Both strings are null-checked in order; apikey k and sku s give logPurchase/k/s.
    this.sku = com.google.api.client.util.Preconditions.checkNotNull(sku, "Required parameter sku must be specified.");
  }

  @Override
  public LogPurchaseRequest set(String name, Object value) {
    return (LogPurchaseRequest) super.set(name, value);
  }

  @com.google.api.client.util.Key
  private java.lang.String apikey;

  @com.google.api.client.util.Key
  private java.lang.String sku;

}
