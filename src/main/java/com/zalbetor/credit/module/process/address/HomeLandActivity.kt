/*
 * Shows a searchable list of countries and hands the one the user taps back to the calling screen.
 * In onCreate, the list is read from the "home_land" file on an IO thread, and the result comes
 * back on the main thread. There it goes through CountryLoadObserver into the view model, whose
 * result is watched with a CountryObserver bound to this activity. Typing into the search listener
 * filters the adapter, and clearing the text resets the adapter and its decoration. A tap reaches
 * the private itemClick through the companion, which returns the code and name with RESULT_OK and
 * closes the screen.
 */
package com.zalbetor.credit.module.process.address

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import app.widget.util.DensityUtils
import app.credit.common.file.CountryCache
import app.credit.common.file.ErrorConsumer
import app.credit.common.file.ResultConsumer
import com.zalbetor.credit.module.adapter.CountryDecoration
import app.credit.main.module.process.address.CountryAdapter
import app.credit.main.module.process.address.CountryObserver
import app.credit.core.module.process.baseinfo.BaseInfoViewModel
import app.credit.main.module.process.info.CountryLoadObserver
import com.zalbetor.credit.util.ViewUtils
import com.zalbetor.credit.base.BaseActivity
import com.zalbetor.credit.bean.rspbean.CountryBean
import com.zalbetor.credit.module.adapter.MyLinearLayoutManager
import com.zalbetor.credit.view.SearchView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableInternalHelper.RequestMax
import io.reactivex.schedulers.Schedulers
import androidx.lifecycle.ViewModelProvider
import kotlinx.android.synthetic.main.af.*

class HomeLandActivity : BaseActivity() {

    // Callers must read the result with these same keys, because itemClick writes the code under
    // EXTRA_INDEX and the name under EXTRA_NAME.
    companion object {
        const val EXTRA_NAME = "country_name"
        const val EXTRA_INDEX = "country_index"

        /** A tapped country (CountryAdapter) goes back to the form through the private itemClick. */
        internal fun itemClick(activity: HomeLandActivity, bean: CountryBean) = activity.itemClick(bean)
    }

    // Lazy, so the view model is only built on first use in onCreate, after BaseActivity is set
    // up.
    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory).get(BaseInfoViewModel::class.java) }
    // The adapter starts with an empty list, and rows appear only after loaded or filtered data
    // reaches it.
    private val mAdapter by lazy { CountryAdapter(this, arrayListOf()) }
    var countryList = ArrayList<CountryBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.af)

        a_h.setText(baseContext.getString(R.string.jv))
        a_h.setOnbackListener { finish() }

        // Load the country list from the "home_land" file and hand it to the view model
        val context = DensityUtils.getAppContext()
        val loadObserver = CountryLoadObserver(viewModel)
        // RequestMax asks for unbounded items, a failure goes to ErrorConsumer, and completion
        // does nothing.
        Flowable.fromCallable(CountryCache(context, "home_land")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(ResultConsumer(loadObserver), ErrorConsumer, Functions.EMPTY_ACTION, RequestMax.INSTANCE)
        a2y.layoutManager = MyLinearLayoutManager(baseContext, RecyclerView.VERTICAL, false)
        a2y.adapter = mAdapter

        ViewUtils.observe(viewModel.result, this, CountryObserver(this))
        nm?.setOnSearchListener(object : SearchView.SearchListener {
            override fun onSearch(searchText: String) {
                // The decoration at index 0 is removed only when the count is above 0, because
                // removeItemDecorationAt throws on a missing index. With a count of 0 the removal
                // is skipped.
                if (searchText.isNotEmpty()) {
                    mAdapter.AdapterFilter().filter(searchText)
                    (a2y?.itemDecorationCount ?: 0).run {
                        if (this > 0) {
                            a2y?.removeItemDecorationAt(0)
                        }
                    }
                } else {
                    // Empty text resets the adapter to countryList and inserts the decoration back
                    // at index 0.
                    mAdapter.updateData(countryList)
                    a2y?.addItemDecoration(CountryDecoration(countryList), 0)
                }
            }
        })
    }

    private fun itemClick(bean: CountryBean) {
        val intent = Intent()
        intent.putExtra(EXTRA_INDEX, bean.country_code)
        intent.putExtra(EXTRA_NAME, bean.country_name)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
