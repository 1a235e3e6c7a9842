/*
 * Base list adapter for circle posts that turns database cursor rows into ViewState entries kept
 * in items, which backs getCount and getItem. Cursors go to a started CursorLoaderThread through
 * setCursor or bindListView. The methods that take a Cursor read rows with fillItem and readItems,
 * submit LongMessageAckRunnable or MessageAckRunnable tasks for rows whose data is not yet local,
 * and post results as a Message whose what is the shared messageWhat. The methods that take a
 * Message apply those results to items, adjust itemTotal, loadedCount and cursorCount, notify the
 * list and call loadHelper.ensureStarted. Paging follows loadedCount, the number of cursor rows
 * already read, stepped by pageSize; setLoadHelper must run before any result is applied.
 */
package com.cytanix.app.yuquan.fragment;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.yuquan.Pull2RefreshListView;
import com.cytanix.app.yuquan.YuquanCallback;
import com.cytanix.app.yuquan.helper.CopyMenuDialog;
import com.cytanix.app.yuquan.helper.DataLoadHelper;
import com.cytanix.app.yuquan.model.Detail;
import com.cytanix.app.yuquan.model.Flags;
import com.cytanix.app.yuquan.model.Item;
import com.cytanix.app.yuquan.model.Note;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.entity.NetworkUtils;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.common.views.MyImageView;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.data.EntityDao;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.GiftDao;
import com.cytanix.util.data.TransmitRecordDao;
import com.cytanix.util.struct.entity.EntityRequest;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.struct.ledger2.ForwardMessage;
import com.cytanix.util.struct.ledger2.MessageStruct;
import com.cytanix.util.struct.message3.MessageRecord;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.views.SpanClickListener;
import com.cytanix.util.widget.easygridview.ItemMoveListener;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.PromptDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 圈子适配器基类
 */
public abstract class YuquanBaseAdapter extends BaseAdapter implements ItemMoveListener {

    private final String logTag = "YuquanBaseAdapter";

    /**
     * Click listener supplied by the creator; this class only stores it.
     */
    protected SpanClickListener view;

    /**
     * Receives the results posted by the load methods; it is built around this adapter in the
     * constructor.
     */
    protected Handler handler;

    public Context context;

    public YuquanCallback owner;

    /**
     * Application object cast once; it supplies the thread pool and the context for database and
     * file lookups.
     */
    public CytanixApplication application;

    /**
     * Both option sets cache in memory and on disk with RGB_565 bitmaps, which use half the memory
     * per pixel of ARGB_8888; the stub variant shows the empty drawable while an image loads.
     */
    protected DisplayImageOptions imageOptions, stubImageOptions;

    /** 声明一个cursor对象 */
    protected Cursor cursor;

    /** 声明一个对象CursorLoaderThread对象 */
    protected CursorLoaderThread loaderThread;

    /**
     * Set through setLoadHelper; each method that changes items ends by calling its ensureStarted.
     */
    protected DataLoadHelper loadHelper;

    int pendingCount;

    /** 由于查询结果集额总数量 */
    protected int cursorCount;

    /** 显示当前界面包含的元素个数 */
    int itemTotal;

    /**
     * Entries currently shown; getCount and getItem read it directly.
     */
    public ArrayList<ViewState> items;

    /** 保存已经拉取过(服务器、内存)的数据 */
    ArrayList<Long> loadedCodes;

    /**
     * The what value used by most posted results. It is shared state: refreshItemAt sets it to 8,
     * loadFirstItem to 6 and loadNextPage to 0, and the value stays until the next such
     * assignment.
     */
    protected int messageWhat = 0;

    /**
     * 页内显示数量
     */
    protected int pageSize = 5;

    /** 绑定的下拉刷新列表 */
    Pull2RefreshListView listView;
    
    public CopyMenuDialog fetchHelper;
    
    /**
     * 分页，已经显示页面的结束index
     */
    int loadedCount;

    /**
     * 分页过程中，当前load的状态
     */
    boolean isLoading = false;

    /**
     * 构造方法
     * 
     * @param context
     * @param view
     * @param owner
     */
    public YuquanBaseAdapter(Context context, SpanClickListener view, YuquanCallback owner) {
        this.context = context;
        this.owner = owner;
        this.view = view;
        // The application context must be a CytanixApplication, or this cast throws
        // ClassCastException.
        this.application = (CytanixApplication) context.getApplicationContext();
        handler = new FragmentMessageHandler(this);
        items = new ArrayList<ViewState>();
        // loadedCodes is also the lock object for both filter methods, so the field must not be
        // replaced by another list.
        loadedCodes = new ArrayList<Long>();

        // pageSize is set to 5 again here, the same value as its initializer.
        this.pageSize = 5;
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory().bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc().build();
        stubImageOptions = new DisplayImageOptions.Builder().cacheInMemory().showStubImage(R.drawable.empty).bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc().build();

        // The loader thread is started as soon as the adapter exists; setCursor and bindListView
        // post to its handler.
        loaderThread = new CursorLoaderThread(this);
        loaderThread.start();
        
        fetchHelper = new CopyMenuDialog(context);
    }

