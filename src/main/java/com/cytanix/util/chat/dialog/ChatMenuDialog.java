/*
 * Builds a full-window dialog from the chat menu layout, anchored to the bottom centre and
 * cancelled by taps outside its content, then looks up its item rows so callers can attach click
 * handlers. The constructor does all the setup, including writing the title row text from a string
 * resource. Each setter can therefore be called at any time after construction.
 */
package com.cytanix.util.chat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.util.AnimStyles;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.StringRes;
import com.cytanix.util.ViewIds;

/**
 * 聊天菜单dialog
 */
public final class ChatMenuDialog extends Dialog {
	private static final int theme = AnimStyles.dialogTheme;
	private WindowManager.LayoutParams params;
	
	private final int firstLayoutId, secondLayoutId, contentLayoutId, 
	thirdLayoutId, fourthLayoutId;
	
	private RelativeLayout firstLayout, secondLayout, thirdLayout, fourthLayout;
	private TextView titleView;
	
	public ChatMenuDialog(Context context) {
		super(context, theme);
		
		contentLayoutId = LayoutIds2.chatMenuDialog;
		firstLayoutId = ViewIds.firstItem;
		secondLayoutId = ViewIds.secondItem;
		thirdLayoutId = ViewIds.thirdItem;
		fourthLayoutId = ViewIds.fifthItem;
		
		// setContentView has to run before every findViewById below; otherwise the lookups return
		// null and the title setText call would throw.
		setContentView(contentLayoutId);
		
		Window mWindow = this.getWindow();
		// params is the window's own attribute object, and setAttributes pushes the full-parent
		// width and height back so they take effect.
		params = mWindow.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		mWindow.setAttributes(params);
		
		mWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		setCanceledOnTouchOutside(true);
		
		
		firstLayout = (RelativeLayout) this.findViewById(firstLayoutId);
		secondLayout = (RelativeLayout) this.findViewById(secondLayoutId);
		titleView = (TextView) this.findViewById(ViewIds.saveOptionText);
		// The title row text comes from a string resource read through the passed context,
		// replacing whatever the layout defines.
		titleView.setText(context.getResources().getString(StringRes.saveOptionLabel));
		
		thirdLayout = (RelativeLayout) this.findViewById(thirdLayoutId);
		
		fourthLayout = (RelativeLayout) this.findViewById(fourthLayoutId);
		
	}
	
	/**
	 * Each setter forwards to a row found in the constructor, and a later call replaces the
	 * earlier listener for that row.
	 */
	public void setSecondClickListener(View.OnClickListener clickListener) {
		secondLayout.setOnClickListener(clickListener);
	}
	
	public void setFirstClickListener(View.OnClickListener clickListener) {
		firstLayout.setOnClickListener(clickListener);
	}
	
	public void setThirdClickListener(View.OnClickListener clickListener) {
		thirdLayout.setOnClickListener(clickListener);
	}

}
