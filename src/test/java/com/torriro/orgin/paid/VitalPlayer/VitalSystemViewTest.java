/*
 * Robolectric tests of the player VitalSystemView, which drives MediaPlayer with DeviceMediaPlayer
 * installed as MediaPlayer's shadow. Most tests open a file from the browser in decode mode 2 to
 * get the intent a user's tap produces, register the source's duration, build the player and give
 * it a surface and its events. playFor then advances the main looper clock and waits for the
 * progress thread, so captions, times and the seek bar can be checked. Further tests cover menus,
 * gestures, the screen lock, controls, failure handling and the positions saved in
 * VitalActivity.resumeset on close.
 */
package com.torriro.orgin.paid.VitalPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceMediaPlayer.class)
public class VitalSystemViewTest {
	/**
	 * Two sync points: at 1000 ms a KRCC and an ENCC caption, each with a <br> and the ENCC one
	 * also with raw line breaks; at 3000 ms both turn blank. Tests write it as MS949 or UTF-8 to
	 * see how the charset changes what is shown.
	 */
	private static final String SAMI = "<SAMI><BODY>\n"
			+ "<SYNC Start=1000><P Class=KRCC>\uc548\ub155<br>\ud558\uc138\uc694\n<P Class=ENCC>Hello<br>there\r\nfriend\n"
			+ "<SYNC Start=3000><P Class=KRCC>&nbsp;\n<P Class=ENCC>&nbsp;\n"
			+ "</BODY></SAMI>\n";
	private ActivityController<VitalSystemView> controller;
	private VitalSystemView activity;
	/**
	 * The MediaPlayer the activity created, taken from the shadow after setup.
	 */
	private MediaPlayer player;

	@Before
	public void setUp() {
		Host.prepare();
		// Left-over rows would make the browser treat a file as known to MediaStore.
		MediaRows.paths.clear();
	}

	@After
	public void tearDown() {
		Host.delete(Host.ROOT);
	}

	/** Opens the file from the browser in decode mode 2, as a user does. */
	private Intent fromBrowser(String name) throws Exception {
		return fromBrowser(name, "2", new Intent(Intent.ACTION_MAIN));
	}

	private Intent fromBrowser(String name, String mode, Intent start) throws Exception {
		// Written before the browser starts, since the browser reads it to choose the player.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("pref_decode_mode_key", mode).commit();
		return Host.openFromBrowser(name, start);
	}

	
	
	private void play(Intent intent, String source) {
		if (source != null) {
			// Registers the source with a 60000 ms duration before setup; with null the test has
			// already registered it.
			DeviceMediaPlayer.knows(source, 60000);
		}
		controller = Robolectric.buildActivity(VitalSystemView.class, intent).setup();
		activity = controller.get();
		// A 320x240 surface and the player's events let preparing finish and playback start.
		player = DeviceMediaPlayer.surfaceAndEvents(activity, 320, 240);
	}

	/** Lets the play clock run ms, then the progress thread report. */
	private void playFor(int ms) throws Exception {
		// idleFor moves the clock so timed work runs, the sleep lets the progress thread report in
		// real time, and idle runs what it posted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
	}

	

	
	
	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void playsAFileWithItsSubtitlesAndSwitchesTheLanguage() throws Exception {
		File video = Host.file("a.mp4");
		// A .smi with the video's base name is picked up as its subtitles.
		Files.write(new File(Host.ROOT, "a.smi").toPath(), SAMI.getBytes("MS949"));
		play(fromBrowser("a.mp4"), video.getPath());
		assertTrue(player.isPlaying());
		// The 60000 ms duration shows as 1:00.
		assertEquals("1:00", text(R.id.totaltime));
		playFor(1500);
		assertEquals("\uc548\ub155\n\ud558\uc138\uc694", text(R.id.subtitle));
		assertTrue(((SeekBar) activity.findViewById(R.id.progress1)).getProgress() >= 1500);
		// At 1500 ms the 1000 ms sync has passed, so the KRCC caption shows with <br> as a line
		// break; 1500 ms shows as 0:01.
		assertEquals("0:01", text(R.id.currenttime));

		Host.menu(activity, "Play settings");
		assertEquals(List.of("Seek Interval", "Screen Orientation", "Font Type", "Font Color", "Font Size",
				"Multi Subtitles"), Host.items());
		Host.pick(5);
		// Item 5 is Multi Subtitles, and its choice 1 switches to the ENCC caption.
		Host.pick(1);
		playFor(200);
		// A source line break is a space; only <br> breaks the shown line.
		assertEquals("Hello\nthere friend", text(R.id.subtitle));
		// Past the next sync point the caption is cleared.
		playFor(1500);
		// 200 plus 1500 ms after the 1500 ms mark is past the 3000 ms sync.
		assertEquals("", text(R.id.subtitle).trim());
	}

