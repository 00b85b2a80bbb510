/*
 * Stand-in for Play in-app review (the flow belongs to the Play Store app): requesting the flow
 * succeeds with a ReviewInfo, and launching it completes.
 */
package com.google.android.play.core.review

import android.app.Activity
import android.content.Context
import android.util.Log

class ReviewInfo internal constructor(val packageName: String)

/** A completed, successful task: listeners run as they are added. */
class Task<T> internal constructor(val result: T) {
  val isSuccessful = true

  fun addOnCompleteListener(listener: (Task<T>) -> Unit): Task<T> {
    listener(this)
    return this
  }

  fun addOnFailureListener(listener: (Exception) -> Unit): Task<T> = this
}

class ReviewManager internal constructor(private val context: Context) {
  fun requestReviewFlow() = Task(ReviewInfo(context.packageName))

  fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Unit> {
    Log.i("ReviewManager", "review flow shown for ${reviewInfo.packageName}")
    return Task(Unit)
  }
}

object ReviewManagerFactory {
  @JvmStatic
  fun create(context: Context) = ReviewManager(context)
}
