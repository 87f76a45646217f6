/*
 * Pairs a nullable installation ID with a nullable auth token, with equality, hashing and text
 * form all built from both fields.
 */
package com.google.firebase.crashlytics.internal.common

/** Holds a Firebase installation ID together with its auth token.  */
class FirebaseInstallationId(
  private val fid: String?,
  private val authToken: String?)
{
  fun getAuthToken(): String? = authToken

  fun getFid(): String? = fid

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FirebaseInstallationId) return false

    if (fid != other.fid) return false
    if (authToken != other.authToken) return false

    return true
  }

  /**
   * Combines field hashes with the multiplier 31. A null field counts as 0, so an instance with
   * both fields null hashes to 0.
   */
  override fun hashCode(): Int {
    var result = fid?.hashCode() ?: 0
    result = 31 * result + (authToken?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "FirebaseInstallationId(fid=$fid, authToken=$authToken)"
  }
}
