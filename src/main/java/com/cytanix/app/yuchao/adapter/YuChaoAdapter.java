/*
 * List adapter for tide notices; each row is an EasyMap that holds a YuChaoItem under the key
 * "yuchao". onLoadStateChanged reads a page through YuChaoDao, sets each row's pool and tower
 * flags from content counts, and stages the rows as pending items. onLoaded and onUpdated keep
 * only notices newer than lastDate and send them on with sendMessage, under codes that
 * onHandleMessage switches on to append or merge them, re-sort newest first and set the loader's
 * end flags. getView binds each row and asks ImageLoader2 whether to show its pool and tower
 * icons. onBeforeReload creates the loader and name binder that the other methods use.
 */
package com.cytanix.app.yuchao.adapter;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuchao.ImageLoader2;
import com.cytanix.app.yuchao.Refreshable;
import com.cytanix.app.yuchao.holder.ListHolder;
import com.cytanix.app.yuchao.loader.YuchaoListLoader;
import com.cytanix.app.yuchao.model.YuChaoItem;
import com.cytanix.common.views.MyImageView;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.common.widget.adapter.EasyMap;
import com.cytanix.common.widget.adapter.ThreadState;
import com.cytanix.util.data.YuChaoDao;
import com.cytanix.util.struct.session.Notice;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;
import java.util.List;

public final class YuChaoAdapter extends YuchaoCommonAdapter
{
    private final String logTag5 = "YuChaoAdapter";
	public YuChaoAdapter(Context context, Refreshable refreshable, ListHolder pagedata)
	{
		super(context, refreshable, pagedata);
	}

    /**
     * Created in onBeforeReload; getView uses it to load each row's name and avatar.
     */
    protected YuyouViewLoader nameBinder;

	@Override
	protected void onDataLoaded(int start)
	{
        super.onDataLoaded(start);
        notifyDataSetChanged();
	}

	/**
	 * Maps notice fields onto an item: kind becomes the new flag, content the update time string,
	 * time the entity code, and noticeId the position.
	 */
	private static YuChaoItem toItem(Notice notice)
    {
    	YuChaoItem item = new YuChaoItem();
    	item.newFlag = notice.kind;
    	item.updateTime = notice.content;
    	item.entityCode = notice.time;
    	item.position = notice.noticeId;
    	return item;
    }
	
	private String getTime(AbstractEasyMap map)
	{
		YuChaoItem item = (YuChaoItem) map.getValue(tagKey);
		return item.updateTime;
	}

    /**
     * Merges fresh notices into rows with the same entity code, in place, and drops notices that
     * match no row. Each notice scans from the first row, so the cost is notices times rows.
     */
    private void updateItems(ArrayList<YuChaoItem> msgs)
    {
    	List<AbstractEasyMap> dataList = getData().getItems();
    	for (YuChaoItem msgTmp : msgs)
    	{
    		for (int i = 0; i < dataList.size(); i++)
    		{
    			AbstractEasyMap map = dataList.get(i);
    			YuChaoItem item = (YuChaoItem) map.getValue(tagKey);
    			if (item.entityCode == msgTmp.entityCode)
    			{
					item.entityCode = msgTmp.entityCode;
					item.newFlag = msgTmp.newFlag;
					item.updateTime = msgTmp.updateTime;
    				EasyMap m = new EasyMap();
    				m.putValue(tagKey, item);
    				setItem(i, m);
    				break;
    			}
    		}
    	}
        notifyDataSetChanged();
        sortByTime();
        notifyRefresh();
    }
    
    /**
     * Bubble sort, newest first, that compares update times as strings, so their text order must
     * match their time order. Example: times "b", "a", "c" end as "c", "b", "a". Equal times keep
     * their order, because only a strictly smaller left value swaps.
     */
    private void sortByTime() // 根据时间进行排序
    {
		if (getData().getItems().size() > 1)
		{
			for (int i = 0; i < getData().getItems().size() - 1; i++)
			{
				for (int j = 1; j < getData().getItems().size() - i; j++)
				{
					String time1 = getTime(getData().getItems().get(j - 1));
					String time2 = getTime(getData().getItems().get(j));
					if (time1.compareTo(time2) < 0)
					{
						AbstractEasyMap temp = getData().getItems().get(j - 1);
						getData().getItems().set(j - 1, getData().getItems().get(j));
						getData().getItems().set(j, temp);
					}
				}
			}
		}
    }
    
    /**
     * Key under which every row map stores its YuChaoItem; all reads and writes in this adapter
     * use it.
     */
    final String tagKey = "yuchao";

