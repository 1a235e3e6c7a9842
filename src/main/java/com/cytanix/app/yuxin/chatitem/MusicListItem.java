/*
 * Builds and drives the chat row for a shared-music message. createView fills in the song details,
 * cover, fish icon and play button from the message fields. A PlayToggleClickListener starts or
 * stops the shared PlayerController, and for rows in the playing state a PlayerProgressCallback
 * feeds progress back into the seek bar. The message's answer column holds the state (100 idle,
 * 101 playing), and the toggle and player callbacks rewrite it by message code. onBindItem opens
 * the delete, forward and room options dialog.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facework.signcard.FaceChatItemBase;
import com.cytanix.app.dialog.FishResources;
import com.cytanix.app.image.ImageLoader2;
import com.cytanix.common.image.BitmapUtil;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.ChatAdapter;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.player.PlayerController;

/**
 * 音乐消息
 */
public final class MusicListItem extends FaceChatItemBase {
	
	/**
	 * Each new item schedules a PlayerInitRunnable. That runnable quiets the shared player when
	 * nothing is playing, so a fresh chat screen starts from the idle state.
	 */
	public MusicListItem(ChatListHost callback, ChatItemHost manager) {
		super(callback, manager);
		// The adapter behind the callback must be a ChatAdapter, or this cast throws.
		final Handler handler = ((ChatAdapter) callback.getAdapter()).getHandler2();
		/*打开聊天页面100毫秒后，初始化播放器*/
		handler.postDelayed(new PlayerInitRunnable(this, manager, callback), 100);
	}

	@Override
	public final void refresh() {
	
	}

	@Override
	public final View createView(Context context, int position, AbstractEasyMap item) {
    	// Every numeric field here is parsed directly, so each one must be present and numeric.
    	long userId = Long.parseLong(item.getString("senderCode"));
    	long messageCode = Long.parseLong(item.getString("messageCode"));
    	int answer = Integer.parseInt(item.getString("answer"));
    	int action = Integer.parseInt(item.getString("bAction"));
		// String.valueOf turns a null field into the text "null". TextUtils.isEmpty below
		// therefore catches only empty values, not missing ones.
		final String songUrl = String.valueOf(item.getString("strAddr"));
		String songName = String.valueOf(item.getString("content"));
		String songer = String.valueOf(item.getString("robName"));
		String coverPath = item.getString("strDesc");
		String singer = String.valueOf(item.getString("strGoal"));
		// iTime is the stored track length. PlayerProgressCallback.onPrepared writes the real
		// duration back into this column.
		int mTime = Integer.parseInt(item.getString("iTime"));
		final int session = Integer.parseInt(item.getString("session"));
		
		View view = View.inflate(context, R.layout.playmusic_layout, null);
		/* yuban_back */
		LinearLayout yubanLayout = (LinearLayout) view.findViewById(R.id.llyt_yuban_background);
		int mPaddingLeft = context.getResources().getDimensionPixelOffset(R.dimen.yuban_content_paddingleft);

		if(yubanLayout!=null){
			// Messages sent by the logged-in user get yuban_bg with padding on the right. Other
			// senders get yuban_back with padding on the left.
			if(userId == callback.getAppCore().getUserCode()){
				yubanLayout.setBackgroundResource(R.drawable.yuban_bg);
				yubanLayout.setPadding(0, 0, mPaddingLeft, 0);
			}else{
				yubanLayout.setBackgroundResource(R.drawable.yuban_back);
				yubanLayout.setPadding(mPaddingLeft, 0, 0, 0);
			}
		}
		
		/*试听时间*/
		final TextView tv_currenttime = (TextView) view.findViewById(R.id.tv_currenttime);
		final TextView tv_totaltime = (TextView) view.findViewById(R.id.tv_totaltime);
		PlayerController playerController = PlayerController.getInstance(context);
		// The total time label starts from the stored length until the player reports the prepared
		// duration.
		String timeString = PlayerController.formatTime(mTime);
		tv_totaltime.setText(timeString);
		
		/*播放进度*/
		final SeekBar playProgressBar = (SeekBar) view.findViewById(R.id.sb_song);
		// The listener updates tv_currenttime while the user drags, and seeks the player when the
		// drag ends.
		playProgressBar.setOnSeekBarChangeListener(new SeekBarListener(this, context, tv_currenttime));
		
		final TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		tv_content.setText(songName);
		
		/*头像*/
		final ImageView iv_head = (ImageView) view.findViewById(R.id.iv_head);
		
		/*CD封面*/
		final ImageView iv_cd_cover = (ImageView) view.findViewById(R.id.iv_cd_cover);
		
		//播放or暂停
		final ImageView iv_status = (ImageView) view.findViewById(R.id.iv_status);
			
		/*歌曲名*/
		final TextView tv_songname = (TextView) view.findViewById(R.id.tv_songname);

		/*歌曲作者*/
		final TextView tv_singer = (TextView) view.findViewById(R.id.tv_singer);
		// The robName field fills the song-name label and strGoal fills the singer label. Each one
		// shows 未命名 ("unnamed") when empty.
		if(TextUtils.isEmpty(songer)){
			tv_songname.setText("未命名");
		}else{
			tv_songname.setText(songer);
		}
		if(TextUtils.isEmpty(singer)){
			tv_singer.setText("未命名");
		}else{
			tv_singer.setText(singer);
		}
		// The cover is drawn only when a non-blank strDesc path exists. Otherwise the image view
		// keeps its layout default.
		if(iv_cd_cover != null && coverPath !=null && !coverPath.trim().equals("")){
			// strDesc is a local file path. When it fails to decode, the fallback below draws the
			// default CD artwork.
			Bitmap bitmap = BitmapUtils.decodeFile(coverPath);
			float density = context.getResources().getDimension(R.dimen.yuyou_listitem_icon_size);
			if(bitmap!=null){
				// The bitmap is cropped to a circle sized by yuyou_listitem_icon_size, with a
				// border width of 4.
				Bitmap cacheBitmap = BitmapUtil.toCircleWithBorder(bitmap, (int)density,4);
				iv_cd_cover.setImageBitmap(cacheBitmap);
			}else{
				bitmap = BitmapUtil.decodeRawResourceScaled(context,R.drawable.music_cd_bg_defult,(int)density,(int)density);
				Bitmap defultBitmap = BitmapUtil.toCircleWithBorder(bitmap, (int)density, 4);
				iv_cd_cover.setImageBitmap(defultBitmap);
			}
		}

		// The bAction value selects the fish icon shown in the head image.
		int fishType = action;
		String fishIconurl = FishResources.getFishIconPath(fishType);
		loadImageFromAsset(context, iv_head, fishIconurl);
		
		// An answer of 100 (idle) shows play_music_bt. An answer of 101 (playing) shows the pause
		// button and also attaches this row's seek bar and labels to the shared player's progress
		// updates.
		if(answer == 100) {
			iv_status.setImageResource(R.drawable.play_music_bt);
		} else if(answer == 101) {
			iv_status.setImageResource(R.drawable.play_music_pause_bt);
			// The listener is set on the singleton controller, so progress goes to the row most
			// recently built in the playing state.
			playerController.setProgressListener(new PlayerProgressCallback(this, playProgressBar, tv_currenttime, tv_totaltime, context, messageCode));
		}
		/*点击事件*/
		iv_status.setOnClickListener(new PlayToggleClickListener(this, answer, context, session, messageCode, iv_status, songUrl, singer, songer, coverPath));
		
		final Button btn_xiang = (Button) view.findViewById(R.id.btn_xiang);
		int actionType = Integer.parseInt(item.getString("isSend"));
		// The gift button appears only for messages with isSend 0, and it targets the message
		// sender.
		if(actionType == 0) {
			btn_xiang.setVisibility(View.VISIBLE);
			btn_xiang.setOnClickListener(new GiveFishClickListener2(this, userId));
		} else {
			btn_xiang.setVisibility(View.GONE);
		}
		
		return view;
	}

