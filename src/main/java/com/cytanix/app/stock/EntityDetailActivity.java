/*
 * Shows one stock entity whose code and category arrive as intent extras "48" and "660". onCreate
 * reads them and sets the feature labels. It then builds the views, which also sends a live
 * entity-info request, and loadData creates a StockLoader and sends its queries, each with a
 * callback holding this activity. onClick turns taps into map, dialer or web navigation, or into
 * StockLoader and submit calls. Several branches read lng, lat, phone, website and newsCode; these
 * start at zero or null, so those taps do nothing or show a toast until the fields are filled.
 */
package com.cytanix.app.stock;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.CodeUtil;
import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.base.CytanixString;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.awawds.walls.AwardsWallsActivity;
import com.cytanix.app.chat.ChatUrlWebModel;
import com.cytanix.app.chat.media.map.FixedMapActivity;
import com.cytanix.app.circle.circletide.view.FishBoatDetail;
import com.cytanix.app.dragonboat.dialog.DragonBoatDialog;
import com.cytanix.app.friendselect.SelectFriendActivity;
import com.cytanix.app.mall.MallNavigator;
import com.cytanix.app.stock.view.StockEntityDetailSelectModel;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;
import com.cytanix.app.widgets.dialog.ShareItem;
import com.cytanix.app.widgets.dialog.ShareListDialog;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;
import com.cytanix.app.mall.CytanixMallActivity;

import java.util.ArrayList;
import java.util.List;

public class EntityDetailActivity extends BaseActivity2 {

	TextView nameTv;//个体名称
	ImageView headIv;//个体头像
	TextView addressTv;//地址
	TextView featureDetailTv;//特色
	ImageView activityHeadIv;//正在举办的活动图标
	TextView activityNameTv;//正在举办的活动名称
	Button signBtn;//签到
	Button awardsBtn;//打赏
	Button playGameBtn;//互动游戏
	Button hitAirBtn;//打气鼓励
	Button boatBtn;//放生龙舟
	private ImageView shareIv;
	
	/**
	 * Created in loadData, so it is null until onCreate has run loadData; the sign and awards
	 * buttons depend on it.
	 */
	StockLoader stockLoader;
	PullToRefreshBase refreshView;
	
	
	long entityCode;
	
	DragonBoatDialog dragonBoatDialog;
	ConfirmDialog confirmDialog;
	
	String addressName;
	String phone;
	double lng;//地址的经度
	double lat;//地址的纬度
	String website;
	long sourceCode;
	long newsCode;//头条新闻code
	
	private int detailType;//个体的类别
	
	private void initViews() {
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(getResources().getString(R.string.stock_entitydetail_title));
		shareIv = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		shareIv.setVisibility(View.VISIBLE);
		shareIv.setImageResource(R.drawable.ic_titlebar_share);
		shareIv.setOnClickListener(this);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		headIv = (ImageView) findViewById(R.id.entity_head_iv);
		nameTv = (TextView) findViewById(R.id.entity_name_tv);
		addressTv = (TextView) findViewById(R.id.address_tv);
		featureDetailTv = (TextView) findViewById(R.id.entity_feature_detail_tv);
		
		activityHeadIv = (ImageView) findViewById(R.id.activity_head_iv);
		activityNameTv = (TextView) findViewById(R.id.activity_name_tv);
		
		signBtn = (Button) findViewById(R.id.stock_entity_sign_able_btn);
		awardsBtn = (Button) findViewById(R.id.stock_entity_awards_able_btn);
		playGameBtn = (Button) findViewById(R.id.stock_entity_playgame_able_btn);
		hitAirBtn = (Button) findViewById(R.id.stock_entity_hitair_able_btn);
		boatBtn = (Button) findViewById(R.id.stock_entity_boat_able_btn);
		
		findViewById(R.id.awards_llyt).setOnClickListener(this);
		addressTv.setOnClickListener(this);
		findViewById(R.id.entity_phone_llyt).setOnClickListener(this);
		findViewById(R.id.entity_website_llyt).setOnClickListener(this);
		findViewById(R.id.entity_information_history_tv).setOnClickListener(this);
		findViewById(R.id.entity_newpaper_rlyt).setOnClickListener(this);
		signBtn.setOnClickListener(this);
		awardsBtn.setOnClickListener(this);
		playGameBtn.setOnClickListener(this);
		hitAirBtn.setOnClickListener(this);
		boatBtn.setOnClickListener(this);
		initRefresh();
		// Uses entityCode, so onCreate must set it before calling initViews. The icon falls back
		// to ic_default; the name's key becomes the content description and its text the label.
		CytanixApp.getInfoLoader().setIcon(headIv, entityCode, R.drawable.ic_default ,3);
		CytanixString cytanixString = CytanixApp.getInfoLoader().getName(entityCode,3);
		nameTv.setContentDescription(cytanixString.getKey());
		nameTv.setText(cytanixString.toString());
		requestEntityInfo();
		
	}
	
	
	/**
	 * Offers a single share target, the "群" item with index 0. The four codes are handed on to
	 * ShareGroupCallback.
	 */
	final void showShareGroupDialog(int objectType,long objectCode,long srccode,long entityCode){
		List<ShareItem> mShares = new ArrayList<ShareItem>();
		mShares.add(new ShareItem("群", R.drawable.ic_bottom_share_group, 0));
		new ShareListDialog(this, mShares, new ShareGroupCallback(this,objectCode,objectType,srccode,entityCode), true);
	}
	
