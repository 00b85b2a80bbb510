package com.weldador

import android.net.Uri
import com.facebook.react.bridge.WritableMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

class FilesTest : RunningApp() {
  private fun write(name: String, contents: String) = "RNAppBridge.writeSharedFile [\"$name\",\"$contents\"]"

  @Test
  fun sharedFilesAreWrittenSharedDeletedAndCleared() {
    val cache = resolved("RNAppBridge.getCacheDirectoryPath []") as String
    assertEquals(session.app.cacheDir.absolutePath, cache)
    val path = resolved(write("r.txt", "hello")) as String
    assertEquals("$cache/shared/r.txt", path)
    assertEquals("hello", File(path).readText())
    rejected(write("../shared-x", "y"), "writeSharedFileFailed")

    assertNull(resolved("RNAppBridge.shareFile [\"$path\",\"text/plain\",\"Subj\",\"Msg\",\"a@b.c\"]"))
    val shown = printed("activity android.intent.action.CHOOSER").single()
    assertTrue(shown, shown.contains("android.intent.action.SEND type=text/plain flags=0x1"))
    assertTrue(shown, shown.contains("android.intent.extra.STREAM=content://com.weldador.zengoshare.fileprovider/shared/r.txt"))
    assertTrue(shown, shown.contains("android.intent.extra.SUBJECT=Subj") && shown.contains("android.intent.extra.TEXT=Msg"))
    assertTrue(shown, shown.contains("android.intent.extra.EMAIL=[a@b.c]"))
    val uri = Uri.parse("content://com.weldador.zengoshare.fileprovider/shared/r.txt")
    assertEquals("hello", session.app.contentResolver.openInputStream(uri)!!.reader().readText())
    rejected("RNAppBridge.shareFile [\"$cache/none.txt\",\"text/plain\",null,null,null]", "shareFileFailed")

    assertEquals(true, resolved("RNAppBridge.deleteFile [\"$path\"]"))
    assertEquals(false, resolved("RNAppBridge.deleteFile [\"$path\"]"))
    resolved(write("a.txt", "1"))
    File(session.app.cacheDir, "Download").apply { mkdirs() }.resolve("b.txt").writeText("2")
    assertNull(resolved("RNAppBridge.clearSharedFiles []"))
    assertEquals(listOf<String>(), File(cache, "shared").list()!!.toList() + File(cache, "Download").list()!!.toList())
  }

  @Test
  fun aPickedRecoveryFileIsReadWithinItsLimit() {
    val file = File(session.app.filesDir, "recovery.json").apply { writeText("{\"k\":\"é\"}") }
    val pick = call("RNAppBridge.pickRecoveryFile [1024]")
    assertTrue(printed("activity").single().startsWith("activity android.intent.action.OPEN_DOCUMENT"))
    rejected("RNAppBridge.pickRecoveryFile [1024]", "PickFileNoActivity")
    host("!result ok $file")
    assertEquals(mapOf("fileName" to "recovery.json", "content" to "{\"k\":\"é\"}"), pick.value as WritableMap?)

    val tooLarge = call("RNAppBridge.pickRecoveryFile [4]")
    host("!result ok $file")
    assertEquals("PickFileTooLarge", tooLarge.code)

    val binary = File(session.app.filesDir, "key.bin").apply { writeBytes(byteArrayOf(0xff.toByte(), 0xfe.toByte(), 0x80.toByte())) }
    val unreadable = call("RNAppBridge.pickRecoveryFile [1024]")
    host("!result ok $binary")
    assertEquals("PickFileUnreadable", unreadable.code)

    val cancelled = call("RNAppBridge.pickRecoveryFile [1024]")
    host("!result cancel")
    assertTrue(cancelled.settled)
    assertNull(cancelled.value)
  }
}
