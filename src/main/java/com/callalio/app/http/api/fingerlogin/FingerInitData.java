/*
 * Holds a code and its expiry, both as strings, behind plain getters and setters; the class is
 * Serializable, so instances can be serialized.
 */
package com.callalio.app.http.api.fingerlogin;

import java.io.Serializable;

public class FingerInitData implements Serializable {
  private String code;
  private String expires;

  public String getCode() {
    return code;
  }

  public String getExpires() {
    return expires;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public void setExpires(String expires) {
    this.expires = expires;
  }
}
