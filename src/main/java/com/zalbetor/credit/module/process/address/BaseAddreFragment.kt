/*
 * Shared base for the address list screens, showing a searchable RecyclerView of AddreBean items
 * under a toolbar titled by the subclass. Subclasses supply title, level and itemClick, and may
 * override getData. By default the list comes from JSON in the arguments and is fed to
 * AddressObserver. The arguments also carry comma-joined ids and selected names, which appendId
 * and appendSelect extend by one entry. The toolbar's back action and onFragmentBackPressed call
 * pop() and finish the activity when it returns false.
 */
package com.zalbetor.credit.module.process.address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.credit.common.module.process.address.AddressViewModel
import androidx.recyclerview.widget.RecyclerView
import com.zalbetor.credit.base.BaseFragment
import com.zalbetor.credit.bean.rspbean.AddreBean
import com.zalbetor.credit.bean.rspbean.RespAddreBean
import com.zalbetor.credit.module.adapter.CountryDecoration
import com.zalbetor.credit.module.adapter.MyLinearLayoutManager
import com.zalbetor.credit.view.SearchView
import com.zalbetor.credit.view.ToolbarLayout
import com.base.util.JsonUtils
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

abstract class BaseAddreFragment:BaseFragment() {
    abstract val title:Int
    abstract val level:Int

    companion object {
        const val LEVEL_REGION = 1
        const val LEVEL_PROVINCE = 2
        const val EXTRA_ID = "ids"
        const val EXTRA_LIST = "json"
        const val EXTRA_SELECT = "select"
    }

    /**
     * The view model is created on first access, which is the observeViewModel call in
     * onViewCreated.
     */
    protected val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(AddressViewModel::class.java)
    }

    /**
     * The adapter starts empty, and the search handler either filters it or resets it to
     * addressList.
     */
    private val adapter: AddressAdapter by lazy {
        AddressAdapter(this, ArrayList<AddreBean>())
    }
    protected var addressList = ArrayList<AddreBean>()

    abstract fun itemClick(bean: AddreBean)

    /**
     * Joins the incoming ids with the new one: arguments holding "3,7" and id 12 give "3,7,12",
     * and with no EXTRA_ID key the result is just "12".
     */
    protected fun appendId(id:Int):String{
       val builder = StringBuilder()
        arguments?.let {
            if (it.containsKey(EXTRA_ID)){
                builder.append(it.getString(EXTRA_ID,""))
                builder.append(",")
            }
        }
        builder.append(id.toString())
        return builder.toString()
    }

    /**
     * Uses the same joining as appendId for names, so EXTRA_SELECT "A" plus "B" gives "A,B".
     */
    protected fun appendSelect(address:String):String{
        val builder = StringBuilder()
        arguments?.let {
            if (it.containsKey(EXTRA_SELECT)){
                builder.append(it.getString(EXTRA_SELECT,""))
                builder.append(",")
            }
        }
        builder.append(address)
        return builder.toString()
    }

    /**
     * The returned LiveData stays without a value when the JSON key is missing, is null, or does
     * not parse to a RespAddreBean, and then the observer is never called.
     */
    protected open fun getData():LiveData<RespAddreBean>?{
        val data = MutableLiveData<RespAddreBean>()
        arguments?.let {
            if (it.containsKey(EXTRA_LIST)){
                val json = it.getString(EXTRA_LIST,null)
                json?.let {
                    val bean = JsonUtils.fromJson(json,RespAddreBean::class.java)
                    if (bean is RespAddreBean){
                        data.value = bean
                    }
                }

            }
        }
        return data
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.d9,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.observeViewModel(viewModel)
        view.findViewById<ToolbarLayout>(R.id.a_h).setText(title)
        view.findViewById<SearchView>(R.id.nm)?.setOnSearchListener(object :SearchView.SearchListener{
            override fun onSearch(searchText: String) {
                // Non-empty text filters the adapter and drops the decoration at index 0, while
                // empty text restores the full addressList and inserts a CountryDecoration at
                // index 0.
                if (searchText.isNotEmpty()){
                    adapter.AdapterFilter().filter(searchText)
                    // A missing RecyclerView counts as zero decorations, so nothing is removed.
                    if (view.findViewById<RecyclerView>(R.id.a2y)?.itemDecorationCount?:0>0){
                        view.findViewById<RecyclerView>(R.id.a2y)?.removeItemDecorationAt(0)
                    }
                }else{
                    adapter.updateData(addressList)
                    view.findViewById<RecyclerView>(R.id.a2y)?.addItemDecoration(CountryDecoration(addressList,false,2),0)
                }

            }
        })
        view.findViewById<ToolbarLayout>(R.id.a_h).setOnbackListener(
            {
                onFragmentBackPressed()
            }
        )
        view.findViewById<RecyclerView>(R.id.a2y).layoutManager = MyLinearLayoutManager(supportContext,androidx.recyclerview.widget.RecyclerView.VERTICAL,false)
        view.findViewById<RecyclerView>(R.id.a2y).adapter = adapter
        // Observing with viewLifecycleOwner stops the updates once the fragment's view is
        // destroyed.
        getData()?.observe(viewLifecycleOwner, AddressObserver(this))
        view.findViewById<RecyclerView>(R.id.a2y)?.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Hide the keyboard while scrolling when no search text is entered
                val s = view.findViewById<SearchView>(R.id.nm)?.getSearchText()
                // A dy above 10 means a downward scroll of more than 10 pixels in one callback, so
                // upward scrolls never hide the keyboard.
                if (s.isNullOrEmpty()&&dy>10){
                    hideSoftInput()
                }

            }
        })
    }

    override fun onFragmentBackPressed(): Boolean {
        // When pop() returns false the activity is finished, and true is returned either way.
        if (!pop()){
            finish()
        }
        return true
    }
}
