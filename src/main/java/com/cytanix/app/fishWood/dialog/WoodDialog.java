/*
 * Shows a one-field message dialog in one of two themes and hands the trimmed text to a
 * WoodInputListener on OK. The flag picks the icon, title and tip. WoodContentWatcher limits the
 * text width, and cancel just hides the dialog.
 */
package com.cytanix.app.fishWood.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;

/**
 * 木鱼/香鱼对话框
 */
public final class WoodDialog extends Dialog implements View.OnClickListener {

	private WoodInputListener listener;
	private EditText input;
	
	/**
	 * true picks the yuxin_woodfish_icon_muyu icon with its title and tip, and false picks the
	 * xiangyu set.
	 */
	public WoodDialog(Context context, boolean isMuyu, WoodInputListener listener) {
		super(context, R.style.BaseDialogStyle);
		this.listener = listener;
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN|LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		View view = View.inflate(context, R.layout.woodfish_dialog, null);
		setContentView(view);
		
		ImageView headView = (ImageView) view.findViewById(R.id.iv_head);
		TextView titleView = (TextView) view.findViewById(R.id.tv_title);
		TextView tipView = (TextView) view.findViewById(R.id.tv_tip);
		
		input = (EditText) view.findViewById(R.id.et_content);
		
		if (isMuyu) {
			headView.setImageResource(R.drawable.yuxin_woodfish_icon_muyu);
			titleView.setText("木鱼");
			tipView.setText("鱼昼夜未尝合目，亦欲修行者昼夜忘寐，以至于道");
		} else {
			headView.setImageResource(R.drawable.yuxin_woodfish_icon_xiangyu);
			titleView.setText("香鱼");
			tipView.setText("诚心礼佛，心诚则灵");
		}
		
		input.addTextChangedListener(new WoodContentWatcher(this));
		view.findViewById(R.id.btn_ok).setOnClickListener(this);
		view.findViewById(R.id.btn_cancel).setOnClickListener(this);
	}
	
	/**
	 * Empties the field so that a reused dialog starts blank; OK does not clear it.
	 */
	public final void clearInput() {
		input.setText("");
	}
	
	@Override
	public final void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_ok:
			// The text is read after dismiss because the field keeps it, and the listener may get
			// an empty string.
			dismiss();
			String content = input.getText().toString().trim();
			listener.onInput(content);
			break;
		case R.id.btn_cancel:
			dismiss();
			break;
		}
	}
}
