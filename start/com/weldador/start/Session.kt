package com.weldador.start

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidkeystore.AndroidKeyStoreProvider
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkResult
import com.facebook.react.bridge.Promise
import com.google.firebase.messaging.RemoteMessage
import com.weldador.MainActivity
import com.weldador.MainApplication
import com.weldador.components.localAuth.LocalAuthActivity
import com.weldador.push.PushMessagingService
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowLooper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import java.io.File
import java.util.concurrent.TimeUnit

/** The JS side of one call: how its promise settled. */
class JsPromise : Promise {
  @Volatile var settled = false
    private set
  var value: Any? = null
    private set
  var code: String? = null
    private set
  var message: String? = null
    private set

  override fun resolve(value: Any?) = settle(value, null, null)

  override fun reject(code: String, message: String?) = settle(null, code, message)

  override fun reject(throwable: Throwable) = settle(null, throwable.javaClass.simpleName, throwable.message)

  @Synchronized
  private fun settle(value: Any?, code: String?, message: String?) {
    if (settled) return
    this.value = value
    this.code = code
    this.message = message
    settled = true
  }

  override fun toString() = if (code != null) "reject $code $message" else "resolve ${json(value)}"
}

/** JSON as JS receives a native value: maps, lists, strings, numbers, booleans and null. */
fun json(value: Any?): String = when (value) {
  null -> "null"
  is String -> JSONObject.quote(value).replace("\\/", "/")
  is Map<*, *> -> value.entries.joinToString(",", "{", "}") { "${JSONObject.quote(it.key.toString())}:${json(it.value)}" }
  is Iterable<*> -> value.joinToString(",", "[", "]") { json(it) }
  else -> value.toString()
}

/**
 * The device and the JS app around the app: boots it as Android would (host setup, MainApplication,
 * MainActivity), then runs lines: `Module.method [JSON args]` calls the native module as the bridge
 * does, and `!` lines are what the OS, the user or a service does. What the device then shows is
 * printed: events sent to JS, started activities and posted notifications.
 */
class Session(private val print: (String) -> Unit) {
  val app = bootApplication()
  /** The manifest's launcher entry, as the OS reads it. */
  private val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
  private val main: ActivityController<MainActivity>
  val activity: MainActivity get() = main.get()
  private val pending = mutableListOf<Pair<String, JsPromise>>()
  private var resultRequest: Pair<Intent, Int>? = null
  private var authActivity: ActivityController<LocalAuthActivity>? = null
  private val notificationsShown = mutableSetOf<Notification>()
  private val pushService by lazy { Robolectric.buildService(PushMessagingService::class.java).create().get() }

