/*
 * Builds a full-width popup menu of the given height from R.layout.yuxin_menu and handles its taps
 * in one onClick switch. Taps toggle the coin flag kept by ChatMessageDao, open receiver selection
 * whose result goes to YuxinMenuSelectCallback, or launch a face chat for a fixed group when that
 * activity resolves. Callers take the window from getPopupWindow and show it themselves.
 */
package com.cytanix.app.yuxin;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.update.UpdateUtils;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.SelectionParams;
import com.cytanix.util.chat.select.SelectReceiversActivity;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.QuanGroupDao;

import java.util.List;

@SuppressWarnings("deprecation")
public final class YuxinMenuPopup implements View.OnClickListener {

	final YuxinFragment fragment;
	final CytanixActivity activity;
	
	/**
	 * Created once in the constructor; callers show and dismiss this same window.
	 */
	private final PopupWindow popupWindow;
	private TextView tingtongText;
	
	@SuppressLint({ "NewApi", "InflateParams" })
	public YuxinMenuPopup(YuxinFragment fragment, int height) {
		this.fragment = fragment;
		this.activity = (CytanixActivity) fragment.getActivity();
		LayoutInflater layoutInflater = this.activity.getLayoutInflater();
		
		View contentView = layoutInflater.inflate(R.layout.yuxin_menu, null);
		
		contentView.findViewById(R.id.yuxin_fanliao_join).setOnClickListener(this);
		contentView.findViewById(R.id.yuxin_contact_join).setOnClickListener(this);
		contentView.findViewById(R.id.yuxin_gongliao_join).setOnClickListener(this);
		contentView.findViewById(R.id.yuxin_zxing_join).setOnClickListener(this);
		contentView.findViewById(R.id.yuxin_gif).setOnClickListener(this);
		
		contentView.findViewById(R.id.rl_menu).setOnClickListener(this);
		
		View yuxinYuxin = contentView.findViewById(R.id.yuxin_tingtong);
		tingtongText = (TextView) contentView.findViewById(R.id.tv_tingtong);
		// The initial label mirrors the persisted coin flag, and onClick keeps the two in step.
		if (ChatMessageDao.isCoinEnabled(this.activity)) {
			tingtongText.setText(this.activity.getResources().getString(R.string.yuxin_ysq));
		} else {
			tingtongText.setText(this.activity.getResources().getString(R.string.yuxin_tingtong));
		}
		yuxinYuxin.setOnClickListener(this);
		
		popupWindow = new PopupWindow(contentView);
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(height);
	}
	
	public PopupWindow getPopupWindow() {
		return popupWindow;
	}
	
	@Override
	public void onClick(View src) {
		// Taps are not dismissed up front here: only the selection case, the face-chat case and
		// rl_menu close the popup.
		switch (src.getId()) {
		case R.id.yuxin_tingtong:
			// Flips the persisted flag and swaps the label together, so the popup stays open
			// showing the new state.
			if (ChatMessageDao.isCoinEnabled(activity)) {
				tingtongText.setText(activity.getResources().getString(R.string.yuxin_tingtong));
				ChatMessageDao.setCoinFlag(activity, false);
			} else {
				tingtongText.setText(activity.getResources().getString(R.string.yuxin_ysq));
				ChatMessageDao.setCoinFlag(activity, true);
			}
			break;
		case R.id.yuxin_contact_join: {
			Intent intent = new Intent(activity, SelectReceiversActivity.class);
			SelectionParams selParams = new SelectionParams();
			selParams.hasGroupSelection = false;
			selParams.isMultiSelection = true;
			// The signed-in account's own code is excluded from the choices, groups are not
			// offered, and several receivers may be picked.
			selParams.exceptions = new long[]{activity.application.getAccountCode()};
			selParams.setCallback(new YuxinMenuSelectCallback(this));
			
			intent.putExtra("SelectionParams", selParams);
			activity.startActivity(intent);
			popupWindow.dismiss();
			break; }
		case R.id.yuxin_gongliao_join: {
			ChatParams chatParams = new ChatParams();
			Intent intent = new Intent();
			
			chatParams.sSession = 3;
			chatParams.lSenderCode = ((CytanixApplication) activity.getApplication()).getAccountCode();
			chatParams.chatType = 16;
			// A fixed group code, also used for the display-title lookup.
			chatParams.lGroup = 3253851005653090369L;
			chatParams.strTile = QuanGroupDao.getGroupDisplayTitle(activity.application, 3253851005653090369L);
			chatParams.chatType = 16;
			intent.putExtra("ChatParams", chatParams);
			intent.setClassName(activity, "com.cytanix.app.facework.FaceChatsActivity");
			// Resolving the explicit component first tells whether the face-chat activity is
			// installed before starting it.
			List<ResolveInfo> list = activity.getPackageManager().
					queryIntentActivities(intent, 0);
			if (list.size() > 0) {
				// Marks a temporary leave for this package before handing off; request code 1100
				// identifies the result.
				AppStateManager.setTempLeaveFlag(activity, true, activity.getPackageName());
				intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				activity.startActivityForResult(intent, 1100);
			} else {
				// When nothing resolves, an update dialog for that package is shown instead.
				UpdateUtils.showUpdateDialog(activity, "com.cytanix.facework");
			}
			popupWindow.dismiss();
			break; }
		case R.id.rl_menu:
			// Guarded so that a tap arriving after the window has closed does nothing.
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			break;
		// Other wired ids have no case and do nothing here.
		default:
			break;
		}
	}
	
}
