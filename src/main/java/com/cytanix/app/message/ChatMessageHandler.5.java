package com.cytanix.app.message;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import com.cytanix.app.R;
import com.cytanix.common.entity.BitFields;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.TowerHistoryDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.provider.tables.TowerTable;
import com.cytanix.util.struct.message3.ProfileRecord;
import com.cytanix.util.struct.player.ArrayReader;
import com.cytanix.util.struct.profile.Snapshot;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 各种消息处理类
 */
public class ChatMessageHandler extends MessageOperation {
	
	public TlvCodec reader;
	
	/**
	 * 群内赠送金鳞鱼的消息
	 */
	private void sendGiftMessage() {
		yuxinMessage.sSession = 2;
		yuxinMessage.strTitle = getGroupName(yuxinMessage.lGroup);
		
		ChatMessage cm = new ChatMessage();
		cm.setYuxinValues(yuxinMessage, false);
		cm.strContent = "[金鳞鱼]";
		
		// Stays 0 when the field is absent, so the message counts as received unless the user code
		// is also 0.
		long from = 0;
		if(reader.seekField((short)289)) {
			from = reader.readLong();
		}
		if(reader.seekField((short)52)) {
			cm.size = reader.readLong();
		}
		
		cm.sType = 0; 
		cm.duration = 1;
		if(from == app.getUserCode()) {
			cm.isSend = 1;
		} else {
			cm.isSend = 0; 
		}
		
		if(reader.seekField((short)332)) {
			cm.latitude = reader.readInt(); 
		}
		cm.longitude = 100;
		
		// cm.size holds the recipient's code, read above, and is used here as the member code.
		String tsName = getMemberName(yuxinMessage.lGroup, cm.size);
		// Integer division, so the fish count is truncated: latitude 250 over longitude 100 gives
		// "2" fish, while the second row below shows the full 250.
		cm.description = "送给<font color='#e7405a'>"+ tsName +"</font>" + cm.latitude/cm.longitude + "条金鳞鱼";
		
		cm.reserve2= "[杂鱼]";
		// The same object is written twice, so this acknowledgement must run before the fields are
		// changed for the second row.
		ChatMessageDao.updateAckChatMsg(app, cm);
		cm.isSend = 2;
		
		cm.strContent = tsName + "获得" + cm.latitude + "克鱼鳞";
		// The new message code comes from the current time, so the insert below adds a separate
		// row instead of overwriting the gift row.
		cm.lMessageCode = System.currentTimeMillis();
		cm.reserve2= "";
		ChatMessageDao.insertChatMsg(app, cm);
		yuxinMessage.strContent = cm.strContent;
	}
	
	/**
	 * 您已离开聊天室，请重新加入<br/>
	 */
	private void notifyLeftChatRoom() {
		yuxinMessage.strContent = "你已离开了聊天室，请重新加入";
		// Set before updateSession so the session is refreshed with this state.
		yuxinMessage.updateYuxinList = -1;
		updateSession(app, yuxinMessage.sSession, yuxinMessage.chatType, yuxinMessage.lMessageCode, yuxinMessage.lGroup);
	}
	
	/**
	 * Fish tower build message
	 */
	private void sendTowerBuiltMessage(){
		
		long moduleCode = 0L;
		if(reader.seekField((short)0x24)){
			moduleCode = reader.readLong();
		}
		
		long userCode = 0L;
		if(reader.seekField((short)0x36)){
			userCode = reader.readLong();
		}
		
		String strName = "";
		// A merchant code is named from the merchant list; any other code is named as a group
		// member.
		if(BitFields.getBits58(userCode) == 2){
			strName = getMerchantName(userCode);
		}else{
			strName = getMemberName(yuxinMessage.lGroup, userCode);
		}
		
		String content = getMemberName(yuxinMessage.lGroup, moduleCode) + "去"+ strName +"的鱼塔建塔";
		
		yuxinMessage.strContent = content;
		yuxinMessage.strTitle = getGroupName(yuxinMessage.lGroup);
		yuxinMessage.sSession = 2;
		applySessionType(preferences, yuxinMessage);
		
		ChatMessage cm = new ChatMessage();
		cm.setYuxinValues(yuxinMessage, true);
		cm.lSenderCode = userCode;
		cm.isSend = 3;
		cm.sType = 376;
		ChatMessageDao.updateAckChatMsg(app, cm);
		
	}
	
