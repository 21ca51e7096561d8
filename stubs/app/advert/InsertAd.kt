// Stand-in for the ad network's insert and banner ads (the network's SDK is not here): an insert ad
// is a plain dialog naming its placement, closed by its button; a banner is a plain coloured strip.
package advert

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView

class InsertAd(private val activity: Activity, private val id: String) {
    fun id() = id

    fun show(now: Boolean, id: String) {
        AlertDialog.Builder(activity).setTitle("AD").setMessage(id).setPositiveButton("关闭", null).show()
    }
}

class BannerAd(private val activity: Activity, private val id: String) {
    fun view(): View = TextView(activity).apply {
        text = "AD $id"
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.rgb(21, 101, 192))
    }
}
