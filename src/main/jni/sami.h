/* The SAMI subtitle reader that VitalSystemView and VPPlayer share. */
#ifndef VITAL_SAMI_H
#define VITAL_SAMI_H

int sami_open(const char *video_path);
int sami_language_count(void);
int sami_set_language(int index);
int sami_caption(int ms, char *buf, int size);

#endif
