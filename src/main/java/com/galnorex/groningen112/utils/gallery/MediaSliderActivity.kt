/*
 * Runs a full-screen image gallery on a ViewPager. onCreate inflates the layout and wires the up
 * button. The caller then calls loadMediaSliderView, which colours the header, sets the adapter
 * and start page, and keeps the "n/total" counter in step with page changes. The inner adapter
 * inflates each page on demand, loads its URL with Glide, and hides that page's spinner once the
 * load ends either way.
 */
package com.galnorex.groningen112.utils.gallery

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.galnorex.groningen112.R
import com.galnorex.groningen112.databinding.GalleryImageitemBinding
import com.galnorex.groningen112.databinding.GallerySliderBinding

/**
 * Full-screen pager of images with a header (up, title, "n/total") and left/right arrows.
 */
open class MediaSliderActivity : ComponentActivity() {

    /**
     * Set in onCreate; loadMediaSliderView reads it, so it must be called after onCreate.
     */
    private lateinit var binding: GallerySliderBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GallerySliderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // finishAfterTransition lets an activity transition play in reverse before the activity
        // closes.
        binding.up.setOnClickListener { finishAfterTransition() }
    }

    /**
     * Shows [mediaUrls] starting at [startPosition]. Only images are shown, whatever [mediaType].
     * A [headerColor] of 0 takes the theme's headerColor attribute; a [titleColor] of 0 keeps the
     * layout's text colour.
     */
    fun loadMediaSliderView(
        mediaUrls: ArrayList<String>,
        mediaType: String,
        isTitleVisible: Boolean,
        isLeftArrowVisible: Boolean,
        isRightArrowVisible: Boolean,
        title: String?,
        headerColor: Int,
        titleColor: Int,
        startPosition: Int
    ) {
        // Reads the attribute from the activity theme. 0 is the fallback when the theme leaves it
        // unset.
        val attributes = obtainStyledAttributes(R.styleable.MediaSlider)
        val themeHeaderColor = attributes.getColor(R.styleable.MediaSlider_headerColor, 0)
        // The colour is read before recycle, because the TypedArray must not be used afterwards.
        attributes.recycle()
        // 0 means "not given", so a fully transparent header colour can't be passed explicitly.
        binding.statusHolder.setBackgroundColor(if (headerColor != 0) headerColor else themeHeaderColor)
        if (titleColor != 0) {
            binding.title.setTextColor(titleColor)
            binding.number.setTextColor(titleColor)
        }

        binding.title.text = title
        binding.title.visibility = if (isTitleVisible) View.VISIBLE else View.GONE
        binding.leftArrow.visibility = if (isLeftArrowVisible) View.VISIBLE else View.GONE
        binding.rightArrow.visibility = if (isRightArrowVisible) View.VISIBLE else View.GONE

        val pager = binding.pager
        pager.adapter = ImagePagerAdapter(mediaUrls)
        // ViewPager clamps the item to 0..count-1, so the counter reads currentItem back. For
        // example, start 9 with 3 URLs shows "3/3".
        pager.currentItem = startPosition
        showPosition(pager.currentItem, mediaUrls.size)
        // The listener only reports later changes, which is why the start page was shown just
        // above.
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                showPosition(position, mediaUrls.size)
            }
        })
        // Steps one page. At either end ViewPager clamps the value, so the tap changes nothing.
        binding.leftArrow.setOnClickListener { pager.currentItem = pager.currentItem - 1 }
        binding.rightArrow.setOnClickListener { pager.currentItem = pager.currentItem + 1 }
    }

    private fun showPosition(position: Int, count: Int) {
        // An empty list shows no counter instead of "1/0".
        binding.number.text = if (count == 0) "" else "${position + 1}/$count"
    }

    private inner class ImagePagerAdapter(private val urls: List<String>) : PagerAdapter() {

        override fun getCount() = urls.size

        /**
         * Each page's key is its root view, so a page matches only its own object.
         */
        override fun isViewFromObject(view: View, obj: Any) = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Passing true adds the page to the container here, as instantiateItem must do.
            val item = GalleryImageitemBinding.inflate(layoutInflater, container, true)
            item.mProgressBar.visibility = View.VISIBLE
            Glide.with(this@MediaSliderActivity)
                .load(urls[position])
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        item.mProgressBar.visibility = View.GONE
                        // Returning false lets Glide carry on with its own handling of the result.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        item.mProgressBar.visibility = View.GONE
                        return false
                    }
                })
                .into(item.mBigImage)
            // This view is the key later handed back to isViewFromObject and destroyItem.
            return item.root
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }
}
