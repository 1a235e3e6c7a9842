/*
 * A hold-to-talk button: pressing opens an indicator dialog and starts a MediaRecorder writing an
 * AMR_NB file, sliding outside cancels and deletes the file, sliding back restarts, and lifting
 * either discards the take or finishes and reports path and duration to the listener. Meanwhile
 * VolumeMonitorThread posts volume levels to VolumeHandler, which swaps the dialog image, and
 * RecorderInfoListener finishes early on a size or duration limit; all of them share the button's
 * package-private fields. Touches are ignored until mParams.mFileName is non-null.
 */
package com.cytanix.common.widget.button;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.cytanix.app.R;

import java.io.File;

/**
 * 录音控件
 *
 */
public class RecorderButton extends Button {
	private final String TAG = "RecorderButton";
	
	/** 录音最短时长, 短于此时间视为录音时间太短 */
	private final int MIN_INTERVAL_TIME = 1000;
	
	private int mWidth;
	private int mHeight;
	private long mStartTime;
	/**
	 * Set when the finger leaves the button or start fails; ACTION_UP then discards, and moving
	 * back inside restarts.
	 */
	private boolean mHasCancel = false;// 是否取消录音了
	
	/**
	 * While true, onTouchEvent consumes every event without acting; DismissIndicatorRunnable
	 * clears it after mPostCancelDelay ms.
	 */
	boolean mActionTimeTooShort = false; // 是否录音时间太短了？
	/**
	 * This flag and the next are set by RecorderInfoListener, which has already finished the
	 * recording, so ACTION_UP leaves it alone.
	 */
	boolean mHasOverMaxSize = false;     // 是否录音 size 超过最大值？
	boolean mHasOverMaxDuration = false; // 是否录音时长超过了最大值？
	
	RecorderParams mParams;
	
	private OnRecorderFinishListener mListener;

	MediaRecorder mRecorder;
	Dialog mRecorderIndicator;
	ImageView mImageView;
	/**
	 * A VolumeHandler, so it runs on the looper of the thread that built the button; carries
	 * volume images and the delayed dismiss.
	 */
	Handler mVolumeHandler;
	private VolumeMonitorThread mObtainDecibelThread;
	
	public RecorderButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public RecorderButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public RecorderButton(Context context) {
		super(context);
		init();
	}

	private MediaRecorder.OnInfoListener mRecorderOnInfoListener = new RecorderInfoListener(this);

	/**
	 * Stops and releases the recorder, shows image 5 and deletes the file; the dialog is left open
	 * for ACTION_UP to dismiss.
	 */
	private void cancelRecord() {
		stopRecording();
		mImageView.setImageResource(mParams.mResource[5]);
		new File(mParams.mFileName).delete();
	}

	/**
	 * 结束录音，准备上传
	 */
	final void finishRecord() {
		// Called from ACTION_UP and by RecorderInfoListener on a limit. Duration counts from
		// mStartTime, which a restart resets. Example: 600 ms deletes the file, shows image 6 and
		// blocks touches until the dismiss runs mPostCancelDelay (default 500) ms later; 3000 ms
		// dismisses the dialog and reports 3000 to the listener, if set.
		stopRecording();
		
		long duration = System.currentTimeMillis() - mStartTime;
		if (duration < MIN_INTERVAL_TIME) {// 音频time太短了
			mActionTimeTooShort = true;

			new File(mParams.mFileName).delete();//删除文件
			mImageView.setImageResource(mParams.mResource[6]);//显示时间太短了
			mVolumeHandler.postDelayed(new DismissIndicatorRunnable(this), mParams.mPostCancelDelay);
		} else {
			if (mHasOverMaxDuration) {// 录音时长超出最大值, 校正为最大时长
				String string = "finishRecord, 录音文件时长校正:" + duration / 1000 + "s";
				
				// Example: with a 60000 ms limit, a measured 60120 ms is reported as 60000.
				duration = mParams.mMaxDurationSize;
			}
			
			mRecorderIndicator.dismiss();

			if (mListener != null) {
				mListener.onRecorderFinish(mParams.mFileName, duration);
			}
		}
	}

	private void init() {
		mParams = new RecorderParams();
		mVolumeHandler = new VolumeHandler(this);
	}

	/**
	 * 开始录音
	 */
	private void initDialogAndStartRecord() {
		// The ImageView exists before startRecording because a failed start calls cancelRecord,
		// which sets its image; the dialog is still shown afterwards.
		mStartTime = System.currentTimeMillis();
		
		mRecorderIndicator = new Dialog(getContext(), mParams.mDialogStyle);
		
		mImageView = new ImageView(getContext());
		mImageView.setImageResource(mParams.mResource[0]);
		mRecorderIndicator.setContentView(mImageView, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, 
				WindowManager.LayoutParams.MATCH_PARENT));
		
		Window window = mRecorderIndicator.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.CENTER;
		
