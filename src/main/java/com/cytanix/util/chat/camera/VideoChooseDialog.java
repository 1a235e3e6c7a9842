/*
 * Bottom dialog for attaching a video to a chat message, either recorded through VideoCapture or
 * picked through YuyouMgr. The host activity forwards its activity results to handleResult, which
 * builds a MediaInfo with path, thumbnail and type and posts an outcome to ChooseDialogHandler.
 * For downloads, showPreview switches to the progress layout and runs the loading task on a new
 * thread, while setProgress, showRetry and sendMessageCode drive the separate loading overlay
 * window.
 */
package com.cytanix.util.chat.camera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.common.image.BitmapUtil;
import com.cytanix.common.image.FileUtils;
import com.cytanix.util.AnimStyles;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.StringRes;
import com.cytanix.util.ViewIds;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.chat.FileTypeDetector;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.MediaInfo;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.yuyou.YuyouMgr;

import java.io.File;

/**
 * 拍摄或选择视频提示框
 *
 */
public final class VideoChooseDialog extends Dialog implements View.OnClickListener{

	/**
	 * 选择视频的请求码
	 */
	private final int videoRequestCode = 10004;
	
	private static final int dialogStyle = AnimStyles.bottomDialog;
	private final int layoutResId = LayoutIds2.videoChooseDialog;
	private final int menuLayoutId = ViewIds.videoMenu;
	private final int cancelItemId = ViewIds.videoCancel;	//取消
	private final int chooseItemId = ViewIds.videoChoose;	//选视频
	private final int recordItemId = ViewIds.videoRecord;		//拍视频
	private final int progressLayoutId = ViewIds.videoProgress;
	private final int previewImageId = ViewIds.videoPreview;
	
	/**
	 * Overlay views are created by ChooseDialogHandler and cleared by removeLoadingView; while
	 * loadingView is null, setProgress and showRetry do nothing.
	 */
	View loadingView = null;
	TextView loadingText = null;
	ProgressBar loadingBar = null;
	
	private String pathPrefix = null;	//路径前缀
	
	public final int MSG_DONE = 0;
	public final int MSG_FAILED = 1;
	public final int MSG_CANCEL = 3;
	public final int MSG_SHOW_LOADING = 4;
	public final int MSG_TOO_LARGE = 5;
	
	private RelativeLayout cancelRow, chooseRow, recordRow;
	private LinearLayout menuLayout, progressLayout;
	
	/**
	 * Destination of the current recording, replaced by the copy path for a picked video, and
	 * reset to null when picking, previewing or pressing back.
	 */
	private String filePath;
	private String messageId;
	
	private ImageView previewImage;
	
	private Handler handler = new ChooseDialogHandler(this);
	
	/**
	 * Set by showPreview and run by loadingTask; RetryClickListener reruns loadingTask on a new
	 * thread.
	 */
	Runnable finishCallback = null;
	Runnable loadingTask = new ChooseLoadingTask(this);
	
	private LayoutParams layoutParams;
	
	/**
	 * 上下文
	 */
	Context context;
	
	public VideoChooseDialog(Context contex, String pathPrefix) {
		super(contex, dialogStyle);
		setContentView(layoutResId);
		Window window = this.getWindow();
		layoutParams = window.getAttributes();
		layoutParams.width = LayoutParams.MATCH_PARENT;
		layoutParams.height = LayoutParams.MATCH_PARENT;
		window.setAttributes(layoutParams);
		window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		this.setCanceledOnTouchOutside(true);
		this.context = contex;
		this.pathPrefix = pathPrefix;
		filePath = pathPrefix;
		retryLabel = context.getResources().getString(StringRes.retryLoad);
		
		menuLayout = (LinearLayout)findViewById(menuLayoutId);
		cancelRow = (RelativeLayout)findViewById(cancelItemId);
		chooseRow = (RelativeLayout)findViewById(chooseItemId);
		recordRow = (RelativeLayout)findViewById(recordItemId);
		
		cancelRow.setOnClickListener(this);
		chooseRow.setOnClickListener(this);
		recordRow.setOnClickListener(this);
		
		progressLayout = (LinearLayout)findViewById(progressLayoutId);
		previewImage = (ImageView)findViewById(previewImageId);
		
		menuLayout.setVisibility(View.VISIBLE);
		progressLayout.setVisibility(View.GONE);
	}

