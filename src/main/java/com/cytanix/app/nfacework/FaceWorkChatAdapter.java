/*
 * Chat list adapter for a work group. initColumns reads the sender's team and department from the
 * employee table, then sets up the query that loads this group's messages and the aliases under
 * which columns reach each row map. Server message types 101 to 110, 301 and 350 are mapped to
 * view types 10 to 21, which select among the list items appended in onInitialized; releaseContent
 * and onKey fetch those items by list index. Rows that still need a read receipt are queued in
 * addToUnacked, and the newest queued row feeds the mention text.
 */
package com.cytanix.app.nfacework;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.cytanix.app.R;
import com.cytanix.app.facework.FaceWorkParams;
import com.cytanix.app.facework.signcard.YubaoListItem;
import com.cytanix.util.chat.listitem.ChatListItem;
import com.cytanix.app.nfacework.signcard.CustomStudyItemLayout;
import com.cytanix.app.nfacework.signcard.OpenCloseFishItemLayout;
import com.cytanix.app.nfacework.signcard.SignCardChatItem;
import com.cytanix.app.nfacework.signcard.SignCardHolder;
import com.cytanix.app.nfacework.signcard.SignCardItem;
import com.cytanix.app.nfacework.signcard.SignCardItem2;
import com.cytanix.app.nfacework.signcard.SignCardItem3;
import com.cytanix.app.nfacework.signcard.SignCardLayout;
import com.cytanix.app.nfacework.signcard.StudyItemLayout;
import com.cytanix.app.nfacework.signcard.WorkLookItem;
import com.cytanix.app.yuxin.chatitem.GiftItem;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.common.widget.adapter.ThreadState;
import com.cytanix.util.chat.ChatItemHolder;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.groupchat.GroupChatList;
import com.cytanix.util.provider.tables.WorkChats;

/**
 * 聊天消息适配器<br>
 * 负责将消息记录从数据库里加载出来添加到消息列表<br>
 */
public final class FaceWorkChatAdapter extends GroupChatList {

    private final String tag = "FaceWorkChatAdapter";
    
    /**
     * Copy of the chat params whose stateCode and stateFlag are overwritten with the sender's
     * bTeam and bDepartment when a matching employee row exists.
     */
    private FaceWorkParams accessControl;
    /**
     * Ends as 1 when the employee row is found, and stays 0 when the row is missing or the query
     * throws first.
     */
    private int accessState;
    
    public FaceWorkChatAdapter(Context context, ChatItemHost listView, ChatParams chatParams) {
        super(context, listView, chatParams);
    }
    
