/*
 * Fills the notice layout from intent extras once, in onCreate. A missing text extra shows as
 * empty text, and the back view only finishes the screen.
 */
package com.zalbetor.credit.module.home.notice

import android.os.Bundle
import android.widget.TextView
import app.widget.util.DensityUtils
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.base.BaseActivity

/** A home notice in full: its title, the days it runs ("start_tm"–"end_tm", ms) and its content. */
class NoticeDetailActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.notice_detail)
        findViewById<TextView>(R.id.notice_title).text = intent.getStringExtra("title") ?: ""
        // Read as serialized Long extras; an absent extra or one of another type becomes null.
        val start = intent.getSerializableExtra("start_tm") as? Long
        val end = intent.getSerializableExtra("end_tm") as? Long
        // Both ends are needed for the range. If only start_tm is present, for example, the time
        // line stays empty.
        findViewById<TextView>(R.id.notice_time).text = if (start != null && end != null) {
            DensityUtils.formatDate(start, "dd/MM/yyyy") + " - " + DensityUtils.formatDate(end, "dd/MM/yyyy")
        } else ""
        findViewById<TextView>(R.id.notice_content).text = intent.getStringExtra("content") ?: ""
        findViewById<TextView>(R.id.notice_back).setOnClickListener { finish() }
    }
}
