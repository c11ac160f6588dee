/*
 * Stand-in for WeChat sign-in (a sign-in service that can't be had here): it asks nothing and
 * hands back an auth code at once. The code is this install's own, kept in its preferences, so
 * signing in again reaches the same account on the backend.
 */
package com.tencent.mm.opensdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class WeChatSignIn {

    public interface AuthCallback {
        void onAuthCode(String code);
    }

    public static void sendAuth(Context context, AuthCallback callback) {
        SharedPreferences sp = context.getSharedPreferences("wechat_sign_in_stand_in", Context.MODE_PRIVATE);
        String code = sp.getString("code", null);
        if (code == null) {
            code = UUID.randomUUID().toString();
            sp.edit().putString("code", code).apply();
        }
        callback.onAuthCode(code);
    }
}
