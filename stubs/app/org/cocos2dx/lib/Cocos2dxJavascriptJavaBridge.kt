// Stand-in for the Cocos2d-x engine's JS bridge (the engine is not here): prints each script it is
// given to run, and keeps them in scripts.
package org.cocos2dx.lib

object Cocos2dxJavascriptJavaBridge {
    val scripts = mutableListOf<String>()

    @JvmStatic
    fun evalString(script: String): Int {
        println("JS <- $script")
        scripts.add(script)
        return 0
    }
}
