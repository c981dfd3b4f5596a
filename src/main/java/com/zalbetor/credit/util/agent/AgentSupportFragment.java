/*
 * Fragment that starts activities for a result and passes each result to the callback saved under
 * its request code. startActivityResult records the callback before it starts the activity.
 * onActivityResult removes the callback before it invokes it, so each callback runs at most once.
 * A second registration under the same code replaces the first, and results for codes with no
 * callback are ignored.
 */
package com.zalbetor.credit.util.agent;

import android.content.Intent;
import android.util.ArrayMap;

import androidx.fragment.app.Fragment;

import shared.app.core.util.agent.ActivityResultStarter;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * 协助启动另一个Activity的Fragment，并按requestCode分发其结果回调
 */
public final class AgentSupportFragment extends Fragment implements ActivityResultStarter {

    public final ArrayMap<Integer, Function3<Integer, Integer, Intent, Unit>> resultCallbacks = new ArrayMap<>();

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Function3<Integer, Integer, Intent, Unit> caller =  resultCallbacks.remove(requestCode);
        if (caller == null) {
            return;
        }
        caller.invoke(requestCode, resultCode, data);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void startActivityResult(Intent intent, int requestCode,
            Function3<? super Integer, ? super Integer, ? super Intent, Unit> caller) {
        // 记录启动的intent对应的requestCode 与 caller
        resultCallbacks.put(requestCode, (Function3<Integer, Integer, Intent, Unit>) caller);
        // 启动新的Activity
        startActivityForResult(intent, requestCode);
    }
}
