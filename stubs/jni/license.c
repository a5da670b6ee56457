/*
 * Stand-in for the licence natives of libCpuDetector (not rebuilt here): CheckLicense never
 * accepts a stored licence id, so VitalActivity, VitalView and VitalSystemView always go on to
 * the licensing check, which refuses. There is no MakeLicense: no key is ever made.
 */
#include <jni.h>

#define REFUSE(cls) \
	JNIEXPORT jint JNICALL Java_com_torriro_orgin_paid_VitalPlayer_##cls##_CheckLicense( \
			JNIEnv *env, jobject thiz, jstring deviceId, jstring licenseId) { return 1; }

REFUSE(VitalActivity)
REFUSE(VitalView)
REFUSE(VitalSystemView)
