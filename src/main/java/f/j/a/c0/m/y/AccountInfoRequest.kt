package f.j.a.c0.m.y

import com.zalbetor.credit.bean.rspbean.AccountInfo
import com.zalbetor.credit.bean.rspbean.BaseResponse
import lib.credit.common.feature.home.account.AccountRepository

/** Asks for the user's account state, which decides the home shown. */
class AccountInfoRequest(private val repository: AccountRepository) : () -> BaseResponse<AccountInfo> {
    override fun invoke(): BaseResponse<AccountInfo> = repository.accountInfo()
}
