package lib.app.common.ui.page.listener

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.zalbetor.credit.module.bankflow.BankFlowActivity
import com.zalbetor.credit.module.salary.ReSalaryActivity
import com.zalbetor.credit.user.UserSession
import com.zalbetor.credit.util.ViewUtils

/**
 * A tap on the payroll banner of an application's step opens the payroll sheet, or the bank
 * statement when the app's settings ask for one (is_bank_statement); type 2 for a first loan, 1 for
 * a repeat one.
 */
class LayoutClickHandler(private val fragment: Fragment) : (View) -> Unit {
    override fun invoke(view: View) {
        val screen = if (ViewUtils.getConfigInfo()?.is_bank_statement() == true) BankFlowActivity::class.java else ReSalaryActivity::class.java
        fragment.startActivity(Intent(fragment.requireContext(), screen).putExtra("type", if (UserSession.isRepeatUser()) 1 else 2))
    }
}
