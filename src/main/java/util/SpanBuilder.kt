/*
 * Builds styled text by chaining color calls over a copy of the given text. start is inclusive and
 * end exclusive, and text later inserted at either edge is not coloured.
 */
package util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

class SpanBuilder private constructor(text: CharSequence) {
    companion object {
        fun of(text: CharSequence) = SpanBuilder(text)
    }

    private val span = SpannableStringBuilder(text)

    fun color(color: Int, start: Int, end: Int) = apply {
        span.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun build(): CharSequence = span
}