    @Override
    protected void onLoadStateChanged(ThreadState state)
	{
		// Reads one page from the list's current position up to its load limit. This query sits
		// outside the try, so its exceptions reach the caller.
		List<Notice> messages = YuChaoDao.queryTideListPage(application, getData().getPosition(), getData().getLoadLimit(), "");
		try
		{
			List<AbstractEasyMap> list = new ArrayList<AbstractEasyMap>();
			// Stops early once the load thread reports stopped; the rows built so far are still
			// staged below.
			for(int i = 0; i < messages.size() && (state == null || !state.isStopped()); i++)
			{
				EasyMap map = null;
				long entityCode = messages.get(i).time;
				// Pool and tower flags come from counting stored content of types 3 and 4 for the
				// entity, and any nonzero count sets the flag.
				String countWhere = "lentityCode = " + entityCode + " and type = 3 ";
				int ret = YuChaoDao.countContents(application, countWhere);
				boolean hasPool = ret != 0;
				String where = "lentityCode = " + entityCode + " and type = 4 ";
				int ret2 = YuChaoDao.countContents(application, where);
				boolean hasTower = ret2 != 0;
				map = new EasyMap();
				YuChaoItem item = YuChaoAdapter.toItem(messages.get(i));
				// position is overwritten with the index within this page, so it restarts at 0 on
				// each page, and equals and hashCode on items compare only this value.
				item.position = i;
				item.hasPool = hasPool;
				item.hasTower = hasTower;
				map.putValue(tagKey, item);
				list.add(map);
			}
			// Rows go to the pending list, not the visible one, and an exception while building
			// rows discards the whole page.
			if (!list.isEmpty())
			{
				getData().getPendingItems().addAll(list);
			}
		}
		catch (Exception e)
		{
			String key = "loading error:" + e;
			String key2 = "Exception:" + e;
		}
	}
    
	/**
	 * Holds the oldest update time among rows bound so far, set when the first row is bound.
	 * Incoming notices are kept only if newer than it.
	 */
	private String lastDate = "";

	@Override
	public void onLoaded(Object data)
	{
		List<Notice> list = (List<Notice>) data;
		ArrayList<YuChaoItem> msgs = new ArrayList<YuChaoItem>();
		for (int i = 0; i < list.size(); i++)
		{
			Notice bean = list.get(i);
			if (bean.content.compareTo(lastDate) > 0)
			{
				msgs.add(YuChaoAdapter.toItem(bean));
			}
		}
		Message msg = new Message();
		msg.what = 1002;
		// msgs is never null here; an empty result sends 1011 instead of 1002 and still carries
		// the empty list.
		if (msgs == null || msgs.size() == 0)
		{ // 没有数据标识
			msg.what = 1011;
		}
		msg.obj = msgs;
		sendMessage(msg);
	}

	@Override
	protected void setLoadFlags(boolean started, boolean processed)
	{
		super.setLoadFlags(started, processed);
	    // Every flag change also resets the page size to 20 rows.
	    getData().setLoadLimit(20);
	}
		
	@Override
	public void onUpdated(Object data)
	{
		List<Notice> list = (List<Notice>) data;
		ArrayList<YuChaoItem> msgs = new ArrayList<YuChaoItem>();
		for (int i = 0; i < list.size(); i++)
		{
			Notice bean = list.get(i);
			if (bean.content.compareTo(lastDate) > 0)
			{
				msgs.add(YuChaoAdapter.toItem(bean));
			}
		}
		Message msg = new Message();
		msg.what = 1003;
		// An empty update sends 1012, which only clears the end flag.
		if (msgs == null || msgs.size() == 0)
		{ // 没有数据标识
			msg.what = 1012;
		}
		msg.obj = msgs;
		sendMessage(msg);
	}

	@Override
	protected void onDataRefreshed()
	{
	}

	@Override
	protected void onHandleMessage(Message msg)
	{
		// Codes 1002 and 1011 come from onLoaded, and 1003 and 1012 from onUpdated.
		switch (msg.what)
		{
			case 1011: // 没有数据
				// Nothing newer arrived, so the end is marked and first-page loading is over.
				loader.endReached = true;
				loader.firstPageLoading = false;
				break;
			case 1012:
				loader.endReached = false;
				break;
			case 1003:
				ArrayList<YuChaoItem> items = (ArrayList<YuChaoItem>) msg.obj;
				this.updateItems(items);
				loader.endReached = false;
				break;
			case 1002:
				ArrayList<YuChaoItem> messages = (ArrayList<YuChaoItem>) msg.obj;
				List<AbstractEasyMap> list = new ArrayList<AbstractEasyMap>();
				for (YuChaoItem item : messages)
				{
					AbstractEasyMap m = new EasyMap();
					m.putValue(tagKey, item);
					list.add(m);
				}
				if (!list.isEmpty())
				{
					// Loaded rows are appended straight to the visible list and the whole list is
					// re-sorted. The end flag is set even when rows were added.
					getData().getItems().addAll(list);
					notifyDataSetChanged();
				}
				sortByTime();
				notifyRefresh();
				loader.endReached = true;
				loader.firstPageLoading = false;
				break;
		}
	}

