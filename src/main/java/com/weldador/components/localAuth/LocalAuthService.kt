/*
 * Runs one local authentication at a time for a React Native caller and holds the caller's Promise
 * until the outcome is known. authenticate stores the promise, registers a result listener and
 * starts LocalAuthActivity. onSuccess and onFailure are called by that activity's prompt callback
 * or by the listener; each clears the stored promise, unregisters the listener, then resolves or
 * rejects. Because the field is cleared before the promise is settled, a second report for the
 * same request finds nothing left to settle.
 */
package com.weldador.components.localAuth

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.facebook.react.bridge.BaseActivityEventListener
import com.facebook.react.bridge.Promise
import com.weldador.MainApplication

class LocalAuthService {
    companion object {
        private const val REQ_CODE_CONFIRM_DEVICE_CREDENTIALS = 257
        private const val REQ_CODE_CONFIRM_BIOMETRICS = 258

        // Intent extra keys
        const val EXTRA_TITLE = "title"
        const val EXTRA_SUBTITLE = "subtitle"
        const val EXTRA_DESC = "desc"
        const val EXTRA_ERR_CODE = "errCode"
        const val EXTRA_ERR_MESSAGE = "errMessage"

        /**
         * Holds the single pending request. It is non-null from authenticate until onSuccess or
         * onFailure runs, and while set it blocks new requests.
         */
        private var mAuthPromise: Promise? = null

        private val activityEventListener = object : BaseActivityEventListener() {
            override fun onActivityResult(
                activity: Activity,
                requestCode: Int,
                resultCode: Int,
                data: Intent?
            ) {
                super.onActivityResult(activity, requestCode, resultCode, data)

                // Results with any other request code belong to other activities and are ignored.
                if (requestCode != REQ_CODE_CONFIRM_DEVICE_CREDENTIALS && requestCode != REQ_CODE_CONFIRM_BIOMETRICS) {
                    return
                }

                if (resultCode == Activity.RESULT_OK) {
                    onSuccess()
                    return
                }

                // If the result intent or its extras are missing, the promise is rejected with an
                // empty code and an empty message.
                val errCode = data?.getStringExtra(EXTRA_ERR_CODE) ?: ""
                val errMessage = data?.getStringExtra(EXTRA_ERR_MESSAGE) ?: ""
                onFailure(errCode, errMessage)
            }
        }

        fun authenticate(
            activity: AppCompatActivity,
            title: String,
            subtitle: String,
            desc: String,
            authPromise: Promise,
        ) {
            // While a request is pending, the new promise is rejected with "MultipleRequests" and
            // the first request is left untouched.
            if (mAuthPromise != null) {
                authPromise.reject("MultipleRequests", "")
                return
            }

            mAuthPromise = authPromise

            try {
                val context = MainApplication.applicationContext()
                try {
                    // Failures to register the listener are swallowed, because the activity's
                    // callback still settles the promise directly.
                    context?.addActivityEventListener(activityEventListener)
                } catch (ignored: Exception) {
                }

                // Launch the LocalAuthActivity
                val intent = Intent(activity, LocalAuthActivity::class.java).apply {
                    putExtra(EXTRA_TITLE, title)
                    putExtra(EXTRA_SUBTITLE, subtitle)
                    putExtra(EXTRA_DESC, desc)
                }
                activity.startActivityForResult(intent, REQ_CODE_CONFIRM_BIOMETRICS)
            } catch (e: Exception) {
                // If launching throws, the pending slot is freed so later requests are not
                // blocked, and the caller's promise is rejected.
                val promise = mAuthPromise
                mAuthPromise = null
                promise?.reject("AuthenticationError", "Failed to launch authentication: ${e.message}")
            }
        }

        fun onSuccess() {
            // The promise is taken and the field nulled first, so a repeated call does nothing,
            // for example when the listener fires after the activity has already reported.
            val promise = mAuthPromise
            mAuthPromise = null

            MainApplication.applicationContext()?.removeActivityEventListener(activityEventListener)
            promise?.resolve(true)
        }

        fun onFailure(code: String, message: String) {
            val promise = mAuthPromise
            mAuthPromise = null

            MainApplication.applicationContext()?.removeActivityEventListener(activityEventListener)
            promise?.reject(code, message)
        }
    }
}