	/**
	 * update tower build result
	 */
	private void updateTowerBuildResult(){
		
		int code = 0;
		if(reader.seekField((short) 0x2d)) {
			code = reader.readInt();
		}

		String content = "";
		
		long who = yuxinMessage.lSenderCode;
		// merchant
		if(BitFields.getBits58(who) == 2){
			// Code 2 means building stopped for lack of fish; any other value is shown as
			// completed.
			if(code == 2){
				content = getMerchantName(who) + "的商户鱼塔鱼数不足，建造结束";
			}else{
				content = getMerchantName(who) + "的商户鱼塔建造完成";
			}
		}else{
			
			if(yuxinMessage.lSenderCode ==  app.getUserCode()){// mine
				if(code == 2){
					content = "鱼塔因鱼数不足，建造结束";
				}else{
					content = "恭喜您的鱼塔已建成";
				}
			}else{
				if(code == 2){
					content = "TA的鱼塔鱼数不足，建造结束";
				}else{
					content = "TA的鱼塔建造完成";
				}
				
			}
		}
		
		if(reader.seekField((short)0x14c)){
			int level = reader.readByte();
			
			if(yuxinMessage.lSenderCode == app.getUserCode()){
				// The builder sees the total number of layers, while others see the layer they
				// reached.
				content = content + ",共" +level +"层";
			}else{
				content = content + ",您到达" +level +"层";
			}
			
			
		}
		
		if(reader.seekField((short)0x12C)){
			content = content +"，获得奖励" + reader.readInt() +"克鱼";
		}
		
		// This record is stamped with the current time, while the climb record below uses
		// preferences.time.
		ProfileRecord record = new ProfileRecord();
		record.senderCode = who;
		record.title = "鱼塔消息";
		record.content = content;
		record.type = 20;
		record.time = System.currentTimeMillis();
		// The record and the list entry share one session, so both land in the same list.
		record.session = (short)app.getResources().getInteger(R.integer.session_facenest);
		record.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
		record.group = yuxinMessage.lGroup;
		yuxinMessage.chatType = 0;
		yuxinMessage.strTitle = "游戏消息";
		yuxinMessage.strContent = content;
		yuxinMessage.sSession = (short)app.getResources().getInteger(R.integer.session_facenest);
		yuxinMessage.strDate = record.date;
		yuxinMessage.updateYuxinList = 0;
		
		record.flag = 1;
		ChatMessageDao.updateAckChatMsg(app, record);
		YuxinListHelper.increaseWaitRead(app, 16);
		
		//update tower history.
		
		Snapshot snapshot = new Snapshot();
		snapshot.msgCode = yuxinMessage.lMessageCode;
		snapshot.owner = who;
		snapshot.content = content;
		
		Context context = app;
		ContentValues values = new ContentValues();
		values.put("content", snapshot.content);
		// Matches every history row of this owner up to this message, so earlier snapshots also
		// get the final build text.
		String where = "owner = " + snapshot.owner + " and msgCode <= " + snapshot.msgCode;
		context.getContentResolver().update(TowerTable.TowerHistory.CONTENT_URI, values, where, null);
	}
	
