/*
 * Drives the video player activity end to end under Robolectric, against real media files that the
 * ffmpeg command builds at test time. Each test writes its files under Host.ROOT and opens them
 * through Host.openFromBrowser. It then acts through clicks, seek bar listener calls, touch and
 * scroll gestures and Host menu picks. Results are read back from the screen's text views, the
 * player's status fields, preferences and the files written to the capture and thumbnail folders.
 * setUp stores decode mode "1" before any activity is built, and tearDown closes the player if one
 * was opened, then deletes all three folders.
 */
package com.torriro.orgin.paid.VitalPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class VitalViewTest {
	/**
	 * Folders the activity writes outside Host.ROOT; tearDown deletes them, and the capture tests
	 * count their entries.
	 */
	private static final File CAPTURES = new File("/sdcard/ScreenCapture");
	private static final File THUMBS = new File("/sdcard/.vitalthumb");
	/**
	 * Set by open(); tearDown closes the player only when this is non-null, which is why the back
	 * test clears it after destroying the activity itself.
	 */
	private VitalView activity;
	private ActivityController<VitalView> controller;

	@Before
	public void setUp() {
		Host.prepare();
		// commit() writes synchronously, so the value is stored before open() builds the activity.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("pref_decode_mode_key", "1").commit();
	}

	@After
	public void tearDown() {
		// The player is closed before its media folder is deleted by the lines below.
		if (activity != null) {
			((VPPlayer) activity.findViewById(R.id.mainview)).Close();
		}
		Host.delete(Host.ROOT);
		Host.delete(CAPTURES);
		Host.delete(THUMBS);
	}

	/** Makes a small media file with the ffmpeg command: seconds of video (64x48, 5 fps) and sound. */
	private static File media(String name, int seconds, boolean video) throws Exception {
		File file = new File(Host.ROOT, name);
		List<String> cmd = new ArrayList<>(List.of("ffmpeg", "-v", "error", "-y"));
		if (video) {
			cmd.addAll(List.of("-f", "lavfi", "-i", "testsrc=size=64x48:rate=5"));
		}
		// The options after the last input apply to the output, so "-t" cuts the endless test
		// sources to the given length, e.g. 30 gives a 30-second file.
		cmd.addAll(List.of("-f", "lavfi", "-i", "sine=frequency=440:sample_rate=8000", "-t", "" + seconds));
		if (video) {
			// Only the video case names codecs; the audio-only .wav takes the container's default
			// codec.
			cmd.addAll(List.of("-c:v", "mpeg4", "-c:a", "aac"));
		}
		cmd.add(file.getPath());
		// inheritIO sends ffmpeg's errors to the test log, and a non-zero exit fails the test
		// before any activity starts.
		assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
		return file;
	}

	/** Opens the file from the browser, which is in decode mode 1. */
	private VitalView open(String name) throws Exception {
		// setup() takes the activity through create, start and resume, so playback can begin
		// before open() returns.
		controller = Robolectric.buildActivity(VitalView.class,
				Host.openFromBrowser(name, new Intent(Intent.ACTION_MAIN))).setup();
		activity = controller.get();
		return activity;
	}

	private VPPlayer player() {
		return activity.findViewById(R.id.mainview);
	}

	private int progress() {
		return ((SeekBar) activity.findViewById(R.id.progress1)).getProgress();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		// Idling the main looper runs whatever the click posted, so the assertions that follow see
		// its effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	
	

	
	/**
	 * The pause button swaps its image between play_btn and pause_btn, so the test reads which
	 * resource the current drawable came from.
	 */
	private static int resourceOf(ImageButton button) {
		return shadowOf(button.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void playsAFileWithItsSubtitlesFromTheBrowser() throws Exception {
		media("clip.mp4", 30, true);
		Files.write(new File(Host.ROOT, "clip.smi").toPath(),
				"<SAMI><BODY><SYNC Start=500><P Class=KRCC>\uc790\ub9c9 \ud558\ub098</BODY></SAMI>".getBytes("MS949"));
		open("clip.mp4");
		assertEquals("0:30", text(R.id.totaltime));
		// The bar's max is in milliseconds: a 30 s clip gives 30000, with 100 ms of slack for
		// encoding.
		assertEquals(30000, ((SeekBar) activity.findViewById(R.id.progress1)).getMax(), 100);
		assertEquals("80%", text(R.id.batlevel));
		// The caption is due at Start=500 ms; waiting for 1000 ms leaves margin before reading it.
		Host.waitFor(() -> progress() >= 1000);
		assertEquals("\uc790\ub9c9 \ud558\ub098", text(R.id.subtitle));
		assertEquals("0:01", text(R.id.currenttime).substring(0, 4));
		assertFalse(text(R.id.clock).isEmpty());
		assertEquals(1, player().mPlayStatus);
	}

	@Test
	public void theEndOfTheMediaStopsThePlayer() throws Exception {
		media("short.mp4", 1, true);
		open("short.mp4");
		Host.waitFor(() -> player().mPlayStatus == 0);
		assertEquals(0, player().mPlayStatus);
		// This only requires that playback passed 600 ms of the 1 s clip before the status fell to
		// 0, not that the bar reached the end.
		assertTrue(progress() >= 600);
	}

	@Test
	public void aFileThatCantBeOpenedIsToldAndClosed() throws Exception {
		Files.write(new File(Host.ROOT, "broken.mp4").toPath(), "not a video".getBytes());
		open("broken.mp4");
		assertTrue(ShadowToast.showedToast("Invalid file !!"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theControlsPauseSeekAndHide() throws Exception {
		media("clip.mp4", 30, true);
		open("clip.mp4");
		Host.waitFor(() -> progress() > 0);
		click(R.id.pause);
		assertEquals(0, player().mPlayStatus);
		assertEquals(R.drawable.play_btn, resourceOf(activity.findViewById(R.id.pause)));
		click(R.id.pause);
		assertEquals(1, player().mPlayStatus);
		assertEquals(R.drawable.pause_btn, resourceOf(activity.findViewById(R.id.pause)));

		click(R.id.forward);
		Host.waitFor(() -> progress() >= 10000);
		assertTrue(progress() >= 10000);
		click(R.id.rewind);
		Host.waitFor(() -> progress() < 5000);
		assertTrue(progress() < 5000);

		// The listener's start and stop calls bracket setProgress by hand, so the activity sees a
		// full drag ending at 20000 ms.
		SeekBar bar = activity.findViewById(R.id.progress1);
		SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
		drag.onStartTrackingTouch(bar);
		bar.setProgress(20000);
		drag.onStopTrackingTouch(bar);
		Host.waitFor(() -> progress() > 20000);
		// The upper bound shows playback went on from near 20000 rather than from somewhere else.
		assertTrue(progress() > 20000 && progress() < 25000);

		// The same ACTION_UP at (150, 400) is sent twice: the first hides the button layout, the
		// second shows it again.
		MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 150, 400, 0);
		activity.onTouchEvent(up);
		assertEquals(View.GONE, activity.findViewById(R.id.btnly01).getVisibility());
		activity.onTouchEvent(up);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btnly01).getVisibility());
		// Advancing the looper 5 s lets the activity's delayed hide run with no further touch.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(View.GONE, activity.findViewById(R.id.btnly01).getVisibility());
	}

	@Test
	public void theSpeedStaysBetweenHalfAndDoubleWithNoSoundAtDouble() throws Exception {
		media("clip.mp4", 30, true);
		open("clip.mp4");
		// The labels are read only after all the presses, so whatever the step size, the speed
		// must end at the bound.
		for (int i = 0; i < 7; i++) {
			click(R.id.speed_up);
		}
		assertEquals("Speed Up: 2.0x", text(R.id.brlevel));
		assertTrue(ShadowToast.showedToast("Sound off"));
		for (int i = 0; i < 12; i++) {
			click(R.id.speed_down);
		}
		assertEquals("Slow Down: 0.5x", text(R.id.brlevel));
	}

	@Test
	public void gesturesSetVolumeZoomBrightnessAndSyncAndALongPressLocks() throws Exception {
		media("clip.mp4", 30, true);
		open("clip.mp4");
		// The x coordinate picks the screen band: 50 gives volume, 150 zoom and 300 brightness or
		// the chosen function. The sign of the last argument picks the direction.
		Host.scroll(activity, 50, 100, 20);
		assertTrue(text(R.id.brlevel), text(R.id.brlevel).startsWith("Volume: "));
		Host.scroll(activity, 150, 100, 20);
		assertEquals("Screen: Full", text(R.id.brlevel));
		Host.scroll(activity, 150, 100, -20);
		assertEquals("Screen: Normal", text(R.id.brlevel));
		Host.scroll(activity, 300, 100, 20);
		assertEquals("S-Brightness: 50%", text(R.id.brlevel));

		Host.menu(activity, "Functions");
		// Without subtitles this menu has two items; with a subtitle file, the sync test picks a
		// third at index 2.
		assertEquals(List.of("H-Brightness", "S-Brightness"), Host.items());
		Host.pick(0);
		assertEquals("H-Brightness", text(R.id.functiontxt));
		// A step is taken every other scroll event; the one before was taken.
		Host.scroll(activity, 300, 100, 20);
		Host.scroll(activity, 300, 100, 20);
		assertEquals("H-Brightness: 70%", text(R.id.brlevel));
		// The label's percentage is also set on the window as a 0 to 1 fraction, e.g. 70% gives
		// 0.7.
		assertEquals(0.7f, activity.getWindow().getAttributes().screenBrightness, 0.01f);
		// A step down applies the level its label shows, as a step up does.
		Host.scroll(activity, 300, 100, -20);
		Host.scroll(activity, 300, 100, -20);
		assertEquals("H-Brightness: 60%", text(R.id.brlevel));
		assertEquals(0.6f, activity.getWindow().getAttributes().screenBrightness, 0.01f);

		// onLongPress toggles the lock and is called here with no event; while locked, the forward
		// button is disabled.
		activity.onLongPress(null);
		assertTrue(ShadowToast.showedToast("Screen Lock !!"));
		assertFalse(activity.findViewById(R.id.forward).isEnabled());
		activity.onLongPress(null);
		assertTrue(activity.findViewById(R.id.forward).isEnabled());
	}

	@Test
	public void theSubtitleSyncAndTheMultiSubtitleMenuComeWithSubtitles() throws Exception {
		media("clip.mp4", 30, true);
		Files.write(new File(Host.ROOT, "clip.smi").toPath(), ("<SAMI><BODY><SYNC Start=1500>"
				+ "<P Class=KRCC>one<P Class=ENCC>uno</BODY></SAMI>").getBytes("UTF-8"));
		open("clip.mp4");
		Host.menu(activity, "Functions");
		Host.pick(2);
		Host.scroll(activity, 300, 100, 20);
		assertEquals("500 msec", text(R.id.brlevel));
		// One step right in sync mode gives 500 ms, shown both in the label and in the static
		// field.
		assertEquals(500, VitalView.mSubDelay);
		Host.waitFor(() -> progress() >= 1500);
		// With the offset the first caption comes 500 ms later.
		assertEquals("", text(R.id.subtitle));
		// The caption is now due at 1500 + 500 = 2000 ms; 2200 leaves margin.
		Host.waitFor(() -> progress() >= 2200);
		assertEquals("one", text(R.id.subtitle));

		Host.menu(activity, "Play settings");
		// With a subtitle file, this menu grows from three items to seven, adding the font and
		// multi-subtitle entries.
		assertEquals(List.of("Screen Color", "Seek Interval", "Screen Orientation", "Font Type", "Font Color",
				"Font Size", "Multi Subtitles"), Host.items());
		// Item 6 opens the multi-subtitle choice, and picking 1 switches to the file's second
		// class, ENCC, whose text is uno.
		Host.pick(6);
		Host.pick(1);
		Host.waitFor(() -> text(R.id.subtitle).equals("uno"));
		assertEquals("uno", text(R.id.subtitle));
	}

	@Test
	public void playSettingsChangeTheScreenColourAndSeekInterval() throws Exception {
		media("long.mp4", 60, true);
		open("long.mp4");
		Host.menu(activity, "Play settings");
		assertEquals(List.of("Screen Color", "Seek Interval", "Screen Orientation"), Host.items());
		Host.pick(0);
		Host.pick(1);
		// Screen Color choice 1 is stored as scrcolorid in the preferences named scrcolortype.
		assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("scrcolortype", 0)
				.getInt("scrcolorid", 0));
		Host.menu(activity, "Play settings");
		Host.pick(1);
		Host.pick(1);
		// Seek Interval choice 1 stores "30", so the forward click below must move at least 30000
		// ms; the 60 s file leaves room for that.
		assertEquals("30", PreferenceManager.getDefaultSharedPreferences(activity)
				.getString("pref_seek_interval_key", null));
		Host.waitFor(() -> progress() > 0);
		click(R.id.forward);
		Host.waitFor(() -> progress() >= 30000);
		assertTrue(progress() >= 30000);
	}

	@Test
	public void playInfoShowsTheDecodedFileAndCaptureSavesTheFrame() throws Exception {
		media("clip.mp4", 30, true);
		open("clip.mp4");
		Host.menu(activity, "Play info");
		// Opening Play info pauses playback (status 0), and confirming the dialog resumes it
		// (status 1).
		assertEquals(0, player().mPlayStatus);
		String info = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.VideoInfoList)).getText().toString();
		assertTrue(info, info.contains("Width : 64 Height : 48"));
		assertTrue(info, info.contains("FPS : 5.0"));
		assertTrue(info, info.contains("Video Codec : mpeg4"));
		assertTrue(info, info.contains("Audio Codec : aac"));
		// The sine source is mono.
		assertTrue(info, info.contains("AudioChannelCount : 1\n"));
		ShadowDialog.getLatestDialog().findViewById(R.id.dlgconfirm).performClick();
		assertEquals(1, player().mPlayStatus);

		Host.waitFor(() -> progress() > 0);
		Host.menu(activity, "Screen capture");
		String[] captures = CAPTURES.list();
		// The capture folder holds exactly one file, and its width of 64 matches the source frame.
		assertEquals(1, captures.length);
		Bitmap frame = BitmapFactory.decodeFile(new File(CAPTURES, captures[0]).getPath());
		assertEquals(64, frame.getWidth());
	}

	@Test
	public void aFileWithoutVideoPlaysItsSoundButHasNothingToCapture() throws Exception {
		media("tone.wav", 3, false);
		open("tone.wav");
		Host.waitFor(() -> progress() >= 500);
		// tone.wav has no video stream, so the player reports no frame and returns no current
		// image.
		assertEquals(0, player().mIsExistVideoFrame);
		assertNull(player().GetCurrentPlayingImage());
		Host.menu(activity, "Screen capture");
		assertTrue(ShadowToast.showedToast("Not Video File "));
		// The folder may not exist at all, hence the exists() check before list().
		assertFalse(CAPTURES.exists() && CAPTURES.list().length > 0);
	}

	@Test
	public void backSavesTheThumbnailAndThePositionsForTheList() throws Exception {
		media("clip.mp4", 30, true);
		// Threads alive before the open are recorded, so Host.playerThreads can count only those
		// started since.
		Set<Thread> earlier = Thread.getAllStackTraces().keySet();
		open("clip.mp4");
		Host.waitFor(() -> progress() >= 2000);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Back is sent as both key down and key up, as a real press delivers it.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, back);
		Bitmap thumb = BitmapFactory.decodeFile(new File(THUMBS, "clip.mp4.thumb").getPath());
		// The thumbnail is saved at 100 x 70, whatever the 64 x 48 frame size.
		assertEquals(100, thumb.getWidth());
		assertEquals(70, thumb.getHeight());
		assertNotNull(VitalActivity.mItemInfo.getThumb());

		controller.pause().stop().destroy();
		// resumeset stores the position under the file name and again as LastPosition, and the
		// full path as LastFilename.
		String position = VitalActivity.resumeset.getString("clip.mp4", null);
		assertTrue(Integer.parseInt(position) >= 2000);
		assertEquals(position, VitalActivity.resumeset.getString("LastPosition", null));
		assertEquals(new File(Host.ROOT, "clip.mp4").getPath(), VitalActivity.resumeset.getString("LastFilename", null));
		// The total time sits under the file name with "2" appended and ends in "]"; the list item
		// holds the same string.
		assertEquals("0:30]", VitalActivity.resumeset.getString("clip.mp42", null));
		assertEquals("0:30]", VitalActivity.mItemInfo.getTottime());
		// Its battery and clock timer end with it.
		Host.waitFor(() -> Host.playerThreads(earlier) == 0);
		assertEquals(0, Host.playerThreads(earlier));
		// The activity is already destroyed, so clearing it makes tearDown skip Close().
		activity = null;
	}

	@Test
	public void vpInfoReadsTheFile() throws Exception {
		File clip = media("clip.mp4", 2, true);
		File tone = media("tone.wav", 1, false);
		// VitalActivity is started before VPInfo is used on its own.
		Host.start(VitalActivity.class, new Intent(Intent.ACTION_MAIN));
		VPMediaInfo info = new VPInfo().GetMediaFileInfo(clip.getPath(), 30);
		assertEquals(1, info.isVideoFrame);
		assertEquals(1, info.isAudioFrame);
		assertEquals(64, info.VideoWidth);
		assertEquals(48, info.VideoHeight);
		assertEquals(5.0f, info.fps, 0.01f);
		// The duration is in milliseconds: the 2 s clip gives 2000, within 100.
		assertEquals(2000, info.duration, 100);
		assertTrue(info.bitrate > 0);
		info = new VPInfo().GetMediaFileInfo(tone.getPath(), 30);
		// The audio-only file reports an audio stream and no video stream.
		assertEquals(0, info.isVideoFrame);
		assertEquals(1, info.isAudioFrame);
	}
}
