package com.torriro.orgin.paid.VitalPlayer;

import android.net.Uri;

import java.io.File;

/**
 * Turns the browser's names, folders and URIs into files and back.
 */
public class FileUtils {

	/** The file a URI names by its path, or null when it names none. */
	public static File getFile(Uri uri) {
		if (uri == null || uri.getPath() == null) {
			return null;
		}
		return new File(uri.getPath());
	}

	/** The folder itself, or the folder that holds the file. */
	public static File getPathWithoutFilename(File file) {
		if (file.isDirectory()) {
			return file;
		}
		File parent = file.getParentFile();
		return parent == null ? new File("/") : parent;
	}

	/** The entry called name in the folder curdir; ".." stands for the folder above. */
	public static File getFile(String curdir, String name) {
		return new File(curdir, name).toPath().normalize().toFile();
	}

	public static File getFile(File curdir, String name) {
		return getFile(curdir.getAbsolutePath(), name);
	}

	public static Uri getUri(File file) {
		return file == null ? null : Uri.fromFile(file);
	}
}
