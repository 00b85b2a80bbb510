/* Stand-ins for React Native's native module types. */
package com.facebook.react.bridge

interface NativeModule {
  fun getName(): String
  fun onCatalystInstanceDestroy()
}

abstract class ReactContextBaseJavaModule(
  reactContext: ReactApplicationContext,
) : NativeModule {
  override fun onCatalystInstanceDestroy() {}
}

/** Marks a module method that JS may call. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class ReactMethod

/** The JS promise that a @ReactMethod settles. */
interface Promise {
  fun resolve(value: Any?)
  fun reject(code: String, message: String?)
  fun reject(throwable: Throwable)
}
