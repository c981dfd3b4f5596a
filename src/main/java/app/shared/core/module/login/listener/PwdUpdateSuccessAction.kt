package app.shared.core.module.login.listener

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.zalbetor.credit.module.home.MainActivity

/** Opens the home (MainActivity) refreshed, once a login page is done. */
class PwdUpdateSuccessAction(private val fragment: Fragment) : (Context) -> Unit {
    override fun invoke(context: Context) {
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("refresh", true)
        intent.putExtra("login", false)
        fragment.startActivity(intent)
    }
}
