/*
 * Backs a checkable list of workbook entries for one visit record. The constructor turns the
 * record into a selection clause for a WorkbookLoader, and execute reloads the items, applies the
 * optional keyword filter and posts a refresh through the handler. Check marks live in
 * checkedStates, keyed by each entry's groupId. ItemCheckListener toggles them, and selectAll and
 * getSelectedIds read them back. Rows render in one of three layouts chosen by the item's runtime
 * type, and release empties the list and releases both loaders.
 */
package com.cytanix.app.nfacework.select;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.fishbig.FishBigSettings;
import com.cytanix.app.nfacework.visit.VisitRecord;
import com.cytanix.app.yuyou.data.WorkbookEntry;
import com.cytanix.app.yuyou.data.WorkbookLoader;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.ProductInfo;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;
import java.util.HashMap;

public final class ContactSelectAdapter extends BaseAdapter implements ControlAction {

	/**
	 * Rows in display order, read by getView and getCount. execute and filterByText replace the
	 * contents in place, never the reference.
	 */
	ArrayList<ProductInfo> items;
	/**
	 * Check state per groupId; a missing key counts as unchecked everywhere it is read.
	 */
	HashMap<Long, Boolean> checkedStates;
	SelectionListener listener;
	RunControlHelper dataLoader;
	private WorkbookLoader query;
	private YuyouViewLoader avatarLoader;
	private float textSize;
	private BaseActivity activity;
	private VisitRecord wataParam;
	/**
	 * Derived from wataParam.id by BitFields.clearLow; it is used in the query clause and to pick
	 * the head icon of the matching row.
	 */
	private long entityCode;

	private static final int TYPE_FISHBIG = 0;
	private static final int TYPE_CONTACT = 1;
	private static final int TYPE_BAR = 2;

	/**
	 * Created with no Looper argument, so it posts to the looper of the thread that constructs the
	 * adapter.
	 */
	final Handler handler = new Handler();
	private String keyword;

	public ContactSelectAdapter(BaseActivity activity, VisitRecord wataParam, SelectionListener selectionListener) {
		this.listener = selectionListener;
		checkedStates = new HashMap<Long, Boolean>();
		this.wataParam = wataParam;
		this.activity = activity;
		dataLoader = new RunControlHelper(activity.application, this);
		items = new ArrayList<ProductInfo>();
		entityCode = BitFields.clearLow(wataParam.id);
		String selection = "entityCode = " + entityCode;

		// Only rows of this entityCode with wataClass 2 are queried.
		selection = selection + " and wataClass = 2";
		// When groupId and memberId are both 1, rows are filtered by department: bits [3, 5]
		// append " and (deptCode = 3 or deptCode = 5)". Null or empty bits add no department
		// clause.
		if (wataParam.groupId == 1 && wataParam.memberId == 1) {
			if (wataParam.bits != null && wataParam.bits.size() > 0) {
				int size = wataParam.bits.size();
				for (int i = 0; i < size; i++) {
					if (i == 0) {
						selection = selection + " and (deptCode = " + String.valueOf(wataParam.bits.get(i));
					} else {
						selection = selection + " or deptCode = " + String.valueOf(wataParam.bits.get(i));
					}
					// The closing parenthesis is added at the last index, so a single bit gives "
					// and (deptCode = 3)".
					if (i == size - 1) {
						selection = selection + ")";
					}
				}
			}
		} else {
			// Otherwise rows are limited to the groupId department and, when bits exist, to any
			// listed wataCode: groupId 4 with bits [7] gives " and deptCode = 4 and (wataCode =
			// 7)".
			selection = selection + " and deptCode = " + wataParam.groupId;
			if (wataParam.bits != null && wataParam.bits.size() > 0) {
				int size = wataParam.bits.size();
				for (int i = 0; i < size; i++) {
					if (i == 0) {
						selection = selection + " and (wataCode = " + String.valueOf(wataParam.bits.get(i));
					} else {
						selection = selection + " or wataCode = " + String.valueOf(wataParam.bits.get(i));
					}
					if (i == size - 1) {
						selection = selection + ")";
					}
				}
			}
		}
		query = new WorkbookLoader(activity.application, selection, "wataCode asc", dataLoader);
		avatarLoader = new YuyouViewLoader(activity.application, new AdapterRefreshListener(this));
		// Row text uses the chat content size scaled to 96 percent.
		textSize = activity.application.getResources().getDimension(R.dimen.yuxin_chat_content_text_size) * 0.96f;
	}
	
