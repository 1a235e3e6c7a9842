package com.cytanix.util.struct.message4;

/**
 * A paper article carried in a chat message: the header MessageParser reads, the texts of tags
 * 307 (title), 37 (content) and 24 (description) with the picture of tag 22, and the
 * columns PaperRecordDao stores.
 */
public final class FishReport {
	public long lMessageCode;
	public long firstCode;
	public long secondCode;
	public int word1Low;
	public int word1Type;
	public int word1FlagA;
	public int word1FlagB;
	public int word1High;
	public int word2Low;
	public int word2Type;
	public int word2High;
	public long tag103Value;

	public String title;
	public String content;
	public String description;
	public byte[] imageData;
	public String option;
	public String theme;
	public String substance;
	public String summary;
	public int count;
	public int state;
	public int readState;
	public long reserve;
	public String reserve2;

	public long lPrevCode;
	public long lPaperCode;
	public int iMessageInx;
	public int iMessageCast;
	public int iMessageDate;
	public int iMessageHead;
	public int iPaperStyle;
	public int iPrevIndex;
	public int iReserved;
	public int iPaperType;
	public String strPaperTitle;
	public String strPaperDesc;
	public String strPaperUrl;
	public int iPaperIndex;
	public int iPaperTrans;
	public long lPaperGiftCode;
	public long lCoverMessageCode;
}
