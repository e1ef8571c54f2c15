/*
 * Builds a PUT request that places an apikey, a player name and two integers in its path, and
 * parses the reply into DonationResult.
 */
package com.app.backend.api;

/**
 * Request for PUT donateBiscuits/{apikey}/{playerName}/{biscuits}/{donations}.
 */
public class DonateBiscuitsRequest extends AceBackendRequest<com.app.backend.api.model.DonationResult> {

  /**
   * Segment order comes from this template, and the constructor's arguments only fill the matching
   * named fields, so k, p, 5 and 2 give donateBiscuits/k/p/5/2.
   */
  private static final String REST_PATH = "donateBiscuits/{apikey}/{playerName}/{biscuits}/{donations}";

  final AceBackendClient client;

  /**
   * @param apikey
   * @param playerName
   * @param biscuits
   * @param donations
   */
  protected DonateBiscuitsRequest(AceBackendClient client, java.lang.String apikey, java.lang.String playerName, java.lang.Integer biscuits, java.lang.Integer donations) {
    super(client, "PUT", REST_PATH, null, com.app.backend.api.model.DonationResult.class);
    this.client = client;
    this.apikey = com.google.api.client.util.Preconditions.checkNotNull(apikey, "Required parameter apikey must be specified.");
    this.playerName = com.google.api.client.util.Preconditions.checkNotNull(playerName, "Required parameter playerName must be specified.");
    this.biscuits = com.google.api.client.util.Preconditions.checkNotNull(biscuits, "Required parameter biscuits must be specified.");
    // All four values are null-checked in sequence before the request exists. The integers are not
    // range-checked, so zero or negative values are sent as they are.
    this.donations = com.google.api.client.util.Preconditions.checkNotNull(donations, "Required parameter donations must be specified.");
  }

  @Override
  public DonateBiscuitsRequest set(String name, Object value) {
    return (DonateBiscuitsRequest) super.set(name, value);
  }

  @com.google.api.client.util.Key
  private java.lang.String apikey;

  @com.google.api.client.util.Key
  private java.lang.String playerName;

  @com.google.api.client.util.Key
  private java.lang.Integer biscuits;

  /**
   * Fields are named to match the template variables.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer donations;

}
