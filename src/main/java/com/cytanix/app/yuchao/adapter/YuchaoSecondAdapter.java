/*
 * Adapter for the second-level Yuchao list that pages session rows for one entity. It wraps each
 * row as a YuChaoItem stored in an EasyMap under one key and renders rows through
 * DetailViewBinder. onBeforeReload must run first: it creates the tideCode lists, builds the where
 * clause and sort order, and replaces the view loader whose callbacks redraw the list. Loader
 * results arrive through onLoaded and are posted as a message. markAllRead passes the tideCode
 * lists to a MarkReadThread.
 */
package com.cytanix.app.yuchao.adapter;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.cytanix.app.yuchao.Refreshable;
import com.cytanix.app.yuchao.model.YuChaoItem;
import com.cytanix.app.yuchao.adapter2.DetailViewBinder;
import com.cytanix.app.yuchao.holder.ListHolder;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.common.widget.adapter.EasyMap;
import com.cytanix.common.widget.adapter.ThreadState;
import com.cytanix.util.data.YuChaoDao;
import com.cytanix.util.struct.session.Participant;
import com.cytanix.util.struct.session.Session;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;
import java.util.List;

public final class YuchaoSecondAdapter extends YuchaoCommonAdapter {

	@SuppressWarnings("unused")
	private final String tag = "YuChaoSecondAdapter";
	
	private ListHolder config2;
	private String sortOrder;
	private String whereClause;
	private final String itemKey = "yuchao_item";
	private YuyouViewLoader messageLoader;

	List<Long> tideCodes;
	List<Long> readTideCodes;
	
	public YuchaoSecondAdapter(Activity context, Refreshable callback, ListHolder config) {
		super(context, callback, config);
	}
	
	/**
	 * Copies session fields across one by one; the only extra work is a DAO query for the
	 * session's comment participants, so each conversion hits the database.
	 */
	private YuChaoItem toItem(Session data) {
		YuChaoItem item = new YuChaoItem();
		item.entityCode = data.groupId;
		List<Participant> items = YuChaoDao.queryTideComments(application, data);
		item.extraCode = data.createdAt;
		item.lastMessageId = data.score;
		item.updateTime = data.title;
		item.items = items;
		item.count = data.level;
		item.visible = data.pinned;
		item.kind = data.state;
		item.position = data.userId;
		item.active = data.muted;
		item.status = data.count;
		item.rank = data.limit;
		item.locked = data.locked;
		return item;
	}

	
	public final void markAllRead() {
		new MarkReadThread(this).start();
	}
	
	@Override
	protected final void onLoadStateChanged(ThreadState state) {
		List<Session> data = null;
		// With position 40 and load limit 20 this builds " limit 40, 20", which is appended
		// directly after sortOrder in the query.
		String limit = " limit " + getData().getPosition() + ", " + getData().getLoadLimit();				//起始位置+数量
		data = YuChaoDao.queryTideContents(application, whereClause, application.getAccountCode(), sortOrder + limit);	//sortOrder里面已经带了排序字段和排序方向了

		// An exception stops the loop early; rows added before it stay pending, and the error text
		// is built but not raised.
		try {
			for (int i = 0; i < data.size(); i++) {
				Session chat = data.get(i);
				String once = "loading, tideCode:" + chat.userId;
				
				YuChaoItem item = toItem(chat);
				EasyMap map = new EasyMap();
				map.putValue(itemKey, item);
				getData().addPending(map);
			}
		} catch (Exception e) {
			String error = "loading error:" + e;
		}
	}
	
	@Override
	public void onLoaded(Object data) {
		// The data must be a List of Session; any other type fails with ClassCastException at this
		// cast or in the loop.
		List<Session> sessions = (List<Session>) data;
		List<YuChaoItem> items = new ArrayList<YuChaoItem>();
		for (int i = 0; i < sessions.size(); i++) {
			YuChaoItem item = toItem(sessions.get(i));
			items.add(item);
		}
			
		Message msg = new Message();
		// The list was created above and is never null, so only its size chooses between 1002 and
		// 1011; obj holds the list in both cases.
		msg.what = 1002;
		if (null == items || items.size() == 0) {			//如果没有了数据 则提醒
			msg.what = 1011;
		}
		msg.obj = items;
		sendMessage(msg);
	}
	
	@Override
	public void onUpdated(Object data) {
	}
	
	@Override
	protected final void onDataRefreshed() {};
	
	@Override
	protected final void setLoadFlags(boolean isReload, boolean isRefresh) {
		super.setLoadFlags(isReload, isRefresh);
		// Reapplies the 20-row limit after the superclass has applied its flags.
		getData().setLoadLimit(defaultPageSize);
	}
	
	@Override
	protected final int getPageSize() {
		// While nothing is counted yet, the size is the count of contents matching the current
		// where clause.
		return getData().getTotal() == 0 ? YuChaoDao.countContents(application, whereClause) : getData().getTotal();
	}
	
	@Override
	protected final void onBeforeReload() {
		super.onBeforeReload();
		tideCodes = new ArrayList<Long>();
		readTideCodes = new ArrayList<Long>();
		config2 = (ListHolder) getData().getOwner();
		// Grouping by tideCode keeps one row per tide; for example, entityCode 7 gives
		// "lentityCode = 7 group by tideCode", with the order and limit appended later.
		whereClause = "lentityCode = " + config2.entityCode + " group by tideCode";
		sortOrder = " date2 desc ";
		// Releasing the previous view loader before replacing it keeps repeated reloads from
		// leaving old listeners attached.
		if (null != messageLoader) {
			messageLoader.release();
		}
		messageLoader = new YuyouViewLoader(application, new SecondAdapterChangeListener(this));
		messageLoader.listenThumbHead(new SecondAdapterUpdateListener(this));
	};
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		final AbstractEasyMap item = getData().getItems().get(position);
		YuChaoItem yuchaoItem = (YuChaoItem) item.getValue(itemKey);
		
		// A new binder is created on every call. It receives the same tideCode lists that
		// MarkReadThread later reads.
		DetailViewBinder binder = new DetailViewBinder((Activity) context, this);
		return binder.getView(context, convertView, yuchaoItem, messageLoader, tideCodes, readTideCodes);
	}
	
	@Override
	public void detachListView() {
		// The loader is cancelled first so that no further results arrive after detaching; the
		// view loader's listeners are released last.
		if (null != loader) {
			loader.cancel();
		}
		super.detachListView();
		if (null != messageLoader) {
			messageLoader.release();
		}
	}	
}
