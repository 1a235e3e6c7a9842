/*
 * Shows the details of one community activity and lets the user sign up, enter its chat group, or
 * manage its on-site photos. onCreate sizes the grids, builds image options, reads the intent,
 * binds views and submits a detail load. Requests are handed callback objects built with this
 * activity. Package-visible methods such as applyDetail, parseMemberList, refreshAll and
 * resetImages fill the shared fields and redraw the screen. applyDetail must parse activity bytes
 * before refreshAll runs, because isEnded and isOwner are unboxed there and only applyDetail sets
 * them. Picker results come back through onActivityResult, which rebuilds the image lists and
 * uploads them.
 */
package com.cytanix.app.circle.circlehome.active;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytanix.nemo.logic.model.ActivityInfo;
import cn.cytanix.nemo.logic.model.MemberInfo;
import cn.cytanix.nemo.logic.struct.PaperInfo;
import cn.cytanix.nemo.util.CodeUtil;
import cn.cytanix.nemo.util.DateUtil;
import cn.cytanix.nemo.util.DeviceUtil;
import cn.cytanix.nemo.util.base.CytanixString;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.widget.gridview.MeasureGridView;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.chat.bean.ChatMediaItem;
import com.cytanix.app.circle.circlehome.CircleHomeApplyRequest;
import com.cytanix.app.circle.circlerank.loader.GridImageLoader;
import com.cytanix.app.mall.MallNavigator;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.easygridview.AddEasyGridView;
import com.cytanix.app.widgets.easygridview.MyGridView;
import com.cytanix.app.widgets.photoalbum.data.PhotoAlbumItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 活动详情
 */
public class CircleHomeActivityDetailActivity extends BaseActivity2 {
	/**
	 * Map passed in through the intent. While it is non-null and isHidden is false, reloadDetail
	 * renders from it instead of querying. It is also the payload for the order screen, so
	 * clearing it blocks ordering.
	 */
	CytanixMap homeMap;
	/**
	 * Read from the "ActivityCode" extra with a default of 0, then overwritten by each parsed
	 * ActivityInfo.
	 */
	long activityCode;
	ActivityInfo activityInfo;
	/**
	 * Sub-map under key 650 of the detail data; when it is null, refreshInfo stops before price,
	 * title, content, time and address.
	 */
	private CytanixMap detailMap;
	
	/**
	 * A non-zero groupCode makes refreshInfo show the group's name as organizer; otherwise it
	 * shows the name for landCode.
	 */
	long landCode, parentCode, groupCode;
	private long merchantCode;//商品行码
	/**
	 * Defaults to 4 when the extra is missing. States 2 and 4 show sign-up states, 1 and 3 show
	 * the enter-group button, and 3 also enables owner photo editing and the manage menu.
	 */
	private int homeState;
	/**
	 * When this is 1, the manage menu offers the cancel-recommend item instead of the recommend
	 * item.
	 */
	int recommendState;
	/**
	 * 0 means no participant limit; refreshInfo then shows "无限制" and ordering passes
	 * Integer.MAX_VALUE as the quantity.
	 */
	private int maxCount;//活动人数上限
	
	private ImageView coverIV;//封面图片
	private ImageView statusIV;//活动状态图片
	/**
	 * Its tag drives onClick. A null tag opens the action menu, and a Boolean tag is sent to
	 * requestStateChange.
	 */
	ImageView rightIV;
	private TextView joinedCountTV;//已参加人数
	private TextView titleTV;//活动标题
	private TextView subtitleTV;//子标题
	private TextView deadlineTV;//截止报名时间
	private TextView timeTV;//活动时间
	private TextView addressTV;//活动地址
	private TextView priceTV;//活动价格
	private TextView countLimitTV;//人数限额
	private TextView organizerTV;//发布者
	private TextView contentTV;//活动内容
	private TextView paperTitleTV;//商品名称
	private ImageView paperCoverIV;//商品封面
	private TextView joinTV;//参加按钮
	private TextView orderDetailTV;//订单详情 
	private LinearLayout liveLL;//现场
	private RelativeLayout liveRL;//现场布局
	private TextView filterTV;
	private MyGridView memberGV;//头像gv
	private MeasureGridView detailGV;//活动详情图片gv
	private MeasureGridView finishShowGV;//完成活动时现场图片gv
	/**
	 * Capped at 9 items and sized with smallItemWidth in findViews.
	 */
	AddEasyGridView imgsGV;//添加时现场图片gv
	
	/**
	 * Holds at most 5 MemberInfo entries with status 1 for the avatar grid, while memberCount
	 * counts all of them.
	 */
	ArrayList memberList = new ArrayList<>();//头像list
	/**
	 * Server images parsed by parseImageList, or ChatMediaItem entries returned by the preview
	 * picker.
	 */
	ArrayList imageList = new ArrayList<>();//活动现场待加载图片list
	/**
	 * paperList and paperItems are filled in the same order, one entry per paper map, so index 0
	 * of paperItems is the cover source.
	 */
	ArrayList paperList = new ArrayList<>();
	ArrayList paperItems = new ArrayList<>();
	ArrayList albumList = new ArrayList<>();
	/**
	 * Plain file path strings taken from album picks.
	 */
	ArrayList pathList = new ArrayList<>();
	/**
	 * Mixed list of ChatMediaItem objects and path strings that GridImageLoader renders into
	 * imgsGV.
	 */
	ArrayList allImages = new ArrayList<>();
	/**
	 * Raw member maps; parseMemberList reads the activity-info bytes of each one.
	 */
	ArrayList memberMaps;
	/**
	 * PhotoAlbumItem objects passed to uploadImages together with imageList.
	 */
	ArrayList albumPaths = new ArrayList<>();
	
