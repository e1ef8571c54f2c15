/*
 * Holds client settings parsed from a server JSON payload: a completion flag, a period, a progress
 * value and a count. Each field is mapped by its own name through @Key, and it stays null when the
 * payload omits it.
 */
package com.app.backend.api.model;

/**
 * Client settings sent by the server. Model of the aceBackend API.
 */
public final class Settings2 extends com.google.api.client.json.GenericJson {

  @com.google.api.client.util.Key
  private java.lang.Boolean complete;

  @com.google.api.client.util.Key
  private Period period;

  @com.google.api.client.util.Key
  private Progress progress;

  @com.google.api.client.util.Key
  private java.lang.Integer count;

  public java.lang.Boolean getComplete() {
    return complete;
  }

  public Period getPeriod() {
    return period;
  }

  public Progress getProgress() {
    return progress;
  }

  public java.lang.Integer getCount() {
    return count;
  }

}