	@Test
	public void gesturesSetTheBrightnessAndTheSubtitleSyncAndALongPressLocks() throws Exception {
		File video = Host.file("a.mp4");
		Files.write(new File(Host.ROOT, "a.smi").toPath(), SAMI.getBytes("MS949"));
		play(fromBrowser("a.mp4"), video.getPath());
		// Brightness is the first function; a step down from 60% applies the level its label shows.
		Host.scroll(activity, 310, 100, -20);
		assertEquals("Brightness: 50%", text(R.id.brlevel));
		// The window brightness takes the same level, 50% being 0.5.
		assertEquals(0.5f, activity.getWindow().getAttributes().screenBrightness, 0.01f);
		Host.menu(activity, "Functions");
		assertEquals(List.of("Brightness", "Subtitle Sync."), Host.items());
		// Subtitle Sync. becomes what the scroll gesture changes.
		Host.pick(1);
		assertEquals("Sub-Sync.", text(R.id.functiontxt));
		// A scroll of +20 raises the caption offset by 500 ms, from 0 to 500.
		Host.scroll(activity, 310, 100, 20);
		assertEquals("500 msec", text(R.id.brlevel));
		playFor(1200);
		// 1200 ms less the 500 ms offset is before the first caption.
		assertEquals("", text(R.id.subtitle).trim());
		// At 1700 ms, less the 500 ms offset, the 1000 ms sync has passed.
		playFor(500);
		assertEquals("\uc548\ub155\n\ud558\uc138\uc694", text(R.id.subtitle));

		activity.onLongPress(null);
		assertTrue(ShadowToast.showedToast("Screen Lock !!"));
		// While locked the controls are disabled and Back leaves the player open.
		assertFalse(activity.findViewById(R.id.pause).isEnabled());
		activity.onBackPressed();
		assertFalse(activity.isDestroyed());
		activity.onLongPress(null);
		// A second long press unlocks.
		assertTrue(activity.findViewById(R.id.pause).isEnabled());
	}

	@Test
	public void aSubtitlesCharsetDecidesItsTextAndMenusAndNoSubtitleLeavesTheLineBlank() throws Exception {
		File video = Host.file("a.mp4");
		Files.write(new File(Host.ROOT, "a.smi").toPath(), SAMI.getBytes("UTF-8"));
		play(fromBrowser("a.mp4"), video.getPath());
		playFor(1500);
		assertEquals("\uc548\ub155\n\ud558\uc138\uc694", text(R.id.subtitle));
		// The UTF-8 file is still shown right, but its settings menu lacks the font items.
		assertEquals(List.of("Seek Interval", "Screen Orientation"), settingsItems());

		// Plain ASCII reads the same in the chosen charset, so it gets a legacy file's menus.
		File english = Host.file("c.mp4");
		Files.write(new File(Host.ROOT, "c.smi").toPath(), ("<SAMI><BODY><SYNC Start=1000><P Class=ENCC>Hi"
				+ "<P Class=FRCC>Salut</BODY></SAMI>").getBytes("US-ASCII"));
		play(fromBrowser("c.mp4"), english.getPath());
		assertEquals(List.of("Seek Interval", "Screen Orientation", "Font Type", "Font Color", "Font Size",
				"Multi Subtitles"), settingsItems());

		File other = Host.file("b.mp4");
		play(fromBrowser("b.mp4"), other.getPath());
		playFor(1500);
		// With no .smi the subtitle line holds a single space, and the short menu is offered.
		assertEquals(" ", text(R.id.subtitle));
		assertEquals(List.of("Seek Interval", "Screen Orientation"), settingsItems());
	}

