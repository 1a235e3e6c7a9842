/*
 * Builds the grid cell for a team (type 11) or a land parcel (type 13) from item.info parsed into
 * a PatrolEntity, and routes taps on it. getItemView tags the cell, the icon and the three counter
 * boxes with the item and registers this object as their click listener. onClick then recovers the
 * item from the tapped view's tag and picks a target by view id and type. Every getItemView call
 * submits fresh requests, whose callbacks and loaders fill the phone, counters, topics and address
 * into the views just created.
 */
package com.cytanix.app.circle.circlework.patrol.layout;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.debug.DebugUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.amap.api.maps.model.LatLng;
import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.CircleWorkEntityDetailActivity;
import com.cytanix.app.circle.circlework.patrol.PatrolSelectorDetailActivity;
import com.cytanix.app.circle.circlework.patrol.TopicGirdMapActivity;
import com.cytanix.app.circle.circlework.patrol.model.PatrolEntity;
import com.cytanix.app.circle.circlework.patrol.model.PatrolGirdItem;
import com.cytanix.app.net.data.AddressLoader;
import com.cytanix.app.swipe.SwipeMainActivity;

import java.math.BigDecimal;

/*
 * 小区界面和圈子
 */
public class GirdLastTeamLayout implements View.OnClickListener, ItemViewProvider{
	
	Context mContext;

	public GirdLastTeamLayout(Context mContext) {
		super();
		this.mContext = mContext;
	}

	@Override
	public View getItemView(PatrolGirdItem item) {
		View view = View.inflate(mContext, R.layout.listitem_patrol_gird_teams, null);
		ImageView iconIv = (ImageView)view.findViewById(R.id.patrol_sign_iv);
		TextView nameTv = (TextView)view.findViewById(R.id.patrol_team_name_tv);
		TextView telTv = (TextView)view.findViewById(R.id.patrol_team_tel_tv);
		TextView addrTv = (TextView)view.findViewById(R.id.patrol_team_addr_tv);
		
		LinearLayout taskLly = (LinearLayout)view.findViewById(R.id.patrol_team_tnum_lly);
		LinearLayout conductLly = (LinearLayout)view.findViewById(R.id.patrol_team_tarnum_lly);
		LinearLayout eventLly = (LinearLayout)view.findViewById(R.id.patrol_team_pnum_lly);
		
		TextView taskTv = (TextView)view.findViewById(R.id.patrol_team_tnum_tv);
		TextView conductTv = (TextView)view.findViewById(R.id.patrol_team_tarnum_tv);
		TextView eventTv = (TextView)view.findViewById(R.id.patrol_team_pnum_tv);
		
		LinearLayout teamLly = (LinearLayout) view.findViewById(R.id.patrol_team_lly);
		LinearLayout homeLly = (LinearLayout) view.findViewById(R.id.patrol_home_lly);
		
		view.setTag(item);
		iconIv.setTag(item);
		taskLly.setTag(item);
		conductLly.setTag(item);
		eventLly.setTag(item);
		
		view.setOnClickListener(this);
		iconIv.setOnClickListener(this);
		taskLly.setOnClickListener(this);
		conductLly.setOnClickListener(this);
		eventLly.setOnClickListener(this);
		
		// With a null item every tag is null, so onClick returns at once and the cell does nothing
		// when tapped.
		if(item!=null) {
			PatrolEntity patrol = new PatrolEntity();
			patrol.parse(item.info);
			switch(item.type) {
			// Team cells show the counter row and load the phone number through getEntityDetail.
			// They also submit a count request keyed by the entity code, whose TeamCountCallback
			// receives the three counter text views.
			case 11:
				iconIv.setImageResource(R.drawable.ic_gird_team);
				teamLly.setVisibility(View.VISIBLE);
				homeLly.setVisibility(View.GONE);
				
				getEntityDetail(patrol.code, telTv);
				
				CytanixMap param = new CytanixMap();
				param.put(50, patrol.code);
				param.put(739, 133L);
				CytanixApp.getEngineLoader().submit(1, 3407874, param, new TeamCountCallback(this, taskTv, conductTv, eventTv));
				break;
				
			// Land cells show the home row instead and load topics into it, passing 68 as the
			// function argument.
			case 13:
				iconIv.setImageResource(R.drawable.ic_gird_land);
				teamLly.setVisibility(View.GONE);
				homeLly.setVisibility(View.VISIBLE);
				
				getTopic(patrol.code, 68L, homeLly);
				break;
			}
			
			// For a type other than 11 or 13, both colour lookups give 0, a fully transparent
			// colour, and neither row's visibility is changed.
			view.setBackgroundColor(getBg(item));
			teamLly.setBackgroundColor(getBottomBg(item));
			homeLly.setBackgroundColor(getBottomBg(item));
			
			CytanixApp.getInfoLoader().setName(nameTv, patrol.code, 0.0F);
			
			// The entity keeps coordinates in millionths of a degree. Dividing by 10^6 and
			// rounding half-up to six places gives degrees, so 22543096 becomes 22.543096 before
			// the address lookup.
			LatLng latLng =  new LatLng(new BigDecimal(patrol.latitude / Math.pow(10, 6)).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue(), new BigDecimal(patrol.longitude / Math.pow(10, 6)).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue());
			AddressLoader.getInstance().loadAddress(addrTv, latLng);
		}
		
		return view;
	}
	
