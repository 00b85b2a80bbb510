/*
 * Maps the camera permission request to a fixed integer code.
 */
package com.weldador.components

enum class PermissionRequestCodes {
  CAMERA;

  val code: Int
    get() = when (this) {
      CAMERA -> 201
    }
}
