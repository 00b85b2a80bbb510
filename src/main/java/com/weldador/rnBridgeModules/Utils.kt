/*
 * Small helpers for the bridge modules: a camera-permission check, and a parser that turns
 * comma-separated hexadecimal text into an IntArray.
 */
package com.weldador.rnBridgeModules

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

fun isCameraPermissionsGranted(context: Context): Boolean {
    return (
        ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
        )
}

/**
 * Each comma-separated piece is parsed in base 16, e.g. "a,1F,-ff" gives [10, 31, -255]. Pieces
 * are not trimmed, so "a, 1F" throws, and an empty input splits into one empty piece and also
 * throws.
 */
@Throws(Exception::class)
fun convertStringifiedIntArrayToIntArray(stringifiedIntArray: String): IntArray {
    return stringifiedIntArray
        .split(",")
        .map {
            try {
                it.toInt(radix = 16)
            } catch (e: NumberFormatException) {
                throw Exception("Invalid input: '$it' is not a valid integer.")
            }
        }
        .toIntArray()
}
