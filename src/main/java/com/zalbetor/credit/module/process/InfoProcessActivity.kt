/*
 * Hosts one step of a multi-screen form and picks the fragment to show from the integer "step" and
 * "progress" extras. createFragment reads both extras and records them in currentStep and
 * currentProgress. It copies any value other than -1 into the fragment's arguments and
 * instantiates the class mapped to the step. onSaveInstanceState stores the recorded pair, and
 * onCreate rebuilds an Intent from it after recreation, so the same step's fragment comes back.
 * onNewIntent swaps in the fragment for the new step.
 */
package com.zalbetor.credit.module.process

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zalbetor.credit.base.BaseFragmentActivity
import com.zalbetor.credit.module.process.bankinfo.BankinfoFragment
import com.zalbetor.credit.module.process.bankinfo.BankinfoLazyFragment
import com.zalbetor.credit.module.process.base.BaseProcessFragment
import com.zalbetor.credit.module.process.baseinfo.BaseInfoFragment
import com.zalbetor.credit.module.process.contact.ContactFragment
import com.zalbetor.credit.module.process.identity.IdentityFragment
import com.zalbetor.credit.module.process.work.WorkInfoExpressFragment
import com.zalbetor.credit.module.process.work.WorkInfoFragment
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

class InfoProcessActivity:BaseFragmentActivity() {
    override fun getFragmentViewId(): Int =
        R.id.oy
    /**
     * These are the Bundle keys for the saved step and progress, and they differ from the "step"
     * and "progress" Intent extras.
     */
    private val stepKey = "curr_step"
    private val progressKey = "curr_progress"

    /**
     * -1 means no step was given, and createFragment overwrites both fields on every call, so they
     * mirror the fragment it last built.
     */
    private var currentStep = -1
    private var currentProgress = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ah)
        if (savedInstanceState == null) {
            switchFragment(createFragment(intent))
        }else{
            currentStep = savedInstanceState.getInt(stepKey, -1)
            currentProgress = savedInstanceState.getInt(progressKey, -1)
            // onSaveInstanceState writes both keys together, so a saved state missing either one
            // closes the activity instead of guessing a step.
            if (!savedInstanceState.containsKey(stepKey) || !savedInstanceState.containsKey(progressKey)) {
                finish()
                return
            }
            // The saved values go through a fresh Intent so that createFragment can be reused, and
            // it writes them back into the fields.
            val intent = Intent()
            intent.putExtra("step", currentStep)
            intent.putExtra("progress", currentProgress)
            replaceFragment(createFragment(intent))
        }

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent yields step -1, so the fallback WorkInfoFragment is shown and the recorded
        // step becomes -1.
        replaceFragment(createFragment(intent))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(stepKey, currentStep)
        outState.putInt(progressKey, currentProgress)
        super.onSaveInstanceState(outState)
    }


    private fun createFragment(intent: Intent?): BaseProcessFragment {
        val step = intent?.getIntExtra("step", -1) ?: -1
        val progress = intent?.getIntExtra("progress", -1) ?: -1
        currentStep = step
        currentProgress = progress
        val bundle = Bundle()
        // A -1 value is left out of the arguments, so the fragment finds the key absent rather
        // than holding -1.
        if (step != -1) {
            bundle.putInt("step", step)
        }
        if (progress != -1) {
            bundle.putInt("progress", progress)
        }

        return when (step) {
            1001 -> {
                Fragment.instantiate(this,
                    WorkInfoFragment::class.java.name,
                    bundle) as WorkInfoFragment
            }

            1002 -> {
                Fragment.instantiate(this,
                    ContactFragment::class.java.name,
                    bundle) as ContactFragment
            }

            1004 -> {
                Fragment.instantiate(this,
                    BaseInfoFragment::class.java.name,
                    bundle) as BaseInfoFragment
            }

            1005 -> {
                Fragment.instantiate(this,
                    IdentityFragment::class.java.name,
                    bundle) as IdentityFragment
            }

            1010 -> {
                Fragment.instantiate(this,
                    BankinfoFragment::class.java.name,
                    bundle) as BankinfoFragment
            }

            1011 -> {
                Fragment.instantiate(this,
                    BankinfoLazyFragment::class.java.name,
                    bundle) as BankinfoLazyFragment
            }

            1012 -> {
                Fragment.instantiate(this,
                    WorkInfoExpressFragment::class.java.name,
                    bundle) as WorkInfoExpressFragment
            }

            else -> {
                // Any unlisted step, including -1, falls back to WorkInfoFragment, the same class
                // as step 1001; for example, step 1003 shows it too.
                Fragment.instantiate(this,
                    WorkInfoFragment::class.java.name,
                    bundle) as WorkInfoFragment
            }
        }
    }

}
