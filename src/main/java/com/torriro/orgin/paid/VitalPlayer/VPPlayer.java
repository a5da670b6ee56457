package com.torriro.orgin.paid.VitalPlayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.io.UnsupportedEncodingException;

/**
 * The software-codec player: a View that decodes its file with FFmpeg (libVitalPlayer_F*) on a
 * thread of its own, shows the frames, plays the sound through an AudioTrack and reports to its
 * parent's handler: 128 with the position in ms (arg1) and the subtitle line (obj), 256 at the
 * end of the media.
 */
public class VPPlayer extends View {
	/** 1 while the open file has a SAMI subtitle file beside it. */
	static int nIsExistSubtitle = 0;
	/** 1 while playing, 0 paused or ended. */
	int mPlayStatus = 0;
	/** 1 when the open file has video. */
	int mIsExistVideoFrame = 0;

	private static final int HAS_VIDEO = 0, HAS_AUDIO = 1, WIDTH = 2, HEIGHT = 3, DURATION = 4,
			SAMPLE_RATE = 5, CHANNELS = 6, FPS_X1000 = 7, AUDIO_BITRATE = 8;
	private static final int REPORT_MS = 200;
	/** The native side plays one file at a time: the player that opened it last. */
	private static VPPlayer sOwner;

	private final Object mLock = new Object();
	private final int[] mInfo = new int[9];
	private final int[] mOut = new int[2];
	private final short[] mPcm = new short[32768];
	private final byte[] mSubBuf = new byte[2048];
	private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Rect mDst = new Rect();
	private Handler mParent;
	private Thread mThread;
	private volatile boolean mRunning;
	private int[] mPixels;
	private Bitmap mFrame;
	private AudioTrack mAudio;
	private volatile float mRate = 1.0f;
	private int mAspect;
	private boolean mGray;
	private int mBright = 4;
	private volatile int mPosition;
	private volatile boolean mAnchor = true;
	/** After a seek, frames before its target are decoded but not shown. */
	private volatile int mSkipTo;
	private long mClockBase;
	private int mClockPos;
	private int mSubMode = -1;
	private String mCharset = "UTF-8";

	public VPPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void SetParentHandle(Handler handler) {
		mParent = handler;
	}

