/*
 * Row layout that inflates a fixed child layout into itself and sets it up from styled attributes.
 * These give a left icon, main text, an optional right icon and right text, and colors and pixel
 * sizes for the two texts. Every constructor runs init, which reads attributes only when an
 * AttributeSet is given, so the one-argument constructor only inflates. The public setters reach
 * the same child views by id at any time after construction, and the right-icon and right-text
 * setters also make their views visible.
 */
package com.zalbetor.credit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import app.res.styleable.BaseInfoStyleable;

public final class AccountItemLayout extends ConstraintLayout {
    
    public AccountItemLayout(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray;
        int leftIconRes = -1;
        String text;
        if (context == null) {
            return;
        }
        // The children are inflated before the attribute checks so the child views exist even when
        // no attributes are given. Passing this as the root attaches them directly to this layout.
        View.inflate(context, R.layout.g4,this);
        if (attrs == null) {
            return;
        }
        typedArray = context.obtainStyledAttributes(attrs, BaseInfoStyleable.a);
        if (typedArray == null) {
            return;
        }
        // -1 marks a missing left icon, because getResourceId returns the default when index 1
        // holds no resource.
        leftIconRes = typedArray.getResourceId(1, -1);
        text = typedArray.getString(7);
        if (leftIconRes != -1) {
            ((AppCompatImageView) findViewById(R.id.am)).setImageDrawable(
                    AppCompatResources.getDrawable(context, leftIconRes));
        }
        // Index 4 supplies the right icon. It is shown only if it resolves to a drawable.
        if (typedArray.hasValue(4)) {
            int rightIconRes = typedArray.getResourceId(4, -1);
            if (rightIconRes != -1) {
                Drawable iconDraw = AppCompatResources.getDrawable(context, rightIconRes);
                if (iconDraw != null) {
                    setRightIcon(iconDraw);
                }
            }
        }
        if (typedArray.hasValue(6)) {
            setRightText(typedArray.getString(6));
        }
        // Index 0 colors the main text view, the one that setText writes, and index 3 colors the
        // right-text view.
        if (typedArray.hasValue(0)) {
            int color = typedArray
                    .getColor(0, ContextCompat.getColor(context, R.color.d7));
            ((TextView)findViewById(R.id.ap)).setTextColor(color);
        }
        if (typedArray.hasValue(3)) {
            int color = typedArray
                    .getColor(3, ContextCompat.getColor(context, R.color.c6));
            ((TextView)findViewById(R.id.ao)).setTextColor(color);
        }
        // Indices 2 and 5 are sizes already in pixels, so they are not scaled again.
        if (typedArray.hasValue(2)) {
            float fontSize = typedArray.getDimension(2, 14.0f);
            ((TextView)findViewById(R.id.ap)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        }
        if (typedArray.hasValue(5)) {
            float fontSize = typedArray.getDimension(5, 14.0f);
            ((TextView)findViewById(R.id.ao)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        }
        // This runs even when index 7 was absent; text is then null and the main text view shows
        // empty text.
        setText(text);
        // Recycled only after the last read, because the array must not be used once it has been
        // returned.
        typedArray.recycle();
    }

    /**
     * GONE hides the hint dot and also frees its space in the layout.
     */
    public final void isShowHintPoint(boolean show) {
        ((ImageView)findViewById(R.id.an)).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public final void setLeftIcon(Drawable icon) {
       ((AppCompatImageView)findViewById(R.id.am)).setImageDrawable(icon);
    }

    /**
     * Each right-side setter makes its view visible before it sets the content.
     */
    public final void setRightIcon(Drawable icon) {
        ((AppCompatImageView)findViewById(R.id.al)).setVisibility(View.VISIBLE);
        ((AppCompatImageView)findViewById(R.id.al)).setImageDrawable(icon);
    }

    public final void setRightText(String txt) {
        ((TextView)findViewById(R.id.ao)).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.ao)).setText(txt);
    }

    public final void setText(String txt) {
        ((TextView)findViewById(R.id.ap)).setText(txt);
    }

    public final void setLeftIcon(int res) {
        ((AppCompatImageView)findViewById(R.id.am)).setImageResource(res);
    }

    public final void setText(int txt) {
        ((TextView)findViewById(R.id.ap)).setText(txt);
    }

    public AccountItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public final void setRightIcon(int res) {
        ((AppCompatImageView)findViewById(R.id.al)).setVisibility(View.VISIBLE);
        ((AppCompatImageView)findViewById(R.id.al)).setImageResource(res);
    }

    public final void setRightText(int str) {
        ((TextView)findViewById(R.id.ao)).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.ao)).setText(str);
    }

    public AccountItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
}
