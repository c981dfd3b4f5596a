package shared.loan.core.feature.alive;

import android.view.View;

import com.zalbetor.credit.module.alivebody.AliveBodyCheckPassActivity;

/** The pass page's button: goes on at once, without waiting for the countdown. */
public final class ForwardClickListener implements View.OnClickListener {
    private final AliveBodyCheckPassActivity activity;

    public ForwardClickListener(AliveBodyCheckPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.start();
    }
}
