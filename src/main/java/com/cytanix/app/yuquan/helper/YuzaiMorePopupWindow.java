/*
 * Shows a non-focusable menu popup for a yuzai post, with touch, comment and feed-record buttons
 * that all share one YuzaiPopupClickListener. The constructor picks the touch icon and whether
 * feed record is shown from the post's type and touchMode. It tags each button with the same
 * ViewState so the listener can read it back. The listener reads the preferences, callback and
 * context fields.
 */
package com.cytanix.app.yuquan.helper;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.cytanix.app.R;
import com.cytanix.app.yuquan.YuquanCallback;
import com.cytanix.app.yuquan.model.ViewState;

/**
 * 鱼崽的更多按钮PopupWindow
 */
public final class YuzaiMorePopupWindow extends PopupWindow{
	
	private LinearLayout menuLayout;
	
	/**
	 * Read by YuzaiPopupClickListener for the saved prompt flags "comment", "work", "touch",
	 * "luoben" and "touxing".
	 */
	protected PreferenceStore preferences;
	
	/** 更多页按钮 */
	private ImageButton  touchButton, commentButton, feedButton;
	
	/**
	 * Same file name as MorePopupWindow uses, so flags saved from either popup apply to both.
	 */
	private  final String prefName = "yuquan_sp";
	
	private View.OnClickListener clickListener = new YuzaiPopupClickListener(this);
	
	YuquanCallback callback;
	
	Context context;
	
	public YuzaiMorePopupWindow(Context context, ViewState item, YuquanCallback callback) {
		super(context);
		this.context = context;
		this.preferences = new PreferenceStore(context, prefName);
		this.callback = callback;
		
		menuLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.yuquan_popupwindow_more4yuzai, null);
			
		touchButton = (ImageButton) menuLayout.findViewById(R.id.btn_touch);
		commentButton = (ImageButton) menuLayout.findViewById(R.id.btn_comment);
		feedButton = (ImageButton) menuLayout.findViewById(R.id.btn_feedlist);
		
		// 这几种类型不显示喂养记录按钮
		if (item.listState.type == 144 ||
			item.listState.type == 145 ||
			item.listState.type == 147) {
				// For types 144, 145 and 147 the feed record button is hidden and the touch button
				// always shows the operation icon, whatever the touchMode.
				feedButton.setVisibility(View.GONE);
				touchButton.setImageResource(R.drawable.btn_yuquan_operation);
		} else {
			feedButton.setVisibility(View.VISIBLE);
			// Only touchMode 2 gets the praise icon; any other mode shows the operation icon.
			if (item.listState.touchMode == 2) {
				touchButton.setImageResource(R.drawable.btn_yuquan_praise);
			} else {
				touchButton.setImageResource(R.drawable.btn_yuquan_operation);
			}
		}
		
		// Tagged and wired even when hidden.
		feedButton.setTag(item);
		feedButton.setOnClickListener(clickListener);
		touchButton.setTag(item);
		touchButton.setOnClickListener(clickListener);
		commentButton.setTag(item);
		commentButton.setOnClickListener(clickListener);

		// 设置子布局
		this.setContentView(menuLayout);
		// 设置弹出窗体不接受焦点
		this.setFocusable(false);
		// 设置窗体的动画
		this.setAnimationStyle(android.R.style.Animation_Dialog);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setOutsideTouchable(true); // 触摸popupwindow外部，popupwindow消失
	}
	
}
