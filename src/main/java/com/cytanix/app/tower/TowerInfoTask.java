/*
 * Refreshes one tower page. request() passes the fragment's item and towerInfo to refreshRoom.
 * onResult ends the pull-to-refresh, then on status 0 rebuilds the page from item: header texts
 * and tower layers when bit 7 or bit 2 of flagByteD is set, then the create or join button from
 * ownership checks. Any other status goes to StatusMessages. The cast to TowerActivity means the
 * fragment must sit in a TowerActivity.
 */
package com.cytanix.app.tower;

import android.text.Html;
import android.view.View;

import com.cytanix.app.tower.data.TowerApi;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.struct.profile.Profile;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.NetCallback;

final class TowerInfoTask implements NetCallback {

	final TowerViewFragment fragment;
	
	TowerInfoTask(TowerViewFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public Object request() {
		TowerApi towerApi = new TowerApi(fragment.activity11.application);
		
		return towerApi.refreshRoom(fragment.item, fragment.towerInfo);
	}
	
	@Override
	public void onResult(int caller, Object result) {
		if (caller == 0) 
		{
			// The refresh is ended first, so the spinner stops on every status, not only on
			// success.
			fragment.activity11.finishPullRefresh();
			
			// Unlike the other tasks, this unboxes the result directly, so it must be a non-null
			// Integer.
			int status = (Integer) result;
			
			if (status == 0) 
			{
				// towerLayout is cleared before anything is rebuilt, even when the details area is
				// hidden, so layer views from an earlier refresh are not left in it.
				fragment.towerLayout.removeAllViews();
				
				// Bit 7 or bit 2 of flagByteD shows the details area. With neither bit set, only
				// the message layout is hidden.
				if (Profile.hasBit7(fragment.item.flagByteD) || Profile.hasBit2(fragment.item.flagByteD)) 
				{
					fragment.messageLayout.setVisibility(View.VISIBLE);
					fragment.layerView.setVisibility(View.VISIBLE);
					fragment.multipleView.setVisibility(View.VISIBLE);
					
					((TowerActivity) fragment.activity).updateBuildButton(fragment.item);
					TowerViewFragment.refreshDetailButton(fragment, fragment.item);
					
					fragment.towerNameView.setText(Html.fromHtml("塔名称 <font color=\"#00a2ff\">" + fragment.item.title + "</font>"));
					
					int layerCount = TowerViewFragment.countBuiltLayers(fragment, fragment.item);
					// With bit 2 set, only the built count is shown, e.g. "3层". Otherwise the text
					// is the built count over flagByteA: 3 built and flagByteA 10 give "3/10层".
					if (Profile.hasBit2(fragment.item.flagByteD)) 
					{
						fragment.layerView.setText(layerCount+"层");
					}
					else 
					{
						fragment.layerView.setText(layerCount+ "/" +fragment.item.flagByteA+"层");
					}
					
					// When mainFlag is 100 or more, the second stat shows shortB under the "百塔次数"
					// label. Below 100, mainFlag itself is shown under "历史最高".
					if (fragment.item.mainFlag >= 100) 
					{
						fragment.buildCountHintView.setText("百塔次数");
						fragment.buildCountView.setText(""+fragment.item.shortB);
					}
					else 
					{
						fragment.buildCountHintView.setText("历史最高");
						fragment.buildCountView.setText(""+fragment.item.mainFlag);
					}
					fragment.averageView.setText(""+fragment.item.shortA);
					fragment.multipleView.setText("X"+fragment.item.flagByteB);
					fragment.fishWeightView.setText(""+fragment.item.versionCode);
					fragment.awardView.setText(""+fragment.item.pointsA);
					
					TowerViewFragment.buildTowerLayers(fragment, fragment.towerInfo, fragment.item);
				}
				else 
				{
					fragment.messageLayout.setVisibility(View.GONE);
				}
				
				// A disabled tower with bit 7 set, whose timeStamp differs from the current user
				// code, offers the "参与建塔" button.
				if (!fragment.item.enabled && Profile.hasBit7(fragment.item.flagByteD) && fragment.item.timeStamp != fragment.activity.application.getUserCode()) 
				{
					fragment.magnifierLayout.setVisibility(View.VISIBLE);
					fragment.createGameButton.setText("参与建塔");
				}
				else if (fragment.item.flagByteD == 0)
				{
					// When flagByteD is 0, the create button appears only in two cases: for cursor
					// 0, timeStamp must equal the user code; for cursor 1, the user must be the
					// creator of the group whose code is timeStamp.
					if (fragment.item.cursor == 0 && fragment.item.timeStamp == fragment.activity.application.getUserCode())
					{
						fragment.createGameButton.setText("创建鱼塔");
						fragment.magnifierLayout.setVisibility(View.VISIBLE);
					}
					else if (fragment.item.cursor == 1 && QuanGroupDao.getGroupCreator(fragment.activity11.application, fragment.item.timeStamp) == fragment.activity.application.getUserCode())
					{
						fragment.createGameButton.setText("创建鱼塔");
						fragment.magnifierLayout.setVisibility(View.VISIBLE);
					}
					else 
					{
						fragment.magnifierLayout.setVisibility(View.GONE);
					}
				}
				else
				{
					// Any other flagByteD value that reaches this branch hides the magnifier.
					fragment.magnifierLayout.setVisibility(View.GONE);
				}
				
			}
			else 
			{
				StatusMessages.getStatusText(fragment.activity11.application, status, 0);
			}
		}
		else
		{
			// For any other caller the refresh is still ended, with activity11 checked for null
			// first.
			if (fragment.activity11 != null)
			{
				fragment.activity11.finishPullRefresh();
			}
		}
	}

}
