package com.torriro.orgin.paid.VitalPlayer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * What a device gives the app and Robolectric leaves to its starter (JOBS.md, the host's
 * part): READ_PHONE_STATE granted, the sticky battery broadcast, and a root folder of the
 * test's own under /mnt, since the browser starts in "/mnt" + sdcard_path_preference.
 */
class Host {
	static final File ROOT = new File("/mnt/vitaltest");

	static void prepare() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 80));
		delete(ROOT);
		ROOT.mkdirs();
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("sdcard_path_preference", "/" + ROOT.getName() + "/").commit();
	}

	static File file(String path) throws Exception {
		File f = new File(ROOT, path);
		f.getParentFile().mkdirs();
		f.createNewFile();
		return f;
	}

	static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		f.delete();
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
		return controller.setup().get();
	}
}
