/*
 * A ConstraintLayout row that inflates a layout holding a left and a right label. The labels are
 * filled either from XML attributes or through the setters. Entries 0 and 1 of the styleable give
 * string resource ids for the left and right label. Bottom padding is forced to zero.
 */
package com.zalbetor.credit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import app.res.styleable.BaseInfoStyleable;

public final class RepayItemLayout extends ConstraintLayout {
    public RepayItemLayout(Context context) {
        super(context);
        init(context, null);
    }

    public RepayItemLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    public RepayItemLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context, attributeSet);
    }


    private final void init(Context context, AttributeSet attributeSet){
        // With a null context nothing is inflated or read, so the label views are never created.
        if (context != null) {
            View.inflate(context, R.layout.hq, this);
            int index;
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, BaseInfoStyleable.RepayItemLayout);
            if (typedArray != null) {
                int indexCount = typedArray.getIndexCount();
                if (indexCount > 0) {
                    int i = 0;
                    // getIndexCount counts only attributes that actually have values, and getIndex
                    // maps each one to its slot in the styleable array, which the branches below
                    // compare with 0 and 1.
                    do {
                        index = i;
                        i++;
                        int attr = typedArray.getIndex(index);
                        if (attr == 0) {
                            // getResourceId returns the default -1 when the value is not a
                            // resource reference, and such an attribute is ignored.
                            int resourceId = typedArray.getResourceId(attr, -1);
                            if (resourceId != -1) {
                                setLeftText(resourceId);
                            }
                        } else if (attr == 1) {
                            int resourceId2 = typedArray.getResourceId(attr, -1);
                            if (resourceId2 != -1) {
                                setRightText(resourceId2);
                            }
                        }
                    } while (i < indexCount);
                }
                // The TypedArray is recycled after the loop and must not be read afterwards.
                typedArray.recycle();
            }
        }
    }

    public final void setLeftText(CharSequence left) {
        ((TextView) findViewById(R.id.sx)).setText(left);
    }

    /**
     * The int overloads take a string resource id, while the CharSequence overloads take the text
     * itself.
     */
    public final void setLeftText(int left) {
        ((TextView) findViewById(R.id.sx)).setText(left);
    }

    public final void setRightText(CharSequence right) {
        ((TextView) findViewById(R.id.sy)).setText(right);
    }

    public final void setRightText(int right) {
        ((TextView) findViewById(R.id.sy)).setText(right);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Whatever bottom value is requested is dropped. For example, setPadding(8, 8, 8, 8)
        // leaves the bottom padding at 0.
        super.setPadding(left, top, right, 0);
    }
}
