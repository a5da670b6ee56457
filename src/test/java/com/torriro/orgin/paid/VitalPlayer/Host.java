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

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;
import android.view.MenuItem;
import android.widget.AdapterView;


import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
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

	/**
	 * Threads started since those in old that a player leaves running: VitalSystemView's progress
	 * loop, and each Timer thread that waits for a task's next run (a cancelled Timer's thread
	 * ends, an idle one waits untimed).
	 */
	static long playerThreads(Set<Thread> old) {
		return Thread.getAllStackTraces().entrySet().stream().filter(e -> !old.contains(e.getKey())
				&& (e.getKey().getName().startsWith("Timer-") ? e.getKey().getState() == Thread.State.TIMED_WAITING
						: Arrays.stream(e.getValue()).anyMatch(f -> f.getMethodName().equals("run")
								&& f.getClassName().equals(VitalSystemView.class.getName())))).count();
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

	/** Picks the item with that title from the context menu the activity builds for the row. */
	static boolean contextItem(Activity activity, String title, int position) {
		RoboMenu items = new RoboMenu(activity);
		ContextMenu menu = (ContextMenu) Proxy.newProxyInstance(ContextMenu.class.getClassLoader(),
				new Class<?>[] { ContextMenu.class }, (proxy, method, args) ->
						method.getDeclaringClass() == ContextMenu.class ? proxy : method.invoke(items, args));
		activity.onCreateContextMenu(menu, null, new AdapterView.AdapterContextMenuInfo(null, position, position));
		return contextItem(activity, items.findMenuItem(title).getItemId(), position);
	}

	/** Taps the options-menu item with that title. */
	static void optionsItem(Activity activity, String title) {
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		menu.findMenuItem(title).click();
	}

	/** Opens the file from a browser started with that intent; answers what it started. */
	static Intent openFromBrowser(String name, Intent start) throws Exception {
		VitalActivity browser = start(VitalActivity.class, start);
		waitFor(() -> browser.getListAdapter() != null);
		for (int i = 0; name != null && i < browser.getListAdapter().getCount(); i++) {
			if (((IconifiedText) browser.getListAdapter().getItem(i)).getText().equals(name)) {
				shadowOf(browser.getListView()).performItemClick(i);
			}
		}
		return startedBy(browser);
	}

	/** The next activity of the app's that the activity started, past the store page. */
	static Intent startedBy(Activity activity) {
		Intent intent;
		while ((intent = shadowOf(activity).getNextStartedActivity()).getComponent() == null) {
		}
		return intent;
	}

	static void menu(Activity activity, String title) {
		optionsItem(activity, title);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The items of the player's list dialog on screen. */
	static List<String> items() {
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.FuncList);
		List<String> items = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			items.add((String) list.getAdapter().getItem(i));
		}
		return items;
	}

	/** Picks an item of the dialog on screen: a list dialog of the player's or a choice dialog. */
	static void pick(int position) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getListView()
				: (ListView) dialog.findViewById(R.id.FuncList);
		shadowOf(list).performItemClick(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A touch at (x, y) that scrolls by distanceY, as GestureDetector reports it. */
	static void scroll(GestureDetector.OnGestureListener player, float x, float y, float distanceY) {
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
		player.onDown(down);
		player.onScroll(down, down, 0, distanceY);
	}

	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
		return controller.setup().get();
	}
}