	private List<String> settingsItems() {
		Host.menu(activity, "Play settings");
		// Opens Play settings and reads the items of the list dialog it shows.
		return Host.items();
	}

	@Test
	public void theControlsPauseAndSeekByTheInterval() throws Exception {
		File video = Host.file("a.mp4");
		play(fromBrowser("a.mp4"), video.getPath());
		// Three seconds of play leave room for a rewind below the current position.
		playFor(3000);
		activity.findViewById(R.id.pause).performClick();
		assertFalse(player.isPlaying());
		activity.findViewById(R.id.pause).performClick();
		assertTrue(player.isPlaying());

		int at = ((SeekBar) activity.findViewById(R.id.progress1)).getProgress();
		activity.findViewById(R.id.forward).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Forward adds the seek interval, 10000 ms here, to the position the bar showed, within
		// 100 ms.
		assertEquals(at + 10000, player.getCurrentPosition(), 100);
		at = player.getCurrentPosition();
		activity.findViewById(R.id.rewind).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(player.getCurrentPosition() < at);
	}

	@Test
	public void playInfoPausesAndItsOkResumes() throws Exception {
		File video = Host.file("a.mp4");
		play(fromBrowser("a.mp4"), video.getPath());
		Host.menu(activity, "Play info");
		// Opening Play info pauses playback.
		assertFalse(player.isPlaying());
		android.app.Dialog info = ShadowDialog.getLatestDialog();
		String shown = ((TextView) info.findViewById(R.id.VideoInfoList)).getText().toString();
		assertTrue(shown, shown.startsWith("File : " + video.getPath()));
		assertTrue(shown, shown.contains("Width : 320\nHeight : 240"));
		assertTrue(shown, shown.endsWith("Video Codec : Hardware"));
		info.findViewById(R.id.dlgconfirm).performClick();
		// OK resumes only what Play info paused.
		assertTrue(player.isPlaying());

		// What the user paused stays paused.
		activity.findViewById(R.id.pause).performClick();
		Host.menu(activity, "Play info");
		ShadowDialog.getLatestDialog().findViewById(R.id.dlgconfirm).performClick();
		assertFalse(player.isPlaying());
	}

