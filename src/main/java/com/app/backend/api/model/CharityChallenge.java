/*
 * Holds the current charity challenge as the game server sends it. The Google API client fills
 * each field from the JSON key of the same name, and any key the server leaves out stays null.
 */
package com.app.backend.api.model;

/**
 * The current charity challenge; times in epoch milliseconds, created is the server time. Model of the aceBackend API.
 */
public final class CharityChallenge extends com.google.api.client.json.GenericJson {

  /**
   * The target and the current count are plain JSON numbers.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer target;

  @com.google.api.client.util.Key
  private java.lang.Integer now;

  /**
   * The JsonString mark means this long travels as a quoted string of digits, which the client
   * parses back into a Long. The two time fields below are carried the same way.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long created;

  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long startsAt;

  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long endsAt;

  /**
   * The remaining three fields are plain strings, passed on exactly as the server sent them.
   */
  @com.google.api.client.util.Key
  private java.lang.String picUrl;

  @com.google.api.client.util.Key
  private java.lang.String id;

  @com.google.api.client.util.Key
  private java.lang.String content;

  public java.lang.Integer getTarget() {
    return target;
  }

  public java.lang.Integer getNow() {
    return now;
  }

  public java.lang.Long getCreated() {
    return created;
  }

  public java.lang.Long getStartsAt() {
    return startsAt;
  }

  public java.lang.Long getEndsAt() {
    return endsAt;
  }

  public java.lang.String getPicUrl() {
    return picUrl;
  }

  public java.lang.String getId() {
    return id;
  }

  public java.lang.String getContent() {
    return content;
  }

}
