package lib.app.common.ui.page.listener

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.zalbetor.credit.module.salary.ReSalaryActivity

/** A tap on the payroll banner of a first application's step opens the payroll sheet (type 2, first loan). */
class LayoutClickHandler(private val fragment: Fragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.startActivity(Intent(fragment.requireContext(), ReSalaryActivity::class.java).putExtra("type", 2))
    }
}
