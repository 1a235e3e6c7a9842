/*
 * Builds the grouped list shown by FacechatInfoActivity: a "我" section with the user, a "公司"
 * section with the entity, then either matching departments or matching personal members, each
 * section preceded by a plain header row. The constructor picks which of the two sources exists
 * from the VisitRecord and builds its where-clause string once. reload and setFilter start
 * contactLoader, which holds this adapter as its ControlAction. execute fills pendingItems,
 * applies the filter, and posts ListUpdateRunnable to the loader's handler, which moves the rows
 * into items, the list every ListView method here reads.
 */
package com.cytanix.app.nfacework.dropdown.info;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.fishbig.FishBigSettings;
import com.cytanix.app.nfacework.visit.VisitRecord;
import com.cytanix.app.yuyou.data.TempMemberLoader;
import com.cytanix.app.yuyou.data.WorkbookEntry;
import com.cytanix.app.yuyou.data.WorkbookLoader;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.data.EntityDao;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.ProductInfo;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

public final class ChatInfoAdapter extends BaseAdapter implements ControlAction {

	/**
	 * Search text from setFilter; when blank or null, execute keeps every row.
	 */
	private String filter;
	RunControlHelper contactLoader;
	private BaseActivity activity;
	/**
	 * wataParam.id with its low bits cleared by BitFields.clearLow; it is also the productCode of
	 * the "公司" row.
	 */
	private long entityCode;
	/**
	 * The constructor sets exactly one of personalSource and departmentSource; the other stays
	 * null, which execute and release test for.
	 */
	private TempMemberLoader personalSource;
	private WorkbookLoader departmentSource;
	
	private float chatTextSize;
	private float accountTextSize;
	private float hintTextSize;

	private YuyouViewLoader headImageLoader;
	
	/**
	 * Rows the list shows; ListUpdateRunnable replaces them wholesale.
	 */
	ArrayList<ProductInfo> items;
	/**
	 * Rows being built by execute before they are handed over to items.
	 */
	ArrayList<ProductInfo> pendingItems;
	
	/**
	 * These final ints with constant initializers are compile-time constants, so getView can use
	 * them as case labels; getViewTypeCount's 3 matches values 0 to 2.
	 */
	public final int viewTypeMember = 0x0;
	public final int viewTypeDepartment = 0x1;
	public final int viewTypeBar = 0x2;
	
	public ChatInfoAdapter(BaseActivity activity, VisitRecord wataParam) {
		this.activity = activity;
		this.entityCode = BitFields.clearLow(wataParam.id);
		this.contactLoader = new RunControlHelper(activity.application, this);
		this.items = new ArrayList<ProductInfo>();
		this.pendingItems = new ArrayList<ProductInfo>();
		
		// The department query is used when bits is null or non-empty; an empty, non-null bits
		// list selects the personal-member query instead.
		if (wataParam.bits == null || (wataParam.bits != null && wataParam.bits.size() > 0)) {
			String selection = null;
			StringBuilder builder = new StringBuilder();
			// Numbers are appended straight into the clause, giving for example "entityCode = E
			// and wataClass = 1".
			builder.append("entityCode").append(" = ").append(entityCode);
			builder.append(" and ").append("wataClass").append(" = ").append(1);
			// With memberId and groupId both 1, departments are limited to the codes in bits;
			// otherwise to the single groupId.
			if (wataParam.memberId == 1 && wataParam.groupId == 1) {
				if (wataParam.bits != null && wataParam.bits.size() > 0) {
					int size = wataParam.bits.size();
					boolean opened = false;
					for (int i = 0; i < size; i++) {
						int deptCode = wataParam.bits.get(i);
						// Codes of 32768 (2^15) or more are skipped. Example: bits [3, 40000, 7]
						// appends " and (deptCode = 3 or deptCode = 7)"; if every code is skipped,
						// or bits is null, no department limit is added.
						if (deptCode < Math.pow(2, 15)) {
							if (!opened) {
								builder.append(" and (").append("deptCode").append(" = ").append(deptCode);
								opened = true;
							} else {
								builder.append(" or ").append("deptCode").append(" = ").append(deptCode);
							}
						}
					}
					// The parenthesis is closed only when one was opened, keeping the clause
					// balanced.
					if (opened) {
						builder.append(")");
					}
				}
			} else {
				builder.append(" and ").append("deptCode").append(" = ").append(wataParam.groupId);
			}
			
			selection = builder.toString();
			departmentSource = new WorkbookLoader(activity.application, selection, "deptCode asc", contactLoader);
		} else {
			StringBuilder builder = new StringBuilder();
			builder.append("entityCode").append(" = ").append(entityCode);
			builder.append(" and ").append("deptCode").append(" = ").append(wataParam.groupId);
			builder.append(" and ").append("wataCode").append(" = ").append(wataParam.memberId);
			// The current account is left out of the personal list by its code.
			builder.append(" and ").append("menberCode").append(" <> ").append(activity.application.getAccountCode());
			String selection = builder.toString();
			personalSource = new TempMemberLoader(activity.application, selection);
		}
		
		// The ContactChangeListener callback restarts contactLoader, rebuilding the list each time
		// it fires.
		headImageLoader = new YuyouViewLoader(activity.application, new ContactChangeListener(this));
		// Chat text is drawn at 96% of the dimension resource size.
		chatTextSize = activity.application.getResources().getDimension(R.dimen.yuxin_chat_content_text_size) * 0.96f;
		hintTextSize = activity.application.getResources().getDimension(R.dimen.shezhi_addressbook_tv_hint_textsize);
		accountTextSize = activity.application.getResources().getDimension(R.dimen.yuxin_yuxinadapter_item_account_text_size);
	}
	
