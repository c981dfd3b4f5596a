/*
 * On a non-null verification result, stores it in the user session and closes the screen; a null
 * result leaves the screen open.
 */
package com.zalbetor.credit.module.process.nipverify;

import com.zalbetor.credit.bean.rspbean.ResultNipInfo;

import com.zalbetor.credit.user.UserSession;

public final class FirstNipActivity extends NipVerifyActivity{

    @Override
    public void nipUploadSuccess(ResultNipInfo nipInfo) {
        if(nipInfo != null) {
            UserSession.onNipVerified(this, nipInfo);
            finish();
        }
    }

}