    /**
     * For one freshly read row, decides whether remote work is needed and hands it to the
     * application thread pool. Rows of type 133 or 134 with status 0 collect the thirdList codes
     * whose photo file is missing; every other row collects its stored picture acks. Both paths
     * first drop anything already in loadedCodes, so a code or ack is submitted at most once until
     * loadedCodes is cleared. Without network it shows a toast, clears loadedCodes and sends what
     * 10 to handler.
     */
    private void requestDetails(ViewState record) {
        // 类型133/134：为本地还没有图片的条目请求数据
        if ((record.listState.type == 133 || record.listState.type == 134) && record.listState.status == 0) {
            // A 133/134 row without forwarded entries needs nothing and returns early.
            if (record.thirdList == null || record.thirdList.size() <= 0) {
                return;
            }
            ArrayList<Long> codes = new ArrayList<Long>();
            int c = record.thirdList.size();
            for (int i = 0; i < c; i++) {
                ForwardMessage forward = record.thirdList.get(i);
                // Only codes whose photo path does not exist on disk are requested; entries
                // already stored are skipped.
                if (!DateUtils.fileExists(AppStorage.getPhotoPath(application, forward.code, 0))) {
                    codes.add(forward.code);
                }
            }
            if (codes.size() > 0) {
                // filterNewCodes also records the survivors in loadedCodes, so reading the same
                // row again before the task finishes submits nothing.
                codes = filterNewCodes(codes);
                if (codes.size() > 0) {
                    long messageId = record.listState.code;
                    boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(application);
                    if (isNetworkAvailable) {
                        application.getThreadPool().submit(new LongMessageAckRunnable(YuquanBaseAdapter.this, messageId, codes));
                    } else {
                        Toast.makeText(application, "未连接网络！", Toast.LENGTH_SHORT).show();
                        // Clearing the whole set, not just these codes, lets every recorded code
                        // be requested again on a later read when the network is back.
                        loadedCodes.clear();
                        Message message = new Message();
                        message.what = 10;
                        handler.sendMessage(message);
                    }
                }
            }
        } else if (record != null) {
            ArrayList<ExtendedRecord> picAcks = new ArrayList<ExtendedRecord>();
            // The DAO fills picAcks for this message code; offsetX is reset so it reports only the
            // acks found in this pass.
            TransmitRecordDao.queryCyclePicAcks(application, record.listState.code, picAcks);
            record.offsetX = 0;
            MessageStruct messageStruct = CycleDatabase.getCycle(application, record.listState.code);
            if (picAcks.size() > 0) {
                picAcks = filterNewMessages(picAcks);
                if (picAcks.size() > 0) {
                    // offsetX carries the number of new acks for this row, e.g. 3 unseen acks give
                    // offsetX 3; with none it stays 0.
                    record.offsetX = picAcks.size();
                    long messageId = record.listState.code;
                    boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(application);
                    if (isNetworkAvailable) {
                        application.getThreadPool().submit(new MessageAckRunnable(YuquanBaseAdapter.this, messageId, picAcks));
                    } else {
                        Toast.makeText(application, "未连接网络！", Toast.LENGTH_SHORT).show();
                        loadedCodes.clear();
                        Message message = new Message();
                        message.what = 10;
                        handler.sendMessage(message);
                    }
                }
            } else if (messageStruct != null && messageStruct.amountB == 3) {
                loadedCount--;
                messageStruct.amountB = 5;
                CycleDatabase.updateCycleFull(application, messageStruct);
            }
        }

    }

