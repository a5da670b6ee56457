package com.torriro.orgin.paid.VitalPlayer;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;

import java.io.File;
import java.util.Collections;

/**
 * Lists one folder on its own thread: folders and files sorted by name, each with its icon, its
 * size, the position and total that the players saved and the thumbnail they left. Hidden files
 * and files that are not media are left out as VitalActivity.bhiddenfile and bdel say when the
 * scan is made. It reports MESSAGE_SET_PROGRESS while it runs and
 * MESSAGE_SHOW_DIRECTORY_CONTENTS at the end, unless it was cancelled.
 */
public class DirectoryScanner extends Thread {
	static final String THUMB_PATH = "/sdcard/.vitalthumb/";
	private static final int PROGRESS_STEPS = 50;

	private final File mDirectory;
	private final Context mContext;
	private final Handler mHandler;
	private final boolean mShowHidden;
	private final boolean mMediaOnly;
	volatile boolean cancel;

	public DirectoryScanner(File directory, Context context, Handler handler,
			String sdCardPath) {
		super("DirectoryScanner");
		mDirectory = directory;
		mContext = context;
		mHandler = handler;
		mShowHidden = VitalActivity.bhiddenfile;
		mMediaOnly = VitalActivity.bdel;
	}

	@Override
	public void run() {
		DirectoryContents contents = new DirectoryContents();
		File[] files = mDirectory.listFiles();
		if (files == null) {
			files = new File[0];
		}
		Resources res = mContext.getResources();
		MimeTypes mimeTypes = MimeTypes.fromResources(res);
		for (int i = 0; i < files.length; i++) {
			if (cancel) {
				return;
			}
			if (i % PROGRESS_STEPS == 0) {
				Message.obtain(mHandler, VitalActivity.MESSAGE_SET_PROGRESS, i,
						files.length).sendToTarget();
			}
			File file = files[i];
			String name = file.getName();
			if (name.equals(".nomedia")) {
				contents.noMedia = true;
			}
			if (!mShowHidden && name.startsWith(".")) {
				continue;
			}
			if (file.isDirectory()) {
				contents.listDir.add(new IconifiedText(name, null, null, null,
						null, res.getDrawable(R.drawable.ic_launcher_folder)));
				continue;
			}
			String mimetype = mimeTypes.getMimeType(name);
			boolean video = mimetype.startsWith("video/");
			if (mMediaOnly && !(video || mimetype.startsWith("audio/")
					|| mimetype.startsWith("image/"))) {
				continue;
			}
			int icon = R.drawable.icon_file;
			if (name.toLowerCase().endsWith(".jpg")) {
				icon = R.drawable.icon_jpgfile;
			} else if (video) {
				icon = R.drawable.playicon;
			}
			String curtime = null;
			String tottime = VitalActivity.resumeset.getString(name + "2", null);
			String pos = VitalActivity.resumeset.getString(name, null);
			if (pos != null && tottime != null) {
				curtime = " [" + formatTime(Integer.parseInt(pos) / 1000) + "/";
			}
			Bitmap thumb = BitmapFactory.decodeFile(THUMB_PATH + name + ".thumb");
			contents.listFile.add(new IconifiedText(name, Formatter.formatFileSize(
					mContext, file.length()), curtime, tottime, thumb, res.getDrawable(icon)));
		}
		Collections.sort(contents.listDir);
		Collections.sort(contents.listFile);
		if (!cancel) {
			Message.obtain(mHandler, VitalActivity.MESSAGE_SHOW_DIRECTORY_CONTENTS,
					contents).sendToTarget();
		}
	}

	/** The players' own time format: durationformatshort, or durationformatlong from an hour. */
	private String formatTime(long secs) {
		String format = mContext.getString(secs < 3600 ? R.string.durationformatshort
				: R.string.durationformatlong);
		return String.format(format, secs / 3600, secs / 60, (secs / 60) % 60, secs, secs % 60);
	}
}
