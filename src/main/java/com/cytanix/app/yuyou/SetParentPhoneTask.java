/*
 * Saves a parent phone number into a group's icon-and-name record. request() writes activity.text
 * as field 3 into a new TLV buffer. It then copies fields 320, 99 and 330 from the group's stored
 * bytes when each is present, and sends the buffer through RoomSyncer.setRoomIconAndName.
 * onResult() clears busy, then finishes on success or toasts a failure.
 */
package com.cytanix.app.yuyou;

import android.content.Context;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.widget.utils.NetCallback;

final class SetParentPhoneTask implements NetCallback {

    final EditClearActivity activity;
    final long account;

    SetParentPhoneTask(EditClearActivity activity, long account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public Object request() {
        byte[] iconAndNameByte = QuanGroupDao.getGroupFishArray((Context) activity.application, account);
        TlvCodec codec = new TlvCodec();
        // Starts from an empty buffer so field 3 is the first entry written.
        codec.reset();
        codec.writeStringField((short) 3, activity.text);
        // carry over the fields already stored for this group
        if (iconAndNameByte != null) {
            TlvCodec storedCodec = new TlvCodec();
            storedCodec.setInput(iconAndNameByte, 0, iconAndNameByte.length);
            // Each tag is looked up on its own, so a missing one is just skipped. The written
            // order is 3, 320, 99, 330.
            if (storedCodec.seekField((short) 320)) {
                codec.writeStringField((short) 320, storedCodec.readString());
            }
            if (storedCodec.seekField((short) 99)) {
                codec.writeStringField((short) 99, storedCodec.readString());
            }
            if (storedCodec.seekField((short) 330)) {
                codec.writeStringField((short) 330, storedCodec.readString());
            }

        }
        // Only the first bufLen bytes hold written data, so the payload is cut to that length.
        byte[] payload = new byte[codec.bufLen];
        System.arraycopy(codec.buffer, 0, payload, 0, payload.length);
        return new RoomSyncer(activity.application).setRoomIconAndName(account, payload, null);
    }

    @Override
    public void onResult(int what, Object result) {
        // Cleared before either branch, so the flag never stays set after a result.
        activity.busy = false;
        if (what == 0 && (Integer) result == 0) {
            activity.toastNow("设置家长手机号码成功");
            activity.finish();
        } else {
            activity.toastNow("设置家长手机号码失败");
        }

    }
}
