/*
 * Shows one player's level card in a rank detail screen, in one of two modes set by the "type"
 * argument: type 1 uses the water-value record and every other value uses the fish growth record.
 * onCreate takes the app core and the viewed player's code from the host activity. onCreateView
 * inflates the layout and calls refreshRank, which reads cached raw values through queryRank and
 * turns them into level numbers with getLevelValue. When the viewed player is someone else and
 * both players' values are cached, it also fills a comparison strip with both avatars, the gap
 * between the two values and each level drawn as digit images. When a needed value is missing and
 * refreshRank was called with forward set, forwardUpdate either calls requestPk on the detail
 * activity or starts a network refresh through scheduleUpdate. showLevel fills the upper card from
 * a fixed water table or from FishUtil, and looks its views up once and reuses them.
 */
package com.cytanix.app.yuyou.detail;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.app.yuyou.YuyouDrawables;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.struct.player.PlayerState;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.WaterLevelInfo;
import com.cytanix.util.yuyou.YuyouViewLoader;

/**
 * The host must be YuyouRankDetailActivity or YuyouRankDetailLevelActvity, because onCreate,
 * refreshRank and forwardUpdate each branch on those two and cast to them.
 */
public class YuyouRankDetailLevelFragment extends CytanixFragment {

    /**
     * Set by scheduleUpdate just before it starts a network call; while it is true, further
     * scheduleUpdate calls do nothing, so repeated refreshes from this fragment do not stack extra
     * requests.
     */
    boolean updating;
    /**
     * Taken from the host activity in onCreate; it supplies the local player's code and is passed
     * to FriendDataHelper and to any YuyouViewLoader built here.
     */
    AppCore application;

    /**
     * Read from the "type" argument. 1 selects water mode, and any other value, including the 0
     * left when there are no arguments, takes the default branch of every switch below.
     */
    private int levelType;
    /**
     * Code of the player whose level is shown, from the host activity; refreshRank compares it
     * with application.getPlayerCode() to tell a self view from a view of someone else.
     */
    private long rankPlayerId;
    /**
     * The layout inflated in onCreateView; every view lookup in refreshRank and showLevel goes
     * through it, so those methods need onCreateView to have run first.
     */
    private View rootView;

    /**
     * Upper-card views, found lazily by showLevel on its first call; a null levelView is the sign
     * that the lookup has not been done yet.
     */
    private TextView levelView;
    private ImageView levelIcon;
    private TextView nameView, featuresView;
    private TextView needView, currentView;

    // 和其他人pk后的下部分
    private ImageView icon1, icon2;
    private TextView bottomText1, bottomText2, bottomText3;
    /**
     * Six digit images: indexes 0 to 2 hold the local player's level and 3 to 5 the viewed
     * player's.
     */
    private ImageView[] headIcons;

    /**
     * Avatar and text loader for the comparison strip. It is borrowed from YuyouRankDetailActivity
     * when hosted there; otherwise refreshRank builds it, and onDestroyView releases it.
     */
    private YuyouViewLoader displayHelper;

    /**
     * Reads the mode and resolves the host before any view work. Any host other than
     * YuyouRankDetailActivity falls into the else branch and is cast to
     * YuyouRankDetailLevelActvity, so a different activity would fail that cast. The two hosts
     * give the player code through different getters, getCode and getRankCode.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            levelType = args.getInt("type");
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof YuyouRankDetailActivity) {
            YuyouRankDetailActivity rankDetailActivity = (YuyouRankDetailActivity) activity;
            application = rankDetailActivity.application;
            rankPlayerId = rankDetailActivity.getCode();
        } else {
            YuyouRankDetailLevelActvity rankDetailActivity = (YuyouRankDetailLevelActvity) activity;
            application = rankDetailActivity.application;
            rankPlayerId = rankDetailActivity.getRankCode();
        }
    }

    /**
     * The view is inflated without attaching it to the container, because the returned view is
     * what the fragment shows. refreshRank(true) then either draws cached data or starts a fetch,
     * so a first visit with nothing cached sends one update request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.yuyou_detail_level, container, false);
        refreshRank(true);
        return rootView;
    }

    /**
     * The loader is released only under YuyouRankDetailLevelActvity, the host for which
     * refreshRank created its own YuyouViewLoader; a loader borrowed through getHeadLoader is not
     * released here. The null check covers a view destroyed before the comparison strip was ever
     * built.
     */
    @Override
    public void onDestroyView() {
        if (displayHelper != null && getActivity() instanceof YuyouRankDetailLevelActvity) {
            displayHelper.release();
        }
        super.onDestroyView();
    }

