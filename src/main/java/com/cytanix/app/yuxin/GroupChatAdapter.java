/*
 * Adapts group chat rows from the chat table for display, on top of the base group chat list. Each
 * raw message type is mapped to a view type, and each row gets its background, bubble and click
 * handling. During a reload, each message is filed through onMessageAdded into plainItems or
 * textItems. isMentionVisible, getLastMessageCodes and getLastTextInfo later read those lists. The
 * optional resolver, listener and sender passed in are used through the three interface methods,
 * and each returns 0 when its delegate is null.
 */
package com.cytanix.app.yuxin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuxin.b.BegChatItem;
import com.cytanix.app.yuxin.b.OnShangListener;
import com.cytanix.app.yuxin.chatitem.AddFishItem;
import com.cytanix.app.yuxin.chatitem.AwardItem;
import com.cytanix.app.yuxin.chatitem.BubbleYucheItem;
import com.cytanix.app.yuxin.chatitem.EntityListItem;
import com.cytanix.app.yuxin.chatitem.FishSender;
import com.cytanix.app.yuxin.chatitem.FuyuChatItem;
import com.cytanix.app.yuxin.chatitem.GameEndAdapter;
import com.cytanix.app.yuxin.chatitem.GiftItem;
import com.cytanix.app.yuxin.chatitem.HonorListItem;
import com.cytanix.app.yuxin.chatitem.LetterListItem;
import com.cytanix.app.yuxin.chatitem.MusicListItem;
import com.cytanix.app.yuxin.chatitem.PoolInfieldEndLayout;
import com.cytanix.app.yuxin.chatitem.PoolInfieldStartLayout;
import com.cytanix.app.yuxin.chatitem.PoolListItem;
import com.cytanix.app.yuxin.chatitem.PoolNewListItem;
import com.cytanix.app.yuxin.chatitem.PropertyListItem;
import com.cytanix.app.yuxin.chatitem.RichMessageItem;
import com.cytanix.app.yuxin.chatitem.ShareTowerItem;
import com.cytanix.app.yuxin.chatitem.TeacherMultiItem;
import com.cytanix.app.yuxin.chatitem.TowerInviteItem;
import com.cytanix.app.yuxin.chatitem.TowerMsgItem;
import com.cytanix.app.yuxin.chatitem.TradeFriItem;
import com.cytanix.app.yuxin.chatitem.WalkRoomItem;
import com.cytanix.app.yuxin.chatitem.YubaoItem;
import com.cytanix.app.yuxin.poker.PokerCloseItem;
import com.cytanix.app.yuxin.poker.PokerPlayItem;
import com.cytanix.app.yuxin.poker.PokerResultLayout;
import com.cytanix.app.yuxin.tradefri.CodeResolver;
import com.cytanix.common.image.BitmapUtil;
import com.cytanix.common.image.ResourceUtils;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.ChatCardHolder;
import com.cytanix.util.chat.ChatItemHolder;
import com.cytanix.util.chat.animation.SpannableCache;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.groupchat.GroupChatList;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.utils.ExpressionSpanHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Implements OnShangListener, FishSender and CodeResolver by forwarding each call to the matching
 * delegate field, so this adapter can be handed to list items that need those callbacks.
 */
public class GroupChatAdapter extends GroupChatList implements OnShangListener, FishSender, CodeResolver {

	private final String tag = "GroupChatAdapter";
	
	/**
	 * Reads the blob column named by key and stores it on the row map as Base64 text, with DEFAULT
	 * flags, which break long output into lines. A null blob is stored as a null value, so later
	 * readers must handle a missing value rather than an empty string.
	 */
	private static void putBlobAsBase64(AbstractEasyMap map, Cursor c, String key) {
		byte[] xinxi = c.getBlob(c.getColumnIndex(key));
		if (xinxi != null) {
			map.putValue(key, Base64.encodeToString(xinxi, Base64.DEFAULT));
		} else {
			map.putValue(key, null);
		}
	}
	
	/**
	 * Leaves codeResolver, shangListener and fishSender null, so onShang, resolve and sendFish all
	 * return 0 for adapters built this way.
	 */
	public GroupChatAdapter(Context context, ChatItemHost itemHost, ChatParams chatParams) {
		super(context, itemHost, chatParams);
	}
	
	/**
	 * Optional delegates; each may be null, and the forwarding methods below check for that before
	 * calling them.
	 */
	protected CodeResolver codeResolver;
	protected OnShangListener shangListener;
	protected FishSender fishSender;
	/**
	 * Stores the three delegates that the forwarding methods use; any of them may be passed as
	 * null.
	 */
	public GroupChatAdapter(Context context, ChatItemHost itemHost, ChatParams chatParams, CodeResolver codeResolver, OnShangListener shangListener, FishSender fishSender) {
		super(context, itemHost, chatParams);
		this.codeResolver = codeResolver;
		this.shangListener = shangListener;
		this.fishSender = fishSender;
	}
	