	@Override
	public void detachListView()
	{
		// Tears down the shared image loader, which shuts its thread pool, before cancelling the
		// list loader.
		ImageLoader2.getInstance(application).destroy();
		loader.cancel();
		super.detachListView();
	}

	@Override
	protected int getPageSize()
	{
		// The page size comes from the loader's count query.
		return loader.queryCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		// The holder is stored with the layout id as the tag key, so a recycled view without a
		// holder under that key is inflated again instead of reused.
		if (convertView != null && convertView.getTag(R.layout.yuchao_adapter_listitem_center_news) instanceof ViewHolder)
		{
			holder = (ViewHolder) convertView.getTag(R.layout.yuchao_adapter_listitem_center_news);
		}
		else
		{
			if (convertView != null)
			{
				convertView.destroyDrawingCache();
			}
			holder = new ViewHolder(this);

			convertView = View.inflate(context, R.layout.yuchao_adapter_listitem_center_news, null);

			holder.timeLayout = (LinearLayout) convertView.findViewById(R.id.chat_adapter_item_llyt_time);
			holder.timeText = (TextView) convertView.findViewById(R.id.chat_adapter_item_tv_time);
			holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.chat_adapter_item_center_news_llyt);
			holder.newBadge = (ImageView) convertView.findViewById(R.id.iv_new);
			holder.image = (MyImageView) convertView.findViewById(R.id.my_image);

			holder.avatar = (MyImageView) convertView.findViewById(R.id.iv_usericon);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_username);
			holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
			holder.poolIcon = (ImageView) convertView.findViewById(R.id.iv_pool);
			holder.towerIcon = (ImageView) convertView.findViewById(R.id.iv_tower);

			convertView.setTag(R.layout.yuchao_adapter_listitem_center_news, holder);
		}

		// The time header is hidden on every row.
		holder.timeLayout.setVisibility(View.GONE);
		AbstractEasyMap map = getData().getItems().get(position);
		YuChaoItem yuchao = (YuChaoItem) map.getValue(tagKey);

		// lastDate ends up as the smallest update time bound, e.g. binding rows with times "c" and
		// then "a" leaves "a".
		if ("".equals(lastDate))
		{
			lastDate = yuchao.updateTime;
		}
		if (yuchao.updateTime.compareTo(lastDate) < 0)
		{
			lastDate = yuchao.updateTime;
		}
		// Both icons start hidden and are shown only when ImageLoader2 answers true, either now
		// from its cache or later from a lookup; type 1 asks about the pool and type 0 about the
		// tower.
		holder.poolIcon.setVisibility(View.GONE);
		holder.towerIcon.setVisibility(View.GONE);
        ImageLoader2.getInstance(application).setImage(holder.poolIcon, yuchao.entityCode, 1);
        ImageLoader2.getInstance(application).setImage(holder.towerIcon, yuchao.entityCode, 0);
		// New listeners are attached on every bind, so a recycled row acts on the item it now
		// shows.
		holder.avatar.setCallBackClick(new AvatarClickListener(this, yuchao));

		holder.contentLayout.setOnClickListener(new ItemClickListener(this, holder, yuchao, position));

		// Relies on nameBinder from onBeforeReload, which must have run before any row is bound.
		nameBinder.loadCodeTextAndImage(holder.nameText, 0.0F, holder.avatar, yuchao.entityCode);

		holder.dateText.setText(DateUtils.formatSmartDate(yuchao.updateTime));
		// Any nonzero new flag shows the badge.
		if (yuchao.newFlag == 0)
		{
			holder.newBadge.setVisibility(View.GONE);
		}
		else
		{
			holder.newBadge.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
	@Override
	protected void onBeforeReload()
	{
		super.onBeforeReload();
        // A fresh loader and name binder are made on each reload, and both binder callbacks redraw
        // the list when their keys arrive.
        loader = new YuchaoListLoader(context, this);
        nameBinder = new YuyouViewLoader(application, new AdapterRefreshListener(this));
        nameBinder.listenThumbHead(new AdapterUpdateListener(this));
	}
}
