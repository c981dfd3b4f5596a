/*
 * Hosts the login screens. onCreate reads an int extra and shows the SMS, password or default
 * login fragment through switchFragment. The LoginViewModel is created lazily from
 * viewModelFactory and exposed both as loginModel and as the ViewModelOwner viewModel, so every
 * caller gets one instance scoped to this activity. The SMS fragment is also created lazily and
 * kept, so smsFragment returns the same object on every read.
 */
package com.zalbetor.credit.module.login

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.core.common.module.account.auth.LoginViewModel
import app.shared.core.support.ViewModelOwner
import com.zalbetor.credit.base.BaseFragmentActivity
import com.zalbetor.credit.module.login.fragment.LoginFragment
import com.zalbetor.credit.module.login.fragment.LoginPwdFragment
import com.zalbetor.credit.module.login.fragment.LoginSmsFragment
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import kotlin.LazyThreadSafetyMode

/**
 * 描述:包含登录相关的 Fragment 的 Activity
 */
class LoginActivity : BaseFragmentActivity(), ViewModelOwner<LoginViewModel> {
    /**
     * Uses the default synchronized lazy mode, and ViewModelProvider hands back the instance
     * already stored for this activity after a recreation.
     */
    private val loginModelDelegate = lazy {
        ViewModelProvider(this, viewModelFactory).get(LoginViewModel::class.java)
    }

    val loginModel
        get() =
            loginModelDelegate.value

    override val viewModel: LoginViewModel
        get() =
            loginModel

    /**
     * Skips synchronization; the first read builds the fragment through SmsFragmentFactory and
     * later reads return that same instance.
     */
    private val smsFragmentDelegate = lazy<LoginSmsFragment>(LazyThreadSafetyMode.NONE, SmsFragmentFactory)
    val smsFragment
        get() =
            smsFragmentDelegate.value

    /**
     * A missing "from" extra reads as 0, so only an explicit 1 counts as coming from a push.
     */
    fun isFromPush(): Boolean =
        (intent.getIntExtra("from", 0) == 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ai)
        // A missing EXTRA_TYPE falls back to TYPE_SMS, while TYPE_NORMAL or any unknown value,
        // such as 5, reaches the else branch and shows LoginFragment.
        val initPage = intent.getIntExtra(EXTRA_TYPE, TYPE_SMS)
        when (initPage) {
            TYPE_SMS -> switchFragment(smsFragment)
            // The password and default fragments are built fresh on each call, unlike the cached
            // SMS fragment.
            TYPE_PWD -> switchFragment(
                Fragment.instantiate(this, LoginPwdFragment::class.java.name, null) as LoginPwdFragment)
            else -> switchFragment(
                Fragment.instantiate(this, LoginFragment::class.java.name, null) as LoginFragment)
        }
    }

    companion object {
        const val EXTRA_TYPE = "extra_type"
        const val TYPE_NORMAL = 0
        const val TYPE_SMS = 1
        const val TYPE_PWD = 2
    }

    override fun getFragmentViewId(): Int {
        return R.id.p0
    }

    /**
     * A singleton function object that serves as the lazy initializer.
     */
    private object SmsFragmentFactory: (()-> LoginSmsFragment) {
        override fun invoke(): LoginSmsFragment {
            return LoginSmsFragment()
        }
    }
}
