package com.weldador

import androidx.core.content.FileProvider
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.segment.analytics.Analytics
import com.weldador.start.JsPromise
import com.weldador.start.Session
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.atomic.AtomicBoolean

/** Each test starts the app as the start does and talks to it as the JS app and the device do. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
abstract class RunningApp {
  val output = mutableListOf<String>()
  lateinit var session: Session

  @Before
  fun startApp() {
    session = Session { output.add(it) }
  }

  /** Process-wide state outlives Robolectric's per-test Application: cleared after each test. */
  @After
  fun endApp() {
    session.end()
    fun field(c: Class<*>, n: String) = c.getDeclaredField(n).apply { isAccessible = true }
    (field(FileProvider::class.java, "sCache").get(null) as MutableMap<*, *>).clear()
    val owner = ProcessLifecycleOwner.get()
    val c = owner.javaClass
    field(c, "mStartedCounter").setInt(owner, 0)
    field(c, "mResumedCounter").setInt(owner, 0)
    field(c, "mPauseSent").setBoolean(owner, true)
    field(c, "mStopSent").setBoolean(owner, true)
    field(c, "mRegistry").set(owner, LifecycleRegistry(owner))
    (field(Class.forName("androidx.lifecycle.LifecycleDispatcher"), "sInitialized").get(null) as AtomicBoolean).set(false)
    field(Analytics::class.java, "singleton").set(null, null)
    (field(Analytics::class.java, "INSTANCES").get(null) as MutableList<*>).clear()
  }

  fun call(line: String): JsPromise = session.line(line)!!

  fun resolved(line: String): Any? {
    val promise = call(line)
    assertTrue("$line: $promise", promise.settled && promise.code == null)
    return promise.value
  }

  fun rejected(line: String, code: String): String? {
    val promise = call(line)
    assertEquals("$line: $promise", code, promise.code)
    return promise.message
  }

  fun host(line: String) {
    session.line(line)
  }

  fun printed(prefix: String) = output.filter { it.startsWith(prefix) }

  /** Waits up to 5 s for work that a library does on its own threads. */
  fun waitFor(done: () -> Boolean) {
    for (i in 0..500) {
      if (done()) return
      ShadowLooper.idleMainLooper()
      Thread.sleep(10)
    }
  }
}
