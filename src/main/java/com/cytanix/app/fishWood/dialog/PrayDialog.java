/*
 * Lets the user pick one wish, either one of four preset labels or a custom text typed into a
 * field, and saves the choice to preferences on OK. Preset selection lives in each label's Boolean
 * tag, custom selection in isChecked5, and the chosen text in content. PrayFocusListener shares
 * these fields. The constructor restores the last saved wish, and each click keeps at most one
 * option selected.
 */
package com.cytanix.app.fishWood.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.fish.Prefs;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.VoidCallback;

/**
 * 祈愿选择对话框
 */
public final class PrayDialog extends Dialog implements OnClickListener {
	
	/**
	 * Used to reach the application object, which is cast to AppCore for preference reads and
	 * writes.
	 */
	private Context context;
	private VoidCallback listener;
	private EditText input;
	
	/**
	 * Preset labels. A tag of true marks the selected one; a null or false tag means unselected.
	 */
	TextView tv_pray1;
	TextView tv_pray2;
	TextView tv_pray3;
	TextView tv_pray4;
	/**
	 * Checkbox image for the custom wish. Its click handling tracks state through isChecked5, not
	 * its tag.
	 */
	ImageView tv_pray5;
	
	/**
	 * Holds the text of the selected preset, or an empty string. For a custom wish it is replaced
	 * by the field's text on OK.
	 */
	private String content;
	/**
	 * True while the custom wish is selected; PrayFocusListener also sets it.
	 */
	boolean isChecked5 = false;

	public PrayDialog(Context context, VoidCallback listener) {
		super(context, R.style.BaseDialogStyle);
		this.listener = listener;
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN|LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		this.context = context;
		View view = View.inflate(this.context, R.layout.woodfish_dialog_pray, null);
		setContentView(view);
		
		input = (EditText) view.findViewById(R.id.et_custom);
		
		tv_pray1 = (TextView) view.findViewById(R.id.tv_pray1);
		tv_pray2 = (TextView) view.findViewById(R.id.tv_pray2);
		tv_pray3 = (TextView) view.findViewById(R.id.tv_pray3);
		tv_pray4 = (TextView) view.findViewById(R.id.tv_pray4);
		tv_pray5 = (ImageView) view.findViewById(R.id.tv_pray5);

		tv_pray1.setOnClickListener(this);
		tv_pray2.setOnClickListener(this);
		tv_pray3.setOnClickListener(this);
		tv_pray4.setOnClickListener(this);
		tv_pray5.setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		
		input.addTextChangedListener(new PrayInputWatcher(this));
		input.setOnFocusChangeListener(new PrayFocusListener(this));
		
		// Restores the saved wish. An empty value selects nothing, and a value equal to a preset
		// label highlights that label. Any other value selects the custom option and puts the text
		// back in the field, so a custom text equal to a preset label comes back as that preset.
		content = Prefs.getPrayContent((AppCore) this.context.getApplicationContext());
		if (!"".equals(content)) {
			if ("祈求平安".equals(content)) {
				tv_pray1.setBackgroundResource(R.drawable.yuxi_woodfish_praychoice_press);
				tv_pray1.setTag(true);
			} else if ("祈求财富".equals(content)) {
				tv_pray2.setBackgroundResource(R.drawable.yuxi_woodfish_praychoice_press);
				tv_pray2.setTag(true);
			} else if ("祈求健康".equals(content)) {
				tv_pray3.setBackgroundResource(R.drawable.yuxi_woodfish_praychoice_press);
				tv_pray3.setTag(true);
			} else if ("祈求姻缘".equals(content)) {
				tv_pray4.setBackgroundResource(R.drawable.yuxi_woodfish_praychoice_press);
				tv_pray4.setTag(true);
			} else {
				// 自定义祈愿内容
				tv_pray5.setImageResource(R.drawable.woodfish_checked);
				input.setText(Prefs.getPrayContent((AppCore) this.context.getApplicationContext()));
				tv_pray5.setTag(true);
				isChecked5 = true;
			}
		}
	}
	
