/*
 * Shared color palette, parsed into Android color ints when the object is first used.
 */
package com.weldador.components.faceTec

import android.graphics.Color

object FaceTecColorConfiguration {
  val semi_transparent_white = Color.parseColor("#DBFFFFFF")
  val semi_transparent_black = Color.parseColor("#D9000000")
  val primary = Color.parseColor("#EA9C2F")
  val dark_primary = Color.parseColor("#BB7D26")
  val black = Color.parseColor("#000000")
  val white = Color.parseColor("#FFFFFF")

  val disabled_button_text = Color.parseColor("#5E676C")
  val disabled_button_background = Color.parseColor("#2F3436")
  val light_background = Color.parseColor("#474D51")
  val background = Color.parseColor("#1F2324")
  val text = Color.parseColor("#FFFFFF")
  val button_text = Color.parseColor("#0F0E0E")

  /**
   * Declared var, so any caller can replace it at runtime, and every later read sees the change.
   */
  var semi_transparent_background = Color.parseColor("#D91F2324")
}
