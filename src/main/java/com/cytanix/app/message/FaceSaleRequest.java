/*
 * Builds request frames for one command each, sends them through the inherited session, and copies
 * tagged response fields into a shared FaceSaleMessage. Each method follows the same steps:
 * buildRequest, loadResponse, write tagged fields, then sendRequest. Only a zero send result is
 * passed to checkResult and then parsed by result code, and code 2 always yields strError from tag
 * 2. Call order matters: getFaceSaleMessage fills lMessageCode and, via readPlayersAndStatus,
 * lLink, and later requests send both. lGroup can be replaced by codes 28 or 69.
 */
package com.cytanix.app.message;

import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.account.AccountSender;
import com.cytanix.util.struct.player.ArrayReader;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * FaceSale 相关的网络请求
 */
public final class FaceSaleRequest extends CytanixRequest {
	
	/**
	 * Kept so getFaceSaleMessage can read the caller's account code.
	 */
	private AppCore activity;

    private final AccountSender connection;

	/**
	 * Clears the activity's ready flag, then loads identity and keys from the context and
	 * application. The request methods below send through session, not this connection.
	 */
	public FaceSaleRequest(AppCore context) {
		super(context);
		this.connection = new AccountSender(context);
		this.activity = context;
        // The ready flag is cleared on the caller before any request is made.
        this.activity.ready = false;
		context.isTestServer();
		connection.setTarget("register.example", 30802);
        // 初始化和网络相关的参数
		connection.sessionId = context.getAccountCode();
		connection.key = context.getKey();
		connection.sessionKey = context.getSessionSecret();
	}

	/**
	 * 读取玩家列表和状态，没有状态字段时状态全部置0
	 */
	private void readPlayersAndStatus(FaceSaleMessage result, AccountSender connection) {
		// Assumes the players array holds at least four entries; a shorter array throws on the
		// index reads.
		if (connection.seekField(Short.parseShort("7"))) {
			result.players = new ArrayReader(connection).readLongArray();
			result.lPlayer1 = result.players[0];
			result.lPlayer2 = result.players[1];
			result.lPlayer3 = result.players[2];
			result.lPlayer4 = result.players[3];
			// lLink is the first player, and later requests use it as the id in buildRequest.
			result.lLink = result.players[0];
			// Display names are looked up only for nonzero player ids, so empty seats keep their
			// previous name.
			if (result.players[0] != 0) {
				result.player1Name = getDisplayName(result.lGroup, result.players[0]);
			}
			if (result.players[1] != 0) {
				result.player2Name = getDisplayName(result.lGroup, result.players[1]);
			}
			if (result.players[2] != 0) {
				result.player3Name = getDisplayName(result.lGroup, result.players[2]);
			}
			if (result.players[3] != 0) {
				result.player4Name = getDisplayName(result.lGroup, result.players[3]);
			}
		}
		// With tag 124 absent, status becomes four zero bytes, so callers always get a non-null
		// array.
		if (connection.seekField(Short.parseShort("124"))) {
			result.status = connection.readBytes();
		} else {
			result.status = new byte[] {0,0,0,0};
		}
	}

	/**
	 * Sends lGroup under tag 26 with the session id. Tags 313, 110 and 111 are read for every
	 * result code, including errors.
	 */
	public final int queryFaceSale(FaceSaleMessage result) {
		byte[] request = buildRequest(269090824, session.sessionId, 0, 1);
		session.loadResponse(269090824, request);
		session.writeEmptyLong(Short.parseShort("26"), result.lGroup);
		// A nonzero send result is returned as is, and the result object is left untouched.
		int ret = session.sendRequest(false, false);

		if (ret == 0) {
			ret = checkResult(session);

			if (session.seekField(Short.parseShort("313"))) {
				// readUnsignedByte gives 0 to 255 here, whereas the other single-byte fields use
				// signed readByte.
				result.bRemaining = session.readUnsignedByte();
			}
			if (session.seekField(Short.parseShort("110"))) {
				result.bStart = session.readByte();
			}
			if (session.seekField(Short.parseShort("111"))) {
				result.bFinal = session.readByte();
			}

			switch (ret) {
			// Codes 28 and 69 both carry a replacement group id under tag 26.
			case 28:
			case 69:
				if (session.seekField(Short.parseShort("26"))) {
					result.lGroup = session.readLong();
				}
				break;
			case 2:
				if (session.seekField(Short.parseShort("2"))) {
					result.strError = session.readString();
				}
				break;
			}
		}
		
		return ret;
	}

