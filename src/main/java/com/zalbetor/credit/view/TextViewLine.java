/*
 * Text view that can draw its text struck through or underlined, chosen by two boolean XML
 * attributes and switchable later in code. Attribute parsing and the first paint update happen
 * only when the view is built from XML. showTextLine changes the setting at any time and redraws.
 */
package com.zalbetor.credit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.res.styleable.BaseInfoStyleable;

public final class TextViewLine extends AppCompatTextView {
    private boolean isCenter;
    private boolean isShowLine = true;

    public void _$_clearFindViewByIdCache() {
    }

    public TextViewLine(Context context) {
        super(context);
        init(context, null);
    }

    public TextViewLine(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    public TextViewLine(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context, attributeSet);
    }

    private final void init(Context context, AttributeSet attributeSet) {
        TypedArray typedArray;
        if (attributeSet != null) {
            if (!(context == null || (typedArray = context.obtainStyledAttributes(attributeSet, BaseInfoStyleable.TextViewLine)) == null)) {
                // Index 0 of the styleable holds the centred flag and index 1 the show-line flag.
                // A missing attribute keeps the field default, so a layout that sets neither gets
                // an underline.
                if (typedArray.hasValue(0)) {
                    this.isCenter = typedArray.getBoolean(0, false);
                }
                if (typedArray.hasValue(1)) {
                    this.isShowLine = typedArray.getBoolean(1, false);
                }
                typedArray.recycle();
            }
            showLine(this.isCenter);
        }
    }

    // Strike-through when centered, underline otherwise.
    private final void showLine(boolean center) {
        if (this.isShowLine) {
            if (center) {
                getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            }
        } else {
            getPaint().setFlags(getPaint().getFlags() & ~(Paint.STRIKE_THRU_TEXT_FLAG | Paint.UNDERLINE_TEXT_FLAG));
        }
        // setFlags replaces the whole flag set, so anti-aliasing is set again afterwards. When
        // isShowLine is false, the strike-through and underline flags are cleared.
        getPaint().setAntiAlias(true);
    }

    /**
     * Reuses the centred flag read from XML, which stays false for a view built in code, so such a
     * view gets an underline when lines are turned on. postInvalidate queues the redraw and works
     * off the UI thread.
     */
    public final void showTextLine(boolean isShowLine) {
        this.isShowLine = isShowLine;
        showLine(this.isCenter);
        postInvalidate();
    }
}
