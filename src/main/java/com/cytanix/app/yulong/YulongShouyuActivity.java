/*
 * Runs the per-fish collect pager and the one-key collect that harvests every eligible fish in
 * fishList at once. onCreate reads the daily limit and the saved auto/manual mode (setting key
 * 112), then defers the list load to a posted runnable. startCollectAll resets the running totals
 * before startNetaOperation(0, 1). netaOperation then walks fishList, marks and saves each fish
 * the server accepts, and adds to totalWeight and totalBonus. netaOperationRet reports the result
 * in loadingDialog. Entries with countE == 2 are placeholder copies padding the pager ends, so
 * every counter skips them.
 */
package com.cytanix.app.yulong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.message.FishOperation;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.common.app.ByteUtils;
import com.cytanix.common.entity.BitFields;
import com.cytanix.common.views.MyViewPager;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.struct.report.ExtendedRecord;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

/**
 * Pager screen where fish are collected one by one or all at once; it owns fishList, which the
 * adapter pages and the one-key collect mutates in place.
 */
public class YulongShouyuActivity extends CytanixActivity{

	int totalWeight = 0;//一键收鱼总收入鱼的重量
	int totalBonus = 0;//一键收鱼总收入渔钩
	private float fifteenDp;
	ArrayList<ExtendedRecord> fishList;
	/**
	 * Rebuilt by updateLabel and handed to the UI through handler message 1.
	 */
	String labelText = "";//当前鱼苗名字加重量
	private TextView titleView;
	boolean loading = false;
	/**
	 * Set while a collect or refresh runs, so refreshAll will not start a second one.
	 */
	boolean operating = false;
	boolean autoMode = false;
	
	ShouyuPagerAdapter adapter;
	MyViewPager pager;
	int position;
	
	ShouyuLoadTask reserveHelper;
	ReceiverPopup loadingDialog;
	private YuyouViewLoader imageLoader;
	private ShouyuMessageHandler handler;
	private View contentView;
	
	ExtendedRecord selectedFish;
	private SealSoundPlayer soundPlayer;
	
	/**
	 * Upper bound on countCollectable, read once in onCreate from the bank's remaining value.
	 */
	int limit = 0;
	int bufferCount = 0;
	
	/**
	 * 填充展示的鱼苗的基本信息
	 */
	void updateLabel(ExtendedRecord reserved){
		// Local total, so the run totals in the fields are untouched here; the low 31 bits hold
		// the weight, divided by 1000 for grams, e.g. 2500 gives "2g" and 800 gives "<1g".
		int totalWeight = ExtendedRecord.maskLow31(reserved.countB);
		int totalKG = totalWeight / 1000;
		String weightText;
		if (totalKG <= 0) {
			weightText = ""+ "<1g";
		}else {
			weightText = ""+totalKG + "g";
		}
		// Tier comes from the low 3 bits of shortCode2; only 0–6 have a label, so 7 leaves
		// labelText as it was.
		switch (ExtendedRecord.low3Bits(reserved.shortCode2)) {
		case 0:
			labelText = getResources().getString(R.string.yulong_onekey_wood)+weightText;
			break;
		case 1:
			labelText = getResources().getString(R.string.yulong_onekey_iron)+weightText;
			break;
		case 2:
			labelText = getResources().getString(R.string.yulong_onekey_copper)+weightText;
			break;
		case 3:
			labelText = getResources().getString(R.string.yulong_onekey_silver)+weightText;
			break;
		case 4:
			labelText = getResources().getString(R.string.yulong_onekey_golden)+weightText;
			break;
		case 5:
			labelText = getResources().getString(R.string.yulong_onekey_platina)+weightText;
			break;
		case 6:
			labelText = getResources().getString(R.string.yulong_onekey_diamond)+weightText;
			break;
		}
		// Message 1 tells the handler to show the new labelText.
		handler.sendEmptyMessage(1);
	}

	/**
	 * 设置模式
	 */
	private void setAutoMode(boolean isAuto) {
		autoMode = isAuto;
		// Persisted as 1/0 under key 112 so onCreate restores the same mode next time.
		SettingsStore.saveLastTime((Context) application, 112, isAuto == true ? 1 : 0);
		if (isAuto) {
			((ImageView)findViewById(R.id.app_iv_search)).setImageResource(R.drawable.yulong_sy_right_auto);
		}else {
			((ImageView)findViewById(R.id.app_iv_search)).setImageResource(R.drawable.yulong_sy_right_hand);
		}
	}

