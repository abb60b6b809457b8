package com.galnorex.groningen112.utils.gallery

import android.graphics.Color
import android.os.Bundle
import android.view.Window
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.google.android.material.transition.platform.MaterialContainerTransform
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback

class MediaSliderIntentActivity : MediaSliderActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate, because a window feature can't be requested once content
        // has been added.
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        super.onCreate(savedInstanceState)

        // A missing MEDIA extra gives an empty list, so the arrows stay hidden.
        val files = intent.getStringArrayExtra(MEDIA)?.toMutableList() ?: mutableListOf()
        val leftRightArrowVisible = files.size > 1

        // A missing START extra opens at index 0.
        loadMediaSliderView(
            ArrayList(files),
            "image",
            true,
            leftRightArrowVisible,
            leftRightArrowVisible,
            intent.getStringExtra(TITLE),
            0,
            0,
            intent.getIntExtra(START, 0)
        )

        // The platform container transform needs this callback on the entering activity.
        setEnterSharedElementCallback(MaterialContainerTransformSharedElementCallback())
        window.sharedElementEnterTransition = buildContainerTransform(true)
        window.sharedElementReturnTransition = buildContainerTransform(false)
    }

    companion object {
        const val START = "START"
        const val MEDIA = "MEDIA"
        const val TITLE = "TITLE"
    }

    private fun buildContainerTransform(entering: Boolean): MaterialContainerTransform {
        return MaterialContainerTransform().apply {
            setAllContainerColors(Color.BLACK)
            duration = if (entering) 300L else 275L
            // Only TouchImageView views are morphed.
            addTarget(TouchImageView::class.java)
            interpolator = FastOutSlowInInterpolator()
            fadeMode = MaterialContainerTransform.FADE_MODE_IN
        }
    }
}
