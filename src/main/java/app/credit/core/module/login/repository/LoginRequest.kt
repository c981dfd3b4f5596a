/*
 * Captures one login's parameters so it can be run later as a function that returns the backend's
 * answer; the public constructor that built it decides which endpoint is called.
 */
package app.credit.core.module.login.repository

import com.zalbetor.credit.bean.Login
import com.zalbetor.credit.bean.rspbean.BaseResponse

/** A login: with an SMS code (and the stored invite data), or with a password. */
class LoginRequest private constructor(
    private val mobile: String,
    private val code: String?,
    private val password: String?,
    private val mode: Int,
    private val invite: Array<String>,
    private val repository: LoginRepository
) : () -> BaseResponse<Login> {

    constructor(mobile: String, code: String, mode: Int, inviteCode: String, channel: String, dpType: String, repository: LoginRepository) :
        this(mobile, code, null, mode, arrayOf(inviteCode, channel, dpType), repository)

    constructor(mobile: String, password: String, mode: Int, repository: LoginRepository) :
        this(mobile, null, password, mode, arrayOf(), repository)

    /**
     * A non-null code, which only the first public constructor sets, picks the SMS login with
     * invite[0], [1] and [2] as invite code, channel and dpType; otherwise the password login
     * runs.
     */
    override fun invoke(): BaseResponse<Login> =
        if (code != null) repository.loginByCode(mobile, code, mode, invite[0], invite[1], invite[2])
        else repository.loginByPassword(mobile, password ?: "", mode)
}