	@Override
	public final void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.tv_pray1:
			// Tags start as null, so setting false first keeps the Boolean unboxing below from
			// failing on the first tap.
			if (v.getTag() == null) {
				v.setTag(false);
			}
			// Dropping focus means a later tap in the field is a fresh focus gain, which
			// PrayFocusListener turns into a custom selection.
			input.clearFocus();
			// Tapping an unselected preset selects it and clears every other option, including the
			// custom text. Tapping it again only deselects it and leaves content empty.
			if (!(Boolean) v.getTag()) {
				tv_pray1.setBackgroundResource(R.drawable.yuxi_woodfish_praychoice_press);
				tv_pray2.setBackgroundResource(R.drawable.yuxi_woodfish_praychoice_normal);
				tv_pray3.setBackgroundResource(R.drawable.yuxi_woodfish_praychoice_normal);
				tv_pray4.setBackgroundResource(R.drawable.yuxi_woodfish_praychoice_normal);
				tv_pray5.setImageResource(R.drawable.woodfish_check_default);
				content = "祈求平安";
				v.setTag(true);
				// findViewById returns the same label views held in the fields, so these calls
				// reset their tags.
				findViewById(R.id.tv_pray2).setTag(false);
				findViewById(R.id.tv_pray3).setTag(false);
				findViewById(R.id.tv_pray4).setTag(false);
				isChecked5 = false;
				input.setText("");
				input.setHint("我想祈求什么...");
			} else {
				tv_pray1.setBackgroundResource(R.drawable.yuxi_woodfish_praychoice_normal);
				content = "";
				v.setTag(false);
			}
			break;
		case R.id.tv_pray2:
			// Same select and deselect logic as the first preset, for the second label.
			if (v.getTag() == null) {
				v.setTag(false);
			}
			input.clearFocus();
			if (!(Boolean) v.getTag()) {
				tv_pray1.setBackgroundResource(R.drawable.yuxi_woodfish_praychoice_normal);
				tv_pray2.setBackgroundResource(R.drawable.yuxi_woodfish_praychoice_press);
				tv_pray3.setBackgroundResource(R.drawable.yuxi_woodfish_praychoice_normal);
				tv_pray4.setBackgroundResource(R.drawable.yuxi_woodfish_praychoice_normal);
				tv_pray5.setImageResource(R.drawable.woodfish_check_default);
				content = "祈求财富";
				v.setTag(true);
				findViewById(R.id.tv_pray1).setTag(false);
				findViewById(R.id.tv_pray3).setTag(false);
				findViewById(R.id.tv_pray4).setTag(false);
				isChecked5 = false;
				input.setText("");
				input.setHint("我想祈求什么...");
			} else {
				tv_pray2.setBackgroundResource(R.drawable.yuxi_woodfish_praychoice_normal);
				content = "";
				v.setTag(false);
			}
			break;
		case R.id.tv_pray3:
			// Same logic as the first preset, for the third label.
			if (v.getTag() == null) {
				v.setTag(false);
			}
			input.clearFocus();
			if (!(Boolean) v.getTag()) {
				tv_pray1.setBackgroundResource(R.drawable.yuxi_woodfish_praychoice_normal);
				tv_pray2.setBackgroundResource(R.drawable.yuxi_woodfish_praychoice_normal);
				tv_pray3.setBackgroundResource(R.drawable.yuxi_woodfish_praychoice_press);
				tv_pray4.setBackgroundResource(R.drawable.yuxi_woodfish_praychoice_normal);
				tv_pray5.setImageResource(R.drawable.woodfish_check_default);
				content = "祈求健康";
				v.setTag(true);
				findViewById(R.id.tv_pray1).setTag(false);
				findViewById(R.id.tv_pray2).setTag(false);
				findViewById(R.id.tv_pray4).setTag(false);
				isChecked5 = false;
				input.setText("");
				input.setHint("我想祈求什么...");
			} else {
				tv_pray3.setBackgroundResource(R.drawable.yuxi_woodfish_praychoice_normal);
				content = "";
				v.setTag(false);
			}
			break;
		case R.id.tv_pray4:
			// Same logic as the first preset, for the fourth label.
			if (v.getTag() == null) {
				v.setTag(false);
			}
			input.clearFocus();
			if (!(Boolean) v.getTag()) {
				tv_pray1.setBackgroundResource(R.drawable.yuxi_woodfish_praychoice_normal);
				tv_pray2.setBackgroundResource(R.drawable.yuxi_woodfish_praychoice_normal);
				tv_pray3.setBackgroundResource(R.drawable.yuxi_woodfish_praychoice_normal);
				tv_pray4.setBackgroundResource(R.drawable.yuxi_woodfish_praychoice_press);
				tv_pray5.setImageResource(R.drawable.woodfish_check_default);
				content = "祈求姻缘";
				v.setTag(true);
				findViewById(R.id.tv_pray1).setTag(false);
				findViewById(R.id.tv_pray2).setTag(false);
				findViewById(R.id.tv_pray3).setTag(false);
				isChecked5 = false;
				input.setText("");
				input.setHint("我想祈求什么...");
			} else {
				tv_pray4.setBackgroundResource(R.drawable.yuxi_woodfish_praychoice_normal);
				content = "";
				v.setTag(false);
			}
			break;
		case R.id.tv_pray5:
			input.clearFocus();
			// Selecting custom clears the presets but leaves content alone, since OK reads the
			// field instead. Deselecting clears both content and the field.
			if (!isChecked5) {
				tv_pray1.setBackgroundResource(R.drawable.yuxi_woodfish_praychoice_normal);
				tv_pray2.setBackgroundResource(R.drawable.yuxi_woodfish_praychoice_normal);
				tv_pray3.setBackgroundResource(R.drawable.yuxi_woodfish_praychoice_normal);
				tv_pray4.setBackgroundResource(R.drawable.yuxi_woodfish_praychoice_normal);
				tv_pray5.setImageResource(R.drawable.woodfish_checked);
				isChecked5 = true;
				findViewById(R.id.tv_pray1).setTag(false);
				findViewById(R.id.tv_pray2).setTag(false);
				findViewById(R.id.tv_pray3).setTag(false);
				findViewById(R.id.tv_pray4).setTag(false);
			} else {
				tv_pray5.setImageResource(R.drawable.woodfish_check_default);
				content = "";
				isChecked5 = false;
				input.setText("");
				input.setHint("我想祈求什么...");
			}
			break;
		case R.id.btn_ok:
			dismiss();
			// For a custom wish the trimmed field text is saved, and that text may be empty.
			if (isChecked5) {
				content = input.getText().toString().trim();
			}
			// An empty content is saved too, so after deselecting everything and pressing OK, the
			// next dialog opens with nothing selected.
			Prefs.savePrayContent((AppCore) context.getApplicationContext(), content);
			// The callback is optional, and a null callback is skipped.
			if (this.listener != null) {
				listener.onComplete();
			}
			break;
		case R.id.btn_cancel:
			// Cancel only hides the dialog. Selections made in this instance stay, and nothing is
			// saved.
			dismiss();
			break;
		}
	}
}
