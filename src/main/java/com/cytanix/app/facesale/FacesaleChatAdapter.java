/*
 * List adapter for a supply-group chat that extends GroupChatAdapter with eight extra item kinds.
 * resolveContentType maps server types 302 to 305, 350, 354, 356 and 357 onto local types 37 to
 * 44. onInitialized appends one list item per kind, and releaseContent indexes listItems by that
 * local type, so the two orders must agree. Rows come from the FaceSale provider table with extra
 * columns for these kinds. For these kinds, the date flag follows whether a date exists and the
 * bubble background is removed.
 */
package com.cytanix.app.facesale;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cytanix.app.R;
import com.cytanix.app.facesale.action.CustomerLayout;
import com.cytanix.app.facesale.action.GreenCustomerLayout;
import com.cytanix.app.facesale.action.YubanRedItem;
import com.cytanix.app.facesale.action.YubanWhileItem;
import com.cytanix.app.yuxin.GroupChatAdapter;
import com.cytanix.app.yuxin.chatitem.AwardItem;
import com.cytanix.app.yuxin.chatitem.GiftItem;
import com.cytanix.app.yuxin.chatitem.PropertyListItem;
import com.cytanix.app.yuxin.chatitem.RichMessageItem;
import com.cytanix.common.widget.adapter.ThreadState;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.ChatItemHolder;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.provider.tables.FaceSaleTable;

import java.util.HashMap;
import java.util.Map;

/**
 * 货源群适配器
 */
public final class FacesaleChatAdapter extends GroupChatAdapter {

	private final String tag = "FaceSaleAdapter";


    
	/**
	 * Local content types for the extra kinds. resolveContentType maps server types onto them, and
	 * releaseContent uses them as indexes into listItems.
	 */
	private final int decryptType = 37;
	private final int saleType = 38;
	private final int robType = 39;
	private final int rechargeType = 40;
	private final int shareType = 41;
	private final int moneyType = 42;
	private final int listType = 43;
	private final int noticeType = 44;

    
    
	/**
	 * Maps a sender code to "true" or "false", meaning whether that sender has extended role 1 in
	 * this group. initColumns creates it anew each time it runs.
	 */
	private Map<String,String> decryptCache;
	
	public FacesaleChatAdapter(Context context,
			ChatItemHost onFaceChatEventListener, ChatParams params) {
		super(context, onFaceChatEventListener, params);
	}

	

	@Override
	protected final void initColumns() {
		// The base setup runs first, and every field assigned below replaces the base value.
		super.initColumns();
		contentUri = FaceSaleTable.FaceSale.CONTENT_URI;
		sortOrder = "date asc, _id asc";
		
		selection = "_group"
				+ "=" + chatParams.lGroup;
		
		// The first 21 columns, date through isAck, match the base layout, so the shared indexes
		// below still apply. The rest carry the fields of the extra item kinds.
		columns = new String[] { "date",
				"isSend",
				"content",
				"type",
				"messageCode",
				"state",
				"reserve",
				"senderCode",
				"_group",
				"reserve2",
				"duration",
				"longitude",
				"latitude",
				"size",
				"msgProgress",
				"description",
				"title",
				"_id", 
				"isRaw",
				"session",
				"isAck",
				"bAction",
				"strDesc",
				"lLink",
				"bTable",
				"linkName",
				"answer",
				"strGoal",
				"lRobCode",
				"robName",
				"strAnswer",
				"iMoney",
				"strAddr",
				"senderName",
				"scale",
				"surplus_fish",
				"uncollected_fish",
				"iTime",
		};

		// This array must keep the same length and order as columns. Only type is renamed, to
		// content_type, which the display and release code read.
		columnAliases = new String[] { "date",
				"isSend",
				"content",
				"content_type",
				"messageCode",
				"state",
				"reserve",
				"senderCode",
				"_group",
				"reserve2",
				"duration",
				"longitude",
				"latitude",
				"size",
				"msgProgress",
				"description",
				"title",
				"_id",
				"isRaw",
				"session",
				"isAck",
				"bAction",
				"strDesc",
				"lLink",
				"bTable",
				"linkName",
				"answer",
				"strGoal",
				"lRobCode",
				"robName",
				"strAnswer",
				"iMoney",
				"strAddr",
				"senderName",
				"scale",
				"surplus_fish",
				"uncollected_fish",
				"iTime",
		};

		contentColumnIndex = 2;
		typeColumnIndex = 3;
		isSendColumnIndex = 1;
		projection = columns;
		projectionAliases = columnAliases;
		
		decryptCache = new HashMap<String, String>();
	}	
	
