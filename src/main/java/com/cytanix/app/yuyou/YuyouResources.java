/*
 * Holds the pond module's resource tables as interface constants, which are implicitly public,
 * static and final. Implementers also inherit everything from FlowerNames.
 */
package com.cytanix.app.yuyou;

import com.cytanix.app.R;
import com.cytanix.util.yuyou.FlowerNames;

/**
 * 鱼塘模块内主要资源
 */
public interface YuyouResources extends FlowerNames {
    /**
     * Twelve backgrounds, si1 to si12. bgDefaultRawIds and bgFeedRawIds list the same twelve in
     * the same order, so one index selects matching entries across all three.
     */
    int[] bgImageIds = {
            R.drawable.yuzai_bg_si1,
            R.drawable.yuzai_bg_si2,
            R.drawable.yuzai_bg_si3,
            R.drawable.yuzai_bg_si4,
            R.drawable.yuzai_bg_si5,
            R.drawable.yuzai_bg_si6,
            R.drawable.yuzai_bg_si7,
            R.drawable.yuzai_bg_si8,
            R.drawable.yuzai_bg_si9,
            R.drawable.yuzai_bg_si10,
            R.drawable.yuzai_bg_si11,
            R.drawable.yuzai_bg_si12
    };
    /**
     * Raw resources for the default variant of each background, index-aligned with bgImageIds.
     */
    int[] bgDefaultRawIds = {
            R.raw.yuzai_bg_si1_default,
            R.raw.yuzai_bg_si2_default,
            R.raw.yuzai_bg_si3_default,
            R.raw.yuzai_bg_si4_default,
            R.raw.yuzai_bg_si5_default,
            R.raw.yuzai_bg_si6_default,
            R.raw.yuzai_bg_si7_default,
            R.raw.yuzai_bg_si8_default,
            R.raw.yuzai_bg_si9_default,
            R.raw.yuzai_bg_si10_default,
            R.raw.yuzai_bg_si11_default,
            R.raw.yuzai_bg_si12_default
    };
    /**
     * Raw resources for the feed variant, in the same order and of the same length.
     */
    int[] bgFeedRawIds = {
            R.raw.yuzai_bg_si1_feed,
            R.raw.yuzai_bg_si2_feed,
            R.raw.yuzai_bg_si3_feed,
            R.raw.yuzai_bg_si4_feed,
            R.raw.yuzai_bg_si5_feed,
            R.raw.yuzai_bg_si6_feed,
            R.raw.yuzai_bg_si7_feed,
            R.raw.yuzai_bg_si8_feed,
            R.raw.yuzai_bg_si9_feed,
            R.raw.yuzai_bg_si10_feed,
            R.raw.yuzai_bg_si11_feed,
            R.raw.yuzai_bg_si12_feed
    };
    /**
     * Twelve fish names; only the array reference is final, so elements can still be overwritten.
     */
    String[] fishEmojiNames = {
            "抱抱鱼",
            "爱心鱼",
            "飞吻鱼",
            "害羞鱼",
            "亲亲鱼",
            "色色鱼",
            "耍帅鱼",
            "送花鱼",
            "求爱鱼",
            "喜欢鱼",
            "欢乐鱼",
            "安慰鱼"
    };
    /**
     * Twelve drawables, bq0 to bq11, one for each index from 0 to 11.
     */
    int[] stickerIds = {
            R.drawable.yuzai_ic_private_bq0,
            R.drawable.yuzai_ic_private_bq1,
            R.drawable.yuzai_ic_private_bq2,
            R.drawable.yuzai_ic_private_bq3,
            R.drawable.yuzai_ic_private_bq4,
            R.drawable.yuzai_ic_private_bq5,
            R.drawable.yuzai_ic_private_bq6,
            R.drawable.yuzai_ic_private_bq7,
            R.drawable.yuzai_ic_private_bq8,
            R.drawable.yuzai_ic_private_bq9,
            R.drawable.yuzai_ic_private_bq10,
            R.drawable.yuzai_ic_private_bq11,
    };
    /**
     * Twelve entries, each 100, matching the length of stickerIds.
     */
    int[] stickerCounts = {
            100,
            100,
            100,
            100,
            100,
            100,
            100,
            100,
            100,
            100,
            100,
            100,
    };
    /**
     * Seven stamp names, unlike the twelve-entry arrays above.
     */
    String[] stampNames = {
            "海螺章",
            "贝壳章",
            "海星章",
            "月亮章",
            "太阳章",
            "星星章",
            "银河章"
    };
}
