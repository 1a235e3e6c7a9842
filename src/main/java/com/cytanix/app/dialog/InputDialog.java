/*
 * PromptDialog subclass whose setupLayout picks a layout and binds views by window number, each
 * window binding its own subset of fields. The public setters and getters then work on whichever
 * views that window bound. Setters and the select listener skip unbound views, and getHint03Text
 * and getHint06Text return "" for them, while getPeopleNum, getTimeText and addInputLimit assume
 * window 18. Every handled window attaches a dismissing listener to cancelView and calls show()
 * before setupLayout returns.
 */
package com.cytanix.app.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.image.ImageLoader2;
import com.cytanix.common.image.ResourceUtils;
import com.cytanix.util.widget.utils.NumberLimitWatcher;
import com.cytanix.util.widget.utils.PromptDialog;

import java.io.InputStream;

public final class InputDialog extends PromptDialog {

	/**
	 * etPeopleNum and etTime are bound only in window 18; etHint03 only in windows 23, 25 and 30.
	 */
	private EditText etPeopleNum, etTime, etHint03;
	/**
	 * tvUnit is bound in windows 23 and 25, tvHint06 in 25, 26 and 30, and tvHint02 in every
	 * handled window but 26.
	 */
	private TextView tvUnit, tvHint02, tvHint03, tvHint06;
	/**
	 * Bound in every window setupLayout handles, so setHeadImage's null check matters only for
	 * other window numbers.
	 */
	private ImageView ivHead;
	/**
	 * Each select area belongs to different windows: llytSelect to 30, rlytSelect to 17, rlSelect
	 * to 25 and 26.
	 */
	private LinearLayout llytSelect;
	private RelativeLayout rlytSelect;
	private RelativeLayout rlSelect;
	private ImageView ivFriendHead;
	private TextView tvFriendName;
	private String hint = null;

	public InputDialog(Context context, int window) {
		super(context, window);
	}

