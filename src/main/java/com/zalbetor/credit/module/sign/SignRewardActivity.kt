/*
 * Shows a daily sign-in rewards screen: a plate of day bonuses drawn by SquarePlateView and a
 * vertical list of task rewards, with clicks, scrolling and plate completion handed to separate
 * listener classes that get this activity. A view model exposes LiveData streams for sign info,
 * game info, awards, status, buttons and errors, all observed in onCreate. Every onStart shows
 * loading and attaches two new request sources to the sign-info and game-info streams, so data is
 * fetched again each time the screen becomes visible. updateRewardItem adds and removes entries of
 * rewardItems, the list the adapter is built from, using rewardItemMapping as the fixed set of
 * items.
 */
package com.zalbetor.credit.module.sign

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalbetor.credit.base.BaseActivity
import com.zalbetor.credit.bean.rspbean.SignGameInfo
import com.zalbetor.credit.bean.rspbean.SignInfo
import com.zalbetor.credit.view.FakeStatusBar
import com.zalbetor.credit.view.SquarePlateView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import app.loan.main.module.sign.GameInfoObserver
import app.loan.main.module.sign.AwardObserver
import app.loan.main.module.sign.ScrollListener
import app.loan.main.module.sign.GameInfoSource
import app.loan.main.module.sign.StatusObserver
import app.loan.main.module.sign.SignInfoSource
import app.loan.main.module.sign.BackClickListener
import app.loan.main.module.sign.SignInfoObserver
import app.loan.main.module.sign.ErrorObserver
import app.loan.main.module.sign.ButtonObserver
import app.loan.main.module.sign.SignInfoMerger
import app.loan.main.module.sign.GameInfoMerger
import app.loan.main.module.sign.SignRewardViewModel
import app.loan.main.module.sign.RewardAdapter
import app.loan.main.module.sign.RewardAdapter.RewardItem
import app.loan.main.module.sign.SignRewardBinding
import app.loan.main.module.sign.RewardOrder
import app.loan.main.module.sign.CloseClickListener
import app.loan.main.module.sign.ExchangeListener
import app.loan.main.module.sign.HelpClickListener
import app.loan.main.module.sign.RulesClickListener
import app.loan.main.module.sign.FinishListener
import app.loan.main.module.sign.RecordClickListener
import com.zalbetor.credit.net.RequestBuilder
import app.credit.common.ext.onClick
import app.text.span.builder.SpanTextBuilder

class SignRewardActivity : BaseActivity() {

