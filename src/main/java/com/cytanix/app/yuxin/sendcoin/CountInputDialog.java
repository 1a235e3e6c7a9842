/*
 * A PromptDialog that asks for a numeric count. For type 25, setupLayout inflates the custom
 * layout, binds its unit label, head image, hint and input views, wires cancel to dismiss through
 * DialogDismissListener and shows the dialog. Callers fill it with setHeadImage, setHintText and
 * setInputHint4, and read the number with getInputValue.
 */
package com.cytanix.app.yuxin.sendcoin;

import android.content.Context;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.image.ImageLoader2;
import com.cytanix.common.image.ResourceUtils;
import com.cytanix.util.widget.utils.PromptDialog;

import java.io.InputStream;

/**
 * 自定义鱼定量的标准dialog，其中包含：<br> 	1、显示提示信息的标题textview<br> 	2、输入框<br> 	3、一个取消、一个确定button
 * 
 */
public final class CountInputDialog extends PromptDialog {
	
	/* 数量单位和用户头像 */
	private TextView unitText;
	private ImageView headImage;
	private TextView hintText;
	private EditText inputField;

	private int count = 0;


	/**
	 * Reads the trimmed text of inputField. Empty text or a missing field gives 0, and a valid
	 * integer gives its value (" 12 " gives 12). Anything Integer.parseInt rejects, such as "abc"
	 * or a number beyond int range, gives -1.
	 */
	public final int getInputValue() {
		int value = 0;
		if (!getInputText7().equals("")) {
			value = -1;
			try {
				value = Integer.parseInt(getInputText7());
			} catch (Exception e) {
			}
		}
		return value;
	}

	private String getInputText7() {
		return inputField == null ? "" : inputField.getText().toString().trim();
	}

	/**
	 * The theme argument is not passed on; the dialog type is always 25, the only case setupLayout
	 * builds.
	 */
	public CountInputDialog(Context context, int theme) {
		// 让用户输入数量的弹出框类型
		super(context, 25);
	}

	@Override
	protected final void setupLayout(int dialogType) {
		super.setupLayout(dialogType);
		switch (dialogType) {
		case 25:
			setContentView(R.layout.songyu_mixfish_userdefine);
			unitText = (TextView) findViewById(R.id.unit_tv_one);
			String uniString = appContext.getString(R.string.yuban_danwei_ketiao);
			if ( null != unitText)
				unitText.setText(uniString);
			
			// 弹出输入法时调整窗口大小
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// 头像控件初始化
			headImage = (ImageView) findViewById(R.id.basedl_iv_head);
			contentView = (TextView) findViewById(R.id.cytanix_dialog_tv_hint);
			// 提示信息控件初始化
			hintText = (TextView) findViewById(R.id.basedl_tv_hint02);
			// 输入框控件初始化
			inputField = (EditText) findViewById(R.id.dialog_et_hint03);

			// 确定按钮控件初始化
			confirmView = (TextView) findViewById(R.id.btn_ok);
			// 取消按钮控件初始化
			cancelView = (TextView) findViewById(R.id.btn_cancel);
			// 标题控件初始化
			titleView = (TextView) findViewById(R.id.cytanix_dialog_title);
			// 标准输入框控件初始化
			inputView = (EditText) findViewById(R.id.cytanix_dialog_et_input);
			loadDimensions();
			setFormattedInput(8, true, "输入字数限制为8字", true);

			cancelView.setOnClickListener(new DialogDismissListener(this));
			// Setting up type 25 also shows the dialog.
			show();
			break;

		default:
			break;
		}
	}

	/**
	 * This sets the hint on inputView, while getInputValue reads inputField; the two are bound to
	 * different layout ids.
	 */
	public final void setInputHint4(String inputHint) {
		if (inputView != null)
			inputView.setHint(inputHint);
	}

	/**
	 * 设置头像信息
	 */
	public final void setHeadImage(String cytanixAccount, boolean isUseGrayImg) {
		InputStream bm = null;
		try {
			 bm = ImageLoader2.openStream(appContext, cytanixAccount);
		} catch (Exception e) {
			String strCytanixImage = "Exception:" + e;
		}
		if (null != headImage) {
			headImage.setImageDrawable(ResourceUtils.loadDrawable(appContext, bm));
		}
	}

	public final void setHintText(String hintTxt) {
		if (hintText != null)
			hintText.setText(hintTxt);
	}

}
