package lib.app.core.module.home

import android.widget.RadioGroup
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.module.home.MainActivity

/** The main screen's tab bar: the home tab shows the home, the other tab the account page. */
class MainTabChangeListener(private val activity: MainActivity) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.a2q -> activity.switchFragment(MainActivity.homeTab(activity))
            R.id.a2p -> activity.switchFragment(MainActivity.mineTab(activity))
        }
    }
}
