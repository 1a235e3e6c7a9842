package com.cytanix.app.nfacework.facelist;

import com.cytanix.util.chat.params.FaceViewParams;

/**
 * 表情面板列表参数
 */
public final class FaceListParams extends FaceViewParams {

    /**
     * 鱼码标识
     */
    public long faceCode;

	// 表情类型：
	// 2, 小牌鱼
	// 3, 中牌鱼
	// 4, 大牌鱼
	// 5, 头牌鱼
	// 7，党员鱼
	// 8，工会鱼
    public int faceType;
}
