/*
 * Sends the text "ecpm|millis|counter|userId" through SHA-256 and writes the 32 bytes as 64
 * lowercase hex characters; sign() and createSign() both sign with ecpm 0.
 */
package app.sign

import com.yunhu.huaguoshanchuanqi.application.App
import java.security.MessageDigest
import java.util.concurrent.atomic.AtomicLong

/**
 * Signs a request: a SHA-256 digest of the ecpm, the time and the user id. A counter joins them,
 * so each call gives its own value.
 */
object SignHelper {
    /**
     * Shared by all threads; two calls in the same millisecond still differ.
     */
    private val count = AtomicLong()

    fun sign(): String = sign(0)

    fun sign(ecpm: Int): String {
        val text = "$ecpm|${System.currentTimeMillis()}|${count.incrementAndGet()}|${App.getUserId()}"
        return MessageDigest.getInstance("SHA-256").digest(text.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }

    fun createSign(): String = sign()
}
