/*
 * A LinearLayout that copies its enabled and selected states to each direct child whenever they
 * are set on it, so children with state-dependent backgrounds or colors follow the container.
 */
package com.zalbetor.credit.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public final class LinearLayoutSysnStatus extends LinearLayout {
    public LinearLayoutSysnStatus(Context context) {
        super(context);
    }

    public LinearLayoutSysnStatus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayoutSysnStatus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LinearLayoutSysnStatus(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only direct children are updated; deeper views change only if a child forwards the state
        // itself.
        super.setEnabled(enabled);
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // As in setEnabled, the container's own state is set before its children's.
        super.setSelected(selected);
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).setSelected(selected);
        }
    }
}
