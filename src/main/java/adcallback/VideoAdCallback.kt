/*
 * Callback the ad code answers once a video has been watched through.
 */
package adcallback

abstract class VideoAdCallback {
    /** The video was watched to the end; ecpm is what it earned. */
    abstract fun videoComplete(ecpm: Int)
}
