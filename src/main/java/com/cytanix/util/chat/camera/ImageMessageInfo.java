/*
 * Holds an image message's original, screen-size and thumbnail paths and byte sizes, filled in by
 * setImagePath. Sent images derive all three paths from the local original and read missing sizes
 * from the files; received ones look paths up by message code and take sizes from the transfer
 * record.
 */
package com.cytanix.util.chat.camera;

import android.content.Context;

import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.TransmitRecordDao;
import com.cytanix.util.struct.packet.FileRecord;
import com.cytanix.util.widget.utils.AppCore;

import java.io.File;

public final class ImageMessageInfo extends ChatMediaItem {
	private static final long serialVersionUID = 2002;

	/** 自己发出的图片(本地有原图) */
	public boolean isSend;
	/** 有收到的原图记录 */
	public boolean hasLink;
	/** 原图、屏幕图的路径和大小 */
	public String picPath;
	public String screenPath;
	public long picSize;
	public long screenSize;
	
	/** 
	 * 设置图片路径
	 * 
	 * @param picPath 目的图片路径 
	 */
	public void setImagePath(Context context, String picPath) {
		if (isSend) {
			/*
			 * 本地发送页面，存在3张图，分别为原图、大图、小图
			 */
			hasLink = true;
			this.picPath = picPath;
			thumbPath = ChatParams.convertLocalImgThumb(picPath);
			screenPath = ChatParams.convertLocalImgScreen(picPath);
			// A size is only read from disk when it is not already positive, and it stays
			// unchanged if the file is missing.
			if (screenSize <= 0) {
				File screenFile = new File(screenPath);
				if (screenFile.exists()) {
					screenSize = screenFile.length();
				}
			}
			if (picSize <= 0) {
				File picFile = new File(this.picPath);
				if (picFile.exists()) {
					picSize = picFile.length();
				}
			}
		} else {
			/*
			 * 对方发送过来的图片，按文件转发记录取3张图，分别为原图、大图、小图
			 */
			hasLink = TransmitRecordDao.hasRecordMsgLink(context, messageCode);
			thumbPath = ChatParams.getRecvImg((AppCore)context.getApplicationContext(), messageCode, -1);
			screenPath = ChatParams.getRecvImg((AppCore)context.getApplicationContext(), messageCode, 0);
			this.picPath = ChatParams.getRecvImg((AppCore)context.getApplicationContext(), messageCode, 1);
			if (screenSize <= 0 || picSize <= 0) {
				FileRecord linkSize = TransmitRecordDao.queryRecordMsgLink(context, messageCode);
				// Both sizes are overwritten whenever either is unset, each taken as the recorded
				// length minus 8; a recorded length of 108 gives 100.
				screenSize = linkSize.mediaLen - 8;
				picSize = linkSize.rawLen - 8;
			}
		}
	}

}
