/*
 * Content provider for nine chat tables in the per-account database set up by BaseProvider.
 * createSqlExec and dropSqlExecOnUpgrade build and remove the same nine tables, and getUriMatcher
 * turns Chat-authority paths into integer codes. getProviderUriConfig ties each code to a table or
 * join, a URI string and an optional hook method named by string. Id codes use appendWhere from
 * BaseProvider, and the order hook rewrites queries for the YuxinList join and groups YuxinItem
 * rows. upgradeSqlExec applies schema and data changes for exact one-step version pairs.
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import com.cytanix.common.provider.QueryArgs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatProvider extends BaseProvider {
    private static final String TAG = "ChatProvider";
    
    /**
     * Every code here appears once in getUriMatcher and once in getProviderUriConfig, and values
     * must stay unique. They are not in declaration order: 9 and 10 belong to YuxinList, while 3
     * to 8 belong to other tables.
     */
    private static final int URI_YUXIN_LIST = 1;
    private static final int URI_YUXIN_LIST_ID = 2;
    private static final int URI_YUXIN_LIST_ORDER = 9;
    private static final int URI_YUXIN_LIST_SEARCH = 10;
    
    private static final int URI_YUXIN_ITEM = 17;
    private static final int URI_YUXIN_ITEM_ID = 18;
    private static final int URI_YUXIN_ITEM_ORDER = 19;
    private static final int URI_YUXIN_ITEM_SEARCH = 20;

    private static final int URI_CHAT_RECORD_UNCOMPLETED = 3;
    private static final int URI_CHAT_RECORD_UNCOMPLETED_ID = 4;
    
    private static final int URI_CHATEDITTEXT = 5;
    private static final int URI_CHATEDITTEXT_ID = 6;
    
    private static final int URI_TOP_DISPLAY= 7;
    private static final int URI_TOP_DISPLAY_ID = 8;
    
    private static final int URI_SYS_MSG = 11;
    private static final int URI_SYS_MSG_ID = 12;
    
    private static final int URI_FRIEND_MSG = 13;
    private static final int URI_FRIEND_MSG_ID = 14;
    
    private static final int URI_CHATEXCEPTIONMSG = 15;
    private static final int URI_CHATEXCEPTIONMSG_ID = 16;
    
    
    
    private static final int URI_BEIXIN_ITEM = 21;
    private static final int URI_BEIXIN_ITEM_ID = 22;
    private static final int URI_BEIXIN_ITEM_ORDER = 23;
    
    @Override
    protected void createSqlExec(Context context, SQLiteDatabase db) {
        // title_code_session is the group key that order() applies to the YuxinList join, and
        // senderCode, session and _group are the keys that join it to TopDisplay.
        db.execSQL("CREATE TABLE IF NOT EXISTS YuxinList ("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "messageCode" + " INTEGER DEFAULT 0,"
                + "senderCode" + " INTEGER DEFAULT 0," 
                + "session" + " INTEGER DEFAULT 0," 
                + "_group" + " INTEGER DEFAULT 0," 
                + "title" + " VARCHAR(512) DEFAULT ''," 
                + "content" + " VARCHAR(1024) DEFAULT ''," 
                + "date" + " DATE DEFAULT ''," // 时间
                + "waitRead" + " INTEGER DEFAULT 0,"
                + "sysNotice" + " INTEGER DEFAULT 0,"
                + "changed" + " INTEGER DEFAULT 0," 
                + "chatType" + " INTEGER DEFAULT 0," 
                + "title_code_session" + " VARCHAR(64) DEFAULT ''," 
                + "entityCode" + " INTEGER DEFAULT 0," 
                + " tagBoss" + " INTEGER DEFAULT 0,"
                + " isSendState" + " INTEGER DEFAULT 0"
                + ");");
        
        // SQLite gives the LONG and SHORT declared types NUMERIC affinity, so these columns keep
        // whole numbers as integers. remindContent and groupMessageType are also added by the 69
        // to 70 and 72 to 73 upgrades, so fresh and upgraded databases end with the same columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS YuxinItem ("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "lMessageCode" + " LONG DEFAULT 0," 
                + "lSenderCode" + " LONG DEFAULT 0," // SenderCode
                + "lOwnerCode" + " LONG DEFAULT 0,"
                + "ltoCode" + " LONG DEFAULT 0,"
                + "iWaitRead" + " INTEGER DEFAULT 0,"
                + "sSession" + " SHORT DEFAULT 0,"
                + "lLastTime" + " LONG DEFAULT 0,"
                + "strSessionCode"  + "  VARCHAR(64) DEFAULT '',"
                + "isTop" + " INTEGER DEFAULT 0," 
                + "strTitle" + " VARCHAR(64) DEFAULT ''," 
                + "strContent" + " VARCHAR(64) DEFAULT ''," 
                + "strDate" + " VARCHAR(64) DEFAULT ''," // 时间
                + "sysNotice" + " INTEGER DEFAULT 0," 
                + " tagBoss" + " INTEGER DEFAULT 0," 
                + " entityCode" + " LONG DEFAULT 0," 
                + " welcomme_type" + " INTEGER DEFAULT 0," 
                + " mode" + " INTEGER DEFAULT 0," 
                + " remindContent" + " VARCHAR(64) DEFAULT '',"
                + "groupMessageType" + " INTEGER DEFAULT 0,"
                + " isSendState" + " INTEGER DEFAULT 0"
                + ");");
        
        db.execSQL("CREATE TABLE IF NOT EXISTS ChatRecordUnCompleted ("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "parent" + " VARCHAR(64)," 
                + "parent_id" + " INTEGER);");
        
        db.execSQL("CREATE TABLE IF NOT EXISTS ChatEditText ("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "code" + " INTEGER ,"
                + "privateCode" + " INTEGER DEFAULT 0,"
                + "editText" + " TEXT" + ");");
        
        // Rows here pair with YuxinList in the code 9 join: on senderCode and session when session
        // is 1, and on _group and session when session is above 1.
        db.execSQL("CREATE TABLE IF NOT EXISTS TopDisplay ("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "senderCode" + " INTEGER,"
                + "session" + " INTEGER,"
                + "_group" + " INTEGER," 
                + "date" + " DATE,"
                + "_order" + " INTEGER DEFAULT 0" + ");");
        
        db.execSQL("CREATE TABLE IF NOT EXISTS SystemMessage ("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "msgCode" + " INTEGER DEFAULT 0,"  // -- 消息编码
                + "senderCode" + " INTEGER DEFAULT 0,"
                + "session" + " INTEGER DEFAULT 0," 
                + "_group" + " INTEGER DEFAULT 0," 
                + "msgType" + " INTEGER DEFAULT 0," 
                + "msgtitle" + " VARCHAR(512) DEFAULT ''," 
                + "content" + " VARCHAR(1024) DEFAULT ''," 
                + "date" + " DATE DEFAULT ''" + ");");
        
        // dataArray is the only BLOB column among these tables, and state defaults to 3 while the
        // other defaulted INTEGER columns in this table use 0.
        db.execSQL("CREATE TABLE IF NOT EXISTS FriendMessage ("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "msgCode" + " INTEGER DEFAULT 0,"  // -- 消息编码
                + "senderCode" + " INTEGER DEFAULT 0,"
                + "session" + " INTEGER DEFAULT 0," 
                + "_group" + " INTEGER DEFAULT 0," 
                + "msgType" + " INTEGER DEFAULT 0," 
                + "state" + " INTEGER DEFAULT 3," 
                + "belong" + " INTEGER DEFAULT 0,"
                + "isNew" + " INTEGER DEFAULT 0," 
                + "msgtitle" + " VARCHAR(512) DEFAULT ''," 
                + "content" + " VARCHAR(1024) DEFAULT ''," 
                + "date" + " DATE DEFAULT ''," 
                + "dataArray" + " BLOB" 
                + ");");
        
        db.execSQL("CREATE TABLE IF NOT EXISTS ChatExceptionMsg ("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "msgCode" + " INTEGER DEFAULT 0," //  消息编码
                + " session" + " INTEGER DEFAULT 0," 
                + " senderCode" + " INTEGER DEFAULT 0," 
                + " groupCode" + " INTEGER DEFAULT 0,"
                + " date" + " DATE DEFAULT ''," 
                + " read" + " INTEGER DEFAULT 0," //  是否已读标识
                + " exception" + " VARCHAR(512) DEFAULT ''" //  异常消息内容
                + ");");
        
        
        
        // Same columns as YuxinItem except remindContent and groupMessageType, and no upgrade step
        // adds them to this table.
        db.execSQL("CREATE TABLE IF NOT EXISTS BeixinItem ("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "lMessageCode" + " LONG DEFAULT 0," 
                + "lSenderCode" + " LONG DEFAULT 0," // SenderCode
                + "lOwnerCode" + " LONG DEFAULT 0,"
                + "ltoCode" + " LONG DEFAULT 0,"
                + "iWaitRead" + " INTEGER DEFAULT 0,"
                + "sSession" + " SHORT DEFAULT 0,"
                + "lLastTime" + " LONG DEFAULT 0,"
                + "strSessionCode"  + "  VARCHAR(64) DEFAULT '',"
                + "isTop" + " INTEGER DEFAULT 0," 
                + "strTitle" + " VARCHAR(64) DEFAULT ''," 
                + "strContent" + " VARCHAR(64) DEFAULT ''," 
                + "strDate" + " VARCHAR(64) DEFAULT ''," // 时间
                + "sysNotice" + " INTEGER DEFAULT 0," 
                + " tagBoss" + " INTEGER DEFAULT 0," 
                + " entityCode" + " LONG DEFAULT 0," 
                + " welcomme_type" + " INTEGER DEFAULT 0," 
                + " mode" + " INTEGER DEFAULT 0,"
                + " isSendState" + " INTEGER DEFAULT 0"
                + ");");
    }

    /**
     * Removes exactly the nine tables that createSqlExec makes; a table added there must also be
     * dropped here.
     */
    @Override
    protected void dropSqlExecOnUpgrade(Context context, SQLiteDatabase db) {
        db.execSQL("drop table if exists YuxinList");
        db.execSQL("drop table if exists YuxinItem");
        db.execSQL("drop table if exists ChatRecordUnCompleted");
        db.execSQL("drop table if exists ChatEditText");
        db.execSQL("drop table if exists TopDisplay");
        db.execSQL("drop table if exists SystemMessage");
        db.execSQL("drop table if exists FriendMessage");
        db.execSQL("drop table if exists ChatExceptionMsg");
        db.execSQL("drop table if exists BeixinItem");
    }
    

    @Override
    protected List<Map<String, String>> getProviderUriConfig() {
        List<Map<String, String>> lists = new ArrayList<Map<String, String>>();
        
        addSubProviderUriFunConfig(lists, URI_YUXIN_LIST, "YuxinList", "content://com.cytanix.util.provider.tables.Chat/YuxinList", null);
        addSubProviderUriFunConfig(lists, URI_YUXIN_LIST_ID, "YuxinList", "content://com.cytanix.util.provider.tables.Chat/YuxinList", "appendWhere");
        // Code 10, matched from YuxinList/search, reads YuxinList under alias a with no hook, so
        // selections on it may use a.-prefixed columns just as with the code 9 join.
        addSubProviderUriFunConfig(lists, URI_YUXIN_LIST_SEARCH, "YuxinList as a ", "content://com.cytanix.util.provider.tables.Chat/YuxinList/order", null);
        // Left join, so every YuxinList row is kept, and b columns are null when no TopDisplay row
        // matches. A row with session 1 and senderCode 5 pairs with the TopDisplay row having
        // senderCode 5 and session 1, and a row with session 3 and _group 8 pairs with the one
        // having _group 8 and session 3. A session 0 row never pairs. The lower-case names work
        // because SQLite identifiers ignore case.
        addSubProviderUriFunConfig(lists, URI_YUXIN_LIST_ORDER, " yuxinlist as a left join topdisplay as b "
                + "on (a.sendercode=b.sendercode and a.session=b.session and a.session = 1) " 
                + "or (a._group=b._group and a.session=b.session  and a.session>1)", 
                "content://com.cytanix.util.provider.tables.Chat/YuxinList/order", "order");
        
        addSubProviderUriFunConfig(lists, URI_YUXIN_ITEM, "YuxinItem", "content://com.cytanix.util.provider.tables.Chat/YuxinItem", null);
        addSubProviderUriFunConfig(lists, URI_YUXIN_ITEM_ID, "YuxinItem", "content://com.cytanix.util.provider.tables.Chat/YuxinItem", "appendWhere");
        addSubProviderUriFunConfig(lists, URI_YUXIN_ITEM_SEARCH, "YuxinItem as a ", "content://com.cytanix.util.provider.tables.Chat/YuxinItem/order", null);
        // Code 19 reads plain YuxinItem; order() adds only a group by strSessionCode, giving one
        // result row per session code.
        addSubProviderUriFunConfig(lists, URI_YUXIN_ITEM_ORDER, "YuxinItem", "content://com.cytanix.util.provider.tables.Chat/YuxinItem/order", "order");

        addSubProviderUriFunConfig(lists, URI_CHAT_RECORD_UNCOMPLETED, "ChatRecordUnCompleted", "content://com.cytanix.util.provider.tables.Chat/ChatRecordUnCompleted", null);
        addSubProviderUriFunConfig(lists, URI_CHAT_RECORD_UNCOMPLETED_ID, "ChatRecordUnCompleted", "content://com.cytanix.util.provider.tables.Chat/ChatRecordUnCompleted", "appendWhere");

        addSubProviderUriFunConfig(lists, URI_CHATEDITTEXT, "ChatEditText", "content://com.cytanix.util.provider.tables.Chat/ChatEditText", null);
        addSubProviderUriFunConfig(lists, URI_CHATEDITTEXT_ID, "ChatEditText", "content://com.cytanix.util.provider.tables.Chat/ChatEditText", "appendWhere");

        addSubProviderUriFunConfig(lists, URI_TOP_DISPLAY, "TopDisplay", "content://com.cytanix.util.provider.tables.Chat/TopDisplay", null);
        addSubProviderUriFunConfig(lists, URI_TOP_DISPLAY_ID, "TopDisplay", "content://com.cytanix.util.provider.tables.Chat/TopDisplay", "appendWhere");
        
        addSubProviderUriFunConfig(lists, URI_SYS_MSG, "SystemMessage", "content://com.cytanix.util.provider.tables.Chat/SystemMessage", null);
        addSubProviderUriFunConfig(lists, URI_SYS_MSG_ID, "SystemMessage", "content://com.cytanix.util.provider.tables.Chat/SystemMessage", "appendWhere");
        
        addSubProviderUriFunConfig(lists, URI_FRIEND_MSG, "FriendMessage", "content://com.cytanix.util.provider.tables.Chat/FriendMessage", null);
        addSubProviderUriFunConfig(lists, URI_FRIEND_MSG_ID, "FriendMessage", "content://com.cytanix.util.provider.tables.Chat/FriendMessage", "appendWhere");
        
        addSubProviderUriFunConfig(lists, URI_CHATEXCEPTIONMSG, "ChatExceptionMsg", "content://com.cytanix.util.provider.tables.Chat/ChatExceptionMsg", null);
        addSubProviderUriFunConfig(lists, URI_CHATEXCEPTIONMSG_ID, "ChatExceptionMsg", "content://com.cytanix.util.provider.tables.Chat/ChatExceptionMsg", "appendWhere");
        
        addSubProviderUriFunConfig(lists, URI_BEIXIN_ITEM, "BeixinItem", "content://com.cytanix.util.provider.tables.Chat/BeixinItem", null);
        addSubProviderUriFunConfig(lists, URI_BEIXIN_ITEM_ID, "BeixinItem", "content://com.cytanix.util.provider.tables.Chat/BeixinItem", "appendWhere");
        // Code 23 also names order, but order() has no branch for it, so BeixinItem/order queries
        // keep the caller's arguments as given.
        addSubProviderUriFunConfig(lists, URI_BEIXIN_ITEM_ORDER, "BeixinItem", "content://com.cytanix.util.provider.tables.Chat/BeixinItem/order", "order");
        
        return lists;
    }
    
    /**
     * 自定义内容提供者，uri查询,匹配过程
     */
    @Override
    protected UriMatcher getUriMatcher() {
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI("com.cytanix.util.provider.tables.Chat", "YuxinList", URI_YUXIN_LIST);
        matcher.addURI("com.cytanix.util.provider.tables.Chat", "YuxinList/#", URI_YUXIN_LIST_ID);
        // # accepts only digits, so YuxinList/order and YuxinList/search cannot be read as ids:
        // they give 9 and 10, while YuxinList/12 gives 2.
        matcher.addURI("com.cytanix.util.provider.tables.Chat", "YuxinList/order", URI_YUXIN_LIST_ORDER);
        matcher.addURI("com.cytanix.util.provider.tables.Chat", "YuxinList/search", URI_YUXIN_LIST_SEARCH);
        
        matcher.addURI("com.cytanix.util.provider.tables.Chat", "YuxinItem", URI_YUXIN_ITEM);
        matcher.addURI("com.cytanix.util.provider.tables.Chat", "YuxinItem/#", URI_YUXIN_ITEM_ID);
        matcher.addURI("com.cytanix.util.provider.tables.Chat", "YuxinItem/order", URI_YUXIN_ITEM_ORDER);
        matcher.addURI("com.cytanix.util.provider.tables.Chat", "YuxinItem/search", URI_YUXIN_ITEM_SEARCH);

        matcher.addURI("com.cytanix.util.provider.tables.Chat", "ChatRecordUnCompleted", URI_CHAT_RECORD_UNCOMPLETED);
        matcher.addURI("com.cytanix.util.provider.tables.Chat", "ChatRecordUnCompleted/#", URI_CHAT_RECORD_UNCOMPLETED_ID);

        matcher.addURI("com.cytanix.util.provider.tables.Chat", "ChatEditText", URI_CHATEDITTEXT);
        matcher.addURI("com.cytanix.util.provider.tables.Chat", "ChatEditText/#", URI_CHATEDITTEXT_ID);

        matcher.addURI("com.cytanix.util.provider.tables.Chat", "TopDisplay", URI_TOP_DISPLAY);
        matcher.addURI("com.cytanix.util.provider.tables.Chat", "TopDisplay/#", URI_TOP_DISPLAY_ID);
        
        matcher.addURI("com.cytanix.util.provider.tables.Chat", "SystemMessage", URI_SYS_MSG);
        matcher.addURI("com.cytanix.util.provider.tables.Chat", "SystemMessage/#", URI_SYS_MSG_ID);

        matcher.addURI("com.cytanix.util.provider.tables.Chat", "FriendMessage", URI_FRIEND_MSG);
        matcher.addURI("com.cytanix.util.provider.tables.Chat", "FriendMessage/#", URI_FRIEND_MSG_ID);

        matcher.addURI("com.cytanix.util.provider.tables.Chat", "ChatExceptionMsg", URI_CHATEXCEPTIONMSG);
        matcher.addURI("com.cytanix.util.provider.tables.Chat", "ChatExceptionMsg/#", URI_CHATEXCEPTIONMSG_ID);
        
        matcher.addURI("com.cytanix.util.provider.tables.Chat", "BeixinItem", URI_BEIXIN_ITEM);
        matcher.addURI("com.cytanix.util.provider.tables.Chat", "BeixinItem/#", URI_BEIXIN_ITEM_ID);
        matcher.addURI("com.cytanix.util.provider.tables.Chat", "BeixinItem/order", URI_BEIXIN_ITEM_ORDER);
        
        return matcher;
    }

    /**
     * Hook named by the code 9, 19 and 23 configs. It edits queryArgs in place, acts only on codes
     * 9 and 19, and leaves a null argument alone.
     */
    public void order(QueryArgs queryArgs) {
        if(queryArgs != null && queryArgs.uriCode == URI_YUXIN_LIST_ORDER) {
            // 去掉 senderCode 和 _group 都为0的记录
            if (queryArgs.selection != null) {
                // The caller's selection is wrapped in parentheses so that an or inside it cannot
                // escape the filter: a.waitRead > 0 becomes (a.senderCode != 0 or a._group != 0)
                // and (a.waitRead > 0).
                queryArgs.selection = "(a.senderCode != 0 or a._group != 0) and (" + queryArgs.selection + ")";
            } else {
                queryArgs.selection = "a.senderCode != 0 or a._group != 0";
            }
            if (queryArgs.sortOrder != null) {
                // a._id asc always takes precedence over the caller's sort; for example, b._order
                // desc becomes a._id asc, b._order desc.
                queryArgs.sortOrder = "a._id asc, " + queryArgs.sortOrder;
            } else {
                queryArgs.sortOrder = "a._id asc ";
            }
            // Grouping on title_code_session returns one row per key, which also collapses a
            // YuxinList row that matched several TopDisplay rows.
            queryArgs.groupBy = "a.title_code_session";
        } else if(queryArgs != null && queryArgs.uriCode == URI_YUXIN_ITEM_ORDER) {
            // For code 19 the selection and sort order stay as the caller gave them.
            queryArgs.groupBy = "strSessionCode";
        } 
    }
    
    @Override
    protected void upgradeSqlExec(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
        // 对数据库进行升级
        if (oldVersion == 69 && newVersion == 70) {
            // Existing rows take the default, so they read an empty string, matching the column as
            // createSqlExec declares it.
            db.execSQL("alter table YuxinItem add remindContent VARCHAR(64) DEFAULT '' ");
        } else if (oldVersion == 72 && newVersion == 73) {
            db.execSQL("alter table YuxinItem add groupMessageType INTERGE DEFAULT 0 ");
        } else if (oldVersion == 87 && newVersion == 88) {
            // Runs first so that rows with lMessageCode 0 are gone before the next delete picks
            // the largest _id to keep; otherwise the one row kept could be such a row.
            db.execSQL("delete from YuxinItem where lMessageCode =  0 and mode = 4 ");
            // 只保留 _id 最大的一条匹配会话
            String deleteSql = "delete from YuxinItem where (" + "mode = 4 or strTitle like 'EXAMPLEAPP\u5bb6\u65cf'"
                    + ")" + " and _id" + "!=(select max(_id) from YuxinItem"
                    + " where (" + "mode = 4 or strTitle like 'EXAMPLEAPP\u5bb6\u65cf'" +  "))";
            
            // With matching ids 3, 7 and 9, rows 3 and 7 are deleted and row 9 stays.
            db.execSQL(deleteSql);
            String updateSql = " update YuxinItem SET sSession = "+ 29 + " "  + " where sSession = " + "1" + " and " + " mode = "
                    + "4" + "\t";
            
            // Runs after both deletes, so only the surviving mode 4 rows with sSession 1 move to
            // 29.
            db.execSQL(updateSql);
        } else if (oldVersion == 88 && newVersion == 89) {
        	// MODE_MULTI_PROCESS makes the preference file reload when another process has changed
        	// it, and commit writes synchronously, so the 0 is stored before the upgrade goes on.
        	SharedPreferences spPreferences = context.getSharedPreferences("cur_ac", Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = spPreferences.edit();
            editor.putLong("ac", 0L);
            editor.commit();
            // 升级后将缓存的当前账号置为0
        }
    }
}
