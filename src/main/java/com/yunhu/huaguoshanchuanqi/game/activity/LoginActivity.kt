/*
 * Shows the login layout; a press on its button starts the game activity and finishes this one, so
 * Back from the game never returns to it.
 */
package com.yunhu.huaguoshanchuanqi.game.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.yunhu.huaguoshanchuanqi.R
import org.cocos2dx.javascript.AppActivity

/** The entry screen: its button opens the game. Signing in itself is a service that is not here. */
class LoginActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        findViewById<Button>(R.id.btn_login).setOnClickListener {
            startActivity(Intent(this, AppActivity::class.java))
            finish()
        }
    }
}
