/*
 * Sends a car-wash request off the UI thread and reports its result. doInBackground reads iTime,
 * duration and lRobCode from the item's params map and passes them to CarInfoSync.transferCar
 * through the host item's app core. onPostExecute then runs on the UI thread with that result. It
 * updates the chat message named by messageCode through QuanGroupDao.updateChatMoney and shows a
 * toast chosen by the result code. Both phases share the params, context and host set in the
 * constructor.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.cytanix.app.message.CarInfoSync;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.data.QuanGroupDao;

/**
 * 洗车
 */
final class CarWashTask extends AsyncTask<Object, Void, Object> {

	final BubbleYucheItem host;
    public Context context;
    AbstractEasyMap params;
    
    public CarWashTask(BubbleYucheItem host, Context context,
			AbstractEasyMap params) {
    	this.host = host;
        this.context = context;
        this.params = params;
        
    }

    @Override
    protected final Object doInBackground(Object[] args) {
        // Each value must be a numeric string, since these parses run outside any catch; iTime
        // must also fit an int.
        int fishTime = Integer.parseInt(params.getString("iTime"));
        long fishLeftTime = Long.parseLong(params.getString("duration"));
        long carCode = Long.parseLong(params.getString("lRobCode"));
        return new CarInfoSync(host.callback.getAppCore()).transferCar(fishTime, fishLeftTime, carCode);
        
    }

    @Override
    protected final void onPostExecute(Object iResult) {
    	// The switch unboxes this, so transferCar must return a non-null Integer.
    	Integer result = (Integer) iResult;
        
        try {
            long messageCode = Long.parseLong(params.getString("messageCode"));
            QuanGroupDao.updateChatMoney(host.callback.getHostActivity(), messageCode, 1);
            // Codes 0, 50, 13, 47 and 32 each show their own toast and write 1 for the message;
            // any other code writes 0. For example, 0 shows the success toast and writes 1, while
            // 99 shows the failure toast and writes 0.
            switch (result) {
                case 0: // 请求成功
                    Toast.makeText(context, "洗车成功", Toast.LENGTH_SHORT).show();
                    QuanGroupDao.updateChatMoney(context, messageCode, 1);
                    break;
                case 50:
                    Toast.makeText(context, "该车已经清洗过了", Toast.LENGTH_SHORT).show();
                    QuanGroupDao.updateChatMoney(context, messageCode, 1);
                    break;
                case 13:
                    Toast.makeText(context, "用户已换车，无法进行清洗", Toast.LENGTH_SHORT).show();
                    QuanGroupDao.updateChatMoney(context, messageCode, 1);
                    break;
                case 47:
                    Toast.makeText(context, "车主已不是该群成员，无法进行清洗", Toast.LENGTH_SHORT).show();
                    QuanGroupDao.updateChatMoney(context, messageCode, 1);
                    break;
                case 32:
                    Toast.makeText(context, "车主剩鱼不足，无法进行清洗", Toast.LENGTH_SHORT).show();
                    QuanGroupDao.updateChatMoney(context, messageCode, 1);
                    break;
                default:
                    Toast.makeText(context, "洗车失败", Toast.LENGTH_SHORT).show();
                    QuanGroupDao.updateChatMoney(context, messageCode, 0);
                    break;
            }
        } catch (NumberFormatException e) {
            // A non-numeric messageCode ends here before any update or toast.
            e.printStackTrace();
        }
    }
	
}
