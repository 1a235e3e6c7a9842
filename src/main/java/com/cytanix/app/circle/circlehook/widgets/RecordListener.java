package com.cytanix.app.circle.circlehook.widgets;

/** Hears a record button: bound to its settings, each state change (level: seconds recorded), a failed and a finished recording. */
public interface RecordListener {

	void bind(RecordConfig config);

	void onStateChanged(int state, int level);

	void onRecordFailed();

	void onRecordFinished(String path, long duration);
}
