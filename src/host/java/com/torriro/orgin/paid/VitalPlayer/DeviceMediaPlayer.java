package com.torriro.orgin.paid.VitalPlayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's MediaPlayer as a device's behaves after a synchronous prepare(): the player is
 * prepared when the call returns (so a seek right after it counts), and the prepared event
 * still reaches the listener through the looper. With it, what else a device gives
 * VitalSystemView: the media facts of its source, the surface, and the video size, as the event
 * and as getVideoWidth() and getVideoHeight() answer it.
 */
@Implements(MediaPlayer.class)
public class DeviceMediaPlayer extends ShadowMediaPlayer {
	static MediaPlayer lastPlayer;
	private int videoWidth, videoHeight;

	@Implementation
	@Override
	protected void prepare() {
		super.prepare();
		setState(State.PREPARED);
	}

	@Implementation
	@Override
	protected int getVideoWidth() {
		return videoWidth;
	}

	@Implementation
	@Override
	protected int getVideoHeight() {
		return videoHeight;
	}

	/** A live source plays on, and Android answers -1 for its duration. */
	@Implementation
	@Override
	protected int getDuration() {
		int duration = super.getDuration();
		return duration == Integer.MAX_VALUE ? -1 : duration;
	}

	/** The facts a device reads from the source, -1 ms for a live one. Call before the player starts. */
	static void knows(String source, int durationMs) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source),
				new MediaInfo(durationMs < 0 ? Integer.MAX_VALUE : durationMs, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> lastPlayer = player);
	}

	/** The surface is created; after the prepared event, the size event follows. */
	static MediaPlayer surfaceAndEvents(Activity activity, int width, int height) {
		SurfaceView view = activity.findViewById(R.id.mainview);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		MediaPlayer player = lastPlayer;
		shadowOf(Looper.getMainLooper()).idle();
		DeviceMediaPlayer shadow = Shadow.extract(player);
		shadow.videoWidth = width;
		shadow.videoHeight = height;
		MediaPlayer.OnVideoSizeChangedListener size =
				ReflectionHelpers.getField(player, "mOnVideoSizeChangedListener");
		size.onVideoSizeChanged(player, width, height);
		return player;
	}
}
