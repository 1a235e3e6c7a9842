/*
 * Press-and-hold audio recorder: ACTION_DOWN opens a full-screen image dialog and starts a
 * MediaRecorder writing AMR to a new file under config.fileDirectory, ACTION_UP finishes or
 * discards it, and dragging outside cancels while dragging back restarts. State is shared with
 * package helpers (RecordConfig, RecordHandler, RecordInfoListener, RecordMonitorThread and the
 * runnables) through package-private fields such as recorder, handler, tooShort, limitReached and
 * durationCapped. Touches are ignored while config.filePath is null; setListener hands the config
 * to the listener's onInitConfig before the button shows its normal state.
 */
package com.cytanix.app.widgets.button;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import cn.cytanix.nemo.util.debug.DebugUtil;

import java.io.File;

/**
 * 录音按钮
 * 
 */
public class RecorderButton extends Button {
	
	private final String logTag = "RecorderButton";
	/**
	 * Recordings shorter than this, measured from the moment the dialog opened, are rejected.
	 */
	private final int minDuration = 1000; // millisecond
	
	RecordConfig config;
	Dialog recordDialog;
	ImageView dialogImage;
	private long startTime;
	private int viewWidth;
	private int viewHeight;

	MediaRecorder recorder;
	private RecordMonitorThread monitorThread;
	private boolean cancelled = false;
	/**
	 * tooShort blocks new presses while set; limitReached and durationCapped make ACTION_UP skip
	 * both finishing and cancelling, and all three limit flags except tooShort are reset on each
	 * press.
	 */
	boolean tooShort = false, limitReached = false, durationCapped = false;
	private RecordListener listener;
	Handler handler;
	
	private MediaRecorder.OnInfoListener infoListener = new RecordInfoListener(this);
	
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
	
	private void init() {
		config = new RecordConfig(this);
		handler = new RecordHandler(this);
	}

	private void showRecordDialog() {
		// startTime is the reference for the minimum-duration check in finishRecord.
		startTime = System.currentTimeMillis();
		recordDialog = new Dialog(getContext(), config.dialogTheme);

		dialogImage = new ImageView(getContext());
		// dialogImages indexes in use: 0 while recording, 5 on cancel, 6 on a rejected recording.
		dialogImage.setImageResource(config.dialogImages[0]);
		recordDialog.setContentView(dialogImage, new WindowManager.LayoutParams(-1, -1));
		recordDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

		startRecording();
		recordDialog.show();
	}

	/**
	 * Stops the recorder, then checks in order: duration under minDuration, then a missing file or
	 * one under 50 bytes; either case deletes the file, shows image 6 and posts a runnable after
	 * dismissDelay. E.g. a release after 800 ms takes the too-short path.
	 */
	final void finishRecord() {
		releaseRecorder();

		long intervalTime = System.currentTimeMillis() - startTime;
		if (intervalTime < minDuration) {
			DebugUtil.printe(logTag, "finishRecord, 录音时间太短");
			tooShort = true;
			new File(config.filePath).delete();
			dialogImage.setImageResource(config.dialogImages[6]);
			handler.postDelayed(new TooShortRunnable(this), config.dismissDelay);
			return;
		}

		File file = new File(config.filePath);
		if (!file.exists() || file.length() < 50L) {
			DebugUtil.printe(logTag, "finishRecord, 录音文件有问题");
			if (file.exists()) {
				file.delete();
			}
			dialogImage.setImageResource(config.dialogImages[6]);
			handler.postDelayed(new InvalidRecordRunnable(this), config.dismissDelay);
			return;
		}

		if (listener != null) {
			// With the cap flag set the reported duration becomes config.maxDuration, e.g. a
			// measured 60,400 ms is reported as maxDuration.
			if (durationCapped) {
				DebugUtil.printe(logTag, "finishRecord, 录音文件时长校正:" + intervalTime / 1000+ "s");
				intervalTime = config.maxDuration;
			}
			// Dismissal and the callback happen only when a listener is set.
			recordDialog.dismiss();
			listener.onRecordFinish(config.filePath, intervalTime);
		}
	}

