package cn.cytanix.fishbowl.model;

/** One fish of the bowl, as the bowl list (InsBowl.INS_SHOW_BOWL) returns it. */
public class FishData {

    public long id;
    public int fishType;
    public long price;

    public FishData(long id, int fishType) {
        this.id = id;
        this.fishType = fishType;
    }
}
