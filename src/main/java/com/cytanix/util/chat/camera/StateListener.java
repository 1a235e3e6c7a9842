package com.cytanix.util.chat.camera;

/**
 * Callbacks for a task's start, its percent progress and its final state.
 */
public interface StateListener {

	void onStart(int id);
	
	void onProgress(int percent);
	
	void onStop(int state);
}