  init {
    setUpHost()
    app.reactHost.jsEventHandler = { name, data -> print("event $name ${json(data)}") }
    @Suppress("UNCHECKED_CAST")
    main = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<MainActivity>, launch).setup()
    showDevice()
  }

  /** Runs one line; returns the promise of a call. */
  fun line(text: String): JsPromise? {
    val line = text.trim()
    if (line.isEmpty() || line.startsWith("#")) return null
    val head = line.substringBefore(' ')
    val rest = line.substringAfter(' ', "").trim()
    var promise: JsPromise? = null
    try {
      if (head.startsWith("!")) hostEvent(head.substring(1), rest) else promise = call(head, rest)
    } catch (t: Throwable) {
      print("crash ${t.javaClass.name}: ${t.message}")
    }
    settle(promise)
    return promise
  }

  private fun call(name: String, args: String): JsPromise {
    val promise = JsPromise()
    pending.add(name to promise)
    app.reactHost.callNativeModule(name.substringBefore('.'), name.substringAfter('.'), JSONArray(args.ifEmpty { "[]" }), promise)
    return promise
  }

  /** Runs the main looper and waits for the modules' coroutine work, until the call settles or waits on the device. */
  private fun settle(promise: JsPromise?) {
    val deadline = System.currentTimeMillis() + 60_000
    do {
      ShadowLooper.idleMainLooper()
      showDevice()
      if (promise?.settled == true || resultRequest != null || authActivity != null || !coroutinesRunning()) break
      Thread.sleep(5)
    } while (System.currentTimeMillis() < deadline)
    ShadowLooper.idleMainLooper()
    pending.removeAll { (name, p) -> p.settled.also { if (it) print("$name: $p") } }
  }

  /** Whether a native module's coroutine scope has work that has not finished. */
  private fun coroutinesRunning() = app.reactHost.nativeModules.any { module ->
    module.javaClass.declaredFields.filter { CoroutineScope::class.java.isAssignableFrom(it.type) }.any { field ->
      field.isAccessible = true
      (field.get(module) as CoroutineScope).coroutineContext[Job]!!.children.any { it.isActive }
    }
  }

  private fun hostEvent(event: String, args: String) {
    when (event) {
      "result" -> activityResult(args)
      "permission" -> permissionAnswer(args)
      "biometric" -> if (args == "success") ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        else ShadowBiometricPrompt.authenticateCurrentSessionWithError(args.substringAfter("error").trim().toInt(), "error")
      "push" -> pushService.onMessageReceived(RemoteMessage.Builder("app@push").setData(toStrings(JSONObject(args))).build())
      "deeplink" -> {
        val status = DeepLinkResult.Status.valueOf(args.substringBefore(' '))
        val link = args.substringAfter(' ', "").takeIf { it.isNotEmpty() }?.let { DeepLink(JSONObject(it)) }
        AppsFlyerLib.getInstance().onDeepLinkResolved(DeepLinkResult(link, status))
      }
      "background" -> {
        main.pause().stop()
        setProcessImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED)
      }
      "foreground" -> {
        setProcessImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
        main.start().resume()
      }
      "intent" -> main.newIntent(Intent(launch).putExtras(toBundle(JSONObject(args.ifEmpty { "{}" }))))
      else -> throw IllegalArgumentException("Unknown host event !$event")
    }
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
  }

  /** `!result ok FILE` returns the file as a picked document; `!result cancel` cancels. */
  private fun activityResult(args: String) {
    val (intent, _) = resultRequest ?: throw IllegalStateException("No activity is waiting for a result")
    resultRequest = null
    val data = if (args.startsWith("ok")) {
      val file = File(args.substringAfter("ok").trim()).absoluteFile
      Intent().setData(Uri.parse("content://$DOCUMENTS/${Uri.encode(file.path)}"))
    } else null
    shadowOf(activity).receiveResult(intent, if (data != null) Activity.RESULT_OK else Activity.RESULT_CANCELED, data)
  }

  /** `!permission 201 granted|denied|none`: the user's answer in the permission dialog the app opened. */
  private fun permissionAnswer(args: String) {
    val (intent, requestCode) = resultRequest ?: throw IllegalStateException("No permission was asked for")
    check(args.substringBefore(' ').toInt() == requestCode) { "The app asked with request code $requestCode" }
    resultRequest = null
    val answer = args.substringAfter(' ')
    val permissions = if (answer == "none") arrayOf<String>() else intent.getStringArrayExtra(PERMISSION_NAMES)!!
    if (answer == "granted") shadowOf(app).grantPermissions(*permissions) else shadowOf(app).denyPermissions(*permissions)
    val results = IntArray(permissions.size) { if (answer == "granted") PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
    val data = Intent().putExtra(PERMISSION_NAMES, permissions).putExtra(PERMISSION_RESULTS, results)
    shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, data)
  }

  private fun setProcessImportance(importance: Int) {
    val info = ActivityManager.RunningAppProcessInfo(app.packageName, android.os.Process.myPid(), arrayOf(app.packageName))
    info.importance = importance
    shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(info))
  }

  /** Prints what the device shows since the last look, and runs the activities that the app starts. */
  private fun showDevice() {
    while (true) {
      val started = shadowOf(app).nextStartedActivity ?: break
      print("activity ${describe(started)}")
    }
    shadowOf(activity).nextStartedActivityForResult?.takeIf { it.requestCode >= 0 }?.let { started ->
      if (started.intent.component?.className == LocalAuthActivity::class.java.name) {
        authActivity = Robolectric.buildActivity(LocalAuthActivity::class.java, started.intent).setup()
      }
      resultRequest = started.intent to started.requestCode
    }
    authActivity?.let { auth ->
      if (auth.get().isFinishing) {
        authActivity = null
        resultRequest = null
        val shadow = shadowOf(auth.get())
        shadowOf(activity).receiveResult(auth.intent, shadow.resultCode, shadow.resultIntent)
        auth.destroy()
      }
    }
    val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
    notifications.filter { notificationsShown.add(it) }.forEach {
      print("notification \"${it.extras.getCharSequence(Notification.EXTRA_TITLE)}\" \"${it.extras.getCharSequence(Notification.EXTRA_TEXT)}\" " +
        "color=#${Integer.toHexString(it.color)} tap=${it.contentIntent?.let { tap -> describe(shadowOf(tap).savedIntent) }}")
    }
  }

  /** Ends the session as the OS does when the app's task goes: the activity, then the instance. */
  fun end() {
    main.pause().stop().destroy()
    app.reactHost.destroy()
    pending.forEach { (name, _) -> print("$name: never settled") }
  }

  private fun setUpHost() {
    Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
    Robolectric.setupContentProvider(PickedDocuments::class.java, DOCUMENTS)
    setProcessImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
  }

  companion object {
    private const val DOCUMENTS = "com.weldador.start.documents"
    private const val PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
    private const val PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS"

    /**
     * Does what the OS does before the app's process runs (the Android keystore, the install-time
     * permissions that the manifest asks for), then creates MainApplication. Needs
     * @LazyApplication(ON), so that Robolectric creates the application only here.
     */
    fun bootApplication(): MainApplication {
      AndroidKeyStoreProvider.install()
      val instrumentation = Shadow.extract<ShadowInstrumentation>(ShadowInstrumentation.getInstrumentation())
      ShadowInstrumentation::class.java.getDeclaredMethod("grantPermissions", Array<String>::class.java)
        .apply { isAccessible = true }.invoke(instrumentation, arrayOf(Manifest.permission.INTERNET))
      return RuntimeEnvironment.getApplication() as MainApplication
    }

    fun describe(intent: Intent): String = listOfNotNull(
      intent.action,
      intent.component?.let { "component=${it.shortClassName}" },
      intent.data?.let { "data=$it" },
      intent.type?.let { "type=$it" },
      intent.flags.takeIf { it != 0 }?.let { "flags=0x${Integer.toHexString(it)}" },
      intent.extras?.let { "extras=${describe(it)}" },
    ).joinToString(" ")

    private fun describe(extras: Bundle): String = extras.keySet().sorted().joinToString(", ", "{", "}") { key ->
      @Suppress("DEPRECATION")
      when (val value = extras.get(key)) {
        is Intent -> "$key=[${describe(value)}]"
        is Bundle -> "$key=${describe(value)}"
        is Array<*> -> "$key=${value.contentToString()}"
        else -> "$key=$value"
      }
    }

    private fun toStrings(values: JSONObject) = values.keys().asSequence().associateWith { values.get(it).toString() }

    private fun toBundle(values: JSONObject) = Bundle().apply { toStrings(values).forEach { (k, v) -> putString(k, v) } }
  }
}

/** The device's document provider: serves a picked file by its path, with its name. */
class PickedDocuments : ContentProvider() {
  private fun file(uri: Uri) = File(Uri.decode(uri.lastPathSegment))

  override fun onCreate() = true

  override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
    MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf(file(uri).name, file(uri).length())) }

  override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
    ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)

  override fun getType(uri: Uri) = "application/octet-stream"
  override fun insert(uri: Uri, values: ContentValues?): Uri? = null
  override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
  override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
