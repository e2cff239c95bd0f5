/*
 * Stand-in for the game's native library libmegjb (cocos2d-x and the game in C++), which can't be
 * had here: AppActivity's native methods, each writing one line to stderr.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_melnodex_eyouol_com_AppActivity_rePay(JNIEnv *env, jclass cls, jint payID)
{
	fprintf(stderr, "megjb: rePay(%d)\n", (int) payID);
}

JNIEXPORT void JNICALL Java_melnodex_eyouol_com_AppActivity_reStart(JNIEnv *env, jclass cls)
{
	fprintf(stderr, "megjb: reStart()\n");
}

JNIEXPORT void JNICALL Java_melnodex_eyouol_com_AppActivity_resume(JNIEnv *env, jclass cls)
{
	fprintf(stderr, "megjb: resume()\n");
}
