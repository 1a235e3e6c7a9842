/*
 * Fetches one entity's profile in the background, then updates an avatar. doInBackground syncs the
 * profile through EntitySync, and onPostExecute, on the main thread, decodes the stored image into
 * the ImageView.
 */
package com.cytanix.app.facekeep.customer;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.cytanix.app.R;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.util.broadcast.EntitySync;
import com.cytanix.util.struct.entity.EntityRequest;

final class AvatarLoadTask extends AsyncTask {

	private ImageView avatar;
	private long userCode;
	
	final CustomerLayout owner;
	
	public AvatarLoadTask(CustomerLayout owner, ImageView imageView, long entityCode) {
		this.owner = owner;
		avatar = imageView;
		userCode = entityCode;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		EntityRequest request = new EntityRequest(userCode);
		return new EntitySync(owner.callback.getAppCore()).syncEntityProfile(request);
	}

	@Override
	protected final void onPostExecute(Object o) {
		// A result of 0 counts as success; any other code leaves the avatar as it was. On success,
		// a missing or undecodable file falls back to the default head.
		Integer res = (Integer) o;
		super.onPostExecute(res);
		
		if (res == 0) {
			Bitmap bmp = BitmapUtils.decodeFile(AppStorage.getEntityPath(owner.callback.getAppCore(), userCode, 0));
			if (bmp == null) {
				avatar.setImageResource(R.drawable.ic_head_default);
			} else {
				avatar.setImageBitmap(bmp);
			}
		}
	}
}
