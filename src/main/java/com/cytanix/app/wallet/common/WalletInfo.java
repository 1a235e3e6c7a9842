package com.cytanix.app.wallet.common;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.io.Serializable;

/**
 * The user's wallet as the wallet entry request answers it, handed from screen to screen. Tags as
 * the wallet screens use them: 5145 the change in fen, 5136 the wallet account (card) number,
 * 5156 the holder's name; the real-name fields follow them (5162 state, 5163 result, 5164 type,
 * 5165 number, 5166 dates, 5167 address, 5168 reason, 5170 status).
 */
public class WalletInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Change in fen. */
	public long money;
	public String cardNo;
	public String name;
	/** Real name: submitted (1) or not, and its audit result (0 waiting). */
	public int certState;
	public int certResult;
	public String certType;
	public String certNo;
	public String certDate;
	public String address;
	public String failReason;
	public int status;

	public static WalletInfo fromMap(CytanixMap data) {
		WalletInfo info = new WalletInfo();
		info.money = data.getLong(5145);
		info.cardNo = data.getString(5136);
		info.name = data.getString(5156);
		info.certState = (int) data.getLong(5162);
		info.certResult = (int) data.getLong(5163);
		info.certType = data.getString(5164);
		info.certNo = data.getString(5165);
		info.certDate = data.getString(5166);
		info.address = data.getString(5167);
		info.failReason = data.getString(5168);
		info.status = (int) data.getLong(5170);
		return info;
	}
}
