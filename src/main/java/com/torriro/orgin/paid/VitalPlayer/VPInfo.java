/*
 * Gets a media file's properties from a native method and copies them into a new VPMediaInfo. The
 * codec and demuxer names stay as empty strings.
 */
package com.torriro.orgin.paid.VitalPlayer;


public class VPInfo {
	
	public VPMediaInfo GetMediaFileInfo(String fileName, int nFrameCount)
	{
		VPMediaInfo sMediaInfo = new VPMediaInfo();
		sMediaInfo.isVideoFrame = 0;
		sMediaInfo.isAudioFrame = 0;
		sMediaInfo.sVideoCodecName = "";
		sMediaInfo.sAudioCodecName = "";
		sMediaInfo.sDemuxerName = "";
		sMediaInfo.VideoWidth = 0;
		sMediaInfo.VideoHeight = 0;
		sMediaInfo.bitrate = 0;
		sMediaInfo.fps = 0.0f;

		// The native method fills this ten-slot array; only the first seven slots are read, and
		// its return value is ignored.
		int[] MediaInfo = new int[10];

		GetMediaFileInfo(fileName, nFrameCount, MediaInfo);
		// Slots: video, audio, width, height, bit rate, duration (ms), frames per second x 1000.
		sMediaInfo.isVideoFrame = MediaInfo[0];
		sMediaInfo.isAudioFrame = MediaInfo[1];
		sMediaInfo.VideoWidth = MediaInfo[2];
		sMediaInfo.VideoHeight = MediaInfo[3];
		sMediaInfo.bitrate = MediaInfo[4];
		sMediaInfo.duration = MediaInfo[5];
		// The rate arrives multiplied by 1000, so 29970 gives 29.97.
		sMediaInfo.fps = MediaInfo[6] / 1000f;
		return sMediaInfo;
	}
	
	private native int GetMediaFileInfo(String fileName, int nFrameCount, int [] mediaInfo);
}
