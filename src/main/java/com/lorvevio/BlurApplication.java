/*
 * Keeps the application context in a static field that getContext() returns, then runs app setup
 * and creates a SecureRandom when the app starts.
 */
package com.lorvevio;

import android.app.Application;
import android.content.Context;

import java.security.SecureRandom;

public class BlurApplication extends Application {

	private static Context appContext;
	private static SecureRandom secureRandom = null;
	
	public static Context getContext() {
		return appContext;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// The context is stored before AppSetup.init() runs, so getContext() returns it during
		// setup; before onCreate() it returns null.
		appContext = getApplicationContext();
		AppSetup.init();
		secureRandom = new SecureRandom();
	}
	
	
}
