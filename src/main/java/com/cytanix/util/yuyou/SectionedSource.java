package com.cytanix.util.yuyou;

import android.view.View;
import android.view.ViewGroup;

// 分组数据源
public interface SectionedSource {

    // 获取分组视图
    View getSectionView(int section, View convertView, ViewGroup parent);

    // 获取分组位置
    int getSectionForPosition(int position);

    // 是否是头部
    boolean isSectionHeader(int position);

    // 获取分组类型
    int getSectionViewType();

    // 获取总数
    int getCount();
}
