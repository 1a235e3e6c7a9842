/*
 * Records microphone audio to an AMR-NB file and reports the result to a RecordListener. A click
 * listener set in init drives it. startRecord opens a MediaRecorder on a fresh file, moves state
 * from 0 to 1 and schedules a message with what = -1 one second later. finishRecord stops the
 * recorder and either reports the file with its duration or deletes it and reports failure.
 * RecordConfig holds the file path, directory and limits and is handed to the listener in
 * setListener. reset returns state and level to 0 and deletes the current file.
 */
package com.cytanix.app.circle.circlehook.widgets;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;

import cn.cytanix.nemo.util.debug.DebugUtil;

import com.cytanix.app.R;

import java.io.File;

public class RecordButton extends Button {

	/** 日志标签 */
	private final String TAG = "RecorderButton";

	/** 最短录制时间，毫秒 */
	private final int defaultDuration = 1000;
	/** 何时开始录制，毫秒为单位 */
	long startTime;

	boolean started = false;
	/** 是否录制时间过短 */
	private boolean tooShort = false;
	boolean cancelled = false;
	/** 是否修正录制时长 */
	boolean correctDuration = false;

	int level = 0;

	/** 计时消息 */
	private final int idleState = -1;
	/** 录制状态 */
	int state = 0;

	private ImageView recordIcon;

	/** 处理句柄 */
	Handler handler = new RecordHandler(this);
	/** 媒体录制器 */
	private MediaRecorder recorder;

	/** 配置项设置 */
	RecordConfig config;
	/** 控制监听器 */
	RecordListener listener;

	public RecordButton(Context context) {
		super(context);
		init();
	}

	public RecordButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public RecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		config = new RecordConfig(this);
		setOnClickListener(new RecordClickListener(this));
	}

	/**
	 * 开始录音
	 */
	final void startRecord() {
		// Taken before the recorder is set up, so the measured duration includes setup time.
		startTime = System.currentTimeMillis();
		recordIcon = new ImageView(getContext());

		startRecording();
		// startRecording leaves recorder null when prepare or start throws; reset then removes any
		// partial file and restores the idle state.
		if (recorder == null) {
			reset();
			if (listener != null) {
				listener.onRecordFailed();
			}
			return;
		}
		state = 1;
		this.setBackgroundResource(R.drawable.ic_category_stop);
		// The timer message is only scheduled when a listener is set.
		if (listener != null) {
			// 录音状态改变回调
			listener.onStateChanged(state, level);
			// 1秒后发送计时消息
			handler.sendEmptyMessageDelayed(idleState, 1000);
		}
	}

	final void finishRecord() {
		stopRecording();
		long endTime = System.currentTimeMillis();
		long duration = endTime - startTime;

		// Under 1000 ms, e.g. 800 ms, the file is deleted, failure is reported and the button is
		// reset.
		if (duration < defaultDuration) {
			DebugUtil.printe(TAG, "finishRecord, 录音时间太短");

			tooShort = true;
			File file = new File(config.filePath);
			if (file.exists()) {
				file.delete();
			}

			if (listener != null) {
				listener.onRecordFailed();
			}

			reset();
		} else {

			File file = new File(config.filePath);
			// Success needs an existing file of at least 50 bytes. Neither outcome in this branch
			// calls reset, so state and background stay as they were.
			if (file.exists() && file.length() >= 50) {
				if (listener != null) {
					// For example, a measured 59800 ms with maxDuration 60000 is reported as
					// 60000.
					if (correctDuration) {
						DebugUtil.printe(TAG, "finishRecord, 录音文件时长校正:" + duration / 1000 + "s");
						duration = config.maxDuration;
					}

					listener.onRecordFinished(config.filePath, duration);
				}
			} else {
				DebugUtil.printe(TAG, "finishRecord, 录音文件有问题");

				if (file.exists()) {
					file.delete();
				}

				if (listener != null) {
					listener.onRecordFailed();
				}
			}
		}
	}

	/**
	 * 开始录制
	 */
	private void startRecording() {
		DebugUtil.printd(TAG, "startRecording");

		// Each recording is named from the current time in milliseconds, appended directly to
		// config.directory and followed by "amr".
		config.filePath = config.directory + System.currentTimeMillis() + "amr";

		recorder = new MediaRecorder();
		// 音频输入源
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		// 设置输出格式
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		// 设置音频编码
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

		// 设置输出文件
		recorder.setOutputFile(config.filePath);

		// 设置录音过程中各种事件的监听器
		recorder.setOnInfoListener(infoListener);

		// Limits are applied only when positive; 0 or less leaves that limit unset.
		if (config.maxFileSize > 0) {
			recorder.setMaxFileSize(config.maxFileSize);
		}
		if (config.maxDuration > 0) {
			// 设置录制的最大持续时间
			recorder.setMaxDuration(config.maxDuration);
		}

		// Failures here are logged and the recorder is released; the caller then reports failure.
		try {
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			DebugUtil.printe("Exception", "Exception:" + e);
			recorder.release();
			recorder = null;
		}

	}

	/**
	 * 停止录制
	 */
	private void stopRecording() {
		if (null != recorder) {
			try {
				// stop() can throw, for example when almost no audio was captured; the finally
				// block still releases the recorder and clears the field.
				recorder.stop();
			} catch (Exception e) {
				DebugUtil.printe("Exception", "Exception:" + e);
			} finally {
				recorder.release();
				recorder = null;
			}
		}
	}

	private MediaRecorder.OnInfoListener infoListener = new MediaRecorder.OnInfoListener() {
		@Override
		public void onInfo(MediaRecorder mr, int what, int extra) {
			DebugUtil.printe(TAG, "infoListener.onInfo, state:" + state);
			if (state != 0) {
				if (listener != null) {
					// On reaching the maximum duration the recorder stops itself, and the listener
					// is given config.maxDuration as the duration.
					if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
						// 最大时长到达
						listener.onRecordFinished(config.filePath, config.maxDuration);
					}

					if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_APPROACHING) {
						// 文件大小接近上限
						correctDuration = true;
					}
				}
			}
		}
	};

	/**
	 * 获取录制状态
	 * 
	 * @return 录制状态
	 */
	public int getState() {
		return state;
	}

	public void setListener(RecordListener listener) {
		// The listener must not be null, since bind is called unconditionally; the background is
		// read from config after binding.
		this.listener = listener;
		listener.bind(config);
		setBackgroundResource(config.backgroundRes);
	}

	public void reset() {
		// Stops any recording and deletes the file at config.filePath, then reports idle state and
		// zero level to the listener.
		setBackgroundResource(R.drawable.ic_category_record);

		stopRecording();
		File file = new File(config.filePath);
		if (file.exists()) {
			file.delete();
		}

		state = 0;
		level = 0;
		if (listener != null) {
			listener.onStateChanged(state, level);
		}
	}
}
