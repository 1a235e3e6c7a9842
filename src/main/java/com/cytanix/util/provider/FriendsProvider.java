/*
 * Defines the SQLite schema and the URI routing for a content provider over twelve tables,
 * including RecordFriend, Player, PlayerShow, MyInfo, MyBank and the MyNation/MyProvince/MyCity
 * lookups. The overridden hooks cover four jobs: creating every table for a new database, dropping
 * all of them, adding columns for specific version steps, and building the UriMatcher and config
 * list that route requests. The integer match codes are the shared key: the matcher yields them,
 * each config entry is keyed by one, and nickname checks for one before acting. nickname rewrites
 * a QueryArgs in place for the joined friend/player query, adding fixed filters and a fixed sort.
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import com.cytanix.common.provider.QueryArgs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FriendsProvider extends BaseProvider {
    
    private static final String TAG = "FriendsProvider";

    /**
     * Match codes returned by the UriMatcher and used as config keys, so each value must be
     * distinct. Codes 1 to 22 pair up: the odd code is a whole-table path and the next even code
     * is its "/#" row path, e.g. 3 for Player and 4 for Player/42. Code 23 is the nickname join
     * path, and 24/25 resume the table/row pairing for RankWaterHistory. A new route needs a code
     * here, a matcher entry and a config entry, all using the same value.
     */
    private static final int URI_RECORD_FRIEND = 1;
    private static final int URI_RECORD_FRIEND_ID = 2;
    private static final int URI_PLAYER = 3;
    private static final int URI_PLAYER_ID = 4;
    private static final int URI_MYCONTACT = 5;
    private static final int URI_MYCONTACT_ID = 6;
    private static final int URI_RECORDRECOMMEND = 7;
    private static final int URI_RECORDRECOMMEND_ID = 8;
    private static final int URI_PLAYERSHOW = 9;
    private static final int URI_PLAYERSHOW_ID = 10;
    private static final int URI_MYINFO = 11;
    private static final int URI_MYINFO_ID = 12;
    private static final int URI_MYBANK = 13;
    private static final int URI_MYBANK_ID = 14;
    private static final int URI_MYNATION = 15;
    private static final int URI_MYNATION_ID = 16;
    private static final int URI_MYPROVINCE = 17;
    private static final int URI_MYPROVINCE_ID = 18;
    private static final int URI_MYCITY = 19;
    private static final int URI_MYCITY_ID = 20;
    private static final int URI_MYROLEPARAM = 21;
    private static final int URI_MYROLEPARAM_ID = 22;
    private static final int URI_RECORD_FRIEND_NICKNAME = 23;
    private static final int URI_RANKWATERHISTORY = 24;
    private static final int URI_RANKWATERHISTORY_ID = 25;

    @Override
    protected void createSqlExec(Context context, SQLiteDatabase db) {
        // Every statement uses IF NOT EXISTS, so on a database that already has a table nothing
        // changes and added columns reach older databases only through upgradeSqlExec. These
        // definitions must therefore include every column the upgrade branches add, so new and
        // upgraded databases have the same columns. ALTER TABLE appends columns at the end, so
        // column order can differ between the two; reading by column name gives the same result on
        // both, reading by position may not.
        db.execSQL("CREATE TABLE IF NOT EXISTS RecordFriend ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "lCode INTEGER UNIQUE," // 群或好友代码
                + "bExt_1 INTEGER,"
                + "bToken_7 INTEGER,"
                + "bAction INTEGER,"
                + "sCategory_6 INTEGER,"
                + "sTempFriend_1 INTEGER,"
                + "sActivity_1 INTEGER,"
                + "sFloat_1 INTEGER,"
                + "sSell_1 INTEGER,"
                + "sReserved_4 INTEGER,"
                + "sSound_1 INTEGER,"
                + "sVibrate_1 INTEGER,"
                + "iCreateTime INTEGER," // 关系建立时间
                + "iCtrl INTEGER,"
                + "iExchangeTime INTEGER," // 交换时间
                + "lReserved INTEGER,"
                + "iLastTime INTEGER,"
                + "strNote VARCHAR," // 备注
                + "iRecv INTEGER,"
                + "iSend INTEGER,"
                + "iJobTime INTEGER," // 工作时间
                + "iTopTime INTEGER default 0," // 置顶时间
                + "iReserved INTEGER," // 预留
                + "lSeller INTEGER default 0," // 与该会话有关的卖家CODE
                + "iFacenestInfoLastTime INTEGER,"
                + "nickname VARCHAR," // 昵称
                + "prefixLetter VARCHAR," // 首字母
                + "iWeight INTEGER,"
                + "iSzTime INTEGER,"
                + "iTempTop INTEGER default 0," // 临时置顶
                + "iFriendHot INTEGER," // 好友热度
                + "lSymbolType INTEGER," // 符号栏位类型
                + "symbolData BLOB,"
                + "strNotoThumbName VARCHAR" // 备注生成的头像名称
                + ");");

        // lcode is UNIQUE, so each player code has at most one row and a second plain insert with
        // the same code fails the constraint. SQLite column names are case-insensitive, so this
        // lcode and RecordFriend's lCode can be compared directly in the nickname join.
        db.execSQL("CREATE TABLE IF NOT EXISTS Player ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT," + "lcode INTEGER UNIQUE," // 玩家代码
                + "strNickName VARCHAR," // 玩家昵称
                + "strSignName VARCHAR," // 签名
                + "bSex INTEGER," // 性别
                + "bNation INTEGER," + "bPrivince INTEGER," + "sCity INTEGER," + "iLevel INTEGER,"
                + "iPrice INTEGER," + "strVestID VARCHAR," + "iCycleTime INTEGER,"
                + "iCycleSubTime INTEGER,"
                + "iIConFlag INTEGER," + "bUpdateFlag INTEGER," + "strThumbName VARCHAR,"
                + "iCycleTouchTime INTEGER," + "symbol_generalArray BLOB,"
                + "symbol_detailArray BLOB," + "iRegisterTime INTEGER" + ");");

        // No column besides _id is unique, so the same phone or lcode can occur in several rows.
        // Inserts that omit them get bFriend = -2 and iRead = 0 from the defaults.
        db.execSQL("CREATE TABLE IF NOT EXISTS MyContact ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "sIndex INTEGER  ,"
                + "bMode INTEGER,"
                + "bFriend INTEGER default -2," // 是否是好友
                + "strPhone VARCHAR," // 手机号码
                + "strName VARCHAR ," + "strLetter VARCHAR ," // 名字首字母
                + "lcode INTEGER ," // 玩家代码
                + "version INTEGER ," // 版本
                + "iRead INTEGER default 0,"
                + "idelete INTEGER );");

        // One row per lCode; inserting a second row with an existing code violates the UNIQUE
        // constraint.
        db.execSQL("CREATE TABLE IF NOT EXISTS RecordRecommend ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "lCode INTEGER UNIQUE," + "strName VARCHAR," + "strInfo VARCHAR,"
                + "iFlag INTEGER,"
                + "hasRead INTEGER" // 是否被阅读
                + ");");

        // Keyed uniquely by lPlayerCode; the nine *_star columns at the end are the ones the 59→60
        // step adds to older databases.
        db.execSQL("CREATE TABLE IF NOT EXISTS PlayerShow ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "lPlayerCode INTEGER UNIQUE," + "iCapturedType INTEGER,"
                + "iCapturedWeight INTEGER," + "iPrice INTEGER," + "iReserved INTEGER,"
                + "iRob INTEGER," + "iSend INTEGER," + "iRecv INTEGER," + "iRich INTEGER,"
                + "iCapital INTEGER," + "iMoto INTEGER," + "iHouse INTEGER,"
                + "sFriends INTEGER," + "sMerchant INTEGER," + "iLove INTEGER,"
                + "bSingle_1 INTEGER," + "bWater_7 INTEGER," + "bRankFull_1 INTEGER,"
                + "bSeal_7 INTEGER," + "bBoss INTEGER," + "bLevel INTEGER," + "iRole INTEGER,"
                + "iD0_4 INTEGER," + "iD1_4 INTEGER," + "iD2_4 INTEGER," + "iD3_4 INTEGER,"
                + "iD4_4 INTEGER," + "iD5_4 INTEGER," + "iD6_4 INTEGER," + "iLoveLevel_4 INTEGER,"
                + "bVersion0 INTEGER," + "bVersion1 INTEGER," + "bVersion2 INTEGER,"
                + "bVersion3 INTEGER," + "iUpdateTime INTEGER," + "iScale INTEGER,"
                + "iInvestment INTEGER," + "iRank INTEGER," + "iAchievement INTEGER,"
                + "lEntitiCode INTEGER," + "iStar_star INTEGER," + "iBoss_star INTEGER,"
                + "iSport_star INTEGER," + "iCulture_star INTEGER," + "iVirtues_star INTEGER,"
                + "iExpert_star INTEGER," + "lAgent_star INTEGER," + "iProfessor_star INTEGER,"
                + "iTea_star INTEGER" + ");");

        // Columns such as symbolArray, sAttrib2 through strAttrib5, the cloud* columns,
        // lMAttribute64 and the buddha* arrays reach older databases through the upgrade branches,
        // so any change here must be matched there.
        db.execSQL("CREATE TABLE IF NOT EXISTS MyInfo ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT," + "lCode INTEGER UNIQUE,"
                + "strCategory VARCHAR," + "strPhone VARCHAR," + "strAccountID VARCHAR,"
                + "strName VARCHAR," + "strSign VARCHAR," + "bSex INTEGER," + "bAge INTEGER,"
                + "bNation INTEGER," + "bProvince INTEGER," + "sCity INTEGER,"
                + "bMenu INTEGER,"
                + "iIConFlag INTEGER," + "lSecretary0 INTEGER,"
                + "lSecretary1 INTEGER,"
                + "lSecretary2 INTEGER," + "bAttrib INTEGER," + "sealArray BLOB,"
                + "crowdArray BLOB," + "iGiftFlag INTEGER," + "symbolArray BLOB,"
                + "sAttrib2 INTEGER," + "sAttrib3 INTEGER," + "iAttrib4 INTEGER,"
                + "strAttrib5 VARCHAR," + "cloudLevel INTEGER," + "cloudCircle BLOB,"
                + "lMAttribute64 INTEGER," + "cloudLine BLOB," + "buddhaCodeArray BLOB,"
                + "buddhaCountArray BLOB" + ");");
        // iWaterLeft, iNewUserBank, totalArray, leftArray, iPoker and lCtrl are the MyBank columns
        // added by upgrade steps; the rest exist only in databases created fresh.
        db.execSQL("CREATE TABLE IF NOT EXISTS MyBank ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT," + "lCode INTEGER UNIQUE,"
                + "iGift INTEGER," + "iDeposit_Odd INTEGER," + "iDeposit INTEGER,"
                + "iCredit INTEGER," + "iSum INTEGER," + "iBomb INTEGER," + "iPay INTEGER,"
                + "iWeel INTEGER," + "iGAME INTEGER," + "iSettle INTEGER," + "iNest INTEGER,"
                + "iShare_Odd INTEGER," + "iShare INTEGER," + "iUpdateTime INTEGER,"
                + "iCreateTime INTEGER," + "iSettleTime INTEGER," + "iSealTime INTEGER,"
                + "lReserved INTEGER," + "iWaterLeft INTEGER," + "iNewUserBank INTEGER,"
                + "iDefault INTEGER," + "totalArray BLOB," + "leftArray BLOB," + "iPoker INTEGER,"
                + "lCtrl INTEGER" + ");");

        // Nations are unique by code, but MyProvince and MyCity below have no unique column, so
        // inserting the same province or city again adds another row rather than failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS MyNation ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT," + "code INTEGER UNIQUE,"
                + "sort INTEGER," + "name VARCHAR" + ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS MyProvince ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT," + "iProvinceCode INTEGER,"
                + "iNationCode INTEGER," + "sort INTEGER," + "iID INTEGER," + "name VARCHAR"
                + ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS MyCity ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT," + "iID INTEGER,"
                + "iRealCode INTEGER,"
                + "iRelateCode INTEGER," // 关联编号
                + "iR1 INTEGER," // 预留
                + "lBaiyuCode INTEGER," // 白鱼编号
                + "lTitle INTEGER,"
                + "lDeputyTitle INTEGER," // 副职代码
                + "lFlyingCode INTEGER,"
                + "iSort INTEGER," // 排序
                + "iR2 INTEGER," // 预留
                + "strName VARCHAR" // 名称
                + ");");

        // No unique key; the 79→80 step drops and recreates this table with the same definition,
        // so the two copies must stay identical.
        db.execSQL("CREATE TABLE IF NOT EXISTS MyRoleParam ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT," + "lRight INTEGER," + "sAttrib INTEGER,"
                + "sRole INTEGER," + "iExpireDate INTEGER" + ");");

        // One row per lTime. The same definition is repeated in the 64→65 upgrade branch and must
        // be kept in step with it.
        db.execSQL("CREATE TABLE IF NOT EXISTS RankWaterHistory ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT," + "lTime INTEGER UNIQUE,"
                + "dataArray BLOB," + "lSum INTEGER" + ");");

        // Index on Player(lcode), the column the nickname query joins against RecordFriend.lCode.
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_playercode ON Player(lcode)");

        db.execSQL("CREATE INDEX IF NOT EXISTS idx_playercode ON PlayerShow(lPlayerCode)");
    }

    /**
     * Removes all twelve tables created above; IF EXISTS means a table that is already absent
     * raises no error. All stored rows are lost, and any table added to createSqlExec needs a
     * matching drop here.
     */
    @Override
    protected void dropSqlExecOnUpgrade(Context context, SQLiteDatabase db) {
        db.execSQL("drop table if exists RecordFriend");
        db.execSQL("drop table if exists Player");
        db.execSQL("drop table if exists MyContact");
        db.execSQL("drop table if exists RecordRecommend");
        db.execSQL("drop table if exists PlayerShow");
        db.execSQL("drop table if exists MyInfo");
        db.execSQL("drop table if exists MyBank");
        db.execSQL("drop table if exists MyNation");
        db.execSQL("drop table if exists MyProvince");
        db.execSQL("drop table if exists MyCity");
        db.execSQL("drop table if exists MyRoleParam");
        db.execSQL("drop table if exists RankWaterHistory");
    }

    /**
     * Each branch runs only when oldVersion and newVersion equal its exact pair, e.g. 67 and 68.
     * Any other pair, such as 59→61 or 90→91, matches no branch and changes nothing here. ALTER
     * TABLE ADD raises an error when the column already exists, so a branch must not be applied
     * twice to the same database.
     */
    @Override
    protected void upgradeSqlExec(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
        String message = "oldVersion=" + oldVersion + ",newVersion=" + newVersion;
        // Existing PlayerShow rows get null in each of the nine new columns, since none has a
        // default.
        if (oldVersion == 59 && newVersion == 60) {
            // 修改表
            db.execSQL("alter table PlayerShow add iStar_star INTERGE ");
            db.execSQL("alter table PlayerShow add iBoss_star INTERGE ");
            db.execSQL("alter table PlayerShow add iSport_star INTERGE ");
            db.execSQL("alter table PlayerShow add iCulture_star INTERGE ");
            db.execSQL("alter table PlayerShow add iVirtues_star INTERGE ");
            db.execSQL("alter table PlayerShow add iExpert_star INTERGE ");
            db.execSQL("alter table PlayerShow add lAgent_star INTERGE ");
            db.execSQL("alter table PlayerShow add iProfessor_star INTERGE ");
            db.execSQL("alter table PlayerShow add iTea_star INTERGE ");
        } else if (oldVersion == 64 && newVersion == 65) {
            // Besides the new Player column, this step creates RankWaterHistory using the same
            // definition as createSqlExec.
            db.execSQL("alter table Player add iCycleTouchTime INTERGE ");
            db.execSQL("CREATE TABLE IF NOT EXISTS RankWaterHistory ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT," + "lTime INTEGER UNIQUE,"
                    + "dataArray BLOB," + "lSum INTEGER" + ");");
        } else if (oldVersion == 67 && newVersion == 68) {
            // This step touches three tables: MyInfo, Player and RecordFriend.
            db.execSQL("alter table MyInfo add symbolArray BLOB ");

            db.execSQL("alter table Player add symbol_generalArray BLOB ");
            db.execSQL("alter table Player add symbol_detailArray BLOB ");

            db.execSQL("alter table RecordFriend add iFriendHot INTERGE ");
            db.execSQL("alter table RecordFriend add lSymbolType INTERGE ");

        } else if (oldVersion == 69 && newVersion == 70) {
            db.execSQL("alter table MyBank add iWaterLeft INTERGE ");
        } else if (oldVersion == 71 && newVersion == 72) {
            db.execSQL("alter table RecordFriend add symbolData BLOB ");
        } else if (oldVersion == 72 && newVersion == 73) {
            // Three MyInfo columns and one MyBank column arrive together in the 72→73 step.
            db.execSQL("alter table MyInfo add sAttrib2 INTERGE ");
            db.execSQL("alter table MyInfo add sAttrib3 INTERGE ");
            db.execSQL("alter table MyInfo add iAttrib4 INTERGE ");
            db.execSQL("alter table MyBank add iNewUserBank INTERGE ");
        } else if (oldVersion == 73 && newVersion == 74) {
            db.execSQL("alter table MyBank add totalArray BLOB ");
            db.execSQL("alter table MyBank add leftArray BLOB ");
            // Because of the DEFAULT clause, existing MyInfo rows read '' in strAttrib5 rather
            // than null.
            db.execSQL("alter table MyInfo add strAttrib5 VARCHAR(64) DEFAULT '' ");
        } else if (oldVersion == 76 && newVersion == 77) {
            db.execSQL("alter table RecordFriend add strNotoThumbName VARCHAR ");
        } else if (oldVersion == 78 && newVersion == 79) {
            db.execSQL("alter table MyBank add iPoker INTERGE ");
            db.execSQL("alter table MyBank add lCtrl INTERGE ");
        } else if (oldVersion == 79 && newVersion == 80) {
            // Dropping first discards every existing MyRoleParam row; the CREATE that follows then
            // always builds a new empty table with the current definition.
            db.execSQL("drop table if exists MyRoleParam");
            db.execSQL("CREATE TABLE IF NOT EXISTS MyRoleParam ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT," + "lRight INTEGER,"
                    + "sAttrib INTEGER," + "sRole INTEGER," + "iExpireDate INTEGER" + ");");
            // Creates the same indexes createSqlExec makes, so databases upgraded through this
            // step have them too.
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_playercode ON Player(lcode)");
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_playercode ON PlayerShow(lPlayerCode)");
        } else if (oldVersion == 81 && newVersion == 82) {
            // cloudLevel, cloudCircle and cloudLine must also appear in the MyInfo definition in
            // createSqlExec, which they do.
            db.execSQL("alter table MyInfo add cloudLevel INTERGE ");
            db.execSQL("alter table MyInfo add cloudCircle BLOB ");
            db.execSQL("alter table MyInfo add cloudLine BLOB ");
        } else if (oldVersion == 84 && newVersion == 85) {
            // Adds the three newest MyInfo columns; existing rows get null in each.
            db.execSQL("alter table MyInfo add lMAttribute64 INTEGER ");
            db.execSQL("alter table MyInfo add buddhaCodeArray BLOB ");
            db.execSQL("alter table MyInfo add buddhaCountArray BLOB ");
        }else if (oldVersion == 89 && newVersion == 90) { 
            // Existing Player rows get null for iRegisterTime.
            db.execSQL("alter table Player add iRegisterTime INTEGER ");
        }
    }

    @Override
    protected UriMatcher getUriMatcher() {
        // Using NO_MATCH as the root code means any URI not added below resolves to -1. Paths
        // ending in "/#" match exactly one numeric segment, so "Player/42" yields URI_PLAYER_ID
        // while "Player/abc" matches nothing.
        UriMatcher mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        mUriMatcher.addURI("com.cytanix.util.provider.tables.Friends", "RecordFriend", URI_RECORD_FRIEND);
        mUriMatcher.addURI("com.cytanix.util.provider.tables.Friends", "RecordFriend/#", URI_RECORD_FRIEND_ID);
        mUriMatcher.addURI("com.cytanix.util.provider.tables.Friends", "Player", URI_PLAYER);
        mUriMatcher.addURI("com.cytanix.util.provider.tables.Friends", "Player/#", URI_PLAYER_ID);
        mUriMatcher.addURI("com.cytanix.util.provider.tables.Friends", "MyContact", URI_MYCONTACT);
        mUriMatcher.addURI("com.cytanix.util.provider.tables.Friends", "MyContact/#", URI_MYCONTACT_ID);
        mUriMatcher.addURI("com.cytanix.util.provider.tables.Friends", "RecordRecommend", URI_RECORDRECOMMEND);
        mUriMatcher.addURI("com.cytanix.util.provider.tables.Friends", "RecordRecommend/#", URI_RECORDRECOMMEND_ID);
        mUriMatcher.addURI("com.cytanix.util.provider.tables.Friends", "PlayerShow", URI_PLAYERSHOW);
        mUriMatcher.addURI("com.cytanix.util.provider.tables.Friends", "PlayerShow/#", URI_PLAYERSHOW_ID);
        mUriMatcher.addURI("com.cytanix.util.provider.tables.Friends", "MyInfo", URI_MYINFO);
        mUriMatcher.addURI("com.cytanix.util.provider.tables.Friends", "MyInfo/#", URI_MYINFO_ID);
        mUriMatcher.addURI("com.cytanix.util.provider.tables.Friends", "MyBank", URI_MYBANK);
        mUriMatcher.addURI("com.cytanix.util.provider.tables.Friends", "MyBank/#", URI_MYBANK_ID);
        mUriMatcher.addURI("com.cytanix.util.provider.tables.Friends", "MyNation", URI_MYNATION);
        mUriMatcher.addURI("com.cytanix.util.provider.tables.Friends", "MyNation/#", URI_MYNATION_ID);
        mUriMatcher.addURI("com.cytanix.util.provider.tables.Friends", "MyProvince", URI_MYPROVINCE);
        mUriMatcher.addURI("com.cytanix.util.provider.tables.Friends", "MyProvince/#", URI_MYPROVINCE_ID);
        mUriMatcher.addURI("com.cytanix.util.provider.tables.Friends", "MyCity", URI_MYCITY);
        mUriMatcher.addURI("com.cytanix.util.provider.tables.Friends", "MyCity/#", URI_MYCITY_ID);
        mUriMatcher.addURI("com.cytanix.util.provider.tables.Friends", "MyRoleParam", URI_MYROLEPARAM);
        mUriMatcher.addURI("com.cytanix.util.provider.tables.Friends", "MyRoleParam/#", URI_MYROLEPARAM_ID);
        // "#" matches digits only, so "RecordFriend/nickname" never matches the "RecordFriend/#"
        // entry and always resolves to URI_RECORD_FRIEND_NICKNAME.
        mUriMatcher.addURI("com.cytanix.util.provider.tables.Friends", "RecordFriend/nickname", URI_RECORD_FRIEND_NICKNAME);
        mUriMatcher.addURI("com.cytanix.util.provider.tables.Friends", "RankWaterHistory", URI_RANKWATERHISTORY);
        mUriMatcher.addURI("com.cytanix.util.provider.tables.Friends", "RankWaterHistory/#", URI_RANKWATERHISTORY_ID);
        return mUriMatcher;
    }

    /**
     * Builds one entry per match code, 25 in all, in the same order as the matcher. The arguments
     * are the code, a table name or FROM expression, a content URI string, and a function name.
     * Whole-table codes pass null and row codes pass "appendWhere"; row entries reuse the base
     * table URI without an id segment.
     */
    @Override
    protected List<Map<String, String>> getProviderUriConfig() {
        List<Map<String, String>> configs = new ArrayList<Map<String, String>>();

        addSubProviderUriFunConfig(configs, URI_RECORD_FRIEND, "RecordFriend",
                "content://" + "com.cytanix.util.provider.tables.Friends" + "/" + "RecordFriend", null);
        addSubProviderUriFunConfig(configs, URI_RECORD_FRIEND_ID, "RecordFriend", "content://"
                + "com.cytanix.util.provider.tables.Friends" + "/" + "RecordFriend", "appendWhere");
        addSubProviderUriFunConfig(configs, URI_PLAYER, "Player", "content://" + "com.cytanix.util.provider.tables.Friends" + "/"
                + "Player", null);
        addSubProviderUriFunConfig(configs, URI_PLAYER_ID, "Player", "content://" + "com.cytanix.util.provider.tables.Friends" + "/"
                + "Player", "appendWhere");
        addSubProviderUriFunConfig(configs, URI_MYCONTACT, "MyContact", "content://"
                + "com.cytanix.util.provider.tables.Friends" + "/" + "MyContact", null);
        addSubProviderUriFunConfig(configs, URI_MYCONTACT_ID, "MyContact", "content://"
                + "com.cytanix.util.provider.tables.Friends" + "/" + "MyContact", "appendWhere");
        addSubProviderUriFunConfig(configs, URI_RECORDRECOMMEND, "RecordRecommend", "content://"
                + "com.cytanix.util.provider.tables.Friends" + "/" + "RecordRecommend", null);
        addSubProviderUriFunConfig(configs, URI_RECORDRECOMMEND_ID, "RecordRecommend", "content://"
                + "com.cytanix.util.provider.tables.Friends" + "/" + "RecordRecommend", "appendWhere");
        addSubProviderUriFunConfig(configs, URI_PLAYERSHOW, "PlayerShow", "content://"
                + "com.cytanix.util.provider.tables.Friends" + "/" + "PlayerShow", null);
        addSubProviderUriFunConfig(configs, URI_PLAYERSHOW_ID, "PlayerShow", "content://"
                + "com.cytanix.util.provider.tables.Friends" + "/" + "PlayerShow", "appendWhere");
        addSubProviderUriFunConfig(configs, URI_MYINFO, "MyInfo", "content://" + "com.cytanix.util.provider.tables.Friends"
                + "/" + "MyInfo", null);
        addSubProviderUriFunConfig(configs, URI_MYINFO_ID, "MyInfo", "content://" + "com.cytanix.util.provider.tables.Friends"
                + "/" + "MyInfo", "appendWhere");
        addSubProviderUriFunConfig(configs, URI_MYBANK, "MyBank", "content://" + "com.cytanix.util.provider.tables.Friends"
                + "/" + "MyBank", null);
        addSubProviderUriFunConfig(configs, URI_MYBANK_ID, "MyBank", "content://" + "com.cytanix.util.provider.tables.Friends"
                + "/" + "MyBank", "appendWhere");
        addSubProviderUriFunConfig(configs, URI_MYNATION, "MyNation", "content://" + "com.cytanix.util.provider.tables.Friends"
                + "/" + "MyNation", null);
        addSubProviderUriFunConfig(configs, URI_MYNATION_ID, "MyNation", "content://"
                + "com.cytanix.util.provider.tables.Friends" + "/" + "MyNation", "appendWhere");
        addSubProviderUriFunConfig(configs, URI_MYPROVINCE, "MyProvince", "content://"
                + "com.cytanix.util.provider.tables.Friends" + "/" + "MyProvince", null);
        addSubProviderUriFunConfig(configs, URI_MYPROVINCE_ID, "MyProvince", "content://"
                + "com.cytanix.util.provider.tables.Friends" + "/" + "MyProvince", "appendWhere");
        addSubProviderUriFunConfig(configs, URI_MYCITY, "MyCity", "content://" + "com.cytanix.util.provider.tables.Friends"
                + "/" + "MyCity", null);
        addSubProviderUriFunConfig(configs, URI_MYCITY_ID, "MyCity", "content://" + "com.cytanix.util.provider.tables.Friends"
                + "/" + "MyCity", "appendWhere");
        addSubProviderUriFunConfig(configs, URI_MYROLEPARAM, "MyRoleParam", "content://"
                + "com.cytanix.util.provider.tables.Friends" + "/" + "MyRoleParam", null);
        addSubProviderUriFunConfig(configs, URI_MYROLEPARAM_ID, "MyRoleParam", "content://"
                + "com.cytanix.util.provider.tables.Friends" + "/" + "MyRoleParam", "appendWhere");
        // The table argument is a join expression: RecordFriend aliased a, left-joined to Player
        // aliased b. Every friend row is kept, with null b columns when no player has that code.
        // Player.lcode is UNIQUE, so each friend row appears at most once. The last argument
        // "nickname" is the same name as the method below.
        addSubProviderUriFunConfig(configs, URI_RECORD_FRIEND_NICKNAME,
                " RecordFriend as a left join Player as b on a.lCode=b.lcode", "content://"
                        + "com.cytanix.util.provider.tables.Friends" + "/" + "RecordFriend" + "/" + "nickname", "nickname");
        addSubProviderUriFunConfig(configs, URI_RANKWATERHISTORY, "RankWaterHistory", "content://"
                + "com.cytanix.util.provider.tables.Friends" + "/" + "RankWaterHistory", null);
        addSubProviderUriFunConfig(configs, URI_RANKWATERHISTORY_ID, "RankWaterHistory",
                "content://" + "com.cytanix.util.provider.tables.Friends" + "/" + "RankWaterHistory", "appendWhere");
        return configs;
    }

    /**
     * Returns without touching qa when it is null or its uriCode is not 23, so only the nickname
     * path is affected. The fixed filter keeps rows whose lCode is nonzero, whose sTempFriend_1
     * and sFloat_1 are zero, and that have a note or a joined player nickname. With no Player
     * match, b.strNickName is null, so such rows pass only if strNote is set.
     */
    public void nickname(QueryArgs qa) {
        if (qa == null || qa.uriCode != URI_RECORD_FRIEND_NICKNAME) {
            return;
        }
        // The caller's selection is wrapped in its own parentheses and ANDed, so an OR inside it
        // cannot widen the fixed filter. For example, "a.iTopTime > ?" becomes "(a.lCode != 0 and
        // ...) and (a.iTopTime > ?)". The fixed part has no placeholders, so the caller's
        // selection arguments still line up.
        if (qa.selection != null) {
            qa.selection = "(a.lCode != 0 and a.sTempFriend_1 = 0 and a.sFloat_1 = 0 and (a.strNote is not null or b.strNickName is not null)) and ("
                    + qa.selection + ")";
        } else {
            qa.selection = "a.lCode != 0 and a.sTempFriend_1 = 0 and a.sFloat_1 = 0 and (a.strNote is not null or b.strNickName is not null)";
        }
        // Replaces any sortOrder the caller gave. Ordering is by thumb name, then prefixLetter;
        // SQLite puts nulls first in ascending order, so friends with no Player row or no thumb
        // name come first.
        qa.sortOrder = "b.strThumbName asc, a.prefixLetter asc ";
    }

}
