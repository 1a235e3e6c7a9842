/*
 * Callback that SetModeDialog calls on confirm, passing the rod and the bit flags built by
 * collectModeFlags.
 */
package com.cytanix.app.yutang.helper;

import com.cytanix.util.struct.game.Grade;

public interface ModeSelectListener2 {
    
    /**
     * 选择钓鱼模式后回调结果
     * @param model 钓鱼模式标志位
     */
    public void onModeSelected(Grade rod, int model);
}