	/**
	 * fish tower climb result.
	 */
	private void handleTowerClimbResult(){
		
		// layer action
		byte action = 0;
		String result = "";
		int index = 0;
		int value = 0;
		Snapshot snapshot = new Snapshot();
		if(reader.seekField((short)0x7)){
			
			// The raw field bytes are kept for the combined snapshot, and the same field is also
			// parsed as a code array.
			snapshot.codeBytes = reader.readBytes();
			ArrayReader arrayReader = new ArrayReader(reader);
			long[] codes = arrayReader.readLongArray();
			// Index ends at the last position holding the current user; if the user is absent it
			// stays 0 and the first entry's values are used.
			for (int i = 0; i < codes.length; i++) {
				if(codes[i] == app.getUserCode()){
					index = i;
				}
			}
			
		}
		long who = yuxinMessage.lSenderCode;
		
		if(reader.seekField((short)0x75)){
			snapshot.valueBytes = reader.readBytes();
			ArrayReader arrayReader = new ArrayReader(reader);
			int[] values = arrayReader.readIntArray();
			// Each per-user array is bounds-checked with the same index; a missing or short array
			// leaves the default of 0.
			if(values != null && index < values.length){
				value = values[index];
			}
		}
		
		if(reader.seekField((short)0x2a)){
			byte[] actions = reader.readBytes();
			if(actions != null && index < actions.length){
				action = actions[index];
			}
		}
		
		byte layer = 0;
		if(reader.seekField((short)0x14c)){
			byte[] layers = reader.readBytes();
			if(layers != null && index < layers.length){
				layer = layers[index];
			}
		}
		
		// format action
		StringBuffer buffer = new StringBuffer();
		// Action 0 means staying at the layer, -1 going down and 2 going up; any other value adds
		// no suffix.
		switch(action){
		case 0:
			buffer.append(",使用保级道具,留在"+ layer +"层");
			break;
		case -1:
			buffer.append(",下降一层");
			break;
		case 2:
			buffer.append(",上升一层");
			break;
		}
		
		// merchant tower
		if(BitFields.getBits58(who) == 2) {
			result = "您在"+ getMerchantName(who) +"商户鱼塔中"+ (value >= 0 ? "获得" : "失去")   
			+ Math.abs(value) +"升水" + buffer.toString();
		} else{
			result = "您在"+ getUserName(who) + "鱼塔中"+ (value >= 0 ? "获得" : "失去")   
			+ Math.abs(value) +"升水" + buffer.toString();
		}
		
		// mine tower
		if(who == app.getUserCode()){
			if(reader.seekField((short)0xbd)){
				
				byte value2 = reader.readByte();
				result = String.format("在自已的鱼塔%1d层中获得第一名,获得%2dL水，%3d堆火", layer, Math.abs(value), value2);
			}else{
				result = String.format("在自已的鱼塔%1d层中%2sL水", layer, (value >= 0 ? "获得" : "失去") + Math.abs(value));
			}
		}
		
		// tower climb result record
		snapshot.content = result;
		snapshot.msgCode = yuxinMessage.lMessageCode;
		snapshot.owner = yuxinMessage.lSenderCode;
		// Stored as the text form of the millisecond time.
		snapshot.createTime = System.currentTimeMillis() + "";
		snapshot.flag = 1;
		snapshot.layer = layer;
		
		if(BitFields.getBits58(yuxinMessage.lSenderCode) == 2){
			snapshot.merchant = 1;
		}else{
			snapshot.merchant = 0;
		}
		
		if(reader.seekField((short)0x12)){
			snapshot.infoBytes = reader.readBytes();
		}
		
		if(reader.seekField((short)0x125)){
			snapshot.tailBytes = reader.readBytes();
		}
		
		snapshot.status = 1;
		
		TowerHistoryDao.saveTowerHistory(app, snapshot);
		
		// combined snapshot data
		byte[] fullsnapshot = new byte[104];
		try {
			System.arraycopy(snapshot.codeBytes, 0, fullsnapshot, 0, snapshot.codeBytes.length);
			System.arraycopy(snapshot.infoBytes, 0, fullsnapshot, snapshot.codeBytes.length, snapshot.infoBytes.length);
			System.arraycopy(snapshot.valueBytes, 0, fullsnapshot, snapshot.codeBytes.length + snapshot.infoBytes.length, snapshot.valueBytes.length);
			System.arraycopy(snapshot.tailBytes, 0, fullsnapshot, snapshot.codeBytes.length + snapshot.infoBytes.length + snapshot.valueBytes.length, snapshot.tailBytes.length);
		} catch (Exception e) { }
		
		ProfileRecord record = new ProfileRecord();
		record.title = "鱼塔消息";
		record.content = result;
		record.type = 17;
		record.senderCode = who;
		record.time = preferences.time;
		record.session = (short)app.getResources().getInteger(R.integer.session_facenest);
		record.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
		record.data = fullsnapshot;
		record.group = yuxinMessage.lGroup;
		yuxinMessage.chatType = 0;
		yuxinMessage.strTitle = "游戏消息";
		yuxinMessage.strContent = result;
		yuxinMessage.sSession = (short)app.getResources().getInteger(R.integer.session_facenest);
		yuxinMessage.strDate = record.date;
		yuxinMessage.updateYuxinList = 0;
		
		ChatMessageDao.insertChatMsg(app, record);
		YuxinListHelper.increaseWaitRead(app, 16);
		
		// The refresh broadcast is sent only while the tower screen is in front.
		if("com.cytanix.app.tower.TowerActivity".equals(AppStateManager.getCurrentActivity(app))) {
			Intent intent = new Intent("tower_from_yuxin");
			intent.putExtra("refresh", true);
			intent.putExtra("toCode", who);
			intent.putExtra("content", result);
			app.getApplicationContext().sendBroadcast(intent);
		}
	}
	
