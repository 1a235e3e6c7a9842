/*
 * Caches the views of one inflated message row; getView fills it once on inflate, stores it as the
 * view's tag and reads it back for recycled rows.
 */
package com.cytanix.app.yuquan;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.common.views.HorizontalSlideScrollView;
import com.cytanix.common.views.MyImageView;

final class MessageViewHolder {

    final MessageListAdapter adapter;

    LinearLayout itemLayout;
    MyImageView userIcon;
    TextView usernameView;
    LinearLayout otherLayout;
    TextView otherText;
    ImageView otherIcon;
    TextView commentView;
    TextView dateView;
    ImageView contentImage;
    TextView contentText;
    /**
     * The swipe container whose open state the adapter tracks through handle(); it receives the
     * delete button's width as its open distance.
     */
    HorizontalSlideScrollView scrollView;
    ImageButton deleteButton;

    MessageViewHolder(MessageListAdapter adapter) {
        this.adapter = adapter;
    }
}
