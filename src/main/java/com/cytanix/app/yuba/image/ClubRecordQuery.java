/*
 * Reads one club's stored records from the content provider into a caller-supplied list of Pod
 * items, either unsorted or grouped by ticket flag or ticket class. In the grouped forms, the
 * first item of each run of equal values gets a group label in its letter field, and later items
 * leave it unset. Each method appends to the list, swallows any exception while keeping the rows
 * added so far, and closes the cursor in finally.
 */
package com.cytanix.app.yuba.image;

import android.database.Cursor;

import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.struct.protocol.Pod;

import java.util.ArrayList;

public final class ClubRecordQuery {

	private CytanixActivity activity;
	private long clubCode;
	
	public ClubRecordQuery(CytanixActivity activity, long clubCode) {
		this.activity = activity;
		this.clubCode = clubCode;
	}
	
	public final void loadRecords(ArrayList<Pod> list) {
		Cursor cursor = null;
		try {
			// Matches by club code only; with no sort order, the provider's default order applies.
			String selection = "lClubCode=" + clubCode;
			cursor = activity.application.getContentResolver().query(QuanChats.RecordGroup.CONTENT_URI, null, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					Pod item = new Pod();
					item.code = cursor.getLong(cursor.getColumnIndex("lCode"));
					item.clubCode = cursor.getLong(cursor.getColumnIndex("lClubCode"));
					item.ownerCode = 0;
					list.add(item);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			String s = "Exception:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}
	
	public final void loadRecordsByTicket(ArrayList<Pod> list) {
		Cursor cursor = null;
		try {
			String selection = "lClubCode=" + clubCode;
			// Descending flag, so with flags 0 and 1 the flag-1 group comes first.
			String sort = "bTicketFlag desc";
			cursor = activity.application.getContentResolver().query(QuanChats.RecordGroup.CONTENT_URI, null, selection, null, sort);
			if (cursor != null && cursor.moveToFirst()) {
				// With -1 as the start value, the first row starts a group unless its flag is -1;
				// e.g. flags 1,1,0 label only the first and third items.
				short lastTicketFlag = -1;
				String ticketLabel = "";
				do {
					Pod item = new Pod();
					item.code = cursor.getLong(cursor.getColumnIndex("lCode"));
					item.clubCode = cursor.getLong(cursor.getColumnIndex("lClubCode"));
					item.ticketClass = cursor.getShort(cursor.getColumnIndex("sTicketClass"));
					item.ticketFlag = (byte) cursor.getShort(cursor.getColumnIndex("bTicketFlag"));
					// only the first item of each group carries the group label
					if (lastTicketFlag != item.ticketFlag) {
						// A new flag other than 0 or 1 keeps the previous label, or empty text if
						// it is the first group.
						switch (item.ticketFlag) {
						case 0:
							ticketLabel = "未购买门票的聊天室";
							break;
						case 1:
							ticketLabel = "已购买门票的聊天室";
							break;
						}
						lastTicketFlag = item.ticketFlag;
						item.letter = ticketLabel;
					}
					list.add(item);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			String s = "Exception:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}
	
	public final void loadRecordsByClass(ArrayList<Pod> list) {
		Cursor cursor = null;
		try {
			String selection = "lClubCode=" + clubCode;
			// Ascending class, so classes 1, 2, 4 and 8 group in that order.
			String sort = "sTicketClass asc";
			cursor = activity.application.getContentResolver().query(QuanChats.RecordGroup.CONTENT_URI, null, selection, null, sort);
			if (cursor != null && cursor.moveToFirst()) {
				// Starting at 0 means class-0 rows at the head get no label; e.g. classes 0,1,1,2
				// label only the second and fourth items.
				short lastTicketClass = 0;
				String ticketLabel = "";
				do {
					Pod item = new Pod();
					item.code = cursor.getLong(cursor.getColumnIndex("lCode"));
					item.clubCode = cursor.getLong(cursor.getColumnIndex("lClubCode"));
					item.ticketClass = cursor.getShort(cursor.getColumnIndex("sTicketClass"));
					item.ticketFlag = (byte) cursor.getShort(cursor.getColumnIndex("bTicketFlag"));
					// only the first item of each group carries the group label
					if (lastTicketClass != item.ticketClass) {
						// Classes 1, 2, 4 and 8 map to the A to D labels; any other new class
						// reuses the previous label or empty text.
						switch (item.ticketClass) {
						case 1:
							ticketLabel = "A类门票的聊天室";
							break;
						case 2:
							ticketLabel = "B类门票的聊天室";
							break;
						case 4:
							ticketLabel = "C类门票的聊天室";
							break;
						case 8:
							ticketLabel = "D类门票的聊天室";
							break;
						}
						lastTicketClass = item.ticketClass;
						item.letter = ticketLabel;
					}
					list.add(item);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			String s = "Exception:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}

}