    /**
     * Empties each entry's sub-item lists in place and drops its state references, then clears the
     * list itself. Because the lists are cleared rather than replaced, any other holder of those
     * same list objects also sees them empty; every caller here passes items.
     */
    private static void clearItems(ArrayList<ViewState> list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ViewState viewState = list.get(i);
            if (viewState.itemList != null) {
                viewState.itemList.clear();
            }
            if (viewState.thirdList != null) {
                viewState.thirdList.clear();
            }
            if (viewState.secondList != null) {
                viewState.secondList.clear();
            }
            if (viewState.images != null) {
                viewState.images.clear();
            }
            if (viewState.listState != null) {
                viewState.listState = null;
            }
            if (viewState.itemInfo != null) {
                viewState.itemInfo = null;
            }
            if (viewState.noteInfo != null) {
                viewState.noteInfo = null;
            }
            if (viewState.labelInfo != null) {
                viewState.labelInfo = null;
            }
            if (viewState.flagInfo != null) {
                viewState.flagInfo = null;
            }
        }
        list.clear();
    }

    /**
     * 获取未拉取的消息内容
     * 
     * @param listMessages
     */
    private ArrayList<ExtendedRecord> filterNewMessages(ArrayList<ExtendedRecord> listMessages) {
        // Keeps the acks whose timestamp is not yet in loadedCodes and adds each kept timestamp to
        // it, all under the loadedCodes lock so two callers cannot both claim the same value.
        // Timestamps share loadedCodes with the photo codes of filterNewCodes, so a value recorded
        // by either method is skipped by both.
        ArrayList<ExtendedRecord> newMessages = new ArrayList<ExtendedRecord>();

        synchronized (loadedCodes) {
            boolean isExist = false;
            int c = listMessages.size();
            for (int i = 0; i < c; i++) {
                ExtendedRecord mess = listMessages.get(i);
                isExist = false;
                int size = loadedCodes.size();
                for (int j = 0; j < size; j++) {
                    if (loadedCodes.get(j) == mess.timestamp) {
                        isExist = true;
                        break;
                    }
                }

                // Adding inside the loop also removes duplicates within one input: of two acks
                // with the same timestamp only the first is kept.
                if (!isExist) {
                    Long code = mess.timestamp;
                    loadedCodes.add(code);
                    newMessages.add(mess);
                }
            }
        }
        return newMessages;

    }

    /**
     * 同步过滤 已经拉取过(服务器、内存)的圈子消息
     * 
     * @param lists
     */
    private ArrayList<Long> filterNewCodes(ArrayList<Long> lists) {
        // Same scheme for plain codes: with loadedCodes [7] and input [7, 9, 9] it returns [9] and
        // leaves loadedCodes as [7, 9]. The check scans all of loadedCodes once per input code.
        ArrayList<Long> newCodes = new ArrayList<Long>();

        synchronized (loadedCodes) {
            boolean isExist = false;
            int c = lists.size();
            for (int i = 0; i < c; i++) {
                Long code = lists.get(i);
                isExist = false;
                int existSize = loadedCodes.size();
                for (int j = 0; j < existSize; j++) {
                    // longValue on both sides compares the numbers; == between two Long objects
                    // would compare references.
                    if (loadedCodes.get(j).longValue() == code.longValue()) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    Long newCode = code.longValue();
                    loadedCodes.add(newCode);
                    newCodes.add(newCode);
                }
            }
        }
        return newCodes;
    }
    
    /**
     * 向数据适配器对象的list集合中添加数据集对象
     * 
     * @param msg
     */
    private void appendItems(Message msg) {
        // Adds the posted list at the end and recomputes itemTotal; a null obj adds nothing, but
        // the view is still notified and loadHelper restarted, so loadHelper must already be set.
        @SuppressWarnings("unchecked")
        ArrayList<ViewState> list = (ArrayList<ViewState>) msg.obj;
        if (list != null) {
            items.addAll(list);
            itemTotal = items.size();
        }

        notifyDataSetChanged();
        loadHelper.ensureStarted();
    }

    /**
     * 将获取到的数据库数据填充到ViewState对象当中
     * 
     * @param cursor
     */
    @SuppressWarnings("deprecation")
    protected ViewState fillItem(Cursor cursor, ViewState rViewState) {
        // Copies one cursor row into a ViewState, reusing rViewState when one is passed. A closed
        // cursor or any exception, such as a missing column, yields null. Besides the row's own
        // columns it takes the owner's symbols and control values from FriendDataHelper, the
        // sub-item lists from CycleDatabase, and type-dependent details from the otherArray blob
        // or the entity tables.
        try {
            if (cursor.isClosed())
                return null;

            ViewState viewState;
            if (rViewState == null) {
                viewState = new ViewState();
            } else {
                viewState = rViewState;
            }
            // Columns are looked up by name on every call, so the query behind the cursor must
            // expose each of these names.
            viewState.rowId = cursor.getInt(cursor.getColumnIndex("_id"));
            viewState.listState.type = cursor.getInt(cursor.getColumnIndex("type"));
            viewState.listState.code = cursor.getLong(cursor.getColumnIndex("messageCode"));
            final String codeText = viewState.listState.code + "";
            long ownerCode = cursor.getLong(cursor.getColumnIndex("ownerCode"));
            String name = FriendDataHelper.getPlayerDisplayName(context, ownerCode);
            if (TextUtils.isEmpty(name)) {
                name = String.valueOf(ownerCode);
            }
            viewState.listState.ownerCode = ownerCode;
            viewState.listState.content = cursor.getString(cursor.getColumnIndex("content"));
            viewState.listState.date = cursor.getString(cursor.getColumnIndex("date"));
            viewState.listState.timeMillis = cursor.getLong(cursor.getColumnIndex("lastTime"));
            viewState.listState.location = cursor.getString(cursor.getColumnIndex("address"));
            viewState.listState.report = cursor.getShort(cursor.getColumnIndex("report"));
            viewState.listState.strangerFlag = cursor.getInt(cursor.getColumnIndex("isFriend"));
            viewState.listState.hasImage = cursor.getInt(cursor.getColumnIndex("isImage"));
            viewState.listState.firstOpt = (byte) cursor.getInt(cursor.getColumnIndex("firstOpt"));
            viewState.listState.showMore = cursor.getInt(cursor.getColumnIndex("showMore"));
            viewState.listState.position = cursor.getInt(cursor.getColumnIndex("iIndex"));
            viewState.listState.forwardMode = cursor.getInt(cursor.getColumnIndex("note"));
            viewState.listState.praiseCount = cursor.getInt(cursor.getColumnIndex("support"));
            viewState.offsetX = 0;
            viewState.listState.status = cursor.getInt(cursor.getColumnIndex("iStatus"));
            viewState.listState.url = cursor.getString(cursor.getColumnIndex("http"));

            int[] vestId = FriendDataHelper.getPlayerShowSymbols((AppCore) context.getApplicationContext(), ownerCode);
            viewState.positions = vestId;
            int recordCtrl = FriendDataHelper.getRecordCtrl(context, ownerCode);
            viewState.startIndex = MessageRecord.nibble4(recordCtrl);
            viewState.endIndex = MessageRecord.lowNibble(recordCtrl);

            // Sub-items are fetched per message code with the kinds 2, 0, 3 and 6, one query each;
            // scrollPos and maxCount hold the sizes of itemList and secondList.
            viewState.thirdList = CycleDatabase.querySubitemsByType(application, viewState.listState.code, 2);
            viewState.itemList = CycleDatabase.querySubitemsByType(application, viewState.listState.code, 0);
            viewState.scrollPos = viewState.itemList.size();
            viewState.secondList = CycleDatabase.querySubitemsByType(application, viewState.listState.code, 3);
            viewState.maxCount = viewState.secondList.size();
            viewState.images = CycleDatabase.querySubitemsByType(application, viewState.listState.code, 6);
            // pressedIndex records which of the two lists have entries: 0 for neither, 1 for
            // secondList only, 2 for itemList only, 3 for both; e.g. 2 entries in secondList and
            // none in itemList give 1.
            if (viewState.maxCount <= 0 && viewState.scrollPos <= 0) {
                viewState.pressedIndex = 0;
            } else if (viewState.maxCount > 0 && viewState.scrollPos <= 0) {
                viewState.pressedIndex = 1;
            } else if (viewState.maxCount <= 0 && viewState.scrollPos > 0) {
                viewState.pressedIndex = 2;
            } else if (viewState.maxCount > 0 && viewState.scrollPos > 0) {
                viewState.pressedIndex = 3;
            }

            viewState.listState.parentCode = cursor.getLong(cursor.getColumnIndex("rootCode"));
            long rootMessage = cursor.getLong(cursor.getColumnIndex("rootMessage"));
            // Type 135 rows decode flagInfo from the TLV blob; each field is read only if
            // seekField finds its tag, so an absent tag leaves that field at its default, and a
            // null blob leaves flagInfo null.
            if (viewState.listState.type == 135) {
                byte[] other = cursor.getBlob(cursor.getColumnIndex("otherArray"));
                if (null != other) {
                    TlvCodec decoder = new TlvCodec();
                    decoder.setInput(other, 0, other.length);
                    viewState.listState.tlvData = other;
                    viewState.flagInfo = new Flags();
                    if (decoder.seekField((short) 12)) {
                        viewState.flagInfo.primary = decoder.readByte();
                    }
                    if (decoder.seekField((short) 313)) {
                        viewState.flagInfo.secondary = decoder.readByte();
                    }
                    if (decoder.seekField((short) 300)) {
                        viewState.flagInfo.amount = decoder.readInt();
                    }
                }
            } else if (viewState.listState.type == 6) {
                // For type 6, a nonzero rootMessage is both the related code and the gift lookup
                // key; noteInfo is built only when the blob is present, with the name taken from
                // GiftDao.
                if (rootMessage != 0) {
                    viewState.listState.relatedCode = rootMessage;
                    byte[] other = cursor.getBlob(cursor.getColumnIndex("otherArray"));
                    if (null != other) {
                        TlvCodec decoder = new TlvCodec();
                        decoder.setInput(other, 0, other.length);
                        viewState.listState.tlvData = other;
                        String cyName = GiftDao.getGiftName(application, rootMessage);
                        viewState.noteInfo = new Note();
                        viewState.noteInfo.giftName = cyName;
                        if (decoder.seekField((short) 12)) {
                            viewState.noteInfo.total = decoder.readInt();
                        }
                        if (decoder.seekField((short) 313)) {
                            viewState.noteInfo.flag = decoder.readInt();
                        }
                    }
                }
            } else if (viewState.listState.type == 132) {
                // Type 132 fills itemInfo from the blob's image code, title and sub-name tags,
                // each optional in the same way.
                byte[] other = cursor.getBlob(cursor.getColumnIndex("otherArray"));
                if (null != other) {
                    TlvCodec decoder = new TlvCodec();
                    decoder.setInput(other, 0, other.length);
                    viewState.listState.tlvData = other;
                    viewState.itemInfo = new Item();
                    if (decoder.seekField((short) 52)) {
                        viewState.itemInfo.imageCode = decoder.readLong();
                    }
                    if (decoder.seekField((short) 307)) {
                        viewState.itemInfo.title = decoder.readString();
                    }
                    if (decoder.seekField((short) 37)) {
                        viewState.itemInfo.subName = decoder.readString();
                    }
                }
            } else if (rootMessage != 0) {
                // Remaining types with a root message get a detail only when the entity has a
                // stored name; a null sign becomes an empty description.
                viewState.listState.relatedCode = rootMessage;
                EntityRequest dr = new EntityRequest(rootMessage);
                EntityDao.fillEntityNameAndSign(application, dr);
                if (null != dr.name) {
                    if (dr.sign == null) {
                        dr.sign = "";
                    }
                    viewState.detail = new Detail();
                    viewState.detail.name = dr.name;
                    viewState.detail.description = dr.sign;
                    viewState.detail.imageModel = EntityDao.getImageModel(application, rootMessage);
                }
            }
            return viewState;
        } catch (Exception e) {
            // The exception is swallowed and null returned, so callers cannot tell a closed cursor
            // from a bad row.
            String msg = ("Exception:" + e);

            return null;
        }
    }

    /**
     * 保存查询结果集，并交给loaderThread处理
     * 
     * @param cursor
     */
    public final void setCursor(Cursor cursor) {
        // Ignores null or closed cursors. Otherwise replaces the stored cursor, which prependItems
        // later reads for its count, and posts it to the loader thread with what and arg1 left at
        // 0.
        if (cursor != null && !cursor.isClosed()) {
            this.cursor = cursor;
            Message msg = new Message();
            msg.obj = cursor;
            loaderThread.handler.sendMessage(msg);
        }
    }

    /**
     * 查找与列表中最后时间不一致的位置，按状态更新该条目或重新读取列表
     * 
     * @param cursor
     * @param handler
     */
    protected void refreshItemAt(Cursor cursor, Handler handler) {
        // Walks items and the cursor side by side from the first row and stops at the first index
        // k whose lastTime differs from that item's timeMillis. If either side runs out with every
        // compared value equal, k ends as -1 and only loadHelper is restarted. E.g. item times
        // [100, 90, 80] against cursor times [100, 95, ...] give k = 1.
        int k = -1;

        if (cursor == null || !cursor.moveToFirst()) {

        } else {
            while (true) {
                k++;
                if (k > items.size() - 1) {
                    k = -1;
                    break;
                } else if (items.get(k).listState.timeMillis != cursor.getLong(cursor.getColumnIndex("lastTime"))) {
                    break;
                }
                if (!cursor.moveToNext()) {
                    // After moveToNext fails on the last row the position equals getCount, so a
                    // cursor that matched to its end gives -1.
                    if (cursor.getPosition() > cursor.getCount() - 1) {
                        k = -1;
                    }
                    break;
                }
            }
        }

        if (k == -1) {
            loadHelper.ensureStarted();
        } else {
            // iState is read from the row where the walk stopped, the first mismatching row.
            int iState = cursor.getInt(cursor.getColumnIndex("iState"));
            String stateMsg = "update,postion:" + k + "state:" + iState;

            cursorCount = cursor.getCount();

            // State 0 rebuilds only row k and tags it with offsetY = k so updateItem can put it
            // back in that slot; a row whose status is not 0 is sent as null and leaves items
            // unchanged.
            if (iState == 0) {

                Message msg = new Message();
                msg.what = messageWhat;
                if (k != -1) {
                    if (cursor.moveToPosition(k)) {
                        ViewState state = new ViewState();
                        this.fillItem(cursor, state);
                        state.offsetX = 0;
                        state.offsetY = k;

                        if (state.listState.status == 0) {
                            msg.obj = state;
                        } else {
                            msg.obj = null;
                        }
                    } else {
                        // -1 is sent when row k cannot be reached.
                        msg.obj = -1;
                        String errorLoc = "找不到当前位置：" + k;
                    }
                }
                handler.sendMessage(msg);
            } else if (iState == 1) {

                // State 1 switches messageWhat to 8 and re-reads the whole page; that value stays
                // for later posts. Other iState values send nothing.
                messageWhat = 8;
                if (cursor != null && !cursor.isClosed()) {
                    ArrayList<ViewState> viewStates = readItems(cursor);
                    if (viewStates != null) {
                        Message msg = new Message();
                        msg.what = messageWhat;
                        msg.obj = viewStates;
                        handler.sendMessage(msg);
                    }
                }
            }
        }
    }

    /**
     * 替换items集合中的所有数据
     * 
     * @param msg
     */
    protected void replaceItems(Message msg) {
        // Clearing before appending makes items exactly the posted list, or empty when obj is
        // null.
        clearItems(items);
        appendItems(msg);
    }

    /**
     * 绑定Pull2RefreshListView，并把当前查询结果交给loaderThread处理
     * 
     * @param listView
     */
    public final void bindListView(Pull2RefreshListView listView) {
        // Acts only once a usable cursor is stored. The first list view bound is kept; later calls
        // still post the cursor again, marked with arg1 = 4, to the loader thread.
        if (cursor != null && !cursor.isClosed()) {
            if (this.listView == null) {
                WeakReference<Pull2RefreshListView> wr = new WeakReference<Pull2RefreshListView>(
                        listView);
                this.listView = wr.get();
            }
            Message msg = new Message();
            msg.obj = cursor;
            msg.arg1 = 4;
            loaderThread.handler.sendMessage(msg);
        }
    }

    /**
     * 数据加载辅助类
     * 
     * @param loadHelper
     */
    public final void setLoadHelper(DataLoadHelper loadHelper) {
        // Must run before any Message-taking method here, since each of them calls
        // loadHelper.ensureStarted.
        this.loadHelper = loadHelper;
    }

    /**
     * 加载头像bitmap并设置到MyImageView上，没有时显示默认头像，并设置点击事件
     * 
     * @param v
     * @param entityCode
     * @param isRed
     */
    protected final void loadHeadImage(MyImageView v, long entityCode, boolean isRed) {
        // The thumbnail is decoded from the entity's local path on every call; a missing or
        // undecodable file falls back to the default head image.
        Bitmap bitmap = BitmapUtils
                .decodeFile(AppStorage.getEntityThumbPath(application, entityCode));
        if (bitmap != null) {
            v.setImageBitmap(bitmap);
        } else {
            v.setImageResource(R.drawable.ic_head_default);
        }
        // The click callback carries the entity code, so a tap is tied to that entity.
        v.setCallBackClick(new UserClickCallback(this, entityCode));
    }

    /**
     * 创建操作前的确认框
     * 
     * @param object
     * @param id
     * @param operate
     */
    public final void confirmOperation(final Object object, final long id, final int operate) {
        // Builds a prompt of kind 1 whose confirm listener receives the object, id, operation code
        // and the dialog itself.
        final PromptDialog dialog = new PromptDialog(context, 1);
        dialog.setContentText("确定要执行该操作吗？");
        dialog.setConfirmListener(new ItemActionClickListener(this, object, id, operate, dialog));
    }

    /**
     * 由记录查询结果，将每一行记录转换成viewState添加到ArrayList内
     * 
     * @param cursor
     */
    protected final ArrayList<ViewState> readItems(Cursor cursor) {
        // Reads at most loadedCount rows from the first row, always at least one, and returns only
        // those with status 0, so the list can be shorter than the rows read; a null or empty
        // cursor returns null. loadedCount then becomes the rows actually consumed: with 12 rows
        // and loadedCount 5 it stops on position 4 and keeps 5; with 3 rows, moveToNext runs past
        // the end to position 3 and loadedCount becomes 3.
        ArrayList<ViewState> lists = null;
        System.currentTimeMillis();
        if (cursor != null && cursor.moveToFirst()) {
            lists = new ArrayList<ViewState>();
            int k = 0;
            int length = loadedCount;
            do {
                k++;
                ViewState viewState = fillItem(cursor, null);
                // Each row is checked for missing data as it is read, before the status filter.
                requestDetails(viewState);
                if (viewState.listState.status == 0) {
                    lists.add(viewState);
                }
            } while (k < length && cursor.moveToNext());
            if (cursor.getPosition() < cursor.getCount()) {
                loadedCount = cursor.getPosition() + 1;
            } else {
                loadedCount = cursor.getPosition();
            }
        }

        return lists;
    }

    /**
     * 完成加载更多
     */
    protected final void completeLoadMore() {
        // Refreshes the list, then tells the bound list view, if any, that loading more has
        // finished.
        notifyDataSetChanged();
        if (listView != null) {
            listView.onLoadMoreComplete();
        }
        loadHelper.ensureStarted();
        String msgText = "loadmoreStateComplete getList.size() = " + loadedCodes.size();
    }

    /**
     * Move events from ItemMoveListener are ignored; items keep their order.
     */
    @Override
    public final void onItemDrop(int fromPosition, int toPosition) {
    }

    /**
     * 首条记录与列表首条相同时重新读取，否则只读取第一条
     * 
     * @param cursor
     * @param handler
     */
    protected void loadFirstItem(Cursor cursor, Handler handler) {
        // Needs a non-empty cursor and non-empty items. When the first row's message code matches
        // the first item, the whole page is re-read with readItems and messageWhat becomes 6;
        // otherwise only the first row is read and sent as a one-entry list, or an empty list if
        // its status is not 0, under the current messageWhat.
        cursor.moveToFirst();
        long firstRecordCode = cursor.getLong(cursor.getColumnIndex("messageCode"));
        ArrayList<ViewState> viewStates = new ArrayList<ViewState>();
        if (firstRecordCode == items.get(0).listState.code) {
            viewStates = readItems(cursor);
            messageWhat = 6;
        } else {
            ViewState state = fillItem(cursor, null);
            requestDetails(state);
            if (state.listState.status == 0) {
                viewStates.add(state);
            }
        }

        if (viewStates != null) {
            Message msg = new Message();
            msg.what = messageWhat;
            msg.obj = viewStates;
            handler.sendMessage(msg);
        }
    }

    /**
     * 替换全部条目并更新视图
     * 
     * @param msg
     */
    protected final void reloadItems(Message msg) {
        clearItems(items);
        appendItems(msg);
    }

    /**
     * 由记录查询结果读取条目，通过handler传递结果
     * 
     * @param cursor
     * @param handler
     */
    protected void loadItems(Cursor cursor, Handler handler) {
        // Re-reads the current page and posts it only when readItems finds rows; a null or closed
        // cursor posts nothing.
        if (cursor == null || cursor.isClosed()) {

        } else {
            ArrayList<ViewState> viewStates = readItems(cursor);
            if (viewStates != null) {
                Message msg = new Message();
                msg.what = messageWhat;
                msg.obj = viewStates;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * 向数据适配器对象的list集合中添加数据集对象,检测是否已经完成了全部加载，并通知更新, listView添加完成加载更多
     * 
     * @param msg
     */
    protected final void appendLoadedItems(Message msg) {
        // Load-more is reported finished only when itemTotal equals loadedCount. Rows dropped for
        // a nonzero status make itemTotal smaller: 10 rows read with one dropped leave itemTotal 9
        // against loadedCount 10, and the list view is not told.
        @SuppressWarnings("unchecked")
        ArrayList<ViewState> list = (ArrayList<ViewState>) msg.obj;
        if (list != null) {
            items.addAll(list);
            itemTotal = items.size();
        }
        if (itemTotal == loadedCount) {
            if (listView != null) {
                listView.onLoadMoreComplete();
            }
        }
        notifyDataSetChanged();
        loadHelper.ensureStarted();

        String msgText = "loadmoreComplete getList.size() = " + loadedCodes.size();
    }

    /**
     * 按pageSize确定第一页的数量并读出第一页条目的ViewState
     * 
     * @param cursor
     * @param handler
     */
    protected final void loadInitialPage(Cursor cursor, Handler handler) {
        // The first page is the smaller of pageSize and the row count: with pageSize 5 and 3 rows,
        // loadedCount becomes 3 and readItems reads all three. An empty cursor sets loadedCount 0,
        // readItems returns null and nothing is posted.
        if (cursor == null || cursor.isClosed()) {

        } else {
            if (pageSize > cursor.getCount()) {
                loadedCount = cursor.getCount();
            } else {
                loadedCount = pageSize;
            }
            cursorCount = cursor.getCount();
            ArrayList<ViewState> viewStates = readItems(cursor);
            if (viewStates != null) {
                Message msg = new Message();
                msg.what = messageWhat;
                msg.obj = viewStates;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Swap events are ignored as well.
     */
    @Override
    public final void onItemSwap(int fromPosition, int toPosition) {
    }

    /**
     * 替换数据集，更新视图并通知列表刷新完成
     * 
     * @param msg
     */
    protected final void refreshItems(Message msg) {
        // Items are replaced only when a list was posted; the list view's refresh completion is
        // signalled either way.
        @SuppressWarnings("unchecked")
        ArrayList<ViewState> list = (ArrayList<ViewState>) msg.obj;
        if (list != null) {
            clearItems(items);
            items.addAll(list);
            itemTotal = items.size();
        }
        notifyDataSetChanged();
        if (listView != null) {
            listView.onRefreshComplete();
        }
        loadHelper.ensureStarted();
    }

    /**
     * 分页载入下一页
     * 
     * @param cursor
     * @param handler
     */
    protected final void loadNextPage(Cursor cursor, Handler handler) {
        // Reads the rows after loadedCount and moves it on by one page. With no items yet, or when
        // row loadedCount does not exist, messageWhat is set to 0 and a message with null obj is
        // still sent.
        ArrayList<ViewState> viewStates = null;
        if (items == null || items.size() <= 0) {
            messageWhat = 0;
        } else {
            if (cursor.moveToPosition(loadedCount)) {
                int gp = 0;
                if (loadedCount != 0) {
                    // 整除页数
                    gp = cursor.getCount() / pageSize;
                }
                // With at least two full pages in total the page grows by pageSize or stops at the
                // end: 12 rows, pageSize 5 and loadedCount 5 give loadedCount 10 and rows 5 to 9,
                // and the next call finds 2 left and goes to 12. With fewer, e.g. 8 rows,
                // everything left is loaded at once.
                if (gp > 1) {
                    // 整数页，从第2页开始
                    if (gp >= 2) {
                        // 剩余不少于pageSize
                        if (cursor.getCount() - loadedCount >= pageSize) {
                            loadedCount = loadedCount + pageSize;
                        } else {
                            loadedCount = cursor.getCount();
                        }
                    }
                } else {
                    // 不足两页
                    loadedCount = cursor.getCount();
                }
                viewStates = new ArrayList<ViewState>();
                // The loop starts on the row moveToPosition reached, the old loadedCount, and
                // stops on row loadedCount - 1; rows whose status is not 0 are read but not sent.
                do {
                    ViewState state = fillItem(cursor, null);
                    requestDetails(state);
                    if (state.listState.status == 0) {
                        viewStates.add(state);
                    }
                } while (cursor.getPosition() < loadedCount - 1 && cursor.moveToNext());
            } else {
                messageWhat = 0;
            }
        }

        Message msg = new Message();
        msg.what = messageWhat;
        if (viewStates != null) {
            msg.obj = viewStates;
        }
        handler.sendMessage(msg);
    }

    /**
     * 将新的数据集添加到顶端，游圈条目计数++更新列表
     * 
     * @param msg
     */
    protected final void prependItems(Message msg) {
        // Inserts the posted list at the front and counts one more loaded row regardless of the
        // list's length. cursorCount comes from the stored cursor, so setCursor must have run
        // first.
        @SuppressWarnings("unchecked")
        ArrayList<ViewState> list = (ArrayList<ViewState>) msg.obj;
        if (list != null) {
            items.addAll(0, list);
            itemTotal = items.size();
            loadedCount += 1;
            cursorCount = cursor.getCount();
        }
        notifyDataSetChanged();
        loadHelper.ensureStarted();
    }

    /**
     * 由记录查询结果将每个条目转换为游圈信息加入到list并传递信息，更新UI
     * 
     * @param cursor
     * @param handler
     */
    protected final void loadPageResult(Cursor cursor, Handler handler) {
        // Works like loadItems but always posts, with a null obj when the cursor had no rows.
        if (cursor == null || cursor.isClosed()) {

        } else {
            ArrayList<ViewState> viewStates = readItems(cursor);

            Message msg = new Message();
            msg.what = messageWhat;
            if (viewStates != null) {
                msg.obj = viewStates;
            }
            handler.sendMessage(msg);
        }
    }

    /**
     * 更新数据集并判定是否已完成全部加载，部分加载则改变状态
     * 
     * @param msg
     */
    protected final void finishRefresh(Message msg) {
        // Items are cleared before obj is checked, so a null obj leaves the list empty; load-more
        // is reported complete only when itemTotal equals loadedCount.
        clearItems(items);
        @SuppressWarnings("unchecked")
        ArrayList<ViewState> list = (ArrayList<ViewState>) msg.obj;
        if (list != null) {
            items.addAll(list);
            itemTotal = items.size();
        }
        notifyDataSetChanged();
        if (listView != null) {
            if (itemTotal == loadedCount) {
                listView.onLoadMoreComplete();
            }
        }
        loadHelper.ensureStarted();
    }

    /**
     * 由查询记录得到的cursor查询指定结果在当前list中的position
     * 
     * @param cursor 记录查询的结果
     * @param handler
     */
    protected final void findItemPosition(Cursor cursor, Handler handler) {
        // Finds where items and the cursor's _id sequence first differ and posts that index as an
        // Integer, the form removeItem reads. E.g. item ids [4, 7, 9] against cursor ids [4, 9]
        // give 1; against [4, 7] the cursor runs out while ids still match at index 1, and the
        // special case moves k to 2. An empty cursor gives 0, and running past the items gives -1.
        int k = -1;
        if (cursor == null) {

        } else {
            if (cursor.moveToFirst()) {
                while (true) {
                    k++;
                    if (k > items.size() - 1) {
                        k = -1;
                        break;
                    }
                    int itemId = items.get(k).rowId;
                    int cursorId = cursor.getInt(cursor
                            .getColumnIndex("_id"));
                    if (itemId != cursorId || !cursor.moveToNext()) {
                        if (k == items.size() - 2 && itemId == cursorId) {
                            k = k + 1;
                        }
                        break;
                    }
                }
            } else {
                k = 0;
            }
        }
        // cursorCount follows the new row count for later paging.
        cursorCount = cursor.getCount();

        Message msg = new Message();
        msg.what = messageWhat;
        msg.obj = k;
        handler.sendMessage(msg);

    }

    /**
     * 用新的ViewState替换其所在位置的条目, 当处理完成后，通知更新
     * 
     * @param msg
     */
    protected final void updateItem(Message msg) {
        // Puts the ViewState back at offsetY, the index refreshItemAt stored; a null obj only
        // refreshes the view.
        final ViewState value = (ViewState) msg.obj;
        if (value != null) {
            items.set(value.offsetY, value);
        }

        notifyDataSetChanged();
        loadHelper.ensureStarted();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Returns null for every position, so any rendering comes from an override.
        return null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    /**
     * 将指定的items替换到当前的items集合
     * 
     * @param msg
     */
    protected final void setItems(Message msg) {
        // Replaces items only when a list was posted; itemTotal is not touched here.
        @SuppressWarnings("unchecked")
        ArrayList<ViewState> list = (ArrayList<ViewState>) msg.obj;
        if (list != null) {
            clearItems(items);
            items.addAll(list);
        }
        notifyDataSetChanged();
        loadHelper.ensureStarted();
    }

    /**
     * 移除指定位置的条目, 并更新计数
     * 
     * @param msg
     */
    protected final void removeItem(Message msg) {
        // Takes the Integer index posted by findItemPosition; a negative index changes nothing,
        // but the view is still notified.
        final int index = (Integer) msg.obj;

        if (index >= 0) {
            // 清空条目引用的数据
            ViewState item = items.get(index);
            // Sub-lists of the removed entry are emptied in place and its listState dropped before
            // it leaves items.
            if (item != null) {
                if (item.itemList != null) {
                    item.itemList.clear();
                }

                if (item.thirdList != null) {
                    item.thirdList.clear();
                }

                if (item.secondList != null) {
                    item.secondList.clear();
                }

                if (item.listState != null) {
                    item.listState = null;
                }
            }
            items.remove(index);
            itemTotal = items.size();
            // One fewer loaded row matches a cursor with one row fewer: with loadedCount 10,
            // removing an item gives 9.
            loadedCount = loadedCount - 1;
        }
        notifyDataSetChanged();
        loadHelper.ensureStarted();
    }

}
