/*
 * Shows one user's circle posts under a header with that user's background image and icon; the
 * user is the code passed to start. onCreate sets the title, a pull-up-to-load list backed by
 * PersonAdapter and a broadcast registration for personal updates. It then requests the first page
 * through CircleShareSender. Personal-update broadcasts for this user are handed to the adapter,
 * and each pull-up asks for the next page from the adapter's last stamp. A background picked in
 * another activity is shown and uploaded in onActivityResult.
 */
package com.cytanix.app.circle.circlerank;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.BitmapUtil;
import cn.cytanix.nemo.util.broadcast.CytanixBroadCastManager;
import cn.cytanix.nemo.util.broadcast.IBroadcastCallback;
import cn.cytanix.nemo.util.broadcast.IBroadcastMethod;
import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;
import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;
import cn.cytanix.nemo.util.broadcast.task.yubang.CycleUpdateTask;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.CycleInfoLoader;
import com.cytanix.app.friend.CreditIconHelper;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.photoalbum.data.PhotoAlbumItem;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

import java.util.ArrayList;

public class PersonActivity extends BaseActivity2 implements IBroadcastCallback, IBroadcastMethod{
	
	ImageView bgView;
	
	long userCode;
	private TextView titleView;

	private ListView listView;
	
	private PersonAdapter PersonAdapter; 

	private PullToRefreshBase refreshLayout;

	/**
	 * The user code travels under the "from" extra; onCreate reads it back with 0 as the default,
	 * and a code of 0 suppresses all post requests.
	 */
	public static void start(Context context, long userCode) {
		
		Intent intent = new Intent(context, PersonActivity.class);
		intent.putExtra("from", userCode);
		context.startActivity(intent);
	}
	
    /************************************************** 局部广播相关 **************************************************/

    @Override
    public void broadcastCallback(BroadcastAction action, final Object value) {
    	
    }

    @Override
    public Object broadcastHandleMethod(BroadcastAction action, final Object value) {
    	// Returns null for a missing bundle or a missing "rank_msg" map, so only well-formed
    	// updates reach the adapter.
    	if (value==null) {
    		return null;
    	}
        CytanixMap map = (CytanixMap)((Bundle)value).getSerializable("rank_msg");
        if (map==null) {
        	return null;
        }
        // Field 290 is compared with userCode so that updates for other users are ignored; on a
        // match for the personal-update action, the adapter's handleBroadcast result is returned
        // as is.
        long userCode2 = map.getLong(290); 
        
        if (BroadCastConstants.gActionYubangPersonalUpdateMsg.isCurrentAction(action)
        		&&userCode2==userCode) {
			return PersonAdapter.handleBroadcast(value);
		}
        
        return null;
    }
	
    /************************************************** 覆盖  **************************************************/
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		// Tapping the header icon opens the credit detail for the displayed user, not the
		// signed-in one.
		case R.id.cycle_usericon_iv:
			CreditIconHelper.showDetail(userCode);
			break;
		}
		super.onClick(v);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cycle_person);


	    userCode = getIntent().getLongExtra("from", 0L);

		 
	    findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.app_common_bar_title_tv);
		CytanixApp.getInfoLoader().setName(titleView, userCode, 1f);
		
		listView = (ListView) findViewById(R.id.lv_cycle);
		listView.setScrollingCacheEnabled(false);

        refreshLayout = (PullToRefreshBase) findViewById(R.id.refresh_cycle);
        // Only pull-up loading is enabled, so the list grows page by page and is never reloaded by
        // pulling down.
        refreshLayout.setRefreshDelay(100L);
        refreshLayout.setPullLoadEnabled(true);
        refreshLayout.setPullRefreshEnabled(false);
        refreshLayout.setOnRefreshListener(new RefreshListener(PersonActivity.this));
		
		PersonAdapter = new PersonAdapter(this);
		// The header is added before setAdapter, which ListView requires on older Android
		// versions.
		listView.addHeaderView(createHeaderView());
		
		listView.setAdapter(PersonAdapter);
		
		
		CytanixBroadCastManager.getInstance().registerBroadManager(PersonActivity.this, getUniqueId(), PersonActivity.this, PersonActivity.this)
        .registerBroad(BroadCastConstants.gActionYubangPersonalUpdateMsg, CycleUpdateTask.class, true, 1); 
		
		if (userCode!=0) {
			// The first page is requested with stamp 0 and a page size of 10; later pages go
			// through refreshData.
			new CircleShareSender().requestCycle(0L, 10, userCode);
		}
	}

	 private View createHeaderView() {
		 View headerView = LayoutInflater.from(this).inflate(R.layout.include_cycle_headerview, null);
		 
		 bgView = (ImageView) headerView.findViewById(R.id.cycle_bg_iv);

		 // Background info is loaded into CycleInfoCallback, which is given this activity rather
		 // than the header view.
		 new CycleInfoLoader().loadCycleInfo(userCode, new CycleInfoCallback(this));
		 
		 bgView.setOnClickListener(new BackgroundClickListener(PersonActivity.this));
		 
		 ImageView userIconimg = (ImageView) headerView.findViewById(R.id.cycle_usericon_iv);
		 
		 CytanixApp.getInfoLoader().setIcon(userIconimg, userCode, R.drawable.ic_default);
		 userIconimg.setOnClickListener(this);
		 
		 // Hides the message row of the shared header layout, which has no use on a single user's
		 // page.
		 headerView.findViewById(R.id.cycle_msg_rlyt).setVisibility(View.GONE);
		 
		 return headerView;
	 }

	 /**
	 * 描述：刷新数据
	 */
	final void refreshData(){
		if (userCode!=0) {
			// Pages onward from the adapter's last stamp, 10 posts at a time.
			new CircleShareSender().requestCycle(PersonAdapter.getLastStamp(), 10, userCode);
		}
		// Both refresh indicators are cleared right after the request is sent, not when its answer
		// arrives.
		if (refreshLayout != null) {
			refreshLayout.onPullUpRefreshComplete();
			refreshLayout.onPullDownRefreshComplete();
		}

	 }

	 @Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data) {
		 if (data != null){
			 switch (resultCode) {
			 case RESULT_OK:
				 // Only the first chosen photo is used: it is shown as the background at once,
				 // then uploaded with its path and thumbnail.
				 ArrayList<PhotoAlbumItem> pic = (ArrayList<PhotoAlbumItem>)data.getExtras().get("photo_album_choose_result");
				 if (pic.size() > 0){
					 String path = pic.get(0).path;
					 if (!path.isEmpty()){
						 Bitmap bt=BitmapUtil.getBitmap(path);
						 bgView.setImageBitmap(bt);
						 CircleShareSender sender=new CircleShareSender();
						 sender.uploadBackground(path, pic.get(0).thumbnail);
					 }
				 }
			 }
			 // super.onActivityResult is reached only when data is non-null, for any result code.
			 super.onActivityResult(requestCode, resultCode, data);
		 }
	 }

	@Override
	protected void onDestroy() {
		
		CytanixBroadCastManager.getInstance().unregisterBroadManager(PersonActivity.this, getUniqueId());
		
		super.onDestroy();
		
	}
	
}
