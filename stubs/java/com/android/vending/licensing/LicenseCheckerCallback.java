/*
 * Stand-in for the store's licensing client: the answer that LicenseChecker gives the app.
 */
package com.android.vending.licensing;

public interface LicenseCheckerCallback {

	void allow();

	void dontAllow();

	void applicationError(ApplicationErrorCode errorCode);

	/** Why a check could not be made; the stand-in never makes one, so it names no cause. */
	enum ApplicationErrorCode {
	}
}
