/*
 * Builds pop-up dialogs. Each constructor picks a layout and fills titles, icons and buttons from
 * its arguments, mostly by numeric type codes. Confirm passes the current choice to the
 * SelectCallback and then dismisses; cancel calls the CancelCallback and then dismisses. choice
 * may be preset by a constructor or flipped later by a ToggleClickListener. The dismiss override
 * can also report a cancel for type 51, and the confirmed flag stops that once a confirm, or a
 * cancel already reported, has happened.
 */
package com.cytanix.app.yutang.helper;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.widget.utils.AppCore;

/**
 * 鱼 dialog
 */
public final class FishPopupDialog extends Dialog implements View.OnClickListener {

	/**
	 * Receives choice on confirm. If it is null, confirm only dismisses and confirmed stays false.
	 */
	private SelectCallback			selectListener;
	// 确认时回传的选择
	int								choice;
	/**
	 * Type code chosen by the constructor; dismiss and the cancel button both check it for 51.
	 */
	private int						type;
	/**
	 * Step value capped at 99. It is used in the type 9 title and as the choice for type 26.
	 */
	private int						count;
	/**
	 * dismiss reports a cancel only when this is nonzero. It is also passed to the HeadBinder.
	 */
	private long					fishId;				// 暂存对方账号
	/**
	 * For type 51, its record count in FriendDataHelper decides whether confirm is offered.
	 */
	private long					friendId;			// 暂存引用的记录
	private CancelCallback			cancelListener;

	/** 已确认或已处理取消时为 true, dismiss 时不再回调取消 */
	private boolean					confirmed		= false;

	/**
	 * Fills the head image and name text. It is skipped when null and for type 51.
	 */
	private HeadBinder				headBinder;
	private long					targetId		= 0;

