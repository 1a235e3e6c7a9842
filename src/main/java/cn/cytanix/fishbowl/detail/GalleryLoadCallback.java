package cn.cytanix.fishbowl.detail;

import cn.cytanix.fishbowl.model.FishData;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of the bowl list for the gallery: keeps the fish of the asked type. */
class GalleryLoadCallback extends EngineCallback {

    private final BowlGalleryActivity activity;
    private final int fishType;

    GalleryLoadCallback(BowlGalleryActivity activity, int fishType) {
        this.activity = activity;
        this.fishType = fishType;
    }

    @Override
    public void callbackProcess(int result, CytanixMap data) {
        if (result != 0 || activity.isFinishing()) {
            return;
        }
        activity.items.clear();
        for (FishData fish : FishListCallback.parse(data)) {
            if (fish.fishType == fishType) {
                activity.items.add(fish);
            }
        }
        activity.adapter.notifyDataSetChanged();
    }
}
