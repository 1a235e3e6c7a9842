package com.cytanix.util.struct.ledger2;

import java.io.Serializable;

/**
 * One item of the circle feed (a Cycle row, see CycleDatabase) with the view state the lists keep on it.
 */
public class MessageStruct implements Serializable {

	private static final long serialVersionUID = 1L;

	public int amountB;
	public byte[] attachment;
	public int category;
	public long code;
	public int commentCount;
	public int commentNum;
	public int commentState;
	public String content;
	public long createTime;
	public long crowCode;
	public byte[] data;
	public String date;
	public String desc;
	public long entityCode;
	public long errorCode;
	public Object expandListener;
	public int expandState;
	public long extraCode;
	public int extraType;
	public int feedMode;
	public int firstOpt;
	public int flag;
	public int forwardMode;
	public long groupCode;
	public int hasImage;
	public int height;
	public int hideFlag;
	public int hookState;
	public long holdMessageCode;
	public long id;
	public int kind;
	public long lastAckTime;
	public int limit;
	public long localCode;
	public String location;
	public long lockMessageCode;
	public int messageClass;
	public int messageCount;
	public int messageIndex;
	public int mode;
	public int offset;
	public int oldTerminal;
	public long ownerCode;
	public int pageSize;
	public long parentCode;
	public byte[] payload;
	public int position;
	public int postType;
	public int praiseCount;
	public int rankType;
	public String recordKey;
	public int report;
	public long relatedCode;
	public int scene;
	public int scrollOffset;
	public long sendTime;
	public int session;
	public int showMore;
	public String source;
	public long sourceCode;
	public int state;
	public int status;
	public int strangerFlag;
	public int style;
	public int sub;
	public long subCode;
	public int subType;
	public int submitFlag;
	public long tagCode;
	public String text;
	public long timeMillis;
	public long timestamp;
	public String title;
	public byte[] tlvData;
	public int touchMode;
	public int touchType;
	public int type;
	public long updateTime;
	public int updated;
	public String url;
	public long userCode;
	public int value;
	public int[] values;
	public int variant;
	public int version;
	public int weight;
	public int width;
}
