// Stand-in for the StartApp ad SDK, which no registry here serves: only the member the app calls,
// and it contacts no ad service.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

	/**
	 * Ignores appId and returnAds, which the SDK's init uses to register the app and enable return
	 * ads.
	 */
	public static void init(Context context, String appId, boolean returnAds) {
	}
}
