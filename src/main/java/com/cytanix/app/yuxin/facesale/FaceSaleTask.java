/*
 * Runs a face-to-face sale request off the UI thread and applies the outcome on it. doInBackground
 * stores the FaceSaleMessage in the saleMessage field and picks the call by bAction. onPostExecute
 * reads that same field, so it relies on doInBackground having run first in the same task. A
 * result code of 0 updates the chat list and the local group records; other codes give the user
 * feedback.
 */
package com.cytanix.app.yuxin.facesale;

import android.os.AsyncTask;
import android.widget.Toast;

import com.cytanix.app.dialog.FishResources;
import com.cytanix.util.broadcast.ChatMessenger;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.AppCore;

/**
 * 现面交易处理类
 */
public final class FaceSaleTask extends AsyncTask {

	private AppCore context;
	private FaceSaleMessage saleMessage;

	public FaceSaleTask(AppCore context) {
		this.context = context;
	}
	
	private void showToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// Only the first element is used, and params must be a FaceSaleMessage array or the cast
		// fails.
		saleMessage = ((FaceSaleMessage[]) params)[0];

		// Action 19 sends a picture, 20 sends a message, and any other value fetches through
		// RoomSyncer; each result must be an Integer, since onPostExecute unboxes it.
		if (saleMessage.bAction == 19) {
			return new ChatMessenger(context).sendFaceSalePic(saleMessage, false);
		} else if (saleMessage.bAction == 20) {
			return new ChatMessenger(context).sendFaceSaleMsg(saleMessage);
		} else {
			return new RoomSyncer(context).fetchFaceSaleMessage(saleMessage);
		}
	}

	@Override
	protected final void onPostExecute(Object result) {
		int code = ((Integer) result).intValue();
		if (code == 0) {
			YuxinMessage yuxinMessage = new YuxinMessage();
			yuxinMessage.setYuxinValues(saleMessage, false);
			yuxinMessage.strContent = "[" + FishResources.getFishName(saleMessage.bAction) + "]";
			YuxinListHelper.updateYuxin(context, yuxinMessage, true);

			saleMessage.iTime = 0;
			QuanGroupDao.updateAckChatMessageByGroup(context, saleMessage, 0L);
			QuanGroupDao.updateChatAnswerAll(context, yuxinMessage.lMessageCode, 100);
		}else if (code == 32) {
			showToast("鱼克数不够");
		} else if(code == 13){
			showToast("数据错误");
		}else if (code == 2083) {
			showToast("选择对象不是群成员");
		} else {
			StatusMessages.getStatusText(context, code, 0);
		}
		super.onPostExecute(result);
	}
}
