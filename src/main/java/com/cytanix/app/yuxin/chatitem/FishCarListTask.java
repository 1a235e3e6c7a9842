/*
 * Fetches the user's car list in the background and shows it in a GroupChangCarDialog.
 * doInBackground calls CarInfoSync.syncCarInfo. onPostExecute treats result 0 as success: it
 * counts the stored cars for the current user code, loads them and opens the dialog. Any other
 * result shows a failure toast.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.cytanix.app.message.CarInfoSync;
import com.cytanix.app.yuxin.GroupChangCarDialog;
import com.cytanix.util.data.CarList;
import com.cytanix.util.struct.car.Car;

import java.util.ArrayList;

/**
 * 鱼车列表请求并显示
 */
final class FishCarListTask extends AsyncTask<Object, Void, Object> {

	final BubbleYucheItem host;
    public Context context;
    private GroupChangCarDialog dialog;
    
    public FishCarListTask(BubbleYucheItem host, Context context) {
    	this.host = host;
        this.context = context;
		
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return new CarInfoSync(host.callback.getAppCore()).syncCarInfo();
    }

    @Override
    protected final void onPostExecute(Object iResult) {
    	// Unboxing requires syncCarInfo to return a non-null Integer.
    	int result = (Integer) iResult;
        if (result == 0) {
        	int carCount = CarList.countCars(context, host.callback.getAppCore().getUserCode());
            
            // A count of zero shows nothing, neither a dialog nor a toast.
            if (carCount > 0) {
                ArrayList<Car> carList = new ArrayList<Car>();
                host.callback.getAppCore().getUserCode();
                CarList.loadCarList(context, carList); // 取出鱼车列表

                // A positive count with an empty loaded list gets its own toast, separate from the
                // sync failure below.
                if (carList.size() > 0) {
                	dialog = new GroupChangCarDialog(context, carList, null);
                    dialog.show();
                } else {
                	Toast.makeText(context, "读取鱼车列表失败", Toast.LENGTH_SHORT).show();
                }
                
            }
            
        } else {
        	Toast.makeText(context, "取鱼车列表失败", Toast.LENGTH_SHORT).show();
        }

    }
	
}