	/**
	 * This is the first call in a round: it supplies lMessageCode and the player list that later
	 * requests depend on.
	 */
	public final int getFaceSaleMessage(FaceSaleMessage result) {
		byte[] request = buildRequest(134873098, session.sessionId, 0, 1);
		session.loadResponse(134873098, request);
		session.writeEmptyLong(Short.parseShort("26"), result.lGroup);
		int ret = session.sendRequest(false, false);

		if (ret == 0) {
			ret = checkResult(session);

			switch (ret) {
			case 0:
				if (session.seekField(Short.parseShort("313"))) {
					result.iTime = session.readByte();
				}
				if (session.seekField(Short.parseShort("290"))) {
					result.lMessageCode = session.readLong();
					result.isGetMessageCode = true;
					// lPlayer1 is set to the caller's own account here. readPlayersAndStatus below
					// overwrites it when tag 7 is present.
					result.lPlayer1 = activity.getAccountCode();
				}
				if (session.seekField(Short.parseShort("35"))) {
					try {
						// The date arrives as an int under tag 35. If the conversion throws
						// ParseException, the current local time is formatted instead.
						int date = session.readInt();
						result.strDate = DateUtils.timestampToDateTime(date);
					} catch (ParseException e) {
						SimpleDateFormat df = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						result.strDate = df
								.format(Calendar.getInstance().getTime());
					}
				}
				readPlayersAndStatus(result, session);
				if (session.seekField(Short.parseShort("724"))) {
					result.preMessage = session.readLong();
				}
				break;
			case 2:
				if (session.seekField(Short.parseShort("2"))) {
					result.strError = session.readString();
				}
				break;
			}
		}

		return ret;
	}

	/**
	 * Uses lLink and lMessageCode, so getFaceSaleMessage must have filled them first.
	 */
	public final int getFaceSaleCards(FaceSaleMessage result) {
		byte[] request = buildRequest(269090827, result.lLink, 0, 1);
		session.loadResponse(269090827, request);
		session.writeEmptyLong(Short.parseShort("26"), result.lGroup);
		session.writeEmptyLong(Short.parseShort("290"), result.lMessageCode);
		int ret = session.sendRequest(false, false);

		if (ret == 0) {
			ret = checkResult(session);

			switch (ret) {
			case 0:
				if (session.seekField(Short.parseShort("18"))) {
					result.cards = session.readBytes();
				}
				if (session.seekField(Short.parseShort("45"))) {
					result.bTable = session.readByte();
				}
				readPlayersAndStatus(result, session);
				if (session.seekField(Short.parseShort("60"))) {
					result.logoCode = session.readLong();
				}
				break;
			// Code 69 replaces lGroup, as in queryFaceSale.
			case 69:
				if (session.seekField(Short.parseShort("26"))) {
					result.lGroup = session.readLong();
				}
				break;
			case 2:
				if (session.seekField(Short.parseShort("2"))) {
					result.strError = session.readString();
				}
				break;
			}
		}

		return ret;
	}

	/**
	 * cards must be non-null, because its length is read while writing tag 18. bTable is sent as
	 * one byte under tag 45.
	 */
	public final int submitFaceSaleCards(FaceSaleMessage result) {
		byte[] request = buildRequest(269090828, result.lLink, 0, 1);
		session.loadResponse(269090828, request);
		session.writeEmptyLong(Short.parseShort("26"), result.lGroup);
		session.writeField(Short.parseShort("18"), result.cards, 0, result.cards.length);
		session.writeEmptyLong(Short.parseShort("290"), result.lMessageCode);
		session.writeByteField(Short.parseShort("45"), result.bTable);
		int ret = session.sendRequest(false, false);

		if (ret == 0) {
			ret = checkResult(session);

			switch (ret) {
			case 0:
				readPlayersAndStatus(result, session);
				if (session.seekField(Short.parseShort("313"))) {
					result.iTime = session.readByte();
				}
				if (session.seekField(Short.parseShort("732"))) {
					result.totals = session.readBytes();
				}
				if (session.seekField(Short.parseShort("18"))) {
					result.cards = session.readBytes();
				}
				// The presence of tag 117 picks sType: with it, sType is 365 and results are read;
				// without it, sType is 363.
				if (session.seekField(Short.parseShort("117"))) {
					result.sType = 365;
					result.results = session.readBytes();
				} else {
					result.sType = 363;
				}
				// status is first set by readPlayersAndStatus from tag 124 or to zeros. Tag 293,
				// when present, then overwrites it.
				if (session.seekField(Short.parseShort("293"))) {
					result.status = session.readBytes();
				}
				break;
			case 2:
				if (session.seekField(Short.parseShort("2"))) {
					result.strError = session.readString();
				}
				break;
			}
		}

		return ret;
	}

