package app.loan.core.module.copywriter

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.RspCopyWriter
import lib.credit.common.feature.config.ContactApi

/** Asks the config for the text shown at a place of a screen (resId). */
class CopyWriterRequest(private val api: ContactApi, private val resId: String) : () -> BaseResponse<RspCopyWriter> {
    override fun invoke(): BaseResponse<RspCopyWriter> = api.copyWriter(resId)
}