	/**
	 * 加载鱼的图标
	 */
	@Override
	protected final void loadImageFromAsset(Context context, ImageView imageView, String fileName) {
		try {
			// The call does nothing for a missing view or a blank path. Any exception from loading
			// is caught, leaving the image unchanged.
			if(imageView != null && fileName != null && !fileName.trim().equals("")) {
				Drawable fishIcon = ImageLoader2.loadDrawable(context, fileName);
				imageView.setImageDrawable(fishIcon);
			}
		}catch (Exception e) {
			String message = "Exception:" + e;
		}
	}
	
	@Override
	public final boolean onItemClick(Context context, View convertView,int position, AbstractEasyMap data, ViewGroup parent) {
		return false;
	}
	
	/**
	 * 弹出消息操作对话框
	 */
	@Override
	public final void onBindItem(Context context, int position, AbstractEasyMap data) {
		String strIsSend = data.getString("isSend"); // 本人消息 or 别人的消息
		String strState = data.getString("state");
		
		// A message can be deleted when isSend is null or "1" and state is present and not "0".
		// Example: isSend "1" with state "2" is deletable, while isSend "0" is not.
		boolean isDeleteable = (strIsSend == null || strIsSend.equals(String.valueOf(1))) && (strState != null && !strState.equals(String.valueOf(0)));
		short roomType = chatLayout.getChatParams().sSession;
		// Forwarding is offered only for other people's messages, and only in room session types
		// 2, 23, 13, 9, 26 or 27. Example: someone else's message in session 9 can be forwarded,
		// but your own message in session 9 cannot.
		long senderCode = Long.parseLong(data.getString("senderCode"));
		/*本人不能转发自己给自己*/
		boolean isForwardable = !(senderCode == callback.getAppCore().getUserCode()) && 
				(roomType == 2 || roomType == 23 || 
						roomType == 13 || roomType == 9 || 
						roomType == 26 || roomType == 27);
		
		ChatOptionsDialog chatOptionsDialog 
			= new ChatOptionsDialog(context, 1, isDeleteable, isForwardable);
		// The chat is refreshed before the dialog is wired and shown.
		callback.refreshChat();
		// Slots four, one, three and six carry delete, dismiss, select-room and forward. Each
		// listener receives the same dialog so that it can close it.
		chatOptionsDialog.setFourthClickListener(new ChatDeleteClickListener(this, context, data, chatOptionsDialog, position));
		chatOptionsDialog.setFirstClickListener(new ChatDismissClickListener(this, chatOptionsDialog));
		chatOptionsDialog.setThirdClickListener(new SelectRoomClickListener(this, data, context, chatOptionsDialog));
		chatOptionsDialog.setSixthClickListener(new ChatForwardClickListener(this, context, position, data, chatOptionsDialog));
		chatOptionsDialog.show();
	}
	
}
