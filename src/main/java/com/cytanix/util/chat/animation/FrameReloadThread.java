/*
 * Started by FrameHandler for a what-0 key missing from the cache or an unknown what. Like
 * FrameLoadThread, it trims the key back to its ".xml" path, e.g. "a/b.xml0" to "a/b.xml", and has
 * loadFrames post every frame again.
 */
package com.cytanix.util.chat.animation;

import android.os.Message;

final class FrameReloadThread extends Thread {

	final FrameHandler handler;
	final Message message;
	
	FrameReloadThread(FrameHandler handler, Message message) {
		this.handler = handler;
		this.message = message;
	}

	@Override
	public void run() {
		try{
			if(handler.owner != null && handler.owner.get() != null){
				String filePath = String.valueOf(message.obj);
				if(filePath != null && filePath.indexOf(".xml") != -1){
					String xmlFrame = filePath.substring(0, filePath.indexOf(".xml")) + ".xml";
					handler.owner.get().loadFrames(xmlFrame);
				}
			}
			
		}catch(Exception e){
			String Exception = "handMessage:"+e;
		}
	}
}
