// Stand-in for the StartApp ad SDK, which no registry here serves: only the members the app calls,
// and it shows no ad.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

	public static void showAd(Context context) {
	}

	public static void disableSplash() {
	}

	/**
	 * Does nothing here, while the SDK's version can show an ad as the user leaves.
	 */
	public static void onBackPressed(Context context) {
	}
}
