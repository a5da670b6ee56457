/*
 * libVitalPlayer_FN / _FV: the software codec over FFmpeg (VPPlayer's natives), VPInfo's
 * GetMediaFileInfo, and the SAMI subtitle natives of VitalSystemView and VPPlayer.
 * One file is open for playing at a time; VPPlayer calls in under its own lock.
 */
#include <jni.h>
#include <string.h>
#include <libavformat/avformat.h>
#include <libavcodec/avcodec.h>
#include <libavutil/imgutils.h>
#include <libswscale/swscale.h>
#include <libswresample/swresample.h>
#include "sami.h"

#define FN(cls, name) Java_com_torriro_orgin_paid_VitalPlayer_##cls##_##name

/* The slots of the info array that nativeOpen fills. */
enum { HAS_VIDEO, HAS_AUDIO, WIDTH, HEIGHT, DURATION, SAMPLE_RATE, CHANNELS, FPS_X1000, AUDIO_BITRATE };

static AVFormatContext *fmt;
static AVCodecContext *vdec, *adec, *pending;
static int vidx = -1, aidx = -1;
static struct SwsContext *sws;
static SwrContext *swr;
static AVPacket *pkt;
static AVFrame *frame;
static int drained; /* at the end of the file: 1 video decoder drained, 2 both */

static AVCodecContext *open_decoder(AVFormatContext *ctx, int index)
{
	AVStream *st = ctx->streams[index];
	const AVCodec *codec = avcodec_find_decoder(st->codecpar->codec_id);
	AVCodecContext *dec;
	if (!codec)
		return NULL;
	dec = avcodec_alloc_context3(codec);
	avcodec_parameters_to_context(dec, st->codecpar);
	dec->pkt_timebase = st->time_base;
	if (avcodec_open2(dec, codec, NULL) < 0)
		avcodec_free_context(&dec);
	return dec;
}

static int fps_x1000(AVStream *st)
{
	AVRational r = st->avg_frame_rate.num ? st->avg_frame_rate : st->r_frame_rate;
	return r.den ? (int) (1000.0 * r.num / r.den) : 0;
}

static void close_player(void)
{
	avcodec_free_context(&vdec);
	avcodec_free_context(&adec);
	avformat_close_input(&fmt);
	sws_freeContext(sws);
	sws = NULL;
	swr_free(&swr);
	av_packet_free(&pkt);
	av_frame_free(&frame);
	pending = NULL;
	drained = 0;
	vidx = aidx = -1;
}

JNIEXPORT jint JNICALL FN(VPPlayer, nativeOpen)(JNIEnv *env, jobject thiz, jstring jpath, jintArray jinfo)
{
	const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
	jint info[9] = { 0 };
	int ret;
	close_player();
	ret = avformat_open_input(&fmt, path, NULL, NULL);
	(*env)->ReleaseStringUTFChars(env, jpath, path);
	if (ret < 0 || avformat_find_stream_info(fmt, NULL) < 0) {
		close_player();
		return -1;
	}
	vidx = av_find_best_stream(fmt, AVMEDIA_TYPE_VIDEO, -1, -1, NULL, 0);
	aidx = av_find_best_stream(fmt, AVMEDIA_TYPE_AUDIO, -1, -1, NULL, 0);
	if (vidx >= 0 && !(vdec = open_decoder(fmt, vidx)))
		vidx = -1;
	if (aidx >= 0 && !(adec = open_decoder(fmt, aidx)))
		aidx = -1;
	if (vidx < 0 && aidx < 0) {
		close_player();
		return -1;
	}
	if (adec) {
		AVChannelLayout stereo = AV_CHANNEL_LAYOUT_STEREO;
		swr_alloc_set_opts2(&swr, &stereo, AV_SAMPLE_FMT_S16, adec->sample_rate,
				&adec->ch_layout, adec->sample_fmt, adec->sample_rate, 0, NULL);
		swr_init(swr);
		info[HAS_AUDIO] = 1;
		info[SAMPLE_RATE] = adec->sample_rate;
		info[CHANNELS] = adec->ch_layout.nb_channels;
		info[AUDIO_BITRATE] = (int) fmt->streams[aidx]->codecpar->bit_rate;
	}
	if (vdec) {
		info[HAS_VIDEO] = 1;
		info[WIDTH] = vdec->width;
		info[HEIGHT] = vdec->height;
		info[FPS_X1000] = fps_x1000(fmt->streams[vidx]);
	}
	info[DURATION] = fmt->duration > 0 ? (int) (fmt->duration / 1000) : 0;
	pkt = av_packet_alloc();
	frame = av_frame_alloc();
	(*env)->SetIntArrayRegion(env, jinfo, 0, 9, info);
	return 0;
}

