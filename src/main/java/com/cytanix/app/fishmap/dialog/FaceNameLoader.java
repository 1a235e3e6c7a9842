/*
 * Runs on FaceDialog's executor to fill in a face's text. It reads a stored name first; if there
 * is none, it calls FishOperation.saveFishName with a Product keyed by type and sub and takes
 * nameA, or an empty string. The label is updated on the handler's thread only if its tag still
 * names this face.
 */
package com.cytanix.app.fishmap.dialog;

import android.text.TextUtils;
import android.widget.TextView;

import com.cytanix.app.message.FishOperation;
import com.cytanix.util.chat.face.FaceItem;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.struct.report.Product;

/**
 * 获取表情name
 * */
final class FaceNameLoader implements Runnable {
	
	final FaceDialog owner;
	final FaceItem face;
	final TextView nameView;
	
	FaceNameLoader(FaceDialog dialog, FaceItem face, TextView nameView) {
		this.owner = dialog;
		this.face = face;
		this.nameView = nameView;
	}
	
	@Override
	public void run() {
		face.text = FishDataAccess.getFishName(owner.activity.application, face.flashType, face.flashSub);
		if (TextUtils.isEmpty(face.text)) {
			Product product = new Product();
			product.kindA = face.flashType;
			product.kindB = face.flashSub;
			new FishOperation(owner.activity.application).saveFishName(product);
			// An empty result leaves face.text empty, so the adapter submits a new lookup the next
			// time that row is bound.
			face.text = TextUtils.isEmpty(product.nameA) ? "" : product.nameA;
			if(((String)nameView.getTag()).equals(face.flashType+"+"+face.flashSub))
				owner.handler.post(new PostNameUpdate(FaceNameLoader.this));
		} else {
			if(((String)nameView.getTag()).equals(face.flashType+"+"+face.flashSub))
				owner.handler.post(new PostCachedNameUpdate(FaceNameLoader.this));
		}
	}

}