	/**
	 * Sends no body fields, only the session id in the header.
	 */
	public final int queryFaceSaleTime(FaceSaleMessage result) {
		byte[] request = buildRequest(269090829, session.sessionId, 0, 1);
		session.loadResponse(269090829, request);
		int ret = session.sendRequest(false, false);

		if (ret == 0) {
			ret = checkResult(session);

			switch (ret) {
			case 0:
				if (session.seekField(Short.parseShort("313"))) {
					result.iTime = session.readByte();
				}
				if (session.seekField(Short.parseShort("110"))) {
					result.bStart = session.readByte();
				}
				break;
			case 2:
				if (session.seekField(Short.parseShort("2"))) {
					result.strError = session.readString();
				}
				break;
			}
		}

		return ret;
	}

	public final int queryFaceSaleStart(FaceSaleMessage result) {
		byte[] request = buildRequest(269090830, result.lLink, 0, 1);
		session.loadResponse(269090830, request);
		session.writeEmptyLong(Short.parseShort("26"), result.lGroup);
		session.writeEmptyLong(Short.parseShort("290"), result.lMessageCode);
		int ret = session.sendRequest(false, false);

		if (ret == 0) {
			ret = checkResult(session);

			switch (ret) {
			case 0:
				readPlayersAndStatus(result, session);
				// Here bStart comes from tag 335, not tag 110 as in the other queries.
				if (session.seekField(Short.parseShort("335"))) {
					result.bStart = session.readByte();
				}
				break;
			case 2:
				if (session.seekField(Short.parseShort("2"))) {
					result.strError = session.readString();
				}
				break;
			}
		}

		return ret;
	}

	/**
	 * Same command as queryFaceSale, but built with lLink and a third buildRequest argument of 1.
	 * lMessageCode is written before lGroup.
	 */
	public final int updateFaceSaleState(FaceSaleMessage result) {
		byte[] request = buildRequest(269090824, result.lLink, 1, 1);
		session.loadResponse(269090824, request);
		session.writeEmptyLong(Short.parseShort("290"), result.lMessageCode);
		session.writeEmptyLong(Short.parseShort("26"), result.lGroup);
		int ret = session.sendRequest(false, false);

		if (ret == 0) {
			ret = checkResult(session);

			switch (ret) {
			case 0:
				if (session.seekField(Short.parseShort("7"))) {
					result.players = new ArrayReader(session).readLongArray();
					result.lPlayer1 = result.players[0];
					result.lPlayer2 = result.players[1];
					result.lPlayer3 = result.players[2];
					result.lPlayer4 = result.players[3];
					// Unlike readPlayersAndStatus, names are looked up for all four ids, including
					// zeros.
					result.player1Name = getDisplayName(result.lGroup, result.players[0]);
					result.player2Name = getDisplayName(result.lGroup, result.players[1]);
					result.player3Name = getDisplayName(result.lGroup, result.players[2]);
					result.player4Name = getDisplayName(result.lGroup, result.players[3]);
				}
				if (session.seekField(Short.parseShort("110"))) {
					result.bStart = session.readByte();
					// bStart 1 reads cards from tag 288 and sets sType 363. bStart 0 reads tags
					// 732, 18, 117 and 293 and sets sType 365. Any other value leaves sType and
					// these fields unchanged.
					if (result.bStart == 1) {
						result.sType = 363;
						if (session.seekField(Short.parseShort("124"))) {
							result.status = session.readBytes();
						}
						if (session.seekField(Short.parseShort("288"))) {
							result.cards = session.readBytes();
						}
						if (session.seekField(Short.parseShort("313"))) {
							result.iTime = session.readByte();
						}
						if (session.seekField(Short.parseShort("45"))) {
							result.bTable = session.readByte();
						}
					} else if (result.bStart == 0) {
						result.sType = 365;
						if (session.seekField(Short.parseShort("313"))) {
							result.iTime = session.readByte();
						}
						if (session.seekField(Short.parseShort("732"))) {
							result.totals = session.readBytes();
						}
						if (session.seekField(Short.parseShort("18"))) {
							result.cards = session.readBytes();
						}
						if (session.seekField(Short.parseShort("117"))) {
							result.results = session.readBytes();
						}
						if (session.seekField(Short.parseShort("293"))) {
							result.status = session.readBytes();
						}
					}
				}
				if (session.seekField(Short.parseShort("111"))) {
					result.bFinal = session.readByte();
				}

				break;
			// Code 28 carries a replacement group id under tag 26.
			case 28:
				if (session.seekField(Short.parseShort("26"))) {
					result.lGroup = session.readLong();
				}
				break;
			case 2:
				if (session.seekField(Short.parseShort("2"))) {
					result.strError = session.readString();
				}
				break;
			}
		}

		return ret;
	}
}
