package com.cytanix.app.circle.circlehook.widgets;

import com.cytanix.app.R;

/**
 * Settings of a record button: where recordings go (the app's cache folder), the current file, limits
 * (0 none; the listener may set them when bound) and the idle background.
 */
public class RecordConfig {

	public String directory;
	public String filePath = "";
	public long maxFileSize;
	public int maxDuration;
	public int backgroundRes = R.drawable.ic_category_record;

	RecordConfig(RecordButton button) {
		directory = button.getContext().getCacheDir().getAbsolutePath() + "/";
	}
}
