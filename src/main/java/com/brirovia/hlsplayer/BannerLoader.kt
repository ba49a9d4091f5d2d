package com.brirovia.hlsplayer

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import java.net.HttpURLConnection
import java.net.URL

/** Banner images of the Home screen and the player, loaded from their URL off the main thread. */
object BannerLoader {

    private val main = Handler(Looper.getMainLooper())

    /**
     * An empty [url] hides [container]. Otherwise the image is loaded into [image] and a tap opens
     * [link].
     */
    fun show(image: ImageView, url: String, link: String, container: View = image) {
        container.visibility = if (url.isEmpty()) View.GONE else View.VISIBLE
        image.setOnClickListener { openUrl(image.context, link) }
        image.tag = url
        image.setImageDrawable(null)
        if (url.isEmpty()) return
        Thread {
            val bitmap = try {
                val conn = URL(url).openConnection() as HttpURLConnection
                try {
                    conn.inputStream.use { BitmapFactory.decodeStream(it) }
                } finally {
                    conn.disconnect()
                }
            } catch (e: Exception) {
                Log.w("BannerLoader", "Banner yüklenemedi: $url", e)
                null
            }
            // A later show() on the same view wins over a load that finishes after it.
            main.post { if (bitmap != null && image.tag == url) image.setImageBitmap(bitmap) }
        }.start()
    }

    fun openUrl(context: Context, url: String) {
        if (url.isNotEmpty()) context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
