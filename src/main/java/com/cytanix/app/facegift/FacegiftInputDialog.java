/*
 * Prompt dialog variant for gift input forms. The constructor always passes layout id 21 to the
 * parent, and setupLayout sets one of several layouts for ids 21–28 and finds the views each one
 * holds. Most ids share bindViews(), which caches the common header, hint and input fields and
 * sets a 300-character input limit. Every id from 21 to 28 ends in bindListeners(), which wires
 * cancel to DismissClickListener and shows the dialog. setHintText and setImageFromAsset fill the
 * cached views afterwards.
 */
package com.cytanix.app.facegift;

import android.content.Context;
import android.content.res.AssetManager;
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

public final class FacegiftInputDialog extends PromptDialog {
	public FacegiftInputDialog(Context context,int type){
		super(context, 21);
	}
	private TextView infoView;
	private ImageView friendAvatar;
	private ImageView headView;
	private TextView hintView;
	private EditText inputEdit;
	
	private EditText secondInputEdit;
	private RelativeLayout selectLayout;
	private TextView locationView;
	@Override
	protected final void setupLayout(int layoutId) {
		super.setupLayout(layoutId);
		// Ids 24–27 also find the select row and friend avatar, 22 finds the location text and 25
		// finds a second input; these fields stay null for the other layouts.
		switch(layoutId){
			case 21:
				setContentView(R.layout.dialog_type_fuli2);
				bindViews();
				bindListeners();
				break;
			case 22:
				setContentView(R.layout.fs_dl_type_et_et);
				locationView = (TextView) findViewById(R.id.wc_tv_location);
				bindViews();
				bindListeners();
				break;
			case 23:
				setContentView(R.layout.fs_dl_type_et_ett);
				bindViews();
				bindListeners();
				break;
			case 24:
				setContentView(R.layout.fs_dl_type_et_sp_ett);
				selectLayout = (RelativeLayout) findViewById(R.id.rlyt_select);
				friendAvatar = (ImageView) findViewById(R.id.dialog_iv_friendhead);
				bindViews();
				bindListeners();
				break;
				
			case 25:
				setContentView(R.layout.fs_dl_type_et_sp_ett_ett);
				selectLayout = (RelativeLayout) findViewById(R.id.rlyt_select);
				friendAvatar = (ImageView) findViewById(R.id.dialog_iv_friendhead);
				secondInputEdit = (EditText) findViewById(R.id.dialog_et_hint04);
				bindViews();
				bindListeners();
				break;
		
			case 26:
				setContentView(R.layout.fs_dl_type_et_sp);
				selectLayout = (RelativeLayout) findViewById(R.id.rlyt_select);
				friendAvatar = (ImageView) findViewById(R.id.dialog_iv_friendhead);
				bindViews();
				bindListeners();
				break;
			case 27:
				setContentView(R.layout.fs_dl_type_et_accept);
				selectLayout = (RelativeLayout) findViewById(R.id.rlyt_select);
				friendAvatar = (ImageView) findViewById(R.id.dialog_iv_friendhead);
				bindViews();
				bindListeners();
				break;
			case 28:	// 只有确定、取消按钮和提示信息
				setContentView(R.layout.basedialogn_positive_and_negative);
				// Id 28 skips bindViews, so the header and hint views stay null, and setHintText
				// and setImageFromAsset then do nothing.
				infoView = (TextView) findViewById(R.id.cytanix_dialog_tv_hint);
				confirmView = (TextView) findViewById(R.id.basedl_tv_ok);
				cancelView = (TextView) findViewById(R.id.basedl_tv_cancel);
				bindListeners();
				break;
		}
		
	}
	
	private void bindListeners(){
		// cancelView must already be found, and every branch sets it first. show() here makes the
		// dialog appear as soon as its layout is set.
		cancelView.setOnClickListener(new DismissClickListener(this));
		show();
	}
	private void bindViews() {
		// ADJUST_RESIZE resizes the window when the soft keyboard opens so the input fields stay
		// visible.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		headView = (ImageView) findViewById(R.id.basedl_iv_head);
		contentView = (TextView) findViewById(R.id.cytanix_dialog_tv_hint);
		hintView = (TextView) findViewById(R.id.basedl_tv_hint02);
		inputEdit = (EditText) findViewById(R.id.dialog_et_hint03);
		confirmView = (TextView) findViewById(R.id.btn_ok);
		cancelView = (TextView) findViewById(R.id.btn_cancel);
		inputView = (EditText) findViewById(R.id.cytanix_dialog_et_input);
		loadDimensions();
		// Every layout that goes through bindViews gets the same 300-character limit and hint
		// text.
		setFormattedInput(300, true, "输入字数限制为300字", true);
	}
	
	
	public final void setHintText(String text) {
		// Does nothing when the current layout has no hint view.
		if (hintView != null)
			hintView.setText(text);
	}

	public final void setImageFromAsset(String path, boolean isBlackTheme) {
		// An IOException leaves is null and is not rethrown; loadDrawable is still called with
		// that stream.
		InputStream is = null;
		try {
			AssetManager am = appContext.getResources().getAssets();
			is = am.open(path);
		} catch (IOException e) {
			String error = "Exception:" + e;
		}
		if (headView != null)
			headView.setImageDrawable(ResourceUtils.loadDrawable(appContext, is));
	}
	
	
}
