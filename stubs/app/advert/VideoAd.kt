// Stand-in for the ad network's reward video (the network's SDK is not here). show() shows the toast
// text, then the video ends at once with videoComplete(ecpm), the ecpm being the system property
// ad.ecpm (100 when unset). It fails instead, through onFail's callback, when there is no placement
// id or the system property ad.fill is "false".
package advert

import adcallback.VideoAdCallback
import android.app.Activity
import android.widget.Toast
import callbacks.BackCallback

class VideoAd private constructor(
    private val activity: Activity,
    private val callback: VideoAdCallback,
    private val placement: String?,
    private val toast: String?
) {
    companion object {
        fun newVideo(activity: Activity, board: String, type: Int, callback: VideoAdCallback, placement: String?, toast: String?) =
            VideoAd(activity, callback, placement, toast)

        fun newTaskVideo(activity: Activity, board: String, type: Int, callback: VideoAdCallback, placement: String?) =
            VideoAd(activity, callback, placement, null)
    }

    private var fail: BackCallback<String?>? = null

    fun onFail(callback: BackCallback<String?>) {
        fail = callback
    }

    fun show() {
        if (placement.isNullOrEmpty() || System.getProperty("ad.fill") == "false") {
            fail?.back("no fill for $placement")
            return
        }
        toast?.let { Toast.makeText(activity, it, Toast.LENGTH_SHORT).show() }
        callback.videoComplete(System.getProperty("ad.ecpm", "100").toInt())
    }
}