	/**
	 * Keeps only rows whose productName contains the filter, header rows included, and rewrites
	 * pendingItems in place. Example: filter "张" drops the "我", "公司", "部门" and "个人" headers and
	 * keeps rows whose names contain "张"; rows with a null name are always dropped.
	 */
	private void filterItems(String filter) {
		ArrayList<ProductInfo> filterItems = new ArrayList<ProductInfo>();
		for (int i = 0; i < pendingItems.size(); i++) {
			ProductInfo item = pendingItems.get(i);
			if (item.productName != null && item.productName.contains(filter)) {
				filterItems.add(item);
			}
		}
		
		pendingItems.clear();
		pendingItems.addAll(filterItems);
	}
	
	/**
	 * FacechatInfoActivity calls this from onDestroy; it frees the image loader, empties the shown
	 * rows and releases whichever source was created.
	 */
	public final void release() {
		headImageLoader.release();
		items.clear();
		
		if (personalSource != null) {
			personalSource.clear();
		}
		
		if (departmentSource != null) {
			departmentSource.release();
		}
	}
	
	/**
	 * Stores the filter, then starts a load; the filter takes effect when execute runs.
	 */
	public final void setFilter(String filter) {
		this.filter = filter;
		contactLoader.start();
	}

	public final void reload() {
		contactLoader.start();
	}
	
	@Override
	public final void execute() {
		FishBigSettings member = new FishBigSettings();
		member.productName = "我";
		member.productCode = activity.application.getAccountCode();
		
		ArrayList<FishBigSettings> members = new ArrayList<FishBigSettings>();
		members.add(member);
		ProductInfo info = new ProductInfo();
		info.productName = "我";
		pendingItems.add(info);
		pendingItems.addAll(members);
		
		FishBigSettings entity = new FishBigSettings();
		entity.productName = EntityDao.getEntityDisplayName(activity.application, entityCode);
		entity.productCode = entityCode;
		ArrayList<FishBigSettings> entities = new ArrayList<FishBigSettings>();
		entities.add(entity);
		info = new ProductInfo();
		info.productName = "公司";
		pendingItems.add(info);
		pendingItems.addAll(entities);
		
		if (departmentSource != null) {
			ArrayList<WorkbookEntry> departments = departmentSource.loadWorkbooks();
			if (departments.size() > 0) {
				info = new ProductInfo();
				info.productName = "部门";
				pendingItems.add(info);
				pendingItems.addAll(departments);
			}
		}
		
		if (personalSource != null) {
			ArrayList<FishBigSettings> workgrouplist = personalSource.load();
			if (workgrouplist.size() > 0) {
				info = new ProductInfo();
				info.productName = "个人";
				pendingItems.add(info);
				pendingItems.addAll(workgrouplist);
			}
		}
		
		// Filtering runs after all sections are added, so header rows are tested like any other
		// row.
		if (!StringHelper.isBlank(filter)) {
			filterItems(new String(filter));
		}
		
		// items changes only inside ListUpdateRunnable, together with notifyDataSetChanged, on
		// contactLoader's handler.
		contactLoader.getHandler().post(new ListUpdateRunnable(this));
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		// FacechatInfoActivity reads a row's code through getItemId instead.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		// The id is the row's productCode: own account, entity, department or member code, on
		// which FacechatInfoActivity branches.
		ProductInfo info = items.get(position);
		return info.productCode;
	}
	
