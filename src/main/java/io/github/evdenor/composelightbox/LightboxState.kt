package io.github.evdenor.composelightbox

import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.foundation.gestures.TransformableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.unit.Velocity
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Changing key drops the remembered instance and builds a new one.
 */
@Composable
fun rememberLightboxState(key: Any? = null): LightboxState =
  rememberSaveable(key) { LightboxState() }

/**
 * State of the lightbox: which photo of which list is shown, and the animated pan, zoom, dismiss and
 * closing values of the gestures on it.
 *
 * Only [open], [photoList], [currentIndex] and [hudVisible] are parcelled; the rest starts at rest.
 */
class LightboxState() : Parcelable {

  /** The kind of gesture in progress; see [dragInProgress]. */
  enum class Motion { NONE, PAN, DISMISS, CHANGE }

  var open by mutableStateOf(false)
  var photoList: List<PhotoItem>? by mutableStateOf(null)
  var currentIndex by mutableIntStateOf(0)

  /** The index a change of photo is heading to; equals [currentIndex] when none is. */
  var targetIndex = 0

  val hasPrevious: Boolean
    get() = currentIndex > 0
  val hasNext: Boolean
    get() = currentIndex < (photoList?.size ?: 0) - 1

  var hudVisible by mutableStateOf(true)
  var motionState by mutableStateOf(Motion.NONE)

  /** Offset of the photo, in the unscaled photo's pixels, mirrored in right-to-left layouts. */
  val pan: Animatable<Offset, AnimationVector2D> = Animatable(Offset.Zero, Offset.VectorConverter)
  val scale = Animatable(1f)
  val dismissGestureProgress = Animatable(0f)
  val closingProgress = Animatable(0f)

  val isMinimalZoom: Boolean
    get() = scale.value <= 1f

  /** A change swipe towards a side that has no photo. */
  val isOverscrolling: Boolean
    get() = motionState == Motion.CHANGE &&
      (pan.value.x > 0f && !hasPrevious || pan.value.x < 0f && !hasNext)

  var boxWidthPx by mutableIntStateOf(0)
  var boxHeightPx by mutableIntStateOf(0)

  /** 0 until the host's first layout sets it together with [decaySpec]. */
  var density = 0f
  var decaySpec: DecayAnimationSpec<Float> = exponentialDecay()

  // Set by the LightboxHost showing this state.
  var scope: CoroutineScope? = null
  var velocityTracker: VelocityTracker? = null
  var transformState: TransformableState? = null

  /**
   * Opens [photo] of [photoList] with the HUD shown. With a [sourceRect] (the photo's bounds in the
   * window), the photo grows from there into place.
   */
  fun open(photo: PhotoItem, photoList: List<PhotoItem>, sourceRect: Rect?) {
    this.photoList = photoList
    currentIndex = photoList.indexOf(photo)
    targetIndex = currentIndex
    motionState = Motion.NONE
    hudVisible = true
    this.open = true
    scope?.launch {
      // Also interrupts a close still animating, so it does not reset this state.
      closingProgress.snapTo(0f)
      dismissGestureProgress.snapTo(0f)
      if (sourceRect != null) {
        val content = contentSize(photo)
        val startScale = max(sourceRect.width / content.width, sourceRect.height / content.height)
        scale.snapTo(startScale)
        pan.snapTo((sourceRect.center - Offset(boxWidthPx / 2f, boxHeightPx / 2f)) / startScale)
      }
      coroutineScope {
        launch { animateScaleToOne() }
        waitPanToZero()
      }
    }
  }

  /** Shrinks and fades the photo out, then clears the state. */
  fun close() {
    this.open = false
    scope?.launch {
      coroutineScope {
        launch { shrinkScaleForClose() }
        animateClosingProgressToFull()
      }
      photoList = null
      currentIndex = 0
      targetIndex = 0
      motionState = Motion.NONE
      scale.snapTo(1f)
      pan.snapTo(Offset.Zero)
      dismissGestureProgress.snapTo(0f)
      closingProgress.snapTo(0f)
    }
  }

  fun goPrevious() {
    scope?.launch { slideTo(currentIndex - 1) }
  }

  fun goNext() {
    scope?.launch { slideTo(currentIndex + 1) }
  }

