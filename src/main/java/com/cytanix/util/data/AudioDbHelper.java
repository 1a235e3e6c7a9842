package com.cytanix.util.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cytanix.util.provider.tables.AudioTable.AudioTables;
import com.cytanix.util.struct.bundle2.ExtraInfo;

import java.util.ArrayList;

/**
 * 音乐数据库操作
 */

public final class AudioDbHelper {

    /**
     * 查询音乐列表
     */
    public static ArrayList<ExtraInfo> queryAudioList(Context context){
        // Columns are stored shifted: name goes in audio_pic, address in audio_name, phone in
        // audio_author, remark in audio_address and photo in audio_time. saveAudio uses the same
        // mapping, so change the two together.
        ArrayList<ExtraInfo> infoList = new ArrayList<ExtraInfo>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(AudioTables.CONTENT_URI,
                    null, null, null, null);
            // No rows or an exception gives an empty list, never null.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ExtraInfo info = new ExtraInfo();
                    info.setName(cursor.getString(cursor.getColumnIndex("audio_pic")));
                    info.setAddress(cursor.getString(cursor.getColumnIndex("audio_name")));
                    info.setPhone(cursor.getString(cursor.getColumnIndex("audio_author")));
                    info.setRemark(cursor.getString(cursor.getColumnIndex("audio_address")));
                    info.setPhoto(cursor.getString(cursor.getColumnIndex("audio_time")));
                    infoList.add(info);
                }while (cursor.moveToNext());
            }
        } catch (Exception e) {
        }finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return infoList;
    }

    /**
     * 保存音乐信息
     */
    public static void saveAudio(Context context,ExtraInfo info) {
        ContentValues values = new ContentValues();
        values.put("audio_pic",info.getName());
        values.put("audio_name",info.getAddress());
        values.put("audio_author",info.getPhone());
        values.put("audio_address",info.getRemark());
        values.put("audio_time",info.getPhoto());
        //判断是否存在此歌曲，存在则更新，否则新增记录
        ContentResolver resolver = context.getContentResolver();

        // audio_name holds the address, so songs are matched by address. LIKE still treats % and _
        // in the value as wildcards. A null address is matched as the text "null".
        String selection = "audio_name like ?";
        String[] selectionArgs = { String.valueOf(info.getAddress()) };
        int count = context.getContentResolver().update(AudioTables.CONTENT_URI,
                values, selection, selectionArgs);
        if (count > 0) {
            resolver.update(AudioTables.CONTENT_URI, values, selection, selectionArgs);
        } else {
            // A new row is inserted only when the update touched no rows.
            resolver.insert(AudioTables.CONTENT_URI, values);
        }
    }

}
