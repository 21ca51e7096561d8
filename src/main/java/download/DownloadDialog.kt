/*
 * Shows download progress in a panel added straight to the activity's WindowManager instead of a
 * Dialog. The layout is inflated once during init; show adds it at the bottom of the screen,
 * setProgress and setTitle update the cached views, and dismiss, also reached from the close icon,
 * removes it. The showing flag stops the view from being added or removed twice. With a null
 * activity nothing is inflated and every window and view call is skipped.
 */
package download

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.android.base.application.BaseApp
import com.qq.e.R

import util.SpanBuilder

import java.util.Locale

class DownloadDialog(private val activity: Activity?) : View.OnClickListener {

    private var dialogLayout: RelativeLayout? = null
    private val windowManager: WindowManager? =
        activity?.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
    private val layoutParams: WindowManager.LayoutParams = WindowManager.LayoutParams()
    private var showing = false
    private var progressBar: ProgressBar? = null
    private var titleText: TextView? = null
    private var percentText: TextView? = null

    init {
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION
        // Not focusable and not touch-modal, so keys stay with the activity and touches outside
        // the panel reach the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        // Translucent format lets transparent parts of the layout show what is underneath.
        layoutParams.format = PixelFormat.TRANSLUCENT
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        inflateView()
    }

    fun dismiss() {
        if (showing && dialogLayout != null) {
            try {
                windowManager?.removeView(dialogLayout)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }

            // The flag is cleared even if removeView threw, so a later show adds the view again.
            showing = false
        }
    }

    fun setProgress(progress: Int) {
        progressBar?.progress = progress
        // Example: 42 shows as "42%", since %% prints one literal percent sign.
        percentText?.text = String.format(Locale.CHINA, "%d%%", progress)
    }

    fun inflateView(): View? {
        // Inflates only on the first call; later calls return the cached layout, which is why show
        // can call this every time.
        if (dialogLayout == null && activity != null) {
            dialogLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_download, null) as RelativeLayout
            titleText = dialogLayout?.findViewById<TextView>(R.id.tv_title)
            progressBar = dialogLayout?.findViewById<ProgressBar>(R.id.progress_download)
            percentText = dialogLayout?.findViewById<TextView>(R.id.tv_progress)
            dialogLayout?.findViewById<ImageView>(R.id.imgClose)?.setOnClickListener(this)
        }
        return dialogLayout
    }

    fun setTitle(version: String) {
        titleText?.let {
            val text = "正在下载：" + BaseApp.instance().getString(R.string.app_name) + version + "版本"
            // The first five characters, the "正在下载：" prefix, are colored red; the app name and the
            // given version follow in the default color.
            it.text = SpanBuilder.of(text).color(Color.parseColor("#FF5645"), 0, 5).build()
        }
    }

    fun show(): DownloadDialog {
        if (!showing) {
            try {
                windowManager?.addView(inflateView(), layoutParams)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Set even when addView failed, so show does nothing more until dismiss has run.
            showing = true
        }
        return this
    }

    override fun onClick(view: View?) {
        view?.let {
            when (it.id) {
                R.id.imgClose -> dismiss()
            }
        }
    }
}
