/*
 * A ChatMediaBase that also carries four public edge coordinates.
 */
package com.cytanix.app.yuxin;

import com.cytanix.util.chat.camera.ChatMediaBase;

public final class CameraFrame extends ChatMediaBase{
	
	public int left;
	public int top;
	public int right;
	public int bottom;
	
}
