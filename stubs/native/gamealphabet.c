/*
 * Stand-in for libgamealphabet.so, the Cocos2d-x native word game of
 * com.cytanix.app.game.GameCookiesActivity, which is not available. Its one native method accepts
 * the call and does nothing: no game runs.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_cytanix_app_game_GameCookiesActivity_setEngWordsEnev(JNIEnv *env, jobject self) {}
