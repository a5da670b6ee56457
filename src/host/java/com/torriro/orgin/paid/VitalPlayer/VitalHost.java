package com.torriro.orgin.paid.VitalPlayer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * The start command's host: runs VitalPlayer under Robolectric as a device would. It launches
 * VitalActivity as the launcher does, or, with -Dvital.file=PATH or URL, as another app's VIEW
 * intent for it; does the host's part (READ_PHONE_STATE granted, the sticky battery broadcast);
 * follows each activity the app starts; and prints what each screen shows, with a PNG of it in
 * target/screens. -Dvital.decode=0|1|2 is the decode mode a user would pick in the settings.
 * For VitalSystemView it gives what a device's MediaPlayer does (DeviceMediaPlayer).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DeviceMediaPlayer.class)
public class VitalHost {
	private final Application app = RuntimeEnvironment.getApplication();
	private final File screens = new File("target/screens");
	private int shownToasts;
	private int screenCount;

	@Test
	public void start() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 80));
		String decode = System.getProperty("vital.decode", "");
		if (!decode.isEmpty()) {
			PreferenceManager.getDefaultSharedPreferences(app).edit()
					.putString("pref_decode_mode_key", decode).commit();
		}
		String file = System.getProperty("vital.file", "");
		Intent intent;
		if (file.isEmpty()) {
			intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		} else {
			Uri uri = file.contains("://") ? Uri.parse(file) : Uri.fromFile(new File(file).getAbsoluteFile());
			intent = new Intent(Intent.ACTION_VIEW, uri);
		}
		screens.mkdirs();
		run(VitalActivity.class, intent);
	}

	/** Starts one activity, shows it, then follows what it asked for. */
	private void run(Class<? extends Activity> cls, Intent intent) throws Exception {
		intent.setClass(app, cls);
		String source = intent.getStringExtra("playpath");
		VPMediaInfo info = new VPMediaInfo();
		if (cls == VitalSystemView.class && source != null) {
			// The host's part for MediaPlayer: the facts of the file or stream, as a device reads them.
			info = new VPInfo().GetMediaFileInfo(source, 30);
			DeviceMediaPlayer.knows(source, (int) info.duration);
		}
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
		Activity activity = controller.setup().get();
		if (cls == VitalSystemView.class) {
			DeviceMediaPlayer.surfaceAndEvents(activity, info.VideoWidth, info.VideoHeight);
		}
		settle(cls == VitalActivity.class ? 500 : 3000);
		show(activity);
		Intent next;
		while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
			String target = next.getComponent() == null ? "" : next.getComponent().getClassName();
			if (target.startsWith(getClass().getPackage().getName())) {
				System.out.println("\n--> starts " + target + " " + next.getExtras());
				run(Class.forName(target).asSubclass(Activity.class), next);
			} else {
				System.out.println("\n--> asks for " + next);
			}
		}
		controller.pause().stop().destroy();
		settle(0);
		printToasts();
	}

	/** Lets the app's threads and the main looper run for a while. */
	private void settle(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
	}

	private void show(Activity activity) throws Exception {
		System.out.println("\n=== " + activity.getClass().getSimpleName() + ": " + activity.getTitle()
				+ (activity.isFinishing() ? " (finishing)" : ""));
		View root = activity.getWindow().getDecorView();
		print(root, "  ");
		printToasts();
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File png = new File(screens, String.format("%02d-%s.png", ++screenCount,
					activity.getClass().getSimpleName()));
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("  screen: " + png.getPath());
		}
	}

	/** The texts on screen, a list's rows one line each. */
	private void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				Object item = list.getAdapter().getItem(i);
				if (item instanceof IconifiedText) {
					IconifiedText it = (IconifiedText) item;
					System.out.println(indent + "row: " + it.getText() + join(" ", it.getInfo(),
							it.getCurtime(), it.getTottime()) + (it.getThumb() != null ? " (thumbnail)" : ""));
				} else {
					System.out.println(indent + "row: " + item);
				}
			}
		} else if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text.length() > 0) {
				String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "text";
				System.out.println(indent + id + ": " + text);
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent);
			}
		}
	}

	private static String join(String sep, String... parts) {
		StringBuilder sb = new StringBuilder();
		for (String part : parts) {
			if (part != null) {
				sb.append(sep).append(part);
			}
		}
		return sb.toString();
	}

	private void printToasts() {
		List<Toast> toasts = shadowOf(app).getShownToasts();
		for (; shownToasts < toasts.size(); shownToasts++) {
			ShadowToast shadow = Shadow.extract(toasts.get(shownToasts));
			System.out.println("  toast: " + ReflectionHelpers.getField(shadow, "text"));
		}
	}
}
