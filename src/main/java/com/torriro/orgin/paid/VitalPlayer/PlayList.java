package com.torriro.orgin.paid.VitalPlayer;

import android.graphics.drawable.Drawable;

/**
 * One entry of VitalActivity.addList: the file's icon and name.
 */
public class PlayList {
	Drawable icon;
	String name;

	public PlayList(Drawable icon, String name) {
		this.icon = icon;
		this.name = name;
	}
}
