/*
 * Uploads a liveness DetectionResult passed in the liveness_result extra and routes the user by
 * the server's answer. The upload runs through LivingPicViewModel and shows a loading state first,
 * and both view models share one StateObserver for their state. When a response arrives, the page
 * first posts LivenessEvent(1), which closes any open AliveBodyCheckUnpassActivity. uploadResult
 * then opens that failure page, confirms the order through OrderViewModel, or hands navigation to
 * UserSession. Without a valid extra nothing is uploaded.
 */
package com.zalbetor.credit.module.alivebody

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import com.zalbetor.credit.LoanApplication
import com.zalbetor.credit.base.BaseDotActivity
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.LivingPicUpload
import com.zalbetor.credit.module.service.PilippinasService
import com.zalbetor.liveness.DetectionResult
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import core.common.util.AppSettings
import common.app.core.bus.EventBus
import com.zalbetor.credit.util.ViewUtils
import com.zalbetor.credit.user.UserSession
import core.loan.app.module.alive.LivenessEvent
import core.loan.app.module.alive.LivingPicViewModel
import app.credit.core.module.process.info.OrderObserver
import core.loan.app.module.alive.StateObserver
import core.loan.app.module.alive.UploadCallback
import core.loan.app.module.alive.UploadRequest
import app.credit.core.module.process.order.OrderViewModel
import com.zalbetor.credit.net.RequestBuilder

class AliveBodyCopyActivity : BaseDotActivity() {

    /**
     * Both view models come from ViewModelProviders with the base class's viewModelFactory; they
     * are created lazily and scoped to this activity.
     */
    private val detailViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(LivingPicViewModel::class.java)
    }

    private val orderViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(OrderViewModel::class.java)
    }

    /**
     * The result comes back through orderResult, which onCreate has OrderObserver watch.
     */
    private fun confirmOrder() {
        orderViewModel.confirmOrder()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.d_)
        ViewUtils.setupToolbar(this, findViewById<Toolbar>(R.id.a_h))
        findViewById<Toolbar>(R.id.a_h).title = ""

        val isDarkColor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        if (isDarkColor) {
            this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        this.window.statusBarColor = ContextCompat.getColor(this, R.color.cs)

        //开启服务，上传用户日志
        try {
            // Starts the same log upload as the failure page; errors are caught so the liveness
            // upload below still runs.
            val context = LoanApplication.getContext()
            val serviceIntent = Intent(context, PilippinasService::class.java)
            serviceIntent.putExtra("key_flag", "upload_user_log")
            context.startService(serviceIntent)
        } catch (e: Exception) {
            val errorMessage = "error = $e"
            val enableDebug = AppSettings.Companion.getInstance().isDebug
        }


        // orderResult may be null, and then no order observer is attached.
        orderViewModel.orderResult?.observe(this,
                OrderObserver(this)
        )
        // One observer instance serves the state streams of both view models.
        val stateObserver = StateObserver(this)
        detailViewModel.state.observe(this, stateObserver)
        orderViewModel.state.observe(this, stateObserver)


        // A missing extra, or one of another type, gives null and skips the upload.
        val handlerResult = intent.getSerializableExtra("liveness_result") as? DetectionResult
        handlerResult?.let {
            val viewModel = detailViewModel
            // Each upload gets a new LiveData; UploadCallback receives it, so the response lands
            // where observeResult is listening.
            val uploadData = MutableLiveData<BaseResponse<LivingPicUpload>>()
            viewModel.showLoading()
            val repository = viewModel.repository
            viewModel.request(uploadData,
                    RequestBuilder.create(LivingPicUpload::class.java, UploadRequest(it, repository)),
                    UploadCallback(viewModel, uploadData))
            ViewUtils.observeResult(uploadData, this) { response ->
                EventBus.with(LivenessEvent::class.java).post(LivenessEvent(1))
                uploadResult(response)
            }
        }
    }

    fun uploadResult(response: BaseResponse<LivingPicUpload>?) {
        // A null response, a failed status, missing data or is_alive false each count as a failed
        // check; for example, a successful response with is_alive false still opens
        // AliveBodyCheckUnpassActivity.
        if(response == null ||
                !response.isSuccess ||
                response.data == null ||
                !response.data.is_alive) {
            ViewUtils.openPage(this, AliveBodyCheckUnpassActivity::class.java)
            finish()
            return
        }

        val currentStep = response.data.current_step
        // At step 1110 the page stays open while the order is confirmed; any other step goes to
        // UserSession.navigate and this page closes.
        if (currentStep == 1110) {
            confirmOrder()
        } else {
            UserSession.navigate(this, response.data)
            finish()
        }
    }

    /**
     * Event codes for page 1028.
     */
    override fun getEntryEvent(): String {
        return "1028-1"
    }

    override fun getBackEvent(): String {
        return ""
    }

    override fun getStayEvent(): String {
        return ""
    }

    override fun getPageNumber(): String {
        return "1028"
    }

    companion object {
        const val REQUEST_PIC = 0
    }
}
