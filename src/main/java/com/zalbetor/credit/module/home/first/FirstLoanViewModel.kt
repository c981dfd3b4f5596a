/*
 * Drives a loan home screen by loading products, coupons, order-invalid info and push/package info
 * through observeResponse, with each result published in its own LiveData. Product lists from the
 * local cache or the server pass through updateProducts, which keeps only customer-visible entries
 * and emits only when they change. Product, period and coupon choices go to one lazily built
 * LoanEngine, and its calculator state is re-emitted on stageAndFlagData with a flag telling
 * whether a product was just selected. Order creation waits for a liveness check that reads
 * context, so context must be assigned first; as a lifecycle observer the model also starts
 * liveness at ON_CREATE and releases it at ON_DESTROY.
 */
package com.zalbetor.credit.module.home.first

import android.annotation.SuppressLint
import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.Transformations

import com.google.gson.Gson
import com.zalbetor.credit.bean.reqbean.ReqCreateOrder
import com.zalbetor.credit.bean.rspbean.AccountInfo
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.CouponActiveInfo
import com.zalbetor.credit.bean.rspbean.ProductInfor
import com.zalbetor.credit.bean.rspbean.RespProductInfor
import com.zalbetor.credit.bean.rspbean.ResponseCouponTrial
import com.zalbetor.credit.bean.rspbean.RspOrderInvalidInfo
import com.zalbetor.credit.bean.rspbean.RspPushAndPackageInfo

import androidx.lifecycle.MutableLiveData

import core.common.util.AppSettings
import com.base.util.JsonUtils
import app.common.base.prefs.SharedPrefs
import lib.core.app.base.ActivityViewModelHost
import lib.credit.app.data.coupon.CouponRepository
import lib.credit.app.data.coupon.CouponTrialRequest
import lib.credit.app.data.home.first.CreateOrderCallback
import lib.credit.app.data.home.first.CreateOrderRequest
import lib.credit.app.data.home.first.LoanRepository
import lib.credit.app.data.home.first.OrderInvalidInfoRequest
import lib.credit.app.data.home.first.ProductsRequest
import lib.credit.app.data.home.first.PushAndPackageRequest
import lib.credit.app.data.home.loan.LoanEngine
import app.credit.ui.loan.handle.model.LoanHandleInfo
import lib.credit.app.data.home.loan.LoanHandler
import lib.credit.app.data.liveness.LivenessRepository
import com.zalbetor.credit.net.RequestBuilder
import app.util.InputChecker
import lib.credit.app.util.ProductListType
import com.zalbetor.credit.user.UserSession

