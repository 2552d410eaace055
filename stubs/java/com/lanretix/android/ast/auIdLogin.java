// Stand-in for the sign-in (ast) SDK, which can't be had: no account is signed in on this machine,
// so every token request ends in onError.
package com.lanretix.android.ast;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class auIdLogin {
    public static final int RESULT_OK = 0;
    public static final int RESULT_NO_ACCOUNT = 1;

    public static class ASTResult {
        private final int code;

        public ASTResult(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        @Override
        public String toString() {
            return "ASTResult[" + code + "]";
        }
    }

    public interface IASTTokenCallback {
        void onSuccess(String authToken, String secretToken);

        void onError(ASTResult astResult);
    }

    public ASTResult init(Context context, String cpId) {
        return new ASTResult(RESULT_OK);
    }

    public boolean isALMLEnabled() {
        return false;
    }

    /** answers later on the main thread, as a request to the sign-in service does */
    public void getAuthToken(Activity activity, String cpId, String tokenType, boolean showUi, final IASTTokenCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(new ASTResult(RESULT_NO_ACCOUNT));
            }
        });
    }
}
