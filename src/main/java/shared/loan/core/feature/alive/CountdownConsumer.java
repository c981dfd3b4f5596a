package shared.loan.core.feature.alive;

import com.zalbetor.credit.module.alivebody.AliveBodyCheckPassActivity;

import io.reactivex.functions.Consumer;

/** The pass page's countdown ended: the app goes on from there. */
public final class CountdownConsumer implements Consumer<Integer> {
    private final AliveBodyCheckPassActivity activity;

    public CountdownConsumer(AliveBodyCheckPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Integer tick) {
        activity.start();
    }
}
