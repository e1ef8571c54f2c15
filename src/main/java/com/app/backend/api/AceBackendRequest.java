package com.app.backend.api;

/**
 * AceBackend request base class.
 *
 * @param <T> type of response data
 */
public abstract class AceBackendRequest<T> extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest<T> {

  /**
   * @param client client
   * @param requestMethod HTTP Method
   * @param uriTemplate URI template for the path relative to the base URL
   * @param content request content or {@code null} for none
   * @param responseClass response class to parse into
   */
  public AceBackendRequest(AceBackendClient client, String requestMethod, String uriTemplate,
      Object content, Class<T> responseClass) {
    super(client, requestMethod, uriTemplate, content, responseClass);
  }

  // Standard query parameters sent with every request.

  @com.google.api.client.util.Key
  private java.lang.String alt;

  @com.google.api.client.util.Key
  private java.lang.String fields;

  @com.google.api.client.util.Key
  private java.lang.String key;

  @com.google.api.client.util.Key("oauth_token")
  private java.lang.String oauthToken;

  @com.google.api.client.util.Key
  private java.lang.Boolean prettyPrint;

  @com.google.api.client.util.Key
  private java.lang.String quotaUser;

  @com.google.api.client.util.Key
  private java.lang.String userIp;

  @Override
  public final AceBackendClient getAbstractGoogleClient() {
    // The cast always holds because the only constructor accepts an AceBackendClient.
    return (AceBackendClient) super.getAbstractGoogleClient();
  }

  @Override
  public AceBackendRequest<T> set(String name, Object value) {
    // This narrows the return type for chaining. A name matching a @Key field, such as "fields",
    // sets that field.
    return (AceBackendRequest<T>) super.set(name, value);
  }

}
