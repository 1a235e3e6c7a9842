/*
 * Receives a nickname together with a type and a state value.
 */
package com.cytanix.app.yuyou.teacher;

public interface TeacherResultCallback {
	void onResult(String nickName, int type, int state);
}