	@Override
	protected final void onBindMessage(AbstractEasyMap mapPrivate) {

	}

	
	@Override
	protected final void bindStatusIcon(ImageView imageView,AbstractEasyMap map) {
		
    	// The icon starts hidden, so a reused row view never keeps another sender's icon.
    	imageView.setVisibility(View.GONE);
        // 按发送者缓存是否显示解密图标
        String sIsDecrypt = decryptCache.get(map.getString("senderCode"));
        // On a cache miss, the role is looked up and stored but the icon stays hidden. For
        // example, the first bind of a role-1 sender shows no icon, and later binds of that sender
        // show it.
        if (TextUtils.isEmpty(sIsDecrypt)) {
            // Long.parseLong throws NumberFormatException if senderCode is null or not numeric.
            long lSenderCode = Long.parseLong(map.getString("senderCode"));
            boolean bIsDecrypt = QuanGroupDao.getMemberExtRole(context, chatParams.lGroup, lSenderCode) == 1;
            decryptCache.put(map.getString("senderCode"), String.valueOf(bIsDecrypt));
        } else {
        	boolean bIsDecrypt = Boolean.valueOf(sIsDecrypt);
            if(bIsDecrypt){
            	imageView.setVisibility(View.VISIBLE);
         	    imageView.setImageResource(R.drawable.facesale_adapter_item_icondecrpt);
             }
        }

    }

	@Override
	protected final void setDisplayFlag(ThreadState faceViewHolder,
			final AbstractEasyMap map, boolean isLoadFromCache) {
		super.setDisplayFlag(faceViewHolder, map, isLoadFromCache);
		String logText = "setDateIsVisiable type:"+
				map.getString("content_type")+", id:"+map.getString("_id");
		// Integer.parseInt throws if content_type is absent or not numeric.
		int nSessionType = Integer.parseInt(map.getString("content_type"));
		if(nSessionType == decryptType
				|| nSessionType == saleType
				|| nSessionType == robType
				|| nSessionType == rechargeType
				|| nSessionType == shareType
				|| nSessionType == moneyType
				|| nSessionType == listType
				|| nSessionType == noticeType){			
			// For the extra kinds, display becomes "false" when date is null or blank and "true"
			// otherwise. Other types keep what the base set.
			if( map.getString("date") == null	|| 
					map.getString("date").trim().equals("") ){

				map.putValue("display", "false");	
			}else{		
				 map.putValue("display", "true");
			}
		}
		
	}

	@Override
	protected final void bindContentBackground(ChatItemHolder holder, 
			int sessionType, int contentType, AbstractEasyMap mapValue ) {
		
		String logText = "setContentViewBg, itemType:"+sessionType;
		super.bindContentBackground(holder, sessionType, contentType, mapValue);
		// For the extra kinds, the base padding and bubble background are cleared. Other types
		// keep the base styling.
		if(contentType == decryptType		
				|| contentType == saleType
				|| contentType == robType
				|| contentType == rechargeType
				|| contentType == shareType
				|| contentType == moneyType
				|| contentType == listType
				|| contentType == noticeType){
			    holder.contentLayout.setPadding(0, 0, 0, 0);
			    holder.contentLayout.setBackgroundDrawable(null);
		}

}	
	@Override
	protected final int resolveContentType(int type) {
		// For example, server type 304 resolves to 39, and any unlisted type falls through to the
		// base mapping.
		if (type == 302) {
			return decryptType;
		} else if (type == 303) {
			return saleType;
		} else if (type == 304) {
			return robType;
		} else if (type == 305) {
			return rechargeType;
		} else if (type == 350) {
			return shareType;
		} else if (type == 354) {
			return moneyType;
		} else if (type == 356) {
			return listType;
		} else if (type == 357) {
			return noticeType;
		} else {
			return super.resolveContentType(type);
		}

	}
	
