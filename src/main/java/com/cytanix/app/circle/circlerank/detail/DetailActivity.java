/*
 * Shows the detail page of one circle or ranking post. Callers launch it through the static
 * starters, which put the codes and the bar and cycle selectors into the intent. onCreate reads
 * them back, registers for one update broadcast chosen by bar and cycle, and asks
 * CircleShareSender for the detail. Matching broadcasts reach broadcastHandleMethod, which parses
 * the reply into a single RankItem in items and returns a count. broadcastCallback then builds the
 * list header and adapter on the first useful reply and afterwards only rebinds the comments and
 * adapter; onDestroy unregisters with the same unique id.
 */
package com.cytanix.app.circle.circlerank.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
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
import cn.cytanix.nemo.util.debug.DebugUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlehook.layout.HookCommentLayout;
import com.cytanix.app.circle.circlehook.layout.HookTextLayout;
import com.cytanix.app.circle.circlehook.layout.HookHeaderLayout;
import com.cytanix.app.circle.circlehook.model.CircleLikeHook;
import com.cytanix.app.circle.circlerank.CircleShareSender;
import com.cytanix.app.circle.circlerank.parser.RankItemParser;
import com.cytanix.app.circle.circlerank.model.RankItem;
import com.cytanix.app.circle.circlerank.model.RankLike;
import com.cytanix.app.circle.circlerank.model.RankReply;
import com.cytanix.app.circle.circlerank.model.TextRankItem;
import com.cytanix.app.circle.circlerank.model.ImageRankItem;
import com.cytanix.app.circle.circlerank.detail.layout.CommentSection;
import com.cytanix.app.circle.circlerank.detail.layout.DetailSection;
import com.cytanix.app.circle.circlerank.detail.layout.HeaderSection;
import com.cytanix.app.circle.circlerank.detail.layout.NineImageDetailView;
import com.cytanix.app.circle.circlerank.detail.layout.UrlDetailView;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;
import java.util.Collections;

public class DetailActivity extends BaseActivity2 implements IBroadcastCallback, IBroadcastMethod {
	
	/**
	 * Opens the detail with cycle and bar both 0, the case onCreate treats as the ranking entry.
	 */
	public static void startDetail(Context context, long mainCode, long createCode, int type) {
		startDetailWithBar(context, mainCode, createCode, type, 0, 0);
	}
	
	/**
	 * The argument order is cycle then bar. Both go into the intent under the keys onCreate reads,
	 * and a key that is absent reads back as 0.
	 */
	public static void startDetailWithBar(Context context, long mainCode, long createCode, int type, int cycle, int bar) {
		Intent intent = new Intent(context, DetailActivity.class);
		intent.putExtra("maincode", mainCode);
		intent.putExtra("createcode", createCode);
		intent.putExtra("type", type);
		intent.putExtra("bar", bar);
		intent.putExtra("cycle", cycle);
		context.startActivity(intent);
	}
	
	// 创建圈子内容的view
	private DetailSection contentSection;
	// 创建圈子header的view
	private DetailSection headerSection;
	// 创建评论的view
	private DetailSection commentSection;
	private ListView listView;
	
	/**
	 * Holds at most the one item from the latest parse, because parseRankMsg clears it before each
	 * add; setupList and refreshContent read index 0.
	 */
	private SetArrayList items;
	
	private DetailAdapter adapter;
	
	/**
	 * Intent values; setupList replaces type with the parsed item's contentType before the header
	 * layout is chosen.
	 */
	long mainCode;
	long createCode;
	int type;
	int bar;
	int cycle;
	
	private TextView titleView;
	
