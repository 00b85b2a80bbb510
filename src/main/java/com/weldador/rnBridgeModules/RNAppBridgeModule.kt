/*
 * Exposes native Android features to React Native JavaScript as the module named RNAppBridge,
 * where each @ReactMethod settles the Promise it is given by resolving or rejecting it. Most
 * methods are thin wrappers that forward their arguments to key-management, biometric, face-scan,
 * analytics and settings helpers, turning thrown exceptions into rejections with a fixed code.
 * Longer work runs in moduleScope, a supervised coroutine scope that is cancelled when the
 * catalyst instance is destroyed. Document picking spans several calls: pickRecoveryFile stores
 * one PendingFilePick and launches the system picker, the activity-result listener takes it back
 * and reads the chosen file on the IO dispatcher, and host destruction or teardown rejects
 * whatever is still pending. Sharing writes files into cache subdirectories, hands them to other
 * apps through a FileProvider uri and a chooser, and clearSharedFiles empties those directories.
 */
package com.weldador.rnBridgeModules

import android.Manifest.permission
import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.provider.OpenableColumns
import android.provider.Settings
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import com.appsflyer.AppsFlyerLib
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import com.facebook.react.bridge.BaseActivityEventListener
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.gson.Gson
import com.weldador.MainActivity
import com.weldador.components.PermissionRequestCodes
import com.weldador.components.faceTec.FaceTecService
import com.weldador.components.kms.crypto.DeviceAuthenticationManager
import com.weldador.components.kms.crypto.RSAKeyGenerator
import com.weldador.components.kms.gotham.ECDSAProxy
import com.weldador.components.kms.gotham.EDDSAProxy
import com.weldador.components.kms.tasks.generateECDSAKey
import com.weldador.components.kms.tasks.generateEDDSAKey
import com.weldador.components.kms.tasks.getChildClientShareIMPL
import com.weldador.components.kms.tasks.getChildServerShareIMPL
import com.weldador.components.kms.tasks.getSignature
import com.weldador.components.kms.types.ChildKey1DerivationAndSignatureHash
import com.weldador.components.kms.types.MasterKey2
import com.weldador.components.localAuth.LocalAuthService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer

