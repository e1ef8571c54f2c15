/*
 * Configures and creates AceBackendClient instances. The constructor fixes the transport, JSON
 * factory, root URL and service path, the setters can change them afterwards, and build() hands
 * this builder to the client constructor.
 */
package com.app.backend.api;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;

public final class AceBackendClientBuilder
extends AbstractGoogleJsonClient.Builder {


  public AceBackendClientBuilder(final com.google.api.client.http.HttpTransport transport
                        , final com.google.api.client.json.JsonFactory jsonFactory
                        , final com.google.api.client.http.HttpRequestInitializer requestInitializer) {

      // The root URL comes from the acetales.backend.root system property when it is set,
      // otherwise from the built-in default, and every request path resolves under that root plus
      // aceBackend/2/.
      super(transport
          , jsonFactory
          , System.getProperty("acetales.backend.root", "https://api-backend.example/_ah/api/")
          , "aceBackend/2/"
          , requestInitializer
          , false);
  }


  /**
   * Builds a new instance of {@link com.app.backend.api.AceBackendClient}.
   */
  public AceBackendClient build() { return new AceBackendClient(this); }

  /**
   * The cast returns this builder's own type so calls chain; the new root only takes effect if it
   * is set before build().
   */
  @Override
  public AceBackendClientBuilder setRootUrl(final java.lang.String rootUrl) { return (AceBackendClientBuilder) super.setRootUrl(rootUrl); }

  @Override
  public AceBackendClientBuilder setServicePath(final java.lang.String servicePath) { return (AceBackendClientBuilder) super.setServicePath(servicePath); }


}
