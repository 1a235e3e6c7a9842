/*
 * Submits a player's cards for a sale message in the background while a loading indicator shows,
 * then on the UI thread turns the returned status into chat-record updates and a toast. Status 0
 * acknowledges the message and stores the cards, and most other statuses record an answer result
 * of 0 or -1. The dealer passed in is stopped for every status except 55.
 */
package com.cytanix.app.yuxin.game.cardcache;

import android.os.AsyncTask;

import com.cytanix.app.message.FaceSaleRequest;
import com.cytanix.app.yuxin.game.CardDealer;
import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.BaseActivity;

public final class PlayCardTask extends AsyncTask<FaceSaleMessage, Integer, Object> {
	
	private AppCore application;
	private BaseActivity activity;
	private CardDealer table;

	private FaceSaleMessage sale;

	public PlayCardTask(BaseActivity activity, CardDealer parent) {
		
		this.activity = activity;
		application = activity.application;
		table = parent;
		
	}

	@Override
	protected Object doInBackground(FaceSaleMessage... params) {
	
		// Kept in a field because onPostExecute reads its message code, cards and error text.
		sale = params[0];
		
		Integer status = new FaceSaleRequest(application).submitFaceSaleCards(sale);
		
		return status;
	}
	
	@Override
	protected void onPreExecute() {
		activity.showLoading();
	}
	
	@Override
	protected void onPostExecute(Object result) {

		// The status is unboxed here, so the request must return a non-null Integer.
		int status = (Integer) result;
		
		activity.hideLoading();
		try {
            // Status 55 keeps the dealer dialog open; every other status closes it. Exceptions
            // from stop are swallowed so the status handling below still runs.
            if (status != 55) {
                table.stop();
            }
        } catch (Exception e) {
            // ignored
        }
		// Answer result 0 is written for statuses 0, 28 and 31, and for unknown statuses whose
		// error text matches the already-played string; -1 is written for 26, 69, 13, 55, 2 and
		// the other unknown statuses; 44 and 73 leave the record as it is.
		if (status == 0) {	
			
			QuanGroupDao.updateAckChatMessageByGroup(application, sale, 0L);
			QuanGroupDao.updateChatCards(application, sale.lMessageCode, sale.cards, sale.bTable);
			QuanGroupDao.updateChatAnswer(application, sale.lMessageCode, (short) 2, 0, "");
			
			showMessage("打牌成功");
			
		} else if (status == 28) {
			
			QuanGroupDao.updateChatAnswer(application, sale.lMessageCode, (short) 2, 0, "");

			showMessage("无此聊天室");
			
		} else if (status == 31) {
			
			QuanGroupDao.updateChatAnswer(application, sale.lMessageCode, (short) 2, 0, "");

			showMessage("玩家不在该局游戏");
		
		} else if (status == 26) {
			
			QuanGroupDao.updateChatAnswer(application, sale.lMessageCode, (short) 2, -1, "");
	
			showMessage("牌数据为空");
		
		} else if (status == 69) {
			
			QuanGroupDao.updateChatAnswer(application, sale.lMessageCode, (short) 2, -1, "");

			showMessage("聊天室错误");
			
		} else if (status == 13) {
			
			QuanGroupDao.updateChatAnswer(application, sale.lMessageCode, (short) 2, -1, "");

			showMessage("牌数据错误，私自换牌");

			
		} else if (status == 55) {
			
			QuanGroupDao.updateChatAnswer(application, sale.lMessageCode, (short) 2, -1, "");

			showMessage("出牌不符合游戏规则，出现相公牌");

		} else if (status == 2){
			
			QuanGroupDao.updateChatAnswer(application, sale.lMessageCode, (short) 2, -1, "");

			// Status 2 toasts the message's own strError text rather than a fixed string.
			showMessage(sale.strError);

		} else if (status == 44){
			
			showMessage("游戏已结束");
		} else if (status == 73){
			
			showMessage("牌主已结束本场13水游戏");
		} else {
			
			if ("玩家已出牌".equals(sale.strError)) {
				
				QuanGroupDao.updateChatAnswer(application, sale.lMessageCode, (short) 2, 0, "");
			} else {
				QuanGroupDao.updateChatAnswer(application, sale.lMessageCode, (short) 2, -1, "");
			}
			
			// Unknown statuses go to StatusMessages with their code; this branch raises no toast
			// itself.
			StatusMessages.getStatusText(application, status, 0);
		}
		
		super.onPostExecute(result);
	}

	private void showMessage(String message) {
		activity.toast(message);
	}
}
