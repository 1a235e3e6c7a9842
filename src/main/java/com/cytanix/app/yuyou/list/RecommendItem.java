/*
 * One row of the new-friend list, tied to its adapter; requestType 1 selects the accept flow, and
 * status 2 suppresses the verify dialog.
 */
package com.cytanix.app.yuyou.list;

final class RecommendItem {

    /** 数据适配器 **/
    final RecommendAdapter adapter;

    RecommendItem(RecommendAdapter adapter) {
        this.adapter = adapter;
    }

    /** 请求方式 **/
    int requestType;
    String remark;
    /** 用户 **/
    long account;
    String name;
    /** 状态 **/
    int status;
}
