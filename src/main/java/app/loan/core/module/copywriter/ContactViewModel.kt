package app.loan.core.module.copywriter

import androidx.lifecycle.MutableLiveData
import com.zalbetor.credit.bean.rspbean.RspCopyWriter
import lib.core.app.base.ActivityViewModelHost
import lib.credit.common.feature.config.ContactApi

/** View model over the config API (config, splash picture, diversion, score, screen texts). */
class ContactViewModel(@JvmField val repository: ContactApi) : ActivityViewModelHost() {
    /** A screen's text from the config (CopyWriterRequest). */
    @JvmField
    val copyWriterLiveData = MutableLiveData<RspCopyWriter>()

    val api: ContactApi get() = repository
}
