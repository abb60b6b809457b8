/*
 * Embeds a YouTube player in Compose and cues, without playing, the video id parsed from a URL or
 * a bare id. parseYoutubeId tries a v query parameter first, then the short, /v/ and /embed/ URL
 * patterns, and otherwise keeps the input; the view is released when it leaves composition.
 */
package com.galnorex.groningen112.utils

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import java.util.regex.Pattern

@Composable
fun YoutubeView(video: String, modifier: Modifier = Modifier) {
    // Keyed on video, so parsing reruns only when the string changes.
    val videoId = remember(video) {
        parseYoutubeId(video)
    }
    // AndroidView runs update right after factory too, so the video is cued there alone.
    AndroidView(factory = { ctx -> YouTubePlayerView(ctx) }, modifier = modifier, update = { view ->
        view.getYouTubePlayerWhenReady(youTubePlayerCallback { youTubePlayer ->
            youTubePlayer.cueVideo(videoId, startSeconds = 0f)
        })
    }, onRelease = { view -> view.release() })
}

private fun youTubePlayerCallback(cb: (YouTubePlayer) -> Unit) = object : YouTubePlayerCallback {
    override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
        cb(youTubePlayer)
    }
}

/**
 * Group 3 of each pattern is the path segment after the prefix, up to the first question mark.
 */
private val videoMatchers = listOf(
    Pattern.compile("(https?://)?(www\\.)?youtu\\.be/([^?]+).*", Pattern.CASE_INSENSITIVE),
    Pattern.compile("(https?://)?(www\\.)?youtube\\.com/v/([^?]+).*", Pattern.CASE_INSENSITIVE),
    Pattern.compile("(https?://)?(www\\.)?youtube\\.com/embed/([^?]+).*", Pattern.CASE_INSENSITIVE),
)

private fun parseYoutubeId(input: String): String {
    val uri = try {
        Uri.parse(input)
    } catch (e: Throwable) {
        // If parsing throws, any query part is stripped, e.g. abc?t=1 gives abc.
        return input.substringBefore("?").substringBefore("&")
    }
    return uri.getQueryParameter("v")
        ?: videoMatchers.firstNotNullOfOrNull {
            it.matcher(input).let { matcher ->
                if (matcher.matches()) {
                    matcher.group(3)
                } else {
                    null
                }
            }
        }
        ?: input
}
