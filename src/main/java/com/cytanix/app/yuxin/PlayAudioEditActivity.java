/*
 * Editor for sending a song as a chat message: the user enters a song name, singer and playable
 * URL, and can pick a cropped cover image. The play button previews the URL through
 * PlayerController; the send button validates the URL, builds a FaceSaleMessage and sends it in
 * netaOperation on a background operation. On status 0, netaOperationRet saves the entry into the
 * audio history table, updates the chat list and message records, and closes. The history icon
 * opens PlayAudioHistoryActivity with the same type and ChatParams, and onCreate prefills the
 * fields from any PLAY_AUDIO_* extras.
 */
package com.cytanix.app.yuxin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytanix.app.R;
import com.cytanix.app.dialog.FishResources;
import com.cytanix.app.guide.Dialogs;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.image.BitmapUtil;
import com.cytanix.util.broadcast.ChatMessenger;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.AudioDbHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.player.PlayerController;
import com.cytanix.util.struct.bundle2.ExtraInfo;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.yuyou.YuyouMgr;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PlayAudioEditActivity extends CytanixActivity implements View.OnClickListener {
	private EditText audioNameEdit;
	private EditText audioPlayerEdit;
	private EditText audioAddressEdit;
	private TextView playButton;
	private TextView sendButton;
	private ImageView songCover;
	private ImageView historyButton;
	private ChatParams chatParams;
	/**
	 * From the "type" extra, default 0; used both as the message action byte and to look up the
	 * fish title resource.
	 */
	private int chatType;

	private LinearLayout selectPicLayout;
	/**
	 * Path of the chosen cover image; after a send, picPath holds the saved thumbnail path
	 * recorded in history.
	 */
	private String filePath = "";
	private String picPath = "";
	private String audioName = "";
	private String audioAuthor = "";
	private String audioAddress = "";
	/**
	 * Created with the activity when it is constructed.
	 */
	PlayAudioHandler handler = new PlayAudioHandler(this);

	/**
	 * The circle size comes from the picker layout's right edge, falling back to 145 before layout
	 * when it is still 0; the picker is hidden, and if the file does not decode, the default CD
	 * background scaled to width by width is used instead.
	 */
	private void loadCover(Context context, ImageView imageView, final String iconPath) {
		if (imageView == null || iconPath == null || iconPath.trim().equals("")) { return; }
		Bitmap scale = BitmapUtils.decodeFile(iconPath);
		int width = selectPicLayout.getRight();
		if (width == 0) {
			width = 145;
		}
		selectPicLayout.setVisibility(View.GONE);
		if (scale != null) {
			Bitmap circle = BitmapUtil.toCircleWithBorder(scale, width, 0);
			imageView.setImageBitmap(circle);
		} else {
			Bitmap raw = BitmapUtil.decodeRawResourceScaled(context, R.drawable.music_cd_bg_defult, width, width);
			Bitmap circle = BitmapUtil.toCircleWithBorder(raw, width, 0);
			imageView.setImageBitmap(circle);
		}
	}

	/**
	 * Attaches a watcher with the limit and its warning text; onCreate uses 22 for the song name
	 * and 8 for the singer.
	 */
	private void addLengthLimit(EditText editText, int limit, String content) {
		if (editText != null) {
			editText.addTextChangedListener(new MaxLengthTextWatcher(PlayAudioEditActivity.this, editText, limit, content));
		}
	}

	// 发送消息
	@Override
	protected Object netaOperation(Object request) {
		// The request is the FaceSaleMessage started with what 1 by the send button.
		FaceSaleMessage easyMessage = (FaceSaleMessage) request;
		return new ChatMessenger(this.application).sendFaceSalePic(easyMessage, false);// 发送聊天消息
	}

	@Override
	protected void netaOperationRet(int what, Object request, Object response) {
		// Only what 3 is skipped; the send button starts its operation with what 1.
		if (what != 3) {
			FaceSaleMessage easyMessage = (FaceSaleMessage) request;
			// When the response is an Integer its hashCode is its own value, so the switch runs on
			// the send status: 0 is success, and 13, 2083 and 32 get specific toasts.
			int hashCode = response.hashCode();
			switch (hashCode) {
			case 0:
				String picPath = this.picPath;
				String audioName = this.audioNameEdit.getText().toString().trim();
				String audioAuthor = this.audioPlayerEdit.getText().toString().trim();
				String audioAddress = this.audioAddressEdit.getText().toString().trim();
				
				ExtraInfo extra = new ExtraInfo();
				// ExtraInfo fields are reused by position: name holds the cover path, address the
				// song name, phone the singer, remark the URL, and photo "0"; history readers must
				// use the same mapping.
				extra.setName(picPath);
				extra.setAddress(audioName);
				extra.setPhone(audioAuthor);
				extra.setRemark(audioAddress);
				extra.setPhoto("0");
				AudioDbHelper.saveAudio(this, extra);
				
				YuxinMessage yuxin = new YuxinMessage();
				yuxin.setYuxinValues(easyMessage, false);
				// The chat-list preview shows the fish name in brackets, looked up from the action
				// byte.
				yuxin.strContent = "[" + FishResources.getFishName(easyMessage.bAction) + "]";
				YuxinListHelper.updateYuxin(application, yuxin, true);
				// The time is reset to 0 before the message is used to update the group
				// acknowledgement.
				easyMessage.iTime = 0;
				QuanGroupDao.updateAckChatMessageByGroup(application, easyMessage, 0L);
				QuanGroupDao.updateChatAnswerAll(application, yuxin.lMessageCode, 100);
				finish();
				break;
			case 13:
				toast("输入鱼克数不够");
				break;
			case 2083:
				toast("选择对象不是群成员");
				break;
			case 32:
				toast("鱼克数不够");
				break;
			default:
				StatusMessages.getStatusText(this.application, hashCode, 0);
				break;
			}
		}
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		//选取图片
		case 982:
			// 982 is the result code of the crop request started from the cover picker.
			filePath = data.getStringExtra("filePath");
			loadCover(application, songCover, filePath);
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The superclass gets the click first, then the ids below are handled.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_iv_back: // 返回
			finish();
			break;
		case R.id.app_iv_search: // 历史
			Intent intent = new Intent(PlayAudioEditActivity.this, PlayAudioHistoryActivity.class);
			intent.putExtra("type", chatType);
			intent.putExtra("ChatParams", chatParams);
			startActivity(intent);
			// This screen closes; the history screen starts a new editor when it is left.
			finish();
			break;
		case R.id.select_audio_pic_ll: // 显示选择照片页面
		case R.id.iv_songname:		// 显示选择照片页面
			// Requests a 450 by 450 crop whose result comes back as code 982.
			YuyouMgr.go2PhotoForCrop(this, 982, 450, 450);
			break;
		case R.id.audio_play_tv: // 播放
			if (TextUtils.isEmpty(audioAddressEdit.getText().toString())) {
				toast("请输入地址");
			} else {
				PlayerController playerController = PlayerController.getInstance(this);
				// Stops any current playback so only the new URL plays.
				if (playerController.isPlaying()) {
					playerController.stop();
				}
				playerController.play(audioAddressEdit.getText().toString());
				playerController.setErrorListener(new AudioProgressListener(this));
				playerController.setPrepareTimeoutListener(new AudioStartListener(this));
				Dialogs.showAudioDialog(this, new PlayAudioEditClickListener(this), 
						new PlayAudioEditRefresher(this));
			}
			break;
		case R.id.audio_send_tv: // 发送
			int fishTitle = chatType;
			
			FaceSaleMessage message = new FaceSaleMessage();
			message.strContent = "好听就送鱼给我";
			// The current time in milliseconds becomes the message code, which also names the
			// default receive image.
			message.lMessageCode =  System.currentTimeMillis();
			message.strDesc = ChatParams.getRecvImg(application, message.lMessageCode  + "", -1);
			
			message.StrAddr = audioAddressEdit.getText().toString().trim();
			message.StrGoal = audioPlayerEdit.getText().toString().trim();
			message.robName = audioNameEdit.getText().toString().trim();
			if (TextUtils.isEmpty(message.StrAddr)) {
				Toast.makeText(this, "播放地址不能为空!!!", Toast.LENGTH_SHORT).show();
				return;
			}
			// The suffix check is case-sensitive, so "song.mp3" passes but "song.MP3" is rejected.
			if (!message.StrAddr.endsWith(".mp3") && !message.StrAddr.endsWith(".wav")
					&& !message.StrAddr.endsWith(".m4a") && !message.StrAddr.endsWith(".mp4")
					&& !message.StrAddr.endsWith(".caf") && !message.StrAddr.endsWith(".acc")
					&& !message.StrAddr.endsWith(".aifc") && !message.StrAddr.endsWith(".aiff")) {
				toast("不符合音乐地址");
				return;
			}
			message.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
			message.strTitle = chatParams.strTile;
			message.sType = (short) FishResources.getFishTitleRes(fishTitle);
			message.sSession = chatParams.sSession;
			message.lSenderCode =  application.getAccountCode();
			message.isSend =  1;
			message.lGroup = chatParams.lGroup;
			// Both the group and the recipient are set to the chat's group code.
			message.ltoCode =  chatParams.lGroup;
			message.bAction =  (byte) fishTitle;
			message.strThumb = filePath;

			// When a cover path is set, a thumbnail is written under the head path at
			// /myMusic/Thumb/<millis>.png, replacing strDesc and remembered in picPath for the
			// history record.
			if (filePath != null) {
				message.strDesc = application.getHeadPath(6) + "/myMusic/Thumb/" + System.currentTimeMillis() + ".png"; // 图片名称
				BitmapUtil.saveThumbnail(filePath, message.strDesc);
				picPath = message.strDesc;
			} 
			
			// Runs netaOperation with what 1; the outcome arrives in netaOperationRet.
			super.startNetaOperation(1, message);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_play_audio_edit);
		chatParams = (ChatParams) getIntent().getSerializableExtra("ChatParams");
		chatType = getIntent().getIntExtra("type", 0);
		selectPicLayout = (LinearLayout) findViewById(R.id.select_audio_pic_ll);
		selectPicLayout.setOnClickListener(this);

		audioNameEdit = (EditText) findViewById(R.id.audio_name_et);
		audioPlayerEdit = (EditText) findViewById(R.id.audio_player_et);
		addLengthLimit(audioNameEdit, 22, "歌曲名称限制为22字");
		addLengthLimit(audioPlayerEdit, 8, "歌手名称限制为8字");
		audioAddressEdit = (EditText) findViewById(R.id.audio_address_et);
		playButton = (TextView) findViewById(R.id.audio_play_tv);
		sendButton = (TextView) findViewById(R.id.audio_send_tv);
		songCover = (ImageView) findViewById(R.id.iv_songname);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		historyButton = (ImageView) findViewById(R.id.app_iv_search);
		historyButton.setImageResource(R.drawable.audio_history_bg);

		((TextView) findViewById(R.id.app_tv_barname)).setText(getString(R.string.group_play_audio_value));
		playButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		selectPicLayout.setOnClickListener(this);
		songCover.setOnClickListener(this);
		historyButton.setOnClickListener(this);

		// Prefill path: the extras repopulate every field, and filePath takes the cover path so a
		// resend reuses it.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			picPath = bundle.getString("PLAY_AUDIO_PIC");
			audioName = bundle.getString("PLAY_AUDIO_NAME");
			audioAuthor = bundle.getString("PLAY_AUDIO_AUTHOR");
			audioAddress = bundle.getString("PLAY_AUDIO_ADDRESS");
			loadCover(this, songCover, picPath);
			filePath = picPath;
			audioNameEdit.setText(audioName);
			audioPlayerEdit.setText(audioAuthor);
			audioAddressEdit.setText(audioAddress);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
 }
