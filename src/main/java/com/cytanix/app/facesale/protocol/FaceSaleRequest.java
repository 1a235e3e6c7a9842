package com.cytanix.app.facesale.protocol;

import com.cytanix.app.facesale.FaceSaleInfo;
import com.cytanix.util.broadcast.OperationBase;
import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class FaceSaleRequest extends OperationBase {

	public FaceSaleRequest(AppCore appCore) {
		super(appCore);
	}

	/**
	 * Sends one face-sale command and fills info from the reply. Returns 0 on success, otherwise
	 * the send or checkResult code; info is only filled on 0.
	 */
	public final int operate(int faceSaleOperation, long lGroup, byte iKind, FaceSaleMessage message, FaceSaleInfo info) {
		byte[] request = null;

		request = this.buildRequest(134742036, session.userId, faceSaleOperation, 1);
		session.setHeader(134742036, request);
		session.putLong((short) 26, lGroup);
		session.putByte((short) 45, iKind);
		session.putString((short) 37, message.strContent);
		session.putString((short) 348, message.location);
		session.putString((short) 24, message.StrGoal);

		// Link values below 100 go as a single byte under tag 12, larger ones as a long under tag
		// 4, so exactly one of the two tags is written.
		if (message.lLink < 100) {
			session.putByte((short) 12, (byte) message.lLink);
		} else {
			session.putLong((short) 4, message.lLink);
		}
		// Only operations 2 and 3 carry lMessageCode.
		if (faceSaleOperation == 2 || faceSaleOperation == 3) {
			session.putLong((short) 52, message.lMessageCode);
		}
		// Both values are narrowed to short, so anything above 32767 wraps; 40000 is sent as
		// -25536.
		session.putShort((short) 90, (short) message.iMoney);
		session.putShort((short) 313, (short) message.iNum);

		int result = session.send(false, true);
		if (result == 0) {
			result = checkResult(session);
			if (result == 0) {
				// Both reply fields are optional; a missing one leaves that info field at its
				// default.
				if (session.hasField((short) 397)) {
					info.timestamp = session.readLong();
				}
				if (session.hasField((short) 35)) {
					int date = session.readInt();
					try {
						info.content = DateUtils.formatDate(date);
					} catch (ParseException e) {
						String err = "get msg " + e.toString();
						info.content = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
					}
				}
			}
		}
		return result;
	}

	/**
	 * Sends the query with p1 and p2 and only reports the result code; no reply fields are read.
	 */
	public final int queryFaceSale(int faceSaleOperation, long p1, long p2) {
		byte[] request = null;
		request = this.buildRequest(524303, session.userId, 4, 1);
		session.setHeader(524303, request);
		session.putLong((short) 59, p1);
		session.putLong((short) 292, p2);

		int result = session.send(false, true);
		if (result == 0) {
			result = checkResult(session);
		}
		return result;
	}

}