    /**
     * Chooses between drawing and fetching. A value of -1 from queryRank means nothing is cached.
     * forward only gates fetching: with forward false, missing data leaves the view as it is and
     * no request is made. A self view needs only the own value, while a view of another player
     * needs both values before the strip is drawn, and the branches below decide whose update to
     * request.
     */
    void refreshRank(boolean forward) {
        long rank = queryRank(rankPlayerId);
        if (rankPlayerId == application.getPlayerCode()) {
            // 查看自己的
            if (rank != -1L) {
                int levelValue = getLevelValue(rank);
                showLevel(rank, levelValue);
            } else if (forward) {
                // The own value is missing, so only the local player is requested, with 0 as the
                // second code.
                forwardUpdate(rankPlayerId, 0);
            }
        } else {
            // 查看其他人的
            long myRank = queryRank(application.getPlayerCode());
            if (rank != -1L) {
                int levelValue = getLevelValue(rank);
                showLevel(rank, levelValue);
                if (myRank != -1L) {
                    int myLevelValue = getLevelValue(myRank);
                    // The strip views are found and the loader is chosen the first time both
                    // values are available; later calls go straight to binding. Both car images
                    // get the same drawable, picked by mode, and llyt_admin is made visible only
                    // here, so the strip stays hidden until a comparison can be drawn.
                    if (icon1 == null) {
                        icon1 = (ImageView) rootView.findViewById(R.id.iv_icon1);
                        icon2 = (ImageView) rootView.findViewById(R.id.iv_icon2);
                        bottomText1 = (TextView) rootView.findViewById(R.id.tv_bottom1);
                        bottomText2 = (TextView) rootView.findViewById(R.id.tv_bottom2);
                        bottomText3 = (TextView) rootView.findViewById(R.id.tv_bottom3);
                        headIcons = new ImageView[6];
                        headIcons[0] = (ImageView) rootView.findViewById(R.id.iv_head1);
                        headIcons[1] = (ImageView) rootView.findViewById(R.id.iv_head2);
                        headIcons[2] = (ImageView) rootView.findViewById(R.id.iv_head3);
                        headIcons[3] = (ImageView) rootView.findViewById(R.id.iv_head4);
                        headIcons[4] = (ImageView) rootView.findViewById(R.id.iv_head5);
                        headIcons[5] = (ImageView) rootView.findViewById(R.id.iv_head6);
                        FragmentActivity activity = getActivity();
                        if (activity instanceof YuyouRankDetailActivity) {
                            displayHelper = ((YuyouRankDetailActivity) activity).getHeadLoader();
                        } else {
                            // A loader built here belongs to this fragment, and it is the one that
                            // onDestroyView releases.
                            displayHelper = new YuyouViewLoader(application);
                        }
                        Drawable drawable;
                        switch (levelType) {
                            case 1:
                                drawable = getResources().getDrawable(R.drawable.ic_water_numberf);
                                break;
                            default:
                                drawable = getResources().getDrawable(R.drawable.ic_level_numberf);
                                break;
                        }
                        ((ImageView)rootView.findViewById(R.id.iv_car1)).setImageDrawable(drawable);
                        ((ImageView)rootView.findViewById(R.id.iv_car2)).setImageDrawable(drawable);
                        rootView.findViewById(R.id.llyt_admin).setVisibility(View.VISIBLE);
                    }
                    // Both avatars are loaded again on every call: the local player into icon1 and
                    // the viewed player into icon2.
                    displayHelper.loadSecondaryImage(icon1, application.getPlayerCode());
                    displayHelper.loadSecondaryImage(icon2, rankPlayerId);
                    // The gap is measured from the local player's side. With myRank 120 and rank
                    // 150, top is -30, so the first label is set and 30 is shown. With myRank 200
                    // and rank 150, top is 50, so the second label is set and 50 is shown. The
                    // label carries the sign and showBottomValue shows only the size of the gap.
                    long top = myRank - rank;
                    if (top < 0) {
                        bottomText1.setText("落后");
                        showBottomValue(-top);
                    } else {
                        bottomText1.setText("领先");
                        showBottomValue(top);
                    }
                    displayHelper.loadDefaultText(bottomText2, 0.6f, rankPlayerId);
                    // 前三位是自己的等级数字，后三位是对方的；超过三位数时显示 999
                    int[] headIconIds = new int[headIcons.length];
                    String myLevelValueStr = String.valueOf(myLevelValue);
                    int myLevelValueLength = myLevelValueStr.length();
                    if (myLevelValueLength > 3) {
                        headIconIds[0] = YuyouDrawables.getDigitIcon(9);
                        headIconIds[1] = YuyouDrawables.getDigitIcon(9);
                        headIconIds[2] = YuyouDrawables.getDigitIcon(9);
                    } else {
                        for (int i = 0; i < myLevelValueLength; i++) {
                            headIconIds[i] = YuyouDrawables.getDigitIcon(Integer.parseInt("" + myLevelValueStr.charAt(i)));
                        }
                    }
                    // The viewed player's level is written the same way, offset by 3 so that it
                    // lands in indexes 3 to 5.
                    String levelValueStr = String.valueOf(levelValue);
                    int levelValueLength = levelValueStr.length();
                    if (levelValueLength > 3) {
                        headIconIds[3] = YuyouDrawables.getDigitIcon(9);
                        headIconIds[4] = YuyouDrawables.getDigitIcon(9);
                        headIconIds[5] = YuyouDrawables.getDigitIcon(9);
                    } else {
                        for (int i = 0; i < levelValueLength; i++) {
                            headIconIds[i + 3] = YuyouDrawables.getDigitIcon(Integer.parseInt("" + levelValueStr.charAt(i)));
                        }
                    }
                    // A slot holding 0 is made INVISIBLE rather than GONE, so it keeps its space
                    // and the digits stay in fixed positions. The array is rebuilt on every call,
                    // so this also hides digits left over from an earlier, longer number.
                    for (int i = 0; i < headIcons.length; i++) {
                        if (headIconIds[i] != 0) {
                            headIcons[i].setImageResource(headIconIds[i]);
                            headIcons[i].setVisibility(View.VISIBLE);
                        } else {
                            headIcons[i].setVisibility(View.INVISIBLE);
                        }
                    }
                } else if (forward) {
                    // The viewed player's value is cached but the local one is not, so only the
                    // local player is requested.
                    forwardUpdate(application.getPlayerCode(), 0);
                }
            } else if (forward) {
                // The viewed player's value is missing. If the local value is cached, the viewed
                // player is requested with 0 as the second code; otherwise the local player's code
                // is passed as the second argument.
                if (myRank != -1L) {
                    forwardUpdate(rankPlayerId, 0);
                } else {
                    forwardUpdate(rankPlayerId, application.getPlayerCode());
                }
            }
        }
    }

