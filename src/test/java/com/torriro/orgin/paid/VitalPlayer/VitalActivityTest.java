/*
 * Robolectric tests of the file browser VitalActivity. Each test builds files under Host's root
 * and starts the activity through browse, which waits for the list adapter. It then drives taps,
 * context and options menus and dialogs, and checks the listed rows, toasts, saved preferences and
 * started intents. VitalActivity keeps static state (addList, editor, resumeset, mGetCurtime and
 * its filters), and MediaRows.paths is static too, so setUp empties the lists and tearDown deletes
 * the root and the thumbnail folder. Started intents are popped one at a time from a queue, so the
 * store-page intent from the licence refusal must be taken off before checking what a tap started.
 */
package com.torriro.orgin.paid.VitalPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VitalActivityTest {
	/**
	 * The thumbnail folder, one name.thumb file per media name; it lies outside ROOT, so tearDown
	 * deletes it on its own.
	 */
	private static final File THUMBS = new File("/sdcard/.vitalthumb");
	/**
	 * Kept so tests can pause, resume or recreate the activity they browsed with.
	 */
	private ActivityController<VitalActivity> controller;
	private VitalActivity activity;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		// Resets the root folder, the battery broadcast, the permission and
		// sdcard_path_preference, so each test starts listing an empty root.
		Host.prepare();
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// Static lists keep their contents from one test to the next; left full, earlier
		// MediaStore rows would change which player a file goes to, and old playlist entries would
		// change the addList counts.
		MediaRows.paths.clear();
		VitalActivity.addList.clear();
	}

	@After
	public void tearDown() {
		Host.delete(Host.ROOT);
		// Any thumbnails are removed along with their folder.
		Host.delete(THUMBS);
	}

	private VitalActivity browse(Intent intent) throws Exception {
		// setup drives the activity through create, start and resume; the listing only appears
		// after the main looper runs, so listed polls for it.
		controller = Robolectric.buildActivity(VitalActivity.class, intent).setup();
		activity = controller.get();
		listed();
		return activity;
	}

	private void listed() throws Exception {
		// waitFor gives up after about ten seconds without failing; the assertions that follow
		// then fail on a null adapter.
		Host.waitFor(() -> activity.getListAdapter() != null);
	}

	private List<String> rows() {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < activity.getListAdapter().getCount(); i++) {
			rows.add(row(i).getText());
		}
		return rows;
	}

	private IconifiedText row(int i) {
		return (IconifiedText) activity.getListAdapter().getItem(i);
	}

	private IconifiedText row(String name) {
		// indexOf answers -1 for a name that is not listed.
		return row(rows().indexOf(name));
	}

	private void tap(String name) throws Exception {
		// A folder tap replaces the listing, so this waits for the adapter again.
		shadowOf(activity.getListView()).performItemClick(rows().indexOf(name));
		listed();
	}

	private Intent started() {
		// Each call pops the next recorded intent; it is null once the queue is empty.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Of the store page that the licence refusal asked for and what came with it, the other. */
	private Intent startedAfterLicence() {
		Intent first = started();
		Intent second = started();
		// The store page is an implicit intent without a component, so whichever of the two has a
		// component is the app's own.
		return first.getComponent() == null ? second : first;
	}

	private static int iconOf(IconifiedText it) {
		// Robolectric records the resource id a drawable was created from, so icons compare by
		// R.drawable id.
		return shadowOf(it.getIcon()).getCreatedFromResId();
	}

	private static void ok(Dialog dialog) {
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The button's work is queued on the main looper; idling runs it before the test checks
		// the outcome.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startRefusesTheLicenceThenListsAndEntersAFolder() throws Exception {
		Host.file("movies/clip.mp4");
		Host.file("a.mp4");
		// An ACTION_MAIN start runs the licence check, which is refused here: the activity
		// finishes yet still lists the root.
		browse(new Intent(Intent.ACTION_MAIN));

		assertTrue(activity.isFinishing());
		assertEquals("http://market.android.com/details?id=com.torriro.orgin.paid.VitalPlayer",
				started().getDataString());
		// Folders come before files even though a.mp4 sorts first by name, and the root has no ..
		// row.
		assertEquals(List.of("movies", "a.mp4"), rows());

		tap("movies");
		assertEquals(List.of("..", "clip.mp4"), rows());
		tap("..");
		assertEquals(List.of("movies", "a.mp4"), rows());

		tap("movies");
		// Back goes up one folder and relists instead of leaving the list where it was.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		listed();
		assertEquals(List.of("movies", "a.mp4"), rows());
	}

	@Test
	public void aMissingRootFolderIsToldAndMntListed() throws Exception {
		prefs.edit().putString("sdcard_path_preference", "/no-such-folder/").commit();
		// The missing root is reported with a toast, and /mnt is listed instead, which holds the
		// test root.
		browse(new Intent(Intent.ACTION_MAIN));
		assertTrue(ShadowToast.showedToast("Invalid root path. please set again !!"));
		assertTrue(rows().contains(Host.ROOT.getName()));
	}

	@Test
	public void anEmptyFolderShowsTheEmptyText() throws Exception {
		browse(new Intent(Intent.ACTION_MAIN));
		assertEquals(0, activity.getListAdapter().getCount());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.empty).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_text).getVisibility());
		// With no rows the empty view and its text show and the scan progress is hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.scan_progress).getVisibility());
	}

	@Test
	public void rowsShowIconsSavedPositionsAndThumbnailsOfMediaFilesOnly() throws Exception {
		Host.file("sub/a.mp4");
		Host.file("sub/b.jpg");
		Host.file("sub/c.txt");
		Host.file("sub/.hidden.mp4");
		new File(Host.ROOT, "sub/folder").mkdir();
		THUMBS.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(THUMBS, "a.mp4.thumb"))) {
			Bitmap.createBitmap(100, 70, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		browse(new Intent(Intent.ACTION_MAIN));
		// editor writes the resume preferences: the key name holds the last position in ms and
		// name plus 2 holds the total as shown text; 65000 ms is 65 s, shown as 1:05.
		VitalActivity.editor.putString("a.mp4", "65000").putString("a.mp42", "1:40]")
				.putString("b.jpg", "4000").commit();

		tap("sub");
		// .. first, then folders, then media files; c.txt and the dotted file are left out by the
		// default filters.
		assertEquals(List.of("..", "folder", "a.mp4", "b.jpg"), rows());
		assertEquals(R.drawable.ic_launcher_folder, iconOf(row("folder")));
		assertEquals(R.drawable.playicon, iconOf(row("a.mp4")));
		assertEquals(R.drawable.icon_jpgfile, iconOf(row("b.jpg")));
		assertEquals(" [1:05/", row("a.mp4").getCurtime());
		assertEquals("1:40]", row("a.mp4").getTottime());
		assertNotNull(row("a.mp4").getThumb());
		// A position without its total is not shown.
		assertNull(row("b.jpg").getCurtime());
		// Only a.mp4.thumb exists in the thumbnail folder, so b.jpg has none.
		assertNull(row("b.jpg").getThumb());
	}

	@Test
	public void theSettingsChangeTheListAndTheDecodeMode() throws Exception {
		Host.file("a.mp4");
		Host.file("c.txt");
		Host.file(".hidden.mp4");
		// The settings screen writes its choices to the default shared preferences, which the
		// browser reads next.
		ActivityController<VitalSettings> settings = Robolectric.buildActivity(VitalSettings.class).setup();
		VitalSettings screen = settings.get();
		for (String key : new String[] { "pref_video_mode_key", "pref_font_size_key", "pref_font_color_key",
				"pref_font_type_key", "pref_sub_type_key", "pref_seek_interval_key", "pref_seekbar_key",
				"pref_char_encode_key", "pref_font_hide_key", "sdcard_path_preference" }) {
			assertNotNull(key, screen.findPreference(key));
		}
		ListPreference encoding = (ListPreference) screen.findPreference("pref_char_encode_key");
		assertEquals("MS949", encoding.getEntry());
		// MS949 is the entry of the current value among the 161 character sets offered.
		assertEquals(161, encoding.getEntries().length);
		((ListPreference) screen.findPreference("pref_decode_mode_key")).setValue("2");
		((CheckBoxPreference) screen.findPreference("pref_show_media_file_key")).setChecked(false);
		((CheckBoxPreference) screen.findPreference("pref_show_hidden_file_key")).setChecked(true);
		settings.pause().stop().destroy();

		// A cold start: the filters as the class declares them. The first listing follows the settings.
		VitalActivity.bdel = true;
		VitalActivity.bhiddenfile = false;
		browse(new Intent(Intent.ACTION_MAIN));
		// With media-only off and hidden files on, every file shows; the dotted name sorts first
		// because '.' comes before letters.
		assertEquals(List.of(".hidden.mp4", "a.mp4", "c.txt"), rows());
		startedAfterLicence();
		tap("a.mp4");
		// Decode mode 2 sends a plain tap on a video to VitalSystemView.
		assertEquals(VitalSystemView.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void aFileOpensByItsTypeAndTheDecodeMode() throws Exception {
		File video = Host.file("sub/a.mp4");
		Host.file("sub/b.jpg");
		browse(new Intent(Intent.ACTION_MAIN));
		// Saved after the first listing and read when the file is opened.
		VitalActivity.editor.putString("a.mp4", "5000").commit();
		tap("sub");
		startedAfterLicence();

		tap("b.jpg");
		// Images go to another app through an implicit ACTION_VIEW with a wildcard image type.
		Intent image = started();
		assertEquals(Intent.ACTION_VIEW, image.getAction());
		assertEquals("image/*", image.getType());

		tap("a.mp4");
		Intent play = started();
		// In the default mode an mp4 that MediaStore does not know goes to VitalView with a
		// software-codec toast.
		assertEquals(VitalView.class.getName(), play.getComponent().getClassName());
		assertTrue(ShadowToast.showedToast("Software codec play !!"));
		assertEquals(video.getPath(), play.getStringExtra("playpath"));
		assertEquals("a.mp4", play.getStringExtra("filename"));
		// The saved position is handed over through the static mGetCurtime, which the player
		// starts from.
		assertEquals("5000", VitalActivity.mGetCurtime);

		for (String[] mode : new String[][] { { "1", VitalView.class.getName() },
				{ "2", VitalSystemView.class.getName() } }) {
			prefs.edit().putString("pref_decode_mode_key", mode[0]).commit();
			// The decode mode is read again on resume, so pausing and resuming applies the new
			// value; mode 1 gives VitalView and mode 2 VitalSystemView.
			controller.pause().resume();
			tap("a.mp4");
			assertEquals(mode[1], started().getComponent().getClassName());
		}
	}

	@Test
	public void aVideoThatMediaStoreKnowsGoesToTheSystemCodec() throws Exception {
		File video = Host.file("a.mp4");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaRows.class, "media");
		// With storage mounted, a MediaStore row whose _data is the file's path marks the file as
		// known, and a known video goes to VitalSystemView.
		MediaRows.paths.add(video.getPath());
		browse(new Intent(Intent.ACTION_MAIN));
		startedAfterLicence();
		tap("a.mp4");
		assertEquals(VitalSystemView.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void theContextMenuRenamesDeletesSendsAndPlays() throws Exception {
		File video = Host.file("a.mp4");
		java.nio.file.Files.write(video.toPath(), "frames".getBytes(StandardCharsets.UTF_8));
		Host.file("folder/inside/b.mp4");
		// Its name holds #, % and ?, so the Send URI only reaches this file if the path is encoded
		// when sent and decoded by the provider.
		java.nio.file.Files.write(Host.file("weird #1 %41?.mp4").toPath(), "odd".getBytes(StandardCharsets.UTF_8));
		browse(new Intent(Intent.ACTION_MAIN));
		startedAfterLicence();

		// Send answers the type and the bytes of exactly the file sent, whatever its name holds.
		Host.contextItem(activity, 5, rows().indexOf("weird #1 %41?.mp4"));
		// Send starts a chooser; the ACTION_SEND it offers travels in EXTRA_INTENT.
		Uri odd = ((Intent) started().getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("video/mp4", activity.getContentResolver().getType(odd));
		try (InputStream in = activity.getContentResolver().openInputStream(odd)) {
			assertEquals("odd", new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		// Removed so the listing after the rename holds only folder and c.mp4.
		new File(Host.ROOT, "weird #1 %41?.mp4").delete();

		// Item 3 opens the rename dialog, whose foldername field takes the new name.
		Host.contextItem(activity, 3, rows().indexOf("a.mp4"));
		AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) rename.findViewById(R.id.foldername)).setText("c.mp4");
		ok(rename);
		listed();
		assertTrue(ShadowToast.showedToast("File renamed"));
		assertEquals(List.of("folder", "c.mp4"), rows());

		Host.contextItem(activity, 5, rows().indexOf("c.mp4"));
		Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("video/mp4", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The authority, then /mimetype, then the absolute path, which VitalProvider cuts back
		// out.
		assertEquals("content://com.torriro.orgin.paid.VitalPlayer/mimetype/" + Host.ROOT + "/c.mp4",
				stream.toString());
		assertEquals("video/mp4", activity.getContentResolver().getType(stream));
		try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
			assertEquals("frames", new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}

		// Item 7 opens the file in VitalView whatever the decode mode.
		Host.contextItem(activity, 7, rows().indexOf("c.mp4"));
		Intent soft = started();
		assertEquals(VitalView.class.getName(), soft.getComponent().getClassName());
		assertEquals("c.mp4", soft.getStringExtra("filename"));

		// A saved position and total for c.mp4, so the delete can be seen to remove both keys.
		VitalActivity.editor.putString("c.mp4", "3000").putString("c.mp42", "0:10]").commit();
		Host.contextItem(activity, 2, rows().indexOf("c.mp4"));
		Dialog delete = ShadowDialog.getLatestDialog();
		assertEquals("Delete c.mp4?", shadowOf(delete).getTitle().toString());
		ok(delete);
		listed();
		assertTrue(ShadowToast.showedToast("File deleted"));
		assertFalse(VitalActivity.resumeset.contains("c.mp4"));
		assertFalse(VitalActivity.resumeset.contains("c.mp42"));

		// The folder holds a nested folder with a file, and the delete still succeeds, leaving the
		// root empty.
		Host.contextItem(activity, 2, rows().indexOf("folder"));
		assertEquals("Delete folder?", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
		ok(ShadowDialog.getLatestDialog());
		listed();
		assertTrue(ShadowToast.showedToast("Folder deleted"));
		assertEquals(List.of(), rows());
	}

	@Test
	public void aFailedDeleteAndAnEmptyRenameAreToldAndChangeNothing() throws Exception {
		File video = Host.file("a.mp4");
		browse(new Intent(Intent.ACTION_MAIN));

		Host.contextItem(activity, 3, 0);
		AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) rename.findViewById(R.id.foldername)).setText("");
		ok(rename);
		assertTrue(ShadowToast.showedToast("Error renaming folder"));
		assertTrue(video.exists());

		Host.contextItem(activity, 2, 0);
		// The file vanishes between the confirm dialog and OK, so the delete fails and is
		// reported.
		video.delete();
		ok(ShadowDialog.getLatestDialog());
		assertTrue(ShadowToast.showedToast("Error deleting file"));
	}

	@Test
	public void theOptionsMenuOpensSettingsClearsThumbnailsAndContinuesPlay() throws Exception {
		THUMBS.mkdirs();
		new File(THUMBS, "x.mp4.thumb").createNewFile();
		browse(new Intent(Intent.ACTION_MAIN));
		startedAfterLicence();

		Host.optionsItem(activity, "Settings");
		assertEquals(VitalSettings.class.getName(), started().getComponent().getClassName());

		Host.optionsItem(activity, "Clear thumbnails");
		// The thumbnails are deleted but the folder stays, since list() still answers an array.
		listed();
		assertEquals(0, THUMBS.list().length);
		assertTrue(ShadowToast.showedToast("Clear thumbnails"));

		// With no last file saved, Continue play starts nothing.
		VitalActivity.editor.remove("LastFilename").remove("LastPosition").commit();
		Host.optionsItem(activity, "Continue play");
		assertNull(started());

		VitalActivity.editor.putString("LastFilename", "/mnt/x.mp4").putString("LastPosition", "7000").commit();
		// The last file and position go to VitalView as connectpath and connectpos.
		Host.optionsItem(activity, "Continue play");
		Intent resume = started();
		assertEquals(VitalView.class.getName(), resume.getComponent().getClassName());
		assertEquals("/mnt/x.mp4", resume.getStringExtra("connectpath"));
		assertEquals("7000", resume.getStringExtra("connectpos"));
	}

	@Test
	public void anotherAppsViewIntentPlaysAFileAContentUriOrAStream() throws Exception {
		File video = Host.file("a.mp4");
		Host.file("b.mp4");
		browse(new Intent(Intent.ACTION_MAIN));
		VitalActivity.editor.putString("b.mp4", "6000").commit();
		// This tap leaves b.mp4's 6000 ms in mGetCurtime, which the view intent below must not
		// reuse.
		tap("b.mp4");
		browse(new Intent(Intent.ACTION_VIEW, Uri.fromFile(video)));
		// A VIEW start also runs the refused licence check, so the store page is popped as well.
		Intent play = startedAfterLicence();
		assertEquals(VitalView.class.getName(), play.getComponent().getClassName());
		assertEquals(video.getPath(), play.getStringExtra("playpath"));
		// Not the position of the file the browser opened last.
		assertEquals("0", VitalActivity.mGetCurtime);

		// An rtsp link needs no type; file, content and http links need a video type.
		android.content.pm.PackageManager pm = activity.getPackageManager();
		assertNotNull(pm.resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("rtsp://host/live")), 0));
		assertNull(pm.resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://host/a.mp4")), 0));
		assertNotNull(pm.resolveActivity(new Intent(Intent.ACTION_VIEW)
				.setDataAndType(Uri.parse("http://host/a.mp4"), "video/mp4"), 0));

		// A content URI of another app is resolved through its provider's _data column to the file
		// path, and the file is played in VitalSystemView.
		Robolectric.setupContentProvider(MediaRows.class, "other.app");
		MediaRows.paths.add(video.getPath());
		browse(new Intent(Intent.ACTION_VIEW, Uri.parse("content://other.app/videos/1")));
		play = startedAfterLicence();
		assertEquals(VitalSystemView.class.getName(), play.getComponent().getClassName());
		assertEquals(video.getPath(), play.getStringExtra("playpath"));

		browse(new Intent(Intent.ACTION_VIEW, Uri.parse("rtsp://127.0.0.1/live")));
		play = startedAfterLicence();
		assertEquals(VitalSystemView.class.getName(), play.getComponent().getClassName());
		assertEquals("rtsp://127.0.0.1/live", play.getStringExtra("playpath"));
		// An rtsp link is played as a stream, with the link itself as playpath.
		assertTrue(VitalActivity.mStream && VitalActivity.mRtsp);
	}

	@Test
	public void pickRequestsAnswerTheChosenFileOrFolder() throws Exception {
		File sub = new File(Host.ROOT, "sub");
		File video = Host.file("sub/a.mp4");
		// PICK_FILE with a folder URI starts in that folder; the extras set the title and the pick
		// button's text.
		browse(new Intent("com.dgo.action.PICK_FILE", Uri.fromFile(sub))
				.putExtra("com.dgo.extra.TITLE", "Choose a video")
				.putExtra("com.dgo.extra.BUTTON_TEXT", "Take it"));
		assertEquals("Choose a video", activity.getTitle().toString());
		TextView button = activity.findViewById(R.id.button_pick);
		assertEquals("Take it", button.getText().toString());
		// In pick mode a file tap fills the filename field.
		tap("a.mp4");
		assertEquals("a.mp4", ((EditText) activity.findViewById(R.id.filename)).getText().toString());
		// The button returns RESULT_OK with the file URI of the chosen file.
		button.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(Uri.fromFile(video), shadowOf(activity).getResultIntent().getData());

		// Item 6 still plays the file while picking; the store-page intent is popped along with
		// it.
		Host.contextItem(activity, 6, rows().indexOf("a.mp4"));
		assertEquals(video.getPath(), startedAfterLicence().getStringExtra("playpath"));

		browse(new Intent("com.dgo.action.PICK_DIRECTORY", Uri.fromFile(sub)));
		// PICK_DIRECTORY hides the filename field and returns the folder itself.
		assertEquals(View.GONE, activity.findViewById(R.id.filename).getVisibility());
		activity.findViewById(R.id.button_pick).performClick();
		assertEquals(Uri.fromFile(sub), shadowOf(activity).getResultIntent().getData());
	}

	@Test
	public void thePlaylistAddsListsAndDeletesCheckedEntries() throws Exception {
		Host.file("a.mp4");
		Host.file("b.mp4");
		browse(new Intent(Intent.ACTION_MAIN));
		for (String name : new String[] { "a.mp4", "b.mp4" }) {
			// The item is found by its title in the menu the activity builds for that row.
			Host.contextItem(activity, "PlayList", rows().indexOf(name));
			Dialog confirm = ShadowDialog.getLatestDialog();
			assertEquals("Add " + name + " to the playlist?", shadowOf(confirm).getTitle().toString());
			ok(confirm);
		}
		// Each confirmed addition appends one entry to the static addList.
		assertTrue(ShadowToast.showedToast("add list !!"));
		assertEquals(2, VitalActivity.addList.size());

		Host.optionsItem(activity, "PlayList");
		Dialog playlist = ShadowDialog.getLatestDialog();
		assertTrue(playlist instanceof PlayListDialog);
		ListView list = playlist.findViewById(R.id.PlayList);
		// Lays out the list's child views so their text and checkboxes can be reached.
		shadowOf(list).populateItems();
		assertEquals("a.mp4", ((TextView) list.getChildAt(0).findViewById(R.id.videoinfo)).getText().toString());
		((CheckBox) list.getChildAt(0).findViewById(R.id.Checkbox)).setChecked(true);
		// Del removes the checked entries from addList and from the dialog's adapter alike.
		playlist.findViewById(R.id.del).performClick();
		assertEquals(1, VitalActivity.addList.size());
		assertEquals("b.mp4", VitalActivity.addList.get(0).name);
		assertEquals(1, list.getAdapter().getCount());

		playlist.findViewById(R.id.cancel).performClick();
		assertFalse(playlist.isShowing());
	}

	@Test
	public void theFolderSurvivesRecreation() throws Exception {
		Host.file("sub/a.mp4");
		browse(new Intent(Intent.ACTION_MAIN));
		tap("sub");
		// Recreation keeps the folder being browsed rather than going back to the root.
		controller.recreate();
		activity = controller.get();
		listed();
		assertEquals(List.of("..", "a.mp4"), rows());
	}
}
