package com.torriro.orgin.paid.VitalPlayer;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * One row of the file list: the name, its info line, the position and total that the players
 * saved (" [cur/" and "tot]"), and its icon, or the thumbnail when the player left one.
 */
public class IconifiedText implements Comparable<IconifiedText> {
	private String mText;
	private String mInfo;
	private String mCurtime;
	private String mTottime;
	private Bitmap mThumb;
	private Drawable mIcon;

	public IconifiedText(String text, String info, String curtime,
			String tottime, Bitmap thumb, Drawable icon) {
		mText = text;
		mInfo = info;
		mCurtime = curtime;
		mTottime = tottime;
		mThumb = thumb;
		mIcon = icon;
	}

	public String getText() {
		return mText;
	}

	public String getInfo() {
		return mInfo;
	}

	public String getCurtime() {
		return mCurtime;
	}

	public void setCurtime(String curtime) {
		mCurtime = curtime;
	}

	public String getTottime() {
		return mTottime;
	}

	public void setTottime(String tottime) {
		mTottime = tottime;
	}

	public Drawable getIcon() {
		return mIcon;
	}

	public Bitmap getThumb() {
		return mThumb;
	}

	/** The player sets either a drawable or its thumbnail; the other is cleared. */
	public void setIcon(Drawable icon, Bitmap thumb) {
		mIcon = icon;
		mThumb = thumb;
	}

	/** Sorts by name, ignoring case. */
	public int compareTo(IconifiedText other) {
		return mText.compareToIgnoreCase(other.mText);
	}
}
