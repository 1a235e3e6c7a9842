/*
 * Picks a layout for a PromptDialog subclass by type code, 100 or 101, and passes any other code
 * to the parent. setupLayout inflates the chosen layout, fills the inherited and own view fields,
 * then shows the dialog. The setters then act on those views.
 */
package com.cytanix.app.yuxin.game;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.widget.utils.PromptDialog;

/** 对话框，使用layout文件布局 */
public final class ThirteenWaterDialog extends PromptDialog {
	
	private TextView secondHint;
	
	private TextView ruleText;
	
	private ImageView headImage;
	
	private TextView pokerNum;
	
	private TextView contentText;

	public ThirteenWaterDialog(Context context, int type) {
		// The type argument is passed on and selects the layout built in setupLayout.
		super(context, type);
	}

	/**
	 * Both custom cases fill the fields and call show() themselves, so the dialog is on screen as
	 * soon as a 100 or 101 layout is built.
	 */
	@Override
	protected final void setupLayout(int contentType) {
		switch (contentType) {
		case 100:
		{
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			setContentView(R.layout.thirteenwater_start_dialog);
			confirmView = (TextView) findViewById(R.id.basedl_tv_ok);
			cancelView = (TextView) findViewById(R.id.basedl_tv_cancel);

			contentView = (TextView) findViewById(R.id.cytanix_dialog_tv_hint);
			// 创建的时候，头像和手气不设定数值
			headImage = (ImageView) findViewById(R.id.iv_head);
			pokerNum = (TextView) findViewById(R.id.tv_pokernum);
			
			ruleText = (TextView) findViewById(R.id.tv_rule);
			contentText = (TextView) findViewById(R.id.tv_showcontent);

			loadDimensions();
			bindConfirmClick();
			show();

		}
			break;
		case 101: 
		{
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			setContentView(R.layout.thirteenwater_buy_dialog);
			
			confirmView = (TextView) findViewById(R.id.basedl_tv_ok);
			cancelView = (TextView) findViewById(R.id.basedl_tv_cancel);
			contentView = (TextView) findViewById(R.id.cytanix_dialog_tv_hint);
			secondHint = (TextView) findViewById(R.id.cytanix_dialog_tv_hint2);
			headImage = (ImageView) findViewById(R.id.iv_head);
			inputView = (EditText) findViewById(R.id.cytanix_dialog_et_input);

			loadDimensions();
			bindConfirmClick();
			this.show();
		}
			break;
		default:
			super.setupLayout(contentType);
			break;
		}

	}
	
	/**
	 * Only usable with type 100: ruleText is assigned only in that case, and with other types it
	 * stays null.
	 */
	public final void setRuleClickListener(View.OnClickListener listener){
		ruleText.setOnClickListener(listener);
	}
	
	/**
	 * Same rule as above: contentText is set only for type 100.
	 */
	public final void setContent(String content) {
		contentText.setText(content);
	}
	
	/**
	 * Takes an Android View visibility constant such as View.GONE; cancelView is set in both
	 * custom cases.
	 */
	public final void setCancelVisibility(int visibility) { 
		this.cancelView.setVisibility(visibility);
	}


}