	ActionMenu actionMenu;
	private DisplayImageOptions defaultOptions;
	DisplayImageOptions loadingOptions;
	Context context;
	
	CircleHomeApplyRequest activityRequest;
	int largeItemWidth;
	private int smallItemWidth;
	
	/**
	 * Held in seconds; each use multiplies it by 1000 to get milliseconds.
	 */
	private long deadlineTime;//活动截至时间
	/**
	 * 0 means no chat group exists, and both group-entry paths then show the dissolved-group
	 * toast.
	 */
	long chatCode;//群组行码
	private Boolean isEnded;//活动是否结束
	private Boolean isOwner;//活动是否创始人
	/**
	 * Set true after a request-12 result. It then forces reloadDetail to query the server and lets
	 * joinGroupChat act.
	 */
	private Boolean isHidden=false;
	private int remainCount;//余量
	private int memberCount=0;//当前参加人数
	/**
	 * Both flags start false; in homeState 3, either one swaps the right icon for the manage menu.
	 */
	Boolean canManage=false;
	Boolean hasPermission=false;
	private Boolean isJoined = false;
	long[] landCodes;
	/**
	 * Must be non-null before the join button can open the order screen.
	 */
	long[] orderLandCodes;
	private String selectedPathText = "";//添加时选择的图片路径
	
	/**
	 * Splits the screen width into three columns. The large width leaves ten gaps and the small
	 * width twelve. For example, with a 1080 px screen and dip2px(10) returning 30, large is (1080
	 * - 300) / 3 = 260 and small is (1080 - 360) / 3 = 240.
	 */
	private void initImageSize(){
		float left_and_right_distance = DeviceUtil.dip2px(10.0F);
		largeItemWidth = (int) ((DeviceUtil.getScreenWidth() - 10 * left_and_right_distance) / 3);
		smallItemWidth = (int) ((DeviceUtil.getScreenWidth() - 12 * left_and_right_distance) / 3);
	}
	
	/**
	 * Maps category codes 1 to 5 to their labels; 0 and any unlisted value give an empty string.
	 */
	private String getStateText(int state){
		String result = "";
		switch (state) {
		case 0:
			result = "";
			break;
		case 1:
			result = "亲子活动";
			break;
		case 2:
			result = "少儿托管";
			break;
		case 3:
			result = "兴趣培养";
			break;
		case 4:
			result = "邻里旅游";
			break;
		case 5:
			result = "志愿服务";
			break;
		}
		return result;
	}
	
	/**
	 * Acts only when homeMap exists and the passed code is 0. It parses the byte array under key
	 * 651 into activityInfo and takes activityCode from it.
	 */
	private void loadActivityInfo(long activitycode){
		if (homeMap == null) {
			return;
		}
		if (activitycode == 0) {
			byte[] value = homeMap.getByteArray(651);
 			if (value != null && value.length > 0) {
 				activityInfo = new ActivityInfo();
 				activityInfo.parse(value);
 				activityCode = activityInfo.code;
 				getStateText(activityInfo.category);
 				// Dropping homeMap for states 1 and 2 makes reloadDetail query the server, and
 				// makes the join-to-order path show the data-not-loaded toast.
 				if (homeState == 1 || homeState == 2) {
 					homeMap = null;
				}
			}
		}
	}
	
	/**
	 * Takes millisecond times and returns "" when either is 0 or start is after end. The same day
	 * gives "date HH:mm-HH:mm"; different days give two full dates separated by three spaces.
	 */
	private String formatTimeRange(long startTime, long endTime){
		if(startTime == 0 || endTime == 0 || startTime > endTime)
			return "";
		if(DateUtil.isTheSameDay(startTime, endTime))
			return DateUtil.getStrDateYMD(startTime) + " " + DateUtil.getStrDateHm(startTime) + "-" + DateUtil.getStrDateHm(endTime);
		else 
			return DateUtil.getStrDate(startTime) + "   " + DateUtil.getStrDate(endTime);
	}
	
	
	/**
	 * The context is cast to Activity, so it must be one. The result comes back under request code
	 * 9527. "ActivityCode" and "Parent" are not set here, so readIntent gets 0 for both unless
	 * homeMap supplies a parent.
	 */
	public static void start(Context context, int homeState, long landCode, long[] landCodes, CytanixMap extra) {
		Intent intent = new Intent(context, CircleHomeActivityDetailActivity.class);
		intent.putExtra("home_state", homeState);
		intent.putExtra("landcode", landCode);
		intent.putExtra("home_anyfishmap", extra);
		intent.putExtra("landcodes", landCodes);
		((Activity) context).startActivityForResult(intent, 9527);
	}
	
