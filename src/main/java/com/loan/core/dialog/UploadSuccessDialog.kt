package com.loan.core.dialog

import android.content.Context
import androidx.appcompat.app.AppCompatDialog
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/** Tells the user that what they sent was received. */
class UploadSuccessDialog(context: Context) : AppCompatDialog(context) {
    init {
        setContentView(R.layout.additional_upload_success)
        setCanceledOnTouchOutside(true)
    }
}
