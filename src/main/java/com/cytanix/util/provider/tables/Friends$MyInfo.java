package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 个人信息
 */
public final class Friends$MyInfo implements BaseColumns {
    public static final String TABLE_NAME = "MyInfo";
    public static final String CONTENT_URI_STRING = Friends.URI_FORMAT + TABLE_NAME;
    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

    /**
     * UNIQUE in the table, so it holds one row per code, and a second plain insert with the same
     * lCode fails.
     */
    public static final String CODE = "lCode";                        //个人编码
    public static final String PHONE = "strPhone";                    //电话号码
    public static final String CATEGORY = "strCategory";              //邮箱号码
    public static final String ACCOUNTID = "strAccountID";            //账号名称
    public static final String NAME = "strName";                      //用户名称
    public static final String SIGN = "strSign";                      //个性签名
    public static final String SEX = "bSex";                          //性别
    public static final String AGE = "bAge";                          //年龄
    public static final String NATION = "bNation";                    //国籍
    public static final String PROVINCE = "bProvince";                //省
    public static final String CITY = "sCity";                        //城市
    public static final String MENU = "bMenu";                        //皮肤
    public static final String ICONFLAG = "iIConFlag";                //头像flag
    public static final String SECRETARY0 = "lSecretary0";            //秘书编码0
    public static final String SECRETARY1 = "lSecretary1";            //秘书编码1	生日
    public static final String SECRETARY2 = "lSecretary2";            //秘书编码2	行程
    public static final String ATTRIB = "bAttrib";                    //设置属性
    public static final String SEALARRAY = "sealArray";               //印鉴
    public static final String CROWDARRAY = "crowdArray";             //私有清单
    public static final String GIFTFLAG = "iGiftFlag";                //自定义礼物flag
    public static final String SYMBOLARRAY = "symbolArray";               //符号数据

    public static final String ATTRIB2 = "sAttrib2";                        //android用户屏蔽划屏攻击状态
    public static final String ATTRIB3 = "sAttrib3";                        //android屏蔽后，设置的划屏攻击状态 

    public static final String ATTRIB4 = "iAttrib4";						//苹果用户收费屏蔽状态
    public static final String ATTRIB5 = "strAttrib5";

    public static final String CLOUDLEVEL = "cloudLevel";                    //云圈等级
    public static final String CLOUDCIRCLE = "cloudCircle";                    //名师圈
    /**
     * Stored as INTEGER, which SQLite keeps in up to eight bytes, so all 64 bits survive.
     */
    public static final String MATTRIBUTE64 = "lMAttribute64";                //设置属性64bit
    public static final String CLOUDLINE = "cloudLine";                        //名人堂参与项目

    public static final String BUDDHACODEARRAY = "buddhaCodeArray";         //开光的佛祖编码数组
    public static final String BUDDHACOUNTARRAY = "buddhaCountArray";       //烧香累计的佛祖编码数组

    /**
     * Column order here differs from the declaration order above (strCategory precedes strPhone),
     * so read cursors by column name rather than by position. The array fields, cloudCircle and
     * cloudLine are BLOB, and strAttrib5 is the only VARCHAR among the attribute fields. IF NOT
     * EXISTS leaves an existing table untouched, so added columns need ALTER TABLE or a drop and
     * recreate.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," + CODE + " INTEGER UNIQUE," + CATEGORY
            + " VARCHAR," + PHONE + " VARCHAR," 
            + ACCOUNTID + " VARCHAR," + NAME + " VARCHAR,"
            + SIGN + " VARCHAR," + SEX + " INTEGER," 
            + AGE + " INTEGER," 
            + NATION + " INTEGER,"
            + PROVINCE + " INTEGER," 
            + CITY + " INTEGER," 
            + MENU + " INTEGER," 
            + ICONFLAG + " INTEGER,"
            + SECRETARY0 + " INTEGER," 
            + SECRETARY1 + " INTEGER," 
            + SECRETARY2 + " INTEGER," 
            + ATTRIB + " INTEGER,"
            + SEALARRAY + " BLOB," 
            + CROWDARRAY + " BLOB," 
            + GIFTFLAG + " INTEGER,"
            + SYMBOLARRAY + " BLOB,"
            + ATTRIB2 + " INTEGER," 
            + ATTRIB3 + " INTEGER," 
            +ATTRIB4 + " INTEGER,"
            + ATTRIB5 + " VARCHAR,"
            +CLOUDLEVEL+" INTEGER,"
            + CLOUDCIRCLE + " BLOB,"
            + MATTRIBUTE64 + " INTEGER,"
            + CLOUDLINE + " BLOB,"
            + BUDDHACODEARRAY + " BLOB,"
            + BUDDHACOUNTARRAY + " BLOB);";
    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
