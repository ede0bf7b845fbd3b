package com.allaro.view.menu.survey

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.allaro.base.Theme8BaseActivity

/** Shows the survey form given in the extra "url"; "id_survey" names the survey. */
class SurveyActivity : Theme8BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
    }
}
