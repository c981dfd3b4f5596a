/*
 * Turns each outcome of a Facebook SDK login into one response for the login fragment. All three
 * SDK callbacks end in post, which overwrites the fields of the single result object given at
 * construction and hands that same object to the fragment, so every answer reuses it.
 */
package common.credit.app.module.facebook;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.zalbetor.credit.bean.rspbean.BaseResponse;
import com.zalbetor.credit.module.facebook.FacebookLogin;
import com.zalbetor.credit.module.facebook.FacebookLoginFragment;

/** Puts the SDK's answer into result and posts it from the login fragment. */
public final class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    private final FacebookLoginFragment fragment;
    private final FacebookLoginResult result;

    public FacebookLoginCallback(FacebookLoginFragment fragment, FacebookLoginResult result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        post(BaseResponse.SUCCESS_CODE, "", new FacebookLogin.Result(loginResult));
    }

    @Override
    public void onCancel() {
        post(BaseResponse.ERROR_CODE, "cancel", null);
    }

    @Override
    public void onError(FacebookException error) {
        // String.valueOf turns a missing message into the text "null", so msg is never null here.
        post(BaseResponse.ERROR_CODE, String.valueOf(error.getMessage()), null);
    }

    private void post(int code, String msg, FacebookLogin.Result data) {
        result.code = code;
        result.msg = msg;
        result.data = data;
        FacebookLoginFragment._access$postValue(fragment, result);
    }
}
