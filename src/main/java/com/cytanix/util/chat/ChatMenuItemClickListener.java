/*
 * Handles taps in the chat input's attachment menu. The activity's handleIndexSelected sees the
 * tap first. If it declines, the position picks the action: 0 swaps the type grid for the emoji
 * panel, 1 opens the camera dialog, 2 builds a video chooser, and 3 and 4 start the map and
 * name-card pickers for a result. Text labels from the panels go on to onMenuItemClick.
 */
package com.cytanix.util.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cytanix.util.chat.camera.VideoChooseDialog;
import com.cytanix.util.chat.locate.MapActivity;
import com.cytanix.util.chat.params.ChatConstants;
import com.cytanix.util.chat.select.SelectNameCardActivity;

import java.lang.ref.WeakReference;

final class ChatMenuItemClickListener implements ChatInputCallback {
	final ChatActivity activity;
	ChatMenuItemClickListener(ChatActivity activity) { this.activity = activity; }
	@Override
	public void onIndexSelected(int position) {
		String msg = "onItemClick, position:" + position;

		// A true return means the activity used the tap, so none of the defaults below run.
		if(activity.handleIndexSelected(position)){
			return;
		}

		// Positions above 4 match no branch and do nothing.
		if (position == 0) {
			activity.initEmojiView();
			activity.chatTypeView.getContentView().setVisibility(View.GONE);
			activity.faceView.getContentView().setVisibility(View.VISIBLE);

			activity.textLayout.setVisibility(View.VISIBLE);
			activity.voiceLayout.setVisibility(View.GONE);
		} else if (position == 1) {//图片
			activity.cameraDialog.prepare();
			activity.cameraDialog.show();
		} else if (position == 2) {//视频
			// The weak reference is read back at once, so context is the activity itself.
			Context context = new WeakReference<Context>(activity).get();
			// A new chooser is built on every tap and kept in mediaDialog. ActivityResultRunnable
			// asks it for the result while tab 2 is selected.
			activity.mediaDialog = new VideoChooseDialog(context,activity.mediaDir);
			activity.mediaDialog.setOnDismissListener(activity.dialogDismissListener);
			activity.mediaDialog.show();
		} else if (position == 3) {//位置
			Intent intent = new Intent(activity, MapActivity.class);
			// The map screen receives the letter JPG directory, with a trailing slash added, under
			// the key dir.
			intent.putExtra("dir", activity.application.getLetterJpgPath() + "/");
			activity.startActivityForResult(intent, ChatConstants.REQUEST_BAIDU_MAP);
		} else if (position == 4) {//名片
			Intent intent = new Intent(activity, SelectNameCardActivity.class);
			Bundle bundle = new Bundle();
			// The whole ChatParams is passed as a Serializable extra, so the name-card picker gets
			// the chat's context.
			bundle.putSerializable("ChatParams", activity.chatParams);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, ChatConstants.REQUEST_NAME_CARD);
		}
	}
	@Override
	public void onTextReady(String text) {
		// The game panels hand their item's label here, for the chat to act on.
		activity.onMenuItemClick(text);
	}
}
