/*
 * Lets the user pick a bank from a list fetched through BankViewModel and returns it to the
 * caller. onCreate registers the view model, then sets the status bar's appearance and colour. It
 * wires the list, the search listener and the scroll listener, then prepares and sends the
 * request. The response arrives in a local LiveData, which replaces bankList and refills the
 * adapter. Searching filters the adapter, while clearing the text restores bankList with its
 * decoration. Scrolling down while the search text is empty hides the keyboard. A tap reaches the
 * private itemClick through the companion, which returns the bank's prefix, name and id with
 * RESULT_OK.
 */
package com.zalbetor.credit.module.process.bank

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalbetor.credit.module.adapter.CountryDecoration
import app.credit.main.module.process.bank.BankAdapter
import app.credit.main.module.process.bank.BankLoadObserver
import app.credit.main.module.process.bank.BankTypeAdapter
import app.credit.main.module.process.bank.BankViewModel
import com.zalbetor.credit.net.RequestBuilder
import com.zalbetor.credit.util.ViewUtils
import com.zalbetor.credit.base.BaseActivity
import com.zalbetor.credit.bean.rspbean.BankInfo
import com.zalbetor.credit.bean.rspbean.BankList
import com.zalbetor.credit.module.adapter.MyLinearLayoutManager
import com.zalbetor.credit.view.SearchView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import kotlinx.android.synthetic.main.a9.*

class BankListSelectActivity : BaseActivity() {

    companion object {
        const val EXTRA_BANK_NAME = "bank_name"
        const val EXTRA_BANK_CODE = "bank_code"
        const val EXTRA_BANK_PREFIX = "bank_prefix"

        /** A tapped bank (BankAdapter) goes back to the form through the private itemClick. */
        internal fun itemClick(activity: BankListSelectActivity, info: BankInfo) = activity.itemClick(info)
    }

    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory).get(BankViewModel::class.java) }
    private val mAdapter by lazy { BankAdapter(this, arrayListOf()) }
    // This is the full, unfiltered list. It is replaced on each response and used to restore the
    // adapter when the search text is cleared.
    var bankList = ArrayList<BankInfo>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerViewModel(viewModel)
        setContentView(R.layout.a9)

        val window = window
        // The translucent flags are cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added,
        // because without both the statusBarColor set below has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        // LIGHT_STATUS_BAR, which draws dark status icons, exists only from API 23 (M). Older
        // versions get LAYOUT_STABLE alone.
        val uiFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE else View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = uiFlags
        window.statusBarColor = ContextCompat.getColor(this, R.color.pf)

        val toolbar = findViewById<Toolbar>(R.id.a_c)
        ViewUtils.setupToolbar(this, toolbar)

        a4d.layoutManager = MyLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        a4d.adapter = mAdapter

        du?.setOnSearchListener(object : SearchView.SearchListener {
            override fun onSearch(searchText: String) {
                if (searchText.isNotEmpty()) {
                    mAdapter.AdapterFilter().filter(searchText)
                    (a4d?.itemDecorationCount ?: 0).run {
                        // Removal is skipped when no decoration exists, since removing index 0
                        // from an empty set throws.
                        if (this > 0) {
                            a4d?.removeItemDecorationAt(0)
                        }
                    }
                } else {
                    mAdapter.updateData(bankList)
                    // The true argument here and in the response handler builds the same
                    // decoration for the bank list.
                    a4d?.addItemDecoration(CountryDecoration(bankList, true), 0)
                }
            }
        })

        // Request the bank list into liveData
        val liveData = MutableLiveData<BankList>()
        // prepareRequest runs before the cache is read, and that cache is handed to
        // BankTypeAdapter for parsing the response.
        viewModel.prepareRequest()
        val cache = viewModel.cache
        viewModel.sendRequest(liveData, RequestBuilder.create(BankList::class.java, BankTypeAdapter(1, cache)), BankLoadObserver(viewModel, liveData))
        ViewUtils.observeValue(liveData) {
            // A null value or a null bank_list becomes an empty list, so the adapter and the
            // decoration never receive null.
            bankList = it?.bank_list ?: arrayListOf()
            mAdapter.updateData(bankList)
            a4d?.addItemDecoration(CountryDecoration(bankList, true), 0)
        }

        a4d?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The keyboard is hidden only with no search text and a downward scroll of more
                // than 10 pixels. For example, dy 12 with empty text hides it, while dy 5 or any
                // typed text leaves it.
                du?.searchText.isNullOrEmpty()?.run {
                    if (this && dy > 10) {
                        // hide keyboard
                        ViewUtils.hideKeyboard(this@BankListSelectActivity)
                    }
                }
            }
        })
    }

    // The prefix, name and id go under the companion keys, which the caller must use to read them.
    private fun itemClick(info: BankInfo) {
        val intent = Intent()
        intent.putExtra(EXTRA_BANK_PREFIX, info.clabe_prefix)
        intent.putExtra(EXTRA_BANK_NAME, info.bank_name)
        intent.putExtra(EXTRA_BANK_CODE, info.bank_id)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
