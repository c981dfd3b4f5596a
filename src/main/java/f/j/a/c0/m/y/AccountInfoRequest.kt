package f.j.a.c0.m.y

import com.zalbetor.credit.bean.rspbean.AccountInfo
import com.zalbetor.credit.bean.rspbean.BaseResponse
import java.util.concurrent.Callable

/** Asks for the user's account state, which decides the home shown. */
class AccountInfoRequest(private val repository: HomeRepository) : Callable<BaseResponse<AccountInfo>> {
    override fun call(): BaseResponse<AccountInfo> = repository.accountInfo()
}
