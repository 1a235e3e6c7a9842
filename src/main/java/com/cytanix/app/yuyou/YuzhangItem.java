/*
 * Plain data for one row of the own-seal list. SelfYuzhangAdapter reads name, iconRes and account
 * from it.
 */
package com.cytanix.app.yuyou;

final class YuzhangItem {
    // 星期一，星期二等
    String name;
    // 鱼章对应的account
    long account;
    // 对应的鱼章图标
    int iconRes;

    final YuzhangSelfActivity activity;

    YuzhangItem(YuzhangSelfActivity activity) {
        this.activity = activity;
    }

}
