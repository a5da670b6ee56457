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

import android.view.ContextMenu;
import android.view.MenuItem;
import android.widget.AdapterView;


import org.robolectric.fakes.RoboMenu;

import java.io.File;
import java.lang.reflect.Proxy;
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

	/** Picks a context-menu item for the row at position, as a long press and a tap do. */
	static boolean contextItem(Activity activity, int id, int position) {
		ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(null, position, position);
		MenuItem item = (MenuItem) Proxy.newProxyInstance(MenuItem.class.getClassLoader(),
				new Class<?>[] { MenuItem.class }, (proxy, method, args) ->
						method.getName().equals("getItemId") ? id
						: method.getName().equals("getMenuInfo") ? info : null);
		return activity.onContextItemSelected(item);
	}

	/** Taps the options-menu item with that title. */
	static void optionsItem(Activity activity, String title) {
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		menu.findMenuItem(title).click();
	}

	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
		return controller.setup().get();
	}
}
