/*
 * On each loaded HomeLandBean, stores the list on the activity, hands it to the screen's
 * CountryAdapter and adds a CountryDecoration built from the same list.
 */
package app.credit.main.module.process.address

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.bean.rspbean.HomeLandBean
import com.zalbetor.credit.module.adapter.CountryDecoration
import com.zalbetor.credit.module.process.address.HomeLandActivity

/** The loaded countries: kept as the activity's full list and shown, grouped by their tags. */
class CountryObserver(private val activity: HomeLandActivity) : Observer<HomeLandBean> {
    override fun onChanged(bean: HomeLandBean?) {
        // A null bean or list becomes an empty list, so the activity and adapter never get null.
        val list = bean?.list ?: ArrayList()
        activity.countryList = list
        // The adapter must already be a CountryAdapter, or the cast throws.
        val recyclerView = activity.findViewById<RecyclerView>(R.id.a2y)
        (recyclerView.adapter as CountryAdapter).updateData(list)
        recyclerView.addItemDecoration(CountryDecoration(list), 0)
    }
}