static int frame_ms(AVFrame *f, int index)
{
	AVStream *st = fmt->streams[index];
	int64_t ts = f->best_effort_timestamp;
	if (ts == AV_NOPTS_VALUE)
		return -1;
	if (st->start_time != AV_NOPTS_VALUE)
		ts -= st->start_time;
	return (int) av_rescale_q(ts, st->time_base, (AVRational) { 1, 1000 });
}

/*
 * Decodes on to the next frame: 1 a video frame (pixels as ARGB, out[0] its time in ms),
 * 2 audio (pcm as 16-bit stereo, out[0] its time, out[1] the number of shorts), 0 at the end.
 */
JNIEXPORT jint JNICALL FN(VPPlayer, nativeRead)(JNIEnv *env, jobject thiz, jintArray jpixels,
		jshortArray jpcm, jintArray jout)
{
	jint out[2] = { 0, 0 };
	int type = 0;
	if (!fmt)
		return -1;
	for (;;) {
		if (pending && avcodec_receive_frame(pending, frame) == 0) {
			int index = pending == vdec ? vidx : aidx;
			out[0] = frame_ms(frame, index);
			if (pending == vdec) {
				jint *pixels = (*env)->GetPrimitiveArrayCritical(env, jpixels, NULL);
				uint8_t *dst[4] = { (uint8_t *) pixels };
				int lines[4] = { vdec->width * 4 };
				sws = sws_getCachedContext(sws, frame->width, frame->height, frame->format,
						vdec->width, vdec->height, AV_PIX_FMT_BGRA, SWS_BILINEAR, NULL, NULL, NULL);
				sws_scale(sws, (const uint8_t * const *) frame->data, frame->linesize, 0,
						frame->height, dst, lines);
				(*env)->ReleasePrimitiveArrayCritical(env, jpixels, pixels, 0);
				type = 1;
			} else {
				int cap = (*env)->GetArrayLength(env, jpcm) / 2;
				jshort *pcm = (*env)->GetPrimitiveArrayCritical(env, jpcm, NULL);
				uint8_t *dst[1] = { (uint8_t *) pcm };
				int n = swr_convert(swr, dst, cap, (const uint8_t **) frame->extended_data,
						frame->nb_samples);
				(*env)->ReleasePrimitiveArrayCritical(env, jpcm, pcm, 0);
				out[1] = n > 0 ? n * 2 : 0;
				type = 2;
			}
			av_frame_unref(frame);
			break;
		}
		pending = NULL;
		if (av_read_frame(fmt, pkt) < 0) {
			/* The end: take the frames the decoders still hold, video first. */
			if (drained == 0 && vdec) {
				avcodec_send_packet(vdec, NULL);
				pending = vdec;
			} else if (drained <= 1 && adec) {
				avcodec_send_packet(adec, NULL);
				pending = adec;
				drained = 1;
			} else {
				break;
			}
			drained++;
			continue;
		}
		if (pkt->stream_index == vidx && avcodec_send_packet(vdec, pkt) >= 0)
			pending = vdec;
		else if (pkt->stream_index == aidx && avcodec_send_packet(adec, pkt) >= 0)
			pending = adec;
		av_packet_unref(pkt);
	}
	(*env)->SetIntArrayRegion(env, jout, 0, 2, out);
	return type;
}

JNIEXPORT jint JNICALL FN(VPPlayer, nativeSeek)(JNIEnv *env, jobject thiz, jint ms)
{
	int ret;
	if (!fmt)
		return -1;
	ret = av_seek_frame(fmt, -1, (int64_t) ms * 1000 + (fmt->start_time > 0 ? fmt->start_time : 0),
			AVSEEK_FLAG_BACKWARD);
	if (vdec)
		avcodec_flush_buffers(vdec);
	if (adec)
		avcodec_flush_buffers(adec);
	pending = NULL;
	drained = 0;
	return ret < 0 ? -1 : 0;
}

