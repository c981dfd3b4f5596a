package com.zalbetor.credit.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/** The web view the web pages are shown in. */
open class BaseWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs)
