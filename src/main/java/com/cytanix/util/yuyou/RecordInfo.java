/*
 * Mutable record of an index, a count, two strings, a time, a nullable flag and two type codes,
 * with no behavior.
 */
package com.cytanix.util.yuyou;

public final class RecordInfo {
    public int index;
    public int count;
    public String label;
    public String summary;
    public long time;
    public Boolean flag;
    /** 群类型编号（iToken）与类型（bType） */
    public int typeId;
    public byte type;
}
