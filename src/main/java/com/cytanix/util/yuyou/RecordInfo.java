package com.cytanix.util.yuyou;

public final class RecordInfo {
    public int index;
    public int count;
    public String label;
    public String summary;
    public long time;
    /**
     * This is a boxed Boolean, so unlike the numeric fields it can be null when unset.
     */
    public Boolean flag;
}