class FirstLoanViewModel(
    private val livenessRepository: LivenessRepository,
    private val repository: LoanRepository,
    private val couponRepository: CouponRepository
) : ActivityViewModelHost(), LoanHandler, LifecycleObserver {

    /**
     * Read by submitOrder and livenessAuth, so it must be assigned before the ON_CREATE event and
     * before any order is submitted, or reading the lateinit property throws
     * UninitializedPropertyAccessException.
     */
    @SuppressLint("StaticFieldLeak")
    lateinit var context: Context
    /**
     * Last list accepted by updateProducts, null until one arrives; it is only ever assigned a
     * non-empty list, so when it is non-null, first() and last() in getProductForAmount have an
     * element.
     */
    private var productList: List<ProductInfor>? = null

    val productsLiveData = MutableLiveData<List<ProductInfor>>()
    private val accountInfoLiveData = MutableLiveData<BaseResponse<AccountInfo>>()
    private val couponListLiveData = MutableLiveData<List<CouponActiveInfo>>()

    val invalidOrderLiveData = MutableLiveData<RspOrderInvalidInfo>()
    private val pushPackageLiveData = MutableLiveData<RspPushAndPackageInfo>()

    /**
     * The Boolean is true only when emitted from selectProduct; applyCoupons and selectPeriod emit
     * false.
     */
    private val stageAndFlagLiveData = MutableLiveData<Pair<LoanHandleInfo, Boolean>>()
    val stageAndFlagData: LiveData<Pair<LoanHandleInfo, Boolean>> = stageAndFlagLiveData

    /**
     * Built on first access to holder or loanState; every handler method uses this one instance,
     * so calculator state persists between calls.
     */
    private val holderLazy = lazy { LoanEngine() }
    override val loanState: LoanHandleInfo
        get() = holder.calculator.info
    private val holder: LoanEngine
        get() = holderLazy.value

    /**
     * Maps each create-order response to its errorCode; a null response maps to null.
     */
    val errorCodeLiveData: LiveData<Int> = Transformations.map(accountInfoLiveData) {
        it?.errorCode
    }

    // Keeps only the products visible to the customer and notifies observers when their content changes.
    fun updateProducts(products: List<ProductInfor>) {

        // Products whose customer_visible is anything but 1 are dropped.
        val newProducts = ArrayList<ProductInfor>()
        for (product in products) {
            if (product.customer_visible == 1)
                newProducts.add(product)
        }
        // An empty filtered list leaves the previous list and LiveData untouched, and an
        // element-wise equal list is a no-op.
        if (newProducts.isEmpty() || newProducts == productList)
            return

        // With no previous list, refresh stays true. With one, lists that differ by equals but
        // serialize to the same Gson JSON replace productList without caching or emitting.
        var refresh = true
        productList?.let {
            val gson = Gson()
            val toJson1 = gson.toJson(newProducts)
            val toJson2 = gson.toJson(productList)
            refresh = toJson1 != toJson2
        }

        productList = newProducts
        if (refresh) {
            // Caches the list in InputChecker before observers are notified.
            InputChecker.cacheProducts(newProducts)
            productsLiveData.setValue(newProducts)
        }
    }

    // Shows the cached (or built-in default) products first, then refreshes them from the server.
    fun loadProducts(limitCall: Boolean) {

        // With limitCall, a local list is published synchronously before the server answers.
        if (limitCall) {
            // Stored JSON under this key; a null or blank value falls back to the built-in list
            // below.
            var text = SharedPrefs.getString("key_products_info", "")
            if (text.isNullOrBlank()) {
                // Built-in fallback: four products, all with customer_visible 1, differing in id,
                // min/max period and repay_amount.
                val str_default =
                    "[\n" +
                            "    {\n" +
                            "        \"id\": 200109830300000519,\n" +
                            "        \"day_interest_rate\": 99,\n" +
                            "        \"day_fee_rate\": 0,\n" +
                            "        \"charge_interest_type\": 0,\n" +
                            "        \"charge_fee_type\": 0,\n" +
                            "        \"min_amount\": 1000,\n" +
                            "        \"max_amount\": 5000,\n" +
                            "        \"min_period\": 7,\n" +
                            "        \"max_period\": 7,\n" +
                            "        \"customer_visible\": 1,\n" +
                            "        \"ceil_way\": 0,\n" +
                            "        \"ceil_way_unit\": 10,\n" +
                            "        \"product_property\": 0,\n" +
                            "        \"repay_amount\": 5380,\n" +
                            "        \"gst_fee_rate\": 0\n" +
                            "    },\n" +
                            "    {\n" +
                            "        \"id\": 200109830300000524,\n" +
                            "        \"day_interest_rate\": 99,\n" +
                            "        \"day_fee_rate\": 0,\n" +
                            "        \"charge_interest_type\": 0,\n" +
                            "        \"charge_fee_type\": 0,\n" +
                            "        \"min_amount\": 1000,\n" +
                            "        \"max_amount\": 5000,\n" +
                            "        \"min_period\": 14,\n" +
                            "        \"max_period\": 14,\n" +
                            "        \"customer_visible\": 1,\n" +
                            "        \"ceil_way\": 0,\n" +
                            "        \"ceil_way_unit\": 10,\n" +
                            "        \"product_property\": 0,\n" +
                            "        \"repay_amount\": 5810,\n" +
                            "        \"gst_fee_rate\": 0\n" +
                            "    },\n" +
                            "    {\n" +
                            "        \"id\": 200109830300000560,\n" +
                            "        \"day_interest_rate\": 99,\n" +
                            "        \"day_fee_rate\": 0,\n" +
                            "        \"charge_interest_type\": 0,\n" +
                            "        \"charge_fee_type\": 0,\n" +
                            "        \"min_amount\": 1000,\n" +
                            "        \"max_amount\": 5000,\n" +
                            "        \"min_period\": 21,\n" +
                            "        \"max_period\": 21,\n" +
                            "        \"customer_visible\": 1,\n" +
                            "        \"ceil_way\": 0,\n" +
                            "        \"ceil_way_unit\": 10,\n" +
                            "        \"product_property\": 0,\n" +
                            "        \"repay_amount\": 6320,\n" +
                            "        \"gst_fee_rate\": 0\n" +
                            "    },\n" +
                            "    {\n" +
                            "        \"id\": 200109830300000574,\n" +
                            "        \"day_interest_rate\": 99,\n" +
                            "        \"day_fee_rate\": 0,\n" +
                            "        \"charge_interest_type\": 0,\n" +
                            "        \"charge_fee_type\": 0,\n" +
                            "        \"min_amount\": 1000,\n" +
                            "        \"max_amount\": 5000,\n" +
                            "        \"min_period\": 30,\n" +
                            "        \"max_period\": 30,\n" +
                            "        \"customer_visible\": 1,\n" +
                            "        \"ceil_way\": 0,\n" +
                            "        \"ceil_way_unit\": 10,\n" +
                            "        \"product_property\": 0,\n" +
                            "        \"repay_amount\": 7120,\n" +
                            "        \"gst_fee_rate\": 0\n" +
                            "    }\n" +
                            "]"
                val defaultMessage = " default = $str_default"
                val logEnabled = AppSettings.instance.debug
                text = str_default
            }
            val loadedMessage = "get $text"
            val logEnabled = AppSettings.instance.debug
            var list: List<ProductInfor>? = null
            // A parse failure is swallowed, so list stays null and updateProducts receives an
            // empty list, which it ignores; nothing is emitted.
            try {
                list = JsonUtils.fromJson(text, ProductListType())
            } catch (e: Exception) {
                val errorMessage = "$e"
                val errorLogEnabled = AppSettings.instance.debug
            }
            updateProducts(list ?: listOf())
        }

        // Runs whatever limitCall is. On success, product_suitable goes through the same filter as
        // the local list; a null data or list is skipped, and a failed response changes nothing
        // here.
        observeResponse(
            productsLiveData, RequestBuilder.build(
                RespProductInfor::class.java,
                ProductsRequest(repository)
            )
        ) { res: BaseResponse<RespProductInfor> ->
            if (res.isSuccess) {
                val products: List<ProductInfor>? = res.data?.product_suitable
                products?.also {
                    updateProducts(it)
                }
            }
        }

        // Coupons are re-requested on every product load.
        loadCoupons()
    }

    /**
     * Builds the order from the calculator's current amount, period and coupon. stage_num is the
     * selected product's stageNum only when the session supports stages and a product is selected;
     * otherwise it is 1.
     */
    fun createOrder() {
        val info = this.loanState
        val order = ReqCreateOrder().apply {
            loan = info.amount.toString()
            period = info.period.value.toString()
            coupon_id = info.couponId()
            val stageProduct: ProductInfor? = info.product
            this.stage_num =
                if (UserSession.supportsStages() && stageProduct != null) stageProduct.stageNum else 1
        }
        this.submitOrder(order)
    }

    // The order is only created after the liveness check succeeds.
    fun submitOrder(order: ReqCreateOrder) {
        // Loading is hidden here only when liveness fails; on success CreateOrderCallback receives
        // the create-order response.
        showLoading()
        livenessRepository.authenticate(context) {
            if (it) {
                observeResponse(
                    accountInfoLiveData, RequestBuilder.build(
                        AccountInfo::class.java,
                        CreateOrderRequest(repository, order)
                    ), CreateOrderCallback(this, order)
                )
            } else {
                hideLoading()
            }
        }
    }

    val accountInfoData: LiveData<BaseResponse<AccountInfo>>
        get() = accountInfoLiveData

    /**
     * On success the coupon list is replaced, with null if the response has no data or list; a
     * failed response keeps the old value.
     */
    private fun loadCoupons() {
        observeResponse(
            this.couponListLiveData,
            RequestBuilder.build(
                ResponseCouponTrial::class.java,
                CouponTrialRequest(0, "", couponRepository)
            )
        ) {
            if (it.isSuccess) {
                this.couponListLiveData.setValue(it.data?.list)
            }
        }
    }

    val couponListData: LiveData<List<CouponActiveInfo>>
        get() = couponListLiveData

    // The names the home pages call these by
    val couponList: LiveData<List<CouponActiveInfo>> get() = couponListData
    val invalidOrderInfo: MutableLiveData<RspOrderInvalidInfo> get() = invalidOrderLiveData
    val loanInfoData: LiveData<Pair<LoanHandleInfo, Boolean>> get() = stageAndFlagData
    fun submitOrder() = createOrder()
    fun getHandleInfo(): LoanHandleInfo = loanState
    /**
     * Both names route to applyCoupons, so either replaces the whole coupon set.
     */
    fun updateCoupons(coupons: List<CouponActiveInfo>?) = applyCoupons(coupons)
    fun setCoupons(coupons: List<CouponActiveInfo>?) = applyCoupons(coupons)
    fun reqCoupons() = loadCoupons()
    /**
     * Without an argument the local cache is skipped and only the server is asked.
     */
    fun loadProducts() = loadProducts(false)
    fun loadHomeData(limitCall: Boolean) = loadProducts(limitCall)
    fun reqProductList(limitCall: Boolean) = loadProducts(limitCall)
    fun requestHomeInfo() = loadOrderInvalidInfo()
    fun reqHomeInfo() = loadOrderInvalidInfo()

    /**
     * Sets the amount to 0 and clears the selection, then selects the previously held product
     * again if there was one. Unlike the handler methods below, it neither calls engine.update nor
     * emits on stageAndFlagLiveData.
     */
    fun clearSelection() {
        val info = holder.calculator
        info.setAmount(0L)
        val product = info.product
        info.setSelected(null)
        if (product != null) {
            info.selectProduct(product)
        }
    }

    /**
     * Before any list is accepted, returns the amount unchanged with a placeholder product:
     * max_period 20 and max_amount equal to the amount. Otherwise it uses the last product when
     * its max_amount is at least the first's, else the first, and caps the amount at that max.
     * Example: first max 3000, last max 5000, amount 8000 gives (5000, last); amount 2000 gives
     * (2000, last).
     */
    fun getProductForAmount(amount: Long): Pair<Long, ProductInfor> {
        if (productList == null)
            return amount to ProductInfor().apply {
                max_period = 20
                max_amount = amount
            }
        val first = productList!!.first()
        val last = productList!!.last()
        var productInfor = first
        if (productInfor.max_amount <= last.max_amount)
            productInfor = last
        if (productInfor.max_amount < amount) {
            return productInfor.max_amount to productInfor
        }
        return amount to productInfor
    }

    /**
     * Replaces the coupon set wholesale, where null empties it, then lets the engine update the
     * info before emitting it with false.
     */
    override fun applyCoupons(coupons: List<CouponActiveInfo>?): LoanHandleInfo {
        val info = loanState
        info.coupons.clear()
        coupons?.let {
            info.coupons.addAll(coupons)
        }
        val engine = holder
        engine.update(info)
        stageAndFlagLiveData.setValue(info to false)
        return info
    }

    /**
     * The calculator selects the product and returns the info, which the engine updates before it
     * is emitted with true.
     */
    override fun selectProduct(product: ProductInfor): LoanHandleInfo {
        val engine = holder
        val loanHandleInfo = engine.calculator.selectProduct(product)
        engine.update(loanHandleInfo)
        stageAndFlagLiveData.setValue(loanHandleInfo to true)
        return loanHandleInfo
    }

    /**
     * The engine applies the period choice itself and returns the resulting info, which is emitted
     * unchanged with false.
     */
    override fun selectPeriod(periodIndex: Int, isSub: Boolean): LoanHandleInfo {
        val engine = holder
        val info = engine.selectPeriod(periodIndex, isSub)
        stageAndFlagLiveData.setValue(info to false)
        return info
    }

    /**
     * On success publishes the response data, which may be null; a failed response leaves the
     * previous value.
     */
    fun loadOrderInvalidInfo() {
        observeResponse(
            invalidOrderLiveData, RequestBuilder.build(
                RspOrderInvalidInfo::class.java,
                OrderInvalidInfoRequest(repository)
            )
        ) {
            if (it.isSuccess) {
                invalidOrderLiveData.setValue(it.data)
            }
        }
    }

    val pushAndPackageInfo: LiveData<RspPushAndPackageInfo>
        get() = pushPackageLiveData

    /**
     * Same pattern as loadOrderInvalidInfo: on success the data, possibly null, replaces the
     * previous value.
     */
    fun loadPushAndPackage() {
        observeResponse(
            pushPackageLiveData, RequestBuilder.build(
                RspPushAndPackageInfo::class.java, PushAndPackageRequest(repository)
            )
        ) {
            if (it.isSuccess) {
                pushPackageLiveData.setValue(it.data)
            }
        }
    }

    /**
     * Starts the liveness check as soon as the owner is created and ignores its result; a later
     * submitOrder runs its own check.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun livenessAuth() {
        livenessRepository.authenticate(context) { }
    }

    /**
     * Removing itself first stops further lifecycle callbacks, then the liveness repository is
     * released.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        livenessRepository.release()
    }
}
