package lib.credit.app.data.home.first

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.RspPushAndPackageInfo

/** Asks for the user's push and package settings. */
class PushAndPackageRequest(private val repository: LoanRepository) : () -> BaseResponse<RspPushAndPackageInfo> {
    override fun invoke(): BaseResponse<RspPushAndPackageInfo> = repository.pushAndPackage()
}
