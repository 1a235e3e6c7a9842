/*
 * Fetches the shop profile for the detail activity's entity code and applies the outcome.
 * request() builds an EntityRequest and passes it to syncEntityProfile, keeping it in a field
 * because onResult reads it back as the new shopInfo. onResult turns the returned status into a
 * toast and rebinds the header image and shop info on status 0. Every branch clears the activity's
 * loading flag and, when a refresh view was given, ends the pull refresh.
 */
package com.cytanix.app.yuzhuang;

import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;
import com.cytanix.util.broadcast.EntitySync;
import com.cytanix.util.struct.entity.EntityRequest;
import com.cytanix.util.widget.utils.NetCallback;

final class RefreshLoader implements NetCallback {

	final YuzhuangDetailActivity activity;
	final PullToRefreshBase refreshView;
	
	private EntityRequest request;
	
	RefreshLoader (YuzhuangDetailActivity activity, PullToRefreshBase refreshView) {
		this.activity = activity;
		this.refreshView = refreshView;
	}
	
	@Override
	public final Object request() {
		request = new EntityRequest(this.activity.entityCode);
		return new EntitySync(this.activity.application).syncEntityProfile(request);
	}

	@Override
	public final void onResult(int what, Object result) {
		if(what == 0){
			// When what is 0, the result must be an Integer status, or this cast throws.
			int state = (Integer) result;
			
			if (state == 0) {
				// The success toast appears only for a pull refresh; a load without a refresh view
				// updates silently.
				if(refreshView != null){
					activity.toastNow("刷新成功");
					refreshView.onRefreshComplete();
				}
				if(state == 0){
					// The request object that was passed to syncEntityProfile becomes shopInfo
					// before the image and fields are rebound.
					activity.shopInfo = request;
					activity.loadHeadImage();
					activity.bindShopInfo();
				}
				activity.loading = false;
			}
			else if (state == 62 || state == 2054) {
				activity.toastNow("该商户已下架");
				activity.loading = false;
				if(refreshView != null){
					refreshView.onRefreshComplete();
				}
			}
			else if (state == 1029) {
				activity.toastNow("该商户已不存在");
				activity.loading = false;
				if(refreshView != null){
					refreshView.onRefreshComplete();
				}
			}
			else {
				activity.toastNow("获取商户资料失败");
				activity.loading = false;
				if(refreshView != null){
					refreshView.onRefreshComplete();
				}
			}
		}else{
			activity.toastNow("获取商户资料失败");
			activity.loading = false;
			if(refreshView != null){
				refreshView.onRefreshComplete();
			}
		}
	}

}