	@Test
	public void aStreamPlaysWithoutTheFileMenusOrTheLastFilesCaptions() throws Exception {
		// The file played first leaves its captions in the native reader.
		File video = Host.file("a.mp4");
		Files.write(new File(Host.ROOT, "a.smi").toPath(), SAMI.getBytes("MS949"));
		play(fromBrowser("a.mp4"), video.getPath());
		String url = "http://localhost/live.mp4";
		// Live: MediaPlayer knows no duration.
		DeviceMediaPlayer.knows(url, -1);
		// No name is tapped: the browser is started with the http VIEW intent in mode 0 and sends
		// it straight to the player with the URL as playpath.
		Intent intent = fromBrowser(null, "0", new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)));
		assertEquals(url, intent.getStringExtra("playpath"));
		// The URL's -1 duration was registered just above.
		play(intent, null);
		assertTrue(player.isPlaying());
		org.robolectric.fakes.RoboMenu options = new org.robolectric.fakes.RoboMenu(activity);
		activity.onCreateOptionsMenu(options);
		// A stream's options menu offers only Play info.
		assertEquals(1, options.size());
		assertEquals("Play info", options.getItem(0).getTitle().toString());
		playFor(1500);
		// A single space is the blank subtitle line.
		assertEquals(" ", text(R.id.subtitle));
		assertTrue(player.isPlaying());
	}

	@Test
	public void whenMediaPlayerFailsDecodeMode0FallsBackAndMode2Tells() throws Exception {
		File video = Host.file("a.mp4");
		// Mode 2: prepared, but with no picture to show, playback never starts; after 5 s it gives up.
		DeviceMediaPlayer.knows(video.getPath(), 60000);
		controller = Robolectric.buildActivity(VitalSystemView.class, fromBrowser("a.mp4")).setup();
		activity = controller.get();
		// A 0x0 surface gives no picture, so playback never starts.
		DeviceMediaPlayer.surfaceAndEvents(activity, 0, 0);
		// Polls for up to ten seconds, enough for the five-second give-up.
		Host.waitFor(() -> activity.isFinishing() && ShadowToast.showedToast("Can't be played!!"));
		assertTrue(ShadowToast.showedToast("Can't be played!!"));

		// Mode 0: MediaPlayer reports an error; the software codec takes over.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaRows.class, "media");
		MediaRows.paths.add(video.getPath());
		// MediaStore knows the file, so mode 0 first tries VitalSystemView.
		Intent system = fromBrowser("a.mp4", "0", new Intent(Intent.ACTION_MAIN));
		assertEquals(VitalSystemView.class.getName(), system.getComponent().getClassName());
		play(system, video.getPath());
		// The error sends the file to VitalView with the same playpath and finishes the player.
		shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		// startedBy skips intents without a component.
		Intent soft = Host.startedBy(activity);
		assertEquals(VitalView.class.getName(), soft.getComponent().getClassName());
		assertEquals(video.getPath(), soft.getStringExtra("playpath"));
		assertTrue(ShadowToast.showedToast("Software codec play !!"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void closingSavesThePositionThatTheNextOpeningStartsFrom() throws Exception {
		File video = Host.file("a.mp4");
		// Threads already running are set aside, so only those the player starts are counted.
		Set<Thread> earlier = Thread.getAllStackTraces().keySet();
		play(fromBrowser("a.mp4"), video.getPath());
		playFor(2500);
		// Closing saves the position under the file name, LastFilename and LastPosition.
		controller.pause().stop().destroy();
		// Its timers and its progress thread end with it.
		Host.waitFor(() -> Host.playerThreads(earlier) == 0);
		assertEquals(0, Host.playerThreads(earlier));
		assertEquals(video.getPath(), VitalActivity.resumeset.getString("LastFilename", null));
		String saved = VitalActivity.resumeset.getString("a.mp4", null);
		assertEquals(saved, VitalActivity.resumeset.getString("LastPosition", null));
		assertTrue(Integer.parseInt(saved) >= 2500);
		// The total is saved as shown text, 60000 ms as 1:00].
		assertEquals("1:00]", VitalActivity.resumeset.getString("a.mp42", null));

		play(fromBrowser("a.mp4"), video.getPath());
		// Reopening seeks to the saved position within 50 ms.
		assertEquals(Integer.parseInt(saved), player.getCurrentPosition(), 50);
		controller.pause().stop().destroy();

		// Continue play in the browser saves under the file's own name, as a tap does.
		VitalActivity browser = Host.start(VitalActivity.class, new Intent(Intent.ACTION_MAIN));
		Host.optionsItem(browser, "Continue play");
		// The intent from Continue play carries the path and position, and the source is already
		// registered.
		play(Host.startedBy(browser), null);
		Host.menu(activity, "Play info");
		android.app.Dialog info = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) info.findViewById(R.id.VideoInfoList)).getText().toString()
				.startsWith("File : " + video.getPath()));
		// Play info paused playback; OK resumes it before the two seconds of play.
		info.findViewById(R.id.dlgconfirm).performClick();
		playFor(2000);
		activity.onBackPressed();
		controller.pause().stop().destroy();
		// The new save is at least the earlier position plus the 2000 ms played.
		assertTrue(Integer.parseInt(VitalActivity.resumeset.getString("a.mp4", null)) >= Integer.parseInt(saved) + 2000);
		// No key named null appears, so the save used the file's own name.
		assertFalse(VitalActivity.resumeset.contains("null"));
	}
}
