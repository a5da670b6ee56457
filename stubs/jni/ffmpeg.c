/*
 * Stand-in for libffmpeg_neon and libffmpeg_v6, the FFmpeg builds that VitalActivity loads for
 * its CPU: it only brings in Debian's FFmpeg libraries, which libVitalPlayer_FN and _FV use.
 */
#include <libavformat/avformat.h>
#include <libavcodec/avcodec.h>
#include <libswscale/swscale.h>
#include <libswresample/swresample.h>

unsigned vital_ffmpeg_versions(void)
{
	return avformat_version() ^ avcodec_version() ^ swscale_version() ^ swresample_version();
}
