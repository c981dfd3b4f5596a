/*
 * Hosts the bank-card fragment: it sets its layout, then hands BankinfoFragment a bundle with
 * from_type set to 1.
 */
package com.zalbetor.credit.module.process.bankinfo

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zalbetor.credit.base.BaseFragmentActivity
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

class BankInfoActivity : BaseFragmentActivity() {

    override fun getFragmentViewId(): Int = R.id.oy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before replaceFragment so the container returned by
        // getFragmentViewId exists.
        setContentView(R.layout.ah)
        val bundle = Bundle()
        bundle.putInt("from_type", 1)
        replaceFragment(Fragment.instantiate(this,
            BankinfoFragment::class.java.name, bundle) as BankinfoFragment)
    }

}
