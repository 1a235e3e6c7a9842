/*
 * Builds a display string of province and city names for a player by reading three numeric codes
 * from the player table and mapping them to names through FriendDataHelper. When a name lookup
 * comes back blank, it asks ResourceSync to fetch that nation's provinces or that province's
 * cities, and it retries the lookup once if the sync returns 0.
 */
package com.cytanix.app.yuyou.fish;

import android.database.Cursor;

import com.cytanix.app.message.ResourceSync;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.StringHelper;

public final class LocationNameResolver extends StringHelper {

    public LocationNameResolver(AppCore host) {
        super(host);
    }

    /**
     * Returns "" when no row matches or every code is 0, because each missing name falls back to
     * the empty string and two equal empty names return just the city name.
     */
    public final String resolveLocation(long hostId) {
        Cursor cursor = null;
        int nation = 0;
        int province = 0;
        int city = 0;
        try {
            // Only the first matching row is read, and columns 0 to 2 follow the projection order:
            // nation, province, city.
            cursor = host.getContentResolver().query(Friends.Player.CONTENT_URI, new String[]{"bNation", "bPrivince", "sCity"}, "lcode=" + hostId, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                nation = cursor.getInt(0);
                province = cursor.getInt(1);
                city = cursor.getInt(2);
            }
        } catch (Exception e) {
            // ignored: the names are built from the codes read so far
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        String provinceName = null;
        if (nation != 0 && province != 0) {
            provinceName = FriendDataHelper.getProvinceName(host, nation, province);
            // The lookup is retried only when the sync call returned 0; any other return leaves
            // the name blank, so it becomes "".
            if (StringHelper.isBlank(provinceName) && new ResourceSync(host).syncProvinces(nation) == 0) {
                provinceName = FriendDataHelper.getProvinceName(host, nation, province);
            }
        }
        if (isBlank(provinceName)) {
            provinceName = "";
        }
        String cityName = null;
        if (province != 0 && city != 0) {
            cityName = FriendDataHelper.getCityName(host, province, city);
            if (StringHelper.isBlank(cityName) && new ResourceSync(host).syncCities(province) == 0) {
                cityName = FriendDataHelper.getCityName(host, province, city);
            }
        }
        if (isBlank(cityName)) {
            cityName = "";
        }
        // Names are joined with a space unless they are equal. For example, "A" and "B" give "A
        // B", "X" and "X" give "X", and an empty province with city "B" gives " B" with a leading
        // space.
        return !provinceName.equals(cityName) ? provinceName + " " + cityName : cityName;
    }

}
