/*
 * Supplies its base provider with one SQLite table of audio entries: the create and drop
 * statements, the URI matcher codes and the URI-to-table configuration. These are overrides of the
 * base class's protected hooks, and the class keeps no state of its own beyond constants.
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AudioProvider extends BaseProvider {
    
    private static final String TAG = "AudioProvider";
    
    private static final int URI_AUDIO = 1;
    private static final int URI_AUDIO_ID = 2;
    
    @Override
    protected void createSqlExec(Context context, SQLiteDatabase db) {
        // Every text column defaults to an empty string, so a row inserted without a value for a
        // column reads back '' rather than NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS AudioTables (_id INTEGER PRIMARY KEY AUTOINCREMENT"
                + ",audio_pic VARCHAR(64) DEFAULT ''"
                + ",audio_name VARCHAR(64) DEFAULT ''"
                + ",audio_author VARCHAR(64) DEFAULT ''"
                + ",audio_address VARCHAR(64) DEFAULT ''"
                + ",audio_time VARCHAR(64) DEFAULT ''"
                + "); ");
    }
    
    /**
     * Drops only AudioTables; IF EXISTS keeps the statement from failing when the table was never
     * created.
     */
    @Override
    protected void dropSqlExecOnUpgrade(Context context, SQLiteDatabase db) {
        db.execSQL("drop table if exists AudioTables");
    }
    
    @Override
    protected void upgradeSqlExec(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
        String str = "oldVersion=" + oldVersion + ",newVersion=" + newVersion;
    }
    
    /**
     * Code 1 is the bare table path; code 2 is the table path plus one numeric segment, matched by
     * the # wildcard.
     */
    @Override
    protected UriMatcher getUriMatcher() {
        
        final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.cytanix.util.provider.tables.AudioTable", "AudioTables", URI_AUDIO);
        uriMatcher.addURI("com.cytanix.util.provider.tables.AudioTable", "AudioTables/#", URI_AUDIO_ID);
        return uriMatcher;
    }
    
    /**
     * Both codes map to AudioTables and the same content URI; the id entry adds appendWhere, while
     * the table entry passes null.
     */
    @Override
    protected List<Map<String, String>> getProviderUriConfig() {
        
        final List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        addSubProviderUriFunConfig(list, URI_AUDIO, "AudioTables",
                "content://com.cytanix.util.provider.tables.AudioTable/AudioTables", null);
        addSubProviderUriFunConfig(list, URI_AUDIO_ID, "AudioTables",
                "content://com.cytanix.util.provider.tables.AudioTable/AudioTables", "appendWhere");
        return list;
    }
    
}
