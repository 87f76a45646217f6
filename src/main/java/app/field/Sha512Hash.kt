package app.field

import java.security.MessageDigest

// Computes the SHA-512 digest of a byte range and writes it into the given output buffer
object Sha512Hash {
  fun digest(rawData: ByteArray, offset: Int = 0, length: Int = rawData.size - offset, output: ByteArray = ByteArray(64), outputOffset: Int = 0, outputLength: Int = 64): ByteArray {
    // MessageDigest throws if outputLength is below the 64-byte digest size or if the range does
    // not fit in output.
    MessageDigest.getInstance("SHA-512").apply { update(rawData, offset, length); digest(output, outputOffset, outputLength) }
    return output
  }
}
