/*
 * Deferred sign-info call handed to buildRequest; invoking it runs repository.signInfo().
 */
package app.loan.main.module.sign

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.SignInfo

class SignInfoSource(private val repository: SignRepository) : () -> BaseResponse<SignInfo> {
    override fun invoke() = repository.signInfo()
}