    /**
     * Resolved on first access through viewModelFactory. ViewModelProviders hands back the same
     * instance for this activity across configuration changes, so observers re-registered after a
     * rotation see the existing data.
     */
    val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)
            .get(SignRewardViewModel::class.java)
    }

    lateinit var dataBinding: SignRewardBinding

    /**
     * buildPlateData turns each value into one plate cell, keeping this order, so the 20 entries
     * give 20 cells.
     */
    val totalMilestones = arrayListOf(0, 5, 7, 5, 11, 15, 8, 6, 21, 14, 10, 5, 17, 6, 25, 10, 5, 12, 18, 6)
    /**
     * The four task rewards. RewardOrder sorts them once, here, so the visible order comes from
     * that comparator and not from this literal order.
     */
    val rewardItems = arrayListOf(
        RewardItem(TASK_ID_FIRST_CHECK, R.drawable.t3, R.string.zl, "+15", 0),
        RewardItem(TASK_ID_FIRST_LOAN, R.drawable.t4, R.string.zm, "+20", 1),
        RewardItem(TASK_ID_PREPAYMENT, R.drawable.t5, R.string.zn, "+10", 2),
        RewardItem(TASK_ID_LOAN_CONFIRM, R.drawable.t6, R.string.zq, "+10", 3)
    ).apply {
        // Only this initial sort happens. Items put back later by updateRewardItem are appended at
        // the end and are not re-sorted.
        sortWith(RewardOrder())
    }

    // All known reward items by task id, kept even when an item is removed from the list
    val rewardItemMapping = rewardItems.associateBy { it.id }

    var signedDays = 0
    var totalDays = 0

    /**
     * Task ids key rewardItemMapping. associateBy keeps the last item for a repeated key, so these
     * ids must stay distinct.
     */
    companion object {
        const val TASK_ID_FIRST_CHECK = 3
        const val TASK_ID_FIRST_LOAN = 4
        const val TASK_ID_LOAN_CONFIRM = 5
        const val TASK_ID_PREPAYMENT = 6
    }

    /**
     * Cells alternate by position: even indexes use R.drawable.sz and odd indexes use
     * R.drawable.t0. Each label is "+" followed by the value. For [0, 5, 7] the result is ("",
     * sz), ("+5", t0), ("+7", sz). A zero at any other index still reads "+0".
     */
    fun buildPlateData(days: List<Int>): List<SquarePlateView.ItemData> {
        return days.mapIndexed { index, day ->
            when {
                index % 2 == 0 -> {
                    // The very first cell shows no label when its value is zero
                    if (day == 0 && index == 0) {
                        SquarePlateView.ItemData("", R.drawable.sz)
                    } else {
                        SquarePlateView.ItemData("+$day", R.drawable.sz)
                    }
                }
                else -> {
                    SquarePlateView.ItemData("+$day", R.drawable.t0)
                }
            }
        }
    }

    fun setRewardVisible(isVisible: Boolean) {
        // isInvisible hides the views but keeps their layout space, so neighbouring views do not
        // move when rewards are toggled.
        findViewById<TextView>(R.id.aej).isInvisible = !isVisible
        findViewById<AppCompatImageView>(R.id.tk).isInvisible = !isVisible
    }

    /**
     * Builds a fresh id map of the current list on each call to test membership. Unlocking appends
     * the catalogue item if it is absent, and locking removes it if present. An id missing from
     * rewardItemMapping is ignored either way. Only the list changes here; no adapter is notified.
     */
    fun updateRewardItem(id: Int, unlocked: Boolean) {
        rewardItems.associateBy { it.id }.run {
            if (unlocked) {
                if (!this.containsKey(id)) {
                    // rewardItemMapping holds the same instances that started in rewardItems, so a
                    // later remove of that object finds it again.
                    rewardItemMapping[id]?.apply { rewardItems.add(this) }
                }
            } else {
                if (this.containsKey(id)) {
                    rewardItemMapping[id]?.apply { rewardItems.remove(this) }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b3)

        bindViewModel(viewModel)

        // The activity is the lifecycle owner, so each observer gets updates only while the
        // activity is started and is detached when it is destroyed.
        viewModel.signInfoData.observe(this, SignInfoObserver(this))
        viewModel.gameInfoData.observe(this, GameInfoObserver(this))
        viewModel.awardData.observe(this, AwardObserver(this))
        viewModel.statusData.observe(this, StatusObserver(this))
        viewModel.buttonData.observe(this, ButtonObserver(this))
        viewModel.errorData.observe(this, ErrorObserver(this))

        findViewById<Toolbar>(R.id.a71)
            .setNavigationOnClickListener(BackClickListener(this))

        // Lay the content out behind the status bar
        window.run {
            // statusBarColor only takes effect when the translucent flags are cleared and the
            // window draws the system bar backgrounds. The layout flags let content extend under
            // the status bar.
            this.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            this.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            this.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            this.statusBarColor = ContextCompat.getColor(this@SignRewardActivity, R.color.pb)
        }

        // The toolbar starts fully transparent. endColor is handed to ScrollListener along with
        // the scroll view below.
        findViewById<Toolbar>(R.id.a71).background.alpha = 0

        val endColor = resources.getColor(R.color.aq)

        findViewById<FakeStatusBar>(R.id.oe)?.let {
            it.setBackgroundColor(Color.TRANSPARENT)
        }

        findViewById<AppCompatImageView>(R.id.a_m)?.let { it.onClick(CloseClickListener(this)) }

        findViewById<NestedScrollView>(R.id.z9)?.setOnScrollChangeListener(ScrollListener(this, endColor))

        val adapter = RewardAdapter(rewardItems)
        adapter.setOnItemClickListener(ExchangeListener(this))

        // Nested scrolling is turned off so the list moves with the enclosing NestedScrollView
        // instead of scrolling on its own.
        findViewById<RecyclerView>(R.id.a5x).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.a5x).adapter = adapter
        findViewById<RecyclerView>(R.id.a5x).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.a5x).isNestedScrollingEnabled = false

        getString(R.string.zr).run {
            // Inside apply, this is the builder, while this@run is the R.string.zr text. That text
            // is the format argument of R.string.zs and is also passed to setSpanSize.
            findViewById<TextView>(R.id.aib).text = SpanTextBuilder().apply {
                this.setContent(getString(R.string.zs, this@run))
                this.setSpanColor(ContextCompat.getColor(this@SignRewardActivity, R.color.cz))
                this.setSpanSize(resources.getDimensionPixelSize(R.dimen.pl), this@run)
            }.build()
        }

        findViewById<AppCompatImageView>(R.id.t0)?.let { it.onClick(HelpClickListener(this)) }
        findViewById<TextView>(R.id.aej)?.let { it.onClick(RulesClickListener(this)) }

        findViewById<SquarePlateView>(R.id.a7y)?.setFinishListener(FinishListener(this))
        // The plate takes its cells from totalMilestones, once per onCreate.
        findViewById<SquarePlateView>(R.id.a7y)?.setData(buildPlateData(totalMilestones))

        findViewById<TextView>(R.id.ahb)?.let { it.onClick(RecordClickListener(this)) }
    }

    /**
     * onStart runs each time the activity becomes visible, so loading is shown and both requests
     * are rebuilt on every return.
     */
    override fun onStart() {
        super.onStart()
        viewModel.showLoading()
        val signInfo = RequestBuilder.build(SignInfo::class.java, SignInfoSource(viewModel.repository))
        // Each merger gets the same request LiveData it is registered for, together with the view
        // model, and receives that request's results.
        viewModel.signInfoData.addSource(signInfo, SignInfoMerger(viewModel, signInfo))
        val gameInfo = RequestBuilder.build(SignGameInfo::class.java, GameInfoSource(viewModel.repository))
        viewModel.gameInfoData.addSource(gameInfo, GameInfoMerger(viewModel, gameInfo))
    }
}
