/*
 * Callback interface that receives a keyboard state as an int.
 */
package com.cytanix.app.yuqun.detail;

public interface OnKeyboardStateListener {

    void onKeyboardState(int state);
}
