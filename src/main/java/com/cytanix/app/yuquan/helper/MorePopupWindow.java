/*
 * Shows a non-focusable menu popup for one feed post, with songyu, praise, comment, edit and
 * delete buttons that all share one MorePopupClickListener. The constructor decides which buttons
 * are visible from the post's owner code and type, compared with the account code of the
 * CytanixApplication. It tags every button with the same ViewState so the listener can read it
 * back. The listener reads this window's preferences, callback and context fields and calls
 * showSongyuDialog. That method opens a SongyuDialog, which gets this window as its
 * MessageCodeResolver.
 */
package com.cytanix.app.yuquan.helper;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.yuquan.YuquanCallback;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.app.yuxin.sendcoin.MessageCodeResolver;
import com.cytanix.app.yuxin.sendcoin.SongyuDialog;
import com.cytanix.util.chat.face.FaceItem;
import com.cytanix.util.utils.DateUtils;

/**
 *	鱼圈 - 更多按钮的PopupWindow
 */
public final class MorePopupWindow extends PopupWindow implements MessageCodeResolver {
	
	/**
	 * Read by MorePopupClickListener for the saved per-kind prompt flags.
	 */
	protected PreferenceStore preferences;

	private ImageButton songyuButton;
	private ImageButton praiseButton;
	private ImageButton commentButton;
	private ImageButton editButton;
	private ImageButton deleteButton;
	
	private LinearLayout menuLayout;
	/**
	 * YuzaiMorePopupWindow opens the same private file name, so both popups see the same saved
	 * flags.
	 */
	private final String prefName = "yuquan_sp";
	/**
	 * Initialised before the constructor body runs; it only keeps this reference, and the fields
	 * are read later, on click.
	 */
	private View.OnClickListener clickListener = new MorePopupClickListener(this);
	YuquanCallback callback;
	Context context;
	
	/**
	 * The context must be an CytanixActivity, because the click listener casts it to read the user
	 * id.
	 */
	public MorePopupWindow(Context context, ViewState item, YuquanCallback callback) {
		super(context);
		this.context = context;
		this.preferences = new PreferenceStore(context, prefName);
		this.callback = callback;

		menuLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.yuquan_popupwindow_more, null);
		songyuButton = (ImageButton) menuLayout.findViewById(R.id.btn_songyu);
		praiseButton = (ImageButton) menuLayout.findViewById(R.id.btn_praise);
		commentButton = (ImageButton) menuLayout.findViewById(R.id.btn_comment);
		editButton = (ImageButton) menuLayout.findViewById(R.id.btn_edit);
		deleteButton = (ImageButton) menuLayout.findViewById(R.id.btn_delete);
		
		songyuButton.setTag(item);
		songyuButton.setOnClickListener(clickListener);
		praiseButton.setTag(item);
		praiseButton.setOnClickListener(clickListener);
		commentButton.setTag(item);
		commentButton.setOnClickListener(clickListener);
		
		// Songyu is offered only on another account's post of type 129 or 132. The praise button
		// then gets a left margin of one button width, yuquan_more_btn_width, to make room.
		if (item.listState.ownerCode != ((CytanixApplication)context.getApplicationContext()).getAccountCode()  && (item.listState.type == 129 || item.listState.type == 132)) {
			songyuButton.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) praiseButton.getLayoutParams();
			params.leftMargin =(int)context.getResources().getDimension(R.dimen.yuquan_more_btn_width);
			praiseButton.setLayoutParams(params);
		}
		
		// Own type 129 shows edit and delete, and own type 132 shows delete only. Any other case
		// hides both and adds an 18dp right margin to the comment button. For example, another
		// account's type 129 post ends with songyu, praise and comment visible.
		if (item.listState.ownerCode == ((CytanixApplication)context.getApplicationContext()).getAccountCode() && item.listState.type == 129) {
			editButton.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.VISIBLE);
		} else if (item.listState.ownerCode == ((CytanixApplication)context.getApplicationContext()).getAccountCode() && item.listState.type == 132) {
			deleteButton.setVisibility(View.VISIBLE);
			editButton.setVisibility(View.GONE);
		} else {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)commentButton.getLayoutParams();
			params.rightMargin = DateUtils.dp2px(context, 18.0F);
			commentButton.setLayoutParams(params);
			editButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
		}
		
		// Edit and delete are tagged and wired even when hidden, so the listener always finds the
		// item if they are later shown.
		editButton.setTag(item);
		editButton.setOnClickListener(clickListener);
		deleteButton.setTag(item);
		deleteButton.setOnClickListener(clickListener);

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

	/**
	 * Passed to SongyuDialog through showSongyuDialog; it returns 0 for any face item, message
	 * type or source.
	 */
	@Override
	public final long resolveMsgCode(FaceItem faceItem, long messageType,String source) {
		return 0;
	}
	
	/**
	 * 打开送鱼对话框
	 */
	protected final void showSongyuDialog(long ownerCode, long messageCode) {
		// This window is passed as the dialog's code resolver, so its resolveMsgCode is the one
		// the dialog gets.
		SongyuDialog dialog = new SongyuDialog(context, ownerCode, messageCode, this);
		dialog.show();
	}


}
