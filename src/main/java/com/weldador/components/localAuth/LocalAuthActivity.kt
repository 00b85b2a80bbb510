/*
 * Shows a system prompt that accepts weak biometrics or the device PIN, pattern or password, using
 * the title, subtitle and description passed in the intent extras. The prompt callback reports the
 * outcome in two ways: it calls LocalAuthService.onSuccess or onFailure directly, and it sets the
 * activity result, adding error code and message extras on failure. The activity finishes after
 * either outcome, so each instance serves a single prompt.
 */
package com.weldador.components.localAuth

import android.content.Intent
import android.os.Bundle
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.Executor

/**
 * Activity that shows the BiometricPrompt and reports the outcome to [LocalAuthService].
 */
class LocalAuthActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // The main executor makes the prompt callbacks run on the UI thread, which is where
        // setResult and finish are then called.
        val executor = ContextCompat.getMainExecutor(this)
        val biometricPrompt = getBiometricPrompt(this, executor)
        
        // Extras that are missing fall back to empty strings, not null.
        val title = intent.getStringExtra(LocalAuthService.EXTRA_TITLE) ?: ""
        val subtitle = intent.getStringExtra(LocalAuthService.EXTRA_SUBTITLE) ?: ""
        val desc = intent.getStringExtra(LocalAuthService.EXTRA_DESC) ?: ""
        
        // Because DEVICE_CREDENTIAL is allowed, the builder needs no negative button text, since
        // the system offers the credential fallback instead.
        val allowedAuthenticators = DEVICE_CREDENTIAL or BIOMETRIC_WEAK
        
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setSubtitle(subtitle)
            .setDescription(desc)
            .setAllowedAuthenticators(allowedAuthenticators)
            .setConfirmationRequired(false)
            .build()
        
        biometricPrompt.authenticate(promptInfo)
    }

    private fun getBiometricPrompt(activity: FragmentActivity, executor: Executor): BiometricPrompt {
        return BiometricPrompt(activity, executor, object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                setResult(RESULT_OK)
                LocalAuthService.onSuccess()
                finish()
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                
                val resultIntent = Intent()
                val errMessage = errString.toString()
                // Cancel and lockout map to named codes. Any other error, such as ERROR_TIMEOUT,
                // is passed on as its integer value written as text.
                val errCode = when (errorCode) {
                    BiometricPrompt.ERROR_USER_CANCELED -> "CanceledByUser"
                    BiometricPrompt.ERROR_LOCKOUT -> "Lockout"
                    else -> errorCode.toString()
                }
                
                resultIntent.putExtra(LocalAuthService.EXTRA_ERR_CODE, errCode)
                resultIntent.putExtra(LocalAuthService.EXTRA_ERR_MESSAGE, errMessage)
                setResult(RESULT_CANCELED, resultIntent)
                LocalAuthService.onFailure(errCode, errMessage)
                finish()
            }
        })
    }
}
