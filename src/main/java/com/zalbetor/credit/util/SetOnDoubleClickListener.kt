package com.zalbetor.credit.util

import android.view.View

/** Guards listener against a double tap, as setSingleClickListener does. */
fun View.setOnDoubleClickListener(listener: View.OnClickListener) = setSingleClickListener(listener)