	/**
	 * View types of the custom group chat items.
	 */
	protected final int TAG = 10;
	/**
	 * resolveContentType returns these values for raw message types; they are not in raw-code
	 * order, for example 401 maps to typeThirtyFour (34) and 377 to typeThirtyFour2 (36).
	 */
	protected final int typeEleven = 11;
	protected final int typeTwelve = 12;
	protected final int typeThirteen = 13;
	protected final int typeFourteen = 14;
	protected final int typeFifteen = 15;
	protected final int typeSixteen = 16;
	protected final int typeSeventeen = 17;
	protected final int typeEighteen = 18;
	protected final int typeNineteen = 19;
	protected final int typeTwenty = 20;
	protected final int typeTwentyOne = 21;
	protected final int typeTwentyTwo = 22;
	protected final int typeTwentyThree = 23;
	protected final int typeTwentyFour = 24;
	protected final int typeTwentyFive = 25;
	protected final int typeTwentySix = 26;
	protected final int typeTwentySeven = 27;
	protected final int typeTwentyEight = 28;
	protected final int typeTwentyNine = 29;
	protected final int typeThirty = 30;
	protected final int typeThirtyOne = 31;
	protected final int typeThirtyTwo = 32;
	protected final int typeThirtyThree = 33;
	protected final int typeThirtyFour = 34;
	protected final int typeThirtyFive = 35;
	/**
	 * Value 36 is reached only from raw type 377 in resolveContentType.
	 */
	protected final int typeThirtyFour2 = 36;
	/**
	 * Read from resources in onBeforeReload and applied as text colour to the bubble styles in
	 * isLongPressable.
	 */
	protected int bubbleFontColor;
	
	/**
	 * Both arrays must stay the same length and order, because each column is paired with the
	 * alias at the same position.
	 */
	@Override
	protected void initColumns() {
		super.initColumns();
		
		// Positions matter: total, cardState, result, playerName and myCards sit at indices 46,
		// 47, 48, 49 and 58, the numbers copyCursorColumn tests. Inserting or removing a column
		// before them means updating those checks.
		String[] columnNames = {"date", "isSend", "content", "type", "messageCode", "state", 
				"reserve", "senderCode", "_group", "reserve2", "duration", "longitude", "latitude", "size", 
				"msgProgress", "description", "title", "_id", "isRaw", "session", "isAck", "isRoomFree", 
				"privateRecvCode", "level", "bAction", "strDesc", "lLink", "bTable", "linkName",
				"answer", "strGoal", "lRobCode", "robName", "strAnswer", "iMoney", "strAddr", "scale", "surplus_fish", 
				"uncollected_fish", "iWeight", "iTime", "sDesc", "playerCode1", "playerCode2", "playerCode3", "playerCode4",
				"total", "cardState", "result", "playerName", "entityCode", "entityName", "entityNewsUrl", "entityProductUrl",
				"entityRecruitmentUrl", "entitySalesUrl", "entityType", "gameState", "myCards", "playerCode1Name", "playerCode2Name", 
				"playerCode3Name", "playerCode4Name"};
		
		// Identical to columnNames except that the type column is aliased as content_type, the key
		// that getItemViewType reads.
		String[] aliasNames = {"date", "isSend", "content", "content_type", "messageCode", "state", 
				"reserve", "senderCode", "_group", "reserve2", "duration", "longitude", "latitude", "size", 
				"msgProgress", "description", "title", "_id", "isRaw", "session", "isAck", "isRoomFree", 
				"privateRecvCode", "level", "bAction", "strDesc", "lLink", "bTable", "linkName",
				"answer", "strGoal", "lRobCode", "robName", "strAnswer", "iMoney", "strAddr", "scale", "surplus_fish", 
				"uncollected_fish", "iWeight", "iTime", "sDesc", "playerCode1", "playerCode2", "playerCode3", "playerCode4",
				"total", "cardState", "result", "playerName", "entityCode", "entityName", "entityNewsUrl", "entityProductUrl",
				"entityRecruitmentUrl", "entitySalesUrl", "entityType", "gameState", "myCards", "playerCode1Name", "playerCode2Name",
				"playerCode3Name", "playerCode4Name"};
		
		columns = columnNames;
		columnAliases = aliasNames;
		// The query projection uses the same column and alias arrays as the column list.
		projection = columns;
		projectionAliases = columnAliases;
	}
	
	/**
	 * Both lists are replaced with empty ones on every reload and filled by onMessageAdded.
	 * plainItems holds only _id and date, while textItems also carries the coordinates read by
	 * getLastTextInfo.
	 */
	protected List<CameraFrame> plainItems;
	protected List<CameraFrame> textItems;

	/**
	 * Reports a count of zero to the callback, if one is set, whenever the extra refresh runs.
	 */
	@Override
	protected final void onRefreshExtra() {
		if (callback != null) {
			callback.onCountChanged(0);
		}
	}
	
	/**
	 * The colour and the fresh lists are set before super.onBeforeReload(), so anything the base
	 * call triggers already sees the empty lists and the current colour.
	 */
	@Override
	protected final void onBeforeReload() {
		bubbleFontColor = context.getResources().getColor(R.color.room_bubble_font);
		textItems = new ArrayList<CameraFrame>();
		plainItems = new ArrayList<CameraFrame>();
		super.onBeforeReload();
	}
	
