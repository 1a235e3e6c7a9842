package com.cytanix.app.yutang.helper;

import android.view.View;
import android.widget.AdapterView;

/**
 * Sends the fish code for a tapped grid cell. Without a callback the tap is ignored and the dialog
 * stays open.
 */
final class FishOperateItemListener implements AdapterView.OnItemClickListener {
    
    final int[] codes;
    
    final int mode;
    
    final FishOperateDialog owner;
    
    /**
     * Creates a new item listener. 
     * @param owner the owning dialog
     * @param mode grid mode
     * @param codes mapping from grid index to fish code
     */
    FishOperateItemListener(FishOperateDialog owner, int mode, int[] codes) {
        this.owner = owner;
        this.mode = mode;
        this.codes = codes;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (null != owner.callback) {
            switch (mode) {
            // Mode 1 shows only the last entry, so it always sends the last code whatever the
            // position.
            case 1:
                owner.callback.onFishTypeSelected(codes[codes.length - 1]);
                break;
            case 2:
            case 3:
                owner.callback.onFishTypeSelected(codes[position]);
                break;
            }
            owner.dismiss();
        }
    }
    
}
