/*
 * Network task that adds layers to a tower. request() calls chooseReward with a cost of 100 per
 * layer when cursor is 0, and resetTower otherwise. On status 0, onResult() raises the cached
 * layer count and, for cursor 0, the fish total.
 */
package com.cytanix.app.tower.build;

import com.cytanix.app.tower.data.TowerApi;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.NetCallback;

final class TowerAddLayerTask implements NetCallback {

	final TowerMessageActivity activity;
	final int layers;
	
	TowerAddLayerTask(TowerMessageActivity activity, int layers) {
		this.activity = activity;
		this.layers = layers;
	}
	
	@Override
	public Object request() {
		if(activity.towerInfo.cursor == 0) {
			// Layers above 127 wrap when narrowed to byte. Three layers send (byte) 3 with 300 as
			// the cost.
			return new TowerApi(activity.application).chooseReward(activity.towerInfo.timeStamp, (byte) layers, 100 * layers);
		} else {
			return new TowerApi(activity.application).resetTower(activity.towerInfo.timeStamp, (byte) layers, 0);
		}
	}

	@Override
	public void onResult(int resolveCode, Object resultObj) {
		if(resolveCode == 0) {
			int statusCode = (Integer) resultObj;
			if(statusCode != 0) {
				StatusMessages.getStatusText(activity.application, statusCode, 0);
			} else {
				activity.needRefresh = true;
				activity.toast("加层成功");
				activity.towerInfo.flagByteA += layers;
				activity.layerNumText.setText((int) activity.towerInfo.flagByteA + "");
				if(activity.towerInfo.cursor == 0) {
					// This mirrors the 100 * layers cost sent in request(), so 3 layers add 300 to
					// versionCode.
					activity.towerInfo.versionCode += (100 * layers);
					activity.fishText.setText(activity.towerInfo.versionCode + "");
				}
			}
		}
	}

}
