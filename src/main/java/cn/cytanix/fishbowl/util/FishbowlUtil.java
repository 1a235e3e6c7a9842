package cn.cytanix.fishbowl.util;

import cn.cytanix.fishbowl.R;

/** Names, descriptions, prices and pictures of the bowl's fish types and themes. */
public final class FishbowlUtil {

    private static final String[] NAMES = {"金鱼", "锦鲤", "神仙鱼", "龙鱼"};
    private static final String[] DESCRIPTIONS = {"普通的观赏鱼", "寓意吉祥的锦鲤", "优雅的神仙鱼", "稀有的龙鱼"};
    /** Price of one fish of each type, in grams of fish. */
    private static final long[] PRICES = {100, 1000, 10000, 100000};
    private static final int[] SCENES = {R.drawable.bowl_scene_0, R.drawable.bowl_scene_1, R.drawable.bowl_scene_2,
            R.drawable.bowl_scene_3, R.drawable.bowl_scene_4, R.drawable.bowl_scene_5};

    private FishbowlUtil() {
    }

    private static int index(int fishType) {
        return fishType >= 0 && fishType < NAMES.length ? fishType : 0;
    }

    public static String getName(int fishType) {
        return NAMES[index(fishType)];
    }

    public static String getTitle(int fishType) {
        return getName(fishType) + "数据";
    }

    public static String getDescription(int fishType) {
        return DESCRIPTIONS[index(fishType)];
    }

    public static long getPrice(int fishType, long id) {
        return PRICES[index(fishType)];
    }

    public static int getSceneImage(int index) {
        return SCENES[index];
    }
}
