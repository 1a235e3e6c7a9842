/*
 * Builds the simple animated popup menu, a full-width window of the given height, and routes each
 * item tap through one onClick. Items run a search through the fragment, toggle the coin flag with
 * its label and icon, open the scanner, start receiver selection answered by
 * YuxinSimpleSelectCallback, launch a fixed-group face chat, or prepare a clear prompt. The
 * LoadingHandler2 created last is shared with ClearConfirmClickListener, which sends it a message
 * to show loading.
 */
package com.cytanix.app.yuxin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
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
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yujing.CaptureActivity;

import java.util.List;

@SuppressWarnings("deprecation")
public final class YuxinSimpleMenuPopup implements View.OnClickListener {

	final YuxinFragment fragment;
	final CytanixActivity activity;
	
	private final PopupWindow popupWindow;
	private AudioManager audioManager;
	private TextView tingtongText;
	private ImageView tingtongIcon;
	/**
	 * Package-visible so that ClearConfirmClickListener can send it message 1.
	 */
	LoadingHandler2 handler;
	
	@SuppressLint({ "InflateParams", "NewApi" })
	public YuxinSimpleMenuPopup(YuxinFragment fragment, int height) {
		this.fragment = fragment;
		this.activity = (CytanixActivity) fragment.getActivity();
		this.audioManager = (AudioManager) this.activity.getSystemService(Context.AUDIO_SERVICE);
		LayoutInflater layoutInflater = this.activity.getLayoutInflater();
		
		View contentView = layoutInflater.inflate(R.layout.yuxin_simple_popupwindow_menu, null);
		
		contentView.findViewById(R.id.rlyt_menu).setOnClickListener(this);
		contentView.findViewById(R.id.rlyt_search).setOnClickListener(this);
		tingtongText = (TextView) contentView.findViewById(R.id.tv_ting_tong);
		tingtongIcon = (ImageView) contentView.findViewById(R.id.iv_ting_tong);
		// The initial label and icon follow the persisted coin flag.
		if (ChatMessageDao.isCoinEnabled(this.activity)) {
			tingtongText.setText(this.activity.getResources().getString(R.string.yuxin_ysq));
			tingtongIcon.setImageResource(R.drawable.yuxin_bg_ysq);
		} else {
			tingtongText.setText(this.activity.getResources().getString(R.string.yuxin_tingtong));
			tingtongIcon.setImageResource(R.drawable.yuxin_bg_tingtong);
		}
		contentView.findViewById(R.id.rlyt_ting_tong).setOnClickListener(this);
		contentView.findViewById(R.id.rlyt_sao_yi_sao).setOnClickListener(this);
		View gl = contentView.findViewById(R.id.rlyt_gl);
		gl.setOnClickListener(this);
		// Wired but hidden, so its case in onClick runs only if the view is made visible again.
		gl.setVisibility(View.GONE);
		contentView.findViewById(R.id.rlyt_clear).setOnClickListener(this);
		contentView.findViewById(R.id.rlyt_group).setOnClickListener(this);
		
		popupWindow = new PopupWindow(contentView);
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(height);
		popupWindow.setAnimationStyle(R.style.PopAnimation);
		handler = new LoadingHandler2(this);
	}
	
	public PopupWindow getPopupWindow() {
		return popupWindow;
	}
	
	@Override
	public void onClick(View src) {
		// Every tap closes the popup before its action runs, so the later dismiss calls inside the
		// cases find it already closed.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		
		switch (src.getId()) {
		case R.id.rlyt_search:
			// Delegates to the fragment's own search button, so search behaves as if it were
			// tapped there.
			fragment.searchButton.performClick();
			break;
		case R.id.rlyt_ting_tong:
			// The flag, label text and icon change together; the label here uses literal strings,
			// not the resources the constructor reads.
			if (ChatMessageDao.isCoinEnabled(activity)) {
				ChatMessageDao.setCoinFlag(activity, false);
				tingtongText.setText("切至听筒模式");
				tingtongIcon.setImageResource(R.drawable.yuxin_bg_tingtong);
			} else {
				ChatMessageDao.setCoinFlag(activity, true);
				tingtongText.setText("切至扬声器模式");
				tingtongIcon.setImageResource(R.drawable.yuxin_bg_ysq);
			}
			break;
		case R.id.rlyt_sao_yi_sao:
			activity.startActivity(new Intent(activity, CaptureActivity.class));
			break;
		case R.id.rlyt_gl: {
			ChatParams chatParams = new ChatParams();
			Intent intent = new Intent();
			
			chatParams.sSession = 3;
			chatParams.lSenderCode = ((CytanixApplication) activity.getApplication()).getAccountCode();
			chatParams.chatType = 16;
			// A fixed group code, reused for the title lookup.
			chatParams.lGroup = 3253851005653090369L;
			chatParams.strTile = QuanGroupDao.getGroupDisplayTitle(activity.application, 3253851005653090369L);
			chatParams.chatType = 16;
			intent.putExtra("ChatParams", chatParams);
			intent.setClassName(activity, "com.cytanix.app.facework.FaceChatsActivity");
			// Checks that the explicit face-chat component resolves before starting it; otherwise
			// an update dialog for that package appears.
			List<ResolveInfo> list = activity.getPackageManager().
					queryIntentActivities(intent, 0);
			if (list.size() > 0) {
				AppStateManager.setTempLeaveFlag(activity, true, activity.getPackageName());
				intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				// Request code 1100 identifies this result when it returns to the activity.
				activity.startActivityForResult(intent, 1100);
			} else {
				UpdateUtils.showUpdateDialog(activity, "com.cytanix.facework");
			}
			popupWindow.dismiss();
			break; }
		case R.id.rlyt_group: {
			Intent intent = new Intent(activity, SelectReceiversActivity.class);
			SelectionParams selParams = new SelectionParams();
			selParams.hasGroupSelection = false;
			selParams.isMultiSelection = true;
			// The signed-in account is excluded, groups are not offered, and several receivers may
			// be picked.
			selParams.exceptions = new long[]{activity.application.getAccountCode()};
			selParams.setCallback(new YuxinSimpleSelectCallback(this));
			
			intent.putExtra("SelectionParams", selParams);
			activity.startActivity(intent);
			popupWindow.dismiss();
			break; }
		case R.id.rlyt_clear: {
			// Prompt type 1, with text about clearing messages older than 30 minutes; confirming
			// runs ClearConfirmClickListener, which dismisses this dialog.
			PromptDialog mPromptDialog = new PromptDialog(activity, 1);
			mPromptDialog.setScaledContentText("清除鱼族30分钟之前的信息");
			mPromptDialog.setConfirmListener(new ClearConfirmClickListener(this, mPromptDialog));
			break; }
		default:
			break;
		}
	}
	
}