	@Override
	public final int getItemViewType(int position) {
		ProductInfo info = items.get(position);
		if (info instanceof FishBigSettings) {
			return viewTypeMember;
		} else if (info instanceof WorkbookEntry) {
			return viewTypeDepartment;
		}
		return viewTypeBar;
	}
	
	@Override
	public final int getViewTypeCount() {
		return 3;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		HeadViewHolder headHolder;
		StatViewHolder statHolder;
		ProductInfo info;
		
		int type = getItemViewType(position);
		switch (type) {
		case viewTypeMember:
			FishBigSettings member = (FishBigSettings) items.get(position);

			boolean flag = false;
			// A recycled view is reused only if its tag is a HeadViewHolder; a view from another
			// row type is replaced by a fresh inflation.
			if (convertView != null) {
				Object object = convertView.getTag();
				if (object != null && object instanceof HeadViewHolder) {
					flag = true;
				}
			}
			
			if (!flag) {
				convertView = View.inflate(activity, R.layout.yuyou_item_list, null);
				headHolder = new HeadViewHolder(this);
				headHolder.icon = (ImageView) convertView.findViewById(R.id.iv_head);
				headHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
				convertView.setTag(headHolder);
			} else {
				headHolder = (HeadViewHolder) convertView.getTag();
			}
			
			// Reset to the default head first so a recycled view does not keep the previous row's
			// image before the loader sets this one.
			headHolder.icon.setImageResource(R.drawable.ic_head_default);
			
			// Even positions use yuxin_item2 and odd ones yuxin_item1, giving alternating row
			// backgrounds.
			if (position % 2 == 0) {
				convertView.setBackgroundResource(R.drawable.yuxin_item2); 
			} else {
				convertView.setBackgroundResource(R.drawable.yuxin_item1); 
			}
			
			// The entity row lets the image loader set both its name and icon; other members get
			// their name at chatTextSize and an icon that also depends on enabled.
			if (member.productCode == entityCode) {
				headImageLoader.loadTextAndImage(headHolder.nameView, 0, headHolder.icon, member.productCode);
			} else {
				ExpressionSpanHelper.setTextSizeOnly(headHolder.nameView, member.productName, chatTextSize);
				headImageLoader.loadSecondaryImageOptional(headHolder.icon, member.productCode, member.enabled);
			}
			break;
		case viewTypeDepartment:
			WorkbookEntry entry = (WorkbookEntry) items.get(position);
			boolean flag3 = false;
			if (convertView != null) {
				Object o = convertView.getTag();
				if (o != null && o instanceof StatViewHolder) {
					flag3 = true;
				}
			}
			
			if (!flag3) {
				convertView = View.inflate(activity, R.layout.facework_statistics_item, null);
				convertView.setTag(Integer.valueOf(1));
				statHolder = new StatViewHolder(this);
				statHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_head);
				statHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
				statHolder.numView = (TextView) convertView.findViewById(R.id.tv_num);
				convertView.setTag(statHolder);
			} else {
				statHolder = (StatViewHolder) convertView.getTag();
			}
			
			// Department code 1 gets the lead icon and every other department the generic one,
			// before loadSpotImage runs.
			if (entry.productCode == 1) {
				statHolder.iconView.setImageResource(R.drawable.ic_fw_lead);
			} else {
				statHolder.iconView.setImageResource(R.drawable.ic_fw_department);
			}
			
			convertView.setBackgroundResource(entry.backgroundRes);
			ExpressionSpanHelper.setTextSizeOnly(statHolder.nameView, entry.productName, hintTextSize);
			// The member count follows the "人数：" label.
			ExpressionSpanHelper.setTextSizeOnly(statHolder.numView, "人数：" + entry.countText, accountTextSize);
			headImageLoader.loadSpotImage(statHolder.iconView, entry.productCode, entry.enabled);
			break;
		default:
			info = items.get(position);
			// Header rows inflate a new bar view each time and show the section name.
			convertView = View.inflate(activity, R.layout.yuyou_item_bar, null);
			((TextView) convertView.findViewById(R.id.tv_letterbar)).setText(info.productName);
			break;
		}

		return convertView;
	}
}
