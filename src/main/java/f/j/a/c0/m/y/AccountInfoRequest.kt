package f.j.a.c0.m.y

import com.zalbetor.credit.bean.rspbean.AccountInfo
import com.zalbetor.credit.bean.rspbean.BaseResponse

/** Asks for the user's account state, which decides the home shown. */
class AccountInfoRequest(private val repository: HomeRepository) : () -> BaseResponse<AccountInfo> {
    override fun invoke(): BaseResponse<AccountInfo> = repository.accountInfo()
}