	/**
	 * Runs when the finger leaves the button and on ACTION_CANCEL; it shows cancelText with the
	 * pressed background and deletes the partial file.
	 */
	private void cancelRecord() {
		setText(config.cancelText);
		setBackgroundResource(config.pressedBackground);
		releaseRecorder();
		dialogImage.setImageResource(config.dialogImages[5]);
		new File(config.filePath).delete();
	}

	private void startRecording() {
		DebugUtil.printd(logTag, "startRecording");
		// Each start writes to a fresh path named by the current millisecond, so a restart after
		// cancel does not reuse the deleted file.
		config.filePath = config.fileDirectory + System.currentTimeMillis() + "amr";
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(config.filePath);
		recorder.setOnInfoListener(infoListener);
		// Size and duration limits apply only when positive; hitting one is reported through
		// infoListener.
		if (config.maxFileSize > 0) {
			recorder.setMaxFileSize(config.maxFileSize);
		}
		if (config.maxDuration > 0) {
			recorder.setMaxDuration(config.maxDuration);
		}

		// If prepare or start throws, the error is only logged; the dialog still shows and
		// recorder stays set for releaseRecorder.
		try {
			recorder.prepare();
			recorder.start();
			monitorThread = new RecordMonitorThread(this);
			monitorThread.start();
		} catch (Exception e) {
			DebugUtil.printe("Exception", "Exception:" + e);
		}
	}

	/**
	 * Both references are nulled, so a second call does nothing.
	 */
	private void releaseRecorder() {
		if (monitorThread != null) {
			monitorThread.stopMonitor();
			monitorThread = null;
		}
		if (recorder != null) {
			try {
				// stop can throw, for example when no audio data was captured; release in finally
				// still frees the recorder.
				recorder.stop();
			} catch (Exception e) {
				DebugUtil.printe("Exception", "Exception:" + e);
			} finally {
				recorder.release();
				recorder = null;
			}
		}
	}

	public void setListener(RecordListener listener) {
		this.listener = listener;
		// listener must be non-null; onInitConfig runs before the texts and backgrounds are read
		// from config.
		listener.onInitConfig(config);
		setText(config.normalText);
		setBackgroundResource(config.normalBackground);
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 设置了path才处理点击事件
		if (config.filePath != null) {
			// Size is read on each event for the ACTION_MOVE bounds test.
			viewWidth = this.getWidth();
			viewHeight = this.getHeight();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// While a too-short notice is pending, a new press does nothing.
				if (!tooShort) {
					cancelled = false;
					limitReached = false;
					durationCapped = false;
					showRecordDialog();
					setText(config.recordingText);
					setBackgroundResource(config.pressedBackground);
				}
				break;
			case MotionEvent.ACTION_UP:
				// After leaving the button the dialog is dismissed and cancel reapplied; with a
				// limit flag set neither finishing nor cancelling happens here.
				if (cancelled || limitReached || durationCapped) {
					if (!limitReached && !durationCapped) {
						recordDialog.dismiss();
						cancelRecord();
					}
				} else {
					DebugUtil.printd(logTag, "finish");
					finishRecord();
				}
				setText(config.normalText);
				setBackgroundResource(config.normalBackground);
				break;
			case MotionEvent.ACTION_MOVE:
				// Any point outside 0..width by 0..height counts as leaving; each further outside
				// move repeats cancelRecord.
				if (event.getX() < 0 || event.getX() > viewWidth || event.getY() > viewHeight || event.getY() < 0) {// 不在自己范围
					DebugUtil.printd(logTag, "cancel");
					cancelled = true;
					cancelRecord();
				} else if (cancelled) {//从外面移动到上面
					cancelled = false;
					startTime = System.currentTimeMillis();
					dialogImage.setImageResource(config.dialogImages[0]);
					startRecording();
				}
				break;
			case MotionEvent.ACTION_CANCEL://意外取消
				recordDialog.dismiss();
				cancelRecord();
				setText(config.normalText);
				setBackgroundResource(config.normalBackground);
				break;
			}
			return true;
		}
		return false;
	}
	
}
