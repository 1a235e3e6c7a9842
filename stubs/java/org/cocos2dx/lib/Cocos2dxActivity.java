package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Stand-in for Cocos2d-x's Cocos2dxActivity (org.cocos2dx.lib, not served as a library): an
 * activity that keeps itself as the engine's context and shows the GL view that onCreateView()
 * makes, in a frame layout. The game itself runs in the native library, which is a stand-in too.
 */
public abstract class Cocos2dxActivity extends Activity {

	private static Context sContext;
	protected FrameLayout mFrameLayout;
	protected Cocos2dxGLSurfaceView mGLSurfaceView;

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		mFrameLayout = new FrameLayout(this);
		mGLSurfaceView = onCreateView();
		mFrameLayout.addView(mGLSurfaceView);
		setContentView(mFrameLayout);
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView view = new Cocos2dxGLSurfaceView(this);
		view.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return view;
	}
}
