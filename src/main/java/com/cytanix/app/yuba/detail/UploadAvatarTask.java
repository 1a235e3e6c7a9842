/*
 * Uploads new avatar bytes as the club icon. On success it shows those same bytes in the
 * activity's head view, and otherwise it shows a failure toast.
 */
package com.cytanix.app.yuba.detail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cytanix.app.yuba.msg.ClubSync;
import com.cytanix.util.widget.utils.NetCallback;

final class UploadAvatarTask implements NetCallback {

    final YubaMasterDetailActivity activity;
    final byte[] avatarBytes;

    UploadAvatarTask(YubaMasterDetailActivity activity, byte[] avatarBytes) {
        this.activity = activity;
        this.avatarBytes = avatarBytes;
    }

    @Override
    public Object request() {
        return new ClubSync(activity.application).setClubIcon(activity.application.getClubCode(), avatarBytes);
    }

    @Override
    public void onResult(int what, Object result) {
        if (what == 0 && ((Integer) result).intValue() == 0) {
            activity.toastNow("头像设置成功");
            // The image shown comes from the uploaded bytes, not from a server fetch. If decoding
            // returns null, the success toast still appears but the head image is left unchanged.
            Bitmap bitmap = BitmapFactory.decodeByteArray(avatarBytes, 0, avatarBytes.length);
            if (bitmap != null) {
                activity.headView.setImageBitmap(bitmap);
            }
        } else {
            activity.toastNow("头像设置失败");
        }
    }

}