	/**
	 * getExtras() must be non-null here. When homeMap is present, parentCode comes from key 15 of
	 * its nested map under 650, so that nested map must exist.
	 */
	private void readIntent() {
		homeState = getIntent().getExtras().getInt("home_state", 4);
		landCode = getIntent().getExtras().getLong("landcode");
		landCodes = getIntent().getLongArrayExtra("landcodes");
		activityCode = getIntent().getLongExtra("ActivityCode", 0);
		homeMap = (CytanixMap) getIntent().getExtras().getSerializable("home_anyfishmap");
		if(homeMap != null){
			parentCode = homeMap.getCytanixMap(650).getLong(15);
		} else {
			parentCode = getIntent().getLongExtra("Parent", 0);
		}
		loadActivityInfo(activityCode);
	}
	
	/**
	 * Must run after initImageSize, because the add grid is sized with smallItemWidth. Every click
	 * listener set here routes to onClick.
	 */
	private void findViews() {
		((TextView)findViewById(R.id.app_common_bar_title_tv)).setText("活动详情");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		coverIV = (ImageView)findViewById(R.id.cover);
		rightIV  = (ImageView)findViewById(R.id.app_common_bar_right_iv);
		rightIV.setOnClickListener(this);
		joinedCountTV =  (TextView)findViewById(R.id.joinedcountsTV);
		titleTV = (TextView) findViewById(R.id.acitivity_title);
		deadlineTV = (TextView) findViewById(R.id.acitivity_takedeadline);
		statusIV = (ImageView) findViewById(R.id.acitivity_isactive);
		timeTV = (TextView) findViewById(R.id.acitivity_time);
		addressTV = (TextView) findViewById(R.id.acitivity_address);
		priceTV = (TextView) findViewById(R.id.acitivity_price);
		countLimitTV = (TextView) findViewById(R.id.acitivity_countlimit);
		organizerTV = (TextView) findViewById(R.id.acitivity_orgnizer);
		contentTV = (TextView) findViewById(R.id.acitivity_content);
		paperTitleTV = (TextView) findViewById(R.id.acitivity_paper_title);
		joinTV = (TextView) findViewById(R.id.activity_joinTV);
		joinTV.setOnClickListener(this);
		orderDetailTV = (TextView) findViewById(R.id.activity_orderdetail);
		orderDetailTV.setOnClickListener(this);
		subtitleTV = (TextView) findViewById(R.id.acitivity_subtititle);
		paperCoverIV = (ImageView) findViewById(R.id.acitivity_paper_cover);
		liveLL = (LinearLayout) findViewById(R.id.live_ll);
		liveRL = (RelativeLayout) findViewById(R.id.live_rl);
		filterTV = (TextView) findViewById(R.id.filterLL);
		memberLL = (LinearLayout) findViewById(R.id.group_member_llyt);
		memberLL.setOnClickListener(this);
		paperLL = (LinearLayout) findViewById(R.id.papaer_LL);
		paperLL.setOnClickListener(this);
		memberGV = (MyGridView) findViewById(R.id.member_gv);
		detailGV = (MeasureGridView) findViewById(R.id.acitivity_detail_gv);
		finishShowGV = (MeasureGridView) findViewById(R.id.activity_finish_show_mgv);
		imgsGV = (AddEasyGridView) findViewById(R.id.acitivity_acitivity_imgs_gv);
		imgsGV.setMaxCount(9);
		imgsGV.setItemWidth(smallItemWidth);
		imgsGV.setItemHeight(smallItemWidth);
		imgsGV.setColumnWidth(smallItemWidth);
		imgsGV.setOnGridItemClickListener(new GridClickListener(this));
	}
	
