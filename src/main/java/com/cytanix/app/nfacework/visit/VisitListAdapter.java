/*
 * Backs the visit list. setKeyword, refresh or a key from the image loader starts a reload, and
 * execute then loads workbook entries; posted tasks refill items, apply the keyword filter and
 * notify the list. getView draws each row as one of three kinds, chosen by the entry's class:
 * member, team, or a bar that shows only a title. The handler is bound to the looper of the thread
 * that builds the adapter, so execute changes items only on that thread.
 */
package com.cytanix.app.nfacework.visit;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.fishbig.FishBigSettings;
import com.cytanix.app.yuyou.data.WorkbookEntry;
import com.cytanix.app.yuyou.data.WorkbookLoader;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.ProductInfo;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are reloaded in execute(), which RunControlHelper calls back after start(). The rebuilt
 * rows and the change notice are then posted through the handler.
 */
public final class VisitListAdapter extends BaseAdapter implements ControlAction {

    /**
     * View type codes returned by getItemViewType; they must stay within 0 to 2 because
     * getViewTypeCount reports 3.
     */
    private final int TYPE_MEMBER = 0;
    private final int TYPE_TEAM = 1;
    private final int TYPE_BAR = 2;

    /**
     * Bound to the constructing thread's looper; execute posts the rebuild and then the change
     * notice here, and they run in that order.
     */
    private Handler handler = new Handler();

    /**
     * Current search text; null or blank means no filter. It is read inside the posted rebuild, so
     * a change takes effect only on the next reload.
     */
    private String keyword;
    /**
     * Row text size in pixels: the chat content dimension scaled to 96 percent, so a 20px
     * dimension becomes 19.2px.
     */
    private float textSize;

    private BaseActivity activity;
    /**
     * Package-visible so AdapterRefreshListener can restart the reload.
     */
    RunControlHelper helper;
    private WorkbookLoader dataSource;
    /**
     * Rows as currently shown. A reload fills it with workbook entries, but getView also handles
     * FishBigSettings and any other ProductInfo.
     */
    private ArrayList<ProductInfo> items;
    private YuyouViewLoader loader;

    /**
     * keyword and person go only to WorkbookLoader; this adapter's own keyword field stays null
     * until setKeyword, so no list filter applies at first.
     */
    public VisitListAdapter(BaseActivity activity, String keyword, String person) {
        this.activity = activity;
        this.helper = new RunControlHelper(activity.application, this);
        this.items = new ArrayList<ProductInfo>();
        this.dataSource = new WorkbookLoader(activity.application, keyword, person, helper);
        // Every key the image loader reports restarts a reload through AdapterRefreshListener.
        this.loader = new YuyouViewLoader(activity.application, new AdapterRefreshListener(this));
        this.textSize = activity.application.getResources().getDimension(R.dimen.yuxin_chat_content_text_size) * 0.96f;
    }

    /**
     * The position indexes items, as the list shows them after the keyword filter.
     */
    public long getDataId(int position) {
        // The row at position must be a WorkbookEntry; a member or bar row fails this cast.
        return ((WorkbookEntry) items.get(position)).groupId;
    }

    /**
     * Frees the image loader and the data source and drops all rows; unlike execute, it posts no
     * change notice.
     */
    public void reset() {
        loader.release();
        items.clear();
        dataSource.release();
    }

    /**
     * Stores the keyword and starts a full reload, so the filter works on freshly loaded rows
     * rather than the current ones; clearing the keyword brings every row back.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        helper.start();
    }

    public String getTitle(int position) {
        return items.get(position).productName;
    }

    /**
     * Restarts the reload and leaves the keyword unchanged.
     */
    public void refresh() {
        helper.start();
    }

    /**
     * Reloads workbooks on the helper's thread. items is rebuilt, with the keyword filter if one is
     * set, on the handler's thread that the list reads it on, and notifyDataSetChanged follows.
     */
    @Override
    public void execute() {
        // Copies the loaded list, so later changes to the loader's list do not reach the posted
        // task.
        final List<WorkbookEntry> workbooks = new ArrayList<WorkbookEntry>(dataSource.loadWorkbooks());
        // The rebuild runs on the handler's thread because getCount and getView read items there.
        handler.post(new Runnable() {
            @Override
            public void run() {
                items.clear();

                if (workbooks.size() > 0) {
                    items.addAll(workbooks);
                }

                if (!StringHelper.isBlank(keyword)) {
                    // Takes a copy of the keyword at this moment; matching is a case-sensitive
                    // substring test.
                    filterByKeyword(new String(keyword));
                }
            }
        });

        // Posted after the rebuild on the same handler, so it runs second and the list sees the
        // rebuilt items.
        handler.post(new NotifyDataSetRunnable(this));
    }

