/*
 * Answers whether review mode is on, through ReviewMode.
 */
package config

import helper.ReviewMode

object AppConfig {
    fun isReview() = ReviewMode.isEnabled()
}
