package common.credit.app.module.facebook;

import com.zalbetor.credit.bean.rspbean.BaseResponse;
import com.zalbetor.credit.module.facebook.FacebookLogin;

/** The answer of a Facebook login: the login's result, or the reason it gave none. */
public final class FacebookLoginResult extends BaseResponse<FacebookLogin.Result> {
}