	/**
	 * Keeps only items whose productName contains keyword as a case-sensitive substring, and drops
	 * items with a null name. The list is rebuilt in place, so the adapter's reference stays the
	 * same.
	 */
	private void filterByText(String keyword) {
		ArrayList<ProductInfo> matches = new ArrayList<ProductInfo>();
		for (int i = 0; i < items.size(); i++) {
			ProductInfo item = items.get(i);
			if (item.productName != null && item.productName.contains(keyword)) {
				matches.add(item);
			}
		}
		items.clear();
		items.addAll(matches);
	}
	
	/**
	 * The list is emptied before the query is released, so getCount reports zero if the list
	 * redraws afterwards.
	 */
	public final void release() {
		avatarLoader.release();

		items.clear();
		query.release();
	}

	/**
	 * Reloads from the query and replaces all items, then filters when keyword is not blank.
	 * notifyDataSetChanged is not called directly; it is posted through handler, so the view
	 * learns of the change on that handler's thread.
	 */
	@Override
	public void execute() {
		ArrayList<WorkbookEntry> loaded = query.loadWorkbooks();

		items.clear();
		if (loaded.size() > 0) {
			items.addAll(loaded);
		}
		if (!StringHelper.isBlank(keyword)) {
			filterByText(new String(keyword));
		}
		handler.post(new NotifyRunnable(this));
	}

	/**
	 * Rebuilds checkedStates so only the currently loaded groupIds have entries, each set to
	 * selectAll; keys left from earlier loads are dropped. The cast expects every item to be a
	 * WorkbookEntry, which is the only type execute loads.
	 */
	public final void selectAll(boolean selectAll) {
		checkedStates.clear();
		for (int i = 0; i < items.size(); i++) {
			long lCode = ((WorkbookEntry) items.get(i)).groupId;
			checkedStates.put(lCode, selectAll);
		}
		notifyDataSetChanged();
	}

	/**
	 * Collects checked groupIds in item order, once per item: two checked rows that share groupId
	 * 9 yield [9, 9]. ItemCheckListener compares this length with the item count.
	 */
	public long[] getSelectedIds() {
		ArrayList<Long> ids = new ArrayList<Long>();
		for (int i = 0; i < items.size(); i++) {
			WorkbookEntry item = (WorkbookEntry) items.get(i);
			long lCode = item.groupId;
			Boolean checked = checkedStates.get(lCode);
			if (checked != null && checked) {
				ids.add(lCode);
			}
		}
		int size = ids.size();
		long[] selectedIds = size == 0 ? new long[0] : new long[size];
		for (int i = 0; i < size; i++) {
			long lCode = ids.get(i);
			selectedIds[i] = lCode;
		}
		return selectedIds;
	}