	private void getEntityDetail(long landCode, TextView telTv) {
		CytanixMap param = new CytanixMap();
		param.put(368, landCode);
		CytanixApp.getEngineLoader().submit(3, 2228250, param, new EntityDetailCallback(this, telTv));
	}
	
	private void getTopic(long entityCode, long function, final LinearLayout baseLayout) {
		DebugUtil.printe("获取数据的landcode", entityCode+"");
		// A code of 0 sends no request, which leaves the home row without topics.
		if(entityCode==0) return;
		
		CytanixMap param = new CytanixMap();
		param.put(338, entityCode);
		param.put(739, function);
		param.put(662, 2L);
		CytanixApp.getEngineLoader().submit(0, 2555905, param, new TopicCallback(this, baseLayout));
	}

	private int getBg(PatrolGirdItem item) {
		int res = 0;
		switch (item.type) {
		case 11:
			res = 0xff7bc2a1;
			break;
		case 13:
			res = 0xff79c9e5;
			break;
		}
		return res;
	}
	
	private int getBottomBg(PatrolGirdItem item) {
		int res = 0;
		switch (item.type) {
		case 11:
			res = 0xff5eb990;
			break;
		case 13:
			res = 0xff67b9db;
			break;
		}
		return res;
	}

	@Override
	public void onClick(View v) {
		// Every view registered in getItemView carries the item as its tag. The PatrolEntity is
		// parsed again on each tap.
		PatrolGirdItem item = (PatrolGirdItem) v.getTag();
		if(item==null) return;
		
		PatrolEntity patrol = new PatrolEntity();
		patrol.parse(item.info);
		Intent intent;
		switch(v.getId()) {
		case R.id.patrol_sign_iv:
			switch(item.type) {
			case 11:
			case 13:
				intent = new Intent(mContext, CircleWorkEntityDetailActivity.class);
				intent.putExtra("key_entity_code", patrol.code);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				mContext.startActivity(intent);
				break;
			}
			break;
		// The three counter boxes open the same detail screen, with content types 1, 0 and 2
		// respectively.
		case R.id.patrol_team_tnum_lly:
			go2Detail(item, 1);
			break;
		case R.id.patrol_team_tarnum_lly:
			go2Detail(item, 0);
			break;
		case R.id.patrol_team_pnum_lly:
			go2Detail(item, 2);
			break;
		
		// The remaining registered view, the whole cell, opens the grid map for a team or the
		// swipe screen for a land parcel, passing the parcel's millionth-degree coordinates and
		// its code.
		default:
			switch(item.type) {
			case 11:
				intent = new Intent(mContext, TopicGirdMapActivity.class);
				intent.putExtra("patrolbig", patrol);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				mContext.startActivity(intent);
				break;
				
			case 13:
				intent = new Intent(mContext, SwipeMainActivity.class);
				intent.putExtra("latitude", patrol.latitude);
				intent.putExtra("longitude", patrol.longitude);
				intent.putExtra("swipe_land_code", patrol.code);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				mContext.startActivity(intent);
				break;
			}
			break;
		}
	}

	private void go2Detail(PatrolGirdItem item, int type) {
		// The device's own location must be known; without it a toast is shown and nothing opens.
		if(item.location==null) {
			ToastUtil.toast("定位未成功");
		}else {
			PatrolEntity patrol = new PatrolEntity();
			patrol.parse(item.info);
			// A parcel at exactly 0,0 or with code 0 is treated as not loaded and only toasts.
			if((patrol.latitude==0 && patrol.longitude==0) || patrol.code==0) {
				ToastUtil.toast("获取数据未成功");
			}else {
				Intent intent = new Intent(mContext, PatrolSelectorDetailActivity.class);
				intent.putExtra("key_entity_code", patrol.code);
				intent.putExtra("content_type", type);
				// Device degrees are scaled to millionths and truncated. For example, 22.5430969
				// becomes 22543096. The patrol's place is already in millionths.
				intent.putExtra("latitude", (long) (item.location.latitude*Math.pow(10, 6)));
				intent.putExtra("longitude", (long) (item.location.longitude*Math.pow(10, 6)));
				// latitude2 and longitude2 carry the entity's stored place, next to the device
				// position sent in latitude and longitude.
				intent.putExtra("latitude2", patrol.latitude);
				intent.putExtra("longitude2", patrol.longitude);
				mContext.startActivity(intent);
			}
		}
	}
}
