/*
 * Holds one page of YuyouRecord items with a count and an offset; the list starts empty rather
 * than null.
 */
package com.cytanix.util.yuyou;

import java.util.ArrayList;

// 分页结果
public final class PagedResult {

    // 数据列表
    public ArrayList<YuyouRecord> items;
    public int count;
    public int offset;

    public PagedResult() {
        this.items = new ArrayList<>();
    }
}