    /**
     * Reads a player's cached raw value from FriendDataHelper, through getRecordCtrl in water mode
     * and getPlayerIconFlag otherwise; refreshRank treats -1 as not cached.
     */
    private long queryRank(long viewPlayerCode) {
        long rank;
        switch (levelType) {
            case 1:
                rank = FriendDataHelper.getRecordCtrl(application, viewPlayerCode);
                break;
            default:
                rank = FriendDataHelper.getPlayerIconFlag(application, viewPlayerCode);
                break;
        }
        return rank;
    }

    /**
     * Routes a fetch by host: under YuyouRankDetailActivity both codes go to its requestPk, and
     * under any other host the fragment starts its own refresh through scheduleUpdate, which
     * ignores calls while a refresh is running.
     */
    private void forwardUpdate(long todoPlayerCode, long headInfoPlayerCode) {
        FragmentActivity activity = getActivity();
        if (activity instanceof YuyouRankDetailActivity) {
            ((YuyouRankDetailActivity) activity).requestPk(todoPlayerCode, headInfoPlayerCode);
        } else {
            scheduleUpdate(todoPlayerCode, headInfoPlayerCode);
        }
    }

    /**
     * Turns a raw cached value into a level number, through getGradeByValue in water mode and
     * getTierByValue otherwise. The result is the key into the water table or
     * FishUtil.getFishSpecies in showLevel, and it is the number the digit images show.
     */
    private int getLevelValue(long levelValue) {
        int result;
        switch (levelType) {
            case 1:
                result = PlayerState.getGradeByValue(levelValue);
                break;
            default:
                result = PlayerState.getTierByValue(levelValue);
                break;
        }
        return result;
    }

