package com.app.backend.api.model;

/**
 * Success flag and message of a request. Model of the aceBackend API.
 */
public final class DonationResult extends com.google.api.client.json.GenericJson {

  /**
   * Boxed Boolean: null, not false, when the field is missing, and unboxing it then throws.
   */
  @com.google.api.client.util.Key
  private java.lang.Boolean success;

  @com.google.api.client.util.Key
  private java.lang.String message;

  public java.lang.Boolean getSuccess() {
    return success;
  }

  public java.lang.String getMessage() {
    return message;
  }

}