JNIEXPORT void JNICALL FN(VPPlayer, nativeClose)(JNIEnv *env, jobject thiz)
{
	close_player();
}

/* 0 the video codec, 1 the audio codec, 2 the demuxer. */
JNIEXPORT jstring JNICALL FN(VPPlayer, nativeName)(JNIEnv *env, jobject thiz, jint which)
{
	const char *name = "";
	if (which == 0 && vdec)
		name = vdec->codec->name;
	else if (which == 1 && adec)
		name = adec->codec->name;
	else if (which == 2 && fmt)
		name = fmt->iformat->name;
	return (*env)->NewStringUTF(env, name);
}

/*
 * VPInfo: the slots are video present, audio present, width, height, bit rate, duration in ms
 * and frames per second times 1000; nFrameCount is how many frames may be read to find the
 * frame rate. The rest of the ten stay 0.
 */
JNIEXPORT jint JNICALL FN(VPInfo, GetMediaFileInfo)(JNIEnv *env, jobject thiz, jstring jpath,
		jint nFrameCount, jintArray jinfo)
{
	AVFormatContext *ctx = avformat_alloc_context();
	const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
	jint info[10] = { 0 };
	int v, a, ret;
	ctx->fps_probe_size = nFrameCount;
	ret = avformat_open_input(&ctx, path, NULL, NULL);
	(*env)->ReleaseStringUTFChars(env, jpath, path);
	if (ret < 0)
		return -1;
	if (avformat_find_stream_info(ctx, NULL) < 0) {
		avformat_close_input(&ctx);
		return -1;
	}
	v = av_find_best_stream(ctx, AVMEDIA_TYPE_VIDEO, -1, -1, NULL, 0);
	a = av_find_best_stream(ctx, AVMEDIA_TYPE_AUDIO, -1, -1, NULL, 0);
	info[0] = v >= 0;
	info[1] = a >= 0;
	if (v >= 0) {
		info[2] = ctx->streams[v]->codecpar->width;
		info[3] = ctx->streams[v]->codecpar->height;
		info[6] = fps_x1000(ctx->streams[v]);
	}
	info[4] = (int) ctx->bit_rate;
	info[5] = ctx->duration > 0 ? (int) (ctx->duration / 1000) : 0;
	avformat_close_input(&ctx);
	(*env)->SetIntArrayRegion(env, jinfo, 0, 10, info);
	return 0;
}

/* The subtitle natives: the same reader for both players. */
static jint open_sub(JNIEnv *env, jstring jpath)
{
	const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
	jint ret = sami_open(path);
	(*env)->ReleaseStringUTFChars(env, jpath, path);
	return ret;
}

static jint caption(JNIEnv *env, jint ms, jbyteArray jbuf)
{
	jsize size = (*env)->GetArrayLength(env, jbuf);
	jbyte *buf = (*env)->GetByteArrayElements(env, jbuf, NULL);
	jint len = sami_caption(ms, (char *) buf, size);
	(*env)->ReleaseByteArrayElements(env, jbuf, buf, 0);
	return len;
}

#define SUBTITLE_NATIVES(cls, captionName) \
	JNIEXPORT jint JNICALL FN(cls, OpenSubFile)(JNIEnv *env, jobject thiz, jstring path) \
	{ return open_sub(env, path); } \
	JNIEXPORT jint JNICALL FN(cls, GetSubLanguageCount)(JNIEnv *env, jobject thiz) \
	{ return sami_language_count(); } \
	JNIEXPORT jint JNICALL FN(cls, SetSubLanguage)(JNIEnv *env, jobject thiz, jint index) \
	{ return sami_set_language(index); } \
	JNIEXPORT jint JNICALL FN(cls, captionName)(JNIEnv *env, jobject thiz, jint ms, jbyteArray buf) \
	{ return caption(env, ms, buf); }

SUBTITLE_NATIVES(VitalSystemView, GetCurPosSubTitleSystem)
SUBTITLE_NATIVES(VPPlayer, GetCurPosSubTitle)