	/**
	 * Merges a like into items by matching msgCode and accountCode. On a match it copies both
	 * times and grows the count; otherwise it appends newItem. Returns true only when it merged,
	 * and a null newItem changes nothing and returns false. Example: an existing count of 2 and an
	 * incoming count of 3 give 5, or 3 if the incoming actionType is 8192, which counts as a
	 * single like.
	 */
	private boolean mergeRankItem(ArrayList items, RankLike newItem) {
		boolean contains = false;
		if(newItem != null) {
			for (int i = 0; i < items.size(); i++) {
				RankLike rankItem = (RankLike) items.get(i);
				if(rankItem.msgCode == newItem.msgCode && rankItem.accountCode == newItem.accountCode) {
					contains = true;
					rankItem.packedTime = newItem.packedTime;
					rankItem.timeMicros = newItem.timeMicros;
					if(newItem.actionType == 8192) {
						rankItem.count++;
					} else {
						rankItem.count += newItem.count;
					}
					break;
                }
            }
			if(!contains) {
				items.add(newItem);
            }
        }
		return contains;
    }
	
	/**
	 * Turns a detail reply into a RankItem. Each entry of list 651 is decoded as WorkMsgData under
	 * key 697, and entries without it are skipped. Because items is cleared before each add, only
	 * the last decoded entry remains. Returns TRUE if any entry decoded, and null rather than
	 * false otherwise.
	 */
	private Boolean parseRankMsg(CytanixMap data, int messageBelongType) {// 解析
		boolean result = false;
		ArrayList dataList = data.getList_CytanixMap(651);
		CytanixMap detailMap;
		for (int i = 0, size1 = dataList.size(); i < size1; i++) {
			DebugUtil.printe("rank", "鱼榜消息==>");
			CytanixMap messageData = (CytanixMap) dataList.get(i);
			messageData.addStructMap(697, WorkMsgData.class);
			CytanixMap parseMessageData = messageData.getCytanixMap(697);
			
			if (parseMessageData == null) continue;
			result = true;
			
			@SuppressWarnings("unused")
            String name = parseMessageData.getString(-32764);
			
			int workType = (int) parseMessageData.getLong(-30446);
			RankItem item = null;
			detailMap = parseMessageData.getCytanixMap(650);
			String content = detailMap.getString(266); // 消息文字内容
			// Empty text with a workType other than 7 gives a TextRankItem with contentType 0. Any
			// other case gives an ImageRankItem with 1, or 0x15 (21) when workType is 7. These
			// values later pick the header layout in createHeaderView.
			if (TextUtils.isEmpty(content) && workType != 7) {
				item = new TextRankItem();
				item.contentType = 0x0;
				item.parse(item.contentType, parseMessageData);
			} else {
				item = new ImageRankItem();
				item.contentType = 0x1;
				if (workType == 7) {
					item.contentType = 0x15;// 如果是URL的话，单独区分
				}
				item.parse(item.contentType, parseMessageData);
				
			}
			int key = (int) parseMessageData.getLong(-30445);
			item.fromType = messageBelongType;

			RankItemParser.parseItem(workType, key, item, parseMessageData);
			CytanixMap reviewMap = messageData.getCytanixMap(737);
			
			// Replies are always created here; likes are only created for fromType 1.
			if (reviewMap != null) {
				if (item.replies == null) {
					item.replies = new SetArrayList(); // 回复
                }
				if (item.fromType == 1) {
					if (item.likes == null) {// 点赞
						item.likes = new ArrayList();
					}
				}
				// The review entries must be decoded as WorkMsgData before list 651 is read from
				// them.
				reviewMap.addStructMap(651, WorkMsgData.class);
				ArrayList reviews = reviewMap.getList_CytanixMap(651);
				for (int j = 0, size2 = reviews.size(); j < size2; j++) {
					CytanixMap reviewItem = (CytanixMap) reviews.get(j);
					int review_belong_kind = (int) reviewItem.getLong(-30453);

					// Belong kind 2 is a reply filled in by RankItemParser.parseReply. Kind 3 is a
					// like when its kind is 0x13 and subkind 0x20, and a comment otherwise. Other
					// belong kinds are ignored.
					if (review_belong_kind == 0x02) {
						// 回复
						RankReply replyItem = new RankReply();
						replyItem.content = reviewItem.getString(-32764);
						replyItem.msgCode = reviewItem.getLong(691);
						replyItem.packedTime = reviewItem.getLong(-32750);
						// The low 32 bits are scaled by 1,000,000, then bits 32 to 51 are added.
						// Example: packedTime = (5L << 32) | 100 gives 100 * 1000000 + 5 = 100000005.
						replyItem.timeMicros = (replyItem.packedTime & 0xffffffffL) * 1000 * 1000
						        + ((replyItem.packedTime >> 32) & 0xfffffl);
						replyItem.accountCode = reviewItem.getLong(-32758);
						replyItem.accountText = replyItem.accountCode + "";
						replyItem.taskCode = reviewItem.getLong(0x7c);
						replyItem.taskText = replyItem.taskCode + "";
						replyItem.objectType = 0x06;
						int reply_kind = (int) reviewItem.getLong(-30446);
						int reply_subkind = (int) reviewItem.getLong(-30445);
						RankItemParser.parseReply(reply_kind, reply_subkind, item,
						        replyItem, reviewItem);
						
					} else if (review_belong_kind == 0x3) {
						long action_kind = reviewItem.getLong(-30446);
						long action_subkind = reviewItem.getLong(-30445);

						if (action_kind == 0x13 && action_subkind == 0x20) {
							// 点赞
							RankLike likeItem = new RankLike();
							likeItem.msgCode = reviewItem.getLong(691);
							likeItem.packedTime = reviewItem.getLong(-32750);
							likeItem.timeMicros = (likeItem.packedTime & 0xffffffffL) * 1000 * 1000
							        + ((likeItem.packedTime >> 32) & 0xfffffl);
							likeItem.accountCode = reviewItem.getLong(-32758);
							// A like from the signed-in account marks the item's hook as liked by
							// self, which needs item.hook to be a CircleLikeHook.
							if (BaseApp.getApplication().getAccountCode() == likeItem.accountCode) {
								CircleLikeHook cPraiseBroadcast = (CircleLikeHook) item.hook;
								cPraiseBroadcast.selfLiked = 1;
							}
							likeItem.accountText = likeItem.accountCode + "";
							if (item.likes == null) {
								item.likes = new ArrayList();
							}
							mergeRankItem(item.likes, likeItem);
						} else {
							// 评论
							RankReply replyItem = new RankReply();
							replyItem.parse(1, reviewItem);
							// Comments parsed with objectType 4 go to extraReplies and the rest to
							// replies, which already exists because reviewMap is non-null. Each
							// list is re-sorted after every add.
							if (replyItem.objectType == 4) {
								if (item.extraReplies == null) {
									item.extraReplies = new SetArrayList(); // 回复
                                }
								replyItem.objectType = 4;
								item.extraReplies.add(replyItem);
								Collections.sort(item.extraReplies);
							} else {
								item.replies.add(replyItem);
								Collections.sort(item.replies);
							}
							// Only accounts other than the signed-in one are recorded on the item.
							if (CytanixApp.getInstance().getAccountCode() != replyItem.accountCode) {
								item.addAccountCode(replyItem.accountCode);
							}
						}
					}
				}
			}
			
			CytanixMap likeMap = messageData.getCytanixMap(738);
			if (likeMap != null) {// 处理点赞消息
				// A like map replaces item.likes with a fresh list, so likes merged from the
				// reviews above are dropped. likeCount adds every entry's count, including entries
				// later merged into an existing like, while the list keeps one entry per msgCode
				// and account.
				item.likes = new ArrayList();
				likeMap.addStructMap(651, ActionMsgData.class);
				ArrayList likearray = likeMap.getList_CytanixMap(651);
				for (CytanixMap cytanixMap : (ArrayList<CytanixMap>) likearray) {
					RankLike rankLike = new RankLike();
					rankLike.parse(0, cytanixMap);
					item.likeCount += rankLike.count;
					rankLike.itemKey = item.itemKey;
					if (CytanixApp.getInstance().getAccountCode() != rankLike.accountCode) {
						item.addAccountCode(rankLike.accountCode);
                    }
					mergeRankItem(item.likes, rankLike);
                }
            }
			
			int reward_novice_tag = (int) messageData.getLong(0x294);// 是否有奖励的
			item.rewardTag = reward_novice_tag;
			items.clear();
			items.add(item);
        }
		
		return result ? true : null;
    }
	
