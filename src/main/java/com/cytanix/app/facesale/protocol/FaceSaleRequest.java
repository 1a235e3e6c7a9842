/*
 * Builds, sends and checks face-sale requests on the session inherited from OperationBase. Each
 * method builds a request with its command number, session id and operation, loads it into the
 * session and writes tagged fields. It then sends, and runs checkResult only when sending returned
 * 0. operate also copies the server timestamp and date into the caller's FaceSaleInfo on success.
 * Its int result, 0 on success, is what FaceSaleTask2 keeps in info.amount.
 */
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

	public final int operate(int faceSaleOperation, long lGroup, byte iKind, FaceSaleMessage message, FaceSaleInfo info) {
		byte[] request = null;

		request = this.buildRequest(134742036, session.sessionId, faceSaleOperation, 1);
		session.loadResponse(134742036, request);
		session.writeLongField((short) 26, lGroup);
		session.writeByteField((short) 45, iKind);
		session.writeStringField((short) 37, message.strContent);
		session.writeStringField((short) 348, message.location);
		session.writeStringField((short) 24, message.StrGoal);

		// Links below 100 go as a byte in field 12, and larger values as a long in field 4.
		// Example: 5 becomes byte field 12, while 1000 becomes long field 4.
		if (message.lLink < 100) {
			session.writeByteField((short) 12, (byte) message.lLink);
		} else {
			session.writeLongField((short) 4, message.lLink);
		}
		if (faceSaleOperation == 2 || faceSaleOperation == 3) {
			session.writeLongField((short) 52, message.lMessageCode);
		}
		// iMoney and iNum are narrowed to short, so values beyond the short range wrap.
		session.writeShortField((short) 90, (short) message.iMoney);
		session.writeShortField((short) 313, (short) message.iNum);

		int result = session.sendRequest(false, true);
		if (result == 0) {
			result = checkResult(session);
			if (result == 0) {
				// On success, field 397 becomes info.timestamp and field 35 becomes a date string.
				// A ParseException falls back to the local current time.
				if (session.seekField((short) 397)) {
					info.timestamp = session.readLong();
				}
				if (session.seekField((short) 35)) {
					int date = session.readInt();
					try {
						info.content = DateUtils.timestampToDateTime(date);
					} catch (ParseException e) {
						String err = "get msg " + e.toString();
						info.content = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
					}
				}
			}
		}
		return result;
	}

	public final int queryFaceSale(int faceSaleOperation, long p1, long p2) {
		byte[] request = null;
		// Sends p1 in field 59 and p2 in field 292. It returns the send or check result and reads
		// no response fields.
		request = this.buildRequest(524303, session.sessionId, faceSaleOperation, 1);
		session.loadResponse(524303, request);
		session.writeLongField((short) 59, p1);
		session.writeLongField((short) 292, p2);

		int result = session.sendRequest(false, true);
		if (result == 0) {
			result = checkResult(session);
		}
		return result;
	}

}
