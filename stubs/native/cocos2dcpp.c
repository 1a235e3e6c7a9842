/*
 * Stand-in for libcocos2dcpp.so, the Cocos2d-x native game library of com.cytanix.app.game
 * (GameActivity, GameApi), which is not available. It holds GameApi's native methods and does
 * nothing in them: the environment calls are accepted, and no game runs, so nothing calls back.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_cytanix_app_game_GameApi_phoneHint(JNIEnv *env, jclass cls) {}
JNIEXPORT void JNICALL Java_com_cytanix_app_game_GameApi_phoneHintTwo(JNIEnv *env, jclass cls) {}
JNIEXPORT void JNICALL Java_com_cytanix_app_game_GameApi_sendNumber(JNIEnv *env, jclass cls, jlong num) {}
JNIEXPORT void JNICALL Java_com_cytanix_app_game_GameApi_updateScale(JNIEnv *env, jclass cls, jlong num) {}
JNIEXPORT void JNICALL Java_com_cytanix_app_game_GameApi_sendPasteMsg(JNIEnv *env, jclass cls, jstring text) {}
JNIEXPORT void JNICALL Java_com_cytanix_app_game_GameApi_setYuzhenBroadcastEnv(JNIEnv *env, jobject self, jobject poker) {}
JNIEXPORT void JNICALL Java_com_cytanix_app_game_GameApi_setPoolEnv(JNIEnv *env, jobject self, jobject nest) {}
JNIEXPORT void JNICALL Java_com_cytanix_app_game_GameApi_setYuZhenEnv(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_com_cytanix_app_game_GameApi_setEnev(JNIEnv *env, jobject self) {}