	/**
	 * 为鱼苗放置相应的图片
	 * @param img图片位置
	 * @param pid鱼苗ID号
	 */
	public final void loadProductImage(ImageView img ,long pid){
		// Field value 3 selects a product image; every other value uses the typed-image path, both
		// with the same fallback drawable.
		if (BitFields.getBits58(pid) == 3) {
			imageLoader.loadProductImage(img, pid, R.drawable.ic_yulong_show_product);
		}else {
			imageLoader.loadTypedImage(img, pid, R.drawable.ic_yulong_show_product);
		}
	}
	
	/**
	 * 为鱼苗的赠送者放置个人头像
	 * @param nameText 名字位置
	 * @param img 图片位置
	 * @param lPlayerCode 赠送者的ID
	 */
	public final void loadHeadImage(TextView nameText, ImageView img,long lPlayerCode){
		// A zero code means no giver, so the default head and an empty name are shown without any
		// load.
		if (lPlayerCode == 0) {
			img.setImageResource(R.drawable.ic_head_default);
			nameText.setText("");
		}else {
			img.setTag(lPlayerCode);
			switch (BitFields.getBits58(lPlayerCode)) {
			case 0:
				imageLoader.loadPairedTextAndImage(nameText, 0.6f, img, lPlayerCode);
				break;
			case 2:
				// For this kind the bits covered by mask 0x3fff80000 (bits 19–33) are cleared, and
				// the tag is reset so it matches the code actually loaded.
				lPlayerCode &= ~(0x3fff80000L);
				img.setTag(lPlayerCode);
				imageLoader.loadTextAndImage(nameText, 0.6f, img, lPlayerCode);
				break;
			case 11:
				imageLoader.loadFlaggedTextAndImage(nameText, 0.6f, img, lPlayerCode);
				break;
			default:
				img.setImageResource(R.drawable.ic_head_default);
				nameText.setText("");
				break;
			}
		}
	}
	
	/**
	 * 设置ViewPager是否可以左右滑动
	 * @param isEnable
	 */
	public final void setPagingEnabled(boolean isEnable){
		pager.setPagingEnable(isEnable);
	}
	
	/**
	 * 检验渔图花费是否足够
	 * return 是否金币足够
	 */
	public final boolean checkFishMapCost() {
		boolean bEnough = true;
		// Below 500 the method returns false without a dialog; otherwise it shows the confirm
		// dialog and returns true at once, leaving the choice to the two listeners.
		if (FishDataAccess.getBankPay(application) < 500) {
			bEnough = false;
		}else {
			final PromptDialog dialog = new PromptDialog(this, 1);
			dialog.setScaledContentText(getResources().getString(R.string.yulong_fishmap_notice));
			dialog.setConfirmListener(new ShouyuFishMapListener(this, dialog));
			dialog.setCancelListener(new ShouyuDismissListener(this, dialog));
			dialog.show();
		}
		return bEnough;
	}
	
	public final int getLimit() {
		return limit;
	}
	
	public final boolean isAutoMode() {
		return autoMode;
	}

	/**
	 * 以第一条鱼的副本作为占位鱼
	 */
	void initPlaceholder() {
		if (fishList != null && fishList.size() > 0) {
			// A copy, so setting countE to 2 marks only the placeholder and not the real first
			// fish.
			selectedFish = fishList.get(0).copy();
			selectedFish.countE = 2;
		}
	}

	/**
	 * 确保收鱼界面前后都有一条界面
	 * 是在迅速收鱼的情况下，在使用滑动端的时候会出现剩余一条可供滑动，所以，为了防止这种情况，就把adapter中的数据在每次都收到鱼之后都要变得加2
	 */
	public final boolean ensurePlaceholder() {
		boolean isAdd = true;
		// Padding is added only when no fish still has countE == 0; an empty list also counts as
		// "none left" and gets padded.
		for (ExtendedRecord extendedRecord : fishList) {
			if (extendedRecord.countE == 0) {
				isAdd = false;
				break;//存在状态为0的鱼，就不需要添加
			}
		}
		if (isAdd) {
			int currentItem = pager.getCurrentItem();
			fishList.add(selectedFish);
			// Inserting at index 0 shifts every page right by one, so the current item is moved by
			// +1 without animation to stay on the same fish.
			fishList.add(0, selectedFish);
			adapter.notifyDataSetChanged();
			pager.setCurrentItem(currentItem+1,false);
			return true;
		}
		return false;
	}
	
