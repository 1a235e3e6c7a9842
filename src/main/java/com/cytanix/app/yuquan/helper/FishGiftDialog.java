/*
 * Dialog for giving a fish to friends chosen from a list. The constructor reads the post record,
 * maps fishType to an action code and a per-friend gram count, fills the header, attaches a
 * FriendSelectAdapter and shows itself. If a fish is picked through SongyuDialog, resolveMsgCode
 * stores it in message and updates the header. SendClickListener then reads adapter, actionType,
 * fishCount, bonus and message from this dialog to send through the callback.
 */
package com.cytanix.app.yuquan.helper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.message.FishOperation;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yulong.FishImageLoader;
import com.cytanix.app.yuquan.YuquanCallback;
import com.cytanix.app.yuxin.sendcoin.SongyuDialog;
import com.cytanix.app.yuxin.sendcoin.MessageCodeResolver;
import com.cytanix.util.chat.face.FaceItem;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.struct.ledger2.MessageStruct;
import com.cytanix.util.struct.report.Product;

import java.util.ArrayList;

/**
 * 玉泉对话框赠鱼dialog -> 选择要赠鱼的好友
 * 需要额外注意的是： {@link #context} 是传入的上下文，必须是AnyfishActivity
 */
public final class FishGiftDialog extends Dialog implements MessageCodeResolver{

	/** 上下文 */
	Context context;
	/**
	 * Post id used to load the post record here and in SendClickListener, and passed first in
	 * every send call.
	 */
	long fishId;
	/** 赠鱼对象列表成员 */
	ArrayList<Long> friendIds;
	/** 每条鱼的克数 */
	int fishCount;
	/** 要赠送鱼的类型 */
	int fishType;
	/** 赠鱼动作类型 */
	int actionType;
	long chatId;
	/**
	 * Stays 0 except for fishType 144 or 145, where it takes the post's relatedCode; it is the
	 * last argument of each send call.
	 */
	long bonus = 0;
	/** 回调 */
	YuquanCallback listener;
	
	ImageView fishIcon;
	ImageView checkIcon;
	TextView nameText;
	TextView countText;
	TextView descText;
	TextView titleText;
	ListView friendList;
	/**
	 * SendClickListener reads the selected friend ids from this adapter.
	 */
	FriendSelectAdapter adapter;
	
	TextView okButton;
	TextView cancelButton;

