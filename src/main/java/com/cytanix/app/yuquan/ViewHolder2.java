/*
 * Caches the child views of one PersonAdapter row, so getView finds them only once per inflated
 * view. Which fields are set depends on the layout: gridView and countText for type 0, the klzm
 * fields for type 1, and the rest for both.
 */
package com.cytanix.app.yuquan;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.common.views.HorizontalSlideScrollView;
import com.cytanix.util.widget.easygridview.EasyGridView;

final class ViewHolder2 {

    final PersonAdapter adapter;
    TextView contentText;
    TextView dateText;
    TextView timeText;
    EasyGridView gridView;
    TextView countText;
    TextView locationText;
    LinearLayout itemLayout;
    ImageButton deleteButton;
    ImageButton editButton;
    HorizontalSlideScrollView scrollView;
    RelativeLayout klzmContent;
    ImageView klzmLogo;
    TextView klzmTitle;

    ViewHolder2(PersonAdapter adapter) {
        this.adapter = adapter;
    }
}