	/**
	 * 拜师帖 收徒令<br/>
	 */
	private void sendMasterInvite() {
		ChatMessage cm = new ChatMessage();
		if(reader.seekField((short)0x19e)) {
			cm.description = reader.readString();
		}
		byte invitetype = 0;
		if(reader.seekField((short)0x2d)) {
			invitetype = reader.readByte();
		}
		// Only type 1 is a master request; every other value, including a missing field, is
		// treated as a disciple invitation.
		if(invitetype == 1) {
			cm.duration = 0;
			yuxinMessage.strContent = "拜师帖";
		} else {
			cm.duration = 2;
			yuxinMessage.strContent = "收徒令";
		}
		
		// For a message the user sent, sender and group are swapped, so the session is keyed by
		// the other party; this must happen before the title lookup.
		if(yuxinMessage.lSenderCode == app.getUserCode()) {
			yuxinMessage.lSenderCode = yuxinMessage.lGroup;
			yuxinMessage.lGroup = app.getUserCode();
			cm.isSend = 1;
		}
		yuxinMessage.strTitle = getUserName(yuxinMessage.lSenderCode);
		yuxinMessage.sSession = 1;
		
		cm.setYuxinValues(yuxinMessage, true);
		cm.sType = 401;
		ChatMessageDao.updateAckChatMsg(app, cm);
	}
	
	/**
	 * 收徒令 拜师帖<br/>
	 */
	private void sendApprenticeInvite() {
		ChatMessage cm = new ChatMessage();
		if(reader.seekField((short)0x19e)) {
			cm.description = reader.readString();
		}
		if(reader.seekField((short)0x14c)) {
			cm.reserve = reader.readInt();
		}
		byte invitetype = 0;
		if(reader.seekField((short)0x2d)) {
			invitetype = reader.readByte();
		}
		// Here only type 2 is a disciple invitation; every other value is shown as a master
		// request.
		if(invitetype == 2) {
			cm.duration = 0;
			yuxinMessage.strContent = "收徒令";
		} else {
			cm.duration = 3;
			yuxinMessage.strContent = "拜师帖";
		}
		if(yuxinMessage.lSenderCode == app.getUserCode()) {
			cm.isSend = 1;
		}
		yuxinMessage.strTitle = getGroupName(yuxinMessage.lGroup);
		yuxinMessage.sSession = 2;
		applySessionType(preferences, yuxinMessage);
		
		cm.setYuxinValues(yuxinMessage, true);
		cm.sType = 401;
		ChatMessageDao.updateAckChatMsg(app, cm);
	}
	
