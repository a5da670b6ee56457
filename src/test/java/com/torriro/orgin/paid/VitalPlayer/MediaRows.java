/*
 * A content provider that tests register under an authority such as media or other.app. Every
 * query answers one row per entry in the static paths list, whatever its URI, selection or order.
 * This lets a test decide which file path a content lookup resolves to.
 */
package com.torriro.orgin.paid.VitalPlayer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** The host's MediaStore (and another app's content URIs): rows with the paths it knows. */
public class MediaRows extends ContentProvider {
	/**
	 * Static, so all registered instances share it; setUp clears it and a test adds a file's
	 * absolute path before the lookup.
	 */
	static final List<String> paths = new ArrayList<>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "title", "_data", "_display_name", "_size" });
		for (int i = 0; i < paths.size(); i++) {
			// _id is the row index and _data the path; title, display name and size are the same
			// in every row.
			cursor.addRow(new Object[] { i, "title", paths.get(i), "name", 0 });
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
