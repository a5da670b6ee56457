/*
 * Holds the playing media's properties: stream flags, codec names, frame size, audio bit rate and
 * channel count, duration and frame rate.
 */
package com.torriro.orgin.paid.VitalPlayer;

class VPPlayingMediaInfo {
	int isExistVideoFrame;
	int isExistAudioFrame;
	String sVideoCodecName;
	String sAudioCodecName;
	String sDemuxerName;
	
	int VideoWidth;
	int VideoHeight;
	int AudioBitrate;
	int AudioChannelCount;
	
	long duration;
	float fps;
	
}