	/**
	 * 收到师徒申请的回复，保存收徒信息<br/>
	 */
	private void handleMasterDiscipleReply() {
		// The byte is read only if its field exists. A value of 1 together with a notice text
		// shows that text; any other case takes the detailed branch.
		if(reader.seekField((short)0x75) && reader.readByte() == 1 && reader.seekField((short)9)) {
			String notify = reader.readString();
			yuxinMessage.strContent = notify; 
			
			// Same swap as in the invite handlers, done before the title lookup.
			if(yuxinMessage.lSenderCode == app.getUserCode()) {
				yuxinMessage.lSenderCode = yuxinMessage.lGroup;
				yuxinMessage.lGroup = app.getUserCode();
			}
			yuxinMessage.strTitle = getUserName(yuxinMessage.lSenderCode);
			yuxinMessage.sSession = 1;
			
			ChatMessage cm = new ChatMessage();
			cm.setYuxinValues(yuxinMessage, true);
			cm.isSend = 2;
			ChatMessageDao.updateAckChatMsg(app, cm);
		} else {
			long sendcode = 0;
			if(reader.seekField((short)0x122)) {
				sendcode = reader.readLong();
			}
			
			ChatMessage cm = new ChatMessage();
			if(reader.seekField((short)0x121)) {
				cm.longitude = reader.readLong();
			}
			if(reader.seekField((short)0x34)) {
				cm.latitude = reader.readLong();
			}
			
			byte invitetype = 0;
			if(reader.seekField((short)0xd)) {
				invitetype = reader.readByte();
			}
			
			byte replytype = 0;
			if(reader.seekField((short)0x2d)) {
				replytype = reader.readByte();
			}
			
			if(replytype == 1) {
				if(invitetype == 1) {
					if(yuxinMessage.lSenderCode == app.getUserCode()) {
						cm.duration = 4;
						yuxinMessage.strContent = "我拒绝了拜师帖";
					} else {
						yuxinMessage.strContent = "很遗憾"+ getUserName(yuxinMessage.lSenderCode) +"拒绝收您为徒";
					}
				} else {
					if(cm.longitude == app.getUserCode()) {
						cm.duration = 1;
						yuxinMessage.strContent = "天赐良徒，恭喜您成为"+ getUserName(cm.latitude) +"的师父啦！";
					} else {
						yuxinMessage.strContent = "天赐良师，恭喜" + getUserName(cm.longitude) +"成为您的师父啦，并且师父奖励您200g红包哦~";
					}
					FriendApi api = new FriendApi(app);
					api.refresh(0);
				}
			} else {
				if(invitetype == 1) {
					if(yuxinMessage.lSenderCode == app.getUserCode()) {
						cm.duration = 5;
						yuxinMessage.strContent = "我拒绝了收徒令";
					} else {
						yuxinMessage.strContent = "很遗憾"+ getUserName(yuxinMessage.lSenderCode) +"拒绝拜您为师";
					}
				} else {
					if(cm.longitude == app.getUserCode()) {
						cm.duration = 3;
						yuxinMessage.strContent = "天赐良师，恭喜您成为"+ getUserName(cm.latitude) +"的徒弟啦，并且师父奖励您200g红包哦~";
					} else {
						yuxinMessage.strContent = "天赐良徒，恭喜您成为"+ getUserName(cm.longitude) +"的师父啦！";
					}
					FriendApi api = new FriendApi(app);
					api.refresh(0);
				}
			}
			
			// Swap after the reply text is built, because the texts above compare the unswapped
			// sender.
			if(yuxinMessage.lSenderCode == app.getUserCode()) {
				yuxinMessage.lSenderCode = yuxinMessage.lGroup;
				yuxinMessage.lGroup = app.getUserCode();
			}
			yuxinMessage.strTitle = getUserName(yuxinMessage.lSenderCode);
			yuxinMessage.sSession = 1;
			
			cm.setYuxinValues(yuxinMessage, true);
			cm.isSend = 2;
			ChatMessageDao.updateAckChatMsg(app, cm);
			
			// The invite message named by sendcode gets the new duration when the user declined (4
			// or 5), or when cm.longitude is the user's own code.
			if(cm.duration == 4 || cm.duration == 5) {
				ChatMessageDao.updateDurationByMsgCode(app, cm, sendcode);
			} else {
				if(cm.longitude == app.getUserCode()) {
					ChatMessageDao.updateDurationByMsgCode(app, cm, sendcode);
				}
			}
		}
	}
	

}