	/**
	 * info is rendered as HTML into the title.
	 */
	public FishPopupDialog(CytanixActivity activity, String info, int flag) {
		super(activity, R.style.dialog);
		this.setContentView(R.layout.facenest_fish_dialog);
		((TextView) this.findViewById(R.id.tv_title)).setText(Html.fromHtml(info));
		this.findViewById(R.id.btn_sure).setOnClickListener(this);
		this.findViewById(R.id.btn_cancel).setOnClickListener(this);
		// flag 为 0 时不显示取消按钮
		if (flag == 0) {
			this.findViewById(R.id.rlyt_cancel).setVisibility(View.GONE);
		} else {
			this.findViewById(R.id.rlyt_cancel).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Confirmation dialog whose title embeds, in coloured HTML, the name of the group looked up by
	 * groupId. Its description line acts as a toggle whose state is held in choice.
	 */
	public FishPopupDialog(CytanixActivity activity, long groupId) {
		super(activity, R.style.dialog);
		this.setContentView(R.layout.facenest_fish_dialog);
		((TextView) this.findViewById(R.id.tv_title)).setText(Html.fromHtml("结束在<font color=\"#46abdd\">" + QuanGroupDao.getGroupName((AppCore) getContext().getApplicationContext(), groupId) + "</font>的比赛模式？"));
		this.findViewById(R.id.btn_sure).setOnClickListener(this);
		this.findViewById(R.id.btn_cancel).setOnClickListener(this);
		TextView tv = ((TextView) this.findViewById(R.id.tv_desc));
		tv.setText(getContext().getResources().getString(R.string.yutang_game_end_note1));
		tv.setVisibility(View.VISIBLE);
		Drawable checked = getContext().getResources().getDrawable(R.drawable.iv_yt_addcb);
		Drawable unChecked = getContext().getResources().getDrawable(R.drawable.iv_yt_addcb_press);
		tv.setCompoundDrawablesWithIntrinsicBounds(checked, null, null, null);
		// Tag 1, the first drawable and choice 1 form the starting state. ToggleClickListener
		// flips tag, drawable and choice together, so all three must start consistent.
		tv.setTag(1);
		this.choice = 1;
		// The unChecked drawable is shown when the tag becomes 0, and checked is shown again when
		// the tag returns to 1.
		tv.setOnClickListener(new ToggleClickListener(this, tv, unChecked, checked));
	}

	public FishPopupDialog(CytanixActivity activity, int type, int step) {
		super(activity, R.style.dialog);
		this.type = type;

		// Caps the count at 99, so a step of 150 gives 99. Cases 1 and 3 below still use the raw
		// step.
		if (step > 99) {
			this.count = 99;
		} else {
			this.count = step;
		}

		// Types 4, 5, 6 and 8 to 29 use the text layout with both buttons. Every other type,
		// including 7, falls to the image layout, which wires only the sure button. Types in range
		// without a case, such as 24, keep the layout's default title.
		if (type == 4 || type == 5 || type == 6 || (type > 7 && type < 30)) {
			this.setContentView(R.layout.facenest_fish_dialog);
			this.findViewById(R.id.btn_sure).setOnClickListener(this);
			this.findViewById(R.id.btn_cancel).setOnClickListener(this);
			TextView tvTitle = (TextView) this.findViewById(R.id.tv_title);
			TextView tvDesc = (TextView) this.findViewById(R.id.tv_desc);

			// 显示不同的内容和信息
			switch (type) {
			case 4:
				tvTitle.setText(getContext().getResources().getString(R.string.facenest_no_pod_title));
				break;
			case 5:
				tvTitle.setText(getContext().getResources().getString(R.string.facenest_leave));
				break;
			case 6:
				tvTitle.setText(getContext().getResources().getString(R.string.facenest_delete));
				break;
			case 8:
				tvTitle.setText(getContext().getResources().getString(R.string.facenest_pod_get_fail1));
				break;
			case 9:
				tvTitle.setText(getContext().getResources().getString(R.string.facenest_sort) + count + getContext().getResources().getString(R.string.facenest_sort1));
				break;
			case 10:
				tvTitle.setText(getContext().getResources().getString(R.string.facenest_cancle_sort_leave));
				break;
			case 11:
				tvTitle.setText(getContext().getResources().getString(R.string.facenest_up));
				break;
			case 12:
				tvTitle.setText(getContext().getResources().getString(R.string.facenest_pod_nest_fail));
				break;
			case 13:
				// Type 13 hides the cancel row, leaving confirm as the only action.
				findViewById(R.id.rlyt_cancel).setVisibility(View.GONE);
				tvTitle.setText(getContext().getResources().getString(R.string.facenest_shell_send_fail));
				break;
			// 鱼赠送的警告
			case 19:
				tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.facenest_tv_sort));
				tvTitle.setText(getContext().getResources().getString(R.string.facenest_give_warn_description));
				this.findViewById(R.id.rlyt_cancel).setVisibility(View.GONE);
				break;
			case 20:
				// Types 20 to 23 preset choice to 1 to 4 respectively, so confirm reports a number
				// tied to the type.
				choice = 1;
				tvTitle.setText(getContext().getResources().getString(R.string.yutang_fish_dafang));
				break;
			case 21:
				choice = 2;
				tvTitle.setText(getContext().getResources().getString(R.string.yutang_fish_haoshuang));
				break;
			case 22:
				choice = 3;
				tvTitle.setText(getContext().getResources().getString(R.string.yutang_fish_xiaoqi));
				break;
			case 23:
				choice = 4;
				tvTitle.setText(getContext().getResources().getString(R.string.yutang_fish_koumen));
				break;
			case 25:
				tvTitle.setText(getContext().getResources().getString(R.string.delete_left_word));
				break;
			case 26:
				// Type 26 reports the capped count as its choice, so a step of 120 gives 99.
				choice = count;
				tvTitle.setText(getContext().getResources().getString(R.string.delete_left_word));
				break;
			case 27:
				tvTitle.setText(getContext().getResources().getString(R.string.yutang_game_start_note));
				break;
			case 28:
				tvTitle.setText(getContext().getResources().getString(R.string.yutang_game_note));
				break;
			case 29:
				tvTitle.setText(getContext().getResources().getString(R.string.yutang_game_end_note));
				tvDesc.setText(getContext().getResources().getString(R.string.yutang_game_end_note1));
				tvDesc.setVisibility(View.VISIBLE);
				break;
			}

		} else {
			this.setContentView(R.layout.facenest_fish_popupwindow);
			this.findViewById(R.id.btn_sure).setOnClickListener(this);
			ImageView ivIcon = (ImageView) this.findViewById(R.id.iv_bg);
			LinearLayout llBody = (LinearLayout) this.findViewById(R.id.llyt_body);
			TextView tvInfo = (TextView) this.findViewById(R.id.tv_content);
			TextView tvDesc = (TextView) this.findViewById(R.id.tv_desc);
			TextView tvResult = (TextView) this.findViewById(R.id.tv_gram);

			// 显示不同的内容和信息
			switch (type) {
			case 1: // 抢鱼成功
				ivIcon.setImageResource(R.drawable.iv_facenest_bg_rob);
				// A step over 10 selects the first message: a step of 11 uses rob_success, and a
				// step of 10 uses rob_success1.
				if (step > 10) {
					tvDesc.setText(R.string.facenest_pod_rob_success);
				} else {
					tvDesc.setText(R.string.facenest_pod_rob_success1);
				}
				tvResult.setText(step + "g");
				break;
			case 2: // 抢鱼失败
				ivIcon.setImageResource(R.drawable.iv_facenest_bg_rob_fail);
				// INVISIBLE hides the body but keeps its space, and the plain info text is shown
				// in its place.
				llBody.setVisibility(View.INVISIBLE);
				tvInfo.setVisibility(View.VISIBLE);
				break;
			case 3: // 收获
				ivIcon.setImageResource(R.drawable.iv_facenest_bg_harvest);
				if (step > 10) {
					tvDesc.setText(R.string.facenest_pod_up_success);
				} else {
					tvDesc.setText(R.string.facenest_pod_up_success2);
				}
				tvResult.setText(step + "g");
				break;
			}
		}

	}

