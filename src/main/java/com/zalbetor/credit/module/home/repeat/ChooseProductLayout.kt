/*
 * Lets the user pick a loan product in two steps: first a tenure group, then a stage option inside
 * it. After bind attaches a FirstLoanViewModel, the products it publishes are grouped by
 * max_period into TenureGroup entries and StageItem entries, shown in two horizontal
 * RecyclerViews. The current choice lives in mSelectProduct and reaches the view model through
 * setMSelectProduct, which also fills the two summary texts. A list with one entry collapses to
 * its summary text, and header clicks toggle each list against its summary.
 */
package com.zalbetor.credit.module.home.repeat

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.widget.util.DensityUtils
import app.main.core.ui.adapter.SpaceItemDecoration
import app.credit.core.feature.list.GroupListeners.OnGroupItemClickListener
import app.main.core.ui.home.product.GroupAdapter
import app.main.core.ui.home.product.GroupItem
import app.main.core.ui.home.product.StageItem
import app.main.core.ui.home.product.TenureGroup
import com.zalbetor.credit.util.ViewUtils
import app.analytics.event.Analytics
import com.zalbetor.credit.base.BaseActivity
import com.zalbetor.credit.base.BaseFragment
import com.zalbetor.credit.bean.rspbean.ProductInfor
import com.zalbetor.credit.module.home.first.FirstLoanViewModel
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import ext.viewmodel.ViewModelHelper
import kotlin.LazyThreadSafetyMode

class ChooseProductLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Read once at construction and false when no config info exists; it only decides whether the
     * analytics events below are logged.
     */
    private val isNewRepeatHome = ViewUtils.getConfigInfo()?.isNewRepeatLoanStyle ?: false
    /**
     * Resolved on first access, which is the first bind call rather than the constructor; NONE
     * skips synchronization, so access is assumed to stay on one thread.
     */
    private val mLifecycleOwner by lazy(LazyThreadSafetyMode.NONE) { ViewModelHelper.findLifecycleOwner(this) }
    /**
     * Stays null until bind, so selections made before then are not forwarded to any view model.
     */
    private var mViewModel: FirstLoanViewModel? = null
    /**
     * Compared by equality against each incoming product list, so a selection survives a refresh
     * when the same product is still offered.
     */
    private var mSelectProduct: ProductInfor? = null
    private val mPeriodAdapter = GroupAdapter<TenureGroup>()
    private val mStageAdapter = GroupAdapter<StageItem>()

    init {
        View.inflate(context, R.layout.gd, this)
        ViewUtils.setClickListener(findViewById(R.id.le), this)
        ViewUtils.setClickListener(findViewById(R.id.a83), this)

        findViewById<RecyclerView>(R.id.a5o).layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.a5t).layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        val space = DensityUtils.dp2px(8F)
        findViewById<RecyclerView>(R.id.a5o).addItemDecoration(SpaceItemDecoration(space))
        findViewById<RecyclerView>(R.id.a5t).addItemDecoration(SpaceItemDecoration(space))
        findViewById<RecyclerView>(R.id.a5o).adapter = mPeriodAdapter
        findViewById<RecyclerView>(R.id.a5t).adapter = mStageAdapter

        // Screen width minus 56dp; both adapters share this as the room for computing item widths
        // in updateDataByGroup.
        val width = context.resources.displayMetrics.widthPixels - DensityUtils.dp2px(56F)
        mPeriodAdapter.availableWidth = width
        mStageAdapter.availableWidth = width
        // Choosing a tenure rebuilds the stage row; the current product is kept if it is in that
        // group, otherwise the group's first stage becomes selected.
        mPeriodAdapter.setOnItemClickListener(OnGroupItemClickListener { group, _ ->
            if (group != null) {
                if (isNewRepeatHome) {
                    Analytics.logEvent("1051", "1051-4")
                }
                selectTenure(group as TenureGroup)
            }
        })
        // Choosing a stage selects its product directly, without touching the tenure row.
        mStageAdapter.setOnItemClickListener(OnGroupItemClickListener { group, _ ->
            if (group != null) {
                if (isNewRepeatHome) {
                    Analytics.logEvent("1051", "1051-21")
                }
                setMSelectProduct((group as StageItem).data)
            }
        })
    }

    private fun clickArrow(
            isExpand: Boolean, arrowView: View, listView: View, titleView: View
    ) {
        // The arrow's selected state records whether the list is expanded; onClick negates it to
        // toggle.
        arrowView.isSelected = isExpand
        if (isExpand) {
            DensityUtils.show(listView)
            DensityUtils.hide(titleView)
        } else {
            DensityUtils.hide(listView)
            DensityUtils.show(titleView)
        }
    }

    private fun initObserver() {
        // Without a bound view model, or without a lifecycle owner, no observer is registered and
        // setProducts is never reached.
        val mViewModel = mViewModel ?: return
        val lifecycleOwner = mLifecycleOwner
        if (lifecycleOwner != null) {
            ViewUtils.observe(mViewModel.productsLiveData, lifecycleOwner) { products ->
                setProducts(products)
            }
        }
    }

    private fun selectTenure(tenureGroup: TenureGroup) {
        val items = tenureGroup.items
        // Example: a group of three stages while the current product belongs to another tenure
        // gives -1, so the first stage is selected and index becomes 0; an empty group leaves -1.
        var index = items.indexOfFirst { it.data == mSelectProduct }
        if (index == -1 && items.isNotEmpty()) {
            setMSelectProduct(items[0].data)
            index = 0
        }
        updateDataByGroup(
                findViewById(R.id.a5t),
                items,
                index,
                findViewById(R.id.c7),
                findViewById(R.id.a83),
                findViewById(R.id.ahh)
        )
    }

    private fun setMSelectProduct(product: ProductInfor?) {
        if (product != null) {
            findViewById<TextView>(R.id.af_).text =
                    context.getString(R.string.gh, product.max_period.toString())
            findViewById<TextView>(R.id.ahh).text =
                    context.getString(R.string.a0_, product.stageNum)
            mViewModel?.selectProduct(product)
        } else {
            findViewById<TextView>(R.id.af_).text = ""
            findViewById<TextView>(R.id.ahh).text = ""
            mViewModel?.clearSelection()
        }
        mSelectProduct = product
    }

    private fun setProducts(products: List<ProductInfor>) {
        // An empty list returns early and leaves the previous rows and selection on screen.
        if (products.isEmpty()) return
        val product = mSelectProduct
        if (product == null || !products.contains(product)) {
            setMSelectProduct(products.first())
        }

        val selectedTenureIndex: Int
        val stageItems = products.asSequence().map {
            StageItem(context.getString(R.string.a0_, it.stageNum), it)
        }
        // groupBy keeps first-appearance order: products with max_period 7, 14, 7 give two groups,
        // 7 with two stages then 14 with one.
        val tenureGroups = stageItems.groupBy { it.data.max_period }
                .map { TenureGroup(context, it) }

        // Not null here, because a non-empty list always leaves a selection after the check above.
        val selector = mSelectProduct
        selectedTenureIndex = tenureGroups.indexOfFirst {
            selector != null && selector.max_period == it.groupName
        }
        // The stage row is rebuilt for the chosen tenure before the tenure row itself is
        // refreshed.
        if (selectedTenureIndex >= 0) {
            selectTenure(tenureGroups[selectedTenureIndex])
        }
        updateDataByGroup(
                findViewById(R.id.a5o),
                tenureGroups,
                selectedTenureIndex,
                findViewById(R.id.c3),
                findViewById(R.id.le),
                findViewById(R.id.af_)
        )
    }

    /**
     * With more than one item it forces the expanded state, shows the arrow and click target, and
     * hands the selected index and item width to the adapter; with zero or one item it hides those
     * views and the list and shows only the summary text.
     */
    private fun <T : GroupItem<*>> updateDataByGroup(
            recyclerView: RecyclerView,
            list: List<T>,
            index: Int,
            arrowView: View,
            clickView: View,
            titleView: View) {
        if (list.size > 1) {
            arrowView.isSelected = true
            DensityUtils.show(arrowView)
            DensityUtils.show(clickView)
            (recyclerView.adapter as? GroupAdapter<*>?)?.let {
                it.selectedIndex = index
                val itemSpace = DensityUtils.dp2px(8F)
                // up to three items share the row; with more, three and a half are visible
                val itemWidth = when {
                    list.isEmpty() -> -1
                    // Example with availableWidth 1000 and itemSpace 24: three or fewer items get
                    // (1000 - 48) / 3 = 317 px each; more items get (1000 - 72) / 3.5 = 265 px.
                    list.size <= 3 -> ((it.availableWidth - 2 * itemSpace) / 3).coerceAtLeast(0)
                    else -> (((it.availableWidth - 3 * itemSpace) / 3.5f).coerceAtLeast(0F)).toInt()
                }
                it.itemWidth = itemWidth
                (it as? GroupAdapter<T>)?.setData(list)
            }
            // The arrow was just set selected, so this always expands the list after new data
            // arrives.
            clickArrow(arrowView.isSelected, arrowView, recyclerView, titleView)
        } else {
            DensityUtils.hide(arrowView)
            DensityUtils.hide(clickView)
            DensityUtils.hide(recyclerView)
            DensityUtils.show(titleView)
        }
    }

    /**
     * Uses a view model scoped to the fragment; one of the bind overloads must be called before
     * any products appear.
     */
    fun bind(fragment: BaseFragment) {
        mViewModel = ViewModelHelper.ofFragment(
                fragment, fragment.viewModelFactory
        ).get(FirstLoanViewModel::class.java)
        initObserver()
    }

    /**
     * Same as the fragment overload, but scoped to the activity, so views bound to one activity
     * share a single view model.
     */
    fun bind(activity: BaseActivity) {
        mViewModel = ViewModelHelper.ofActivity(
                activity, activity.viewModelFactory
        ).get(FirstLoanViewModel::class.java)
        initObserver()
    }

    override fun onClick(v: View?) {
        // The clicked view is matched against the two header views; each branch flips the expanded
        // state of its own list and summary pair.
        when (v) {
            findViewById<View>(R.id.le) -> {
                if (isNewRepeatHome) {
                    Analytics.logEvent("1051", "1051-16")
                }
                clickArrow(
                        !findViewById<View>(R.id.c3).isSelected,
                        findViewById(R.id.c3),
                        findViewById(R.id.a5o),
                        findViewById(R.id.af_)
                )
            }
            findViewById<View>(R.id.a83) -> {
                if (isNewRepeatHome) {
                    Analytics.logEvent("1051", "1051-21")
                }
                clickArrow(
                        !findViewById<View>(R.id.c7).isSelected,
                        findViewById(R.id.c7),
                        findViewById(R.id.a5t),
                        findViewById(R.id.ahh)
                )
            }
        }
    }
}
