/*
 * Background request that switches the user's car. doInBackground sends the chosen car's serial
 * through CarInfoSync, and onPostExecute runs on the UI thread, shows a toast for the returned
 * status and, on success, stores the car and refreshes the dialog's name label.
 */
package com.cytanix.app.yuxin;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.cytanix.app.message.CarInfoSync;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.struct.car.Car;
import com.cytanix.util.widget.utils.AppCore;

final class ChangeCarTask extends AsyncTask<Object, Object, Object> {
	final GroupChangCarDialog dialog;
	
	public Context context;
	
	Car car;

	public ChangeCarTask(GroupChangCarDialog dialog, Context context, Car car) {
		this.dialog = dialog;
		this.context = context;
		this.car = car;
	}

	@Override
	protected Object doInBackground(Object... params) {
		int carSerial = Car.getSerial(car.serial);
		CarInfoSync sync = new CarInfoSync((AppCore) context.getApplicationContext());
		return sync.setCarCount(carSerial);
	}

	@Override
	protected void onPostExecute(Object result) {
		// The result must be an Integer; a null result would throw on unboxing.
		int status = (Integer) result;
		if (status == 0) {
			Toast.makeText(context, "换车成功", Toast.LENGTH_SHORT).show();
			// Only status 0 saves the car's serial, model and plate locally.
			FriendDataHelper.setInfoAttribs((AppCore) context.getApplicationContext(), car.serial, 
					car.model, car.plate);
			// nameView may be null, and then the label update is skipped; otherwise it shows the
			// brand name followed directly by the plate.
			if (dialog.nameView != null) {
				dialog.nameView.setText(Car.getBrandName(car.model) + car.plate);
			}
		} else if (status == 50) {
			Toast.makeText(context, "您今天已经换过车了", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, "换车失败", Toast.LENGTH_SHORT).show();
		}
	}
}
