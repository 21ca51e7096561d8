/*
 * Interface for looking up a theme colour as a resource id.
 */
package app.theme

interface ThemeProvider {
    /** A colour resource id. */
    fun getPrimaryColor(): Int
}