	/**
	 * 去除加载视图
	 */
	final void removeLoadingView() {
		// Does nothing when no overlay is tracked, so both cancel and the back key can call it.
		if (loadingView != null){
			((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).removeView(loadingView);
			loadingView = null;
		}
	}
	
	/**
	 * Returns the built MediaInfo, or null on failure; each failure posts MSG_FAILED or
	 * MSG_TOO_LARGE, except a picked result with no MediaInfo extra or a missing file, which
	 * returns null with no message.
	 */
	public MediaInfo handleResult(int requestCode, int resultCode, Intent data) {
		MediaInfo info = null;
		// Result code 984 is accepted alongside RESULT_OK.
		if (resultCode != Activity.RESULT_OK && resultCode != 984) {
			handler.sendEmptyMessage(MSG_FAILED);
		} else {
			// Request 10003 is the recording started from onClick into filePath; the thumbnail is
			// saved as that path plus thumb, and the returned info gets the path and type mp4.
			if (requestCode == 10003) {
				Bitmap thumb = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MICRO_KIND);
				BitmapUtil.saveBitmapToDir(filePath + "thumb", thumb, 100);
				info = (MediaInfo) data.getSerializableExtra("MediaInfo");
				info.path = filePath;
				info.fileType = "mp4";
				// The size is divided by 1024 as a float and compared with 5: 6144 gives 6.0 and
				// is rejected, and 5120 gives 5.0 and passes.
				if ((info.size / 1024.0f) > 5) {
					handler.sendEmptyMessage(MSG_TOO_LARGE);
					info = null;
				} else {
					handler.sendEmptyMessageDelayed(MSG_DONE, 10);
				}
			} else if (requestCode == videoRequestCode) {
				if (data == null) {
					handler.sendEmptyMessage(MSG_FAILED);
					info = null;
				} else {
					info = (MediaInfo) data.getSerializableExtra("MediaInfo");
					if (info == null) {
						info = null;
					} else {
						File srcFile = new File(info.path);
						if (!srcFile.exists()) {
							info = null;
						} else {
							// This branch uses integer division, so the fraction is dropped: 6143
							// gives 5 and passes, while 6144 gives 6 and is rejected.
							if (info.size / 1024 > 5) {
								handler.sendEmptyMessage(MSG_TOO_LARGE);
								info = null;
							} else {
								// The picked file is copied into the app's letter video folder
								// under its own name; if the copy fails, the original path is used
								// instead.
								String tmpPath = ((AppCore)context.getApplicationContext()).getLetterVideoPath() + "/" + srcFile.getName();
								if (FileUtils.copyFileIfExists(info.path, tmpPath)) {
									filePath = tmpPath;
								} else {
									filePath = info.path;
								}
								Bitmap thumb = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MICRO_KIND);
								BitmapUtil.saveBitmapToDir(filePath + "thumb", thumb, 100);
								info.path = filePath;
								info.fileType = FileTypeDetector.detectFileType(filePath);
								handler.sendEmptyMessageDelayed(MSG_DONE, 10);
							}
						}
					}
				}
			} else {
				info = null;
				handler.sendEmptyMessage(MSG_FAILED);
			}
		}
		return info;
	}

	/**
	 * 由聊天参数和消息id生成参数字符串
	 */
	public String formatParams(ChatParams chatParams){
		// messageId must first be set by showPreview; parseLong throws on a null or non-numeric
		// id.
		return ChatMessageDao.getReserve2(getContext(), chatParams, Long.parseLong(messageId));
	}
	
	String retryLabel;
	/**
	 * 显示重新加载
	 */
	public void showRetry() {
		// Only acts while the overlay exists; it replaces the progress bar with the retry label,
		// which RetryClickListener compares against to decide whether to reload.
		if(loadingView != null){
			loadingText.setText(retryLabel);
			loadingBar.setVisibility(View.GONE);
			loadingText.setOnClickListener(new RetryClickListener(this));
		}
	}
	
	public void sendMessageCode(int code) {
		handler.sendEmptyMessage(code);
	}
	
	/**
	 * 显示视频预览图
	 * 
	 * @param callback 在线程中执行的加载任务
	 * @param path 预览图路径
	 * @param MsgId 消息id
	 */
	public void showPreview(Runnable callback, String path, String MsgId) {
		messageId = MsgId;
		filePath = null;
		try {
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			previewImage.setImageBitmap(bitmap);
		} catch (Exception e) {
			String info = "Exception:" + e;
		}
		menuLayout.setVisibility(View.GONE);
		progressLayout.setVisibility(View.VISIBLE);
		super.show();
		// Assigned before the thread starts, so the loading task runs this callback rather than an
		// earlier one.
		finishCallback = callback;
		new Thread(loadingTask).start();
	}
	
	/**
	 * 判断是否此条消息
	 * 
	 * @param msgId 消息id
	 */
	public boolean isSameMessage(String msgId){
		// Returns false when either id is null or empty, so a dialog that has never shown a
		// preview matches no message.
		if (!TextUtils.isEmpty(msgId) && !TextUtils.isEmpty(messageId) && messageId.equals(msgId)) {
			return true;
		} else {
			return false;
		}
	}
	
	public void setProgress(int progress) {
		if (loadingView != null) {
			String info = "setProgress, progress:" + progress;
			loadingText.setText(progress + "%");
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v == cancelRow) {
			this.hide();
		} else if (v == chooseRow) {
			filePath = null;
			YuyouMgr.go2Video((BaseActivity)context, videoRequestCode);
			hide();
		} else if (v == recordRow) {
			AppStateManager.setTempLeaveFlag(context, true, context.getResources().getString(StringRes.tempLeaveTip));
			// The recording path is the prefix, then the current milliseconds, then mp4 with no
			// dot, for example prefix12345mp4; handleResult later reuses it.
			filePath = pathPrefix + System.currentTimeMillis() + "mp4";
			Intent intent = new Intent(context, VideoCapture.class);
			intent.putExtra("path", filePath);
			((Activity)context).startActivityForResult(intent, 10003);
			hide();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back clears the pending path and removes the loading overlay before the default back
		// handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			filePath = null;
			this.removeLoadingView();
		}
		return super.onKeyDown(keyCode, event);
	}
}
