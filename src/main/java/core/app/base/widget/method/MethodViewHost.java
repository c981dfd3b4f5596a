package core.app.base.widget.method;

import com.zalbetor.credit.bean.rspbean.LoanMethodInfo;
import com.zalbetor.credit.bean.rspbean.NotSelfBankBean;

/** What a payout-method input offers its screen: the method chosen, its number, checks, and the bean it fills. */
public interface MethodViewHost {
    int getBankNoLength();

    int getMethod();

    boolean isEmpty();

    /** True when the input is valid; otherwise the field shows why. */
    boolean checkInvalid();

    void getMethodInfo(LoanMethodInfo loanMethodInfo);

    void setMethodInfo(LoanMethodInfo loanMethodInfo);

    /** Only the view that offers the not-own-account dialog takes the data. */
    default void setNotSelfBankData(NotSelfBankBean data) {
    }
}