	public final void requestRefresh() {
		dataLoader.start();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Row ids are productCode values, not positions.
		return items.get(position).productCode;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the three values getItemViewType returns (0 to 2), so the list recycles a
		// view only within its own type.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// FishBigSettings maps to 0, WorkbookEntry to 1, and any other ProductInfo to the bar type
		// 2.
		ProductInfo item = items.get(position);
		int type = TYPE_BAR;
		if (item instanceof FishBigSettings) {
			type = TYPE_FISHBIG;
		} else if (item instanceof WorkbookEntry) {
			type = TYPE_CONTACT;
		}
		return type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		int type = getItemViewType(position);
		boolean reuse = false;
		switch (type) {
		case TYPE_FISHBIG:
			FishBigSettings item = (FishBigSettings) items.get(position);
			ContactViewHolder viewHolder = null;
			// A recycled view is reused only when its tag is a ContactViewHolder; otherwise a
			// fresh row is inflated.
			if (convertView != null) {
				Object viewTag = convertView.getTag();
				if (viewTag != null && viewTag instanceof ContactViewHolder) {
					reuse = true;
				}
			}
			if (!reuse) {
				convertView = View.inflate(activity, R.layout.yuyou_item_list, null);
				viewHolder = new ContactViewHolder(this);
				viewHolder.headView = (ImageView) convertView.findViewById(R.id.iv_head);
				viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ContactViewHolder) convertView.getTag();
			}
			// Even positions get yuxin_item2 and odd ones yuxin_item1, so position 3 uses
			// yuxin_item1.
			if (position % 2 == 0) {
				convertView.setBackgroundResource(R.drawable.yuxin_item2);
			} else {
				convertView.setBackgroundResource(R.drawable.yuxin_item1);
			}
			ExpressionSpanHelper.setTextSizeOnly(viewHolder.nameView, item.productName, textSize);
			avatarLoader.loadSecondaryImageOptional(viewHolder.headView, item.productCode, item.enabled);
			break;
		case TYPE_CONTACT:
			WorkbookEntry record = (WorkbookEntry) items.get(position);
			StatisticsViewHolder statisticsViewHolder = null;
			boolean useChat = false;
			if (convertView != null) {
				Object viewTag = convertView.getTag();
				if (viewTag != null && viewTag instanceof StatisticsViewHolder) {
					useChat = true;
				}
			}
			if (!useChat) {
				convertView = View.inflate(activity, R.layout.facework_statistics_item, null);
				convertView.setTag(1);

				statisticsViewHolder = new StatisticsViewHolder(this);
				statisticsViewHolder.headView = (ImageView) convertView.findViewById(R.id.iv_head);
				statisticsViewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
				statisticsViewHolder.numView = (TextView) convertView.findViewById(R.id.tv_num);
				statisticsViewHolder.checkView = (ImageView) convertView.findViewById(R.id.departEnter);
				convertView.setTag(statisticsViewHolder);
			} else {
				statisticsViewHolder = (StatisticsViewHolder) convertView.getTag();
			}

			// The check icon is set on every bind, because a recycled view may still show another
			// row's state.
			Boolean checked = checkedStates.get(record.groupId);
			if (checked != null && checked) {
				statisticsViewHolder.checkView.setImageResource(R.drawable.wc_cb_on);
			} else {
				statisticsViewHolder.checkView.setImageResource(R.drawable.btn_check_off);
			}
			// The row whose productCode equals entityCode gets the lead icon; every other row gets
			// the team icon.
			if (record.productCode == entityCode) {
				statisticsViewHolder.headView.setImageResource(R.drawable.ic_fw_lead);
			} else {
				statisticsViewHolder.headView.setImageResource(R.drawable.ic_fw_team);
			}
			convertView.setBackgroundResource(record.backgroundRes);
			ExpressionSpanHelper.setExpressionText(statisticsViewHolder.nameView, record.productName, 0.6f, textSize, true);
			ExpressionSpanHelper.setTextSizeOnly(statisticsViewHolder.numView, record.countText, textSize);
			// A new listener on each bind captures this row's record and holder, so a recycled
			// view never toggles the row it showed before.
			convertView.setOnClickListener(new ItemCheckListener(this, record, statisticsViewHolder));
			break;
		default:
			ProductInfo bar = items.get(position);
			// Bar rows are always inflated fresh, ignore convertView and show only productName.
			convertView = View.inflate(activity, R.layout.yuyou_item_bar, null);
			TextView nameView = (TextView) convertView.findViewById(R.id.tv_letterbar);
			nameView.setText(bar.productName);
			break;
		}

		return convertView;
	}
}
