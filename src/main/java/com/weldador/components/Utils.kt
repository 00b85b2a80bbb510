/*
 * Encodes bytes as uppercase hex, two characters per byte; the mask keeps negative bytes in range,
 * so -1 gives "FF".
 */
package com.weldador.components

fun ByteArray.toHexString(): String {
  val result = StringBuilder(size * 2)
  val hexChars = "0123456789ABCDEF"

  for (b in this) {
    result.append(hexChars[b.toInt() shr 4 and 0x0f])
    result.append(hexChars[b.toInt() and 0x0f])
  }

  return result.toString()
}
