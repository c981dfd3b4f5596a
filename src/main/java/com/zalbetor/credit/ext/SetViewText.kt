package com.zalbetor.credit.ext

import com.zalbetor.credit.view.BaseInfoView

/** Shows text in the field; no text empties it. */
fun BaseInfoView.setViewText(text: String?) = setViewText(text ?: "")
