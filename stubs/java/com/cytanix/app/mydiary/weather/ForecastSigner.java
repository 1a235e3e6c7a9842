package com.cytanix.app.mydiary.weather;

/**
 * Stand-in: signs a forecast request (city code, request type, time) for the outside weather
 * service with its app id and key. That service can't be reached from this build, so there is no
 * request to sign: the answer is null, and no host is ever asked.
 */
public final class ForecastSigner {

	private ForecastSigner() {
	}

	public static String sign(String areaId, String type, String date, String appId, String privateKey) {
		return null;
	}
}
