/*
 * Stand-in for the store's licensing client: the policy the app hands LicenseChecker. It keeps
 * nothing, since the stand-in checker never hears from a server.
 */
package com.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy {

	public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
	}
}
