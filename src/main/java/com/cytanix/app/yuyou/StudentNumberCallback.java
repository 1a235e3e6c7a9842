/*
 * Sets a student's number on a group by rewriting its TLV record. The new number field goes first,
 * then the stored name, class and field 3 are copied when present, and the record is uploaded
 * through setRoomIconAndName.
 */
package com.cytanix.app.yuyou;

import android.content.Context;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 设置学生学号的接管
 *
 */
final class StudentNumberCallback implements NetCallback
{
	final EditClearActivity activity;
	final long code;
	
	StudentNumberCallback(EditClearActivity activity, long code){
		this.activity = activity;
		this.code = code;
	}
	
	@Override
	public Object request() {
		// With no stored record, only the number field is sent.
		byte[] groupFishArray = QuanGroupDao.getGroupFishArray((Context) activity.application, code);
		TlvCodec tlvCodec = new TlvCodec();
		tlvCodec.reset();
		// 字段 320 为姓名，99 为班级，330 为学号
		tlvCodec.writeStringField((short) 330, activity.text);
		if(groupFishArray != null){
			TlvCodec decode = new TlvCodec();
			decode.setInput(groupFishArray, 0, groupFishArray.length);
			if(decode.seekField((short) 320)){
				tlvCodec.writeStringField((short) 320, decode.readString());
			}
			if(decode.seekField((short) 99)){
				tlvCodec.writeStringField((short) 99, decode.readString());
			}
			if(decode.seekField((short) 3)){
				tlvCodec.writeStringField((short) 3, decode.readString());
			}
		}
		// Trimmed to the bufLen bytes written, since buffer may hold more.
		byte[] fishArray = new byte[tlvCodec.bufLen];
		System.arraycopy(tlvCodec.buffer, 0, fishArray, 0, fishArray.length);
		// null is passed as the name; unlike the name and class callbacks, no group name is
		// composed.
		return new RoomSyncer(activity.application).setRoomIconAndName(code, fishArray, null);
	}
	
	@Override
	public void onResult(int result, Object object) {
		activity.busy = false;
		//返回为0代表正常执行,然后在判断返回值的情况
		if(result == 0){
			// Only a 0 status counts as success; there is no special-status case here.
			if((Integer) object == 0){
				activity.toastNow("设置学生学号成功");
				activity.finish();
				return;
			}
		}
		//返回不为0,设置失败
		activity.toastNow("设置学生学号失败");
	}
	
}
