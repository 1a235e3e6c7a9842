/*
 * Query settings YukeListAdapter reads from its data's owner: time threshold and sort.
 */
package com.cytanix.app.yuke;

import com.cytanix.util.chat.params.FaceViewParams;

public final class YukeQueryParams extends FaceViewParams {
	
	public int queryTime;//需要查询的TIME
	public int sortType;//0时间倒序（默认）；其他为星级倒序

}
