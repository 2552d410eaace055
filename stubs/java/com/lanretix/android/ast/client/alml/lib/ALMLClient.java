// Stand-in for the sign-in (ast) SDK's ALML client, which can't be had: no account is signed in on
// this machine, so a token request answers with a failure code and no token.
package com.lanretix.android.ast.client.alml.lib;

import android.content.Context;

import java.util.Collections;
import java.util.Map;

public class ALMLClient {
    public static final int RESULT_NO_ACCOUNT = 1;

    public interface ITokenCallback {
        void onGetAuOneTokenResult(int resultCode, String auoneToken, String auoneSecretToken, Map<String, Object> resultInfo);
    }

    public void getAuOneToken(Context context, String cpId, String cpKey, ITokenCallback callback, boolean showUi) {
        callback.onGetAuOneTokenResult(RESULT_NO_ACCOUNT, null, null, Collections.<String, Object>emptyMap());
    }
}
