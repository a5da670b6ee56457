/*
 * Holds one media file's properties: stream flags, codec names, frame size, bit rate, duration and
 * frame rate.
 */
package com.torriro.orgin.paid.VitalPlayer;

import android.graphics.Bitmap;

class VPMediaInfo {
	int isVideoFrame;
	int isAudioFrame;
	Bitmap bm;
	String sVideoCodecName;
	String sAudioCodecName;
	String sDemuxerName;
	int VideoWidth;
	int VideoHeight;
	int bitrate;
	long duration;
	float fps;
}
