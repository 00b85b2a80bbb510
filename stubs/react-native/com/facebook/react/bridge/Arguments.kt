/* Stand-ins for React Native's argument maps: a plain ordered map that JS receives as an object. */
package com.facebook.react.bridge

class WritableMap : LinkedHashMap<String, Any?>() {
  fun putString(key: String, value: String?) {
    put(key, value)
  }

  fun putBoolean(key: String, value: Boolean) {
    put(key, value)
  }
}

object Arguments {
  @JvmStatic
  fun createMap() = WritableMap()
}
