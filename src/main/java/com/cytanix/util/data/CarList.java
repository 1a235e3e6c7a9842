/*
 * Reads vehicle rows through the content resolver: one method counts a player's cars and the other
 * appends every car row to a list. Both close their cursor in finally and catch exceptions, so a
 * failure yields a partial result instead of throwing.
 */
package com.cytanix.util.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.cytanix.util.provider.tables.CarTable.CarInfo;
import com.cytanix.util.struct.car.Car;

import java.util.ArrayList;

/**
 * 车辆数据访问工具类
 * 
 */
public final class CarList extends ContentQuery {
	
	/**
	 * 获取车辆数量
	 * 
	 * @param context 上下文
	 * @param cytanixCode 数据拥有者编号
	 * @return 数量
	 */
	public static int countCars(Context context, long cytanixCode) {
		Cursor cursor = null;
		int count = 0;
		try {
			ContentResolver resolver = context.getContentResolver();
			String where = "lPlayerCode = " + cytanixCode;
			cursor = resolver.query(CarInfo.CONTENT_URI, null, where, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				// Reads the iCount column of the first matching row. No row and a stored zero both
				// leave count at 0.
				count = cursor.getInt(cursor.getColumnIndex("iCount"));
			}
			if (count == 0) {
				// A zero result falls back to queryCount, inherited from ContentQuery, with the
				// same where clause.
				count = queryCount(resolver, CarInfo.CONTENT_URI, where);
			}
		} catch (Exception e) {
			// On an exception the method returns whatever count was reached before it.
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return count;
	}
	
	/**
	 * 查询车辆列表数据
	 */
	public static void loadCarList(Context context, ArrayList<Car> list) {
		if(list == null){
			list = new ArrayList<Car>();
		}
		ContentResolver resolver = context.getContentResolver();
		Cursor c = null;
		
		try {
			// There is no selection, so rows of every owner are read.
			c = resolver.query(CarInfo.CONTENT_URI, null, null, null, null);
			if(c != null && c.getCount() > 0){
				c.moveToFirst();
				do {
					Car car = new Car();
					car.id = c.getLong(c.getColumnIndex("l4S"));
					car.model = c.getShort(c.getColumnIndex("sLogo"));
					car.gearBits = c.getShort(c.getColumnIndex("iType"));
					car.plate = c.getString(c.getColumnIndex("strModel"));
					car.serial = c.getInt(c.getColumnIndex("iIndex"));
					list.add(car);
				} while (c.moveToNext());
				
			}
		} catch (Exception e) {
			// An exception mid-read keeps the cars already appended to the list.
			String log = "getAllCarList,  fail:" + e;
		}finally {
			if(c != null && !c.isClosed()){
				c.close();
			}
		}
	}



}
