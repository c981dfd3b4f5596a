package modules.loan.app.ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

/** The app's dialog window in the bottom-dialog style. */
public class StyledDialog extends AppCompatDialog {
    public StyledDialog(Context context) {
        super(context, R.style.j7);
    }
}