  /** Zooms in four times keeping the tapped point in place, or back to 1 when zoomed in. */
  suspend fun onDoubleTap(offset: Offset) {
    if (isMinimalZoom) {
      val photo = photoList?.getOrNull(currentIndex) ?: return
      val newScale = scale.targetValue * 4
      val fromCentre = offset - Offset(boxWidthPx / 2f, boxHeightPx / 2f)
      val target = (pan.value + fromCentre) * (scale.value / newScale) - fromCentre
      // Stop where the photo's edge meets the box's, so no more of the empty margin shows than
      // the zoomed photo leaves.
      val content = contentSize(photo)
      val maxX = max(0f, (content.width - boxWidthPx / newScale) / 2f)
      val maxY = max(0f, (content.height - boxHeightPx / newScale) / 2f)
      coroutineScope {
        launch { zoomInOnDoubleTap() }
        panToTargetOnDoubleTap(Offset(target.x.coerceIn(-maxX, maxX), target.y.coerceIn(-maxY, maxY)))
      }
    } else {
      coroutineScope {
        launch { resetScaleOnDoubleTap() }
        resetPanOnDoubleTap()
      }
    }
  }

  /** Dismiss progress of a vertical pan: full at a quarter of the box height. */
  fun dismissForPan(panY: Float): Float = min(1f, abs(panY) / (boxHeightPx / 4f))

  /** Slides to the photo at [index], after bringing a zoomed photo back to 1. */
  private suspend fun slideTo(index: Int) {
    if (!isMinimalZoom) {
      coroutineScope {
        launch { waitScaleToOne() }
        waitPanToZero()
      }
    }
    targetIndex = index
    motionState = Motion.CHANGE
    animatePanWithVelocity(Velocity.Zero)
    finishChange()
  }

  /** Makes [targetIndex] the current photo once the pan has brought it into place. */
  internal suspend fun finishChange() {
    currentIndex = targetIndex
    pan.snapTo(Offset.Zero)
    motionState = Motion.NONE
  }

  /** Size of [photo] fitted in the box; the box itself while its aspect ratio is unknown. */
  private fun contentSize(photo: PhotoItem): Size {
    val box = Size(boxWidthPx.toFloat(), boxHeightPx.toFloat())
    val ratio = photo.aspectRatio
    return when {
      ratio.isNaN() -> box
      ratio > box.width / box.height -> Size(box.width, box.width / ratio)
      else -> Size(box.height * ratio, box.height)
    }
  }

  /**
   * Write order must match the read order in createFromParcel. A closed state keeps no list, so a
   * close cut short is not restored with its photo showing.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    with(dest) {
      writeByte(if (open) 1 else 0)
      writeTypedList(if (open) photoList else null)
      writeInt(currentIndex)
      writeByte(if (hudVisible) 1 else 0)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LightboxState> = object : Parcelable.Creator<LightboxState> {
      override fun createFromParcel(source: Parcel): LightboxState {
        return LightboxState().apply {
          this.open = source.readByte() == 1.toByte()
          photoList = source.createTypedArrayList(PhotoItem.CREATOR)
          currentIndex = source.readInt()
          targetIndex = currentIndex
          hudVisible = source.readByte() == 1.toByte()
        }
      }

      override fun newArray(size: Int): Array<LightboxState?> {
        return arrayOfNulls(size)
      }
    }
  }
}

/**
 * Records the loaded photo's aspect ratio in [PhotoItem.aspectRatio]. Drawables without an
 * intrinsic size leave it unknown.
 */
internal class SizeReader(private val photo: PhotoItem) : RequestListener<Drawable> {
  override fun onLoadFailed(
    e: GlideException?,
    model: Any?,
    target: Target<Drawable>,
    isFirstResource: Boolean
  ): Boolean = false

  override fun onResourceReady(
    resource: Drawable,
    model: Any,
    target: Target<Drawable>?,
    dataSource: DataSource,
    isFirstResource: Boolean
  ): Boolean {
    if (resource.intrinsicWidth > 0 && resource.intrinsicHeight > 0) {
      photo.aspectRatio = resource.intrinsicWidth.toFloat() / resource.intrinsicHeight
    }
    return false
  }
}
