package app.credit.main.module.process.address

import app.credit.common.widget.SearchListAdapter
import com.zalbetor.credit.bean.rspbean.CountryBean
import com.zalbetor.credit.module.process.address.HomeLandActivity

/** The countries to pick a birth country from; a tap returns it to the form. */
class CountryAdapter(private val activity: HomeLandActivity, items: List<CountryBean>) : SearchListAdapter<CountryBean>(items) {
    override fun nameOf(item: CountryBean): String? = item.country_name
    override fun onClick(item: CountryBean) = HomeLandActivity.itemClick(activity, item)
}
