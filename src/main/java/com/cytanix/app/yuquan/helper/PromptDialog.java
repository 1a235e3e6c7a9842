/*
 * Confirmation dialog for an action on a post, chosen by PromptKind. Most kinds read a fish amount
 * from SettingsStore or FishDataAccess and build the message as prompt text, amount and a unit
 * string. The dialog then shows itself only when that amount is positive. WORK always shows.
 * TRANSPOND, DELETE and kinds without a case are never shown. The OK button, cancel button and
 * checkbox do nothing until callers attach listeners through the setters.
 */
package com.cytanix.app.yuquan.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.data.SettingsStore;

/** 用户体验提醒对话框 */
public final class PromptDialog extends Dialog {

	private final String tag = "YuquanPromptDialog";
	/**
	 * Decides at the end of the constructor whether the dialog is shown; only the switch sets it.
	 */
	private boolean shouldShow = false;
	private TextView contentText;
	private TextView okButton;
	private TextView cancelButton;
	private CheckBox checkBox;
	
	public PromptDialog(Context context, PromptKind kind) {
		super(context, R.style.BaseDialogStyle);
		setContentView(R.layout.yuquan_dialog_prompt);
		
		contentText = (TextView) findViewById(R.id.tv_dialog_content);
		okButton = (TextView) findViewById(R.id.btn_ok);
		cancelButton = (TextView) findViewById(R.id.btn_cancel);
		checkBox = (CheckBox) findViewById(R.id.cb_dialog_prompt);
		checkBox.setChecked(false);
		
		// Unit suffix placed after the amount, so an amount of 3 gives prompt text, "3", then this
		// suffix.
		String fishNum = context.getResources().getString(R.string.fish_num);
		
		switch (kind) {
		case PRAISE:
			int praiseFish = SettingsStore.getLastTime(context,19L);
			if(praiseFish > 0){
				shouldShow = true;
				contentText.setText(context.getResources().getString(R.string.prompt_praise)+String.valueOf(praiseFish)+fishNum);
				okButton.setText(R.string.praise);
			}
			break;
		case COLLECTION:
			int collectionFish = SettingsStore.getLastTime(context,23l);
			if(collectionFish > 0){
				shouldShow = true;
				contentText.setText(context.getResources().getString(R.string.prompt_collection)+String.valueOf(collectionFish)+fishNum);
				okButton.setText(R.string.collection);
			}
			break;
		case TRANSPOND:
			// TRANSPOND sets its text but never sets shouldShow, so the constructor does not show
			// it.
			contentText.setText(R.string.prompt_transpond);
			okButton.setText(R.string.transpond);
			break;
		case REPORT:
			int reportFish = SettingsStore.getLastTime(context,22L);
			if(reportFish > 0){
				shouldShow = true;
				contentText.setText(context.getResources().getString(R.string.prompt_report)+String.valueOf(reportFish)+fishNum);
				okButton.setText(R.string.report);
			}
			break;
		case COMMENT:
			int commentFish = SettingsStore.getLastTime(context,20L);
			if(commentFish > 0){
				shouldShow = true;
				contentText.setText(context.getResources().getString(R.string.prompt_comment)+String.valueOf(commentFish)+fishNum);
				okButton.setText(R.string.comment);
			}
			break;
		case COPY:
			int copyFish = SettingsStore.getLastTime(context,21l);
			if(copyFish > 0){
				shouldShow = true;
			}
			// For COPY the text is set even when the amount is 0 or less, though the dialog then
			// stays hidden.
			contentText.setText(context.getResources().getString(R.string.prompt_copy)+String.valueOf(copyFish)+fishNum);
			okButton.setText(R.string.copy);
			break;
		case PUBLISH:
			// PUBLISH takes a stored fish total instead of a SettingsStore value, and its text
			// also notes that new users are not charged in their first 7 days.
			int publishFish = FishDataAccess.getFishNameTotalByType(context, 73, 1);
			if(publishFish > 0){
				shouldShow = true;
				contentText.setText(context.getResources().getString(R.string.prompt_publish)+String.valueOf(publishFish)+fishNum+"(新注册用户7天内不扣鱼)");
				okButton.setText(R.string.publish);
			}
			break;
		case TOUCH:
			int touchFish = SettingsStore.getLastTime(context, 37l);
			if(touchFish > 0){
				shouldShow = true;
				contentText.setText(context.getResources().getString(R.string.prompt_touch)+String.valueOf(touchFish)+fishNum);
				okButton.setText(R.string.touch);
			}
			break;
		case WORK:
			// WORK needs no amount: it always shows, with fixed text.
			shouldShow = true;
			contentText.setText("您将有机会获得打工鱼");
			okButton.setText(R.string.work);
			break;
		case TOUXING:
			// TOUXING reads the same setting as PRAISE.
			int touxingFish = SettingsStore.getLastTime(context,19L);
			if(touxingFish > 0){
				shouldShow = true;
				contentText.setText(context.getResources().getString(R.string.prompt_touxing)+String.valueOf(touxingFish)+fishNum);
				okButton.setText(R.string.touxing);
			}
			break;
		case LUOBEN:
			int luobenFish = SettingsStore.getLastTime(context,115L);
			if(luobenFish > 0){
				shouldShow = true;
				contentText.setText(context.getResources().getString(R.string.prompt_touch_luoben)+String.valueOf(luobenFish)+fishNum);
				okButton.setText(R.string.touch);
			}
			break;

		// DELETE lands here: no text is set and the dialog is not shown.
		default:
			break;
		}
		
		cancelButton = (TextView) findViewById(R.id.btn_cancel);
		// The dialog is already showing when the constructor returns, so callers attach listeners
		// after it is visible.
		if(shouldShow)show();
	}
	
	/**
	 * No default listener exists, so without this call the OK button neither acts nor dismisses.
	 */
	public void setOkListener(View.OnClickListener listener) {
		okButton.setOnClickListener(listener);
	}
	
	public void setCheckListener(CompoundButton.OnCheckedChangeListener listener) {
		checkBox.setOnCheckedChangeListener(listener);
	}
	
	public void setCancelListener(View.OnClickListener lisneter) {
		cancelButton.setOnClickListener(lisneter);
	}
}