	/**
	 * @param context 上下文，必须是AnyfishActivity
	 */
	public FishGiftDialog(Context context, long fishId, long chatId, ArrayList<Long> friendIds,
								int fishType, YuquanCallback listener) {
		super(context, R.style.BaseDialogStyle);
		setContentView(R.layout.yuquan_dialog_songyu);
		
		this.context = context;
		this.fishId = fishId;
		this.chatId = chatId;
		this.friendIds = friendIds;
		this.fishType = fishType;
		this.listener = listener;
		
		// Must be present when fishType is 6, 144 or 145, since its postType and relatedCode are
		// then read without a null check.
		MessageStruct struct = CycleDatabase.getCycle(context, fishId);
		fishIcon = (ImageView) findViewById(R.id.ic_fish_type);
		checkIcon = (ImageView) findViewById(R.id.iv_check_fish);
		nameText = (TextView) findViewById(R.id.tv_fish_name);
		countText = (TextView) findViewById(R.id.tv_fish_count);
		descText = (TextView) findViewById(R.id.tv_fish_desc);
		titleText = (TextView) findViewById(R.id.tv_fish_title);
		
		friendList = (ListView) findViewById(R.id.ll_fish_content);
		okButton = (TextView) findViewById(R.id.btn_ok);
		cancelButton = (TextView) findViewById(R.id.btn_cancel);
		
		okButton.setOnClickListener(new SendClickListener(this));
		cancelButton.setOnClickListener(new DismissClickListener2(this));
		
		// Default per-friend gram count comes from SettingsStore; type 6 on a post with nonzero
		// postType reads a different setting instead.
		fishCount = SettingsStore.getLastTime(context,111l);
		if(fishType == 6 && struct.postType != 0){
			fishCount = SettingsStore.getLastTime(context, 37l);
		}
		
		// Mapping: 6 gives 17, 129 or 132 gives 9, 144 or 145 gives 16, 147 gives 18. Any other
		// type leaves actionType at 0, which no case in SendClickListener's switch matches, so the
		// cost there stays 0.
		switch (fishType) {
		case 6:
			actionType = 17;
			break;
		case 129:
		case 132:
			actionType = 9;
			break;
		case 144:
		case 145:
			actionType = 16;
			break;
		case 147:
			actionType = 18;
			break;
		default:
			break;
		}
		
		checkIcon.setVisibility(View.GONE);
		// The check icon shows only for types 129 and 132, and its click goes to
		// CloseClickListener.
		if(fishType == 129 || fishType == 132){
			checkIcon.setVisibility(View.VISIBLE);
			checkIcon.setOnClickListener(new CloseClickListener(this));
		}
		
		// Each branch sets the icon, name and texts for its type; the count reads as "(Ng)", so a
		// fishCount of 5 shows "(5g)".
		if(fishType == 6){
			// 豆腐鱼
			fishIcon.setImageResource(R.drawable.ic_yuquan_fish_doufu);
			nameText.setText("豆腐鱼");
			//如果是裸奔贴的话
			if(struct.postType != 0){
				fishIcon.setImageResource(R.drawable.ic_yuquan_fish_luoben);
				nameText.setText("裸奔鱼");
			}
			countText.setText("("+fishCount+"g)");
			descText.setText("选择互动好友来送他一条鱼哦");
			titleText.setText("互动好友");
		}else if(fishType == 129 || fishType == 132){
			// 捧场鱼
			fishIcon.setImageResource(R.drawable.ic_yuquan_fish_pengchang);
			nameText.setText("捧场鱼");
			countText.setText("("+fishCount+"g)");
			descText.setText("选择捧场好友来送他一条鱼哦");
			titleText.setText("捧场好友");
		}else if(fishType == 144 || fishType == 145){
			// 打工鱼
			fishIcon.setImageResource(R.drawable.ic_yuquan_fish_work);
			nameText.setText("打工鱼");
			countText.setText("("+fishCount+"g)");
			descText.setText("选择打工好友来送他一条鱼哦");
			titleText.setText("打工好友");
			bonus = struct.relatedCode;
		}else if(fishType == 147){
			// 偷腥鱼
			fishIcon.setImageResource(R.drawable.ic_yuquan_fish_touxing);
			nameText.setText("偷腥鱼");
			countText.setText("("+fishCount+"g)");
			descText.setText("选择互动好友来送他一条鱼哦");
			titleText.setText("互动好友");
		}
		//通过好友列表的id生成一个adapter
		adapter = new FriendSelectAdapter(context, friendIds);
		friendList.setAdapter(adapter);
		
		// The dialog shows itself, so callers only construct it.
		if(!isShowing())show();
	}
	
	/** 弹出选鱼对话框，选中后回调 {@link #resolveMsgCode} */
	void showFishPicker() {
		SongyuDialog pickerDialog = new SongyuDialog(context, this);
		pickerDialog.setPricingMode(1);
		pickerDialog.show();
	}
	
	@Override
	public long resolveMsgCode(FaceItem message, long msgCode, String str) {
		// Storing the pick makes SendClickListener send this fish's flashType and flashSub;
		// without a pick, message stays null and zeros are sent.
		this.message = message;
		Drawable drawable = FishImageLoader.loadFallbackDrawable(context, message.flashType, message.flashSub);
		String fishName;
		// For flashType 68 with flashSub 20 the name comes from the item itself instead of the
		// name lookup.
		if(message.flashType == 68 && message.flashSub == 20){
			fishName = message.resourceName;
		}else{
			fishName = FishDataAccess.getFishName(context, message.flashType, message.flashSub);
		}
		
		// Fallback order: name lookup, then product.nameA read after FishOperation.saveFishName,
		// then the fixed name "个性鱼".
		if(TextUtils.isEmpty(fishName)){
			// This cast is why context must be an CytanixActivity.
			FishOperation operation = new FishOperation(((CytanixActivity)context).application);
			Product product  =  new Product();
			product.kindB = message.flashSub;
			product.kindA = message.flashType;
			operation.saveFishName(product);
			fishName = product.nameA;
			
			if(TextUtils.isEmpty(fishName)){
				fishName = "个性鱼";
			}
		}
		
		nameText.setText(fishName);
		fishIcon.setImageDrawable(drawable);
		//个性鱼弹窗里可能有数量
		if(message.flashType == 68 && message.flashSub == 20){
			countText.setText("("+message.extra+"g)");
		}else if(message.sortOrder != 0){
			int fishTotalByType = FishDataAccess.getFishNameTotalByType(context, message.flashType, message.flashSub);
			fishCount = fishTotalByType;
			countText.setText("("+fishCount+"g)");
		}
		
		// The return value is always 0; only the side effects on this dialog matter.
		return 0L;
	}
	
	/**
	 * Null until a fish is picked; SendClickListener checks for null before reading it.
	 */
	FaceItem message;
}
