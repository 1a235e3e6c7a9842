/*
 * Sends a quit request for a sale message in the background, then on the UI thread turns the
 * returned status into chat-record updates and a toast. Messages of type 363 are tracked through
 * updateChatMoney; other types are tracked through game state and entity type.
 */
package com.cytanix.app.yuxin.game.cardcache;

import android.os.AsyncTask;

import com.cytanix.app.message.FaceSaleRequest;
import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.BaseActivity;

public final class QuitCardTask extends AsyncTask<FaceSaleMessage, Integer, Object> {
	
	private AppCore application;
	private BaseActivity activity;

	private FaceSaleMessage sale;

	public QuitCardTask(BaseActivity activity) {
		
		this.activity = activity;
		application = activity.application;
		
	}

	@Override
	protected Object doInBackground(FaceSaleMessage... params) {
	
		sale = params[0];
		
		Integer status = new FaceSaleRequest(application).queryFaceSaleStart(sale);
		
		return status;
	}
	
	@Override
	protected void onPostExecute(Object result) {

		int status = (Integer) result;
		
		if (status == 0) {
				
			// On success, a type 363 message also gets its group acknowledgement when bStart is 1
			// and then a money value of 10; any other type gets game state 1.
			if (sale.sType == 363) {
				if (sale.bStart == 1) {
					QuanGroupDao.updateAckChatMessageByGroup(application, sale, 0L);
				}
				
				QuanGroupDao.updateChatMoney(application, sale.lMessageCode, 10);
			} else {
				QuanGroupDao.updateChatGameState(application, sale.lMessageCode, 1);
			}
			
			showMessage("您结束了打牌");
			
		} else if (status == 28) {
			
			showMessage("无此聊天室");
			
		} else if (status == 35) {
			
			showMessage("牌主不能退出");
		
		} else if (status == 31) {
			
			showMessage("玩家不在该局游戏");
		
		} else if (status == 26) {
			
			showMessage("牌数据为空");
		
		} else if (status == 69) {
			
			showMessage("聊天室错误");
		
		} else if (status == 72) {
			
			showMessage("已拿牌或已出牌不允许退出");
			
		} else {
			
			// Unknown statuses reset the record: money 0 for type 363, otherwise entity type and
			// game state 0, plus an answer result of -1 in both cases. The named statuses above
			// only toast.
			if (sale.sType == 363) {
				
				QuanGroupDao.updateChatMoney(application, sale.lMessageCode, 0);
				
			} else {
				
				QuanGroupDao.updateChatEntityType(application, sale.lMessageCode, (short) 2, 0);
				QuanGroupDao.updateChatGameState(application, sale.lMessageCode, 0);
			}
		
			QuanGroupDao.updateChatAnswer(application, sale.lMessageCode, (short) 2, -1, "");
			
			StatusMessages.getStatusText(application, status, 0);
		}
		
		super.onPostExecute(result);
	}

	private void showMessage(String message) {
		activity.toast(message);
	}
}