	/**
	 * Builds the list once an item exists. With no item it returns and leaves adapter null, so the
	 * next counted broadcast tries again. contentType is copied into type first because
	 * createHeaderView picks its layout from it. The header must be created before the sections
	 * are bound, since createHeaderView is what creates them.
	 */
	private void setupList() {
		if (items.size() == 0)
			return;
		RankItem rankItem = (RankItem) items.get(0);
		type = rankItem.contentType;
		listView = (ListView) findViewById(R.id.lv_cycle);
		listView.setScrollingCacheEnabled(false);
		
		adapter = new DetailAdapter(this);
		View headerView = createHeaderView();
		// The header is added before setAdapter, which older ListView versions require.
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
		
		
		
		headerSection.bindData(rankItem);
		commentSection.bindData(rankItem);
		contentSection.bindData(rankItem);
		adapter.setItem(rankItem);
		adapter.notifyDataSetChanged();
		
	}
	
	/**
	 * Rebinds only the comment section and the adapter; the header and content keep their first
	 * binding. It does nothing until setupList has created the adapter and sections.
	 */
	private void refreshContent() {
		if (adapter == null)
			return;
		if (commentSection == null)
			return;
		if (items.size() == 0)
			return;
		RankItem rankItem = (RankItem) items.get(0);
		commentSection.bindData(rankItem);
		adapter.setItem(rankItem);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Number of rank_broadcast 13 messages parsed, counted whether or not they yielded an item.
	 */
	private int broadcastCount;
	
	@Override
	public void broadcastCallback(BroadcastAction action, Object result) {
		if (result == null) {
			return;
		}
		
		// The first parsed detail with an item builds the list once; later ones only refresh. A
		// count of 0 does nothing.
		if (broadcastCount >= 1 && adapter == null) {
			setupList();
		} else if (broadcastCount > 1) {
			refreshContent();
		}
		
	}

	@Override
	public Object broadcastHandleMethod(BroadcastAction action, Object data) {
		// Handles only the three update actions that onCreate can register. The Bundle carries the
		// message under rank_msg and a kind under rank_broadcast. Kind 13 parses the message with
		// rank_bar as fromType and returns the new count, which is non-null, so broadcastCallback
		// acts on it. Kind 10 with command 1 closes the page, and anything else requests the
		// detail again. Every case but 13 returns null, so broadcastCallback ignores it.
		if (BroadCastConstants.gActionYubangUpdateCommand.isCurrentAction(action)
		        || BroadCastConstants.gActionWorkCycleUpdateMsg.isCurrentAction(action)
		        || BroadCastConstants.gActionHookUpdateMsg.isCurrentAction(action)) {
			CytanixMap map = (CytanixMap) ((Bundle) data)
			        .getSerializable("rank_msg");
			long command = map.getLong(-30453);  //动作
			if (((Bundle) data).getInt("rank_broadcast") == 13) {
				parseRankMsg(map, ((Bundle) data).getInt("rank_bar"));
				broadcastCount++;
				return broadcastCount;
			} else if (((Bundle) data).getInt("rank_broadcast") == 10 && command == 1) {
				finish();
			} else {
				//刷新
				new CircleShareSender().requestDetail(mainCode, cycle, bar, createCode);
            }
			
        }
		
		return null;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cycle_detail);
		mainCode = getIntent().getLongExtra("maincode", 0);
		createCode = getIntent().getLongExtra("createcode", 0);
        type = getIntent().getIntExtra("type", 0);
        bar = getIntent().getIntExtra("bar", 0);
        cycle = getIntent().getIntExtra("cycle", 0);
		items = new SetArrayList();
		
		
		// Exactly one update broadcast is registered: bar 0 with cycle 0 for ranking, bar 0 with
		// cycle 2 for the work circle, and bar 1 for hooks. Any other combination registers none,
		// yet the detail request is still sent.
		if (bar == 0) {
			if (cycle == 0) {
				// 这个是鱼榜的地方调用过来的
				CytanixBroadCastManager.getInstance().registerBroadManager(this,
				        getUniqueId(), this, this).registerBroad(
				        BroadCastConstants.gActionYubangUpdateCommand, CycleUpdateTask.class, true,
				        1);
            } else if (cycle == 2) {
				// 工作圈的地方调用过来的
				CytanixBroadCastManager.getInstance().registerBroadManager(this,
				        getUniqueId(), this, this).registerBroad(
				        BroadCastConstants.gActionWorkCycleUpdateMsg, CycleUpdateTask.class, true,
				        1);
            }
		} else if (bar == 1) {
			// Hook的地方调用过来的
			CytanixBroadCastManager.getInstance().registerBroadManager(this,
			        getUniqueId(), this, this).registerBroad(
			        BroadCastConstants.gActionHookUpdateMsg, CycleUpdateTask.class, true, 1);
        }
		
		// The reply arrives through the registered broadcast and is handled by
		// broadcastHandleMethod.
		new CircleShareSender().requestDetail(mainCode, cycle, bar, createCode);
		
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(new BackClickListener(this));
		titleView = (TextView) findViewById(R.id.app_common_bar_title_tv);
		titleView.setText(getResources().getString(R.string.detail));
	}
	
