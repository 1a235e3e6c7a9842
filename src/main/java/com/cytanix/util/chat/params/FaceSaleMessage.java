package com.cytanix.util.chat.params;

import com.cytanix.util.struct.fishorder.FishNotice;

/**
 * 鱼信里的鱼类、打牌、捕鱼、赠送等富消息。
 */
public class FaceSaleMessage extends ChatMessage {
	private static final long serialVersionUID = 1003L;

	public byte bAction;
	public byte bEntityType;
	public byte bFinal;
	public int bRemaining;
	public byte bStart;
	public byte bTable;
	public byte[] cards;
	public byte[] results;
	public byte[] totals;
	public long curtime;
	public String faceTitle = "";
	public int iMessageShare;
	public int iMoney;
	public int iNum;
	public int iPoolParam;
	public int iTime;
	public int iType;
	public int iWeight;
	public boolean isFromResultBoard;
	public boolean isGetMessageCode;
	public boolean isShowCard;
	public long lLink;
	public long lPlayer1;
	public long lPlayer2;
	public long lPlayer3;
	public long lPlayer4;
	public long lRobCode;
	public long linkMessgeCode;
	public String linkName = "";
	public String location = "";
	public long logoCode;
	public int p1;
	public int param;
	public String player1Name = "";
	public String player2Name = "";
	public String player3Name = "";
	public String player4Name = "";
	public long[] players;
	public long preMessage;
	public String robName = "";
	public short sAddr;
	public short sDesc;
	public long scale;
	public String senderName = "";
	public byte[] status;
	public String StrAddr = "";
	public String StrGoal = "";
	public String strDesc = "";
	public String strEntityName = "";
	public String strError = "";
	public String strNewsUrl = "";
	public String strProductUrl = "";
	public String strRecruitmentUrl = "";
	public String strSalesUrl = "";
	public String strThumb = "";
	public long surplusFish;
	public long uncollectedFish;

	public FaceSaleMessage() {
	}

	public FaceSaleMessage(ChatMessage copy) {
		super(copy);
	}

	/**
	 * Fills the message as a board notice: fishGroup becomes the message type, the notice kind the
	 * action, its quantity the count and its time the link code; received marks a message from
	 * the server, which is not an own message.
	 */
	public void setFacespotBoard(FishNotice notice, int fishGroup, boolean received) {
		sType = (short) fishGroup;
		bAction = notice.typeA;
		iNum = notice.quantity;
		lLink = notice.time;
		if (notice.textA != null) {
			description = notice.textA;
		}
		if (received) {
			isSend = 0;
		}
	}
}
