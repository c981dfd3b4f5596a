package app.core.common.module.message.repository

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import f.j.a.c0.m.y.HomeRepository
import java.util.concurrent.Callable

/** Asks the backend for its time. */
class ServerTimeRequest(private val repository: HomeRepository) : Callable<BaseResponse<ResultServerTime>> {
    override fun call(): BaseResponse<ResultServerTime> = repository.serverTime()
}