	/**
	 * Parses the row's _id and returns true if it is in hiddenIds, or if any entry in plainItems
	 * or textItems has that id in its left field. For example, with _id "42" and a textItems entry
	 * whose left is 42, the result is true. A non-numeric _id throws NumberFormatException.
	 */
	@Override
	protected final boolean isMentionVisible(AbstractEasyMap item) {
		Integer messageId = Integer.parseInt(item.getString("_id"));

		if (hiddenIds.contains(messageId)) {
			return true;
		}

		// messageId is an Integer and bean.left an int, so the comparison unboxes and compares
		// values, not references.
		for (CameraFrame bean : plainItems) {
			if (messageId == bean.left) {
				return true;
			}
		}

		for (CameraFrame bean : textItems) {
			if (messageId == bean.left) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Checks each known raw type in turn and falls back to the base mapping for any other value.
	 * For example, 354 gives typeFifteen (15), 850 gives typeFourteen (14), and 367 is not listed
	 * here, so the base class decides it.
	 */
	@Override
	protected int resolveContentType(int type) {
		return type == 301 ? TAG
				: type == 350 ? typeEleven 
				: type == 803 ? typeTwelve 
				: type == 888 ? typeThirteen 
				: type == 354 ? typeFifteen 
				: type == 357 ? typeSeventeen 
				: type == 358 ? typeEighteen
				: type == 850 ? typeFourteen
				: type == 356 ? typeSixteen
				: type == 361 ? typeTwenty
				: type == 359 ? typeTwentyOne
				: type == 360 ? typeNineteen
				: type == 362 ? typeTwentyTwo
				: type == 363 ? typeTwentyThree
				: type == 365 ? typeTwentyFour
				: type == 366 ? typeTwentyFive
				: type == 368 ? typeTwentySix
				: type == 369 ? typeTwentySeven
				: type == 370 ? typeTwentyEight
				: type == 371 ? typeTwentyNine
				: type == 372 ? typeThirty
				: type == 373 ? typeThirtyOne
				: type == 374 ? typeThirtyTwo
				: type == 375 ? typeThirtyThree
				: type == 376 ? typeThirtyFive
				: type == 401 ? typeThirtyFour
				: type == 377 ? typeThirtyFour2
				: super.resolveContentType(type);
	}

	/**
	 * Returns true in two cases. The first is a row with isSend 2, type 100, a duration value of 1
	 * and a longitude of 0. The second is a type 369 row with a longitude of 0. Otherwise a type 8
	 * row shows only when its description is non-empty. Every numeric field is parsed first, so a
	 * non-numeric isSend, type, duration or longitude throws before any check.
	 */
	@Override
	protected final boolean shouldShowMessage(AbstractEasyMap item) {
		boolean shouldShow = false;

		int isSend = Integer.parseInt(item.getString("isSend"));
		int type = Integer.parseInt(item.getString("type"));
		// The local named session is read from the duration column, not from the session column.
		long session = Long.parseLong(item.getString("duration"));
		long longitude = Long.parseLong(item.getString("longitude"));
		String content = item.getString("content");

		if ((isSend == 2 && type == 100 && session == 1 && longitude == 0)
				|| (type == 369 && longitude == 0)) {
			shouldShow = true;
		} else {
			String description = item.getString("description");
			if (type == 8 && !TextUtils.isEmpty(description)) {
				shouldShow = true;
			}
		}

		return shouldShow;
	}

	/**
	 * Ids in this set are always reported visible by isMentionVisible, before either list is
	 * searched.
	 */
	protected Set<Integer> hiddenIds = new HashSet<Integer>();

	/**
	 * Sorts each loaded message into one of the two lists, in load order, so the last entry of
	 * each list is the most recently added row of that kind.
	 */
	@Override
	protected final void onMessageAdded(AbstractEasyMap item) {
		String content = item.getString("description");
		int type = Integer.parseInt(item.getString("type"));
		// Type 369 rows, and rows whose description is empty or the literal text "null", go to
		// plainItems. Only rows with a real description record the extra coordinates.
		if (type == 369 || TextUtils.isEmpty(content) || content.equals("null")) {
			CameraFrame bean = new CameraFrame();
			bean.left = Integer.parseInt(item.getString("_id"));
			bean.date = item.getString("date");
			plainItems.add(bean);
		} else {
			CameraFrame bean = new CameraFrame();
			bean.left = Integer.parseInt(item.getString("_id"));
			bean.date = item.getString("date");
			// longitude and latitude are parsed as long and then cast to int, which keeps only the
			// low 32 bits of values outside the int range.
			bean.top = (int) Long.parseLong(item.getString("longitude"));
			bean.right = Integer.parseInt(item.getString("duration"));
			bean.bottom = (int) Long.parseLong(item.getString("latitude"));
			textItems.add(bean);
		}
	}

	/**
	 * Returns a one-element array holding the _id of the last plain item, or {0} when no plain
	 * item was added since the last reload.
	 */
	public final int[] getLastMessageCodes() {
		if (plainItems.size() == 0) {
			return new int[] { 0 };
		} else {
			CameraFrame bean = plainItems.get(plainItems.size() - 1);
			return new int[] { bean.left };
		}
	}

	/**
	 * Returns the last text item as {duration, _id, longitude, latitude, chat state}, or five
	 * zeros when the list is empty. For example, an entry with right 3, left 42, top 7 and bottom
	 * 9 gives {3, 42, 7, 9, state}. The state comes from a fresh database lookup on every call.
	 */
	public final int[] getLastTextInfo() {
		if (textItems.size() == 0) {
			return new int[] { 0, 0, 0, 0, 0 };
		} else {
			CameraFrame bean = textItems.get(textItems.size() - 1);
			int quanChatState = resolveMemberCode(context, bean.left);
			return new int[] { bean.right, bean.left, bean.top, bean.bottom, quanChatState };
		}
	}
	
	/**
	 * Looks up the chat state of the message with this id in the group given by chatParams.lGroup;
	 * subclasses may override the lookup.
	 */
	protected int resolveMemberCode(Context context, int left) {
		return QuanGroupDao.getChatState(context, left, chatParams.lGroup);
	}

	@Override
	public final int onShang(long memberCode) {
		return shangListener != null ? shangListener.onShang(memberCode) : 0;
	}

	@Override
	public final int resolve(long code) {
		return codeResolver != null ? codeResolver.resolve(code) : 0;
	}

	@Override
	public final int sendFish(long memberCode, int fishType, int fishNum) {
		return fishSender != null ? fishSender.sendFish(memberCode, fishType, fishNum) : 0;
	}
	
	/**
	 * Works on the raw content_type value, not on the result of resolveContentType. Raw types 361,
	 * 366, 367, 372 and 373 all share view type 3, so rows of those types reuse the same recycled
	 * views; all other types use the base class's choice.
	 */
	@Override
	public int getItemViewType(int position) {
		int type = Integer.parseInt(getItemValue(position, "content_type"));
		if (type == 361 || type == 366 || type == 367 || type == 372 || type == 373) {
			return 3;
		} else {
			return super.getItemViewType(position);
		}
	}

	/**
	 * Only the newest unacked message is checked. When its type is 304, the text is reserve2, a
	 * space, the sender's display name in this group, a fixed phrase and the description. Any
	 * other case, including an empty unacked list, falls back to the base text.
	 */
	@Override
	public String getMentionText() {
		int count = unackedMsgs.size();
		if (count > 0) {
			AbstractEasyMap item = unackedMsgs.get(count - 1);
			int type = Integer.parseInt(item.getString("type"));
			if (type == 304) {
				// senderCode must be numeric; the parsed code is used to look up the sender's
				// display name in the group from chatParams.lGroup.
				long senderCode = Long.parseLong(item.getString("senderCode"));
				String name = QuanGroupDao.getGroupDisplayName(host.getAppCore(), chatParams.lGroup, senderCode);
				StringBuilder sb = new StringBuilder()
						.append(item.getString("reserve2")).append(" ")
						.append(name).append("发送了一条")
						.append(item.getString("description"));
				return sb.toString();
			}
		}
		return super.getMentionText();
	}

	/**
	 * Queues a message only when isAck is 0, its reserve value is 9999 and its type is one of 0,
	 * 8, 101, 104, 107, 108 or 304. getMentionText later reads the last queued entry.
	 */
	@Override
	protected void addToUnacked(AbstractEasyMap item) {
		int type = Integer.parseInt(item.getString("type"));
		int isAck = Integer.parseInt(item.getString("isAck"));
		// The local named session is parsed from the reserve column; a non-numeric value throws
		// before the checks.
		long session = Long.parseLong(item.getString("reserve"));
		
		if (isAck == 0 && session == 9999) {
			switch (type) {
			case 0: case 8: case 101: case 104: case 107: case 108: case 304:
				unackedMsgs.add(item);
				break;
			}
		}
	}

	/**
	 * Runs the base binding first and then overrides the background for the custom view types.
	 * Types 25 and 27 match none of the branches, so they keep whatever the base class set.
	 */
	@Override
	protected void bindContentBackground(ChatItemHolder viewHolder, int position, int type, AbstractEasyMap item) {
		super.bindContentBackground(viewHolder, position, type, item);
		
		// For TAG and for types 13 and 14, the old background is recycled first. A position value
		// of 0 or 1 then picks the left or right drawable, and any other position gets no new
		// background from this method.
		if (type == TAG) {
			BitmapUtil.recycleBackground(viewHolder.contentLayout);
			if (position == 0) {
				viewHolder.contentLayout.setBackgroundResource(R.drawable.chat_listitem_bg_left);
			} else if (position == 1) {
				viewHolder.contentLayout.setBackgroundResource(R.drawable.chat_listitem_bg_right);
			}
		} else if (type == typeEleven || type == typeTwelve || type == typeSixteen || type == typeEighteen || 
				type == typeSeventeen || type == typeNineteen || type == typeTwenty || type == typeTwentyOne || 
				type == typeTwentyTwo || type == typeTwentyThree || type == typeTwentyFour || type == typeTwentySix || 
				type == typeTwentyEight || type == typeTwentyNine || type == typeThirtyOne || type == typeThirty 
				|| type == typeThirtyTwo || type == typeThirtyThree || type == typeThirtyFive || type == typeThirtyFour2) {
			// These card-style types draw their own frame, so padding and background are cleared
			// to let the item layout fill the row edge to edge.
			viewHolder.contentLayout.setPadding(0, 0, 0, 0);
			viewHolder.contentLayout.setBackgroundDrawable(null);
		} else if (type == typeThirteen || type == typeFourteen) {
			BitmapUtil.recycleBackground(viewHolder.contentLayout);
			if (position == 0) {
				viewHolder.contentLayout.setBackgroundResource(R.drawable.chatfrom_left2_bg);
			} else if (position == 1) {
				viewHolder.contentLayout.setBackgroundResource(R.drawable.chatto_bg);
			}
		} else if (type == typeFifteen) {
			// Type 15 and type 34 below get the same cleared padding and background as the large
			// group above.
			viewHolder.contentLayout.setPadding(0, 0, 0, 0);
			viewHolder.contentLayout.setBackgroundDrawable(null);
		} else if (type == typeThirtyFour) {
			viewHolder.contentLayout.setPadding(0, 0, 0, 0);
			viewHolder.contentLayout.setBackgroundDrawable(null);
		}
	}
	
	/**
	 * The row's longitude value selects one of four styles: 999, 998, 997 and 1. Each styled row
	 * returns true, and any other longitude returns false, leaving the holder untouched.
	 */
	@Override
	protected final boolean isLongPressable(ChatCardHolder cardHolder, final long longitude, final long inOrOut, final long latitude, final AbstractEasyMap item) {
		boolean isLongPressable = false;
		
		// 999 gives a centred text background with the yuxin_juanyu_content colour.
		if (longitude == 999) {
			cardHolder.contentLayout.setBackgroundResource(R.drawable.chat_center_text_bg);
			cardHolder.contentText.setTextColor(context.getResources().getColor(R.color.yuxin_juanyu_content));
			isLongPressable = true;
		} else if (longitude == 998) {
			// The bubble drawable is found by name, so inOrOut 2 and latitude 5 look up
			// "bubble2_5". An id of 0 means no such drawable exists, and the plain centred
			// background is used instead.
			String fileName = "bubble" + inOrOut + "_" + latitude;
			int bgId = ResourceUtils.getResIdByName(context, "drawable", fileName);
			
			if (bgId != 0) {
				cardHolder.leftIcon.setVisibility(View.VISIBLE);
				cardHolder.contentText.setTextColor(bubbleFontColor);
				cardHolder.contentLayout.setBackgroundResource(R.drawable.bubble_bg);
				cardHolder.leftIcon.setImageResource(bgId);
			} else {
				cardHolder.contentLayout.setBackgroundResource(R.drawable.chat_center_bg_text);
			}
			isLongPressable = true;
		} else if (longitude == 997) {
			// inOrOut picks the icon from this array: 1 selects liuzai_002 and 2 selects
			// liuzai_001. Any value outside 1 to 2 falls back to the plain centred background.
			int[] bgs = {R.drawable.liuzai_002, R.drawable.liuzai_001};
			// A size value above 1 selects the second right-bubble background. size must be
			// numeric even when inOrOut is out of range, because it is parsed first.
			long surpri = Long.parseLong(item.getString("size"));
			if (inOrOut >= 1 && inOrOut <= bgs.length) {
				cardHolder.rightIcon.setVisibility(View.VISIBLE);
				cardHolder.contentText.setTextColor(bubbleFontColor);
				if (surpri > 1) {
					cardHolder.contentLayout.setBackgroundResource(R.drawable.bubble_right_bg_2);
				} else {
					cardHolder.contentLayout.setBackgroundResource(R.drawable.bubble_right_bg);
				}

				// When the duration value equals the current user's code, the bubble is made
				// unclickable. Otherwise the shared bubbleClickListener is attached and the row
				// map is stored as the view tag, so the listener can tell which row was tapped.
				final boolean isRobSelf = Long.parseLong(item.getString("duration")) == host.getAppCore().getMyCode();
				if (isRobSelf) {
					cardHolder.contentLayout.setClickable(false);
					cardHolder.contentLayout.setOnClickListener(null);
				} else {
					cardHolder.contentLayout.setClickable(true);
					cardHolder.contentText.setClickable(false);
					cardHolder.contentLayout.setOnClickListener(bubbleClickListener);
					cardHolder.contentLayout.setTag(item);
				}
				cardHolder.rightIcon.setImageResource(bgs[(int) inOrOut - 1]);
			} else {
				cardHolder.contentLayout.setBackgroundResource(R.drawable.chat_center_bg_text);
			}
			
			isLongPressable = true;
		} else if (longitude == 1) {
			try {
				
				// level stays -1 when the column is empty or holds the text "null". Only levels of
				// 0 or more get the level bubble; below 0, the plain centred background is used.
				int level = -1;
				String levelStr = item.getString("level");
				if (!TextUtils.isEmpty(levelStr) && !levelStr.equals("null")) {
					level = Integer.parseInt(levelStr);
				}
				if (level >= 0) {
					float textSize = context.getResources().getDimension(R.dimen.yuxin_chat_content_text_size);
					String bubble = item.getString("content");
					// Prefixes the content with a black "F" and the level, so level 3 with content
					// "hi" renders from "&nbsp;<font color='black'>F3</font>  hi".
					Spanned spanned = Html.fromHtml("&nbsp;<font color='black'>F" + level + "</font>  " + bubble);
					// The cache is obtained for the host activity's hash before getScale is read.
					// The text size is then 0.8 times the dimension times that scale.
					SpannableCache.getInstance(Integer.valueOf(host.getHostActivity().hashCode()));
					ExpressionSpanHelper.setSpannedTextScaled(cardHolder.contentText, spanned, 0.7f, textSize * 0.8f * SpannableCache.getScale(), true);
					
					cardHolder.leftIcon.setVisibility(View.VISIBLE);
					cardHolder.contentLayout.setBackgroundResource(R.drawable.bubble_bg);
					cardHolder.contentText.setTextColor(bubbleFontColor);
					int bgId = -1;
					// Levels 0 through 100 each select the roombubble_level drawable of the same
					// number; any other value leaves bgId at -1 when it reaches setImageResource.
					switch ((byte) level) {
					case 0:
						bgId = R.drawable.roombubble_level_0;
						break;
					case 1:
						bgId = R.drawable.roombubble_level_1;
						break;
					case 2:
						bgId = R.drawable.roombubble_level_2;
						break;
					case 3:
						bgId = R.drawable.roombubble_level_3;
						break;
					case 4:
						bgId = R.drawable.roombubble_level_4;
						break;
					case 5:
						bgId = R.drawable.roombubble_level_5;
						break;
					case 6:
						bgId = R.drawable.roombubble_level_6;
						break;
					case 7:
						bgId = R.drawable.roombubble_level_7;
						break;
					case 8:
						bgId = R.drawable.roombubble_level_8;
						break;
					case 9:
						bgId = R.drawable.roombubble_level_9;
						break;
					case 10:
						bgId = R.drawable.roombubble_level_10;
						break;
					case 11:
						bgId = R.drawable.roombubble_level_11;
						break;
					case 12:
						bgId = R.drawable.roombubble_level_12;
						break;
					case 13:
						bgId = R.drawable.roombubble_level_13;
						break;
					case 14:
						bgId = R.drawable.roombubble_level_14;
						break;
					case 15:
						bgId = R.drawable.roombubble_level_15;
						break;
					case 16:
						bgId = R.drawable.roombubble_level_16;
						break;
					case 17:
						bgId = R.drawable.roombubble_level_17;
						break;
					case 18:
						bgId = R.drawable.roombubble_level_18;
						break;
					case 19:
						bgId = R.drawable.roombubble_level_19;
						break;
					case 20:
						bgId = R.drawable.roombubble_level_20;
						break;
					case 21:
						bgId = R.drawable.roombubble_level_21;
						break;
					case 22:
						bgId = R.drawable.roombubble_level_22;
						break;
					case 23:
						bgId = R.drawable.roombubble_level_23;
						break;
					case 24:
						bgId = R.drawable.roombubble_level_24;
						break;
					case 25:
						bgId = R.drawable.roombubble_level_25;
						break;
					case 26:
						bgId = R.drawable.roombubble_level_26;
						break;
					case 27:
						bgId = R.drawable.roombubble_level_27;
						break;
					case 28:
						bgId = R.drawable.roombubble_level_28;
						break;
					case 29:
						bgId = R.drawable.roombubble_level_29;
						break;
					case 30:
						bgId = R.drawable.roombubble_level_30;
						break;
					case 31:
						bgId = R.drawable.roombubble_level_31;
						break;
					case 32:
						bgId = R.drawable.roombubble_level_32;
						break;
					case 33:
						bgId = R.drawable.roombubble_level_33;
						break;
					case 34:
						bgId = R.drawable.roombubble_level_34;
						break;
					case 35:
						bgId = R.drawable.roombubble_level_35;
						break;
					case 36:
						bgId = R.drawable.roombubble_level_36;
						break;
					case 37:
						bgId = R.drawable.roombubble_level_37;
						break;
					case 38:
						bgId = R.drawable.roombubble_level_38;
						break;
					case 39:
						bgId = R.drawable.roombubble_level_39;
						break;
					case 40:
						bgId = R.drawable.roombubble_level_40;
						break;
					case 41:
						bgId = R.drawable.roombubble_level_41;
						break;
					case 42:
						bgId = R.drawable.roombubble_level_42;
						break;
					case 43:
						bgId = R.drawable.roombubble_level_43;
						break;
					case 44:
						bgId = R.drawable.roombubble_level_44;
						break;
					case 45:
						bgId = R.drawable.roombubble_level_45;
						break;
					case 46:
						bgId = R.drawable.roombubble_level_46;
						break;
					case 47:
						bgId = R.drawable.roombubble_level_47;
						break;
					case 48:
						bgId = R.drawable.roombubble_level_48;
						break;
					case 49:
						bgId = R.drawable.roombubble_level_49;
						break;
					case 50:
						bgId = R.drawable.roombubble_level_50;
						break;
					case 51:
						bgId = R.drawable.roombubble_level_51;
						break;
					case 52:
						bgId = R.drawable.roombubble_level_52;
						break;
					case 53:
						bgId = R.drawable.roombubble_level_53;
						break;
					case 54:
						bgId = R.drawable.roombubble_level_54;
						break;
					case 55:
						bgId = R.drawable.roombubble_level_55;
						break;
					case 56:
						bgId = R.drawable.roombubble_level_56;
						break;
					case 57:
						bgId = R.drawable.roombubble_level_57;
						break;
					case 58:
						bgId = R.drawable.roombubble_level_58;
						break;
					case 59:
						bgId = R.drawable.roombubble_level_59;
						break;
					case 60:
						bgId = R.drawable.roombubble_level_60;
						break;
					case 61:
						bgId = R.drawable.roombubble_level_61;
						break;
					case 62:
						bgId = R.drawable.roombubble_level_62;
						break;
					case 63:
						bgId = R.drawable.roombubble_level_63;
						break;
					case 64:
						bgId = R.drawable.roombubble_level_64;
						break;
					case 65:
						bgId = R.drawable.roombubble_level_65;
						break;
					case 66:
						bgId = R.drawable.roombubble_level_66;
						break;
					case 67:
						bgId = R.drawable.roombubble_level_67;
						break;
					case 68:
						bgId = R.drawable.roombubble_level_68;
						break;
					case 69:
						bgId = R.drawable.roombubble_level_69;
						break;
					case 70:
						bgId = R.drawable.roombubble_level_70;
						break;
					case 71:
						bgId = R.drawable.roombubble_level_71;
						break;
					case 72:
						bgId = R.drawable.roombubble_level_72;
						break;
					case 73:
						bgId = R.drawable.roombubble_level_73;
						break;
					case 74:
						bgId = R.drawable.roombubble_level_74;
						break;
					case 75:
						bgId = R.drawable.roombubble_level_75;
						break;
					case 76:
						bgId = R.drawable.roombubble_level_76;
						break;
					case 77:
						bgId = R.drawable.roombubble_level_77;
						break;
					case 78:
						bgId = R.drawable.roombubble_level_78;
						break;
					case 79:
						bgId = R.drawable.roombubble_level_79;
						break;
					case 80:
						bgId = R.drawable.roombubble_level_80;
						break;
					case 81:
						bgId = R.drawable.roombubble_level_81;
						break;
					case 82:
						bgId = R.drawable.roombubble_level_82;
						break;
					case 83:
						bgId = R.drawable.roombubble_level_83;
						break;
					case 84:
						bgId = R.drawable.roombubble_level_84;
						break;
					case 85:
						bgId = R.drawable.roombubble_level_85;
						break;
					case 86:
						bgId = R.drawable.roombubble_level_86;
						break;
					case 87:
						bgId = R.drawable.roombubble_level_87;
						break;
					case 88:
						bgId = R.drawable.roombubble_level_88;
						break;
					case 89:
						bgId = R.drawable.roombubble_level_89;
						break;
					case 90:
						bgId = R.drawable.roombubble_level_90;
						break;
					case 91:
						bgId = R.drawable.roombubble_level_91;
						break;
					case 92:
						bgId = R.drawable.roombubble_level_92;
						break;
					case 93:
						bgId = R.drawable.roombubble_level_93;	
						break;
					case 94:
						bgId = R.drawable.roombubble_level_94;	
						break;
					case 95:
						bgId = R.drawable.roombubble_level_95;	
						break;
					case 96:
						bgId = R.drawable.roombubble_level_96;	
						break;
					case 97:
						bgId = R.drawable.roombubble_level_97;	
						break;
					case 98:
						bgId = R.drawable.roombubble_level_98;	
						break;
					case 99:
						bgId = R.drawable.roombubble_level_99;	
						break;
					case 100:
						bgId = R.drawable.roombubble_level_100;	
						break;
					}
					cardHolder.leftIcon.setImageResource(bgId);
				} else {
					cardHolder.contentLayout.setBackgroundResource(R.drawable.chat_center_bg_text);
				}
			} catch (Exception e) {
				String setIconLevelIv = "setIconLevelIv, Exception:" + e;
			}
			isLongPressable = true;
		}
		
		return isLongPressable;
	}
	
	/**
	 * One listener instance is shared by every row; it learns which message was tapped from the
	 * tag set in the 997 branch of isLongPressable.
	 */
	private View.OnClickListener bubbleClickListener = new OpenDialogClickListener(this);
	
	/**
	 * After the base binding, a msgProgress of 999 attaches an award listener to the name. A
	 * longitude of 999 then attaches the open listener, which replaces the award listener when
	 * both match. A non-numeric msgProgress or longitude throws.
	 */
	@Override
	protected final void bindName(TextView nameText, AbstractEasyMap item) {
		super.bindName(nameText, item);
		
		String type = item.getString("msgProgress");
		if (!TextUtils.isEmpty(type)) {
			final int tag = Integer.valueOf(type);
			switch (tag) {
			case 999:
				nameText.setOnClickListener(new AwardClickListener(this, item));
				break;
			}
		}
		
		long longitude = Long.parseLong(item.getString("longitude"));
		if (longitude == 999) {
			nameText.setOnClickListener(new OpenYutangClickListener(this, item));
		}
	}
	
	/**
	 * Routes five blob columns by their projection index: total, result, playerName and myCards
	 * become Base64 text. cardState is turned into a String with the platform default charset.
	 * Every other index is copied by the base class.
	 */
	@Override
	protected void copyCursorColumn(AbstractEasyMap item, Cursor c, int index) {
		if (index == 46) {
			putBlobAsBase64(item, c, "total");
		} else if (index == 47) {
			byte[] cardState = c.getBlob(c.getColumnIndex("cardState"));
			if (cardState != null) {
				item.putValue("cardState", new String(cardState));
			} else {
				item.putValue("cardState", null);
			}
	
		} else if (index == 48) {
			putBlobAsBase64(item, c, "result");
		} else if (index == 49) {
			putBlobAsBase64(item, c, "playerName");
		} else if (index == 58) {
			putBlobAsBase64(item, c, "myCards");
		} else {
			super.copyCursorColumn(item, c, index);
		}
	}
	
	/**
	 * Registers every custom list item in this order. TradeFriItem, BegChatItem and FuyuChatItem
	 * also receive this adapter as an extra argument.
	 */
	@Override
	protected void onInitialized() {
		// Each startTime and stopTime pair measures one constructor in milliseconds and puts the
		// result into a local message string.
		long startTime = System.currentTimeMillis();
		listItems.add(new YubaoItem(this, host));
		long stopTime = System.currentTimeMillis();
		String debugMsg1 = "addChatLayout, cost1:" + (stopTime - startTime);
		startTime = System.currentTimeMillis();
		listItems.add(new GiftItem(this, host));
		stopTime = System.currentTimeMillis();
		String debugMsg2 = "addChatLayout, cost2:" + (stopTime - startTime);
		startTime = System.currentTimeMillis();
		listItems.add(new TradeFriItem(this, host, this));
		stopTime = System.currentTimeMillis();
		String debugMsg3 = "addChatLayout, cost3:" + (stopTime - startTime);
		startTime = System.currentTimeMillis();
		listItems.add(new BegChatItem(this, host, this));
		stopTime = System.currentTimeMillis();
		String debugMsg4 = "addChatLayout, cost4:" + (stopTime - startTime);
		startTime = System.currentTimeMillis();
		listItems.add(new FuyuChatItem(this, host, this));
		stopTime = System.currentTimeMillis();
		String debugMsg5 = "addChatLayout, cost5:" + (stopTime - startTime);
		startTime = System.currentTimeMillis();
		listItems.add(new RichMessageItem(this, host));
		stopTime = System.currentTimeMillis();
		String debugMsg6 = "addChatLayout, cost6:" + (stopTime - startTime);
		startTime = System.currentTimeMillis();
		listItems.add(new AwardItem(this, host));
		stopTime = System.currentTimeMillis();
		String debugMsg7 = "addChatLayout, cost7:" + (stopTime - startTime);
		startTime = System.currentTimeMillis();
		listItems.add(new PropertyListItem(this, host));
		stopTime = System.currentTimeMillis();
		String debugMsg8 = "addChatLayout, cost8:" + (stopTime - startTime);
		startTime = System.currentTimeMillis();
		listItems.add(new WalkRoomItem(this, host));
		stopTime = System.currentTimeMillis();
		String debugMsg9 = "addChatLayout, cost9:" + (stopTime - startTime);
		startTime = System.currentTimeMillis();
		listItems.add(new PoolListItem(this, host));
		stopTime = System.currentTimeMillis();
		String debugMsg10 = "addChatLayout, cost10:" + (stopTime - startTime);
		startTime = System.currentTimeMillis();
		listItems.add(new PoolNewListItem(this, host));
		stopTime = System.currentTimeMillis();
		String debugMsg11 = "addChatLayout, cost11:" + (stopTime - startTime);
		startTime = System.currentTimeMillis();
		listItems.add(new AddFishItem(this, host));
		stopTime = System.currentTimeMillis();
		String debugMsg12 = "addChatLayout, cost12:" + (stopTime - startTime);
		startTime = System.currentTimeMillis();
		listItems.add(new MusicListItem(this, host));
		stopTime = System.currentTimeMillis();
		String debugMsg13 = "addChatLayout, cost13:" + (stopTime - startTime);
		startTime = System.currentTimeMillis();
		listItems.add(new PokerPlayItem(this, host));
		stopTime = System.currentTimeMillis();
		String debugMsg14 = "addChatLayout, cost14:" + (stopTime - startTime);
		startTime = System.currentTimeMillis();
		listItems.add(new PokerResultLayout(this, host));
		stopTime = System.currentTimeMillis();
		String debugMsg16 = "addChatLayout, cost16:" + (stopTime - startTime);
		startTime = System.currentTimeMillis();
		listItems.add(new EntityListItem(this, host));
		stopTime = System.currentTimeMillis();
		String debugMsg17 = "addChatLayout, cost17:" + (stopTime - startTime);
		startTime = System.currentTimeMillis();
		listItems.add(new GameEndAdapter(this, host));
		stopTime = System.currentTimeMillis();
		String debugMsg19 = "addChatLayout, cost19:" + (stopTime - startTime);
		startTime = System.currentTimeMillis();
		listItems.add(new BubbleYucheItem(this, host));
		stopTime = System.currentTimeMillis();
		String debugMsg20 = "addChatLayout, cost20:" + (stopTime - startTime);
		startTime = System.currentTimeMillis();
		listItems.add(new LetterListItem(this, host));
		stopTime = System.currentTimeMillis();
		String debugMsg21 = "addChatLayout, cost21:" + (stopTime - startTime);
		// startTime is not reset before this item, so cost22 measures both LetterListItem and
		// HonorListItem; cost25 likewise starts at the reset before PoolInfieldEndLayout.
		listItems.add(new HonorListItem(this, host));
		stopTime = System.currentTimeMillis();
		String debugMsg22 = "addChatLayout, cost22:" + (stopTime - startTime);
		startTime = System.currentTimeMillis();
		listItems.add(new PoolInfieldStartLayout(this, host));
		stopTime = System.currentTimeMillis();
		String debugMsg23 = "addChatLayout, cost23:" + (stopTime - startTime);
		startTime = System.currentTimeMillis();
		listItems.add(new PoolInfieldEndLayout(this, host));
		stopTime = System.currentTimeMillis();
		String debugMsg24 = "addChatLayout, cost24:" + (stopTime - startTime);
		listItems.add(new PokerCloseItem(this, host));
		stopTime = System.currentTimeMillis();
		String debugMsg25 = "addChatLayout, cost24:" + (stopTime - startTime);
		listItems.add(new ShareTowerItem(this, host));
		listItems.add(new TeacherMultiItem(this, host));
		listItems.add(new TowerMsgItem(this, host));
		listItems.add(new TowerInviteItem(this, host));
	
	}

	/**
	 * After the base handling, member sorting is submitted to the host's executor, so it does not
	 * run inside this call.
	 */
	@Override
	protected final void onDataLoaded(int count) {
		super.onDataLoaded(count);
		host.getExecutor().submit(new SortMembersRunnable(this));
	}
	
	/**
	 * Sets type to 0 on the one row whose _id equals messageId, in the chat table of the given
	 * group; the number of updated rows is not checked.
	 */
	protected void markChatRead(Context context, int messageId, long groupCode) {
		ContentValues values = new ContentValues();
		values.put("type", 0);
		Uri uri = QuanChats.getQuanChatUri(groupCode);
		context.getContentResolver().update(uri, values, "_id=" + messageId, null);
	}
	
	/**
	 * Each call starts a new, unjoined thread for the removal work, so repeated calls can run at
	 * the same time.
	 */
	public final void startLoadingBefore(int width) {
		Thread t = new Thread(new RemoveMessageRunnable(this, width));
		t.start();
	}
	
	/**
	 * Like startLoadingBefore, each call starts a separate thread and returns at once, without
	 * waiting for it.
	 */
	public final void startLoadingAfter(int width) {
		Thread t = new Thread(new RemoveFriendRunnable(this, width));
		t.start();
	}
	
	/**
	 * Resets the reported count to zero, if a callback is set, in the same way as onRefreshExtra.
	 */
	@Override
	protected void onFlush() {
		if (callback != null) {
			callback.onCountChanged(0);
		}
	}
	
	
}
