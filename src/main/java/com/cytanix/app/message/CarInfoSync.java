/*
 * Sends car requests through the shared session from OperationBase; the sync call also writes each
 * returned car record into the car content provider for the logged-in account. Each public method
 * works in the same order: build the header, load it into the session, write any request fields,
 * send, then check the result. A non-zero code from the send or the check is returned as is, and
 * nothing after it runs.
 */
package com.cytanix.app.message;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.cytanix.util.broadcast.OperationBase;
import com.cytanix.util.data.CarList;
import com.cytanix.util.provider.tables.CarTable;
import com.cytanix.util.struct.car.Car;
import com.cytanix.util.struct.car.CarParser;
import com.cytanix.util.widget.utils.AppCore;

/**
 * 用于获取车辆信息
 */
public final class CarInfoSync extends OperationBase {

	public CarInfoSync(AppCore app) {
		super(app);
	}

	/**
	 * 同步车辆数据
	 */
	public final int syncCarInfo() {
		// The same exchange code goes to buildRequest and loadResponse, and reply fields are read
		// only after both the send and checkResult return 0.
		byte[] data = buildRequest(134381608, session.sessionId, 0, 1);
		session.loadResponse(134381608, data);
		int iRet = session.sendRequest(false, false); 
		if (iRet == 0) {
			iRet = checkResult(session);
			if (iRet == 0) {				
				int iCount = 0;
				// The count from field 330 is stored on every car row written below; if the field
				// is absent every row gets 0.
				if (session.seekField((short) 330)) {
					iCount = session.readInt();
				}
				// 数据库
				if (session.seekField((short) 18)) {
					// Walks the repeated field 18 entries, parsing one car from each and advancing
					// with nextField until valueOffset is no longer positive. Cars with model 0
					// are not stored, but nextField still runs so the loop moves on.
					while (session.valueOffset > 0) {
						CarParser parse = new CarParser(session);
						Car car = new Car();
						parse.parseStruct(car);
						if (car.model != 0) {
							insert(context, car, iCount);
						}
						session.nextField();
					}
				}
			}
		}
		return iRet;
	}
	
	/**
	 * 设置车辆数量
	 */
	public final int setCarCount(int count) {
		// Uses the same exchange code as syncCarInfo with 1 instead of 0 as the third argument,
		// and writes field 330 instead of reading it.
		byte[] data = buildRequest(134381608, session.sessionId, 1, 1);
		session.loadResponse(134381608, data);
		session.writeIntField((short) 330, count);
		int iRet = session.sendRequest(false, false); 
		if (iRet == 0) {
			iRet = checkResult(session);
		}
		return iRet;
	}
	
	public final int transferCar(int serial, long from, long to) {
		// The from account code replaces the session id in the header, and true is passed as the
		// second sendRequest flag, unlike the other two calls.
		byte[] data = buildRequest(268697620, from, 0, 1);
		session.loadResponse(268697620, data);
		session.writeIntField((short) 35, serial);
		session.writeLongField((short) 26, to);
		int iRet = session.sendRequest(false, true); 
		if (iRet == 0) {
			iRet = checkResult(session);
		}
		return iRet;
	}
	
	/**
	 * Upserts one car row: a row matches when its account code fits and bits 20 to 31 of iIndex
	 * equal Car.getSerial(serial). A match is updated, otherwise a new row is inserted. Nothing is
	 * written while the account code is 0.
	 */
	private void insert(AppCore context, Car car, int count) {
		long userId = context.getAccountCode();

		if (userId == 0) return; // 非法
		
		ContentResolver cr = context.getContentResolver();
		ContentValues values = new ContentValues();
		String where = "lPlayerCode = " + userId + " and ((iIndex >> 20) & 4095 ) = " + Car.getSerial(car.serial);
		
		values.put("l4S", car.id);
		values.put("iIndex", car.serial);
		// The low six bits of serial give the type and bit 15 the clean flag; for serial 0x8045
		// that is iType 5 and iClean 1.
		values.put("iType", car.serial & 0x3f);
		values.put("strModel", car.plate);
		values.put("sLogo", car.model);
		values.put("iClean", car.serial >> 15 & 1);
		values.put("iCount", count);
		if (CarList.queryCount(cr, CarTable.CarInfo.CONTENT_URI, where) > 0) {
			cr.update(CarTable.CarInfo.CONTENT_URI, values, where, null);
		} else {
			// lPlayerCode is added only for inserts, since updated rows already match it through
			// the where clause; an exception from insert is caught and the row is not written.
			values.put("lPlayerCode", userId);
			try {
				cr.insert(CarTable.CarInfo.CONTENT_URI, values);
			} catch (Exception e) {}
		}
	}

}