	@Override
	public final void releaseContent(){
		
	    // Each row's type is mapped like the extra kinds in resolveContentType, and the list item
	    // at that index is refreshed. Other types are used as they stand.
	    for (int i = 0; i < getCount(); i++) {
        	int contentType = Integer.parseInt(getItemValue(i, "content_type"));
        	
        	if (contentType == 302) {
        		contentType = decryptType;
    		} else if (contentType == 303) {
    			contentType = saleType;
    		} else if (contentType == 304) {
    			contentType = robType;
    		} else if (contentType == 305) {
    			contentType = rechargeType;
    		} else if (contentType == 350) {
    			contentType = shareType;
    		} else if (contentType == 354) {
    			contentType = moneyType;
    		} else if (contentType == 356) {
    			contentType = listType;
    		} else if (contentType == 357) {
    			contentType = noticeType;
    		}
            
            // Rows are skipped when listItems is null or the type is negative.
            if (listItems != null && contentType >= 0) {   
                listItems.get(contentType).refresh();
            }
        }		
	}

	@Override
	protected final void onInitialized() {
		super.onInitialized();
		// The order of these additions fixes each item's position in listItems, and so which
		// content type refreshes it.
		listItems.add(new GreenCustomerLayout(this,host));
		listItems.add(new CustomerLayout(this,host));		
		listItems.add(new YubanRedItem(this,host));
		listItems.add(new YubanWhileItem(this,host));
		listItems.add(new GiftItem(this,host));
		listItems.add(new RichMessageItem(this,host));
		listItems.add(new AwardItem(this,host));
		listItems.add(new PropertyListItem(this,host));
	}
	
	@Override
	protected final void addToUnacked(AbstractEasyMap map){
		// Each of these parses throws if its field is missing or not numeric.
		int nSessionType = Integer.parseInt(map.getString("type"));
		int isAck = Integer.parseInt(map.getString("isAck"));
		long reserve = Long.parseLong(map.getString("reserve"));
		// Only unacknowledged rows with reserve 9999 and one of the listed types are queued. For
		// example, a type 304 row with isAck 0 and reserve 9999 is added, while the same row with
		// isAck 1 is not.
		if ( isAck == 0 && reserve == 9999L
				&& (nSessionType == 0  
				|| nSessionType == 8 
				|| nSessionType == 101
				|| nSessionType == 104
				|| nSessionType == 107
				|| nSessionType == 108
				|| nSessionType == 304
				)) {
			unackedMsgs.add(map);
		}
	}

	@Override
	public final String getMentionText() {
		AbstractEasyMap lastUnack = null;
		String word = "";
		int unAcksSize = unackedMsgs.size();
		if (unAcksSize > 0) {
			// Only the newest queued message is checked. For type 304 the text joins reserve2, the
			// sender's display name in the group and description. Anything else uses the base
			// text.
			lastUnack = unackedMsgs.get(unAcksSize-1);
			int nSessionType = Integer.parseInt(lastUnack
					.getString("type"));
			if (nSessionType == 304) {
				long senderCode = Long.parseLong(lastUnack.getString("senderCode"));
        	    String sender = QuanGroupDao.getGroupDisplayName(host.getAppCore(),
        				chatParams.lGroup, senderCode);
				word = lastUnack.getString("reserve2") + " "
						+ sender
						+ "发送了一条"
						+ lastUnack.getString("description");
				return word;
			}
		}
		return super.getMentionText();

	}
}
