package com.weldador.components.kms.crypto

import android.util.Base64

public class PublicKeyData(private val raw: ByteArray) {

    // Android API does not export PEM string
    // Sample of PEM format:
    // -----BEGIN PUBLIC KEY-----\nMFYwEAYHKoZIzj0CAQYFK4EEAAoDQgAEYXClSfJoBY+QjBQf17yEExWMIuFV7Ven\n9R9gwjAeZ2NyAU1hsBOUa/wHkVPQH9cnNl2eWm+OLFZ1GtgRPYEE0A==\n-----END PUBLIC KEY-----"
    fun PEM(): String {
        var sb: StringBuilder = StringBuilder();
        sb.appendLine("-----BEGIN PUBLIC KEY-----")
        // Base64.DEFAULT wraps lines and ends with a newline, so the END marker starts its own
        // line.
        sb.append(Base64.encodeToString(raw, Base64.DEFAULT))
        sb.append("-----END PUBLIC KEY-----")
        return sb.toString()
    }
}
