/*
 * Fetches the firework model list from the server and stores it locally. One request is built and
 * sent through the inherited session. Rows are written only when both the send and checkResult
 * return 0: each entry under reply field 18 is decoded into a Message2 and mapped to code
 * (sequence), name (title) and path (sender). All rows go to the Firework model table in one batch
 * insert. The method returns the first nonzero code from sending or checking, or 0.
 */
package com.cytanix.app.message;

import android.content.ContentValues;

import com.cytanix.common.entity.BitFields;
import com.cytanix.util.data.BulkInserter;
import com.cytanix.util.provider.tables.Firework;
import com.cytanix.util.struct.message2.Message2;
import com.cytanix.util.struct.message2.PackageDecoder;
import com.cytanix.util.widget.utils.AppCore;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步弹球模型列表并保存到数据库
 */

public final class FireworkSync extends CytanixRequest {

	public FireworkSync(AppCore app) {
		super(app);
	}

	public final int syncFireworkModels() {
		int iRet;

		// The index is the low six bits of the session id, so a session id of 70 gives 70 & 63 =
		// 6.
		byte[] bytes = buildRequest(557113, BitFields.withIndex(8960L, (int) (session.sessionId & 0x3fL)), 0, 1);

		session.loadResponse(557113, bytes);
		iRet = session.sendRequest(false, false);

		if (iRet == 0) {
			iRet = checkResult(session);

			if (iRet == 0) {

				ContentValues values;
				List<ContentValues> lcvs = new ArrayList<ContentValues>();
				List<Message2> fireworkModels = new ArrayList<Message2>();

				if (session.seekField((short) 18)) {
					// Each entry of field 18 is decoded in turn. nextField moves to the next entry
					// until valueOffset reaches 0.
					while (session.valueOffset > 0) {
						PackageDecoder messageParser = new PackageDecoder(context, session);
						Message2 m = new Message2();
						messageParser.decodeInto(m);

						values = new ContentValues();
						values.put("nCode", Integer.valueOf(m.sequence));
						values.put("strNAME", m.title);
						values.put("strPath", m.sender);

						lcvs.add(values);
						fireworkModels.add(m);
						session.nextField();
					}
				}

				// A reply with no field-18 entries inserts nothing.
				if (!lcvs.isEmpty()) {
					BulkInserter.insertBatches(context, Firework.FireworkModel.CONTENT_URI, lcvs);
				}
			}
		}

		return iRet;
	}

}