	public final void playSealSound(){
		soundPlayer.playSeal(R.raw.yulong_media_seal);
	}
	
	/**
	 * 开始一键收鱼
	 */
	public final void startCollectAll(){
		if (loadingDialog == null) {
			loadingDialog = new ReceiverPopup(this);
		}
		loadingDialog.setContent("");
		loadingDialog.show(contentView);
		totalWeight = 0;
		totalBonus = 0;
		this.startNetaOperation(0, 1);
	}
	
	public final int countCollectable(){
		int n = 0;
		for (ExtendedRecord fish : fishList) {
			// A fish counts when uncollected, not a placeholder, special, and at most 100 after
			// dividing its weight by 1000; the total is capped at limit, e.g. 5 matches with limit
			// 3 gives 3.
			if (fish.countD == 0 && fish.countE != 0x2 &&
					FishImageLoader.isSpecialFish(fish.shortCode, fish.byteCode, fish.shortCode2) && ExtendedRecord.maskLow31(fish.countB) / 1000 <= 100) {
				n++;
			}
		}
		return (n >= limit ? limit : n);
	}
	
	public final int countUncollected(){
		int n = 0;
		for(ExtendedRecord fish : fishList){
            if(fish.countD == 0 && fish.countE != 2){
                n++;
            }
        }
		return n;
	}
	
	public final void refreshFromNet(){
		// Runs only when setting key 43 holds a positive value.
		if (SettingsStore.getLastTime(application, 43L) > 0) {
			if (loadingDialog == null) {
				loadingDialog = new ReceiverPopup(this);
			}
			loadingDialog.setContent("");
			loadingDialog.show(contentView);
			totalWeight = 0;
			totalBonus = 0;
			this.startNet(0, new ShouyuOneKeyHarvestTask(this));
		}
	}
	
	public final void refreshAll(){
		if (!operating) {
			if (loadingDialog == null) {
				loadingDialog = new ReceiverPopup(this);
			}
			loadingDialog.setContent("");
			loadingDialog.show(contentView);
			int currentItem = pager.getCurrentItem();
			// Set before the task starts so a second tap while it runs is ignored.
			operating = true;
			totalWeight = 0;
			this.startNet(0, new ShouyuHarvestTask(this, currentItem));
		}
	}

	@Override
	protected Object netaOperation(Object param) {
		// Only operation 1 (one-key collect) is handled; any other param returns 0 without work.
		switch ((Integer) param) {
		case 1:
			int errorCode = 0;
			operating = true;
			for (int j = 0; j < fishList.size(); j++) {
				loading = false;
				ExtendedRecord fish = fishList.get(j);
				// Only type 19, uncollected, non-placeholder fish are sent; errorCode ends as the
				// result of the last fish sent, or 0 if none matched.
				if(fish.countD == 0 && fish.shortCode == 19 && fish.countE != 2){
					FishOperation fishOperation = new FishOperation(application);
					final int result = fishOperation.fetchFishInfo(fish.time, 0);
					errorCode = result;
	                // Codes 0 and 31 both mark the fish collected and save it, but only 0 adds to
	                // the totals and label.
	                if(result == 0 || result == 31){
	                	//设置鱼状态为已收
	                	fish.countD = 1;
	                    fish.countE = 1;
	                    // Collect time is stored in seconds since the epoch.
	                    fish.countC = (int)(System.currentTimeMillis() / 1000);
	                    FishDataAccess.saveMyFish(application, fish);
	                    if (result == 0) {
	                    	// totalWeight and totalBonus are reset in startCollectAll, so each run
	                    	// reports only its own sums.
	                    	totalWeight += ExtendedRecord.maskLow31(fish.countB);
	                    	totalBonus += ExtendedRecord.nibbleAt20(fish.extraB);
	                    	updateLabel(fish);
						}
					}
				}
			}
			operating = false;
			loading = true;
			return errorCode;
		}
		return 0;
	}
	
