/*
 * Network callback that loads a pool result into a fresh ItemInfo for the given page and pod, then
 * on success resets the pod status, adds the caught payload to the pod's weight and refreshes the
 * page. When the result carries a non-zero level, a result dialog first shows the catch with a
 * quality value.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.R;
import com.cytanix.app.message.PoolSync;
import com.cytanix.app.yutang.helper.FishResultDialog2;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.struct.game.ItemInfo;
import com.cytanix.util.widget.utils.NetCallback;

final class PodUpTask implements NetCallback {
    
    private final YutangPackActivity activity;
    private final long pageIndex;
    private final long podId;
    
    /**
     * Starts empty, is passed to loadPool in request() and is read in onResult().
     */
    final ItemInfo info;
    
    PodUpTask(YutangPackActivity activity, long pageIndex, long podId) {
        this.activity = activity;
        this.pageIndex = pageIndex;
        this.podId = podId;
        
        this.info = new ItemInfo();
    }
    
    @Override
    public Object request() {
        return new PoolSync(activity.application).loadPool(info, pageIndex, podId);
    }
    
    @Override
    public void onResult(int code, Object result) {
        if (code == 0) {
            // A non-zero code ends with no toast; a non-zero result shows the pod-up failure
            // toast.
            if ((Integer)result == 0) {
                FishDataAccess.setPodStatus(activity.application, info.itemId, 0);
                FishDataAccess.addPodWeight(activity.application, info.itemId, ItemInfo.getPayload(info.category));
                
                // A level of zero means there is no catch to show; the page refresh below still
                // runs.
                if (ItemInfo.getLevel(info.durability) != 0) {
                    int star = ItemInfo.getSubSlot(info.flags);
                    
                    FishDataAccess.setPodStatus(activity.application, info.itemId, 0);
                    
                    if (ItemInfo.getLevel(info.durability) != 0) {
                        // With rarity 0 the star picks the quality: star 3 gives 3, star 4 gives
                        // 4, and any other star, such as 2, keeps 5. A non-zero rarity always uses
                        // 5.
                        if (ItemInfo.getRarity(info.flags) == 0) {
                            int quality = 5;
                            switch (star) {
                            case 3:
                                quality = 3;
                                break;
                            
                            case 4:
                                quality = 4;
                                break;
                            }
                            
                            new FishResultDialog2(activity, 
                                    ItemInfo.getPayload(info.category), 
                                    ItemInfo.getLevel(info.durability), 
                                    ItemInfo.getEnchant(info.durability), 
                                    info.itemId, 
                                    info.count, 
                                    quality).show();
                        } else {
                            new FishResultDialog2(activity, 
                                    ItemInfo.getPayload(info.category), 
                                    ItemInfo.getLevel(info.durability), 
                                    ItemInfo.getEnchant(info.durability), 
                                    info.itemId, 
                                    info.count, 
                                    5).show();
                        }
                    }
                }
                // Runs on each successful result, whether or not a dialog was shown.
                activity.refreshPod(pageIndex);
            } else {
                activity.toast(R.string.facenest_pod_up_fail);
            }
        }
    }
}
