// Stand-in for the sign-in (ast) SDK, which can't be had: it holds no CP key, so getLibInfo refuses.
package com.lanretix.android.ast;

import android.content.Context;

public class ASTaCore {
    public static class aSTCoreException extends Exception {
        public aSTCoreException(String message) {
            super(message);
        }
    }

    public static class aSTCoreInfo {
        public aSTCoreInfo(Context context) {
        }

        public String getLibInfo(String cpId) throws aSTCoreException {
            throw new aSTCoreException("no CP key for " + cpId);
        }
    }
}
