/*
 * Network callback that transfers a card and then records the gift locally. request() passes
 * sendState.cardCode, together with the activity's cardCode and serial, to transferCard. It then
 * fetches the card's details into a fresh CardInfo and builds a remark from its type and value,
 * storing both on the shared GiveCardRequestClickListener so onResult can read them. onResult
 * hands the transfer result back to the activity's caller and closes the activity. On a zero
 * result it also writes a conversation-list entry and a chat message.
 */
package com.cytanix.app.fishbag;

import android.app.Activity;
import android.content.Intent;

import com.cytanix.app.message.CardOperation;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.struct.gamedata.CardInfo;
import com.cytanix.util.widget.utils.NetCallback;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

final class CardSendTask implements NetCallback {

	final GiveCardRequestClickListener sendState;

	CardSendTask(GiveCardRequestClickListener sendState) {
		this.sendState = sendState;
	}

	@Override
	public final Object request() {
		// This result is what request() returns; the detail fetch below never changes it, so a
		// failed fetch still reports the transfer's outcome.
		int result = new CardOperation(sendState.activity.application).transferCard(sendState.cardCode, sendState.activity.cardCode, sendState.activity.serial);
		// Reset before the fetch, so a failed lookup or an unlisted card type leaves an empty
		// remark rather than one from an earlier send.
		sendState.remark = "";
		sendState.card = new CardInfo();
		sendState.card.code = sendState.activity.cardCode;
		sendState.card.serial = sendState.activity.serial;
		// Only a zero return counts as success. On any other return, card keeps just its code and
		// serial, and remark stays empty.
		if(new CardOperation(sendState.activity.application).fetchCardDetail(sendState.activity.cardCode, sendState.card) == 0) {
			switch (sendState.card.type) {
			case 3:
				// Value is divided by ten as a float; for example, value 85 gives "8.5折".
				sendState.remark = (sendState.card.value / 10f) + "折";
				break;
			case 4:
				sendState.remark = "抵用" + sendState.card.value;
				break;
			case 7:
				// The float cast puts a decimal in the text; for example, value 20 gives "￥20.0".
				sendState.remark = "￥" + (float) sendState.card.value;
				break;

			default:
				break;
			}
		}
		return result;
	}

	@Override
	public final void onResult(int requestType, Object result) {
		// Only request type 0 is handled. The activity receives the result and finishes whatever
		// the transfer returned, and only the local records depend on success.
		if(requestType == 0) {
			int ret = (Integer) result;
			Intent intent = new Intent();
            intent.putExtra("result", ret);
            sendState.activity.setResult(Activity.RESULT_OK, intent);
            sendState.activity.finish();
            if(ret == 0) {	// 赠送成功后，写入会话列表和聊天记录
    			YuxinMessage params = new YuxinMessage();
    			params.strTitle = sendState.cardName;
    			params.lSenderCode = sendState.cardCode;
    			params.lGroup = sendState.cardCode;
    			DateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    			params.strDate = dataFormat.format(Calendar.getInstance().getTime());
    			params.strContent = "您赠送了" + sendState.cardName + "一张鱼卡";
    			params.sSession = 1;
    			params.ltoCode = sendState.cardCode;
    			YuxinListHelper.updateYuxin(sendState.activity.application, params, true);

    			ChatMessage chatParams = new ChatMessage();
    			// The current time in milliseconds serves as the message code.
    			chatParams.lMessageCode = System.currentTimeMillis();
    			chatParams.lGroup = sendState.cardCode;
    			DateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    			chatParams.strDate = date.format(Calendar.getInstance().getTime());
    			chatParams.strContent = sendState.card.title;
    			chatParams.description = sendState.remark;
    			chatParams.reserve2 = "您赠送了" + sendState.cardName + "一张鱼卡";
    			chatParams.sSession = 1;
    			chatParams.lSenderCode = sendState.cardCode;
    			chatParams.sType = 10;
    			chatParams.isSend = 1;
    			chatParams.state = 0;
    			// The card's code and serial travel in the chat row's latitude and longitude
    			// fields.
    			chatParams.latitude = sendState.activity.cardCode;
    			chatParams.longitude = sendState.activity.serial;
    			ChatMessageDao.updateAckChatMsg(sendState.activity.application, chatParams);
            }
		}
	}

}
