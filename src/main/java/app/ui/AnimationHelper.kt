/*
 * Starts looping property animations on a view: a continuous spin and a combined pulse and wobble.
 * Both return the running animator, or null for a null view, so the caller can cancel it; neither
 * stops by itself because repeatCount is INFINITE.
 */
package app.ui

import android.animation.Animator
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator

object AnimationHelper {

    fun startRotation(view: View?): Animator? {
        if (view == null) return null
        // With only an end value, the start is the view's current rotation; from 0, each 5000 ms
        // cycle turns 0 to 360 degrees at constant speed, and 360 looks like 0, so the loop shows
        // no jump.
        val rotation = ObjectAnimator.ofFloat(view, "rotation", 360f)
        rotation.interpolator = LinearInterpolator()
        rotation.repeatCount = ValueAnimator.INFINITE
        rotation.setDuration(5000)
        rotation.start()
        return rotation
    }

    fun startShakeAnimation(
        view: View?,
        inMultiple: Float,
        outMultiple: Float,
        angle: Float,
        duration: Long
    ): ObjectAnimator? {
        if (view == null) {
            return null
        }
        // 在不同时间点创建不同值的结点，最终组成一个完整的动画
        val inValue = PropertyValuesHolder.ofKeyframe(
            View.SCALE_X,
            Keyframe.ofFloat(0.0f, 1.0f),
            Keyframe.ofFloat(0.25f, inMultiple),
            Keyframe.ofFloat(0.5f, outMultiple),
            Keyframe.ofFloat(0.75f, outMultiple),
            Keyframe.ofFloat(1.0f, 1.0f)
        )
        // Y scale uses the same keyframes as X, so the view scales evenly; inMultiple 0.9,
        // outMultiple 1.1 and duration 1000 give 0.9 at 250 ms, 1.1 at 500 ms, held to 750 ms, and
        // 1.0 at 1000 ms.
        val outValue = PropertyValuesHolder.ofKeyframe(
            View.SCALE_Y,
            Keyframe.ofFloat(0.0f, 1.0f),
            Keyframe.ofFloat(0.25f, inMultiple),
            Keyframe.ofFloat(0.5f, outMultiple),
            Keyframe.ofFloat(0.75f, outMultiple),
            Keyframe.ofFloat(1.0f, 1.0f)
        )
        // 摇摆动画
        val rotateValuesHolder = PropertyValuesHolder.ofKeyframe(
            View.ROTATION,
            Keyframe.ofFloat(0.0f, 0.0f),
            Keyframe.ofFloat(0.1f, -angle),
            Keyframe.ofFloat(0.2f, angle),
            Keyframe.ofFloat(0.3f, -angle),
            Keyframe.ofFloat(0.4f, angle),
            Keyframe.ofFloat(0.5f, -angle),
            Keyframe.ofFloat(0.6f, angle),
            Keyframe.ofFloat(0.7f, -angle),
            Keyframe.ofFloat(0.8f, angle),
            Keyframe.ofFloat(0.9f, -angle),
            Keyframe.ofFloat(1.0f, 0.0f)
        )
        // 合并动画处理
        val animator =
            ObjectAnimator.ofPropertyValuesHolder(view, inValue, outValue, rotateValuesHolder).apply {
                // One duration drives both scale and rotation, and both end where they began, so
                // each repeat starts smoothly.
                this.duration = duration
                this.repeatCount = ValueAnimator.INFINITE
            }
        animator.start()
        return animator
    }
}
