package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 秀元钞
 */
public final class Friends$PlayerShow implements BaseColumns {
    /**
     * One row per player code, holding counters, flags and star levels, all numeric.
     */
    public static final String TABLE_NAME = "PlayerShow";
    public static final String CONTENT_URI_STRING = Friends.URI_FORMAT + TABLE_NAME;
    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

    /**
     * Unlike the other tables, the code column is lPlayerCode. It is UNIQUE in CREATE_TABLE, so
     * there is one row per player code.
     */
    public static final String CODE = "lPlayerCode";
    public static final String CAPTUREDTYPE = "iCapturedType";
    public static final String CAPTUREDWEIGHT = "iCapturedWeight";
    public static final String PRICE = "iPrice";
    public static final String RESERVED = "iReserved";
    public static final String ROB = "iRob";
    public static final String SEND = "iSend";
    public static final String RECV = "iRecv";
    public static final String RICH = "iRich";
    public static final String CAPITAL = "iCapital";
    public static final String MOTO = "iMoto";
    public static final String HOUSE = "iHouse";
    /**
     * Despite the s prefix, sFriends and sMerchant are stored as INTEGER, like every other column
     * here.
     */
    public static final String FRIENDS = "sFriends";
    public static final String MERCHANT = "sMerchant";
    public static final String LOVE = "iLove";
    // facenest flag
    public static final String SINGLE_1 = "bSingle_1";
    public static final String WATER_7 = "bWater_7";
    public static final String RANKFULL_1 = "bRankFull_1";
    public static final String SEAL_7 = "bSeal_7";
    public static final String BOSS = "bBoss";
    public static final String LEVEL = "bLevel";
    // 人物角色
    public static final String ROLE = "iRole";
    // the love of four years
    public static final String ID0_4 = "iD0_4";
    public static final String ID1_4 = "iD1_4";
    public static final String ID2_4 = "iD2_4";
    public static final String ID3_4 = "iD3_4";
    public static final String ID4_4 = "iD4_4";
    public static final String ID5_4 = "iD5_4";
    public static final String ID6_4 = "iD6_4";
    public static final String LOVELEVEL_4 = "iLoveLevel_4";
    // front's version ported
    public static final String BVERSION0 = "bVersion0";
    public static final String BVERSION1 = "bVersion1";
    public static final String BVERSION2 = "bVersion2";
    public static final String BVERSION3 = "bVersion3";
    public static final String UPDATETIME = "iUpdateTime";
    public static final String SCALE = "iScale";
    public static final String INVESTMENT = "iInvestment";
    public static final String RANK = "iRank";
    public static final String ACHIEVEMENT = "iAchievement";
    public static final String ENTITICODE = "lEntitiCode";
    //星等级
    public static final String STAR_STAR = "iStar_star";
    public static final String BOSS_STAR = "iBoss_star";
    public static final String SPORT_STAR = "iSport_star";
    public static final String CULTURE_STAR = "iCulture_star";
    public static final String VIRTUES_STAR = "iVirtues_star";
    public static final String EXPERT_STAR = "iExpert_star";
    /**
     * Only this star column has the l prefix; it is still INTEGER, which holds 64-bit values as
     * well.
     */
    public static final String AGENT_STAR = "lAgent_star";
    public static final String PROFESSOR_STAR = "iProfessor_star";
    public static final String TEA_STAR = "iTea_star";

    /**
     * Every column, including the s- and b-prefixed flags, is INTEGER, and lPlayerCode is UNIQUE.
     * Because of IF NOT EXISTS, adding a star or version column here does not alter a table that
     * already exists.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," + CODE + " INTEGER UNIQUE,"
            + CAPTUREDTYPE + " INTEGER," + CAPTUREDWEIGHT + " INTEGER," + PRICE + " INTEGER,"
            + RESERVED + " INTEGER," + ROB + " INTEGER," + SEND + " INTEGER," + RECV + " INTEGER,"
            + RICH + " INTEGER," + CAPITAL + " INTEGER," + MOTO + " INTEGER," + HOUSE
            + " INTEGER," + FRIENDS + " INTEGER," + MERCHANT + " INTEGER," + LOVE + " INTEGER,"
            + SINGLE_1 + " INTEGER," + WATER_7 + " INTEGER," + RANKFULL_1 + " INTEGER,"
            + SEAL_7 + " INTEGER," + BOSS + " INTEGER," + LEVEL + " INTEGER," + ROLE + " INTEGER,"
            + ID0_4 + " INTEGER," + ID1_4 + " INTEGER," + ID2_4 + " INTEGER," + ID3_4 + " INTEGER,"
            + ID4_4 + " INTEGER," + ID5_4 + " INTEGER," + ID6_4 + " INTEGER," + LOVELEVEL_4
            + " INTEGER," + BVERSION0 + " INTEGER," + BVERSION1 + " INTEGER," + BVERSION2
            + " INTEGER," + BVERSION3 + " INTEGER," + UPDATETIME + " INTEGER," + SCALE
            + " INTEGER," + INVESTMENT + " INTEGER," + RANK + " INTEGER," + ACHIEVEMENT
            + " INTEGER," + ENTITICODE + " INTEGER," + STAR_STAR + " INTEGER,"
            + BOSS_STAR + " INTEGER," + SPORT_STAR + " INTEGER,"
            + CULTURE_STAR + " INTEGER," + VIRTUES_STAR + " INTEGER,"
            + EXPERT_STAR + " INTEGER," + AGENT_STAR + " INTEGER,"
            + PROFESSOR_STAR + " INTEGER," + TEA_STAR + " INTEGER);";
    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
    /**
     * Indexes lPlayerCode; IF NOT EXISTS lets this run on every open without error.
     */
    public static final String CREATE_INDEX_PLAYERSHOW_CODE = "CREATE INDEX IF NOT EXISTS idx_playercode ON "
            + TABLE_NAME + "(" + CODE + ")";
}
