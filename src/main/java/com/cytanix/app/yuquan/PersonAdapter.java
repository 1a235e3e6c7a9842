/*
 * Adapter for the swipeable list of one owner's cycle messages. loadItems pages rows of types 129
 * and 132 out of CycleDatabase. findItem rebuilds a single row by message code. getView binds each
 * row to one of two layouts. Type 129 rows show an image grid with a count badge and edit and
 * delete buttons. Type 132 rows show a link card parsed from TLV data, with delete only. Buttons
 * get width only when the list owner is the current user. handle closes the previously opened row
 * when another row opens. release drops cached views before the superclass cleans up.
 */
package com.cytanix.app.yuquan;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.guide.Dialogs;
import com.cytanix.app.yuquan.fragment.YuquanCommonAdapter;
import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.app.yuquan.model.Item;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.common.views.HorizontalSlideScrollView;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.struct.ledger2.ForwardMessage;
import com.cytanix.util.struct.ledger2.MessageStruct;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.views.SpanClickListener;
import com.cytanix.util.widget.easygridview.EasyGridView;
import com.cytanix.util.widget.easygridview.ImageGridAdapter;
import com.cytanix.util.widget.easygridview.ItemMoveListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * “我”的节点适配器
 *
 */
public final class PersonAdapter extends YuquanCommonAdapter implements HorizontalSlideScrollView.OnScrollOpen, ItemMoveListener {

    /**
     * Holder of the row being bound. It is reassigned on every getView call, so it only refers to
     * the current row during that call.
     */
    private ViewHolder2 holder = null;

    /**
     * Parameter types of setOverScrollMode, found by reflection for the first bound row and reused
     * for every later row.
     */
    private Class<?>[] overScrollParamTypes;

    /**
     * Owner whose messages are listed. It is used in every query and compared with
     * app.getUserCode() to decide whether rows show buttons and the guide. Listeners read it
     * directly.
     */
    long ownerCode;
    /**
     * Prefix for every query: 1 adds an always-true clause, 0 an always-false clause that makes
     * queries match nothing, and any other value adds nothing.
     */
    private byte filterFlag;

    public PersonAdapter(Context context, SpanClickListener spanClickListener, YuquanCallback yuquanCallback, long ownerCode, byte filterFlag) {
        super(context, spanClickListener, yuquanCallback);
        // Kept apart from the inherited context because the slide guide dialog is shown with this
        // context.
        this.activityContext = context;
        this.ownerCode = ownerCode;
        this.filterFlag = filterFlag;
    }

    /**
     * Slides the last row reported open by handle back to 0; a row already at 0 is left alone.
     */
    final void closeOpenItem() {
        if (openedScrollView != null && openedScrollView.getScrollX() != 0) {
            openedScrollView.smoothScrollTo(0, 0);
        }
    }

    /** 供监听器调用父类的受保护方法 */
    final void viewImages(int position, int childPosition, int mode, int imageMode) {
        openImageViewer(position, childPosition, mode, imageMode);
    }

    /**
     * Set when the slide guide is shown, so one adapter shows it at most once.
     */
    private boolean guideShown;
    private Context activityContext;

