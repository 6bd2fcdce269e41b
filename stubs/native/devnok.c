/*
 * Stand-in for the native config reader behind com.miririx.devnok.fiivRUspCr. The real library
 * is outside code that cannot be had; this one holds no configuration and answers "" for every key.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_miririx_devnok_fiivRUspCr(JNIEnv *env, jclass cls, jstring key) {
    return (*env)->NewStringUTF(env, "");
}
