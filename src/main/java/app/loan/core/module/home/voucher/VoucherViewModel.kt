package app.loan.core.module.home.voucher

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.PayChannelBean
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import lib.core.app.base.ActivityViewModelHost

/** The repayment voucher screen: the channels to choose from and the answer to the upload. */
class VoucherViewModel(val repository: VoucherRepository) : ActivityViewModelHost() {
    val payChannelLiveData = MutableLiveData<PayChannelBean>()
    val uploadLiveData = MutableLiveData<ResultServerTime>()

    /** A new request starts: the loading state shows until its callback has the answer. */
    fun reset() = showLoading()

    fun <T> requestCommon(target: LiveData<*>, source: LiveData<BaseResponse<T>>, callback: (BaseResponse<T>) -> Unit) =
        request(target, source, callback)
}