    @Override
    protected void initColumns() {
        accessControl = new FaceWorkParams();
        accessControl.copyFrom(chatParams);
        accessState = 0;
        
        // 查询发送者在该群中的角色、小组和部门
        Cursor c = null;
        try {
            String[] projection = { "bRole", "bTeam", "bDepartment" };
            // Matches the row whose lCode is the sender and whose lRoom is the group; both numbers
            // are joined straight into the clause.
            String selection = "lCode=" + chatParams.lSenderCode + " and lRoom=" + chatParams.lGroup;
          
            c = context.getContentResolver().query(WorkChats.EmployeeSeek.CONTENT_URI, projection, selection, null, null);
            // Only the first matching row is read; columns 1 and 2 are bTeam and bDepartment in
            // the projection.
            if (c != null && c.moveToFirst()) {
                c.getInt(0);
                accessState = 2;
                accessState = 1;
                accessControl.stateCode = c.getShort(1);
                accessControl.stateFlag = c.getShort(2);
            }
        } catch (Exception e) {
            String message = "initAccessControl error:" + e;
            String detail = "Exception:" + e;
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
       
        contentUri = WorkChats.WorkChat.CONTENT_URI;
        sortOrder = "date asc, _id asc";
        // Loads only this group's rows that have a sender code, oldest first, with _id breaking
        // ties between equal dates.
        this.selection = "_group=" + chatParams.lGroup + " and senderCode is not null";
        String[] temp = { "date", "isSend", "content", "type", "messageCode", "state", "reserve", "senderCode",
                "_group", "reserve2", "name", "content2", "title", "face", "fish", "faceid", "facetitle",
                "fishweight", "location", "signtime", "linkcode", "px", "py", "param", "answer", "supercode",
                "duration", "longitude", "latitude", "size", "msgProgress", "description", "_id", "isRaw",
                "session", "targetFish", "isAck", "seekIsSignCard", "seekOnOrOff", "fishArray", "linkName",
                "superName", "isRoomFree", "bscode", "privateRecvCode", "isFrom", "_index", "bClass",
                "ackMessageCode", "startTime", "finishTime", "Actions", "transpondMessageCode", "transpondIndex",
                "transpondClass", "messageType", "freeChek", "fromMaster", "fromRoom", "getfish", "rank" };
        columns = temp;
        // Aliases line up with columns by position; the only renamed entry is index 3, type, which
        // is aliased as content_type.
        String[] temp2 = { "date", "isSend", "content", "content_type", "messageCode", "state", "reserve",
                "senderCode", "_group", "reserve2", "name", "content2", "title", "face", "fish", "faceid",
                "facetitle", "fishweight", "location", "signtime", "linkcode", "px", "py", "param", "answer",
                "supercode", "duration", "longitude", "latitude", "size", "msgProgress", "description", "_id",
                "isRaw", "session", "targetFish", "isAck", "seekIsSignCard", "seekOnOrOff", "fishArray", "linkName",
                "superName", "isRoomFree", "bscode", "privateRecvCode", "isFrom", "_index", "bClass",
                "ackMessageCode", "startTime", "finishTime", "Actions", "transpondMessageCode", "transpondIndex",
                "transpondClass", "messageType", "freeChek", "fromMaster", "fromRoom", "getfish", "rank" };
        columnAliases = temp2;
        // These indices point into the projection: 2 is content, 3 is type and 1 is isSend.
        contentColumnIndex = 2;
        typeColumnIndex = 3;
        isSendColumnIndex = 1;
        projection = columns;
        projectionAliases = columnAliases;
        idSelection = "_id=";
    }

    @Override
    protected void onMessageLoaded(long code) {
        // Called with a loaded message code; it opens the detail screen from the adapter's
        // context, which must be an Activity for the cast to succeed.
        YuyouNavigator.startYuzhangDetail((Activity) context, code, false);
    }

    @Override
    protected void copyCursorColumn(AbstractEasyMap map, Cursor cursor, int columnIndex) {
        // Index 39 is fishArray and 43 is bscode in the projection. Their blobs are decoded with
        // the platform default charset into FISHARRAY9 and BSCODE9, and a null blob stores null.
        if (columnIndex == 39) {
            byte[] bs = cursor.getBlob(cursor.getColumnIndex("fishArray"));
            if (bs != null) {
                String log = "translate new String(bs):" + new String(bs);
                map.putValue("FISHARRAY9", new String(bs));
            } else {
                map.putValue("FISHARRAY9", null);
            }
        } else if (columnIndex == 43) {
            byte[] bs = cursor.getBlob(cursor.getColumnIndex("bscode"));
            if (bs != null) {
                String log = "translate new String(bs):" + new String(bs);
                map.putValue("BSCODE9", new String(bs));
            } else {
                map.putValue("BSCODE9", null);
            }
        } else {
            super.copyCursorColumn(map, cursor, columnIndex);
        }
    }
    
    @Override
    protected void setDisplayFlag(ThreadState last, AbstractEasyMap map, boolean gen) {
        super.setDisplayFlag(last, map, gen);
        
        // 这些类型按日期是否为空决定是否显示
        String log = "setDateIsVisiable type:" + map.getString("content_type") + ", id:" + map.getString("_id");
        // Types 10 and 12 to 21 (11 is excluded) are shown only with a non-blank date; for
        // example, a date of two spaces sets display to false. A content_type that is not an
        // integer throws here.
        int type = Integer.parseInt(map.getString("content_type"));
        if (type == 10 || type == 12 || type == 13 || type == 14 || type == 15 || type == 16
                || type == 17 || type == 18 || type == 19 || type == 20 || type == 21) {
            String dateTime = map.getString("date");
            if (dateTime != null && !dateTime.trim().equals("")) {
                map.putValue("display", "true");
            } else {
                map.putValue("display", "false");
            }
        }
    }
    
    @Override
    protected void bindContentBackground(ChatItemHolder holder, int position, int type, AbstractEasyMap data) {
        String log = "setContentViewBg, itemType:" + position;
        // 这些类型不需要背景
        if (type == 10 || type == 12 || type == 13 || type == 14 || type == 15 || type == 16
                || type == 17 || type == 18 || type == 19 || type == 20 || type == 21) {
            holder.contentLayout.setPadding(0, 0, 0, 0);
            holder.contentLayout.setBackgroundDrawable(null);
        } else if (type == 11) {
            if (position == 0) {//对方发送
                holder.contentLayout.setBackgroundResource(R.drawable.chat_listitem_bg_left);
            } else if (position == 1) {//自己发送
                holder.contentLayout.setBackgroundResource(R.drawable.chat_listitem_bg_right);
            }
        }
    }
    
    public boolean onKey(int keyCode, KeyEvent event) {
        // Uses listItems index 10, which onInitialized fills with SignCardChatItem. Changing the
        // add order changes which item handles the key.
        SignCardChatItem holder = (SignCardChatItem) listItems.get(10);
        return holder.dismissPopup();
    }

    @Override
    protected int resolveContentType(int type) {
        // Example: 301 becomes 11 and 350 becomes 14, while 101 to 110 fill 10, 12, 13 and 15 to
        // 21 in order (104 becomes 15, 110 becomes 21); anything else goes to the base class.
        if (type == 101) {
            return 10;
        } else if (type == 301) {
            return 11;
        } else if (type == 102) {
            return 12;
        } else if (type == 103) {
            return 13;
        } else if (type == 350) {
            return 14;
        } else if (type == 104) {
            return 15;
        } else if (type == 105) {
            return 16;
        } else if (type == 106) {
            return 17;
        } else if (type == 107) {
            return 18;
        } else if (type == 108) {
            return 19;
        } else if (type == 109) {
            return 20;
        } else if (type == 110) {
            return 21;
        } else {
            return super.resolveContentType(type);
        }
    }

    @Override
    public void releaseContent() {
        // Applies the same mapping as resolveContentType to each row's raw content_type, leaving
        // unmapped values as they are, and refreshes the list item at that index. The loop stops
        // at the first row whose index falls outside listItems, so later rows are not refreshed,
        // and an item is refreshed once for every row of its type.
        for (int i = 0; i < getCount(); i++) {
            String type = getItemValue(i, "content_type");
            int itemType = Integer.parseInt(type);
            if (itemType == 101) {
                itemType = 10;
            } else if (itemType == 301) {
                itemType = 11;
            } else if (itemType == 102) {
                itemType = 12;
            } else if (itemType == 103) {
                itemType = 13;
            } else if (itemType == 350) {
                itemType = 14;
            } else if (itemType == 104) {
                itemType = 15;
            } else if (itemType == 105) {
                itemType = 16;
            } else if (itemType == 106) {
                itemType = 17;
            } else if (itemType == 107) {
                itemType = 18;
            } else if (itemType == 108) {
                itemType = 19;
            } else if (itemType == 109) {
                itemType = 20;
            } else if (itemType == 110) {
                itemType = 21;
            }
            if (listItems != null && itemType >= 0 && itemType < listItems.size()) {
                listItems.get(itemType).refresh();
            } else {
                break;
            }
        }
    }

    @Override
    protected void onInitialized() {
        // releaseContent refreshes items by using the mapped type number as a list index, so each
        // item's position in this sequence decides which rows refresh it.
        listItems.add(new SignCardChatItem(this, host));
        listItems.add(new YubaoListItem(this, host));
        listItems.add(new OpenCloseFishItemLayout(this, host));
        listItems.add(new WorkLookItem(this, host));
        listItems.add(new GiftItem(this, host));
        listItems.add(new SignCardItem(this, host));
        listItems.add(new SignCardItem3(this, host));
        listItems.add(new SignCardLayout(this, host));
        listItems.add(new SignCardHolder(this, host));
        listItems.add(new SignCardItem2(this, host));
        listItems.add(new StudyItemLayout(this, host));
        listItems.add(new CustomStudyItemLayout(this, host));
    }

    @Override
    protected void addToUnacked(AbstractEasyMap data) {
        // Example: type 101 with isAck 0 and reserve 9999 queues the row, while the same row with
        // isAck 1 or a reserve of 1 is skipped. Each of the three fields must parse as a number or
        // this method throws.
        int type = Integer.parseInt(data.getString("type"));
        int isAck = Integer.parseInt(data.getString("isAck"));
        long flowId = Long.parseLong(data.getString("reserve"));

        // 只有流水为9999才做已读应答
        if (isAck == 0 && flowId == 9999 && (type == 0 || type == 8 || type == 101
                || type == 104 || type == 107 || type == 108 || type == 304)) {
            unackedMsgs.add(data);
        }
    }
    
    @Override
    public String getMentionText() {
        // Only the newest queued unacked message is described; an empty queue returns an empty
        // string.
        int size = unackedMsgs.size();
        if (size > 0) {
            AbstractEasyMap myMap = unackedMsgs.get(size - 1);

            long senderCode = Long.parseLong(myMap.getString("senderCode"));
            int type = Integer.parseInt(myMap.getString("type"));
            
            // The display name is looked up for the sender within this chat's group.
            String name = QuanGroupDao.getGroupDisplayName(host.getAppCore(), chatParams.lGroup, senderCode);

            String prefix = myMap.getString("reserve2");
            if (TextUtils.isEmpty(prefix)) {
                prefix = "[有人@我]";
            }

            // 新信息提示语
            String tempString = prefix + " " + name + ":" + myMap.getString("content");
            long size1 = Long.parseLong(myMap.getString("size"));
            long longitude = Long.parseLong(myMap.getString("longitude"));

            String faceId = myMap.getString("faceid");
            // Positive size and longitude select the gift wording with brackets stripped, so
            // content [rose] reads rose. Otherwise, types above 100 with a face id name the
            // action, and everything else keeps the prefix, name and content text.
            if (size1 > 0 && longitude > 0) {
                tempString = prefix + " " + name + "送给您一条" + myMap.getString("content").replace("[", "").replace("]", "");
            } else if (type > 100 && !TextUtils.isEmpty(faceId)) {
                // 特殊提示语
                tempString = prefix + " " + name + "发送一条" + FishWorkUtil.getFishActionName(Integer.parseInt(faceId));
            }

            return tempString;
        } else {
            return "";
        }
    }
    
}