		startRecording();
		mRecorderIndicator.show();
	}

	private void startRecording() {
		// A new name per start, so a restart after sliding back writes a separate file; any path
		// from setSavePath is replaced.
		mParams.mFileName = mParams.mFileDir + System.currentTimeMillis() + "amr";
		
		mRecorder = new MediaRecorder();
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mRecorder.setOutputFile(mParams.mFileName);

		mRecorder.setOnInfoListener(mRecorderOnInfoListener);

		if (mParams.mMaxFileSize > 0) {
			mRecorder.setMaxFileSize(mParams.mMaxFileSize);
		}
		if (mParams.mMaxDurationSize > 0) {
			mRecorder.setMaxDuration(mParams.mMaxDurationSize);
		}

		// If prepare or start throws, the volume thread is not started and the recording is
		// treated as cancelled.
		try {
			mRecorder.prepare();
			mRecorder.start();
			
			mObtainDecibelThread = new VolumeMonitorThread(this);
			mObtainDecibelThread.start();
		} catch (Exception e) {
			String string = "Exception:" + e;
			mHasCancel = true;
			cancelRecord();
		}
	}

	private void stopRecording() {
		if (mObtainDecibelThread != null) {
			mObtainDecibelThread.requestStop();
			mObtainDecibelThread = null;
		}
		
		if (mRecorder != null) {
			try {
				// stop() can throw, for example right after start; release still runs, and nulling
				// makes later calls no-ops.
				mRecorder.stop();
			} catch (Exception e) {
				String string = "Exception:" + e;
			} finally {
				mRecorder.release();
				mRecorder = null;
			}
		}
	}

	public void clear() {
		if (mImageView != null) {
			Drawable drawable = mImageView.getDrawable();
			if (drawable != null) {
				BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
				if (bitmapDrawable != null
						&& bitmapDrawable.getBitmap() != null
						&& !bitmapDrawable.getBitmap().isRecycled()) {
					bitmapDrawable.getBitmap().recycle();
				}
			}
		}
	}
	
	public String getPath() {
		return mParams.mFileName;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mParams.mFileName == null) {
			return false;
		}
		
		mWidth = getWidth();
		mHeight = getHeight();

		if (mActionTimeTooShort) {
			return true;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (mActionTimeTooShort) {
				break;
			}
			
			mHasCancel = false;
			mHasOverMaxSize = false;
			mHasOverMaxDuration = false;

			// 按钮显示"松开 结束"
			// 初始化界面 开始音频
			initDialogAndStartRecord();
			
			setText(mParams.mPressText);
			setBackgroundResource(mParams.mPressBg);
			break;
		case MotionEvent.ACTION_MOVE:
			// Coordinates are relative to the view, so with width 300 an x of -5 or 310 cancels;
			// each further move outside cancels again.
			if (event.getX() < 0 || event.getX() > mWidth || event.getY() > mHeight || event.getY() < 0) {// 录音时手指移出按钮范围
				mHasCancel = true;
				cancelRecord();
			} else {// 已经取消的情况下 手又滑了回来
				// Restarts with a fresh start time, the start image and a new file.
				if (mHasCancel) {
					mHasCancel = false;
					mStartTime = System.currentTimeMillis();
					mImageView.setImageResource(mParams.mResource[0]);
					startRecording();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// For limit cases RecorderInfoListener already finished the recording, so only text
			// and background are restored.
			if (mHasCancel || mHasOverMaxSize || mHasOverMaxDuration) {
				if (!mHasOverMaxSize && !mHasOverMaxDuration) {// 取消录音
					mRecorderIndicator.dismiss();
					cancelRecord();
				}
			} else {
				finishRecord();// 没超长  或者没有取消 ，正常完毕录音
			}
			
			setText(mParams.mNormalText);
			setBackgroundResource(mParams.mNormalBg);
			break;
		}
		
		return true;
	}
	
	public void setOnRecorderListener(OnRecorderFinishListener listener) {
		mListener = listener;
		
		// The listener must be non-null; it gets the shared params to set directory, images, style
		// and limits before recording.
		listener.setRecorderParams(mParams);
		
		setText(mParams.mNormalText);
		setBackgroundResource(mParams.mNormalBg);
	}

	public void setSavePath(String path) {
		mParams.mFileName = path;
	}

	public interface OnRecorderFinishListener {
		public void onRecorderFinish(String path, long duration);

		public void setRecorderParams(RecorderParams params);
	}

	/**
	 * Mutable settings shared with the listener. mResource is read at index 0 for the start image,
	 * 1 to 4 by volume level, 5 on cancel and 6 when too short; all default to 0.
	 */
	public class RecorderParams {
		public String mNormalText;
		public String mPressText;
		
		public int mNormalBg;
		public int mPressBg;
		
		public String mFileDir;      // 录音文件保存路径
		public String mFileName;     // 录音文件名
		public int[] mResource;      // 分贝资源
		public int mDialogStyle;
		
		public String mMinIntervalTimeToast;// 录音时间太短
		public String mCancelToast;	 // 取消录音
		public int mPostCancelDelay; // 多少毫秒后, 录音提示框消失
		
		public int mMaxFileSize;      // 最大多少字节，单位byte
		public int mMaxDurationSize;  // 最大多少录音时长，单位毫秒
		
		public RecorderParams() {
			mResource = new int[] {0,0,0,0,0,0,0};
			
			mMinIntervalTimeToast = "录音时间太短";
			mCancelToast = "松开手指\n取消发送";
			mPostCancelDelay = 500;
			
			mNormalText = "按住 说话";
			mPressText = "松开 结束";
			
			mNormalBg = R.color.recorder_button_normal;
			mPressBg  = R.color.recorder_button_press;
		}
	}
}
