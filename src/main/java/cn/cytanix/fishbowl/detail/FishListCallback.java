package cn.cytanix.fishbowl.detail;

import cn.cytanix.fishbowl.model.FishData;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** Answer of the bowl list for BowlDataResultActivity: fills its fish list, then builds its views. */
class FishListCallback extends EngineCallback {

    private final BowlDataResultActivity activity;

    FishListCallback(BowlDataResultActivity activity) {
        this.activity = activity;
    }

    /** The list (tag 651) holds one map per fish: id under 48, type under 704. */
    static ArrayList<FishData> parse(CytanixMap data) {
        ArrayList<FishData> list = new ArrayList<FishData>();
        if (data == null) {
            return list;
        }
        ArrayList maps = data.getList_CytanixMap(651);
        if (maps == null) {
            return list;
        }
        for (Object o : maps) {
            CytanixMap fish = (CytanixMap) o;
            list.add(new FishData(fish.getLong(48), (int) fish.getLong(704)));
        }
        return list;
    }

    @Override
    public void callbackProcess(int result, CytanixMap data) {
        if (activity.isFinishing()) {
            return;
        }
        activity.fishList.clear();
        if (result == 0) {
            activity.fishList.addAll(parse(data));
        }
        activity.initViews();
    }
}
