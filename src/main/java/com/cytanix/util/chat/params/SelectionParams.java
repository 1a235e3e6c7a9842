package com.cytanix.util.chat.params;

import android.content.Context;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 选择接收者界面的参数: 是否可选群、是否多选、排除的好友、最多选几个, 以及选好后的回调。
 */
public class SelectionParams implements Serializable {
	private static final long serialVersionUID = 1005L;

	/** 选择确认后调用; 返回 true 表示已处理完 */
	public interface ISessionParamsCallback {
		boolean onSelectionConfirm(Context context, boolean isGroup, boolean isGroupSend,
				List<Map<String, String>> receivers, boolean operator);
	}

	/**
	 * The callback can't travel in an Intent; it is kept here for the selection screen of this
	 * process to pick up.
	 */
	private static ISessionParamsCallback sCallback;

	public boolean hasGroupSelection;
	public boolean isMultiSelection;
	/** 不列出的好友 */
	public long[] exceptions;
	/** 查询时排除的好友(逗号分隔的code) */
	public String sqlException;
	/** 最多选几个, -1 不限 */
	public int limit = -1;

	public SelectionParams() {
	}

	public void setCallback(ISessionParamsCallback callback) {
		sCallback = callback;
	}

	public ISessionParamsCallback callback() {
		return sCallback;
	}

	public void destory() {
		sCallback = null;
	}
}