    /**
     * Keeps rows whose productName contains keyword, case-sensitive and in their order; rows with
     * a null name are dropped. With keyword "ab", "cab" stays and "AB" goes.
     */
    private void filterByKeyword(String keyword) {
        List<ProductInfo> matches = new ArrayList<ProductInfo>();

        for (int i = 0; i < items.size(); i++) {
            ProductInfo info = items.get(i);
            if (info.productName != null && info.productName.contains(keyword)) {
                matches.add(info);
            }
        }

        // Replaces the contents in place, so getView keeps reading the same list object.
        items.clear();
        items.addAll(matches);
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
        // A row's id is its productCode.
        return items.get(position).productCode;
    }

    /**
     * The kind is chosen by class, with FishBigSettings checked first; any ProductInfo that is
     * neither becomes a bar row.
     */
    @Override
    public int getItemViewType(int position) {
        ProductInfo item = items.get(position);
        if (item instanceof FishBigSettings) {
            return TYPE_MEMBER;
        } else if (item instanceof WorkbookEntry) {
            return TYPE_TEAM;
        } else {
            return TYPE_BAR;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Reuses convertView only when its tag is a holder of the same kind; bar rows are always
     * inflated anew.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int viewType = getItemViewType(position);
        switch (viewType) {

            case TYPE_MEMBER:

                ContactViewHolder holder = null;
                FishBigSettings item = (FishBigSettings) items.get(position);

                // A recycled view from another kind fails this tag check and is replaced by a
                // fresh inflation.
                if (convertView == null || !(convertView.getTag() instanceof ContactViewHolder)) {
                    convertView = View.inflate(activity, R.layout.yuyou_item_list, null);
                    holder = new ContactViewHolder(this);
                    holder.icon = (ImageView) convertView.findViewById(R.id.iv_head);
                    holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                    convertView.setTag(holder);
                } else {
                    holder = (ContactViewHolder) convertView.getTag();
                }

                // Backgrounds alternate by position: even rows get yuxin_item2 and odd rows get
                // yuxin_item1.
                if (position % 2 == 0) {
                    convertView.setBackgroundResource(R.drawable.yuxin_item2);
                } else {
                    convertView.setBackgroundResource(R.drawable.yuxin_item1);
                }

                ExpressionSpanHelper.setTextSizeOnly(holder.name, item.productName, textSize);
                // Hands the icon to the loader with the item's productCode and enabled flag.
                loader.loadSecondaryImageOptional(holder.icon, item.productCode, item.enabled);
                break;

            case TYPE_TEAM:
                TeamViewHolder holder2 = null;
                WorkbookEntry item2 = (WorkbookEntry) items.get(position);

                if (convertView == null || !(convertView.getTag() instanceof TeamViewHolder)) {
                    convertView = View.inflate(activity, R.layout.yuyou_item_yuqun, null);
                    convertView.setTag(1);
                    holder2 = new TeamViewHolder(this);
                    holder2.iconView = (ImageView) convertView.findViewById(R.id.iv_head);
                    holder2.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                    holder2.numView = (TextView) convertView.findViewById(R.id.tv_num);
                    convertView.setTag(holder2);
                } else {
                    holder2 = (TeamViewHolder) convertView.getTag();
                }

                // Department rows use fixed icons, and productCode 1 picks the lead icon. Other
                // rows try a bitmap stored under their group id and fall back to the team icon.
                if (item2.isDept) {
                    if (item2.productCode == 1L) {
                        holder2.iconView.setImageResource(R.drawable.ic_fw_lead);
                    } else {
                        holder2.iconView.setImageResource(R.drawable.ic_fw_department);
                    }
                } else {
                    // The file is decoded on the calling thread, each time a non-department row is
                    // bound.
                    Bitmap bitmap = BitmapUtils.decodeFile(AppStorage.getBasePath(activity.application, item2.groupId));
                    if (bitmap != null) {
                        holder2.iconView.setImageBitmap(bitmap);
                    } else {
                        holder2.iconView.setImageResource(R.drawable.ic_fw_team);
                    }
                }

                convertView.setBackgroundResource(item2.backgroundRes);
                ExpressionSpanHelper.setTextSizeOnly(holder2.nameView, item2.productName, textSize);
                ExpressionSpanHelper.setTextSizeOnly(holder2.numView, item2.countText, textSize);
                // Runs after the icon is chosen above, so the loader may replace it with the head
                // image for productCode.
                loader.loadHeadImage(holder2.iconView, item2.productCode);
                break;

            default: // TYPE_BAR
                ProductInfo item3 = items.get(position);
                // Bar rows skip recycling and inflate a new view every time.
                convertView = View.inflate(activity, R.layout.yuyou_item_bar, null);
                ((TextView) convertView.findViewById(R.id.tv_letterbar)).setText(item3.productName);
                break;
        }

        return convertView;
    }
}
