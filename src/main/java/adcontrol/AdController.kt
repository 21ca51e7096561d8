/*
 * Passes each finished video on to InsertAdManager's video count.
 */
package adcontrol

import ads.InsertAdManager

object AdController {
    fun onVideoComplete() {
        InsertAdManager.incrementVideoCount()
    }
}
