/*
 * Builds a GET request that sends an apikey, a name and an integer in its path, and parses the
 * reply into DonationResult.
 */
package com.app.backend.api;

/**
 * Request for GET nameIsAvailable/{apikey}/{name}/{biscuitsDonatedNow}.
 */
public class NameIsAvailableRequest extends AceBackendRequest<com.app.backend.api.model.DonationResult> {

  private static final String REST_PATH = "nameIsAvailable/{apikey}/{name}/{biscuitsDonatedNow}";

  final AceBackendClient client;

  /**
   * @param apikey
   * @param name
   * @param biscuitsDonatedNow
   */
  protected NameIsAvailableRequest(AceBackendClient client, java.lang.String apikey, java.lang.String name, java.lang.Integer biscuitsDonatedNow) {
    // Null content: all three values travel in the path.
    super(client, "GET", REST_PATH, null, com.app.backend.api.model.DonationResult.class);
    this.client = client;
    this.apikey = com.google.api.client.util.Preconditions.checkNotNull(apikey, "Required parameter apikey must be specified.");
    this.name = com.google.api.client.util.Preconditions.checkNotNull(name, "Required parameter name must be specified.");
    // Every value is required, and only null is rejected; apikey k, name n and 4 give
    // nameIsAvailable/k/n/4.
    this.biscuitsDonatedNow = com.google.api.client.util.Preconditions.checkNotNull(biscuitsDonatedNow, "Required parameter biscuitsDonatedNow must be specified.");
  }

  @Override
  public NameIsAvailableRequest set(String name, Object value) {
    return (NameIsAvailableRequest) super.set(name, value);
  }

  @com.google.api.client.util.Key
  private java.lang.String apikey;

  /**
   * Inside set, the parameter called name shadows this field; set passes that parameter to super
   * and never touches the field.
   */
  @com.google.api.client.util.Key
  private java.lang.String name;

  @com.google.api.client.util.Key
  private java.lang.Integer biscuitsDonatedNow;

}
