package app.loan.core.module.home.voucher

import android.util.Base64
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.PayChannelBean
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import com.zalbetor.credit.net.ApiClient
import java.io.File

/** The channels a repayment can have been made through, and the upload of its voucher. */
class VoucherRepository(private val api: ApiClient) {
    /** The channels of the last answer; the upload names the chosen one by its position here. */
    var channels: List<PayChannelBean.ChannelBean> = emptyList()
        private set

    fun payChannels(): BaseResponse<PayChannelBean> =
        api.post("api/v1/repay/channels", emptyMap<String, Any>(), PayChannelBean::class.java).also {
            if (it.isSuccessData) channels = it.data.channel ?: emptyList()
        }

    fun uploadVoucher(index: Int, path: String): BaseResponse<ResultServerTime> {
        val image = Base64.encodeToString(File(path).readBytes(), Base64.NO_WRAP)
        return api.post("api/v1/repay/voucher", mapOf("channel_id" to channels[index].channel_id, "image" to image), ResultServerTime::class.java)
    }
}