class RNAppBridgeModule(
  private val reactContext: ReactApplicationContext,
  private val mApplication: Application
) : ReactContextBaseJavaModule(reactContext) {
  private val TAG = RNAppBridgeModule::class.qualifiedName
  /**
   * SupervisorJob keeps one failed launch from cancelling the others; each coroutine catches its
   * own exceptions and settles its promise, and cancel in onCatalystInstanceDestroy stops any that
   * are still running.
   */
  private val moduleScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

  /**
   * Returns the current activity, or rejects the promise with ERROR_NO_ACTIVITY and returns null,
   * so callers use `?: return` and must not touch the promise again after a null.
   */
  private fun requireActivity(promise: Promise): Activity? {
    val currentActivity = reactContext.currentActivity
    if (currentActivity == null) {
      promise.reject(ERROR_NO_ACTIVITY, "No currentActivity")
    }
    return currentActivity
  }

  override fun getName() = "RNAppBridge"

  /**
   * Unregisters both listeners and rejects a document pick still waiting for its result so the
   * JavaScript caller is not left hanging; because takePendingFilePick clears the slot, a later
   * picker result is ignored.
   */
  override fun onCatalystInstanceDestroy() {
    super.onCatalystInstanceDestroy()
    reactContext.removeActivityEventListener(activityEventListener)
    reactContext.removeLifecycleEventListener(lifecycleEventListener)
    takePendingFilePick()?.promise?.reject(
      PICK_FILE_ERROR_NO_ACTIVITY,
      "The document picker was interrupted",
    )
    moduleScope.cancel()
  }

  // Device Authentication

  @ReactMethod
  fun deviceAuthIsKeyExists(promise: Promise) {
    // Each deviceAuth method calls the DeviceAuthenticationManager singleton synchronously on the
    // bridge thread and maps any exception to the DeviceAuthenticationError code with the
    // exception's message.
    try {
      promise.resolve(DeviceAuthenticationManager.getInstance().isKeyExists())
    } catch (e: Exception) {
      promise.reject("DeviceAuthenticationError", e.message)
    }
  }

  @ReactMethod
  fun deviceAuthCreateKey(promise: Promise) {
    try {
      DeviceAuthenticationManager.getInstance().createKey()
      promise.resolve(true)
    } catch (e: Exception) {
      promise.reject("DeviceAuthenticationError", e.message)
    }
  }

  @ReactMethod
  fun deviceAuthGetPublicKeyHex(promise: Promise) {
    try {
      promise.resolve(DeviceAuthenticationManager.getInstance().getPublicKeyHex())
    } catch (e: Exception) {
      promise.reject("DeviceAuthenticationError", e.message)
    }
  }

  @ReactMethod
  fun deviceAuthGetPublicKey(promise: Promise) {
    try {
      promise.resolve(DeviceAuthenticationManager.getInstance().getPublicKey())
    } catch (e: Exception) {
      promise.reject("DeviceAuthenticationError", e.message)
    }
  }

  @ReactMethod
  fun deviceAuthGetPublicKeyPEM(promise: Promise) {
    try {
      promise.resolve(DeviceAuthenticationManager.getInstance().getPublicKeyPEM())
    } catch (e: Exception) {
      promise.reject("DeviceAuthenticationError", e.message)
    }
  }

  @ReactMethod
  fun deviceAuthSignWithKey(message: String, promise: Promise) {
    try {
      // The message is encoded as UTF-8 bytes before signing, so a verifier must check the
      // signature against that same UTF-8 encoding.
      promise.resolve(DeviceAuthenticationManager.getInstance().signWithKey(message.toByteArray(Charsets.UTF_8)))
    } catch (e: Exception) {
      promise.reject("DeviceAuthenticationError", e.message)
    }
  }

  @ReactMethod
  fun deviceAuthDeleteKey(promise: Promise) {
    try {
      DeviceAuthenticationManager.getInstance().deleteKey()
      promise.resolve(true)
    } catch (e: Exception) {
      promise.reject("DeviceAuthenticationError", e.message)
    }
  }

  @ReactMethod
  fun generateRSAKey(keySize: Int, promise: Promise) {
    // Key generation runs on the default dispatcher inside moduleScope rather than on the bridge
    // thread; keySize is passed through unchecked, so an unsupported size surfaces as an
    // RSAKeyGenerationError rejection.
    moduleScope.launch {
      try {
        val key = RSAKeyGenerator.getInstance().generateKey(keySize)
        promise.resolve(key)
      } catch (e: Exception) {
        promise.reject("RSAKeyGenerationError", e.message)
      }
    }
  }

  // Local Auth

  @ReactMethod
  fun authenticate(title: String, subTitle: String, description: String, promise: Promise) {
    // The biometric prompt helper needs an AppCompatActivity; a missing activity and an activity
    // of another type both reject with ERROR_NO_ACTIVITY, and otherwise the promise is handed to
    // LocalAuthService to settle.
    val activity = requireActivity(promise) ?: return
    val fragmentActivity = activity as? AppCompatActivity
    if (fragmentActivity == null) {
      promise.reject(
        ERROR_NO_ACTIVITY,
        "currentActivity is not an AppCompatActivity"
      )
      return
    }
    LocalAuthService.authenticate(fragmentActivity, title, subTitle, description, promise)
  }

  @ReactMethod
  fun biometricOrPasscodeEnabled(promise: Promise) {
    promise.resolve("biometricOrPasscodeEnabled is Not Implemented")
  }

  @ReactMethod
  fun promptDeviceSettings(promise: Promise) {
    val settingsIntent =
      Intent(Settings.ACTION_SECURITY_SETTINGS)
    // With no current activity the settings screen is not opened, yet the promise still resolves
    // true.
    reactContext.currentActivity?.startActivity(settingsIntent)
    promise.resolve(true)
  }

  @ReactMethod
  fun isCameraEnabled(promise: Promise) {
    promise.resolve(isCameraPermissionsGranted(reactContext))
  }

  @ReactMethod
  fun requestCameraPermissions(promise: Promise) {
    // An already granted permission resolves at once, without needing an activity or replacing the
    // shared callback.
    if (isCameraPermissionsGranted(reactContext)) {
      promise.resolve(true)
      return
    }
    val activity = requireActivity(promise) ?: return
    // The callback is a single shared field on MainActivity, so a second request made before the
    // first is answered replaces it. Only index 0 is checked because one permission is requested;
    // an empty array counts as a denial.
    MainActivity.permissionsResultCallback = { results ->
      if (results.isEmpty() || results[0] != PackageManager.PERMISSION_GRANTED) {
        promise.reject("Camera Authentication Disabled", "False")
      } else {
        promise.resolve(true)
      }
    }
    ActivityCompat.requestPermissions(
      activity,
      arrayOf(permission.CAMERA),
      PermissionRequestCodes.CAMERA.code
    )
  }

  @ReactMethod
  fun openAppSettings(promise: Promise) {
    val activity = requireActivity(promise) ?: return
    val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
    // The package: uri scheme selects this app's own details page in system settings.
    val uri = Uri.parse("package:${activity.packageName}")
    settingsIntent.data = uri
    activity.startActivity(settingsIntent)
    promise.resolve(true)
  }

  @ReactMethod
  fun openGeneralSettings(promise: Promise) {
    val activity = requireActivity(promise) ?: return
    activity.startActivity(Intent(Settings.ACTION_SETTINGS))
    promise.resolve(true)
  }

  @ReactMethod
  fun rateWeldaDorInApp(promise: Promise) {
    // Two asynchronous steps: requestReviewFlow obtains the review info, then launchReviewFlow
    // shows it on the current activity, which is looked up only once the first step has completed.
    val manager = ReviewManagerFactory.create(reactContext)
    val requestTask = manager.requestReviewFlow()
    requestTask.addOnCompleteListener { request ->
      if (request.isSuccessful) {
        val result = request.result
        val activity = reactContext.currentActivity
        if (activity == null) {
          promise.reject(
            "rateWeldaDorInAppFailed",
            "No currentActivity to use for launchReviewFlow"
          )
          return@addOnCompleteListener
        }
        val launchReviewTask = manager.launchReviewFlow(activity, result)
        // Resolves true only on a successful completion; failures reach the promise through the
        // failure listener below.
        launchReviewTask.addOnCompleteListener {
          if (it.isSuccessful) promise.resolve(true)
        }
        launchReviewTask.addOnFailureListener {
          promise.reject("rateWeldaDorInAppFailed", it.message)
        }
      } else {
        promise.reject("rateWeldaDorInAppFailed", "Could not request Android Review Flow")
      }
    }
  }

  @ReactMethod
  fun setSoftInputAdjustNothing(promise: Promise) {
    // A missing activity is not an error here: the promise resolves null and the keyboard mode is
    // left unchanged.
    val activity = reactContext.currentActivity
    if (activity == null) {
      promise.resolve(null)
      return
    }
    // Window changes must happen on the UI thread, so the promise resolves only after the mode has
    // been set there.
    activity.runOnUiThread {
      activity.window.setSoftInputMode(SOFT_INPUT_ADJUST_NOTHING)
      promise.resolve(null)
    }
  }

  @ReactMethod
  fun setSoftInputAdjustResize(promise: Promise) {
    val activity = reactContext.currentActivity
    if (activity == null) {
      promise.resolve(null)
      return
    }
    // Same as setSoftInputAdjustNothing, but the window content is resized when the keyboard
    // opens.
    activity.runOnUiThread {
      activity.window.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE)
      promise.resolve(null)
    }
  }

  // FaceTec
  @ReactMethod
  fun getFaceTecUserAgent(sessionId: String, promise: Promise) {
    FaceTecService.getFaceTecUserAgent(promise)
  }

  @ReactMethod
  fun startFaceTecSession(
    productionKeyText: String,
    deviceKeyIdentifier: String,
    faceScanEncryptionKey: String,
    sessionToken: String,
    promise: Promise
  ) {
    val activity = reactContext.currentActivity
    if (activity == null) {
      // Rejects with an empty message when there is no activity to host the session.
      promise.reject("CannotStartSession", "")
      return
    }
    FaceTecService.startFaceTecSession(
      activity,
      productionKeyText,
      deviceKeyIdentifier,
      faceScanEncryptionKey,
      sessionToken,
      promise
    )
  }

  /**
   * The retry, cancel and finish calls pass the promise straight to FaceTecService, which settles
   * it.
   */
  @ReactMethod
  fun retryFaceTecSession(promise: Promise) {
    FaceTecService.retryFaceTecSession(promise)
  }

  @ReactMethod
  fun cancelFaceTecSession(promise: Promise) {
    FaceTecService.cancelFaceTecSession(promise)
  }

  @ReactMethod
  fun finishFaceTecSession(promise: Promise) {
    FaceTecService.finishFaceTecSession(promise)
  }

  @ReactMethod
  fun setFaceTecDynamicStrings(faceTecStrings: String, promise: Promise) {
    try {
      // Worked example: {"a": "Hello", "b": "Hi"} where only a is a string resource of this
      // package yields a map of a's resource id to "Hello", and b is dropped.
      val remoteMap = JSONObject(faceTecStrings)
      val stringsMap: HashMap<Int, String> = HashMap()
      for (key in remoteMap.keys()) {
        // Each JSON key is a string resource name, and getIdentifier returns 0 when no such name
        // exists in this package; such keys are skipped.
        val id = this.reactContext.resources.getIdentifier(
          key,
          "string",
          this.reactContext.packageName
        )
        val value = remoteMap[key]

        // Values must be JSON strings; malformed JSON or another value rejects.
        if (id != 0) stringsMap[id] = value as String
      }

      FaceTecService.setFaceTecDynamicStrings(stringsMap, promise)
    } catch (t: Throwable) {
      promise.reject(t)
    }
  }

  // Crash reporting
  @ReactMethod
  fun generateNativeCrash(promise: Promise) {
    throw java.lang.RuntimeException("Test crash Android") //Force a crash
  }

  @ReactMethod
  fun brazeChangeUser(userId: String, promise: Promise) {
    try {
      // Braze.getInstance is looked up with the React context on every call; any failure is passed
      // to reject as the throwable.
      Braze.getInstance(reactContext).changeUser(userId)
      promise.resolve(null)
    } catch (t: Throwable) {
      promise.reject(t)
    }
  }

  @ReactMethod
  fun brazeLogCustomEvent(eventName: String, eventProperties: String?, promise: Promise) {
    try {
      // Null, empty or whitespace-only properties log the event with empty properties; any other
      // text must parse as a JSON object, or the call rejects.
      val properties =
        if (eventProperties.isNullOrBlank()) {
          BrazeProperties()
        } else {
          BrazeProperties(JSONObject(eventProperties))
        }
      Braze.getInstance(reactContext).logCustomEvent(eventName, properties)
      promise.resolve(null)
    } catch (t: Throwable) {
      promise.reject(t)
    }
  }

  @ReactMethod
  fun getAdvertisingId(promise: Promise) {
    try {
      // getAdvertisingIdInfo blocks while it contacts Google Play services, and here it runs on
      // the bridge thread; each known exception type gets its own rejection code and anything else
      // becomes UnknownError.
      val idInfo = AdvertisingIdClient.getAdvertisingIdInfo(reactContext)
      promise.resolve(idInfo.id)
    } catch (e: IOException) {
      promise.reject("IOException", e.message)
    } catch (e: GooglePlayServicesNotAvailableException) {
      promise.reject("GooglePlayServicesNotAvailableException", e.message)
    } catch (e: GooglePlayServicesRepairableException) {
      promise.reject("GooglePlayServicesRepairableException", e.message)
    } catch (t: Throwable) {
      promise.reject("UnknownError", t.message)
    }
  }

  @ReactMethod
  fun getAppsFlyerDeviceId(promise: Promise) {
    try {
      val deviceId = AppsFlyerLib.getInstance().getAppsFlyerUID(reactContext)
      promise.resolve(deviceId)
    } catch (t: Throwable) {
      promise.reject("AppsFlyerError", t.message)
    }
  }

  @ReactMethod
  fun getPendingAppsFlyerDeepLink(promise: Promise) {
    try {
      promise.resolve(AppsFlyerDeepLinkStore.drainPending())
    } catch (t: Throwable) {
      promise.reject("AppsFlyerError", t.message)
    }
  }

  // KMS
  @ReactMethod
  fun generateMasterKey(
    cryptoServerEndpoint: String,
    dsa: String,
    jwtToken: String,
    promise: Promise
  ) {
    moduleScope.launch {
      try {
        // dsa is matched case-insensitively, so "ecdsa" and "EdDSA" both select a key type; any
        // other value rejects with INVALID_DSA_TYPE, and return@launch leaves the coroutine before
        // the resolve below.
        val result = when (dsa.uppercase()) {
          "ECDSA" -> generateECDSAKey(cryptoServerEndpoint, jwtToken)
          "EDDSA" -> generateEDDSAKey(cryptoServerEndpoint, jwtToken)
          else -> {
            promise.reject("INVALID_DSA_TYPE", "Unsupported DSA type: $dsa")
            return@launch
          }
        }
        promise.resolve(result)
      } catch (e: Exception) {
        promise.reject("KEY_GENERATION_EXCEPTION", e.message)
      }
    }
  }

  @ReactMethod
  fun getSignatures(
    gothamEndpoint: String,
    masterKeyId: String,
    message: String,
    jwtToken: String,
    clientShareString: String,
    dsa: String,
    promise: Promise
  ) {
    moduleScope.launch {
      // runCatching wraps the whole batch, so a single failing entry rejects the whole call and no
      // partial list is returned.
      runCatching {
        // message must be a JSON array; each element is parsed into a
        // ChildKey1DerivationAndSignatureHash.
        val childKey1DerivationAndSignatureHashes =
          Gson().fromJson(message, Array<ChildKey1DerivationAndSignatureHash>::class.java)

        // Signatures are requested one after another inside the coroutine, and map keeps the input
        // order, so the resolved JSON array lines up index by index with the input: two entries
        // give a two-element array whose first item belongs to the first entry.
        val allSignatures =
          childKey1DerivationAndSignatureHashes.map { childKey1DerivationAndSignatureHash ->
            getSignature(
              childKey1DerivationAndSignatureHash,
              gothamEndpoint,
              clientShareString,
              masterKeyId,
              jwtToken,
              dsa
            )
          }

        Gson().toJson(allSignatures)
      }.onSuccess {
        promise.resolve(it)
      }.onFailure {
        promise.reject(it)
      }
    }
  }

  @ReactMethod
  fun getChildClientShare(
    clientShareString: String,
    stringifiedPosChildKey: String,
    dsa: String,
    promise: Promise
  ) {
    // Runs synchronously on the bridge thread, unlike getSignatures; any failure is passed to
    // reject as the throwable. getChildServerShare below follows the same pattern for the server
    // share.
    runCatching {
      getChildClientShareIMPL(clientShareString, stringifiedPosChildKey, dsa)
    }.onSuccess {
      promise.resolve(it)
    }.onFailure {
      promise.reject(it)
    }
  }

  @ReactMethod
  fun getChildServerShare(
    clientShareString: String,
    stringifiedPosChildKey: String,
    dsa: String,
    promise: Promise
  ) {
    runCatching {
      getChildServerShareIMPL(clientShareString, stringifiedPosChildKey, dsa)
    }.onSuccess {
      promise.resolve(it)
    }.onFailure {
      promise.reject(it)
    }
  }

  @ReactMethod
  fun decryptServerShare(
    encryptedServerShare: String,
    privateKey: String,
    clientShareString: String,
    dsa: String,
    promise: Promise
  ) {
    try {
      // The !! makes a null parse result throw, which the catch below reports as a rejection like
      // any decryption failure.
      val masterKey = Gson().fromJson(clientShareString, MasterKey2::class.java)

      // An unsupported dsa throws here, so it is reported through the same catch as decryption
      // errors rather than with a separate rejection code.
      val serverShare = when (dsa.uppercase()) {
        "ECDSA" -> ECDSAProxy().decryptPartyOneMasterKeyProxy(masterKey!!, encryptedServerShare, privateKey)
        "EDDSA" -> EDDSAProxy().decryptPartyOneMasterKeyProxy(masterKey!!, encryptedServerShare, privateKey)
        else -> throw IllegalArgumentException("INVALID_DSA_TYPE: Unsupported DSA type: $dsa")
      }
      promise.resolve(serverShare)
    } catch (t: Throwable) {
      promise.reject(t)
    }
  }

  // File picking

  @ReactMethod
  fun pickRecoveryFile(maxBytes: Double, promise: Promise) {
    // Only one pick may be outstanding: the activity check comes first, then the slot is checked
    // and filled under the module's monitor, so two overlapping calls cannot both launch a picker.
    val activity = reactContext.currentActivity
    if (activity == null) {
      promise.reject(PICK_FILE_ERROR_NO_ACTIVITY, "No currentActivity to launch the document picker from")
      return
    }
    synchronized(this) {
      if (pendingFilePick != null) {
        promise.reject(PICK_FILE_ERROR_NO_ACTIVITY, "A document pick is already in progress")
        return
      }
      // maxBytes arrives as a JavaScript number (a Double) and is truncated by toInt; for example
      // 1048576.9 becomes a limit of 1048576 bytes.
      pendingFilePick = PendingFilePick(promise, maxBytes.toInt())
    }
    try {
      val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
        addCategory(Intent.CATEGORY_OPENABLE)
        type = "*/*"
      }
      activity.startActivityForResult(intent, REQ_CODE_PICK_FILE)
    } catch (e: ActivityNotFoundException) {
      // When launching fails, the slot is taken back and rejected, freeing it for another pick; if
      // something else already took it, takePendingFilePick returns null and nothing is settled
      // twice.
      takePendingFilePick()?.promise?.reject(PICK_FILE_ERROR_NO_ACTIVITY, e.message)
    } catch (t: Throwable) {
      takePendingFilePick()?.promise?.reject(PICK_FILE_ERROR_UNREADABLE, t.message)
    }
  }

  /**
   * Atomic read-and-clear of the pending pick; every path that settles a pick goes through here,
   * so each pick's promise is settled at most once.
   */
  private fun takePendingFilePick(): PendingFilePick? = synchronized(this) {
    val pick = pendingFilePick
    pendingFilePick = null
    pick
  }

  /**
   * Runs on the IO dispatcher. The name falls back to the uri's last path segment, or empty text,
   * when the provider gives no display name, and it appears in rejection messages as well as in
   * the result.
   */
  private fun resolvePickedFile(uri: Uri, pending: PendingFilePick) {
    val name: String
    val content: String
    try {
      name = queryDisplayName(uri) ?: uri.lastPathSegment.orEmpty()
      // A null stream from the content resolver is reported as unreadable, with the file name in
      // the message.
      val stream = reactContext.contentResolver.openInputStream(uri)
      if (stream == null) {
        pending.promise.reject(PICK_FILE_ERROR_UNREADABLE, "$name could not be opened for reading")
        return
      }
      val bytes = stream.use { readAtMost(it, pending.maxBytes) }
      if (bytes == null) {
        pending.promise.reject(
          PICK_FILE_ERROR_TOO_LARGE,
          "$name is over the ${pending.maxBytes} byte limit",
        )
        return
      }
      // A decoder from newDecoder throws on malformed input instead of substituting replacement
      // characters, so a file that is not valid UTF-8 rejects as unreadable rather than resolving
      // with altered text.
      content = Charsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes)).toString()
      // Resolves a map holding fileName and content; a cancelled pick resolves null instead, in
      // activityEventListener.
      pending.promise.resolve(Arguments.createMap().apply {
        putString("fileName", name)
        putString("content", content)
      })
    } catch (t: Throwable) {
      pending.promise.reject(PICK_FILE_ERROR_UNREADABLE, t.message)
    }
  }

  private fun queryDisplayName(uri: Uri): String? {
    val projection = arrayOf(OpenableColumns.DISPLAY_NAME)
    // Only the DISPLAY_NAME column is projected, so it sits at index 0; a null cursor or an empty
    // result gives null, and use closes the cursor.
    return reactContext.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
      if (cursor.moveToFirst()) cursor.getString(0) else null
    }
  }

  // Reads at most maxBytes + 1 bytes, so an oversize file is detected without
  // buffering the whole thing
  private fun readAtMost(stream: InputStream, maxBytes: Int): ByteArray? {
    // Example: maxBytes 4 allocates 5 bytes; a 4-byte file ends with total 4 and returns a 4-byte
    // copy, while a 10-byte file stops at total 5 and returns null.
    val buffer = ByteArray(maxBytes + 1)
    var total = 0
    // read may return fewer bytes than asked for, so the loop keeps filling from offset total
    // until the buffer is full or the stream ends.
    while (total < buffer.size) {
      val read = stream.read(buffer, total, buffer.size - total)
      if (read == -1) break
      total += read
    }
    return if (total > maxBytes) null else buffer.copyOf(total)
  }

  @ReactMethod
  fun constructDerivedSinglePrivateKey(
    childServerShareJson: String,
    childClientShareJson: String,
    dsa: String,
    promise: Promise
  ) {
    try {
      // Same case-insensitive dsa switch as decryptServerShare; errors, including an unsupported
      // dsa, reject through the catch below.
      val result = when (dsa.uppercase()) {
        "ECDSA" -> ECDSAProxy().getSinglePrivateKeyProxy(
          childServerShareJson = childServerShareJson,
          childClientShareJson = childClientShareJson
        )

        "EDDSA" -> EDDSAProxy().getSinglePrivateKeyProxy(
          childServerShareJson = childServerShareJson,
          childClientShareJson = childClientShareJson
        )

        else -> throw IllegalArgumentException("INVALID_DSA_TYPE: Unsupported DSA type: $dsa")
      }
      promise.resolve(result)
    } catch (e: Exception) {
      promise.reject(e)
    }
  }

  @ReactMethod
  fun getCacheDirectoryPath(promise: Promise) {
    try {
      // This is the directory under which writeSharedFile writes and clearSharedFiles deletes.
      promise.resolve(reactContext.cacheDir.absolutePath)
    } catch (e: Exception) {
      promise.reject("getCacheDirectoryPathFailed", e.message)
    }
  }

  @ReactMethod
  fun deleteFile(path: String, promise: Promise) {
    // Runs on the IO dispatcher with three outcomes: false when nothing exists at path, true when
    // it was deleted, and a rejection when it exists but delete fails, as File.delete does for a
    // non-empty directory.
    moduleScope.launch(Dispatchers.IO) {
      try {
        val file = File(path)
        when {
          !file.exists() -> promise.resolve(false)
          file.delete() -> promise.resolve(true)
          else -> promise.reject("deleteFileFailed", "File exists but could not be deleted")
        }
      } catch (e: Exception) {
        promise.reject("deleteFileFailed", e.message)
      }
    }
  }

  @ReactMethod
  fun writeSharedFile(fileName: String, contents: String, promise: Promise) {
    try {
      // Files go into the shared subdirectory of the cache, created on first use; mkdirs returning
      // false while the directory is absent means it could not be created.
      val directory = File(reactContext.cacheDir, SHARED_FILES_DIRECTORY)
      if (!directory.exists() && !directory.mkdirs()) {
        promise.reject("writeSharedFileFailed", "Could not create ${directory.absolutePath}")
        return
      }
      val file = File(directory, fileName)
      // Canonical paths resolve .. segments and symbolic links, so a name like ../x is refused;
      // the appended separator also refuses a name that resolves to the directory itself, such as
      // ".", or to a sibling such as ../shared2/x.
      if (!file.canonicalPath.startsWith(directory.canonicalPath + File.separator)) {
        promise.reject(
          "writeSharedFileFailed",
          "fileName must resolve inside the shared directory",
        )
        return
      }
      // writeText encodes in UTF-8 and replaces any existing file of the same name.
      file.writeText(contents)
      promise.resolve(file.absolutePath)
    } catch (e: Exception) {
      promise.reject("writeSharedFileFailed", e.message)
    }
  }

  @ReactMethod
  fun shareFile(
    path: String,
    mimeType: String,
    subject: String?,
    message: String?,
    recipient: String?,
    promise: Promise
  ) {
    try {
      // FileProvider.getUriForFile throws IllegalArgumentException for a file outside the roots
      // configured for the authority, which the catch turns into a shareFileFailed rejection.
      val file = File(path)
      if (!file.exists()) {
        promise.reject("shareFileFailed", "No file at $path")
        return
      }
      // The authority is the package name plus SHARE_FILE_PROVIDER_SUFFIX, and it has to match a
      // FileProvider declared for this app.
      val authority = "${reactContext.packageName}.$SHARE_FILE_PROVIDER_SUFFIX"
      val uri = FileProvider.getUriForFile(reactContext, authority, file)
      val sendIntent = Intent(Intent.ACTION_SEND).apply {
        type = mimeType
        putExtra(Intent.EXTRA_STREAM, uri)
        // FileProvider uris with ACTION_SEND only reach the chooser's target
        // when they are mirrored into the intent's ClipData
        clipData = ClipData.newUri(reactContext.contentResolver, file.name, uri)
        // Grants the receiving app temporary read access to the uri.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (subject != null) putExtra(Intent.EXTRA_SUBJECT, subject)
        if (message != null) putExtra(Intent.EXTRA_TEXT, message)
        // EXTRA_EMAIL takes a String array, so the single recipient is wrapped in one.
        if (recipient != null) putExtra(Intent.EXTRA_EMAIL, arrayOf(recipient))
      }
      // A null title leaves the chooser with the system's default title.
      val chooser = Intent.createChooser(sendIntent, null).apply {
        // Started from the application context, so the chooser needs its own task
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      }
      reactContext.startActivity(chooser)
      // Resolves once the chooser has been started; it does not report which app, if any, the user
      // picked.
      promise.resolve(null)
    } catch (e: Exception) {
      promise.reject("shareFileFailed", e.message)
    }
  }

  @ReactMethod
  fun clearSharedFiles(promise: Promise) {
    moduleScope.launch(Dispatchers.IO) {
      try {
        // Only the contents of each directory are deleted, not the directories themselves;
        // listFiles returns null for a directory that does not exist, and that directory is
        // skipped.
        SHARED_FILE_DIRECTORIES.forEach { directory ->
          File(reactContext.cacheDir, directory).listFiles()?.forEach { file ->
            file.deleteRecursively()
          }
        }
        promise.resolve(null)
      } catch (e: Exception) {
        promise.reject("clearSharedFilesFailed", e.message)
      }
    }
  }

  private val activityEventListener = object : BaseActivityEventListener() {
    override fun onActivityResult(
      activity: Activity,
      requestCode: Int,
      resultCode: Int,
      data: Intent?
    ) {
      super.onActivityResult(activity, requestCode, resultCode, data)
      // Results for other request codes are ignored, as are results that arrive when no pick is
      // pending.
      if (requestCode != REQ_CODE_PICK_FILE) return
      val pending = takePendingFilePick() ?: return
      val uri = data?.data
      // A cancelled picker or a result with no uri resolves null rather than rejecting, so
      // JavaScript can tell a user's cancel from an error.
      if (resultCode != Activity.RESULT_OK || uri == null) {
        pending.promise.resolve(null)
        return
      }
      // Reading the file moves off the thread that delivers activity results and onto the IO
      // dispatcher.
      moduleScope.launch(Dispatchers.IO) { resolvePickedFile(uri, pending) }
    }
  }

  private val lifecycleEventListener = object : LifecycleEventListener {
    override fun onHostResume() {}
    override fun onHostPause() {}
    // A pick still pending when the host is destroyed is rejected, freeing the slot so a new pick
    // can start after the activity is recreated.
    override fun onHostDestroy() {
      takePendingFilePick()?.promise?.reject(
        PICK_FILE_ERROR_NO_ACTIVITY,
        "The document picker was interrupted",
      )
    }
  }

  /**
   * Holds the caller's promise and the byte limit between launching the picker and receiving its
   * result.
   */
  private class PendingFilePick(val promise: Promise, val maxBytes: Int)

  /**
   * Read and written only under synchronized(this) in pickRecoveryFile and takePendingFilePick;
   * null means no pick is outstanding.
   */
  @Volatile
  private var pendingFilePick: PendingFilePick? = null

  /**
   * Kotlin runs property initializers and init blocks in declaration order, so this block, placed
   * after both listeners, registers fully built objects; onCatalystInstanceDestroy removes them
   * again.
   */
  init {
    EventEmitter.init(reactContext)
    reactContext.addActivityEventListener(activityEventListener)
    reactContext.addLifecycleEventListener(lifecycleEventListener)
  }

  companion object {
    private const val ERROR_NO_ACTIVITY = "noCurrentActivity"
    /**
     * Request code passed to startActivityForResult for the document picker and matched in
     * onActivityResult.
     */
    private const val REQ_CODE_PICK_FILE = 513
    /**
     * Picker rejection codes: NO_ACTIVITY also covers a pick already in progress, a failed launch
     * and an interruption; TOO_LARGE covers the byte limit; UNREADABLE covers open, read and
     * decode failures.
     */
    private const val PICK_FILE_ERROR_NO_ACTIVITY = "PickFileNoActivity"
    private const val PICK_FILE_ERROR_TOO_LARGE = "PickFileTooLarge"
    private const val PICK_FILE_ERROR_UNREADABLE = "PickFileUnreadable"
    // Subdirectory of the cache dir holding files written for sharing
    private const val SHARED_FILES_DIRECTORY = "shared"
    // Cache subdirectories emptied by clearSharedFiles
    private val SHARED_FILE_DIRECTORIES = listOf(SHARED_FILES_DIRECTORY, Environment.DIRECTORY_DOWNLOADS)
    /**
     * Appended to the package name to form the FileProvider authority used in shareFile.
     */
    private const val SHARE_FILE_PROVIDER_SUFFIX = "zengoshare.fileprovider"
  }
}
