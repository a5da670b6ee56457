/*
 * Stand-in for the store's licensing client: the obfuscator the app hands the policy. The
 * stand-in policy stores nothing, so there is nothing to obfuscate.
 */
package com.android.vending.licensing;

public class AESObfuscator {

	public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
	}
}
