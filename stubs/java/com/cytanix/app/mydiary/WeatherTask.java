package com.cytanix.app.mydiary;

import android.os.AsyncTask;

/**
 * Stand-in: asks the outside weather service for the forecast of the saved hotspot location
 * (MyDiaryMainActivity.getWeatherForecast builds the signed request). That service can't be
 * reached from this build (see mydiary.weather), so the task asks nothing and shows no forecast.
 */
class WeatherTask extends AsyncTask<Void, Void, Void> {

	WeatherTask(MyDiaryMainActivity activity) {
	}

	@Override
	protected Void doInBackground(Void... params) {
		return null;
	}
}
