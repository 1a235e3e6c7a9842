package com.cytanix.app.yutang.helper;

/**
 * Callback used by selection dialogs to notify of a chosen fish type. 
 * @see FishOperateDialog
 */
public interface FishTypeCallback {
    
    /**
     * Invoked when a fish type is selected. 
     * @param fishType selected fish type code
     */
    void onFishTypeSelected(int fishType);
    
}
