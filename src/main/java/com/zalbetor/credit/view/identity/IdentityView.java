/*
 * A compound view that inflates its own layout into itself and shows a label, an image, an error
 * hint, and a status icon with a loading indicator. The label comes from the first attribute of
 * its styleable in XML or from setText. setStatus stores one of the strings loading, normal,
 * success or failed, and toggleStatus then updates the indicator, enabled state, label visibility
 * and icon to match. Other strings only stop the indicator. The image setters and getImageView
 * target the view bx, which is separate from the status icon c9.
 */
package com.zalbetor.credit.view.identity;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalbetor.credit.view.LoadingPointView;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import app.res.styleable.BaseInfoStyleable;
import app.widget.util.DensityUtils;

public final class IdentityView extends ConstraintLayout {

    /**
     * Starts as normal, but toggleStatus does not run for it, so the views keep their inflated
     * state until setStatus is called.
     */
    private String mCurrStatus = "normal"; // 当前状态

    public void _$_clearFindViewByIdCache() {
    }

    public IdentityView(Context context) {
        this(context, null);
    }

    public IdentityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IdentityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private final void init(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.gq, this);
        // A null context skips attribute reading entirely.
        TypedArray ta = context == null ? null : context.obtainStyledAttributes(attrs, BaseInfoStyleable.IdentityView);
        if (ta == null) {
            return;
        } else {
            if (ta.hasValue(0)) {
                String value = ta.getString(0);
                // A null from getString is replaced with an empty string, so setText always gets a
                // string.
                if (value == null) {
                    value = "";
                }
                setText(value);
            }

            // notify the typed array that you are finished with it
            ta.recycle();
        }
    }

    private final void toggleStatus(String status) {
        ((LoadingPointView) findViewById(R.id.x2)).stop();

        // The indicator is stopped on every call before the switch, so leaving loading always ends
        // its animation, and an unknown status does nothing more. A null status throws
        // NullPointerException at this switch.
        switch (status) {
            case "loading":
                // Disables this whole view while loading; the label and icon keep their current
                // state.
                setEnabled(false);
                ((LoadingPointView) findViewById(R.id.x2)).setVisible(true);
                ((LoadingPointView) findViewById(R.id.x2)).start();
                break;

            case "normal":
                setEnabled(true);
                ((LoadingPointView) findViewById(R.id.x2)).setVisible(false);
                ((TextView) findViewById(R.id.abt)).setVisibility(View.VISIBLE);

                AppCompatImageView imageView = (AppCompatImageView) findViewById(R.id.c9);
                // Only this branch checks the icon for null; success and failed assume it is
                // present.
                if (imageView != null) {
                    imageView.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.jo));
                }
                break;

            case "success":
                // Success and failed both hide the label with GONE and differ only in the icon
                // drawable; normal shows the label again.
                setEnabled(true);
                ((LoadingPointView) findViewById(R.id.x2)).setVisible(false);
                ((TextView) findViewById(R.id.abt)).setVisibility(View.GONE);
                ((AppCompatImageView) findViewById(R.id.c9)).setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.cw));
                break;


            case "failed":
                setEnabled(true);
                ((LoadingPointView) findViewById(R.id.x2)).setVisible(false);
                ((TextView) findViewById(R.id.abt)).setVisibility(View.GONE);
                ((AppCompatImageView) findViewById(R.id.c9)).setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ct));
                break;

            default:
                break;
        }

    }

    public final AppCompatImageView getImageView() {
        // Returns the main image view written by the setImage methods, not the status icon c9.
        return (AppCompatImageView) findViewById(R.id.bx);
    }


    public final String getStatus() {
        return mCurrStatus;
    }

    public final void hideErrorHint() {
        // Works on the same abz text view that setErrorHint fills.
        DensityUtils.hide((TextView) findViewById(R.id.abz));
    }

    public final void setErrorHint(String error) {
        ((TextView) findViewById(R.id.abz)).setText(error);
    }


    public final void setErrorHint(int res) {
        ((TextView) findViewById(R.id.abz)).setText(res);
    }

    public final void setImageBitmap(final Bitmap bitmap) {
        ((AppCompatImageView) findViewById(R.id.bx)).setImageBitmap(bitmap);
    }

    public final void setImageDrawable(final Drawable drawable) {
        ((AppCompatImageView) findViewById(R.id.bx)).setImageDrawable(drawable);
    }

    public final void setImageResource(int res) {
        ((AppCompatImageView) findViewById(R.id.bx)).setImageResource(res);
    }

    public final void setStatus(final String status) {
        // The status is stored before toggleStatus runs, so getStatus returns it even when it is
        // unknown and changed nothing but the indicator.
        mCurrStatus = status;
        toggleStatus(status);
    }


    public final void setText(final String str) {
        ((TextView) findViewById(R.id.abt)).setText(str);
    }

    public final void setText(int res) {
        ((TextView) findViewById(R.id.abt)).setText(res);
    }


    public final void showErrorHint() {
        DensityUtils.show((TextView) findViewById(R.id.abz));
    }
}
