package com.weldador.start

import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowLog
import java.io.PrintStream
import kotlin.system.exitProcess

/** The app's log on stdout, with the stack frames of logged exceptions left out. */
private object AppLog : PrintStream(System.out, true) {
  private fun frame(line: String) = line.startsWith("\tat ") || line.matches(Regex("\t\\.\\.\\. \\d+ more"))

  override fun println(line: String?) {
    if (line == null || !frame(line)) super.println(line)
  }

  override fun println(value: Any?) = println(value?.toString())
}

/**
 * The start: boots Robolectric with the app's manifest (which creates MainApplication), then a
 * Session launches MainActivity and runs the lines read on stdin until its end.
 */
fun main() {
  val result = JUnitCore().run(StartSession::class.java)
  result.failures.forEach { System.err.println(it.trace) }
  exitProcess(if (result.wasSuccessful()) 0 else 1)
}

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class StartSession {
  @Test
  fun run() {
    ShadowLog.stream = AppLog
    val session = Session { println(it) }
    generateSequence(::readLine).forEach { session.line(it) }
    session.end()
  }
}
