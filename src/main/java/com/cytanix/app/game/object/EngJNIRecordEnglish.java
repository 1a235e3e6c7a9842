package com.cytanix.app.game.object;

/**
 * 背单词记录和状态中间类，由jni调用
 */
public class EngJNIRecordEnglish extends EngRecordEnglish {
	/**			命令执行结果	**/
	public int iRet = -1;
	/**			名字			**/
	public String name;
	/**			头像路径		**/
	public String headPath;
	/** 			背单词记录	**/
	public EngRecordEnglish recordEnglish;
}