	/**
	 * loadingOptions shows a loading stub, while defaultOptions shows the activity placeholder
	 * used for the cover. Both cache in memory and scale exactly.
	 */
	private void initOptions() {
		context = this;
		loadingOptions=new DisplayImageOptions.Builder().showStubImage(R.drawable.ic_image_loading).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).build();
		defaultOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.bg_circlehome_activity_image_default).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).build();
		activityRequest = new CircleHomeApplyRequest();
	}
	
	/**
	 * Submits the detail request through the engine loader; LoadDetailCallback receives the
	 * result.
	 */
	private void loadDetail() {
		CytanixMap extData = new CytanixMap();
		extData.put(-30432, 4L);
		extData.put(-30439, 1L);
		CytanixApp.getEngineLoader().submit(2, 3473409, extData, new LoadDetailCallback(this));
	}
	
	/**
	 * Renders straight from the intent map when it is available and the activity has not been
	 * hidden. Otherwise it queries this activity by landCode, parentCode and activityCode.
	 */
	final void reloadDetail(){
		
		if (homeMap != null && !isHidden) {
			applyDetail(homeMap);
		} else {
			activityRequest.queryActivities(2, null, landCode, parentCode, 1, activityCode, 0, 0, 0, 0L, 0,
					new ActivityDetailCallback(this));
		}
	}
	
	final void loadPaperList(){
		activityRequest.queryByActivity(activityCode, 2, new PaperListCallback(this));
	}
	
	/**
	 * homeState 3 queries every code in landCodes; every other state sends a one-element array
	 * holding landCode.
	 */
	final void loadLandInfo(){
		activityRequest.queryByLandCodes(2, homeState == 3 ? landCodes : new long[]{landCode}, 
				2, 0, activityCode, new LandInfoCallback(this));
	}
	
	/**
	 * Clears isJoined first, then returns on a null or empty list. In that case memberList and
	 * memberCount keep their previous values. For example, 7 members with status 1 give a
	 * memberList of 5 and a memberCount of 7.
	 */
	final void parseMemberList(){
		isJoined=false;
		if(memberMaps == null || memberMaps.size() == 0)
			return;
		memberList= new ArrayList();
			java.util.Iterator iter = memberMaps.iterator();
			memberCount =0;
			int index = 0;
			while(iter.hasNext()){
				// The index read and iter.next() advance together, so each map is read once in
				// list order.
				CytanixMap memberMap = (CytanixMap)memberMaps.get(index);
				byte[] value =memberMap.getByteArray(651);
				MemberInfo memberInfo = new MemberInfo();
				memberInfo.parse(value);
				if(memberInfo.status == 1) {
					if (memberList.size() < 5) {
						memberList.add(memberInfo);
					}
					memberCount++;
				}
				// Only status 2 for the current account marks the user as joined; status 1 entries
				// are counted as members.
				if(memberInfo.accountCode == CytanixApp.getAccount().getAccountCode() && memberInfo.status == 2){
					isJoined = true;
				}
				iter.next();
				index++;
	    	}
	}
	
	
	/**
	 * Fills the static text and cover. paperItems must already be parsed, which applyDetail
	 * ensures by calling parsePaperList first.
	 */
	private void refreshInfo() {
		
		if(activityInfo != null && activityInfo.category != 0)
		{
			subtitleTV.setText(getStateText(activityInfo.category));
		}else {			
			subtitleTV.setVisibility(View.INVISIBLE);
		}

       deadlineTV.setText(DateUtil.getStrDateYMD(deadlineTime * 1000) + " " + DateUtil.getStrDateHm(deadlineTime * 1000));
        CytanixString name = (CytanixString)(groupCode != 0 ? CytanixApp.getInfoLoader().getName(groupCode) : CytanixApp.getInfoLoader().getName(landCode));
           		
       organizerTV.setText(""+name);
		
        if(maxCount == 0)
			countLimitTV.setText("无限制");
		else
			countLimitTV.setText(maxCount + "人");
        
        // The product title and cover are loaded only when the code's type is 7.
        if (CodeUtil.getType(merchantCode) == 7) {
        	setPaperTitle2(landCode, merchantCode);
		}	
        
        if(paperList == null ||paperList.size() == 0){
        	coverIV.setImageResource(R.drawable.bg_circlehome_activity_image_default);
        }else{
        	String paperurl = null;
        	// Media items use the media URL; other items use the thumbnail URL.
        	if (((ChatMediaItem)paperItems.get(0)).isMedia) {
        		paperurl = com.cytanix.app.widgets.media.MediaUrlUtil.getMediaUrl(((ChatMediaItem)paperItems.get(0)), 0);
			} else {
				paperurl = com.cytanix.app.widgets.media.MediaUrlUtil.getThumbUrl(((ChatMediaItem)paperItems.get(0)), 0);
			}
			ImageLoader.getInstance().displayImage(paperurl, coverIV, defaultOptions, new SimpleImageLoadingListener());
			detailGV.setAdapter(new DetailAdapter(this));
		
		}
      	if (detailMap == null)
      		return;
      	// The price is cast to int. 0 shows "免费"; otherwise, for example, 50 shows "¥50".
      	priceTV.setText((int)detailMap.getLong(841)==(long)0?"免费":"¥"+(int)detailMap.getLong(841));
      	titleTV.setText(detailMap.getString(839));
		contentTV.setText(detailMap.getString(718));   
		// Start and end are stored in seconds and converted to milliseconds for formatTimeRange.
		timeTV.setText(formatTimeRange(detailMap.getLong(670) * 1000, detailMap.getLong(671) * 1000));
      	addressTV.setText(detailMap.getString(60));
	}
	
	/**
	 * Runs after applyDetail and parseMemberList, since every step reads the fields those two
	 * fill.
	 */
	final void refreshAll(){
		refreshMembers();
		refreshJoinButton();
		refreshFilter();
		refreshRightIcon();
		joinGroupChat();
		refreshImages();
	}
	/**
	 * An empty list returns early, so the count text and grid keep whatever they showed before.
	 */
	private void refreshMembers(){
		if(memberList.size() == 0)
			return;
		joinedCountTV.setText(""+memberCount);
		memberGV.setAdapter(new MemberAdapter(this));
		
		memberGV.setOnItemClickListener(new MemberItemListener(this));
	
	}
	/**
	 * Examples: maxCount 0 with remainCount 0 is unlimited and open; maxCount 10 with remainCount
	 * 0 is full; a negative remainCount shows the abnormal-count text. A homeState outside 1 to 4
	 * leaves the button untouched.
	 */
	private void refreshJoinButton(){
		if (homeState == 2||homeState == 4 ) {
			if(isEnded){
				setJoinButton(isEnded, false, "活动已结束", false);
			}else{
				if(isDeadlinePassed()){
					setJoinButton(isEnded, true, "已过截止时间，不可报名", false);
				}else{
					 if(remainCount>0||(remainCount==0&&maxCount==0)){
						setJoinButton(isEnded, true, "报名参加", true);
					}else if(remainCount==0&&maxCount!=0){
						setJoinButton(isEnded, true, "报名人数已满", false);
					}else{
						setJoinButton(isEnded, true, "报名人数异常", false);
					}
				}
			}
		} else if(homeState == 1||homeState == 3) {
			setJoinButton(isEnded, true, "进入活动群组", true);
		}
	}
	
	private void refreshFilter(){
		if(memberList.size() != 0){
			filterTV.setVisibility(View.GONE);
		}else{
			filterTV.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Sets the tag that onClick reads. A null tag means the manage menu; true or false is the
	 * current joined state and is passed to requestStateChange.
	 */
	private void refreshRightIcon(){
		if (homeState==3&& (canManage||hasPermission)) {
			rightIV.setTag(null);
			rightIV.setVisibility(View.VISIBLE);
			rightIV.setImageResource(R.drawable.ic_titlebar_more);
		} else if(isJoined) {
			rightIV.setTag(true);
			rightIV.setVisibility(View.VISIBLE);
			rightIV.setImageResource(R.drawable.ic_circlehome_activitydetial_intres_checked);
		}else{
			rightIV.setTag(false);
			rightIV.setVisibility(View.VISIBLE);
			rightIV.setImageResource(R.drawable.ic_circlehome_activitydetial_intres_notchecked);
		}
	}
	
	/**
	 * Acts only after the hide result has set isHidden. It then joins the chat group, or shows the
	 * dissolved-group toast when chatCode is 0.
	 */
	private void joinGroupChat(){
		 if (chatCode != 0 && isHidden) {
		  CytanixMap extData = new CytanixMap();
		  extData.put(-30432, 2L);
		  extData.put(2048, chatCode);
		  CytanixApp.getEngineLoader().submit(0, 262147, extData,
		    new JoinGroupCallback(this));
		 }else if(isHidden){
			 toast("该活动群组已被解散");
		 }
	}
	/**
	 * After the activity ends, the owner in homeState 3 gets the editable grid with an add button.
	 * Everyone else sees the read-only grid, or no section at all when there are no images. While
	 * the activity is running, the section stays hidden.
	 */
	private void refreshImages(){
		if (isEnded) {
			if (isOwner&&homeState==3) {
				if (hasImages()) {
					liveLL.setVisibility(View.VISIBLE);
					liveRL.setVisibility(View.VISIBLE);
					imgsGV.setVisibility(View.VISIBLE);
					finishShowGV.setVisibility(View.GONE);
					allImages.addAll(imageList);
					imgsGV.setAddImageResource(R.drawable.ic_category_add);
					// Appends the server images to allImages before loading, so allImages should
					// be empty on entry to avoid repeats.
					new GridImageLoader().loadItems(mApplication,allImages,imgsGV);
				}else{
					liveLL.setVisibility(View.VISIBLE);
					liveRL.setVisibility(View.VISIBLE);
					imgsGV.setVisibility(View.VISIBLE);
					finishShowGV.setVisibility(View.GONE);
					imgsGV.setAddImageResource(R.drawable.ic_category_add);
					new GridImageLoader().loadPaths(mApplication,pathList,imgsGV);

				}
			}else{
				if (hasImages()) {
					liveLL.setVisibility(View.VISIBLE);
					liveRL.setVisibility(View.VISIBLE);
					imgsGV.setVisibility(View.GONE);
					finishShowGV.setVisibility(View.VISIBLE);
					finishShowGV.setAdapter(new FinishShowAdapter(this));
				}else{
					liveLL.setVisibility(View.GONE);
					liveRL.setVisibility(View.GONE);
				}
			}
		} else {
			liveLL.setVisibility(View.GONE);
			liveRL.setVisibility(View.GONE);
		}
	}
	/**
	 * Shows the filter, sets the status icon, hides the join button and fixes the member grid
	 * height at 200 px.
	 */
	final void showEnded(){
		filterTV.setVisibility(View.VISIBLE);
		if(isEnded){
			statusIV.setImageResource(R.drawable.ic_circlehome_end_left);
		}
		else
			statusIV.setImageResource(R.drawable.ic_circlehome_ing_left);
		joinTV.setVisibility(View.GONE);
		memberGV.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 200));
	}
	/**
	 * The status icon follows isEnded whatever the button state is. Enabled buttons are white on
	 * orange; disabled ones are black on grey.
	 */
	private void setJoinButton(Boolean isEnded, Boolean isVisible, String text, Boolean isEnable){
		if(isEnded){
			statusIV.setImageResource(R.drawable.ic_circlehome_end_left);
		}else{
			statusIV.setImageResource(R.drawable.ic_circlehome_ing_left);
		}
		joinTV.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		joinTV.setText(text);
		joinTV.setEnabled(isEnable);
		if(isEnable){
			joinTV.setTextColor(getResources().getColor(R.color.white));
			joinTV.setBackgroundColor(getResources().getColor(R.color.common_orange_color));
		}else{
			joinTV.setTextColor(getResources().getColor(R.color.black));
			joinTV.setBackgroundColor(getResources().getColor(R.color.grey));
		}
	}
	private Boolean hasImages(){
		return imageList.size() == 0 ? false : true;
	}
	
	/**
	 * Equality counts as passed, and a deadlineTime of 0 always counts as passed.
	 */
	private Boolean isDeadlinePassed(){
		return System.currentTimeMillis() >= deadlineTime * 1000;
	}
	/**
	 * Drops all local picks and redraws the grid from the server imageList alone.
	 */
	final void resetImages(){
		albumPaths.clear();
		allImages.clear();
		pathList.clear();
		albumList.clear();
		allImages.addAll(imageList);
		new GridImageLoader().loadItems(mApplication, allImages, imgsGV);
	}
	
	/**
	 * Sends imageList together with the picked album items. When activityRequest is null, this
	 * only creates it; initOptions normally creates it in onCreate.
	 */
	final void uploadPhotos(){
		if(activityRequest == null)
			activityRequest = new CircleHomeApplyRequest();
		else
			activityRequest.uploadImages(parentCode, landCode, activityCode, imageList, albumPaths, new UploadCallback(this));
	}
	
	
	/**
	 * Skips the lookup when papercode is 0.
	 */
	private void setPaperTitle2(long mallcode, long papercode) {
		if(papercode!=0){
			CytanixApp.getInfoLoader().setPaperTitle(paperTitleTV, paperCoverIV, mallcode, papercode);
		}
	}
	 /**
	  * Reads the list under -31736. Each entry's bytes are parsed twice: as PaperInfo for
	  * paperList and as CircleRankData for the media flags. Media takes precedence over raw. For
	  * example, isMedia false with isRaw true gives mediaType 2 and kind "raw". A null list keeps
	  * the previous lists.
	  */
	 public void parsePaperList(long time, CytanixMap data){
		if(data != null){
			List paperMapDataList = data.getList_CytanixMap(-31736);
			if(paperMapDataList != null){
				paperList = new ArrayList();
				paperItems=new ArrayList();
				Iterator iterator = paperMapDataList.iterator();
				while(iterator.hasNext()){
					CytanixMap mapData = (CytanixMap)iterator.next();
					byte[] paperData = mapData.getByteArray(-31736);
					PaperInfo paperInfo = new PaperInfo();
					paperInfo.parse(paperData);
					paperList.add(paperInfo);
					com.cytanix.app.circle.circlerank.data.CircleRankData paperData2 = new com.cytanix.app.circle.circlerank.data.CircleRankData(paperData);
					ChatMediaItem item=new ChatMediaItem();
					item.fileCode=paperData2.fileCode;
					item.time=time;
					item.status=1;
					item.flag=0;
					item.source=3;
					item.isMedia=paperData2.isMedia;
					item.isRaw=paperData2.isRaw;
					item.mediaType=item.isMedia?1:(item.isRaw?2:0);
					if (item.mediaType == 1) {
						item.mediaKind = "media";
					} else if (item.mediaType == 2) {
						item.mediaKind = "raw";
					} else {
						item.mediaKind = "thumb";
					}
					item.content=mapData.getString(-31217);
					paperItems.add(item);
				}
			}
		}
	}

	/**
	 * Same conversion as parsePaperList, but it reads the list under -32761, uses time 0 and
	 * replaces only imageList.
	 */
	public void parseImageList(CytanixMap data){
		if (data != null) {
			List imageMapDataList = data.getList_CytanixMap(-32761);
			if (imageMapDataList != null) {
				imageList = new ArrayList();
				Iterator iterator = imageMapDataList.iterator();
				while (iterator.hasNext()) {
					CytanixMap mapData = (CytanixMap) iterator.next();
					byte[] imageData = mapData.getByteArray(-31736);
					PaperInfo imageInfo = new PaperInfo();
					imageInfo.parse(imageData);
					com.cytanix.app.circle.circlerank.data.CircleRankData imageData2 = new com.cytanix.app.circle.circlerank.data.CircleRankData(imageData);
					ChatMediaItem item=new ChatMediaItem();
					item.fileCode=imageData2.fileCode;
					item.time=0;
					item.status=1;
					item.flag=0;
					item.source=3;
					item.isMedia=imageData2.isMedia;
					item.isRaw=imageData2.isRaw;
					item.mediaType=item.isMedia?1:(item.isRaw?2:0);
					if (item.mediaType == 1) {
						item.mediaKind = "media";
					} else if (item.mediaType == 2) {
						item.mediaKind = "raw";
					} else {
						item.mediaKind = "thumb";
					}
					item.content = mapData.getString(-31217);
					imageList.add(item);
				}
			}
		}
	}
	/**
	 * Always overwrites landCode and detailMap. Activity fields change only when the byte array
	 * under 651 is non-empty, and detail-map fields only when that map exists. refreshInfo runs
	 * last so it sees all of them.
	 */
	final void applyDetail(CytanixMap data){
		
	        landCode = data.getLong(338);
	        detailMap = data.getCytanixMap(650);
	        byte[] value = data.getByteArray(651);
	        if (value != null && value.length > 0) {
	        	activityInfo = new ActivityInfo();
	        	activityInfo.parse(value);
	        	// Any non-zero endState counts as ended.
	        	isEnded = activityInfo.endState != 0;
	           	activityCode = activityInfo.code;
	           	remainCount=activityInfo.remainCount;
	           	recommendState = activityInfo.recommendState;
	           	// Ownership compares the creator with the logged-in account; refreshImages uses it
	           	// to offer photo editing.
	           	isOwner = activityInfo.creatorCode == CytanixApp.getAccount().getAccountCode();
	           	if(detailMap!=null){
	           		deadlineTime=detailMap.getLong(656);
	           		chatCode=detailMap.getLong(2048);
	           		groupCode = detailMap.getLong(2311);
	           		maxCount=(int)detailMap.getLong(706);
	           		parentCode = detailMap.getLong(15);
	           		merchantCode=detailMap.getLong(747);
	           		parsePaperList(data.getLong(-32750), detailMap);
	           		parseImageList(detailMap);
	           	}
	           	refreshInfo();
	        }
	}
	
	private LinearLayout memberLL;
	private LinearLayout paperLL;
	
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Only request 12 may arrive without data, since its branch reads nothing from the intent.
    	if (data == null&&requestCode!=12)
			return;
	
		// Preview results replace all local lists. PhotoAlbumItem entries become album picks and
		// all other items are cast to ChatMediaItem. The grid is then rebuilt and the images
		// uploaded.
		if ((requestCode == 11 || requestCode == 13) && resultCode == Activity.RESULT_OK) {
			pathList.clear();
			albumList.clear();
			imageList.clear();
			ArrayList paths = (ArrayList) data.getSerializableExtra("intent_publish_preview_path_list");	
			if (paths != null && paths.size() != 0) {
				Iterator it = paths.iterator();
				while (it.hasNext()) {
					Object item = it.next();
					if (item instanceof PhotoAlbumItem) {	
						albumList.add(item);	
					} else {						
						imageList.add((ChatMediaItem)item);
					}
				}				
			}
			allImages.clear();
			if (imageList.size() != 0) {
				allImages.addAll(imageList);
			}
			if (albumList.size() != 0) {
				albumPaths.clear();
				albumPaths.addAll(albumList);
				Iterator it = albumList.iterator();
				while (it.hasNext()) {
					PhotoAlbumItem item = (PhotoAlbumItem) it.next();
					pathList.add(item.path);
				}
				allImages.addAll(pathList);
			} 	
			new GridImageLoader().loadItems(mApplication, allImages, imgsGV);
			uploadPhotos();
		} if(requestCode == 12&&resultCode == Activity.RESULT_OK){
			joinTV.setVisibility(View.GONE);
			isHidden = true;
			reloadDetail();
			loadPaperList();
		}
		// Runs for every OK result except 12, including 11 and 13 after the block above. Album
		// choices are appended to the existing lists and uploaded.
		if (resultCode == Activity.RESULT_OK&&requestCode!=12) {

			ArrayList photoAlbumItems = (ArrayList) data.getExtras().get("photo_album_choose_result");
			if (photoAlbumItems != null) {
				albumPaths.clear();
				albumPaths.addAll(photoAlbumItems);
				Iterator it = photoAlbumItems.iterator();
				while (it.hasNext()) {
					PhotoAlbumItem pathItem = (PhotoAlbumItem) it.next();
					selectedPathText = pathItem.path;			
					// Entries with an empty path are not added to the lists or the grid.
					if (!selectedPathText.isEmpty()){
						pathList.add(selectedPathText);
						albumList.add(pathItem);
						allImages.add(selectedPathText);
					}
				}
				new GridImageLoader().loadItems(mApplication, allImages, imgsGV);
				uploadPhotos();
			}
		}	
    	super.onActivityResult(requestCode, resultCode, data);
    }
	/**
	 * Keeps the entries of data2 that appear in data1, in data2's order and with data2's repeats.
	 * For example, {1,2,3} and {3,3,4,1} give {3,3,1}. Values are keyed by their decimal string.
	 */
	public long[] intersectLandCodes(long[] data1, long[] data2) {

		java.util.List intersectCodes = new java.util.ArrayList();
		java.util.HashMap hash1 = new java.util.HashMap();
		for (int i = 0; i < data1.length; i++) {
			String key = "" + data1[i];
			hash1.put(key, key);
		}
		for (int j = 0; j < data2.length; j++) {
			String key = "" + data2[j];
			Object obj = hash1.get(key);
			if (obj != null) {
				intersectCodes.add(data2[j]);
			}
		}
		long[] result = new long[intersectCodes.size()];
		for (int i = 0; i < intersectCodes.size(); i++) {
			result[i] = (Long) intersectCodes.get(i);
		}
		return result;
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		Object tag = v.getTag();
	switch (v.getId()) {
	case R.id.app_common_bar_left_iv:
		finish();
		break;
	case R.id.app_common_bar_right_iv:
		// A null tag opens the manage menu; a Boolean tag holds the joined state set by
		// refreshRightIcon.
		if(tag == null){
			showActionMenu(rightIV);
		}else if(tag instanceof Boolean){
			requestStateChange((Boolean)tag);
		}
		break;
	case R.id.group_member_llyt:
		if(memberList == null || memberList.size() == 0){
			toast("暂无数据");
			break;
		}else{
			CircleHomeActivityJoinedGroupsActivity.start(context, landCode, activityCode);
		}
		break;
	case R.id.papaer_LL:
		if(paperTitleTV == null || TextUtils.isEmpty(paperTitleTV.getText().toString())){
			break;
		}else{
			MallNavigator.openPaper(context, landCode, merchantCode);
		}
		break;
	case R.id.uploadPhotos:	
		uploadPhotos();
		break;
	case R.id.activity_joinTV:
		// The button text tells the group-entry mode from the sign-up mode.
		if(joinTV.getText().equals("进入活动群组")){
			if(chatCode != 0){
					CytanixMap data = new CytanixMap();
					data.put(-30432, 2L);
					data.put(2048, chatCode);
					CytanixApp.getEngineLoader().submit(0, 262147, data, new JoinChatCallback(this));
			} else{
					toast("该活动群组已被解散");
			}
			break;
		}else{
				// Ordering needs both the intent map and orderLandCodes; without them, a retry
				// toast is shown.
				if(homeMap!=null && (orderLandCodes!=null)){
				// An unlimited activity passes Integer.MAX_VALUE as the quantity under 705. A
				// limited one passes remainCount, and does nothing when no places remain.
				if (maxCount == 0&&remainCount==0) {
					homeMap.put(338, landCode);
					homeMap.put(48, activityCode);
					homeMap.put(705,(long)Integer.MAX_VALUE);
					CircleHomeActivityMakeOrderActivity.start(context, homeMap, orderLandCodes);
					break;
				}else{
					if (remainCount > 0) {
						homeMap.put(338, landCode);
						homeMap.put(48, activityCode);
						homeMap.put(705, remainCount);
						CircleHomeActivityMakeOrderActivity.start(context, homeMap, orderLandCodes);
					}
				}
			}else{
				toast("数据未获取到，请稍后再试");
			}
			break;
		}
	default:
		break;
	}
	}
	/**
	 * The order matters: sizes first for findViews, options so activityRequest exists, and the
	 * intent before the detail load.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlehome_activitydetail);
		if (getIntent() != null){
			initImageSize();
			initOptions();
			readIntent();
			findViews();
			loadDetail();
		} else {
			toast("数据错误!");
			finish();
		}
	}
	/**
	 * The menu is built once and cached, so its labels reflect the recommend and hide states at
	 * first open. activityInfo must already be parsed. Two items appear only when canManage is
	 * true and groupCode is non-zero. Each later call toggles the popup.
	 */
	private void showActionMenu(View view) {
		if(actionMenu == null){
			int[] iconIds;
			String[] descripStrs;
			if(!canManage||groupCode==0){
				iconIds = new int[] {R.drawable.ic_home_activitydetail_hide};
				descripStrs = new String[1];
				if(activityInfo.hideState == 1){
					descripStrs[0] = "取消隐藏";
				}else{
					descripStrs[0] = "隐藏活动";
				}
			}else{
				iconIds = new int[] {recommendState == 1 ? R.drawable.ic_home_activitydetail_cancelrecomend : R.drawable.ic_home_activitydetail_recomend, 
									  R.drawable.ic_home_activitydetail_hide};
				descripStrs = new String[2];
				if(recommendState == 1){
					descripStrs[0] = "取消推荐";
					iconIds[0] = R.drawable.ic_home_activitydetail_cancelrecomend;
				}else{
					descripStrs[0] = "推荐活动";
					iconIds[0] = R.drawable.ic_home_activitydetail_recomend;
				}
				if(activityInfo.hideState == 1){
					descripStrs[1] = "取消隐藏";
				}else{
					descripStrs[1] = "隐藏活动";
				}
			}
			actionMenu = new ActionMenu(this, getLayoutInflater(), iconIds, new ActionMenuListener(this));
			actionMenu.setItems(descripStrs, iconIds);
		}
		if(actionMenu.getPopupWindow().isShowing()){
			actionMenu.getPopupWindow().dismiss();
		}else{
			actionMenu.show(view);
		}
	}
	                                                    
	/**
	 * true sends state 3 and false sends state 2. The flag is also handed to StateChangeCallback.
	 */
	private void requestStateChange(boolean new_codedata){	
		if (activityRequest == null){
			activityRequest = new CircleHomeApplyRequest();
		}
		activityRequest.changeActivityState(parentCode, landCode, 
					activityCode, new_codedata ? 3:2, 1, new StateChangeCallback(this, new_codedata));
	}
}
