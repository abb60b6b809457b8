/*
 * Shows AdMob ads in Compose and gathers the user consent that decides whether they appear. The
 * two public composables only pick an AdType. The private view turns that type into an ad size and
 * unit ID, and it builds an AdView only while the application's adsEnabled LiveData is true. The
 * consent extension suspends until the consent flow ends and posts canRequestAds to that same
 * LiveData, so shown ad views appear or disappear as consent changes.
 */
package com.galnorex.groningen112.utils

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import com.galnorex.groningen112.Constants
import com.galnorex.groningen112.Groningen112Application
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.job
import timber.log.Timber
import kotlin.coroutines.coroutineContext

@Composable
fun AdMobBanner(modifier: Modifier = Modifier) {
    AdMobView(AdType.Banner, modifier)
}

@Composable
fun AdMobBlock(modifier: Modifier = Modifier) {
    AdMobView(AdType.Block, modifier)
}

@Composable
private fun AdMobView(type: AdType, modifier: Modifier) {
    val adsEnabled by Groningen112Application.instance.adsEnabled.observeAsState(false)

    val adSize = when (type) {
        AdType.Banner -> AdSize.BANNER
        AdType.Block -> AdSize.MEDIUM_RECTANGLE
    }
    val adId = when (type) {
        AdType.Banner -> Constants.BANNER_AD_ID
        AdType.Block -> Constants.BLOCK_AD_ID
    }

    // The height comes from the ad size even when ads are off, so the slot keeps its space and the
    // layout does not shift when ads switch on.
    Box(
        modifier
            .background(MaterialTheme.colorScheme.background)
            .height(adSize.height.dp),
        contentAlignment = Alignment.Center
    ) {
        if (adsEnabled) {
            // The factory runs when the view is first created, not on each recomposition, so each
            // shown view loads its ad once.
            AndroidView(
                factory = { context ->
                    AdView(context).apply {
                        setAdSize(adSize)
                        adUnitId = adId
                        loadAd(AdRequest.Builder().build())
                    }
                }
            )
        }
    }
}

suspend fun ConsentInformation.showConsentForm(context: ComponentActivity) {
    // The deferred is a child of the caller's job, so cancelling the caller also ends this wait.
    val consentResult = CompletableDeferred<Unit>(coroutineContext.job)

    requestConsentInfoUpdate(
        context,
        ConsentRequestParameters.Builder().build(),
        {
            // The form is shown only while the activity is resumed. Otherwise the deferred is
            // cancelled, and await then throws a CancellationException to the caller.
            if (context.lifecycle.currentState == Lifecycle.State.RESUMED) {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(context) { loadAndShowError ->
                    // Consent has been gathered.
                    Groningen112Application.instance.adsEnabled.postValue(canRequestAds())
                    if (loadAndShowError != null) {
                        Timber.w("Consent denied for AdMobBanner: %s", loadAndShowError)
                    }
                    consentResult.complete(Unit)
                }
            } else {
                consentResult.cancel()
            }
        },
        {
            // Consent gathering failed.
            Timber.e("Getting consent errored for AdMobBanner: %s", it)
            // A failed update still completes normally, so the caller goes on and adsEnabled is
            // left as it was.
            consentResult.complete(Unit)
        }
    )

    // Suspends until one of the callbacks above completes or cancels the deferred.
    consentResult.await()
}