	// 创建动态详情页面头部
	private View createHeaderView() {
		View detailMessage = null;
		// The work circle (bar 0, cycle 2) always uses the text layout. Otherwise type 0 uses nine
		// images, 1 or 21 the URL layout, and 16 the text layout.
		if (bar == 0 && cycle == 2) {
			detailMessage = View.inflate(this, R.layout.listitem_cate_only_text_detail, null);
			contentSection = new HookTextLayout(this);
		} else if (type == 0) {
			detailMessage = View.inflate(this, R.layout.listitem_cycle_original_nineimage_detail, null);
			contentSection = new NineImageDetailView(this);
		} else if (type == 1 || type == 21) {
			detailMessage = View.inflate(this, R.layout.listitem_cycle_url_detail, null);
			contentSection = new UrlDetailView(this);
		} else if (type == 16) {
			detailMessage = View.inflate(this, R.layout.listitem_cate_only_text_detail, null);
			contentSection = new HookTextLayout(this);
		}
		// Ranking (bar 0, cycle 0) uses HeaderSection and CommentSection, while work circle and
		// hook pages use the hook layouts. All three sections bind to the same inflated view.
		if (bar == 0) {
			if (cycle == 0) {
				headerSection = new HeaderSection(this);
				headerSection.bindView(detailMessage);
				commentSection = new CommentSection(this);
				commentSection.bindView(detailMessage);
				contentSection.bindView(detailMessage);
			} else if (cycle == 2) {
				// HOOK类型的cycle
				headerSection = new HookHeaderLayout(this);
				headerSection.bindView(detailMessage);
				commentSection = new HookCommentLayout(this);
				commentSection.bindView(detailMessage);
				contentSection.bindView(detailMessage);
			}
		} else if (bar == 1) {
			headerSection = new HookHeaderLayout(this);
			headerSection.bindView(detailMessage);
			commentSection = new HookCommentLayout(this);
			commentSection.bindView(detailMessage);
			contentSection.bindView(detailMessage);
		}
		
		return detailMessage;
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters with the same unique id that onCreate used for registration.
		CytanixBroadCastManager.getInstance().unregisterBroadManager(this,
		        getUniqueId());
		if (adapter != null) {
			adapter = null;
        }
		super.onDestroy();
	}
}