    /**
     * Builds a selection for the owner's type 129 or 132 rows with iStatus 0. lastTime 0 asks for
     * the first page, limited to 5 rows. Any other value prepends an upper time bound and takes 10
     * rows. Example: filterFlag 1, owner 7, lastTime 500 gives "lastTime<=500 and  1=1 and
     * ownerCode = 7 and (type = 129 or type = 132) and iStatus = 0" with limit 10. The result is
     * null when the query returns null, otherwise the rows that buildItem accepts.
     */
    @Override
    protected final ArrayList<ViewState> loadItems(long lastTime) {

        String selection = "";

        switch (filterFlag) {
        case 1:
            selection += " 1=1 and ";
            break;
        case 0:
            selection += " 0=1 and ";
            break;
        default:
            break;
        }

        selection += "ownerCode = " + ownerCode + " and (type = 129 or type = 132) and iStatus = 0";
        int limit;
        if (lastTime == 0) {
            limit = 5;
        } else {
            // <= also matches rows whose lastTime equals the bound itself.
            selection = "lastTime<=" + lastTime + " and " + selection;
            limit = 10;
        }
        ArrayList<MessageStruct> cycleList = CycleDatabase.queryCycles(app, selection, limit);

        ArrayList<ViewState> ret = null;
        if (cycleList != null) {
            ret = new ArrayList<ViewState>();
            MessageStruct msg;
            for (int i = 0; i < cycleList.size(); i++) {
                msg = cycleList.get(i);
                // Null entries from the query and null results from buildItem are skipped, so the
                // result can be shorter than the limit.
                if (msg != null) {
                    ViewState ll = buildItem(msg, 0);
                    if (ll != null) {
                        ret.add(ll);
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Called through ItemMoveListener. Instead of reordering anything, it opens the image viewer
     * with startPosition as the row index into dataList and endPosition as the child. Mode is 2
     * when the owner has temp records and 0 otherwise, and the row's hasImage flag goes last.
     */
    @Override
    public final void onItemSwap(int startPosition, int endPosition) {
            String string = "queryImage, childPosition:" + startPosition + ", position:" + endPosition;
            if (FriendDataHelper.getRecordTempCount(context, ownerCode) > 0) {
                openImageViewer(startPosition, endPosition, 2, dataList.get(startPosition).listState.hasImage);
            } else {
                openImageViewer(startPosition, endPosition, 0, dataList.get(startPosition).listState.hasImage);
            }
    }

    /**
     * Nothing happens on drop; all handling is in onItemSwap.
     */
    @Override
    public final void onItemDrop(int startPosition, int endPosition) {

    }

    /** 释放缓存引用 */
    @Override
    public final void release() {
        // Both fields hold views from bound rows. Clearing them before super.release() stops the
        // adapter from keeping those views.
        itemContainer = null;
        openedScrollView = null;
        super.release();

    }

    @Override
    public final int getCount() {
        return super.getCount();
    }

    /**
     * Maps message type 129 to view type 0, the grid layout, and 132 to view type 1, the link
     * card. Any other type also falls back to 0.
     */
    @Override
    public final int getItemViewType(int position) {
        int type = dataList.get(position).listState.type;
        switch (type) {
        case 129: // 圈子
            return 0;
        case 132: // 百科
            return 1;
        }
        return 0;
    }

    /**
     * Must match the two values getItemViewType returns, so ListView only recycles a row into a
     * row of the same layout.
     */
    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    // 引导提示所指向的条目
    private LinearLayout itemContainer;

    /**
     * Takes the recycled row's ViewHolder2 from its tag, or inflates the layout for the view type
     * and caches its views. It then rebinds every field, because a recycled row still shows
     * another item's state. The order is swipe setup, button widths and listeners, date header,
     * location, content, then the type-specific grid or link card.
     */
    @Override
    public final View getView(final int position, View v, ViewGroup g) {

        final ViewState item = this.dataList.get(position);
        final long messageCode = item.listState.code;
        final long ownerCode = item.listState.ownerCode;
        final String date = item.listState.date;
        final String locationText = item.listState.location;
        // Carries hasImage. 1 means the item's own image plus up to 3 forwarded pictures. 0 means
        // up to 4 forwarded pictures.
        final int loctionY = dataList.get(position).listState.hasImage;
        final int type = getItemViewType(position);

        if (v == null) {
            holder = new ViewHolder2(this);

            // Only type 0 layouts have the grid and count views, and only type 1 layouts have the
            // link card views. The other type's fields stay null in that holder.
            if (type == 0) {
                v = View.inflate(context, R.layout.yuquan_item_person, null);
                holder.gridView = (EasyGridView) v.findViewById(R.id.my_grid);
                holder.countText = (TextView) v.findViewById(R.id.tv_count);
            } else if (type == 1) {
                v = View.inflate(context, R.layout.yuquan_item_person2, null);
                holder.klzmContent = (RelativeLayout) v.findViewById(R.id.rl_klzm_content);
                holder.klzmLogo = (ImageView) v.findViewById(R.id.iv_klzm_logo);
                holder.klzmTitle = (TextView) v.findViewById(R.id.tv_klzm_title);
            }

            holder.locationText = (TextView) v.findViewById(R.id.tv_location);
            holder.dateText = (TextView) v.findViewById(R.id.tv_date);
            holder.timeText = (TextView) v.findViewById(R.id.tv_time);
            holder.contentText = (TextView) v.findViewById(R.id.tv_content);
            holder.itemLayout = (LinearLayout) v.findViewById(R.id.ll_person_item);
            holder.deleteButton = (ImageButton) v.findViewById(R.id.btn_delete);
            holder.editButton = (ImageButton) v.findViewById(R.id.btn_edit);
            holder.scrollView = (HorizontalSlideScrollView) v.findViewById(R.id.sv);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.itemLayout.getLayoutParams();
            // Item content width is screen width minus 15dp; for example 1080px less 45px at
            // density 3 gives 1035px.
            layoutParams.width = DateUtils.getScreenWidth(context) - DateUtils.dp2px(context, 15.0F);
            holder.itemLayout.setLayoutParams(layoutParams);

            v.setTag(holder);
        } else {
            holder = (ViewHolder2) v.getTag();
        }

        holder.scrollView.setEnabled(true); // 允许水平滑动
        holder.scrollView.setSmoothScrollingEnabled(true);// 设置滑动更加平滑
        /**
         * 关闭滑动到边缘时的过度滚动效果
         */
        // 反射机制
        HorizontalSlideScrollView o = holder.scrollView;
        // Calls setOverScrollMode on the scroll view's superclass through reflection, passing 2,
        // which is View.OVER_SCROLL_NEVER. Parameter types are looked up only once. Any exception
        // is swallowed, and the row keeps its default over-scroll.
        try {
            Class superClass = o.getClass().getSuperclass();
            if (overScrollParamTypes == null) {
                Method[] ms = superClass.getDeclaredMethods();
                for (int i = 0; i < ms.length; i++) {
                    if (ms[i].getName().equals("setOverScrollMode")) {
                        overScrollParamTypes = ms[i].getParameterTypes();
                    }
                }
            }
            superClass.getMethod("setOverScrollMode", overScrollParamTypes).invoke(o, 2);
        } catch (Exception e) {
            String message = "Exception:" + e;
        }
        int deltaWidth = 0;
        // Buttons are 70dp wide only on the current user's own list; width 0 keeps them out of
        // sight on other owners' lists.
        if (this.ownerCode == app.getUserCode()) {
            deltaWidth = DateUtils.dp2px(context, 70.0F);
        } else {
            deltaWidth = 0;
        }

        LinearLayout.LayoutParams deleteParams = (LinearLayout.LayoutParams) holder.deleteButton.getLayoutParams();
        deleteParams.width = deltaWidth;
        if (type == 0) {
            holder.editButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setLayoutParams(deleteParams);
            holder.editButton.setLayoutParams(deleteParams);
            // The width passed covers both buttons on type 0 rows, for example 140dp, and only
            // delete on type 1 rows; it is 0 on other owners' lists.
            holder.scrollView.setOnScrollStopListner(deltaWidth * 2, this);
            // New listeners on every bind make a recycled row act on its current item, not the
            // item it was created for.
            holder.deleteButton.setOnClickListener(new DeleteClickListener(this, holder.scrollView, item));
            holder.editButton.setOnClickListener(new EditClickListener(this, holder.scrollView, messageCode));
        } else if (type == 1) {
            // Type 1 rows have no edit action, so the edit button is hidden and gets no params or
            // listener.
            holder.editButton.setVisibility(View.GONE);
            holder.deleteButton.setLayoutParams(deleteParams);
            holder.scrollView.setOnScrollStopListner(deltaWidth, this);
            holder.deleteButton.setOnClickListener(new DeleteClickListener(this, holder.scrollView, item));
        }

        /** 日期 */
        Spannable lastSpan = null;
        // The date header is hidden when the previous row's relative date text is the same, so one
        // day shows one header. Row 0 always shows its date when it has one.
        if (position > 0) {
            String lastDate = dataList.get(position - 1).listState.date;
            lastSpan = DateUtils.buildRelativeDateSpan(context, lastDate);
        }
        if (date != null &&!"".equals(date)) {
            Spannable currentSpan = DateUtils.buildRelativeDateSpan(context, date);
            if (lastSpan != null &&currentSpan.toString().equals(lastSpan.toString())) {
                holder.dateText.setVisibility(View.INVISIBLE);
            } else {
                holder.dateText.setVisibility(View.VISIBLE);
                holder.dateText.setText(currentSpan);
            }
            // The time is shown whenever a date exists, even when the header above it is hidden.
            holder.timeText.setText(DateUtils.formatDayPeriodTime(context, date));
        } else {
            holder.dateText.setVisibility(View.INVISIBLE);
            holder.timeText.setText("");
        }

        /** 地点 */
        holder.locationText.setText("");
        // The location was cleared just before, so a recycled row never keeps the previous item's
        // location.
        if (locationText != null &&!"".equals(locationText)) {
            holder.locationText.setText(locationText);
        }

        final String contentText = item.listState.content;
        // Parsed before the empty check because the same spannable is handed to the more-pictures
        // listeners as the comment.
        final SpannableString spanString = YuquanHelper.parseEmoji(context, contentText);

        /** 内容 */
        if (contentText != null &&!"".equals(contentText)) {
            holder.contentText.setVisibility(View.VISIBLE);
            // Linkify.ALL makes web addresses, email addresses, phone numbers and map addresses in
            // the text clickable.
            holder.contentText.setAutoLinkMask(Linkify.ALL);
            holder.contentText.setText(spanString);
        } else {
            holder.contentText.setVisibility(View.GONE);
        }
        // 点击条目的监听
        holder.itemLayout.setOnClickListener(new ItemClickListener(this, type, item, position, loctionY, messageCode, ownerCode));

        // 类型判断
        if (type == 0) {
            // The count badge starts hidden and is shown only when there are more pictures than
            // grid cells.
            holder.countText.setVisibility(View.GONE);
            ImageGridAdapter gridAdapter = new ImageGridAdapter(context);
            gridAdapter.setUrlMode(2);
            ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
            // size is the number of forwarded pictures placed in the grid: up to 4, or up to 3
            // when hasImage is 1. Example: 6 forwarded pictures with hasImage 1 give the own image
            // plus 3 cells.
            int size = 0;
            ArrayList<ForwardMessage> picList = item.thirdList;
            if (picList != null) {
                if (picList.size() > 0) {
                    if (picList.size() > 4) {
                        size = 4;
                    } else {
                        size = picList.size();
                    }
                }
            }

            // The own image is added only if its file exists, but size still drops to 3. So a
            // missing own file leaves at most 3 cells.
            if (loctionY == 1) {
                String filePath = AppStorage.getCycleSizedPath(app, messageCode, 4);
                if (filePath != null &&!"".equals(filePath)) {
                    File file = new File(filePath);
                    if (file.exists()) {
                        YuquanHelper.addIconItem(data, filePath);
                    }
                }
                if (picList != null) {
                    if (picList.size() > 0) {
                        if (picList.size() > 3) {
                            size = 3;
                        } else {
                            size = picList.size();
                        }
                    }
                }
            }

            for (int i = 0; i < size; i++) {
                YuquanHelper.addIconItem(data, YuquanHelper.getTranslationImagePath(app, picList, i, 0));
            }
            // The grid is hidden when no cell was added, for example when the own image file is
            // missing and there are no forwarded pictures.
            if (data.size() > 0) {
                holder.gridView.setVisibility(View.VISIBLE);
                holder.gridView.initData(true, data, gridAdapter);

                // Gives the grid the row position and this adapter as its ItemMoveListener.
                holder.gridView.setHandleGridViewWithChild(position, this);

                if (loctionY == 1) {
                    // With an own image, the badge appears only for more than 3 forwarded
                    // pictures. The arrays put the own image at index 0, so 5 forwarded pictures
                    // give arrays of length 6.
                    if (picList == null || picList.size() <= 3) {
                    } else {
                        String[] paths2 = new String[picList.size() + 1];
                        String[] description2 = new String[picList.size() + 1];
                        long[] codes2 = new long[picList.size() + 1];
                        paths2[0] = AppStorage.getCycleSizedPath(app, messageCode, 4);
                        codes2[0] = messageCode;
                        description2[0] = contentText;
                        for (int i = 0; i < picList.size(); i++) {
                            paths2[i + 1] = AppStorage.getCycleSizedPath(app, picList.get(i).messageCode, 4);
                            codes2[i + 1] = picList.get(i).messageCode;
                            description2[i + 1] = picList.get(i).text;
                        }
                        holder.countText.setVisibility(View.VISIBLE);
                        // The addition happens before the string concatenation, so 5 forwarded
                        // pictures display 6.
                        holder.countText.setText(picList.size() + 1 + "");

                        holder.countText.setOnClickListener(new GridMorePicListener(this, paths2, spanString, messageCode, codes2,
                                description2, date));
                    }
                } else if (loctionY == 0) {
                    // Without an own image, the badge needs more than 4 forwarded pictures and
                    // counts only those.
                    if (picList == null || picList.size() <= 4) {
                    } else {
                        String[] paths = new String[picList.size()];
                        String[] description = new String[picList.size()];
                        long[] codes = new long[picList.size()];
                        for (int i = 0; i < picList.size(); i++) {
                            paths[i] = AppStorage.getCycleSizedPath(app, picList.get(i).messageCode, 4);
                            codes[i] = picList.get(i).messageCode;
                            description[i] = picList.get(i).text;
                        }
                        holder.countText.setVisibility(View.VISIBLE);
                        holder.countText.setText(picList.size() + "");
                        holder.countText.setOnClickListener(new MorePicListener(this, paths, spanString, messageCode, codes, description, date));
                    }
                }
            } else {
                holder.gridView.setVisibility(View.GONE);
            }

            // The first-run guide shows only on the user's own list, only once per adapter, and
            // only while setting 51 has no saved time. Saving 1 there first stops later adapters
            // from showing it again.
            if (!guideShown) {
                if (this.ownerCode == app.getUserCode()) {
                    long showTime = SettingsStore.getLastTime(context, 51L);
                    if (showTime <= 0) {
                        SettingsStore.saveLastTime(context, 51, 1);
                        itemContainer = holder.itemLayout;
                        int pics = data.size();
                        guideShown = true;
                        // The guide points at this row's item layout and is given the row's grid
                        // cell count.
                        Dialogs.showSlideDialog(activityContext, itemContainer, pics);
                    }
                }
            }
        } else if (type == 1) {
            // Title preference: itemInfo.name, then itemInfo.title, then the link, listState.url.
            if (item.itemInfo != null) {
                if (!TextUtils.isEmpty(item.itemInfo.name)) {
                    holder.klzmTitle.setText(item.itemInfo.name);
                } else if (!TextUtils.isEmpty(item.itemInfo.title)) {
                    holder.klzmTitle.setText(item.itemInfo.title);
                } else {
                    holder.klzmTitle.setText(item.listState.url);
                }

                // Logo source order: the photo stored for this message code, then the cycle image
                // for itemInfo.stamp, else the default background.
                String imagePath2 = AppStorage.getPhotoPathByType(app, item.listState.code, 3, 0);
                File newf = new File(imagePath2);
                if (!newf.exists()) {

                    String imagePath22 = AppStorage.getCycleImagePath(app, item.itemInfo.stamp, 0);
                    if (imagePath22 == null || "".equals(imagePath22)) {
                        holder.klzmLogo.setImageDrawable(getDrawable2(R.drawable.yuquan_ic_background));
                    } else {
                        File file22 = new File(imagePath22);
                        if (file22.exists()) {
                            ImageLoader.getInstance().displayImage("file:///" + imagePath22, holder.klzmLogo, imageOptions);
                        } else {
                            holder.klzmLogo.setImageDrawable(getDrawable2(R.drawable.yuquan_ic_background));
                        }
                    }

                } else {
                    ImageLoader.getInstance().displayImage("file:///" + imagePath2, holder.klzmLogo, imageOptions);
                }

                // The listener receives imagePath2 even when that file does not exist.
                holder.klzmContent.setOnClickListener(new UrlClickListener(this, item, imagePath2));
            } else {
                // Without parsed item info, the card shows the raw URL and the default logo.
                // Clearing the click listener stops a recycled card from opening the previous
                // item.
                holder.klzmTitle.setText(item.listState.url);
                holder.klzmLogo.setImageDrawable(getDrawable2(R.drawable.yuquan_ic_background));
                holder.klzmContent.setOnClickListener(null);
            }
        }

        return v;
    }

    /**
     * Last row scroll view reported open through handle; closeOpenItem reads it and release clears
     * it.
     */
    private HorizontalSlideScrollView openedScrollView;

    /**
     * Called when a row's scroll view opens. It closes the previously opened row if that row
     * differs and is slid out, then remembers the new one. A repeat report from the same row
     * changes nothing.
     */
    @Override
    public final void handle(HorizontalSlideScrollView scrollView) {
        if (openedScrollView != null) {
            if (openedScrollView != scrollView) {
                if (openedScrollView.getScrollX() != 0) {
                    openedScrollView.smoothScrollTo(0, 0);
                }
            } else {
                return;
            }
        }
        openedScrollView = scrollView;
    }

    /**
     * Finds one message by code, using the same filter, owner and type clauses as loadItems but
     * also accepting iStatus 5. Returns null when no row matches.
     */
    @Override
    protected final ViewState findItem(long messageCode) {
        String selection = "";
        switch (filterFlag) {
            case 1:
                selection += " 1=1 and ";
                break;
            case 0:
                selection += " 0=1 and ";
                break;
            default:
                break;
        }
        selection += "ownerCode = " + ownerCode + " and (type = 129 or type = 132) and (iStatus=0 or iStatus=5) and messageCode = "
                + messageCode;
        ViewState item = new ViewState();
        item.listState = CycleDatabase.queryCycleBySelection(app, selection);

        if (item.listState != null) {
            long onwerCode = item.listState.ownerCode;
            String name = FriendDataHelper.getPlayerDisplayName(context, onwerCode);
            if (TextUtils.isEmpty(name)) {
                name = String.valueOf(onwerCode);
            }
            item.offsetX = 0;

            // Forwarded pictures are loaded as subitems of type 2. trimToSize is called on the
            // result directly, so the query must return a list, even an empty one.
            item.thirdList = CycleDatabase.querySubitemsByType(app, item.listState.code, 2);
            item.thirdList.trimToSize();

            // Only type 132 rows are parsed. Field 52 gives stamp, 307 the name and 37 the title.
            // A field that is missing stays unset, which getView's title fallback handles.
            if (item.listState.type == 132) {
                byte[] bytes = item.listState.data;
                if (bytes != null) {
                    TlvCodec td = new TlvCodec();
                    td.setInput(bytes, 0, bytes.length);
                    item.listState.data = bytes;
                    item.itemInfo = new Item();
                    if (td.seekField((short) 52))
                        item.itemInfo.stamp = td.readLong();
                    if (td.seekField((short) 307))
                        item.itemInfo.name = td.readString();
                    if (td.seekField((short) 37))
                        item.itemInfo.title = td.readString();
                }
            }
            return item;
        }
        return null;
    }
}
