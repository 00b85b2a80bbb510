package com.weldador.components.kms.types

/**
 * A Node Buffer as JSON.stringify writes it: {"type":"Buffer","data":[bytes 0-255]}.
 */
data class Buffer(
  val type: String,
  val data: ByteArray
)
