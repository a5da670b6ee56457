/*
 * Serves local files to other apps through content URIs whose path is /mimetype followed by the
 * file's absolute path. getType takes the MIME type from the file name and openFile opens the file
 * read only. query, insert, update and delete change nothing and return null or 0.
 */
package com.torriro.orgin.paid.VitalPlayer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Serves the Send stream content://com.torriro.orgin.paid.VitalPlayer/mimetype/PATH: the file at
 * PATH (percent-encoded in the URI), read only, with its MIME type from res/xml/mimetypes.xml.
 */
public class VitalProvider extends ContentProvider {
	/**
	 * Only its length is used: getFile cuts that many characters off the URI path, so every URI it
	 * serves must begin with this prefix.
	 */
	private static final String PREFIX = "/mimetype";

	@Override
	public boolean onCreate() {
		return true;
	}

	private static File getFile(Uri uri) {
		// Uri.getPath returns the decoded path, so a name holding #, % or ? comes back intact:
		// /mimetype/mnt/vitaltest/c.mp4 becomes /mnt/vitaltest/c.mp4.
		return new File(uri.getPath().substring(PREFIX.length()));
	}

	@Override
	public String getType(Uri uri) {
		return MimeTypes.fromResources(getContext().getResources()).getMimeType(getFile(uri).getName());
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// The requested mode is ignored, and a missing file makes ParcelFileDescriptor.open throw
		// FileNotFoundException.
		return ParcelFileDescriptor.open(getFile(uri), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}
}
