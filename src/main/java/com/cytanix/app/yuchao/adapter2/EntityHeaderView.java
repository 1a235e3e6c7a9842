/*
 * Builds the header view for one entity. The header is inflated from local data when a paper code
 * is already stored. Otherwise EntityHeaderLoader fetches the data and calls back into
 * inflateContent. After inflating, EntityInfoTask checks the paper code against the server and
 * calls showContent again if it changed. yuyouLoader is created in createView and used by
 * showContent, so createView must run first, and release frees it.
 */
package com.cytanix.app.yuchao.adapter2;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.data.EntityPaperQuery;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.yuyou.YuyouViewLoader;

public final class EntityHeaderView {
	
	private YuyouViewLoader yuyouLoader;
	
	boolean loadRequested = false;
	
	/**
	 * Returns false only when no positive paper code is stored locally. It returns true even when
	 * headTxt is null and nothing is inflated, so the caller starts no fetch in that case.
	 */
	final boolean inflateContent(ViewStub headTxt, BaseActivity activity, long entityCode, View view) {
		long paperCode = EntityPaperQuery.getPaperCode(activity.application, entityCode);
		if (paperCode > 0) {
			if (headTxt != null) {
				// A ViewStub can be inflated only once, so a second call on the same stub would
				// throw. Its content is then looked up through the parent view.
				headTxt.inflate();
				LinearLayout inflated_content = (LinearLayout) view.findViewById(R.id.inflated_content);
				ImageView iv_head = (ImageView) inflated_content.findViewById(R.id.iv_head);
				TextView tv_entity_name = (TextView) inflated_content.findViewById(R.id.tv_entity_name);
				showContent(activity, inflated_content, view, iv_head, tv_entity_name, entityCode, paperCode);
				// Shows the locally stored paper code first, then starts a refresh. EntityInfoTask
				// receives paperCode as its entityCode and entityCode as its sourceId.
				activity.startNet(0, new EntityInfoTask(this, activity, paperCode, inflated_content, view, iv_head, tv_entity_name, entityCode));
			}
			return true;
		} else {
			return false;
		}
	}
	
	final boolean showContent(BaseActivity activity, LinearLayout inflated_content, View view, ImageView iv_head, TextView tv_entity_name, long entityCode, long paperCode) {
		if (paperCode <= 0) {
			inflated_content.setVisibility(View.GONE);
			return false;
		}
		// LayoutHideCallback hides the whole inflated block when the loader reports its result
		// code.
		yuyouLoader.loadTextAndImageByPair(tv_entity_name, iv_head, paperCode, entityCode, new LayoutHideCallback(this, inflated_content));
		view.setOnClickListener(new EntityInfoClickListener(this, activity, paperCode, entityCode, tv_entity_name));
		return true;
	}
    	
	public final View createView(BaseActivity activity, long entityCode) {
		// Must be set before inflateContent runs below, because showContent calls it.
		yuyouLoader = new YuyouViewLoader(activity.application);
		View view = activity.getLayoutInflater().inflate(R.layout.yubao_item_headview, null);
		ViewStub headTxt = (ViewStub) view.findViewById(R.id.vs_content);
		// loadRequested blocks a second fetch while one is pending. The fetch's result clears it.
		if (!loadRequested) {
			if (!inflateContent(headTxt, activity, entityCode, view)) {
				loadRequested = true;
				activity.startNet(0, new EntityHeaderLoader(this, activity, entityCode, headTxt, view));
			}
		}
		return view;
	}
	
	public final void release() {
		if (yuyouLoader != null) {
			yuyouLoader.release();
		}
	}
	
}
