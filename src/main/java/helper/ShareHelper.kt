/*
 * Shares the account's link through the app whose package is WECHAT. It first checks that this
 * package is installed and shows wechat_missing if it is not. Otherwise it fetches the link from
 * the server and sends it as plain text to the chat screen or the moments screen.
 */
package helper

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.Toast
import app.api2.AppInfoApi
import app.base.BasePresenter
import com.yunhu.huaguoshanchuanqi.R
import com.yunhu.huaguoshanchuanqi.remote.model.VmShareUrl
import org.cocos2dx.javascript.AppActivity

object ShareHelper {
    private const val WECHAT = "com.tencent.mm"
    private const val WECHAT_CHAT = "com.tencent.mm.ui.tools.ShareImgUI"
    private const val WECHAT_MOMENTS = "com.tencent.mm.ui.tools.ShareToTimeLineUI"

    /** Sends the account's share link to WeChat: to a chat for "wechat", to Moments for "moment". */
    fun share(activity: AppActivity, channel: String) {
        try {
            activity.packageManager.getPackageInfo(WECHAT, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            Toast.makeText(activity, R.string.wechat_missing, Toast.LENGTH_SHORT).show()
            return
        }
        // Tied to the activity's disposable, so no share starts once the activity has been
        // destroyed.
        AppInfoApi.getShareUrl().subscribe(object : BasePresenter<VmShareUrl>(activity.disposable) {
            override fun onSuccess(vm: VmShareUrl) {
                // Any channel other than "moment", including an unknown one, goes to the chat
                // screen.
                val screen = if (channel == "moment") WECHAT_MOMENTS else WECHAT_CHAT
                activity.startActivity(
                    Intent(Intent.ACTION_SEND)
                        .setComponent(ComponentName(WECHAT, screen))
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, vm.shareUrl)
                )
            }
        })
    }
}
