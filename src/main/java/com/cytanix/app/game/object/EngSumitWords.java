/*
 * Serializable input for EnglishApi.submitWords, which sends only the five scalar fields.
 */
package com.cytanix.app.game.object;

import java.io.Serializable;

public class EngSumitWords implements Serializable {
	
	public byte sumitFlag;	/** 提交方式：21为打字，22为选择题 		*/
	public byte shareFlag;	/** 广播方式：0 不分享，非0分享		 */
	public int fishCount; 	/** 正确率	 	*/
	public int words;		/** 消耗单词数 */
	public int time;		/** 时间戳			 */
	public String thumb;	/** 内容摘要	 	*/
	public short[] rightWords;	/** 背对了的单词			 */
	public short[] errorWords;	/** 背错了的单词			 */
	
	public EngSumitWords (byte sumitFlag, byte shareFlag, int fishCount, int words, int time, 
			short[] rightWords, short[] errorWords, String thumb) {
		this.sumitFlag = sumitFlag;
		this.shareFlag = shareFlag;
		this.fishCount = fishCount;
		this.words = words;
		this.time = time;
		this.thumb = thumb;
		// Both arrays are always 30 long. A null input leaves all zeros, and a shorter input
		// leaves the tail zeroed: 5 right words fill indexes 0 to 4 and leave 5 to 29 at 0. An
		// input longer than 30 throws ArrayIndexOutOfBoundsException.
		this.rightWords = new short[30];
		this.errorWords = new short[30];
		if(null != rightWords){
			for (int i = 0; i < rightWords.length; i++) {
				this.rightWords[i] = rightWords[i];
			}
		}
		if(null != errorWords){
			for (int i = 0; i < errorWords.length; i++) {
				this.errorWords[i] = errorWords[i];
			}
		}
	}

}