	final void showDragonBoatDialog(int objectType, long objectCode,long srcCode,long entityCode,String titleName,int cytanixCoin,boolean isInclude){
		// Kept in a field so the dialog can be reached after it is shown; each call replaces the
		// previous reference.
		dragonBoatDialog = new DragonBoatDialog(this, titleName, cytanixCoin, isInclude, new ShareSendCallback(this,objectType,objectCode,srcCode,entityCode));
		dragonBoatDialog.show();
	}
	
	
	/**
	 * Shows exactly one of the pair: able true makes ableBtn VISIBLE and unableBtn GONE, and false
	 * does the reverse. GONE also frees the layout space.
	 */
	final void toggleButtons(Button ableBtn,Button unableBtn,boolean able){
		if (able) {
			ableBtn.setVisibility(View.VISIBLE);
			unableBtn.setVisibility(View.GONE);
		}else {
			ableBtn.setVisibility(View.GONE);
			unableBtn.setVisibility(View.VISIBLE);
		}
	}
	
	
	
	/** 判断是否能签到 */
	final boolean isSignAble(CytanixMap map) {
		return map.getLong(1690) != 0 && map.getLong(259) != 0;
	}
	
	/**请求 实时查询个体信息*/
	private void requestEntityInfo(){
		CytanixApp.getInfoLoader().getCytanixString(entityCode);
		// Uses the same request code, 131084, as loadFeatureInfo; only the value under key -30432
		// differs, 3 here and 4 there.
		CytanixMap transmitMap = new CytanixMap();
		transmitMap.put(48, entityCode);
		transmitMap.put(-30432, 3L);
		BaseApp.getEngineLoader().submit(0, 131084, transmitMap, new EntityInfoCallback(this, true));
		
	}
	
	
	/**
	 * 判断是否能领打赏
	 */
	final boolean isAwardsAble(CytanixMap map) {
		return map.getLong(2561) != 0 && map.getLong(25) != 0;
	}
	
	private void loadFeatureInfo(){
		// Only entity codes whose CodeUtil type is 2 fetch their feature text from the server;
		// others get fixed labels for the feature, news and history sections. It calls
		// findViewById, so it must run after setContentView.
		if (CodeUtil.getType(entityCode) == 2) {	
			CytanixString cytanixString = CytanixApp.getInfoLoader().getCytanixString(entityCode);
			CytanixMap transmitMap = new CytanixMap();
			transmitMap.put(48, entityCode);
			transmitMap.put(-30432, 4L);
			CytanixApp.getEngineLoader().submit(0, 131084, transmitMap, new EntityFeatureCallback(this, cytanixString));
		}else {
			((TextView) findViewById(R.id.entity_feature_tv)).setText("特色");
			((TextView) findViewById(R.id.tv_tip2)).setText("资讯");
			((TextView) findViewById(R.id.entity_information_history_tv)).setText("历史资讯");
		}
	}
	
	private void initRefresh() {
		refreshView = (PullToRefreshBase) findViewById(R.id.refresh_letter);
		refreshView.setPullLoadEnabled(false);
		refreshView.setPullRefreshEnabled(true);
		refreshView.setOnRefreshListener(new RefreshCallback(this));
	}

	void loadData() {
		// A new StockLoader is built on every call, so each reload replaces the loader that the
		// sign and awards taps use.
		stockLoader = new StockLoader();
		loadDetail();
		loadStat();//实时查询
		loadSignStatus();//查询签到信息  
		loadNews();
		// detailType comes from extra "660" with default 0, so only 1 loads the awards list; every
		// other value, including a missing extra, loads the boat list.
		if (detailType == 1) {
			loadAwards();	//拉取打赏列表	
		}else {
			loadBoatList();
		}
		
		
	}
	
	private void loadDetail(){
		stockLoader.queryEntityDetail(entityCode,new StockDetailCallback(this));
	}
	
	private void loadStat(){
		stockLoader.queryEntityStat(entityCode,new StockStatCallback(this));
	}
	
	private void loadSignStatus(){
		stockLoader.querySignStatus(entityCode,0L,4 ,new StockSignCallback(this));
	}
	
	/** 拉取打赏列表 */
	final void loadAwards() {
		stockLoader.queryAwards(entityCode,new StockAwardsCallback(this));
	}
	
