package com.zalbetor.credit.base;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import modules.loan.app.ui.StyledDialog;

/**
 * Base class for dialogs pinned to the bottom of the window and sized from getSize.
 */
public abstract class BaseBottomDialogFragment extends BaseDialogFragment {
    @Override
    public int getTheme() {
        return R.style.j7;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new StyledDialog(getSupportContext());
        Window window = dialog.getWindow();
        if (window != null) {

            // Gravity is set when the dialog is created; setWindowStyle applies the same value
            // again together with the size.
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    @Override
    public final void setWindowStyle() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager windowManager = window.getWindowManager();
                // Width and height both come from getSize, so the window takes the full reported
                // size, not the content size.
                Point size = getSize(windowManager);
                int screenWidth = size.x;
                int screenHeight = size.y;

                android.view.WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = screenWidth;
                attributes.height = screenHeight;
                attributes.gravity = Gravity.BOTTOM;
                window.setAttributes(attributes);
            }
        }
    }
}
