package modules.loan.app;

import io.reactivex.functions.Consumer;

import core.common.util.AppSettings;

/** RxJava's last-resort error handler: errors no subscriber could take are dropped, printed in debug. */
public final class AppLazy implements Consumer<Throwable> {
    public static final AppLazy INSTANCE = new AppLazy();

    @Override
    public void accept(Throwable throwable) {
        if (AppSettings.companion.getInstance().debug) {
            throwable.printStackTrace();
        }
    }
}
