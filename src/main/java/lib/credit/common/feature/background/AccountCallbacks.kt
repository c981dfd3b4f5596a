package lib.credit.common.feature.background

import android.content.Context
import com.google.gson.Gson
import com.zalbetor.credit.LoanApplication
import com.zalbetor.credit.net.DataCallbacks

/** The user's account as the API last gave it, kept as JSON in the "user_session" preferences ("account_info"). */
object AccountCallbacks : DataCallbacks<Any> {
    override fun onData(data: Any) {
        LoanApplication.Companion.appContext.getSharedPreferences("user_session", Context.MODE_PRIVATE).edit()
            .putString("account_info", Gson().toJson(data)).apply()
    }
}
