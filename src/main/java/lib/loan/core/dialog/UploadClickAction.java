/*
 * The holder fields are read from the dialog's views at the moment of the tap, so whatever is
 * typed then is what gets sent.
 */
package lib.loan.core.dialog;

import android.view.View;

import com.zalbetor.credit.bean.rspbean.NotSelfBankBean;
import com.zalbetor.credit.view.BaseInfoView;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The dialog's upload tap: hands the holder's data, as typed, to confirm (a SET bean) and closes the dialog. */
public final class UploadClickAction implements View.OnClickListener {
    private final NotSelfBankDialog dialog;
    private final Function1<NotSelfBankBean, Unit> confirm;

    public UploadClickAction(NotSelfBankDialog dialog, Function1<NotSelfBankBean, Unit> confirm) {
        this.dialog = dialog;
        this.confirm = confirm;
    }

    /**
     * A missing field view gives "" rather than null, so each bean field is set.
     */
    private String text(int id) {
        BaseInfoView view = dialog.findViewById(id);
        return view == null ? "" : view.getViewText();
    }

    @Override
    public void onClick(View v) {
        NotSelfBankBean.BankBean relation = new NotSelfBankBean.BankBean();
        relation.setReal_name(text(R.id.fg));
        relation.setIdentity(text(R.id.es));
        relation.setMobile(text(R.id.fj));
        relation.setAddress(text(R.id.ev));
        relation.setEmail(text(R.id.ey));
        // The bean gets the SET mode and its relation before confirm sees it.
        NotSelfBankBean bean = new NotSelfBankBean(NotSelfBankBean.Companion.getSET());
        bean.setAccount_relation(relation);
        // confirm runs before dismiss, so the callback is called while the dialog is still
        // showing.
        confirm.invoke(bean);
        dialog.dismiss();
    }
}