	private void loadBoatList(){
		stockLoader.queryBoatList(entityCode, 0, 0, 0, new StockBoatCallback(this));
	}
	
	/**向服务器申请头条新闻**/
	private void loadNews(){
		stockLoader.queryNews(entityCode, new StockNewsCallback(this));
	}
	
	/**向服务器提交龙舟请求**/
	private void requestBoatEntry(){
		CytanixMap requestMap = new CytanixMap();
		// Sends an empty request map; BoatRequestCallback receives the result.
		submit(1, 3276802, requestMap, new BoatRequestCallback(this));
	}
	
	
	/** 请求拉取群信息 */
	final void requestGroupInfo() {
		CytanixMap requestMap = new CytanixMap();
		// The group query carries the entity code under key 50, not 48 as in requestEntityInfo.
		requestMap.put(50, entityCode);
		submit(1, 3276808, requestMap, new GroupRequestCallback(this));
	}
	
	
	@Override
	public void onClick(View v) {
		// super.onClick runs first for every view, then this switch handles the ids registered in
		// initViews.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		
		case R.id.address_tv:
		{	
			// A zero in either coordinate is treated as no location, so the tap is ignored. Stored
			// values are scaled by 10^6: lng 116397000 becomes 116.397 in the "double_lng" extra.
			if (lng != 0 && lat != 0) {
				Intent intent = new Intent(this, FixedMapActivity.class);
				intent.putExtra("double_lng", lng/Math.pow(10, 6));//经度
				intent.putExtra("double_lat", lat/Math.pow(10, 6));//纬度
				intent.putExtra("addressName", addressName);
				startActivity(intent);
			}
		}	
		break;
		
		case R.id.awards_llyt:
			AwardsWallsActivity.start(this,entityCode);
			break;
			
		case R.id.entity_boat_icon_llyt:
		{
			Intent boatIntent = new Intent(this, FishBoatDetail.class);//跳转至龙舟细节页
			boatIntent.putExtra("entitycode", entityCode);
			startActivity(boatIntent);
			
		}	
			break;
			
		case R.id.entity_newpaper_rlyt:
			//头条新闻的消息
			if (newsCode != 0) {
				MallNavigator.start(this, entityCode, newsCode, 1);
			}
			
			break;
			
		case R.id.entity_website_llyt:
			// An empty website gives a toast; otherwise the address opens in CytanixMallActivity
			// with ChatUrlWebModel.
			if (DataUtil.isEmpty(website)) {
				toast("暂无设置官网");
			} else {
				CytanixMallActivity.start(this, CytanixMallActivity.class, ChatUrlWebModel.class, website, null);
			}
			break;
			
		case R.id.entity_phone_llyt:
		{
			if (DataUtil.isEmpty(phone)) {
				toast("暂无预留电话");
			} else {
				// ACTION_DIAL only fills the number into the dialer and the user still places the
				// call, so no call permission is needed.
				Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
				phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(phoneIntent);
			}
			
		}	
		
			break;
			
		case R.id.entity_information_history_tv:
		{
			MallNavigator.start(this, entityCode, 0L, 7);
		}
			
			break;
			
		case R.id.stock_entity_sign_able_btn:
			// Sign and receive-awards both go through the loader from loadData, and each callback
			// holds this activity.
			stockLoader.sign(entityCode, new SignCallback(this));
			break;
			
		case R.id.stock_entity_awards_able_btn:
			stockLoader.receiveAwards(entityCode, new AwardsCallback(this));
			break;	
			
		case R.id.stock_entity_playgame_able_btn:
			toast("功能正在建设中");
			break;
			
		case R.id.stock_entity_hitair_able_btn:
		{
			// The dialog states the cost; HitAirCallback also receives the dialog instance.
			ConfirmDialog mConfirmDialog = new ConfirmDialog(this, 1);
			mConfirmDialog.setMessage("给商户打气鼓励将消耗您1立方气体！");
			mConfirmDialog.setConfirmListener(new HitAirCallback(this, mConfirmDialog));
		}	
			break;
			
		case R.id.stock_entity_boat_able_btn:
		{
			requestBoatEntry();
		}
			break;
			
		case R.id.app_common_bar_right_iv:
			// Opens friend selection with the entity code and a true flag in the bundle, using
			// request code 0.
			final Bundle selectBundle = new Bundle();
			selectBundle.putLong("stock_entitycode_key", entityCode);
			selectBundle.putBoolean("stock_flag_key", true);
			SelectFriendActivity.startSelectFriendActivity(this, StockEntityDetailSelectModel.class, selectBundle, 0);				
			break;
			
		default:
			break;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stock_entitydetail);
		// Defaults to 0 when the extra is missing. It must be set before loadFeatureInfo,
		// initViews and loadData, which all use it.
		entityCode = getIntent().getLongExtra("48", 0);
		detailType = getIntent().getIntExtra("660", 0);//获取个体类别
		loadFeatureInfo();//添加个体特色
		initViews();
		loadData();
	}

}
