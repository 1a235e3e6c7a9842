/*
 * Reads the group's row from the cursor into a new Record on the binder and decodes the student
 * fields from a TLV blob. It then passes role, member state and the kind flag to the activity
 * before calling onInfoLoaded. Column names do not match Record fields: key holds lCreateCode and
 * createTime holds lEntityCode, which the binder treats as the entity code.
 */
package com.cytanix.app.yuqun;

import android.database.Cursor;
import android.net.Uri;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.car.Block;
import com.cytanix.util.struct.car.Record;
import com.cytanix.util.struct.car.TextFields;
import com.cytanix.util.utils.DataLoadHelper;
import com.cytanix.util.widget.utils.BaseActivity;

final class YuqunInfoLoader extends DataLoadHelper {

	final YuqunDetailBinder owner;
	
	public YuqunInfoLoader(YuqunDetailBinder owner, BaseActivity activity, Uri uri, String selection, String[] selectionArgs, String sortOrder) {
		
		// selectionArgs and sortOrder are accepted, but null is passed for both.
		super(activity, uri, selection, null, null);
		this.owner = owner;
	}

	/**
	 * The search and letter hooks are empty because only the first row of the cursor is used.
	 */
	@Override
	protected final void onSearchCleared() {
	}

	@Override
	protected final void onLetterChanged(String letter) {
	}

	@Override
	protected final void onSearchStarted() {
	}

	@Override
	protected final void onCursorLoaded(Cursor c) {

		// A fresh Record is made on each load, so nothing from a previous load carries over. When
		// the cursor is null or empty, only id is set here.
		owner.info = new Record();
		owner.info.id = owner.groupCode;
		
		if (c != null && c.moveToFirst()) {
			owner.info.kind = (byte) c.getShort(c.getColumnIndex("bFlag"));
			owner.info.flag = (byte) c.getShort(c.getColumnIndex("bType"));
			owner.info.level = c.getShort(c.getColumnIndex("sAttrib"));
			owner.info.count = c.getInt(c.getColumnIndex("iToken"));
			owner.info.name = c.getString(c.getColumnIndex("strName"));// 群名
			owner.info.remark = c.getString(c.getColumnIndex("strSign"));
			owner.info.width = c.getInt(c.getColumnIndex("iNum"));
			owner.info.height = c.getInt(c.getColumnIndex("iMax"));
			owner.info.key = c.getLong(c.getColumnIndex("lCreateCode"));
			owner.info.createTime = c.getLong(c.getColumnIndex("lEntityCode"));
			owner.info.updateTime = c.getLong(c.getColumnIndex("lProductCode"));
			owner.info.mode = (byte) c.getShort(c.getColumnIndex("bIcon"));
			owner.info.size = c.getInt(c.getColumnIndex("iLimitFish"));
			
			Block detail = new Block();
			detail.version = c.getShort(c.getColumnIndex("sTagAttrib"));
			detail.kind = (byte) c.getShort(c.getColumnIndex("bR82"));
			detail.status = (byte) c.getShort(c.getColumnIndex("bFacework"));
			detail.length = c.getInt(c.getColumnIndex("sTeam"));
			detail.extra = c.getShort(c.getColumnIndex("sDepartment"));
			owner.info.block = detail;

			// Tags 320, 99, 330 and 3 fill first to fourth. A missing tag leaves that field unset,
			// and a null blob leaves extra null.
			byte[] bytes = c.getBlob(c.getColumnIndex("fishArray"));
			if (bytes != null) {
				TextFields extra = new TextFields();
				TlvCodec tlv = new TlvCodec();
				tlv.setInput(bytes, 0, bytes.length);
				if (tlv.seekField((short) 320)) {
					extra.first = tlv.readString();
				}
				if (tlv.seekField((short) 99)) {
					extra.second = tlv.readString();
				}
				if (tlv.seekField((short) 330)) {
					extra.third = tlv.readString();
				}
				if (tlv.seekField((short) 3)) {
					extra.fourth = tlv.readString();
				}
				owner.info.extra = extra;
			}
			
			// 从标志位中取出角色，并通知界面更新成员和消息状态
			owner.activity.myRole = (byte) ((owner.info.kind >> 2) & 0x03);
			owner.activity.updateMember((short) ((owner.info.block.version >> 3) & 0x03));
			owner.activity.updateMessage(owner.info.kind);
		}
		// Runs even when no row was found, with only id filled in.
		owner.onInfoLoaded(owner.info);
	}
}
