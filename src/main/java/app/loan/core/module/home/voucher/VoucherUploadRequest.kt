package app.loan.core.module.home.voucher

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultServerTime

/** Uploads the picture at path as the voucher of a repayment through the channel at index. */
class VoucherUploadRequest(private val index: Int, private val path: String, private val repository: VoucherRepository) :
    () -> BaseResponse<ResultServerTime> {
    override fun invoke(): BaseResponse<ResultServerTime> = repository.uploadVoucher(index, path)
}