	/**
	 * Runs super.setupLayout first, then the window's case. A number with no case makes this
	 * method bind no views and not call show(), leaving these fields null.
	 */
	@Override
	protected final void setupLayout(int window) {
		super.setupLayout(window);
		switch (window) {
			case 18:
				setContentView(R.layout.fs_dl_type_et_award);
				// The window resizes when the soft keyboard opens, as in every handled window
				// except 26.
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				ivHead = (ImageView) findViewById(R.id.basedl_iv_head);
				contentView = (TextView) findViewById(R.id.cytanix_dialog_tv_hint);
				tvHint02 = (TextView) findViewById(R.id.basedl_tv_hint02);
				confirmView = (TextView) findViewById(R.id.btn_ok);
				cancelView = (TextView) findViewById(R.id.btn_cancel);
				titleView = (TextView) findViewById(R.id.cytanix_dialog_title);
				inputView = (EditText) findViewById(R.id.cytanix_dialog_et_input);
				etPeopleNum = (EditText) findViewById(R.id.cytanix_dialog_et_input_peoplenum);
				etTime = (EditText) findViewById(R.id.cytanix_dialog_et_input_time);
				loadDimensions();
				setFormattedInput(300, true, "输入字数限制为300字", true);
				// Limits etTime with a NumberLimitWatcher of 72 and this message; etPeopleNum gets
				// its limit only later through addInputLimit.
				etTime.addTextChangedListener(new NumberLimitWatcher(this, 72, etTime, true, "结束时间最多72小时"));
				showWithCancel();
				break;
				
			case 17: // 一对一消息
				setContentView(R.layout.dialog_type_one_to_one2);
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				ivHead = (ImageView) findViewById(R.id.basedl_iv_head);
				contentView = (TextView) findViewById(R.id.cytanix_dialog_tv_hint);
				ivFriendHead = (ImageView) findViewById(R.id.dialog_iv_friendhead);
				tvHint02 = (TextView) findViewById(R.id.basedl_tv_hint02);
				tvHint03 = (TextView) findViewById(R.id.dialog_tv_hint03);
				confirmView = (TextView) findViewById(R.id.btn_ok);
				cancelView = (TextView) findViewById(R.id.btn_cancel);
				inputView = (EditText) findViewById(R.id.cytanix_dialog_et_input);
				rlytSelect = (RelativeLayout) findViewById(R.id.rlyt_select);
				tvFriendName = (TextView) findViewById(R.id.tv_friendName);
				loadDimensions();
				setFormattedInput(300, true, "输入字数限制为300字", true);
				cancelView.setOnClickListener(new InputDialogCancelListener(this));
				show();
				break;
			
			case 19:
				setContentView(R.layout.fs_dl_type_et_award2);
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				ivHead = (ImageView) findViewById(R.id.basedl_iv_head);
				contentView = (TextView) findViewById(R.id.cytanix_dialog_tv_hint);
				tvHint02 = (TextView) findViewById(R.id.basedl_tv_hint02);
				confirmView = (TextView) findViewById(R.id.btn_ok);
				cancelView = (TextView) findViewById(R.id.btn_cancel);
				titleView = (TextView) findViewById(R.id.cytanix_dialog_title);
				inputView = (EditText) findViewById(R.id.cytanix_dialog_et_input);
				inputView.addTextChangedListener(new NumberLimitWatcher(this, 10000, inputView, true, "送鱼最多10000g"));
				loadDimensions();
				showWithCancel();
				// Runs after showWithCancel has already attached InputDialogDismissListener and
				// shown the dialog.
				bindCancelClick();
				break;
				
			case 23:
				setContentView(R.layout.fs_dl_type_et_ett);
				tvUnit = (TextView) findViewById(R.id.unit_tv_one);
				// Needs tvUnit bound on the line above; without it setUnitText does nothing.
				setUnitText(appContext.getString(R.string.yuban_danwei_ketiao));
				initCommonViews();
				showWithCancel();
				break;
				
			case 25:
				setContentView(R.layout.mixfish_dl_type_userdefine);
				tvUnit = (TextView) findViewById(R.id.unit_tv_one);
				rlSelect = (RelativeLayout) findViewById(R.id.rl_select);
				tvHint06 = (TextView) findViewById(R.id.basedl_tv_hint06);
				setUnitText(appContext.getString(R.string.yuban_danwei_ketiao));
				initCommonViews();
				// Runs after initCommonViews has already applied the 300-character setting to
				// inputView.
				setFormattedInput(8, true, "输入字数限制为8字", true);
				showWithCancel();
				break;
				
			case 26:
				// Window 26 binds no titleView or tvHint02 and does not call loadDimensions or set
				// the soft-input mode.
				setContentView(R.layout.mixfish_dl_type_letter);
				rlSelect = (RelativeLayout) findViewById(R.id.rl_select);
				ivHead = (ImageView) findViewById(R.id.basedl_iv_head);
				contentView = (TextView) findViewById(R.id.cytanix_dialog_tv_hint);
				confirmView = (TextView) findViewById(R.id.btn_ok);
				cancelView = (TextView) findViewById(R.id.btn_cancel);
				inputView = (EditText) findViewById(R.id.cytanix_dialog_et_input);
				tvHint06 = (TextView) findViewById(R.id.basedl_tv_hint06);
				
				inputView.addTextChangedListener(new NumberLimitWatcher(this, 10000, inputView, true, "送鱼最多10000g"));
				showWithCancel();
				break;
				
			// No inputView is bound here. Typed text is read through getHint03Text from etHint03.
			case 30:
				setContentView(R.layout.mixfish_dl_type_jinlin);
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				ivHead = (ImageView) findViewById(R.id.basedl_iv_head);
				contentView = (TextView) findViewById(R.id.cytanix_dialog_tv_hint);
				tvHint02 = (TextView) findViewById(R.id.basedl_tv_hint02);
				llytSelect = (LinearLayout) findViewById(R.id.llyt_select);
				tvHint06 = (TextView) findViewById(R.id.basedl_tv_hint06);
				etHint03 = (EditText) findViewById(R.id.dialog_et_hint03);
				confirmView = (TextView) findViewById(R.id.btn_ok);
				cancelView = (TextView) findViewById(R.id.btn_cancel);
				
				cancelView.setOnClickListener(new InputDialogCancelListenerTwo(this));
				show();
				break;
				
			case 24:
				setContentView(R.layout.fs_dl_type_et_accept);
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				ivHead = (ImageView) findViewById(R.id.basedl_iv_head);
				contentView = (TextView) findViewById(R.id.cytanix_dialog_tv_hint);
				tvHint02 = (TextView) findViewById(R.id.basedl_tv_hint02);
				confirmView = (TextView) findViewById(R.id.btn_ok);
				cancelView = (TextView) findViewById(R.id.btn_cancel);
				titleView = (TextView) findViewById(R.id.cytanix_dialog_title);
				inputView = (EditText) findViewById(R.id.cytanix_dialog_et_input);
				loadDimensions();
				setFormattedInput(300, true, "输入字数限制为300字", true);
				showWithCancel();
				break;
		}
	}

