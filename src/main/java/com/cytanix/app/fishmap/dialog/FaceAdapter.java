/*
 * Feeds the face grid from FaceDialog.faces and reuses row views through an ItemHolder stored as
 * the view tag. Each bind loads the icon synchronously and caches it by position. A missing name
 * is fetched on the dialog's executor by FaceNameLoader, which checks the label's tag to tell
 * whether the row still shows the same face.
 */
package com.cytanix.app.fishmap.dialog;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.fishmap.FishMapHelper;
import com.cytanix.util.chat.face.FaceItem;

final class FaceAdapter extends BaseAdapter {
	
	private final FaceDialog owner;
	
	FaceAdapter(FaceDialog dialog) {
		this.owner = dialog;
	}
	
	@Override
	public int getCount() {
		return owner.faces.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.faces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ItemHolder holder;
		if (view == null) {
			view = View.inflate(owner.activity, R.layout.fishmap_face_item, null);
			holder = new ItemHolder(this);
			holder.icon = (ImageView) view.findViewById(R.id.iv_head);
			holder.label = (TextView) view.findViewById(R.id.tv_name);
			view.setTag(holder);
		} else {
			holder = (ItemHolder) view.getTag();
		}
		
		FaceItem face = owner.faces.get(position);
		Drawable icon = FishMapHelper.loadFaceDrawable(owner.activity.application, face.flashSub);
		// When no drawable is found, the image view keeps whatever it already shows.
		if (icon != null) {
			owner.faceIconCache.put(position, icon);
			holder.icon.setImageDrawable(icon);
		}
		TextView nameView = holder.label;
		// The key is flashType, a plus sign and flashSub, for example "14+13". A recycled row gets
		// a new key, so a late name for its old face is not posted to it.
		nameView.setTag(face.flashType+"+"+face.flashSub);
		if (!TextUtils.isEmpty(face.text)) {
			nameView.setText(face.text);
		} else {
			owner.executor.submit(new FaceNameLoader(owner, face, nameView));
		}
		
		return view;
	}
	
}
