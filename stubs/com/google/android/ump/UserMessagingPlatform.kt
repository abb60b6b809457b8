// Stands in for the User Messaging Platform (com.google.android.ump:user-messaging-platform), which
// no registry here serves. There is no consent service: ads may not be requested unless a test
// says so, and the info update and the forms call back as the service does when no form is needed.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

object UserMessagingPlatform {
    private val consentInformation = ConsentInformation()

    /** One instance serves the whole process, whatever [context] is given. */
    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = consentInformation

    /** No form is required: [listener] hears of the dismissal, without an error. */
    @JvmStatic
    fun loadAndShowConsentFormIfRequired(
        activity: Activity,
        listener: ConsentForm.OnConsentFormDismissedListener
    ) {
        Handler(Looper.getMainLooper()).post { listener.onConsentFormDismissed(null) }
    }

    /** No form is required: [listener] hears of the dismissal, without an error. */
    @JvmStatic
    fun showPrivacyOptionsForm(
        activity: Activity,
        listener: ConsentForm.OnConsentFormDismissedListener
    ) {
        Handler(Looper.getMainLooper()).post { listener.onConsentFormDismissed(null) }
    }
}

class ConsentInformation internal constructor() {
    /**
     * The test's switch: what [canRequestAds] answers. Nothing here gathers consent, so it stays
     * false unless a test sets it; the app never does.
     */
    var adsAllowed = false

    fun canRequestAds(): Boolean = adsAllowed

    /**
     * Like the service, answers later on the main thread, never within this call. The update
     * always succeeds.
     */
    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onConsentInfoUpdateSuccess: OnConsentInfoUpdateSuccessListener,
        onConsentInfoUpdateFailure: OnConsentInfoUpdateFailureListener
    ) {
        Handler(Looper.getMainLooper()).post { onConsentInfoUpdateSuccess.onConsentInfoUpdateSuccess() }
    }

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(formError: FormError)
    }
}

class ConsentRequestParameters private constructor() {
    class Builder {
        fun build() = ConsentRequestParameters()
    }
}

interface ConsentForm {
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(formError: FormError?)
    }
}

class FormError(val errorCode: Int, val message: String)
