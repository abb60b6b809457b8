/*
 * Shows a scrollable tips screen as a Compose extension on ComponentActivity, so its click
 * handlers can use the activity to start other screens and show the consent form. Content runs top
 * to bottom: a header, body text, a full-width button that opens a fixed tel: URI, then a footer
 * row with two text buttons. The privacy button reopens the consent options form and, when it
 * closes, pushes the current ad permission into the application-wide adsEnabled holder. The
 * acknowledgements button sets the licenses screen title, then launches that screen.
 */
package com.galnorex.groningen112.tips

import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.ShapeDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galnorex.groningen112.Groningen112Application
import com.galnorex.groningen112.R
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import timber.log.Timber

/**
 * The caller owns scrollState, so it can read or restore the scroll position; padding is the
 * caller's inset, applied before the fixed 16 dp margin.
 */
@Composable
fun ComponentActivity.TipsView(padding: PaddingValues, scrollState: ScrollState) {
    // verticalScroll sits on the outer Box, so the whole column, footer included, scrolls when the
    // text is taller than the screen.
    Box(modifier = Modifier
        .verticalScroll(scrollState)
        .fillMaxSize()) {
        // Both paddings add up, so with a 56 dp top inset the header starts 72 dp from the top.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(padding)
                .padding(16.dp)
        ) {
            Text(
                text = stringResource(id = R.string.tip_header),
                fontWeight = FontWeight.SemiBold,
                fontSize = 20.sp,
            )
            Text(
                text = stringResource(id = R.string.tip_text),
                modifier = Modifier.padding(vertical = 16.dp),
            )
            // If no installed app handles tel: URIs, startActivity throws
            // ActivityNotFoundException.
            OutlinedButton(
                onClick = {
                    this@TipsView.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("tel:31600000000")))
                },
                modifier = Modifier.fillMaxWidth(),
                shape = ShapeDefaults.Small
            ) {
                Text(stringResource(id = R.string.tip_button))
            }
            // Aligning the two children CenterStart and CenterEnd puts them at opposite ends of
            // one row.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 48.dp, bottom = 24.dp)
            ) {
                // adsEnabled is refreshed on every close, even when the form failed, so it always
                // follows the stored consent state; postValue hands the value to observers
                // asynchronously.
                TextButton(
                    onClick = {
                        UserMessagingPlatform.showPrivacyOptionsForm(this@TipsView) { formError: FormError? ->
                            Groningen112Application.instance.adsEnabled.postValue(UserMessagingPlatform.getConsentInformation(this@TipsView).canRequestAds())
                            if (formError != null)
                                Timber.w ("Updating privacy settings failed with $formError")
                        }
                    },
                    modifier = Modifier.align(Alignment.CenterStart),
                    colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.onSurfaceVariant),
                ) {
                    Text(
                        text = stringResource(id = R.string.privacy_settings),
                    )
                }
                // The title is set through a static call before startActivity, so the licenses
                // screen opens under the localized acknowledgements string.
                TextButton(
                    onClick = {
                        OssLicensesMenuActivity.setActivityTitle(
                            this@TipsView.getString(R.string.acknowledgements)
                        )
                        this@TipsView.startActivity(
                            Intent(this@TipsView, OssLicensesMenuActivity::class.java)
                        )
                    },
                    modifier = Modifier.align(Alignment.CenterEnd),
                    colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.onSurfaceVariant),
                ) {
                    Text(
                        text = stringResource(id = R.string.acknowledgements),
                    )
                }
            }
        }
    }
}
