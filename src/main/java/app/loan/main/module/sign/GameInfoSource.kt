/*
 * When invoked, fetches the sign-in game info from the repository.
 */
package app.loan.main.module.sign

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.SignGameInfo

class GameInfoSource(private val repository: SignRepository) : () -> BaseResponse<SignGameInfo> {
    override fun invoke() = repository.gameInfo()
}
