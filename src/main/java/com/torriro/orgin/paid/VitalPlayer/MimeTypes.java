package com.torriro.orgin.paid.VitalPlayer;

import android.content.res.Resources;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * File extensions and their MIME types, as res/xml/mimetypes.xml lists them.
 */
public class MimeTypes {
	private final Map<String, String> mMimeTypes = new HashMap<String, String>();

	public void put(String extension, String mimetype) {
		mMimeTypes.put(extension.toLowerCase(), mimetype);
	}

	/** The MIME type of a file name by its extension; any type when it is not listed. */
	public String getMimeType(String filename) {
		int dot = filename.lastIndexOf('.');
		String mimetype = dot < 0 ? null
				: mMimeTypes.get(filename.substring(dot).toLowerCase());
		return mimetype == null ? "*/*" : mimetype;
	}

	private static MimeTypes sFromResources;

	/** res/xml/mimetypes.xml, read once for the scanner and the provider. */
	static synchronized MimeTypes fromResources(Resources res) {
		if (sFromResources != null) {
			return sFromResources;
		}
		try {
			sFromResources = new MimeTypeParser().fromXmlResource(res.getXml(R.xml.mimetypes));
			return sFromResources;
		} catch (XmlPullParserException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