	/**
	 * Opens path and plays it from startMs; vmode is the aspect ratio (0 full, 1 the video's own).
	 * Answers 0, or -1 when the file can't be opened.
	 */
	public int SetDataSource(String path, int startMs, int vmode) {
		int ret;
		synchronized (mLock) {
			ret = path == null ? -1 : nativeOpen(path, mInfo);
		}
		if (ret != 0) {
			return -1;
		}
		sOwner = this;
		mAspect = vmode;
		mIsExistVideoFrame = mInfo[HAS_VIDEO];
		if (mInfo[HAS_VIDEO] == 1) {
			mPixels = new int[mInfo[WIDTH] * mInfo[HEIGHT]];
			mFrame = Bitmap.createBitmap(mInfo[WIDTH], mInfo[HEIGHT], Bitmap.Config.ARGB_8888);
		}
		if (mInfo[HAS_AUDIO] == 1) {
			int rate = mInfo[SAMPLE_RATE];
			int size = Math.max(AudioTrack.getMinBufferSize(rate, AudioFormat.CHANNEL_OUT_STEREO,
					AudioFormat.ENCODING_PCM_16BIT), rate) * 4;
			mAudio = new AudioTrack(AudioManager.STREAM_MUSIC, rate, AudioFormat.CHANNEL_OUT_STEREO,
					AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
			mAudio.play();
		}
		mSubMode = OpenSubFile(path);
		nIsExistSubtitle = (mSubMode == 0 || mSubMode == 1) ? 1 : 0;
		if (mSubMode == 0) {
			mCharset = getResources().getStringArray(R.array.pref_char_encode_choices)[
					Integer.parseInt(VitalView.charEncd)];
		}
		if (startMs > 0) {
			MediaSeekToTime(startMs);
		}
		mPlayStatus = 1;
		mRunning = true;
		mThread = new Thread(new Runnable() {
			public void run() {
				play();
			}
		}, "VPPlayer");
		mThread.start();
		return 0;
	}

	private void play() {
		int lastReport = -REPORT_MS;
		while (mRunning) {
			synchronized (this) {
				while (mRunning && mPlayStatus != 1) {
					try {
						wait();
					} catch (InterruptedException e) {
						return;
					}
				}
			}
			int type;
			synchronized (mLock) {
				if (!mRunning) {
					return;
				}
				type = nativeRead(mPixels, mPcm, mOut);
			}
			if (type <= 0) {
				mPlayStatus = 0;
				post(256, 0, null);
				return;
			}
			int pts = mOut[0] < 0 ? mPosition : mOut[0];
			if (pts < mSkipTo || !waitUntil(pts)) {
				continue;
			}
			if (type == 1) {
				synchronized (mFrame) {
					mFrame.setPixels(mPixels, 0, mInfo[WIDTH], 0, 0, mInfo[WIDTH], mInfo[HEIGHT]);
				}
				postInvalidate();
			} else if (mRate < 2.0f) {
				mAudio.write(mPcm, 0, mOut[1]);
			}
			mPosition = pts;
			if (Math.abs(pts - lastReport) >= REPORT_MS) {
				lastReport = pts;
				post(128, pts, subtitle(pts));
			}
		}
	}

	/** Sleeps until the play clock reaches pts; false when a seek or pause came meanwhile. */
	private boolean waitUntil(int pts) {
		if (mAnchor) {
			mAnchor = false;
			mClockPos = pts;
			mClockBase = System.nanoTime() / 1000000;
		}
		while (mRunning && !mAnchor && mPlayStatus == 1) {
			long due = mClockBase + (long) ((pts - mClockPos) / mRate);
			long now = System.nanoTime() / 1000000;
			if (now >= due) {
				return true;
			}
			try {
				Thread.sleep(Math.min(due - now, 20));
			} catch (InterruptedException e) {
				return false;
			}
		}
		return mRunning && !mAnchor && mPlayStatus == 1;
	}

	private String subtitle(int pts) {
		if (nIsExistSubtitle != 1) {
			return "";
		}
		int len = GetCurPosSubTitle(pts - VitalView.mSubDelay, mSubBuf);
		try {
			return new String(mSubBuf, 0, len, mSubMode == 1 ? "UTF-8" : mCharset);
		} catch (UnsupportedEncodingException e) {
			return new String(mSubBuf, 0, len);
		}
	}

	private void post(int what, int arg1, Object obj) {
		if (mParent != null) {
			Message.obtain(mParent, what, arg1, 0, obj).sendToTarget();
		}
	}

	public int GetMediaDuration() {
		return mInfo[DURATION];
	}

	public void MediaSeekToTime(int ms) {
		ms = Math.max(0, Math.min(ms, mInfo[DURATION]));
		synchronized (mLock) {
			nativeSeek(ms);
		}
		mPosition = ms;
		mSkipTo = ms;
		mAnchor = true;
	}

	public void MediaMoveToTime(int deltaMs) {
		MediaSeekToTime(mPosition + deltaMs);
	}

	public synchronized void PauseMedia() {
		mPlayStatus = 0;
		if (mAudio != null) {
			mAudio.pause();
		}
	}

	public synchronized void ResumeMedia() {
		if (mRunning) {
			mPlayStatus = 1;
			mAnchor = true;
			if (mAudio != null) {
				mAudio.play();
			}
			notifyAll();
		}
	}

	/** Stops the thread and closes the file; the player can then open another. */
	public void Close() {
		synchronized (this) {
			mRunning = false;
			mPlayStatus = 0;
			notifyAll();
		}
		if (mThread != null && mThread != Thread.currentThread()) {
			try {
				mThread.join(2000);
			} catch (InterruptedException e) {
			}
		}
		synchronized (mLock) {
			if (sOwner == this) {
				nativeClose();
				sOwner = null;
			}
		}
		if (mAudio != null) {
			mAudio.release();
			mAudio = null;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Close();
	}

	/** The rate of play, 0.5 to 2.0; the sound follows it, and is off at 2.0. */
	public void SetAudioBitrate(float rate) {
		mRate = rate;
		mAnchor = true;
		if (mAudio != null && rate < 2.0f) {
			mAudio.setPlaybackRate((int) (mInfo[SAMPLE_RATE] * rate));
		}
	}

	public void SetGrayScales(int gray) {
		mGray = gray == 1;
		updateFilter();
	}

	public void ToggleGrayScale() {
		SetGrayScales(mGray ? 0 : 1);
	}

	/** 0 fills the view, 1 keeps the video's own ratio. */
	public void SetAspectRatio(int mode) {
		mAspect = mode;
		invalidate();
	}

	public void ToggleAspectRatio() {
		SetAspectRatio(mAspect == 0 ? 1 : 0);
	}

	/** Software brightness, in steps 0 to 9 from 4. */
	public void UpBrightness() {
		mBright = Math.min(mBright + 1, 9);
		updateFilter();
	}

	public void DownBrightness() {
		mBright = Math.max(mBright - 1, 0);
		updateFilter();
	}

	private void updateFilter() {
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(mGray ? 0 : 1);
		float offset = (mBright - 4) * 16;
		matrix.postConcat(new ColorMatrix(new float[] { 1, 0, 0, 0, offset, 0, 1, 0, 0, offset,
				0, 0, 1, 0, offset, 0, 0, 0, 1, 0 }));
		mPaint.setColorFilter(new ColorMatrixColorFilter(matrix));
		invalidate();
	}

	/** A copy of the frame on screen, or null when the file has no video. */
	public Bitmap GetCurrentPlayingImage() {
		if (mIsExistVideoFrame != 1 || mFrame == null) {
			return null;
		}
		synchronized (mFrame) {
			return mFrame.copy(Bitmap.Config.ARGB_8888, false);
		}
	}

	public VPPlayingMediaInfo GetMediaFileInfo() {
		VPPlayingMediaInfo info = new VPPlayingMediaInfo();
		info.isExistVideoFrame = mInfo[HAS_VIDEO];
		info.isExistAudioFrame = mInfo[HAS_AUDIO];
		info.VideoWidth = mInfo[WIDTH];
		info.VideoHeight = mInfo[HEIGHT];
		info.AudioBitrate = mInfo[AUDIO_BITRATE];
		info.AudioChannelCount = mInfo[CHANNELS];
		info.duration = mInfo[DURATION];
		info.fps = mInfo[FPS_X1000] / 1000f;
		synchronized (mLock) {
			info.sVideoCodecName = nativeName(0);
			info.sAudioCodecName = nativeName(1);
			info.sDemuxerName = nativeName(2);
		}
		return info;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mFrame == null) {
			return;
		}
		int w = getWidth(), h = getHeight();
		mDst.set(0, 0, w, h);
		if (mAspect == 1 && mInfo[WIDTH] > 0 && mInfo[HEIGHT] > 0) {
			float scale = Math.min((float) w / mInfo[WIDTH], (float) h / mInfo[HEIGHT]);
			int dw = (int) (mInfo[WIDTH] * scale), dh = (int) (mInfo[HEIGHT] * scale);
			mDst.set((w - dw) / 2, (h - dh) / 2, (w + dw) / 2, (h + dh) / 2);
		}
		synchronized (mFrame) {
			canvas.drawBitmap(mFrame, null, mDst, mPaint);
		}
		// The screen colour that VitalView sets as the background tints the picture.
		if (getBackground() instanceof ColorDrawable) {
			canvas.drawColor(((ColorDrawable) getBackground()).getColor());
		}
	}

	private native int nativeOpen(String path, int[] info);

	private native int nativeRead(int[] pixels, short[] pcm, int[] out);

	private native int nativeSeek(int ms);

	private native void nativeClose();

	private native String nativeName(int which);

	private native int OpenSubFile(String path);

	native int GetSubLanguageCount();

	native int SetSubLanguage(int index);

	private native int GetCurPosSubTitle(int ms, byte[] buffer);
}
