package com.weldador.start

import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import kotlin.system.exitProcess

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
    val session = Session { println(it) }
    generateSequence(::readLine).forEach { session.line(it) }
    session.end()
  }
}