    /**
     * Fills the upper card. valueStr holds the raw value as a long, not a string, and is reused
     * later to hold the amount still needed. The captions are set once, together with the view
     * lookup, because the mode does not change after onCreate.
     */
    private void showLevel(long valueStr, int level) {
        if (levelView == null) {
            levelView = (TextView) rootView.findViewById(R.id.tv_pinyu_level);
            currentView = (TextView) rootView.findViewById(R.id.tv_pinyu_currentg);
            levelIcon = (ImageView) rootView.findViewById(R.id.fish_level_iv);
            nameView = (TextView) rootView.findViewById(R.id.tv_pinyu_name);
            featuresView = (TextView) rootView.findViewById(R.id.tv_pinyu_features);
            needView = (TextView) rootView.findViewById(R.id.tv_pinyu_needg);
            switch (levelType) {
                case 1:
                    ((TextView)rootView.findViewById(R.id.tv_level_name)).setText("水等级");
                    ((TextView)rootView.findViewById(R.id.tv_fish_count)).setText("当前水量");
                    ((TextView)rootView.findViewById(R.id.tv_fish_num)).setText("升级所需水量");
                    break;
                default:
                    ((TextView)rootView.findViewById(R.id.tv_level_name)).setText("拼鱼等级");
                    ((TextView)rootView.findViewById(R.id.tv_fish_count)).setText("当前成长值");
                    ((TextView)rootView.findViewById(R.id.tv_fish_num)).setText("升级所需成长值");
                    break;
            }
        }
        switch (levelType) {
            case 1:
                // Water mode writes the level with a W prefix and the value with an L suffix; the
                // other mode uses an F prefix and the bare number.
                levelView.setText("W" + level);
                currentView.setText(valueStr + "L");
                break;
            default:
                levelView.setText("F" + level);
                currentView.setText("" + valueStr);
                break;
        }
        // fs stays null for a water level outside 0 to 100, or when FishUtil returns null for the
        // level; in that case the icon, name, features and needed amount keep whatever they showed
        // before.
        WaterLevelInfo fs = null;
        switch (levelType) {
            case 1:
                // A fixed water table keyed by level 0 to 100; each entry has a name, a
                // description, a head icon and a number. The numbers go from 10 at level 0 to 100
                // at level 1, rise by 100 up to 2000 at level 20, then by 1000 up to 50000 at
                // level 68, then by 10000 up to 360000 at level 99, and level 100 has 0.
                switch (level) {
                    case 0 :
                        fs = new WaterLevelInfo("一滴水", "滴水能穿石，一滴水也不可以藐视", R.drawable.iv_water_head_0, 10);
                        break;
                    case 1:
                        fs = new WaterLevelInfo("一杯水", "幸福,只是一杯水,淡然而无味,却极易获取", R.drawable.iv_water_head_1, 100);
                        break;
                    case 2:
                        fs = new WaterLevelInfo("一盆水", "泼出去的水我连盆都不要", R.drawable.iv_water_head_2, 200);
                        break;
                    case 3:
                        fs = new WaterLevelInfo("一桶水", "留住一桶水节约资源，从我做起", R.drawable.iv_water_head_3, 300);
                        break;
                    case 4:
                        fs = new WaterLevelInfo("一池水", "泉眼无声惜细流，树阴照水爱晴柔", R.drawable.iv_water_head_4, 400);
                        break;
                    case 5:
                        fs = new WaterLevelInfo("桃花溪", "桃花尽日随流，洞在清溪何处边", R.drawable.iv_water_head_5, 500);
                        break;
                    case 6:
                        fs = new WaterLevelInfo("鸳鸯溪", "鸳鸯之乡，只羡鸳鸯不羡仙", R.drawable.iv_water_head_6, 600);
                        break;
                    case 7:
                        fs = new WaterLevelInfo("浣花溪", "杜甫草堂、浣花夫人传说", R.drawable.iv_water_head_7, 700);
                        break;
                    case 8:
                        fs = new WaterLevelInfo("九曲溪", "溪流九曲泻云液，山光倒浸清涟漪", R.drawable.iv_water_head_8, 800);
                        break;
                    case 9:
                        fs = new WaterLevelInfo("神农溪", "深潭碧水、飞瀑遍布、悬棺栈道、原始扁舟、石笋溶洞", R.drawable.iv_water_head_9, 900);
                        break;
                    case 10:
                        fs = new WaterLevelInfo("蝴蝶泉", "泉水清澈如镜、天下罕见奇观蝴蝶会", R.drawable.iv_water_head_10, 1000);
                        break;
                    case 11:
                        fs = new WaterLevelInfo("月牙泉", "泉映月而无尘、亘古沙不填泉，泉不涸竭", R.drawable.iv_water_head_11, 1100);
                        break;
                    case 12:
                        fs = new WaterLevelInfo("虎跑泉", "泉水晶莹甘冽，居西湖诸泉之首", R.drawable.iv_water_head_12, 1200);
                        break;
                    case 13:
                        fs = new WaterLevelInfo("趵突泉", "泉池幽深、波光粼粼、楼阁彩绘、雕梁画栋、人间仙境", R.drawable.iv_water_head_13, 1300);
                        break;
                    case 14:
                        fs = new WaterLevelInfo("玉泉", "下泄泉水，艳阳光照，犹如垂虹，为燕京八景之一", R.drawable.iv_water_head_14, 1400);
                        break;
                    case 15:
                        fs = new WaterLevelInfo("日月潭", "青山拥碧水，明潭抱绿珠，台湾最美湖泊", R.drawable.iv_water_head_15, 1500);
                        break;
                    case 16:
                        fs = new WaterLevelInfo("滇池", "风光秀丽，碧波万顷，风帆点点，湖光山色，令人陶醉", R.drawable.iv_water_head_16, 1600);
                        break;
                    case 17:
                        fs = new WaterLevelInfo("长白山天池", "四周奇峰林立、池水碧绿清澈、惊心动魄", R.drawable.iv_water_head_17, 1700);
                        break;
                    case 18:
                        fs = new WaterLevelInfo("西湖", "欲把西湖比西子，淡妆浓抹总相宜", R.drawable.iv_water_head_18, 1800);
                        break;
                    case 19:
                        fs = new WaterLevelInfo("大明湖", "还记得大明湖畔的夏雨荷吗？", R.drawable.iv_water_head_19, 1900);
                        break;
                    case 20:
                        fs = new WaterLevelInfo("太湖", "景色宜人，湖通南北澄冰鉴，山断东西列画屏", R.drawable.iv_water_head_20, 2000);
                        break;
                    case 21:
                        fs = new WaterLevelInfo("洞庭湖", "鱼米之乡、气蒸云梦泽，波撼岳阳城", R.drawable.iv_water_head_21, 3000);
                        break;
                    case 22:
                        fs = new WaterLevelInfo("鄱阳湖", "珍禽王国，鄱阳湖畔鸟天堂，鹬鹳低飞鹤鹭翔", R.drawable.iv_water_head_22, 4000);
                        break;
                    case 23:
                        fs = new WaterLevelInfo("色林堆错", "威光映复的魔鬼湖，西藏第一大湖", R.drawable.iv_water_head_23, 5000);
                        break;
                    case 24:
                        fs = new WaterLevelInfo("羊卓雍错", "西藏三大圣湖之一、湖光山色，冠绝藏南", R.drawable.iv_water_head_24, 6000);
                        break;
                    case 25:
                        fs = new WaterLevelInfo("拉母那错", "雪域腹地、寻找转世灵童的西藏圣湖", R.drawable.iv_water_head_25, 7000);
                        break;
                    case 26:
                        fs = new WaterLevelInfo("当惹雍错", "三面环山，一列七峰，顶覆白雪，山湖相映，人间一绝", R.drawable.iv_water_head_26, 8000);
                        break;
                    case 27:
                        fs = new WaterLevelInfo("玛旁雍错", "湖水最透明度最大的淡水湖，被佛教誉为尽善尽美的湖", R.drawable.iv_water_head_27, 9000);
                        break;
                    case 28:
                        fs = new WaterLevelInfo("班公错", "四周群山环绕，远处雪山点点，湖水清澈，景色秀美", R.drawable.iv_water_head_28, 10000);
                        break;
                    case 29:
                        fs = new WaterLevelInfo("纳木错", "洗涤心灵的湖水，包容世界一切蓝，美得让人震撼", R.drawable.iv_water_head_29, 11000);
                        break;
                    case 30:
                        fs = new WaterLevelInfo("拉昂错", "风光美丽，天水一色，蓝得醉心", R.drawable.iv_water_head_30, 12000);
                        break;
                    case 31:
                        fs = new WaterLevelInfo("巴松错", "湖水清澈见底，四周雪山环绕，安抚浮躁的纯净之处", R.drawable.iv_water_head_31, 13000);
                        break;
                    case 32:
                        fs = new WaterLevelInfo("泸沽湖", "湖水翠绿如玉，岸边独有母系氏族文化", R.drawable.iv_water_head_32, 14000);
                        break;
                    case 33:
                        fs = new WaterLevelInfo("抚仙湖", "远山近水拥水下古城、誉为游泳圣地", R.drawable.iv_water_head_33, 15000);
                        break;
                    case 34:
                        fs = new WaterLevelInfo("千岛湖", "散落于碧色玉盘之上的千颗珍珠", R.drawable.iv_water_head_34, 16000);
                        break;
                    case 35:
                        fs = new WaterLevelInfo("镜泊湖", "罕见火山地貌、独特吊水楼瀑布、感受清爽多雪的气候", R.drawable.iv_water_head_35, 17000);
                        break;
                    case 36:
                        fs = new WaterLevelInfo("喀纳斯湖", "浮木长梯、云海佛光、探寻神秘水怪传说", R.drawable.iv_water_head_36, 18000);
                        break;
                    case 37:
                        fs = new WaterLevelInfo("青海湖 ", "看候鸟聚岛，赏湖边烂漫花海", R.drawable.iv_water_head_37, 19000);
                        break;
                    case 38:
                        fs = new WaterLevelInfo("维多利亚湖", "湖水碧波荡漾，岸边草木繁茂，百花盛开，空气清新", R.drawable.iv_water_head_38, 20000);
                        break;
                    case 39:
                        fs = new WaterLevelInfo("贝加尔湖", "富饶美丽神秘、有苏武牧羊的典故", R.drawable.iv_water_head_39, 21000);
                        break;
                    case 40:
                        fs = new WaterLevelInfo("安大略湖", "黄昏美景如梦如幻，探险HMS安大略号沉船的神秘，", R.drawable.iv_water_head_40, 22000);
                        break;
                    case 41:
                        fs = new WaterLevelInfo("布拉丹湖", "古老神秘的水神庙、领略热带风情的巴厘岛风光", R.drawable.iv_water_head_41, 23000);
                        break;
                    case 42:
                        fs = new WaterLevelInfo("基拉尼湖", "看醉人爱尔兰风光，感受贵族古堡遗迹", R.drawable.iv_water_head_42, 24000);
                        break;
                    case 43:
                        fs = new WaterLevelInfo("普里特维采湖", "湖水碧绿清澈，小径木桥穿梭，景色超然世外", R.drawable.iv_water_head_43, 25000);
                        break;
                    case 44:
                        fs = new WaterLevelInfo("多益取湖", "英最美城堡的背景，苏格兰高地上的明珠", R.drawable.iv_water_head_44, 26000);
                        break;
                    case 45:
                        fs = new WaterLevelInfo("克拉特湖", "火山探险、水中漂游、清澈纯粹的蓝美得让人忘记呼吸", R.drawable.iv_water_head_45, 27000);
                        break;
                    case 46:
                        fs = new WaterLevelInfo("瓦卡蒂普湖", "上山滑雪，下水冲浪，拖行降伞，激流划艇、蹦极始祖", R.drawable.iv_water_head_46, 28000);
                        break;
                    case 47:
                        fs = new WaterLevelInfo("苏比利尔湖", "层叠的彩色砂岩点缀群山瀑布，色彩丰富引人入胜", R.drawable.iv_water_head_47, 29000);
                        break;
                    case 48:
                        fs = new WaterLevelInfo("阿蒂特兰湖", "探险危地马拉高地、找寻神秘玛雅文化遗留", R.drawable.iv_water_head_48, 30000);
                        break;
                    case 49:
                        fs = new WaterLevelInfo("裴霍湖", "四周皑皑雪峰，湖水颜色晨昏变换，美得不可思议", R.drawable.iv_water_head_49, 31000);
                        break;
                    case 50:
                        fs = new WaterLevelInfo("塔霍湖", "清澈见底宛若仙境、誉为人间最美的天堂", R.drawable.iv_water_head_50, 32000);
                        break;
                    case 51:
                        fs = new WaterLevelInfo("德文特湖", "春宁静冬凛冽，秋季色彩缤纷，誉为情绪多变的湖", R.drawable.iv_water_head_51, 33000);
                        break;
                    case 52:
                        fs = new WaterLevelInfo("的的喀喀湖", "独特的印加文化遗址、感受古文化湖心小岛", R.drawable.iv_water_head_52, 34000);
                        break;
                    case 53:
                        fs = new WaterLevelInfo("卢塞恩湖", "群峰环绕，宁静优美的谷地看瑞士小城风光", R.drawable.iv_water_head_53, 35000);
                        break;
                    case 54:
                        fs = new WaterLevelInfo("鸽子湖", "景色绝美，环山抱水，誉为画中之湖", R.drawable.iv_water_head_54, 36000);
                        break;
                    case 55:
                        fs = new WaterLevelInfo("皮丘拉湖", "宫殿环绕，气势巍峨，誉为印度最美人工湖", R.drawable.iv_water_head_55, 37000);
                        break;
                    case 56:
                        fs = new WaterLevelInfo("玛琳湖", "蓝天映衬白云、岩石犬牙交错，赏落基山美景", R.drawable.iv_water_head_56, 38000);
                        break;
                    case 57:
                        fs = new WaterLevelInfo("科摩湖", "独特的冬夏共赏景色，白雪与棕榈共舞", R.drawable.iv_water_head_57, 39000);
                        break;
                    case 58:
                        fs = new WaterLevelInfo("基拉尼湖", "山地徒步、水上泛舟、冰蚀山谷、景色多变", R.drawable.iv_water_head_58, 40000);
                        break;
                    case 59:
                        fs = new WaterLevelInfo("路易斯湖", "湖水深蓝，皑皑雪山，松林郁郁，滑雪胜地", R.drawable.iv_water_head_59, 41000);
                        break;
                    case 60:
                        fs = new WaterLevelInfo("鲍威尔湖", "惊险羚羊谷，绝妙马蹄峡、白堤红山，风景独特", R.drawable.iv_water_head_60, 42000);
                        break;
                    case 61:
                        fs = new WaterLevelInfo("布莱德湖", "悬崖城堡，赏三山冰雪入冰湖的阿尔卑斯奇景", R.drawable.iv_water_head_61, 43000);
                        break;
                    case 62:
                        fs = new WaterLevelInfo("莫诺湖", "探险盐滩，感受沙漠群山中的盐水湖泊的神秘", R.drawable.iv_water_head_62, 44000);
                        break;
                    case 63:
                        fs = new WaterLevelInfo("湘江", "橘子洲头，看万山红遍，层林尽染，漫江碧透，百舸争流", R.drawable.iv_water_head_63, 45000);
                        break;
                    case 64:
                        fs = new WaterLevelInfo("漓江", "水清山秀，桂林山水甲天下", R.drawable.iv_water_head_64, 46000);
                        break;
                    case 65:
                        fs = new WaterLevelInfo("富春江", "天下佳山水，古今推富春", R.drawable.iv_water_head_65, 47000);
                        break;
                    case 66:
                        fs = new WaterLevelInfo("金沙江", "山高谷深，穿越虎跳峡，探险世界最深峡谷", R.drawable.iv_water_head_66, 48000);
                        break;
                    case 67:
                        fs = new WaterLevelInfo("嫩江", "上游游走深山峡谷，下游河水清彻碧透", R.drawable.iv_water_head_67, 49000);
                        break;
                    case 68:
                        fs = new WaterLevelInfo("珠江", "游珠三角经济商圈，领略改革开放的魅力", R.drawable.iv_water_head_68, 50000);
                        break;
                    case 69:
                        fs = new WaterLevelInfo("松花江", "看冬季雾凇、听乌苏里船歌，感受北国风光", R.drawable.iv_water_head_69, 60000);
                        break;
                    case 70:
                        fs = new WaterLevelInfo("塔里木河", "穿越胡杨林，探险罗布泊，触摸丝绸之路的脉搏", R.drawable.iv_water_head_70, 70000);
                        break;
                    case 71:
                        fs = new WaterLevelInfo("恒河", "洗涤心灵的古老神秘恒河水，印度的纯净圣地", R.drawable.iv_water_head_71, 80000);
                        break;
                    case 72:
                        fs = new WaterLevelInfo("多瑙河", "名曲蓝色多瑙河原身、感受欧洲沿岸多国风情", R.drawable.iv_water_head_72, 90000);
                        break;
                    case 73:
                        fs = new WaterLevelInfo("印度河", "穿越喜马拉雅、流经噶喇昆仑、看高原混合亚热带风光", R.drawable.iv_water_head_73, 100000);
                        break;
                    case 74:
                        fs = new WaterLevelInfo("雅鲁藏布江", "深山峡谷、水流湍急、见识高原河流的魅力", R.drawable.iv_water_head_74, 110000);
                        break;
                    case 75:
                        fs = new WaterLevelInfo("怒江", "山高谷深、奇峰秀岭，感受怒江第一湾的惊险刺激", R.drawable.iv_water_head_75, 120000);
                        break;
                    case 76:
                        fs = new WaterLevelInfo("伏尔加河", "看画赏古花，精致如同幻觉，美不可言", R.drawable.iv_water_head_76, 130000);
                        break;
                    case 77:
                        fs = new WaterLevelInfo("刚果河", "雄伟的刚果瀑布，迷人的原始非洲热带风光", R.drawable.iv_water_head_77, 140000);
                        break;
                    case 78:
                        fs = new WaterLevelInfo("黑龙江", "北国风光、林海雪原、让人流连忘返", R.drawable.iv_water_head_78, 150000);
                        break;
                    case 79:
                        fs = new WaterLevelInfo("黄河", "黄河之水天上来，奔流到海不复还", R.drawable.iv_water_head_79, 160000);
                        break;
                    case 80:
                        fs = new WaterLevelInfo("密西西比河", "河型奇特如树，绿波逶迤而去，河岸风光旖旎", R.drawable.iv_water_head_80, 170000);
                        break;
                    case 81:
                        fs = new WaterLevelInfo("长江", "两岸猿声啼不住，轻舟已过万重山", R.drawable.iv_water_head_81, 180000);
                        break;
                    case 82:
                        fs = new WaterLevelInfo("亚马逊河", "惊险的热带雨林，变换莫测的气候，有胆你就来", R.drawable.iv_water_head_82, 190000);
                        break;
                    case 83:
                        fs = new WaterLevelInfo("尼罗河", "领略古老埃及文化，探险岸边神秘金字塔", R.drawable.iv_water_head_83, 200000);
                        break;
                    case 84:
                        fs = new WaterLevelInfo("渤海", "统领水河山岛、树木百草、秋风洪波等景致，遥望蓬莱", R.drawable.iv_water_head_84, 210000);
                        break;
                    case 85:
                        fs = new WaterLevelInfo("黄海", "近看堤岸芦苇、渔舟海轮，远眺黄色浪涌与天蓝交融", R.drawable.iv_water_head_85, 220000);
                        break;
                    case 86:
                        fs = new WaterLevelInfo("波罗的海", "独特的岩礁型海岸复杂多样，海中岛屿林立", R.drawable.iv_water_head_86, 230000);
                        break;
                    case 87:
                        fs = new WaterLevelInfo("北海", "多雨多雾，特有的朦胧神秘北欧风光", R.drawable.iv_water_head_87, 240000);
                        break;
                    case 88:
                        fs = new WaterLevelInfo("黑海", "连绵不尽的金色沙滩，阳光明媚的无潮涌游泳胜地", R.drawable.iv_water_head_88, 250000);
                        break;
                    case 89:
                        fs = new WaterLevelInfo("红海", "海水清澈透明、水温较高，珊瑚绵延，景色瑰丽", R.drawable.iv_water_head_89, 260000);
                        break;
                    case 90:
                        fs = new WaterLevelInfo("东海", "钓鱼岛所在的海域，碧波万顷、一望无垠", R.drawable.iv_water_head_90, 270000);
                        break;
                    case 91:
                        fs = new WaterLevelInfo("白令海", "岸多冰川地形、海狗、海獭聚集，感受绝美极地风光", R.drawable.iv_water_head_91, 280000);
                        break;
                    case 92:
                        fs = new WaterLevelInfo("地中海", "充足日照、乳白岩石、蓝色海岸组成的令人向往的梦境", R.drawable.iv_water_head_92, 290000);
                        break;
                    case 93:
                        fs = new WaterLevelInfo("加勒比海", "水清沙白，蓝天白云，椰风树影，接触帅帅的加勒比海盗", R.drawable.iv_water_head_93, 300000);
                        break;
                    case 94:
                        fs = new WaterLevelInfo("南海", "碧海蓝天、温暖富饶、看热带风光、寻海底宝藏", R.drawable.iv_water_head_94, 310000);
                        break;
                    case 95:
                        fs = new WaterLevelInfo("阿拉伯海", "体验中东文化、领略迪拜的奢华", R.drawable.iv_water_head_95, 320000);
                        break;
                    case 96:
                        fs = new WaterLevelInfo("珊瑚海", "海水清澈、珊瑚礁遍布，誉为最美的潜水胜地", R.drawable.iv_water_head_96, 330000);
                        break;
                    case 97:
                        fs = new WaterLevelInfo("北冰洋", "近距离接触因纽特人文化、了解珍稀北极熊生态圈", R.drawable.iv_water_head_97, 340000);
                        break;
                    case 98:
                        fs = new WaterLevelInfo("印度洋", "蜜月胜地“马尔代夫”“巴厘岛”", R.drawable.iv_water_head_98, 350000);
                        break;
                    case 99:
                        fs = new WaterLevelInfo("大西洋", "探索维京文化、领略北欧风光", R.drawable.iv_water_head_99, 360000);
                        break;
                    case 100:
                        fs = new WaterLevelInfo("太平洋", "浩瀚壮阔一望无垠、拥有最美明珠夏威夷", R.drawable.iv_water_head_100, 0);
                        break;
                }
                break;
            default:
                // Fish mode takes its entry from FishUtil, using the same level number.
                fs = FishUtil.getFishSpecies(level);
                break;
        }
        if (fs != null) {
            levelIcon.setImageResource(fs.iconResId);
            nameView.setText(fs.name);
            featuresView.setText(fs.features);
            // The amount still needed is the entry's upgradeValue minus the raw value, clamped at
            // 0. An upgradeValue of 300 with a value of 250 shows 50; with a value of 320 the
            // result is -20, so 0 is shown. The clamp also covers an entry whose upgradeValue is
            // 0.
            valueStr = fs.upgradeValue - valueStr;
            if (valueStr < 1) {
                valueStr = 0;
            }
            switch (levelType) {
                case 1:
                    needView.setText(valueStr + "L");
                    break;
                default:
                    needView.setText("" + valueStr);
                    break;
            }
        }
    }

    /**
     * Writes the gap into the third strip text, with an L suffix in water mode; refreshRank passes
     * only the size of the gap, and bottomText1 holds the sign.
     */
    private void showBottomValue(long value) {
        switch (levelType) {
            case 1:
                bottomText3.setText(value + "L");
                break;
            default:
                bottomText3.setText("" + value);
                break;
        }
    }

    /************************************************************************************************************
     * 更新
     ************************************************************************************************************/
    public final void scheduleUpdate(long todoPlayerCode, long headInfoPlayerCode) {
        // Only a call made while updating is false does anything: it sets the flag and gives
        // startNet a LevelPlayerRefreshCallback holding this fragment and both codes. A call made
        // while updating is true is dropped together with its codes, so a different player
        // requested during a running refresh is not fetched by this call.
        if (!updating) {
            updating = true;
            startNet(2, new LevelPlayerRefreshCallback(this, todoPlayerCode, headInfoPlayerCode));
        }
    }

}
