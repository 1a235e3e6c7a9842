/*
 * Prompt dialog whose layout is picked by a type flag from 21 to 30 in setupLayout. setupLayout
 * inflates the layout, looks up its views, configures the input and then shows the dialog, with
 * the cancel button wired to dismiss it. Some views exist only in certain layouts, such as the
 * select row, friend head and unit label, and they stay null for other flags. The public setters
 * check for null, so calling them on a layout without the view does nothing. Because the fields
 * are only assigned in setupLayout, the setters have no effect before it runs, and an unknown flag
 * returns without showing anything.
 */
package com.cytanix.app.facekeep;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.common.image.ResourceUtils;
import com.cytanix.util.widget.utils.PromptDialog;

import java.io.IOException;
import java.io.InputStream;

public final class FaceKeepDialog extends PromptDialog {

	private ImageView headView;
	private TextView hintView;
	private EditText inputView2;
	
	/**
	 * Set only by particular flags: selectLayout by 24 to 26, friendHeadView by 24 and 25,
	 * secondInputView by 25, and unitView by 30.
	 */
	private RelativeLayout selectLayout;
	private ImageView friendHeadView;
	private EditText secondInputView;
	private TextView unitView;

	public FaceKeepDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Must run after initViews, because cancelView is only assigned there.
	 */
	private void bindAndShow() {
		// 绑定取消事件
		cancelView.setOnClickListener(new DismissClickListener(this));
		// 显示对话框
		show();
	}

	private void initViews() {
		// 让EditView弹上来的时候把上面的布局一起带上去
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// contentView, confirmView, cancelView and inputView are inherited fields. Any ID missing
		// from the inflated layout leaves its field null.
		headView = (ImageView) findViewById(R.id.basedl_iv_head);
		contentView = (TextView) findViewById(R.id.cytanix_dialog_tv_hint);
		hintView = (TextView) findViewById(R.id.basedl_tv_hint02);
		inputView2 = (EditText) findViewById(R.id.dialog_et_hint03);
		confirmView = (TextView) findViewById(R.id.btn_ok);
		cancelView = (TextView) findViewById(R.id.btn_cancel);
		inputView = (EditText) findViewById(R.id.cytanix_dialog_et_input);

		// Configures the input through PromptDialog with a limit value of 300 and the given notice
		// text.
		setFormattedInput(300, true, "输入字数限制为300字", true);
	}

	public String getInputText3() {
		// Returns an empty string instead of null when the view was not found or not yet looked
		// up; otherwise the text is trimmed.
		if (inputView2 == null) {
			return "";
		}
		return inputView2.getText().toString().trim();
	}

	@Override
	protected void setupLayout(int typeFlag) {
		super.setupLayout(typeFlag);

		switch (typeFlag) {
		case 21:
			setContentView(R.layout.fs_dl_type_et);
			initViews();
			loadDimensions();
			break;
		case 22:
			setContentView(R.layout.fs_dl_type_et_et);
			initViews();
			loadDimensions();
			break;
		case 23:
			setContentView(R.layout.fs_dl_type_et_ett);
			initViews();
			loadDimensions();
			break;
		case 24:
			setContentView(R.layout.fs_dl_type_et_sp_ett);
			selectLayout = (RelativeLayout) findViewById(R.id.rlyt_select);
			friendHeadView = (ImageView) findViewById(R.id.dialog_iv_friendhead);
			initViews();
			loadDimensions();
			break;
		case 25:
			setContentView(R.layout.fs_dl_type_et_sp_ett_ett);
			selectLayout = (RelativeLayout) findViewById(R.id.rlyt_select);
			friendHeadView = (ImageView) findViewById(R.id.dialog_iv_friendhead);
			secondInputView = (EditText) findViewById(R.id.dialog_et_hint04);
			initViews();
			loadDimensions();
			break;
		case 26:
			setContentView(R.layout.fs_dl_type_et_sp);
			selectLayout = (RelativeLayout) findViewById(R.id.rlyt_select);
			initViews();
			loadDimensions();
			break;
			case 27:
				setContentView(R.layout.fk_dl_type_et_blue);
				initViews();
				loadDimensions();
				break;
			case 28:
				setContentView(R.layout.fk_dl_type_et_pink);
				initViews();
				loadDimensions();
				break;
			case 29:
				setContentView(R.layout.fk_dl_type_et_accept);
				initViews();
				loadDimensions();
				break;

		// Flag 30 skips loadDimensions. It only sets the hint of the second input field.
		case 30:
			setContentView(R.layout.fs_dl_type_et_ett);
			unitView = (TextView) findViewById(R.id.unit_tv_one);
			initViews();
			// If fs_dl_type_et_ett has no dialog_et_hint03 view, no hint is set.
			if (inputView2 != null) {
				inputView2.setHint("输入条数");
			}
			break;	
		default:
			// 未知类型不显示对话框
			return;
		}

		// Reached only by the listed flags, each of which has already run initViews so cancelView
		// is assigned.
		bindAndShow();

	}

	/**
	 * Has no effect unless flag 24, 25 or 26 set up the select row.
	 */
	public void setSelectClickListener(View.OnClickListener listener) {
		if (selectLayout != null) {
			selectLayout.setOnClickListener(listener);
		}
	}

	/**
	 * Only flag 30 assigns unitView, so other layouts ignore this call.
	 */
	public void setUnitText(String text) {
		if (unitView != null) {
			unitView.setText(text);
		}
	}

	public void setHeadImage(String fishFacesCode, boolean isFish) {
		
		// If opening the asset throws, is stays null, and that null is still passed to
		// loadDrawable when headView exists.
		InputStream is = null;
		try {
			is = appContext.getResources().getAssets().open(fishFacesCode);
		} catch (IOException e) {
			String message = "Exception:" + e;
		}
		
		if (headView != null) {
			headView.setImageDrawable(ResourceUtils.loadDrawable(appContext, is));
		} else if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}

	public ImageView getFriendHeadView() {
		return friendHeadView;
	}

	public void setDefaultFriendHead(int id) {
		if (friendHeadView != null) {
			friendHeadView.setImageResource(R.drawable.ic_head_default);
		}
	}

	public void setHintText(String hint) {
		if (hintView != null) {
			hintView.setText(hint);
		}
	}

}
