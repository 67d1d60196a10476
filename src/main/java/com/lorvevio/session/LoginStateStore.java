/*
 * Keeps the login state as an int in memory, loaded from the default shared preferences at
 * construction (0 when never stored). setLoginState writes through to the same key. The static
 * readLoginState reads the stored value directly and ignores any instance's cached field.
 */
package com.lorvevio.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class LoginStateStore {
    public  Context context;
    public int loginState;

    public LoginStateStore(Context context) {
        this.context = context;
        loginState = readLoginState(context);
    }

    public static int readLoginState(Context c) {
        return PreferenceManager.getDefaultSharedPreferences(c).getInt("login_state", 0);
    }

    public int getLoginState() {
        return loginState;
    }

    public void setLoginState(int loginState) {

        // Memory is updated first, so getLoginState reflects the new value even before the write
        // finishes.
        this.loginState = loginState;

        //Store
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // commit writes synchronously, so the value is stored by the time setLoginState returns.
        sharedPreferences
                .edit()
                .putInt("login_state", loginState)
                .commit();
    }
}
