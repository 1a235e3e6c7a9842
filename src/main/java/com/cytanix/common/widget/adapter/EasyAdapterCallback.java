/*
 * Lets an owner learn how many items each completed merge added, including zero.
 */
package com.cytanix.common.widget.adapter;

public interface EasyAdapterCallback {
    /**
     * 数据项更新时回调此方法
     * 
     * @param increasedCount
     *            增长的数据项个数
     */
    public void onCountChanged(int increasedCount);
}
