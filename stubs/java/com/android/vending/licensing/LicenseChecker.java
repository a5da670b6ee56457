/*
 * Stand-in for the store's licensing client (not rebuilt here): it asks no server and always
 * answers that the licence is not valid, so every start goes through the app's own refusal.
 */
package com.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {

	public LicenseChecker(Context context, ServerManagedPolicy policy, String encodedPublicKey) {
	}

	/** Always refuses: the callback hears dontAllow(). */
	public void checkAccess(LicenseCheckerCallback callback) {
		callback.dontAllow();
	}

	public void onDestroy() {
	}
}
