/*
 * libCpuDetector: tells VitalActivity whether the CPU has NEON (Arm's "neon" or, on 64-bit Arm,
 * "asimd" in /proc/cpuinfo), so that it loads the NEON or the plain build of the player.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

JNIEXPORT jint JNICALL Java_com_torriro_orgin_paid_VitalPlayer_VitalActivity_IsCpuSupportNeon(
		JNIEnv *env, jobject thiz, jstring codePath)
{
	char line[1024];
	int neon = 0;
	FILE *f = fopen("/proc/cpuinfo", "r");
	if (!f)
		return 0;
	while (!neon && fgets(line, sizeof(line), f)) {
		if (strncmp(line, "Features", 8) == 0
				&& (strstr(line, " neon") || strstr(line, " asimd")))
			neon = 1;
	}
	fclose(f);
	return neon;
}
