/*
 * Sets a student's name on a group. The new name field is written first, the stored class, number
 * and field 3 are copied from the saved TLV record, and the record is uploaded along with a group
 * name made from the new name and class.
 */
package com.cytanix.app.yuyou;

import android.content.Context;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.widget.utils.NetCallback;
import com.cytanix.util.yuyou.StringHelper;

/**
 * 设置学生姓名的接管（同时更新群名称）
 *
 */
final class StudentNameCallback implements NetCallback
{
	final EditClearActivity activity;
	final long code;
	
	StudentNameCallback(EditClearActivity activity, long code){
		this.activity = activity;
		this.code = code;
	}
	
	@Override
	public Object request() {
		// Null means no stored record, so only the name field goes out and the class counts as
		// blank.
		byte[] groupFishArray = QuanGroupDao.getGroupFishArray((Context) activity.application, code);
		TlvCodec tlvCodec = new TlvCodec();
		tlvCodec.reset();
		// 字段 320 为姓名，99 为班级，330 为学号
		tlvCodec.writeStringField((short) 320, activity.text);
		String oldClassName = "";
		if(groupFishArray != null){
			TlvCodec decode = new TlvCodec();
			decode.setInput(groupFishArray, 0, groupFishArray.length);
			if(decode.seekField((short) 99)){
				oldClassName = decode.readString();
				tlvCodec.writeStringField((short) 99, oldClassName);
			}
			if(decode.seekField((short) 330)){
				tlvCodec.writeStringField((short) 330, decode.readString());
			}
			if(decode.seekField((short) 3)){
				tlvCodec.writeStringField((short) 3, decode.readString());
			}
		}
		// Only the bufLen bytes actually written are copied out of buffer.
		byte[] fishArray = new byte[tlvCodec.bufLen];
		System.arraycopy(tlvCodec.buffer, 0, fishArray, 0, fishArray.length);

		String groupName;
		// Example: name "李四" with class "二班" gives "李四（二班）"; with a blank or missing class it
		// gives "李四的群".
		if(StringHelper.isBlank(oldClassName)){
			groupName = "的群";
		}else{
			groupName = "（" + oldClassName + "）";
		}
		return new RoomSyncer(activity.application).setRoomIconAndName(code, fishArray, activity.text + groupName);
	}
	
	@Override
	public void onResult(int result, Object object) {
		activity.busy = false;
		//返回为0代表正常执行,然后在判断返回值的情况
		if(result == 0){
			// Success finishes without a result Intent; any other outcome toasts failure and stays
			// open.
			if((Integer) object == 0){
				activity.toastNow("设置学生姓名成功");
				activity.finish();
				return;
			}
		}
		//返回不为0,设置失败
		activity.toastNow("设置学生姓名失败");
	}
	
}
