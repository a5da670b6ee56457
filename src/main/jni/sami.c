/*
 * The SAMI subtitle reader: opens NAME.smi beside the video NAME.EXT, keeps each caption with
 * its start time and its language (the class of its P tag), and gives the caption shown at a
 * time in the chosen language, as the file's bytes, tags dropped and <br> as a line break.
 */
#include <ctype.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include "sami.h"

#define MAX_LANGS 16

typedef struct {
	int start;
	int lang;
	char *text;
} Caption;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static Caption *caps;
static int ncaps, capsize;
static char langs[MAX_LANGS][32];
static int nlangs;
static int wanted;

static const char *find_ci(const char *p, const char *end, const char *word)
{
	size_t n = strlen(word);
	for (; p + n <= end; p++)
		if (strncasecmp(p, word, n) == 0)
			return p;
	return NULL;
}

/* 1 when the bytes are valid UTF-8 with at least one multi-byte sequence, else 0: plain ASCII
 * reads the same in the chosen legacy charset. */
static int is_utf8(const unsigned char *s, size_t n)
{
	size_t i = 0;
	int multi = 0;
	while (i < n) {
		int more = s[i] < 0x80 ? 0 : (s[i] >> 5) == 6 ? 1 : (s[i] >> 4) == 14 ? 2
				: (s[i] >> 3) == 30 ? 3 : -1;
		if (more < 0 || (more > 0 && i + more >= n))
			return 0;
		multi |= more > 0;
		for (i++; more > 0; more--, i++)
			if ((s[i] & 0xC0) != 0x80)
				return 0;
	}
	return multi;
}

static int lang_index(const char *name, size_t len)
{
	int i;
	if (len >= sizeof(langs[0]))
		len = sizeof(langs[0]) - 1;
	for (i = 0; i < nlangs; i++)
		if (strlen(langs[i]) == len && strncasecmp(langs[i], name, len) == 0)
			return i;
	if (nlangs == MAX_LANGS)
		return MAX_LANGS - 1;
	memcpy(langs[nlangs], name, len);
	langs[nlangs][len] = 0;
	return nlangs++;
}

/* Copies the caption text: tags dropped, <br> kept as '\n', &nbsp; and a source line break as a
 * space, trimmed. */
static char *clean(const char *p, const char *end)
{
	char *out = malloc(end - p + 1), *o = out;
	while (p < end) {
		if (*p == '<') {
			const char *close = memchr(p, '>', end - p);
			if (!close)
				break;
			if (strncasecmp(p, "<br", 3) == 0)
				*o++ = '\n';
			p = close + 1;
		} else if (strncasecmp(p, "&nbsp;", 6) == 0) {
			*o++ = ' ';
			p += 6;
		} else {
			if (*p != '\r' && *p != '\n')
				*o++ = *p;
			else if (o > out && o[-1] != ' ' && o[-1] != '\n')
				*o++ = ' ';
			p++;
		}
	}
	while (o > out && isspace((unsigned char) o[-1]))
		o--;
	*o = 0;
	for (o = out; isspace((unsigned char) *o); o++)
		;
	memmove(out, o, strlen(o) + 1);
	return out;
}

static void add(int start, int lang, char *text)
{
	if (ncaps == capsize) {
		capsize = capsize ? capsize * 2 : 256;
		caps = realloc(caps, capsize * sizeof(Caption));
	}
	caps[ncaps].start = start;
	caps[ncaps].lang = lang;
	caps[ncaps].text = text;
	ncaps++;
}

/* Reads the P blocks of one SYNC block; a block without P is of the class "". */
static void parse_sync(int start, const char *p, const char *end)
{
	const char *para = find_ci(p, end, "<p");
	if (!para) {
		add(start, lang_index("", 0), clean(p, end));
		return;
	}
	while (para) {
		const char *tagend = memchr(para, '>', end - para);
		const char *cls, *next;
		int lang;
		if (!tagend)
			return;
		cls = find_ci(para, tagend, "class=");
		if (cls) {
			const char *c = cls + 6, *ce;
			if (*c == '"' || *c == '\'')
				c++;
			for (ce = c; ce < tagend && *ce != '"' && *ce != '\'' && !isspace((unsigned char) *ce); ce++)
				;
			lang = lang_index(c, ce - c);
		} else {
			lang = lang_index("", 0);
		}
		next = find_ci(tagend, end, "<p");
		while (next && isalpha((unsigned char) next[2]))
			next = find_ci(next + 2, end, "<p");
		add(start, lang, clean(tagend + 1, next ? next : end));
		para = next;
	}
}

static void reset(void)
{
	int i;
	for (i = 0; i < ncaps; i++)
		free(caps[i].text);
	ncaps = 0;
	nlangs = 0;
}

int sami_open(const char *video_path)
{
	char *path, *dot, *buf;
	const char *p, *end;
	FILE *f;
	long n;
	int ret;

	pthread_mutex_lock(&lock);
	reset();
	path = malloc(strlen(video_path) + 5);
	strcpy(path, video_path);
	dot = strrchr(path, '.');
	if (dot && !strchr(dot, '/'))
		*dot = 0;
	strcat(path, ".smi");
	f = fopen(path, "rb");
	free(path);
	if (!f) {
		pthread_mutex_unlock(&lock);
		return -1;
	}
	fseek(f, 0, SEEK_END);
	n = ftell(f);
	fseek(f, 0, SEEK_SET);
	buf = malloc(n + 1);
	n = fread(buf, 1, n, f);
	fclose(f);
	buf[n] = 0;
	ret = is_utf8((unsigned char *) buf, n);

	end = buf + n;
	p = find_ci(buf, end, "<sync");
	while (p) {
		const char *tagend = memchr(p, '>', end - p);
		const char *st = tagend ? find_ci(p, tagend, "start=") : NULL;
		const char *next;
		int start;
		if (!tagend)
			break;
		next = find_ci(tagend, end, "<sync");
		if (st) {
			st += 6;
			if (*st == '"' || *st == '\'')
				st++;
			start = atoi(st);
			parse_sync(start, tagend + 1, next ? next : (find_ci(tagend, end, "</body") ?: end));
		}
		p = next;
	}
	free(buf);
	pthread_mutex_unlock(&lock);
	return ret;
}

int sami_language_count(void)
{
	return nlangs;
}

int sami_set_language(int index)
{
	wanted = index;
	return index;
}

int sami_caption(int ms, char *buf, int size)
{
	int i, lang, len = 0;
	const char *text = NULL;
	int best = -1;
	pthread_mutex_lock(&lock);
	lang = wanted >= 0 && wanted < nlangs ? wanted : 0;
	for (i = 0; i < ncaps; i++)
		if (caps[i].lang == lang && caps[i].start <= ms && caps[i].start >= best) {
			best = caps[i].start;
			text = caps[i].text;
		}
	if (text) {
		len = strlen(text);
		if (len > size)
			len = size;
		memcpy(buf, text, len);
	}
	pthread_mutex_unlock(&lock);
	return len;
}
