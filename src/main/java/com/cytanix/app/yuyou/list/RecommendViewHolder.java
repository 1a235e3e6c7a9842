package com.cytanix.app.yuyou.list;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the child views of one list row so the adapter can rebind a recycled row without looking
 * them up again; it also keeps a back-reference to the adapter.
 */
final class RecommendViewHolder {

    /** 数据适配器 **/
    final RecommendAdapter adapter;

    RecommendViewHolder(RecommendAdapter adapter) {
        this.adapter = adapter;
    }

    /** 滑动视图 **/
    View slideView;
    /** 内容视图 **/
    View contentView;
    /** 头像视图 **/
    ImageView avatarView;
    /** 昵称 **/
    TextView nameView;
    /** 推荐原因 **/
    TextView remarkView;
    /** 状态 **/
    TextView statusView;
    /** 按钮 **/
    Button actionButton;
}
