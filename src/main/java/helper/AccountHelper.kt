/*
 * On an expired token, removes the stored user id and then starts LoginActivity in a new task that
 * replaces the current one.
 */
package helper

import android.content.Intent
import com.android.base.application.BaseApp
import com.android.base.helper.Pref
import com.yunhu.huaguoshanchuanqi.application.App
import com.yunhu.huaguoshanchuanqi.game.activity.LoginActivity

object AccountHelper {
    /** Forgets the stored account and opens the login screen in a fresh task. */
    fun onTokenExpired(reason: String) {
        android.util.Log.i("AccountHelper", "signed out: $reason")
        Pref.edit().remove(App.USER_ID).apply()
        val context = BaseApp.instance()
        // Starting from the Application context needs FLAG_ACTIVITY_NEW_TASK, and CLEAR_TASK drops
        // the game's back stack.
        context.startActivity(
            Intent(context, LoginActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }
}
