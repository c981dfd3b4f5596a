package com.zalbetor.credit.module.mine

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Observer
import app.credit.core.module.diversion.DiversionDialog
import com.zalbetor.credit.bean.rspbean.DiversionInfo

/** A partner app for the account page is offered; confirming opens its link. */
class DiversionObserver(private val fragment: MineMainFragment) : Observer<DiversionInfo?> {
    override fun onChanged(info: DiversionInfo?) {
        if (info == null || !fragment.isAdded) return
        DiversionDialog(fragment.supportContext, info) { chosen ->
            val url = chosen.redircet_url
            if (!url.isNullOrEmpty()) fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }.display()
    }
}
