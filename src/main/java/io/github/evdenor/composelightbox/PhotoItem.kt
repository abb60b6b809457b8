package io.github.evdenor.composelightbox

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.net.URI

/**
 * Represents a photo item to be displayed in the lightbox.
 *
 * @property url URL of the photo to be displayed.
 *
 * @property contentDescription Description of the photo for accessibility purposes.
 *
 * @property thumbnail URL of the thumbnail of the photo.
 *
 * @property useThumbnailWhenLoading Whether the thumbnail is shown while the photo is loading.
 */
class PhotoItem(
  val url: String,
  val contentDescription: String?,
  val thumbnail: String?,
  val useThumbnailWhenLoading: Boolean = true
) : Parcelable {

  /**
   * NaN means not yet known. It is not parcelled, so a restored item starts at NaN again.
   */
  internal var aspectRatio: Float = Float.NaN

  constructor(
    url: Uri,
    contentDescription: String?,
    thumbnail: Uri?,
    useThumbnailWhenLoading: Boolean = true
  ) : this(
    url.toString(),
    contentDescription,
    thumbnail?.toString(),
    useThumbnailWhenLoading
  )

  constructor(
    url: URI,
    contentDescription: String?,
    thumbnail: URI?,
    useThumbnailWhenLoading: Boolean = true
  ) : this(
    url.toString(),
    contentDescription,
    thumbnail?.toString(),
    useThumbnailWhenLoading
  )

  /**
   * Write order must match the read order in createFromParcel.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    with(dest) {
      writeString(url)
      writeString(contentDescription)
      writeString(thumbnail)
      // Stored as a byte, read back as true only when it is 1.
      writeByte(if (useThumbnailWhenLoading) 1 else 0)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PhotoItem> = object : Parcelable.Creator<PhotoItem> {
      override fun createFromParcel(source: Parcel): PhotoItem {
        // url must be non-null here or !! throws; description and thumbnail may be null.
        return PhotoItem(
          source.readString()!!,
          source.readString(),
          source.readString(),
          source.readByte() == 1.toByte()
        )
      }

      override fun newArray(size: Int): Array<PhotoItem?> {
        return arrayOfNulls(size)
      }
    }
  }
}
