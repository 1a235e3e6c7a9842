package com.cytanix.app.mydiary.weather;

/**
 * Stand-in: the diary's weather forecast as the outside weather service answers it. That service
 * can't be reached from this build, so no forecast is ever filled in.
 */
public class WeatherInfo {
}
