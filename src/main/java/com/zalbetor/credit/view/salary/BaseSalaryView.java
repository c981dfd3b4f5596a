/*
 * Abstract two-field salary form whose subclasses supply the views, values, click hooks, error
 * display and the visibility of the second field. The base class reads both values when the view
 * is detached and writes them back when it is attached again, so entered values survive a detach
 * and reattach.
 */
package com.zalbetor.credit.view.salary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.zalbetor.credit.view.BaseInfoView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class BaseSalaryView extends LinearLayout {

    /**
     * Values cached at detach; they stay null until the first detach.
     */
    private String mSalary1;
    private String mSalary2;

    public BaseSalaryView(Context context) {
        super(context);
    }

    public BaseSalaryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseSalaryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // restore the values kept while the view was detached
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A null check skips the restore on first attach, or when a getter returned null at
        // detach.
        if (mSalary1 != null) {
            setSalary1(mSalary1);
        }
        if (mSalary2 != null) {
            setSalary2(mSalary2);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The values are read through the subclass getters, so they reflect whatever the subclass
        // views hold at detach.
        mSalary1 = getSalary1();
        mSalary2 = getSalary2();
    }

    public abstract BaseInfoView getSalary1View();

    public abstract BaseInfoView getSalary2View();

    public abstract String getSalary1();

    public abstract String getSalary2();

    public abstract void setSalary1(String salary);

    public abstract void setSalary2(String salary);

    public abstract void setSalary1Click(View.OnClickListener listener);

    public abstract void setSalary2Click(View.OnClickListener listener);

    public abstract void setSalaryDay1Error(String msg);

    public abstract void setSalaryDay2Error(String msg);

    public abstract void setSalary2Status(boolean isVisible);

    /**
     * Kotlin lambda overloads of the click setters above.
     */
    public abstract void setSalary1Click(Function0<Unit> click);

    public abstract void setSalary2Click(Function0<Unit> click);

}