	/**
	 * Shows the non-rob variant of the type's message; see bindContent.
	 */
	public FishPopupDialog(CytanixActivity activity, int type, long fishId, long friendId, HeadBinder binder) {
		super(activity, R.style.dialog);
		this.type = type;
		this.fishId = fishId;
		this.friendId = friendId;
		this.setContentView(R.layout.yutang_fish_tunyou);
		this.headBinder = binder;
		bindContent(type, false);
	}

	/**
	 * 抢鱼的对话框
	 * */
	public FishPopupDialog(CytanixActivity activity, int fishType, long fishId, long friendId, boolean isRob, HeadBinder binder) {
		super(activity, R.style.dialog);
		this.type = fishType;
		this.fishId = fishId;
		this.friendId = friendId;
		this.setContentView(R.layout.yutang_fish_tunyou);
		this.headBinder = binder;
		bindContent(fishType, true);
	}

	/**
	 * Wires both buttons. For type 51 only, it hides confirm and shows a notice when friendId
	 * already has records; otherwise it offers confirm without the name text. The message string
	 * comes from the type and isRob, and unlisted types fall back to the non-rob rich text. Type
	 * 51 also swaps the head image for the shell image.
	 */
	private void bindContent(int fishType, boolean isRob) {
		findViewById(R.id.btn_sure).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		TextView text = (TextView) findViewById(R.id.tv_name);
		text.setVisibility(View.VISIBLE);
		if (fishType == 51) {
			if (FriendDataHelper.getRecordCount(getContext(), friendId) > 0) {
				findViewById(R.id.rlyt_sure).setVisibility(View.GONE);
				text.setText(getContext().getResources().getString(R.string.facenest_fish_shell_friend));
			} else {
				findViewById(R.id.rlyt_sure).setVisibility(View.VISIBLE);
				text.setVisibility(View.GONE);
			}
		} else {
			findViewById(R.id.rlyt_sure).setVisibility(View.VISIBLE);
		}
		ImageView head = (ImageView) findViewById(R.id.iv_dialog_head);
		head.setVisibility(View.VISIBLE);
		TextView info = (TextView) findViewById(R.id.tv_title);
		ImageView ivShell = (ImageView) findViewById(R.id.iv_dialog_shell);
		ivShell.setVisibility(View.GONE);
		int resId = R.string.facenest_fish_rich;
		switch (fishType) {
		case 48:
			resId = isRob ? R.string.facenest_fish_girl_rob : R.string.facenest_fish_girl;
			break;
		case 49:
			resId = isRob ? R.string.facenest_fish_boy_rob : R.string.facenest_fish_boy;
			break;
		case 50:
			resId = isRob ? R.string.facenest_fish_rich_rob : R.string.facenest_fish_rich;
			break;
		case 51:
			resId = isRob ? R.string.facenest_fish_shell_rob : R.string.facenest_fish_shell;
			ivShell.setVisibility(View.VISIBLE);
			head.setVisibility(View.GONE);
			break;
		}
		info.setText(resId);
		// 类型 51 不绑定头像
		if (headBinder != null && fishType != 51) {
			headBinder.bindHead(head, text, fishId);
		}
	}

	public final void setCancelListener(CancelCallback listener) {
		this.cancelListener = listener;
	}

	public final void setSelectListener(SelectCallback listener) {
		this.selectListener = listener;
	}

	@Override
	public final void dismiss() {
		// Reports a cancel only for type 51 dialogs with a nonzero fishId that were neither
		// confirmed nor cancelled through the button. This way, dismissals from anywhere else
		// still reach the CancelCallback.
		if (!confirmed && cancelListener != null && fishId != 0) {
			if (type == 51) {
				cancelListener.onCancel();
			}
		}
		super.dismiss();
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_sure:
			if (selectListener != null) {
				// Set before onSelect so that the dismiss below does not also report a cancel for
				// type 51.
				confirmed = true;
				selectListener.onSelect(choice);
			}
			// Dismisses even when there is no listener. In that case confirmed stays false, so a
			// type 51 dialog reports a cancel from dismiss.
			dismiss();
			break;
		case R.id.btn_cancel:
			if (cancelListener != null) {
				cancelListener.onCancel();
				// Marks the cancel as handled, so dismiss does not call onCancel a second time for
				// type 51. Other types never call it from dismiss.
				if (type == 51) {
					confirmed = true;
				}
			}
			dismiss();
			break;

		}

	}
}
