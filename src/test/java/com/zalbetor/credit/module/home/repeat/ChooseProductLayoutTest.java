/*
 * Checks the product chooser on its own, hosted in a plain activity: it lists the backend's loan
 * terms for a signed-in user, and a tap on a term changes both the term shown and the product held
 * by the first-loan view model. The layout is bound to the host before the view model loads
 * products, and the test reads that same view model back from the host.
 */
package com.zalbetor.credit.module.home.repeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.StandInAccess;
import com.zalbetor.credit.module.home.first.FirstLoanViewModel;
import com.zalbetor.credit.module.repayment.PaynetHelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.LoanBackend;

@RunWith(RobolectricTestRunner.class)
public class ChooseProductLayoutTest {

    @Test
    public void theOfferedTermsAreChoicesAndATapSelectsThatTermsProduct() {
        Application app = RuntimeEnvironment.getApplication();
        LoanBackend backend = StandInAccess.backend();
        LoanBackend.User user = backend.addUser("5512340603");
        com.zalbetor.credit.standin.AccountStandIn.signIn(user);

        PaynetHelpActivity host = Robolectric.buildActivity(PaynetHelpActivity.class).setup().get();
        ChooseProductLayout layout = new ChooseProductLayout(host);
        host.setContentView(layout);
        layout.bind(host);
        // ViewModelProvider keeps one instance per owner and class, so any lookup against this
        // host with this class returns this same view model.
        FirstLoanViewModel viewModel = new ViewModelProvider(host, host.getViewModelFactory()).get(FirstLoanViewModel.class);
        viewModel.loadProducts(false);

        TextView term = layout.findViewById(R.id.af_);
        RecyclerView terms = layout.findViewById(R.id.a5o);
        // Both products must be listed and the second row laid out: the tap below uses that row's
        // view holder, which stays null until the row is laid out.
        assertTrue(StandInAccess.waitFor(() -> terms.getAdapter().getItemCount() == 2
                && terms.findViewHolderForAdapterPosition(1) != null));
        assertEquals("7 días", term.getText().toString());
        assertEquals("1 cuotas", ((TextView) layout.findViewById(R.id.ahh)).getText().toString());
        // one instalment count only: its row stays hidden and the title shows it
        assertEquals(View.GONE, layout.findViewById(R.id.a5t).getVisibility());

        // Position 1 is the second of the two terms; the view model check proves the choice
        // reached the loan state and not only the label.
        terms.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("14 días", term.getText().toString());
        assertEquals(14, viewModel.getLoanState().product.getMax_period());
    }
}
