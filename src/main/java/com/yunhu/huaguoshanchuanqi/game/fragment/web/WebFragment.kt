/*
 * Shows one page in a WebView with JavaScript on, reading its address and optional title from the
 * arguments bundle, which must be set before the fragment is added. Calling of() replaces any
 * earlier arguments, and a missing linkUrl loads an empty address.
 */
package com.yunhu.huaguoshanchuanqi.game.fragment.web

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.yunhu.huaguoshanchuanqi.R

/**
 * A web page: arguments "linkUrl", and "title" for a bar with the title and a back control.
 */
open class WebFragment : Fragment() {
    companion object {
        /** fragment, set to load url, with no bar. */
        fun <T : WebFragment> of(fragment: T, url: String): T =
            fragment.apply { arguments = Bundle().apply { putString("linkUrl", url) } }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_web, container, false)
        val title = arguments?.getString("title")
        // A null title hides the whole bar; this is how every of() page appears, since of() sets
        // no title.
        view.findViewById<View>(R.id.bar).visibility = if (title == null) View.GONE else View.VISIBLE
        view.findViewById<TextView>(R.id.tv_title).text = title
        view.findViewById<View>(R.id.tv_back).setOnClickListener { activity.onBackPressed() }
        view.findViewById<WebView>(R.id.web).apply {
            settings.javaScriptEnabled = true
            // A plain WebViewClient keeps link clicks inside this WebView rather than handing them
            // to another app.
            webViewClient = WebViewClient()
            loadUrl(arguments?.getString("linkUrl").orEmpty())
        }
        return view
    }
}
