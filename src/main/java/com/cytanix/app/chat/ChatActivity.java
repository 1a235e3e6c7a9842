/*
 * Hosts the chat screen by passing every lifecycle callback, back presses, activity results and
 * recreation to a ChatDelegate that it creates in onCreate and releases in onDestroy. The activity
 * keeps no chat state of its own; the delegate holds it.
 */
package com.cytanix.app.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.cytanix.app.widgets.BaseActivity2;

public class ChatActivity extends BaseActivity2 {

	private ChatDelegate delegate;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		delegate.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed() {
		// super is not called, so whether the screen closes is left entirely to the delegate.
		delegate.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The delegate is attached and initialised before super.onCreate, and gets afterCreate
		// once the base activity has done its own setup.
		delegate = new ChatDelegate();
		delegate.attach(this);
		delegate.init(savedInstanceState);
		super.onCreate(savedInstanceState);
		delegate.afterCreate(savedInstanceState);
	}
	
	@Override
	protected void onDestroy() {
		// Clearing the field after release means a second onDestroy call skips release.
		if (delegate != null) {
			delegate.release();
			delegate = null;
		}
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		delegate.onPause();
		super.onPause();
	}
	
	@Override
	protected void onRestart() {
		delegate.onRestart();
		super.onRestart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		delegate.onResume();
		// Reapplied on every resume: the keyboard starts hidden and the window resizes when it
		// appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	@Override
	protected void onStart() {
		delegate.onStart();
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		delegate.onStop();
		super.onStop();
	}
	
	@Override
	public void recreate() {
		delegate.onRecreate();
		super.recreate();
	}
}
