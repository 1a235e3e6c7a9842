/*
 * Shows one circle post in full. onCreate reads the post's codes and cycle type from the intent,
 * registers for the update action that matches the cycle type, and asks CircleShareSender for the
 * detail. When a matching broadcast arrives, broadcastHandleMethod either parses the message map
 * from the bundle into a RankItem (rank_broadcast 13) or sends the request again.
 * broadcastCallback then rebuilds the layout from that item. Parsing and rendering share the items
 * list. The view comes from a binder class that is chosen by cycleType and the item's contentType
 * and built by reflection.
 */
package com.cytanix.app.circle.item.detail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytanix.nemo.logic.struct.ActionMsgData;
import cn.cytanix.nemo.logic.struct.WorkMsgData;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.broadcast.CytanixBroadCastManager;
import cn.cytanix.nemo.util.broadcast.IBroadcastCallback;
import cn.cytanix.nemo.util.broadcast.IBroadcastMethod;
import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;
import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;
import cn.cytanix.nemo.util.broadcast.task.yubang.CycleUpdateTask;
import cn.cytanix.nemo.util.data.SetArrayList;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlehook.model.CircleLikeHook;
import com.cytanix.app.circle.circlerank.CircleShareSender;
import com.cytanix.app.circle.circlerank.parser.RankItemParser;
import com.cytanix.app.circle.circlerank.model.ImageRankItem;
import com.cytanix.app.circle.circlerank.model.RankItem;
import com.cytanix.app.circle.circlerank.model.RankLike;
import com.cytanix.app.circle.circlerank.model.RankReply;
import com.cytanix.app.circle.circlerank.model.TextRankItem;
import com.cytanix.app.circle.item.CircleItemHolder;
import com.cytanix.app.circle.item.binder.CircleItemBinder;
import com.cytanix.app.circle.item.binder.HomeImageBinder;
import com.cytanix.app.circle.item.binder.HomeNoticeBinder;
import com.cytanix.app.circle.item.binder.HomePollBinder;
import com.cytanix.app.circle.item.binder.HomeTextBinder;
import com.cytanix.app.circle.item.binder.HomeTimBinder;
import com.cytanix.app.circle.item.binder.WorkAppletBinder;
import com.cytanix.app.circle.item.binder.WorkCertificateBinder;
import com.cytanix.app.circle.item.binder.WorkCommunityBinder;
import com.cytanix.app.circle.item.binder.WorkElectricSignBinder;
import com.cytanix.app.circle.item.binder.WorkImageBinder;
import com.cytanix.app.circle.item.binder.WorkPromotionBinder;
import com.cytanix.app.circle.item.binder.WorkQrCodeBinder;
import com.cytanix.app.circle.item.binder.WorkRepairBinder;
import com.cytanix.app.circle.item.binder.WorkSingleAppletBinder;
import com.cytanix.app.circle.item.binder.WorkTextBinder;
import com.cytanix.app.circle.item.binder.YubangImageBinder;
import com.cytanix.app.circle.item.binder.YubangTextBinder;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class CircleDetailActivity extends BaseActivity2 implements IBroadcastCallback, IBroadcastMethod {

	/**
	 * mainCode and createCode come from the launching intent, default to 0 when absent, and are
	 * passed unchanged to every detail request.
	 */
	private long mainCode;
	private long createCode;
	/**
	 * Selects both the broadcast action (getCycleAction) and the binder family (getItemClass);
	 * only 0, 2 and 3 have their own branches.
	 */
	private int cycleType;
	
	private LinearLayout detailLayout;
	
	/**
	 * Holds the post to render. parseRankMap clears it before each add, so after a parse only the
	 * last usable entry remains, and broadcastCallback renders index 0.
	 */
	private SetArrayList items = new SetArrayList();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlework_detail);
		detailLayout = (LinearLayout) findViewById(R.id.detail_lly);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("详情");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(new BackClickListener(this));
		
		mainCode = getIntent().getLongExtra("mainCode", 0L);
		createCode = getIntent().getLongExtra("createCode", 0L);
		// The key here is "CycleType" with a capital C, unlike the two keys above.
		cycleType = getIntent().getIntExtra("CycleType", 0);
		// The manager is keyed by getUniqueId() so onDestroy can remove it with the same id. This
		// activity acts as both handler and callback for the action picked from cycleType.
		CytanixBroadCastManager.getInstance().registerBroadManager(this, getUniqueId(), this, this)
		.registerBroad(getCycleAction(), CycleUpdateTask.class, true, 1);
		// This is the first request. Later requests go out from broadcastHandleMethod whenever a
		// matching broadcast does not carry rank_broadcast 13.
		new CircleShareSender().requestDetail(mainCode, cycleType, 0, createCode);
	}

	@Override
	protected void onDestroy() {
		// Unregisters with the same unique id used in onCreate, before the activity is torn down.
		CytanixBroadCastManager.getInstance().unregisterBroadManager(this, getUniqueId());
		super.onDestroy();
	}

	private View createItemView(RankItem rankItem){
		Class<?> c = getItemClass(rankItem.contentType);
		CircleItemBinder rankItemHttpHolder = null;
		View retView = null;
		try {
			// Every binder class needs a public constructor taking a Context. If lookup or
			// construction throws, null is returned and nothing is bound.
			rankItemHttpHolder = (CircleItemBinder)c.getConstructor(Context.class).newInstance(this);
		} catch (Exception e) {
			return retView;
		}
		CircleItemHolder holder = rankItemHttpHolder.createHolder();
		retView = rankItemHttpHolder.createView();
		rankItemHttpHolder.initHolder(retView, holder);
		// The position is 0 because the page shows a single item. The four section binders below
		// get the matching views from the holder and are skipped when the binder does not supply
		// one.
		rankItemHttpHolder.bindData(holder, 0, rankItem);
		
		if (rankItemHttpHolder.getHeadBinder() != null) {
			rankItemHttpHolder.getHeadBinder().bind(holder.headView, rankItem, 0);
		}
		if (rankItemHttpHolder.getBodyBinder() != null) {
			rankItemHttpHolder.getBodyBinder().bind(holder.bodyView, rankItem, 0);
		}
		if (rankItemHttpHolder.getActionBinder() != null) {
			rankItemHttpHolder.getActionBinder().bind(holder.actionView, rankItem, 0);
		}
		if (rankItemHttpHolder.getTailBinder() != null) {
			rankItemHttpHolder.getTailBinder().bind(holder.tailView, rankItem, 0);
		}
		
		return retView;
	}
	
	/**
	 * Maps cycleType 0 to the Yubang action, 3 to the Home action, and 2 or any other value to the
	 * Work action. Registration and both callbacks use this same mapping.
	 */
	private BroadcastAction getCycleAction() {
		BroadcastAction action;
		switch (cycleType) {
		case 0:
			action = BroadCastConstants.gActionYubangUpdateCommand;
			break;
		case 2:
			action = BroadCastConstants.gActionWorkCycleUpdateMsg;
			break;
		case 3:
			action = BroadCastConstants.gActionHomeCycleUpdateMsg;
			break;
		default:
			action = BroadCastConstants.gActionWorkCycleUpdateMsg;
			break;
		}
		return action;
	}
	
	/**
	 * Walks the entries under key 651, turns each message map into a RankItem, and attaches
	 * replies (737) and likes (738). fromReply is stored as the item's fromType.
	 */
	private Boolean parseRankMap(CytanixMap rankMap, int fromReply){
		boolean isParsed = false;
		ArrayList<CytanixMap> rankMapArrayList = rankMap.getList_CytanixMap(651);
		for (int i = 0,size = rankMapArrayList.size(); i < size; i++) {
			CytanixMap map = rankMapArrayList.get(i);
			map.addStructMap(697, WorkMsgData.class);
			CytanixMap msgMap = map.getCytanixMap(697);
			if (msgMap == null) {
				continue;
			}
			// content is not used further in this method.
			String content = msgMap.getString(-32764);
			int type = (int) msgMap.getLong(-30446);
			RankItem rankItem;
			// 判断是否为文字数据
			if (TextUtils.isEmpty(msgMap.getCytanixMap(650).getString(266)) && type != 7) {
				rankItem = new TextRankItem();
				rankItem.contentType = 0;
				rankItem.parse(rankItem.contentType, msgMap);
			} else {
				rankItem = new ImageRankItem();
				rankItem.contentType = 1;
				if(type == 7)
					rankItem.contentType = 21;
				rankItem.parse(rankItem.contentType, msgMap);
			}
			int subType = (int) msgMap.getLong(-30445);
			// fromType is set before parseItem and before the reply section, which checks it to
			// decide whether to create the likes list.
			rankItem.fromType = fromReply;
			RankItemParser.parseItem(type, subType, rankItem, msgMap);
			CytanixMap replyMap = map.getCytanixMap(737);
			if (replyMap != null) {
				if(rankItem.replies == null) {
					rankItem.replies = new SetArrayList();
				}
				if(rankItem.fromType == 1){
					// With fromType 1 the likes list is created here, so the like branch below has
					// a list to merge into.
					if(rankItem.likes == null)rankItem.likes = new ArrayList<RankLike>();
				}
				replyMap.addStructMap(651, WorkMsgData.class);
				ArrayList<CytanixMap> replyList = replyMap.getList_CytanixMap(651);
				for(int j=0;j<replyList.size();j++){
					CytanixMap replyMap_one = replyList.get(j);
					// oid 2 is handled as a reply and oid 3 as a like or another kind of reply;
					// other oid values are ignored.
					int oid = (int) replyMap_one.getLong(-30453);
					//回复回复
					if(oid == 2){
						RankReply rankReply = new RankReply();
						rankReply.content = replyMap_one.getString(-32764);
						rankReply.msgCode = replyMap_one.getLong(691);
						// Worked example of the decoding below: a packedTime of (250000 << 32) | 3
						// gives 3 × 1,000,000 + 250000 = 3,250,000 microseconds. Only 20 bits of
						// the upper half survive the 0xFFFFF mask.
						rankReply.packedTime = replyMap_one.getLong(-32750);
						// seconds in the low 32 bits, microseconds above them
						rankReply.timeMicros = (rankReply.packedTime & 0xFFFFFFFFL)*1000*1000 + ((rankReply.packedTime >> 32) & 0xFFFFFL);
						rankReply.accountCode = replyMap_one.getLong(-32758);
						rankReply.accountText = rankReply.accountCode + "";
						rankReply.taskCode = replyMap_one.getLong(124);
						rankReply.taskText = rankReply.taskCode + "";
						rankReply.objectType = 6;
						int itemType = (int) replyMap_one.getLong(-30446);
						int itemSubType = (int) replyMap_one.getLong(-30445);
						RankItemParser.parseReply(itemType, itemSubType, rankItem, rankReply, replyMap_one);
					}else if(oid == 3){
//							点赞
						long subType1 = replyMap_one.getLong(-30446);
						long subType2 = replyMap_one.getLong(-30445);
						
						// Only type 19 with subtype 32 counts as a like; every other oid 3 entry
						// is parsed as a reply.
						if(subType1==19 && subType2 ==32){
							RankLike rankLike = new RankLike();
							rankLike.msgCode = replyMap_one.getLong(691);
							rankLike.packedTime = replyMap_one.getLong(-32750);
							rankLike.timeMicros = (rankLike.packedTime & 0xFFFFFFFFL)*1000*1000 + ((rankLike.packedTime >> 32) & 0xFFFFFL); 
							rankLike.accountCode = replyMap_one.getLong(-32758);
							
							// A like from the signed-in account marks the item's hook as
							// selfLiked, so the hook must be a CircleLikeHook here.
							if(BaseApp.getApplication().getAccountCode() == rankLike.accountCode){
								((CircleLikeHook)(rankItem.hook)).selfLiked = 1;
							}
							rankLike.accountText = rankLike.accountCode + "";
							// Merging means a repeated like with the same msgCode and account
							// updates the existing entry instead of adding a duplicate.
							mergeItem(rankItem.likes, rankLike);
						}else{
							RankReply rankReply = new RankReply();
							rankReply.parse(1, replyMap_one);
							// objectType 4 replies go to extraReplies and all others to replies.
							// Each list is re-sorted by RankReply's natural order after every add.
							if (rankReply.objectType == 4) {
								if (rankItem.extraReplies == null) {
									rankItem.extraReplies = new SetArrayList();
								}
								rankReply.objectType = 4;
								rankItem.extraReplies.add(rankReply);
								Collections.sort(rankItem.extraReplies);
							} else {
								rankItem.replies.add(rankReply);
								Collections.sort(rankItem.replies);
							}
							// Account codes of other users are collected on the item; the
							// signed-in account is left out.
							if(CytanixApp.getInstance().getAccountCode() != rankReply.accountCode)
								rankItem.addAccountCode(rankReply.accountCode);
						}
					}
				}
			}

			CytanixMap likesMap = map.getCytanixMap(738);
			if (likesMap != null) {
				// A 738 map replaces likes with a fresh list, which discards any likes merged from
				// the reply section above. Counts from these likes accumulate into likeCount.
				rankItem.likes = new ArrayList<RankLike>();
				likesMap.addStructMap(651, ActionMsgData.class);
				ArrayList<CytanixMap> likeList = likesMap.getList_CytanixMap(651);
				RankLike rankLike;
				Iterator<CytanixMap> it = likeList.iterator();
				while (it.hasNext()) {
					CytanixMap likeMap = it.next();
					rankLike = new RankLike();
					rankLike.parse(0, likeMap);
					rankItem.likeCount += rankLike.count;
					rankLike.itemKey = rankItem.itemKey;
					
					if(CytanixApp.getInstance().getAccountCode()!=rankLike.accountCode){
						rankItem.addAccountCode(rankLike.accountCode);
					}
					mergeItem(rankItem.likes, rankLike);
				}
			}
			isParsed = true;
			// Clearing before each add keeps at most one item, so a later entry overwrites an
			// earlier one.
			items.clear();
			items.add(rankItem);
		}
		// Returns true when at least one entry had a message map, otherwise null rather than
		// false.
		return isParsed ? true : null;
	}
	
	/**
	 * A rankType not listed for the current cycleType, or any cycleType other than 0, 2 or 3,
	 * falls back to YubangTextBinder.
	 */
	private Class<?> getItemClass(int rankType) {
		Class<?> c = YubangTextBinder.class;
		if (cycleType == 0) {
			switch (rankType) {
			case 0:
				c = YubangTextBinder.class;
				break;
			case 1:
			case 21:
				c = YubangImageBinder.class;
				break;
			}
		} else if (cycleType == 2) {
			switch (rankType) {
			case 0:
			case 31:
				c = WorkTextBinder.class;
				break;
			case 1:
			case 21:
				c = WorkImageBinder.class;
				break;
			case 17:
				c = WorkPromotionBinder.class;
				break;
			case 19:
				c = WorkRepairBinder.class;
				break;
			case 20:
				c = WorkCertificateBinder.class;
				break;
			case 22:
				c = WorkAppletBinder.class;
				break;
			case 23:
				c = WorkCommunityBinder.class;
				break;
			case 25:
				c = WorkElectricSignBinder.class;
				break;
			case 26:
				c = WorkSingleAppletBinder.class;
				break;
			case 27:
				c = WorkQrCodeBinder.class;
				break;
			}
		} else if (cycleType == 3) {
			switch (rankType) {
			case 0:
				c = HomeTextBinder.class;
				break;
			case 1:
			case 21:
				c = HomeImageBinder.class;
				break;
			case 28:
				c = HomeNoticeBinder.class;
				break;
			case 29:
				c = HomePollBinder.class;
				break;
			case 30:
				c = HomeTimBinder.class;
				break;
			}
		}
		return c;
	}
	
	/**
	 * Finds an existing like with the same msgCode and accountCode, copies the new timing into it
	 * and raises its count; otherwise it appends rankAction. Returns whether a match was found. A
	 * null rankAction changes nothing and returns false.
	 */
	private boolean mergeItem(ArrayList<RankLike> list,RankLike rankAction){
		boolean isHas = false;
		if(rankAction != null){
			for (int i = 0; i < list.size(); i++) {
				RankLike rankLike = list.get(i);
				if (rankLike.msgCode == rankAction.msgCode && rankLike.accountCode == rankAction.accountCode) {
					isHas = true;
					rankLike.packedTime = rankAction.packedTime;
					rankLike.timeMicros = rankAction.timeMicros;
					// actionType 8192 adds one per occurrence, while other types add the incoming
					// count. For example, an existing count of 2 merged with an incoming count of
					// 3 gives 5, but with actionType 8192 it gives 3.
					if (rankAction.actionType == 8192) {
						rankLike.count++;
					} else {
						rankLike.count += rankAction.count;
					}
					break;
				}
			}
			if (!isHas) {
				list.add(rankAction);
			}
		}
		return isHas;
	}

	//============================================callback=============================================

	@Override
	public void broadcastCallback(BroadcastAction broadcastAction,
			Object handleResult) {
		// The view is rebuilt only for this page's action and only once a parse has filled items.
		// Removing the old views first keeps a single item on screen.
		if (getCycleAction().isCurrentAction(broadcastAction) && !items.isEmpty()) {
			detailLayout.removeAllViews();
			detailLayout.addView(createItemView((RankItem) items.get(0)));
		}
	}

	@Override
	public Object broadcastHandleMethod(BroadcastAction broadcastAction,
			Object obj) {
		if (getCycleAction().isCurrentAction(broadcastAction)) {
			// Code 13 carries the message map to parse. Any other code on the same action triggers
			// a fresh detail request instead.
			if(((Bundle) obj).getInt("rank_broadcast") == 13){
				parseRankMap((CytanixMap) ((Bundle) obj).getSerializable("rank_msg"), 0);
			}else{
				new CircleShareSender().requestDetail(mainCode, cycleType, 0, createCode);
			}
		}
		// The received bundle is returned unchanged.
		return obj;
	}
}
