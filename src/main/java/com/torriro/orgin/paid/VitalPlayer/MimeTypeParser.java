/*
 * Walks the parser's events to the end of the document and puts each type element's extension and
 * mimetype into a new MimeTypes; other tags and text are passed over.
 */
package com.torriro.orgin.paid.VitalPlayer;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Reads the type elements of res/xml/mimetypes.xml: extension and mimetype.
 */
public class MimeTypeParser {

	public MimeTypes fromXmlResource(XmlPullParser in)
			throws XmlPullParserException, IOException {
		MimeTypes mimeTypes = new MimeTypes();
		for (int event = in.getEventType(); event != XmlPullParser.END_DOCUMENT; event = in.next()) {
			if (event == XmlPullParser.START_TAG && in.getName().equals("type")) {
				// getMimeType looks up a name's tail from its last dot, so an extension matches
				// only when it is written with its dot, as in .mp4.
				mimeTypes.put(in.getAttributeValue(null, "extension"),
						in.getAttributeValue(null, "mimetype"));
			}
		}
		return mimeTypes;
	}
}