	/**
	 * Requires cancelView to be bound already; every caller binds it first, directly or through
	 * initCommonViews.
	 */
	private void showWithCancel() {
		cancelView.setOnClickListener(new InputDialogDismissListener(this));
		show();
	}

	/**
	 * Shared by windows 23 and 25 after their layout and tvUnit are set; ends with the
	 * 300-character input setting.
	 */
	private void initCommonViews() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		ivHead = (ImageView) findViewById(R.id.basedl_iv_head);
		contentView = (TextView) findViewById(R.id.cytanix_dialog_tv_hint);
		tvHint02 = (TextView) findViewById(R.id.basedl_tv_hint02);
		etHint03 = (EditText) findViewById(R.id.dialog_et_hint03);
		confirmView = (TextView) findViewById(R.id.btn_ok);
		cancelView = (TextView) findViewById(R.id.btn_cancel);
		titleView = (TextView) findViewById(R.id.cytanix_dialog_title);
		inputView = (EditText) findViewById(R.id.cytanix_dialog_et_input);
		loadDimensions();
		setFormattedInput(300, true, "输入字数限制为300字", true);
	}

	/**
	 * 人数输入限制
	 */
	public final void addInputLimit(int limit, String hint) {
		// etPeopleNum exists only in window 18; in any other window it is null and this call
		// throws NullPointerException. Each call adds another watcher rather than replacing one.
		etPeopleNum.addTextChangedListener(new NumberLimitWatcher(this, limit, etPeopleNum, true, hint));
	}
	
	/**
	 * 设置选择区域的点击事件
	 */
	public final void setSelectClickListener(View.OnClickListener listener) {
		// Sets the listener on each select area the current window bound and skips the rest, so
		// one call covers windows 17, 25, 26 and 30.
		if (rlytSelect != null) {
			rlytSelect.setOnClickListener(listener);
		}
		if(rlSelect != null){
			rlSelect.setOnClickListener(listener);
		}
		if (llytSelect != null) {
			llytSelect.setOnClickListener(listener);
		}

	}

	/**
	 * 设置hint02文本
	 */
	public final void setHint02Text(String text) {
		if (tvHint02 != null) {
			tvHint02.setText(text);
		}
	}

	/**
	 * 设置显示的头像
	 */
	public final void setHeadImage(String account, boolean isFromCahe) {
		// account is used as the image source: strings starting with "face" or "fish" open from
		// assets, others as file paths. If opening fails, ims stays null and is still passed to
		// loadDrawable.
		InputStream ims = null;

		try {
			ims = ImageLoader2.openStream(appContext, account);
		} catch (Exception e) {
			String errorMsg = "Exception:" + e;
		}

		if (ivHead != null) {
			ivHead.setImageDrawable(ResourceUtils.loadDrawable(appContext, ims));
		}
	}

	public final String getHint06Text() {
		// Returns "" outside windows 25, 26 and 30, where tvHint06 is unbound.
		return tvHint06 == null ? "" : tvHint06.getText().toString();
	}
	
	/**
	 * 设置hint06文本
	 */
	public final void setHint06Text(String text) {
		if (tvHint06 != null) {
			tvHint06.setText(text);
		}
	}
	
	public final String getHint03Text() {
		// Trimmed, so "  5 " gives "5"; returns "" in windows without etHint03.
		return etHint03 == null ? "" : etHint03.getText().toString().trim();
	}


	public final void setHint03Hint(String hint) {
		if(etHint03 != null) {
			etHint03.setHint(hint);
		}
	}

	
	
	public final String getPeopleNum() {
		// Trimmed, and works in window 18 only; elsewhere etPeopleNum is null and this throws
		// NullPointerException.
		return etPeopleNum.getText().toString().trim();
	}

	public final EditText getPeopleNumEdit() {
		return etPeopleNum;
	}

	public final void setUnitText(String unit) {
		if (tvUnit != null) {
			tvUnit.setText(unit);
		}
	}

	public final String getTimeText() {
		// Same rule as getPeopleNum: etTime is bound only in window 18.
		return etTime.getText().toString().trim();
	}

	
	

}
