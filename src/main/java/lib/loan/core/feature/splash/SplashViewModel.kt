package lib.loan.core.feature.splash

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zalbetor.credit.user.UserSession
import lib.core.app.base.ActivityViewModelHost
import modules.loan.common.NamedRunnable
import modules.loan.common.ThreadPool
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Decides once where the start flow goes: ROUTE_LOGIN without a session or when the API says the
 * token is no longer valid (the session is then cleared), ROUTE_AB when the A/B config sends the
 * device straight to the main screen, else ROUTE_MAIN. configLiveData carries the splash picture.
 */
class SplashViewModel(private val repository: SplashRepository) : ActivityViewModelHost() {
    private val routed = AtomicBoolean(false)
    private val route = MutableLiveData<Int>()
    val routeLiveData: LiveData<Int> = route
    val configLiveData = MutableLiveData<Bitmap>()

    fun loadRoute() {
        if (!routed.compareAndSet(false, true)) return
        ThreadPool.executor.execute(NamedRunnable("splash-route") { route.postValue(decide()) })
    }

    private fun decide(): Int {
        if (!UserSession.isLoggedIn()) return ROUTE_LOGIN
        val answer = try {
            repository.checkLogin()
        } catch (e: Exception) {
            null
        }
        if (answer != null && answer.isSuccess && answer.data == false) {
            UserSession.clear()
            return ROUTE_LOGIN
        }
        val ab = f.f.a.a.a.abConfig
        return if (ab != null && ab.optString("splash") == "main") ROUTE_AB else ROUTE_MAIN
    }

    companion object {
        const val ROUTE_LOGIN = 0
        const val ROUTE_MAIN = 1
        const val ROUTE_AB = 2
    }
}
