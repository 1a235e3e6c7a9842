/*
 * Search fragment whose keyword comes from StringHelper.buildTicketQuery(); tapping a result
 * returns that item's id to the hosting activity under "code" with result code 805 and closes the
 * activity.
 */
package com.cytanix.app.yuyou.list;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.select.SearchFriendFragment;

public final class FriendCloudSearchFragment extends SearchFriendFragment{
	final FriendCloudListActivity activity;

	public FriendCloudSearchFragment(){
		this.activity = null;
	}

	FriendCloudSearchFragment(FriendCloudListActivity activity){
		this.activity = activity;
	}
	
    @Override
    protected final String getKeyword() {
        return StringHelper.buildTicketQuery();
    }
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("code", getItemIdAt(position));
        
        activity.setResult(805, intent);
        activity.finish();
    }
}
