package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * Stand-in for Cocos2d-x's Cocos2dxGLSurfaceView (org.cocos2dx.lib, not served): the GL surface the
 * game draws on. It draws nothing itself; the renderer is the native game's.
 */
public class Cocos2dxGLSurfaceView extends GLSurfaceView {

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}
}
