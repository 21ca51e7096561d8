// Stand-in for the Cocos2d-x engine's activity (the engine is not here): a plain game view, and a
// "GL thread" that is the main thread.
package org.cocos2dx.lib

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View

open class Cocos2dxActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(View(this).apply { setBackgroundColor(Color.rgb(46, 125, 50)) })
    }

    fun runOnGLThread(task: Runnable) = runOnUiThread(task)
}
