/*
 * Static helpers that fill or tint image views. URLs go through ImageLoadUtils, and a null or
 * empty URL either clears the view or leaves it untouched, depending on the method.
 */
package app.binding

import android.graphics.Color
import android.widget.ImageView
import com.callalio.app.Utils.ImageLoadUtils
import com.callalio.app.ui.widget.RoundImageView

object ImageBinding {
    @JvmStatic
    fun bindImageUrl(imageView: ImageView, url: String?) {
        if (!url.isNullOrEmpty()) {
            ImageLoadUtils.loadImage(url, imageView)
        } else {
            // Clearing here keeps the view from still showing an image loaded earlier.
            imageView.setImageDrawable(null)
        }
    }

    @JvmStatic
    fun bindRoundImageUrl(imageView: RoundImageView, url: String?) {
        // Only null is skipped here. An empty string still reaches the loader, and a null URL
        // leaves whatever image the view already shows.
        if (url != null) {
            ImageLoadUtils.loadImage(url, imageView)
        }
    }

    @JvmStatic
    fun setImageTint(imageView: ImageView, isActive: Boolean) {
        if (isActive) {
            imageView.setColorFilter(Color.parseColor("#0C0F0F"))
        } else {
            imageView.setColorFilter(Color.parseColor("#D5D7D7"))
        }
    }

    @JvmStatic
    fun bindImageUrlOrClear(imageView: ImageView, url: String?) {
        if (!url.isNullOrEmpty()) {
            // Same checks as bindImageUrl, but the image is loaded through the circle variant of
            // the loader.
            ImageLoadUtils.loadCircleImage(url, imageView)
        } else {
            imageView.setImageDrawable(null)
        }
    }
}