	@Override
	protected void netaOperationRet(int errorCode, Object param, Object result) {
		// A non-zero code or null result shows the failure popup; otherwise the list is refreshed.
		if(errorCode != 0 || result == null){
			loadingDialog.showFail("一键收鱼失败！");
		}else{
			switch ((Integer)param) {
			case 1:
				//没有添加占位时刷新列表
				if(!ensurePlaceholder()){
					adapter.notifyDataSetChanged();
				}
				//显示收鱼结果
				if(totalWeight > 0){
					if (loadingDialog != null) {
						// Weight is shown in grams by integer division, e.g. totalWeight 3400
						// shows 3g, followed by the bonus count.
						loadingDialog.showPass(getResources().getString(R.string.yulong_onekey_success)+totalWeight / 1000+"g"+getResources().getString(R.string.yulong_zy_yu)+ getResources().getString(R.string.yulong_onekey_yj_success, totalBonus));
					}
				}else{
					if (loadingDialog != null) {
						loadingDialog.showFail(getResources().getString(R.string.yulong_onekey_default));
					}
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_search:
			if (autoMode) {
				SettingsStore.saveLastTime((Context) application, 112, 0);
				setAutoMode(false);
				toast(R.string.yulong_shouyu_mode_hand);
				if(adapter != null){
					adapter.notifyDataSetChanged();
				}
			}else {
				// Switching to auto also refreshes the visible page so it can act on the new mode
				// at once.
				SettingsStore.saveLastTime((Context) application, 112, 1);
				setAutoMode(true);
				if(adapter != null){
					adapter.notifyDataSetChanged();
					adapter.refreshFragment(pager.getCurrentItem());
				}
				toast(R.string.yulong_shouyu_mode_auto);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		contentView =  View.inflate(this, R.layout.yulong_activity_shouyu_item, null);
		setContentView(contentView);
		limit = FriendDataHelper.getBankLeftValue(application);
		fifteenDp = DateUtils.dp2px(application, 15.0F);
		imageLoader = new YuyouViewLoader(application);
		handler = new ShouyuMessageHandler(Looper.myLooper(), this);
		// 获得点击的鱼苗所对应位置
		Intent intent = getIntent();
		position = intent.getIntExtra("position", 0);

		fishList = new ArrayList<ExtendedRecord>();
		this.findViewById(R.id.app_iv_search).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.app_tv_barname);
		titleView.setText(getResources().getString(R.string.yulong_title));
		
		// 取得ViewPager对象
		pager = (MyViewPager) findViewById(R.id.yulong_item_vp);
		pager.setPagingEnable(true);
		
		this.findViewById(R.id.app_iv_back).setOnClickListener(this);
		
		pager.setOnPageChangeListener(new ShouyuPageChangeListener(this));
		soundPlayer =  new SealSoundPlayer(application);
		
		// Restores the mode saved by setAutoMode; any value other than 1 means manual.
		autoMode = SettingsStore.getLastTime(application, 112L) == 1 ? true : false;
		if (autoMode) {
			((ImageView)findViewById(R.id.app_iv_search)).setImageResource(R.drawable.yulong_sy_right_auto);
		}else {
			((ImageView)findViewById(R.id.app_iv_search)).setImageResource(R.drawable.yulong_sy_right_hand);
		}
		
		// Posted so the list load runs after the pager is attached and laid out.
		pager.post(new ShouyuLoadRunnable(this));
		// Runs the extra task only when the time stored under key 161 is not on the current day.
		if(!ByteUtils.isSameDayAsMillis(SettingsStore.getLastTimeLong(application, 161L))){
			this.startNet(0, new ShouyuTaskCallback(this));
		}
	}
	
	@Override
	protected void onDestroy() {
		if(loadingDialog != null){
			loadingDialog.release();
		}
		if(soundPlayer != null){
			soundPlayer.release();
		}
		if (adapter != null) {
			// Clears the adapter's fragments before the activity goes away.
			adapter.clearFragments();;
		}
		if(imageLoader != null){
			imageLoader.release();
		}
		super.onDestroy();
	}

}
