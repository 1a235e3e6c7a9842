/*
 * Forwards an award picture to chosen friends or to one group. parseBundle takes the AwardInfo
 * from the bundle and derives the path of its rendered image. Each chosen recipient triggers
 * executePicByBitmap, which loads or draws the bitmap once, caches its full and one-tenth encoded
 * bytes, and submits them with a checksum and sizes through the engine loader. It also tells
 * PicSubmitCallback whether this is the last send.
 */
package com.cytanix.app.awawds.walls;

import android.content.Intent;
import android.graphics.Bitmap;

import cn.cytanix.nemo.util.BitmapUtil;
import cn.cytanix.nemo.util.MD5Util;
import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.awawds.common.AwardBitmapMaker;
import com.cytanix.app.awawds.common.AwardInfo;
import com.cytanix.app.awawds.common.AwardRangeHelper;
import com.cytanix.app.friendselect.AbsSelectFriendModel;
import com.cytanix.app.friendselect.SelectEvent;
import com.cytanix.app.widgets.BaseActivity2;

import java.io.File;
import java.util.ArrayList;

/**
 * 转发奖状模块,仅仅分享奖状
 */
public class AwardsPicShareModel extends AbsSelectFriendModel {

    public static final String AWARD_DATA = "award_data";
    
    private AwardInfo mInfo;
    private Bitmap mMediaBmp;		// bitmap格式的奖状图
    private String strPath;			// 图片的路径

    /**
     * Encoded full image, computed on the first send and reused for every later recipient.
     */
    private byte[] mRawBytes;
    /**
     * Encoded thumbnail, also cached across recipients.
     */
    private byte[] mThumBytes;

    public AwardsPicShareModel(BaseActivity2 activity, Intent intent, SelectEvent iSelectEvent) {
        super(activity, intent, iSelectEvent);
    }

    @Override
    protected void parseBundle() {
        if (null != mBundle) {
            mInfo = (AwardInfo) mBundle.getSerializable(AWARD_DATA);		// 奖状信息
            // The path is derived from the award's code, account code and time.
            strPath = AwardRangeHelper.getAwardImagePath(mInfo.code, mInfo.accountCode, mInfo.time);		// 展示图的路径
        }
    }

    @Override
    public void multiFriendChoosed(ArrayList listCodes) {
        if (listCodes != null && listCodes.size() >= 1) {
            // The limit matches setMultiCheckNum; a list of more than nine sends nothing at all.
            if (listCodes.size() > 9) {
                ToastUtil.toast("最多选择9个");
                return;
            }
            for (int i = 0; i < listCodes.size(); i++) {
                CytanixMap map = (CytanixMap) listCodes.get(i);
                long choosedCode = map.getLong(48);
                if (choosedCode != 0) {
                    mActivity.showLoading(2);
                    // Only the last list entry passes true, e.g. three friends send false, false,
                    // true. Entries with code 0 are skipped, so if the last entry is 0 no send
                    // passes true.
                    executePicByBitmap(choosedCode, (i + 1) == listCodes.size() ? true : false);
                }
            }
        } else {
            ToastUtil.toast("请先选择转发人");
        }
    }

    @Override
    public void groupChoosed(CytanixMap map) {
        if (map != null) {
            long choosedCode = map.getLong(48);
            if (choosedCode != 0) {
                mActivity.showLoading(2);
                executePicByBitmap(choosedCode, true);
            }
        }
    }

    @Override
    public boolean isNeedGroup() {		// 是否需要群组
        return true;
    }

    // 设置多选好友选择器的最大选中数量
    @Override
    protected int setMultiCheckNum() {
        return 9;
    }

    @Override
    public void initFragment() {
        mISelectEvent.enterChooseMulti();
    }

    /** 提交大图 ,位图方式*/
    public void executePicByBitmap(final long toCode, final boolean isJump) {
        final long currentTime = System.currentTimeMillis();
        CytanixMap data = new CytanixMap();
        data.put(-30446, 100L);
        data.put(-30445, 32L);

        data.put(290, toCode);
        // The time is sent as milliseconds multiplied by 1000.
        data.put(-30462, currentTime * 1000);

        // The bitmap is read from the saved file when that file exists and otherwise drawn from
        // mInfo, then kept for all later recipients.
        if (this.mMediaBmp == null) {
            if (new File(strPath).exists()) {
                mMediaBmp = BitmapUtil.getBitmap(strPath);
            } else {
                AwardBitmapMaker maker = new AwardBitmapMaker();
                mMediaBmp = maker.createBitmap(mInfo);
            }
        }

        if (mRawBytes == null) {
            mRawBytes = BitmapUtil.Bitmap2Bytes(mMediaBmp);		// 图片数据
        }
        if (mThumBytes == null) {
            // The thumbnail is one tenth per side, e.g. 800x600 becomes 80x60; the same sizes are
            // sent under 743 and 744.
            Bitmap miniBmp = BitmapUtil.createBitmap(mMediaBmp, mMediaBmp.getWidth() / 10, mMediaBmp.getHeight() / 10, false);
            mThumBytes = BitmapUtil.Bitmap2Bytes(miniBmp);		// 图片数据缩小十倍
        }

        data.put(-30464, 1L);

        data.put(-30463, 1L);

        // The MD5 is taken over the full encoded bytes. Those bytes are also sent under two keys,
        // and their length under 710.
        data.put(-31217, MD5Util.getByteArrayMd5(mRawBytes));

        data.put(264, mThumBytes);		// 缩小的bin图
        data.put(-32761, mRawBytes);			// bin图

        data.put(743, mMediaBmp.getWidth() / 10);
        data.put(744, mMediaBmp.getHeight() / 10);

        data.put(286, mRawBytes);			// img
        data.put(710, mRawBytes.length);
        CytanixApp.getEngineLoader().submit(0, 0x00070004, data, new PicSubmitCallback(this, isJump));

    }
}
