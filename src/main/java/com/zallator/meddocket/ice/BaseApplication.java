/*
 * Application base class whose onCreate does nothing beyond the platform's default startup.
 */
package com.zallator.meddocket.ice;

import android.app.Application;

public class BaseApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
