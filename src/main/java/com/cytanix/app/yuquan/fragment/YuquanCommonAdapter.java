/*
 * An abstract BaseAdapter that holds the rows of a post feed as ViewState objects and binds the
 * parts every row shares: counters, icons, image grids and the more button. buildItem turns one
 * stored MessageStruct into a ViewState by reading playerCache and several databases, then
 * decoding a TLV payload chosen by message type. Broadcasts and requests go to a WorkerThread, and
 * checkDataList turns a FlagInfo into numbered messages for the UI handler. Records waiting for a
 * fetch sit in msgQueue, which a one-second Timer drains into MsgFetchTask jobs, while recentCodes
 * stops one code being queued twice within a minute. release() stops the timer and the worker and
 * unregisters the receiver.
 */
package com.cytanix.app.yuquan.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.yuquan.Pull2RefreshListView;
import com.cytanix.app.yuquan.YuquanCallback;
import com.cytanix.app.yuquan.MallGridAdapter;
import com.cytanix.app.yuquan.helper.CopyMenuDialog;
import com.cytanix.app.yuquan.helper.PreferenceStore;
import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.app.yuquan.image.YuquanImageActivity;
import com.cytanix.app.yuquan.model.Counters;
import com.cytanix.app.yuquan.model.Detail;
import com.cytanix.app.yuquan.model.Flags;
import com.cytanix.app.yuquan.model.Header;
import com.cytanix.app.yuquan.model.Item;
import com.cytanix.app.yuquan.model.Label;
import com.cytanix.app.yuquan.model.Note;
import com.cytanix.app.yuquan.model.Snapshot;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.app.yuyou.YuyouDrawables;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.UniqueQueue;
import com.cytanix.common.entity.NetworkUtils;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.common.views.MyImageView;
import com.cytanix.util.cache2.DedupList;
import com.cytanix.util.cache2.FlagInfo;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.data.EntityDao;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.GiftDao;
import com.cytanix.util.data.ProductDao;
import com.cytanix.util.data.TransmitRecordDao;
import com.cytanix.util.struct.entity.EntityRequest;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.struct.event.Range;
import com.cytanix.util.struct.ledger2.ForwardMessage;
import com.cytanix.util.struct.ledger2.MessageStruct;
import com.cytanix.util.struct.message3.MessageRecord;
import com.cytanix.util.struct.player.PlayerName;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.views.CheckableClickSpan;
import com.cytanix.util.views.SpanClickListener;
import com.cytanix.util.widget.easygridview.EasyGridView;
import com.cytanix.util.widget.easygridview.ImageGridAdapter;
import com.cytanix.util.widget.easygridview.ItemMoveListener;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.DetailInfo;
import com.cytanix.util.yuyou.YuyouViewLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 鱼圈显示基础adapter
 *
 */
public abstract class YuquanCommonAdapter extends BaseAdapter implements ItemMoveListener {
	
	/**
	 * Log tag, used only by the catch block in addMore.
	 */
	private final String tag = "YuquanCommonAdapter";
	
	/**
	 * Name of the preferences file handed to PreferenceStore; getFilterType reads the key
	 * "typeselect" from it.
	 */
	private final String spName = "yuquan_sp";

	/**
	 * Used for resources, for building dialogs and spans, and for starting YuquanImageActivity in
	 * openImageViewer.
	 */
	public Context context;
	
	public YuquanCallback host;
	/**
	 * Keyed by a code written as a decimal string. Each PlayerName holds fields that buildItem
	 * fills one at a time: a value of -1 or null means that field has not been loaded yet, and the
	 * lookup that fills it writes the result back here.
	 */
	protected HashMap<String, PlayerName> playerCache; 	// 用户缓存信息
	/**
	 * Kept newest first: refreshItem and checkDataList compare timeMillis against row 0 as the
	 * newest and the last row as the oldest, and getLastItemTime takes the last row as the paging
	 * cursor.
	 */
	protected UniqueItemList<ViewState> dataList; 		// 循环显示数据
	protected final int moreThreshold = 30; 			// 更多按钮显示的值
	/**
	 * refreshItem scrolls the list to selectionOffset + 1 after an insert; nothing in this class
	 * assigns it, so it stays 0 unless it is set elsewhere.
	 */
	int selectionOffset;
	
	/**
	 * Passed into every clickable span that buildItem creates, through YuquanHelper and
	 * CheckableClickSpan.
	 */
	protected SpanClickListener listener; 	// 点击span所需要的监听器
	/**
	 * Application context cast to CytanixApplication; it supplies the thread pool, the account
	 * code and the receiver registration used below.
	 */
	public CytanixApplication app;
	
	protected final int pageSize = 5;
	protected final int maxConcurrent = 10;
	protected final int maxBatch = 10;
	
	/**
	 * Each Range stores a code in start and the time it was added in end. The list is also the
	 * monitor that filterNewMessages, filterNewCodes and clearRecentCodes lock before taking
	 * DateUtils.recentLock.
	 */
	ArrayList<Range> recentCodes;
	
	/**
	 * Filled by enqueueMessages and drained by pollQueue on the Timer thread; a
	 * LinkedBlockingQueue is used because the two run on different threads.
	 */
	public Queue<ExtendedRecord> msgQueue;
	/** ui更新handler */
	protected Handler handler = new UiHandler(this);
	
	/**
	 * Set to true by release().
	 */
	boolean destroyed = false; 					// 是否释放资源
	/**
	 * Set through setListView; release() clears it, and every use checks for null first.
	 */
	public Pull2RefreshListView listView;		// 上拉刷新listview
	public UniqueQueue<String, FlagInfo> cache;
	/**
	 * pollQueue stops draining once this reaches 10; this class only sets it to 0 in the
	 * constructor.
	 */
	public int activeRequests;

	long lastTime = 0;
	private long createTime = System.currentTimeMillis();
	private boolean paused = false;
	
	/**
	 * Created in the constructor on the "yuquan_sp" file.
	 */
	public PreferenceStore preferences;	// 存取设置sp
	
	/**
	 * Runs timerTask on its own background thread; release() cancels it and sets it to null.
	 */
	private Timer timer = new Timer(); 		// 定时器
	/**
	 * Calls pollQueue on each tick; it is created with this adapter so it can reach msgQueue.
	 */
	private TimerTask timerTask = new QueuePollTask(this); // 轮询任务

	/**
	 * 图片持有缓存,避免频繁创建
	 */
	protected SparseArray<Drawable> drawableCache;
	/**
	 * Loads head images and posts results to CommentRefreshListener and PicRefreshListener;
	 * release() releases it.
	 */
	protected YuyouViewLoader yuyouManager;

	/**
	 * Keyed by post code; buildItem uses it to override expandState.
	 */
	public HashMap<Long, Integer> commentCounts;
	
	/** 图片加载配置 */
	protected DisplayImageOptions imageOptions;
	/**
	 * Same caching and RGB_565 decoding as imageOptions, but with no stub drawable shown while the
	 * image loads.
	 */
	protected DisplayImageOptions plainImageOptions;
	
	/** 数据修改相关广播 */
	private YuquanAdapterReceiver receiver;
	
	/** 消息处理线程 */
	protected WorkerThread messageThread;
	
	/**
	 * Dismissed and set to null in release().
	 */
	public CopyMenuDialog loadingDialog;
	
	/**
	 * dismissPopup closes it and sets it to null, so the field is null whenever no popup is open.
	 */
	protected PopupWindow popupWindow;
	
	/**
	 * Runs on the thread that creates the adapter. It builds every collection, registers the
	 * receiver, starts the worker thread and waits for it, then starts the one-second timer;
	 * requestCode, handleBroadcast and sendMessage all depend on the worker being up.
	 */
	public YuquanCommonAdapter(Context context, SpanClickListener listener, YuquanCallback host) {
		WeakReference<Context> contextWr = new WeakReference<Context>(context);
		WeakReference<YuquanCallback> hostWr = new WeakReference<YuquanCallback>(host);
		WeakReference<SpanClickListener> listenerWr = new WeakReference<SpanClickListener>(listener);
		this.context = contextWr.get();
		this.host = hostWr.get();
		this.listener = listenerWr.get();
		this.app = (CytanixApplication) contextWr.get().getApplicationContext();
		playerCache = new HashMap<String, PlayerName>();
		dataList = new UniqueItemList<ViewState>();
		recentCodes = new ArrayList<Range>();
		msgQueue = new LinkedBlockingQueue<ExtendedRecord>();
		cache = new UniqueQueue<String, FlagInfo>();
		activeRequests = 0;
		drawableCache = new SparseArray<Drawable>();
		commentCounts = new HashMap<Long, Integer>();
		
		// Resumes the shared ImageLoader so that display calls made from this adapter go ahead.
		ImageLoader.getInstance().resume();

		// Images are cached in memory and on disc and decoded as RGB_565, which takes two bytes
		// per pixel; R.drawable.empty is shown until the real image arrives.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory().showStubImage(R.drawable.empty)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc().build();
		plainImageOptions = new DisplayImageOptions.Builder().cacheInMemory().bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisc().build();
		
		receiver = new YuquanAdapterReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.cytanix.app.yuquan.adapter");
		// Registered on the application context, so it has to be unregistered on that same
		// context, as release() does.
		app.registerReceiver(receiver, filter);
		
		messageThread = new WorkerThread(this);
		messageThread.start();
		try {
			// Blocks until the worker signals ready, so messageThread.handler is normally set
			// before any caller posts to it. An interrupt ends the wait early, and that is why
			// requestCode and handleBroadcast check the handler for null.
			messageThread.ready.await();
		} catch (InterruptedException e) {
		}
		
		loadingDialog = new CopyMenuDialog(contextWr.get());
		// Both listeners get this adapter, so image and comment results from the loader can reach
		// it.
		yuyouManager = new YuyouViewLoader(app, new CommentRefreshListener(this));
		yuyouManager.listenThumbHead(new PicRefreshListener(this));
		
		preferences = new PreferenceStore(context, spName);

		// 定时任务，间隔1秒
		timer.schedule(timerTask, 1000L, 1000L);
	}
	
	/**
	 * Looks the drawable up by resource id in drawableCache and loads it only on a miss. Every row
	 * gets the same Drawable instance, so setBounds on it, as bindItemFooter does, changes it for
	 * all rows. clearCaches and release empty the cache.
	 */
	public final Drawable getDrawable2(int resid) {
		Drawable d = drawableCache.get(resid);
		if (d == null) {
			d = app.getResources().getDrawable(resid);
			drawableCache.put(resid, d);
		}
		return d;
	}
	
	/** 加载数据 */
	protected ArrayList<ViewState> loadItems(long maxTime) {
		// The base version returns null; addMore treats null the same as an empty page and sends
		// 1011 to the UI handler.
		return null;
	}

	@Override
	public int getCount() {
		// Row count comes straight from dataList, so any change to it must be followed by
		// notifyDataSetChanged on the UI thread.
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	protected ViewState findItem(long messageCode) {
		// The base version returns null. checkDataList uses this lookup for types 8, 1 and 6, so
		// without an override those paths send nothing.
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are bound by the subclass; the base version returns null.
		return null;
	}
	
	/**
	 * 获取到view最新的呈现效果
	 * 
	 * @param item 循环数据
	 * @param position 位置
	 */
	public final void refreshItem(ViewState item, int position) {
		// Inserts only when position is at most the list size and the list is empty, position is
		// the list size, or the item is at least as new as the row at that position. The list is
		// redrawn and scrolled only when insertItem reports a change.
		if (item != null) {
			// Example with three rows: position 3 appends at the end; position 1 inserts only if
			// the item's timeMillis is at least row 1's; position 4 is ignored.
			String enterLog = "enter UI,maincode:" + item.listState.code + ",code:" + item.listState.code + ",index" + position;
			if (position <= dataList.size() && (dataList.size() <= 0 || position == dataList.size() || item.listState.timeMillis >= dataList.get(position).listState.timeMillis)) {
				String insertLog = "oper UI,maincode:" + item.listState.code + ",code:" + item.listState.code + ",index" + position + "!!!!!!";
				// The list is redrawn only when addIfAbsentAt returns true.
				boolean flag = dataList.addIfAbsentAt(position, item);
				dataList.trimToSize();
				String sizeLog = "size3:" + dataList.size() ;
				if (flag) {
					this.notifyDataSetChanged();
					
					if (listView != null) {
						// With selectionOffset at its default of 0, this scrolls to list position
						// 1.
						listView.setSelection(selectionOffset + 1);
					}
				}
			}
		}
	}
	
	/**
	 * 替换列表中对应的循环
	 * 
	 * @param item 准备替换item
	 * @param index 原来 item的位置
	 */
	public final void replaceItem(ViewState item, int index) {
		// Replaces the row at index when the item has that row's code, or when the item's
		// parentCode equals it. Otherwise it searches every row for the item's code and replaces
		// that row, or returns without a change if none matches. index must not be negative,
		// because dataList.get(-1) throws.
		boolean b = false;
		if (item != null && dataList.size() > 0 && index <= dataList.size() - 1) {
			boolean isParent = item.listState.parentCode == dataList.get(index).listState.code ? true : false;
			if (item.listState.code == dataList.get(index).listState.code || isParent) {
			} else {
				int size = dataList.size();
				// Null rows are skipped, so a null in dataList never stops the search.
				for (int i = 0; i < size; i++) {
					ViewState entry = dataList.get(i);
					if (entry == null) {
						continue;
					} else if (item.listState.code == entry.listState.code) {
						b = true;
						index = i;
						break;
					}
				}
				if (!b) {
					return;
				}
			}
			
			// Replaced in place, so the row keeps its position even if the new item's timeMillis
			// is different.
			dataList.set(index, item);
			dataList.trimToSize();
			this.notifyDataSetChanged();
		}
	}

	/**
	 * 绑定更多按钮
	 * 
	 * @param iv_more 更多按钮
	 * @param ll_more 更多面板
	 * @param item 循环信息
	 * @param position 位置
	 */
	protected final void bindMoreButton(ImageView iv_more, LinearLayout ll_more, ViewState item, int position) {
		if (item != null) {
			long start = System.currentTimeMillis();
			if (item.listState.status == 5) {
				iv_more.setOnClickListener(null);
				iv_more.setImageResource(R.drawable.yuquan_bt_item_load);
				// The cast requires yuquan_bt_item_load to be an AnimationDrawable. Calling stop
				// before start restarts it from the first frame when the view is reused.
				AnimationDrawable animation = (AnimationDrawable) iv_more.getDrawable();
				animation.stop();
				animation.start();
			} else if (item.listState.status == 6) {
				// Re-enabled and cleared because the recycled view may still carry the state of
				// another row.
				iv_more.setEnabled(true);
				iv_more.clearAnimation();
				iv_more.setImageResource(R.drawable.btn_yuquan_more_unable);
				iv_more.setOnClickListener(new OpenOutboxListener(this));
			} else if (item.listState.status == 0) {
				iv_more.setEnabled(true);
				iv_more.clearAnimation();
				iv_more.setImageResource(R.drawable.btn_yuquan_more);
				iv_more.setOnClickListener(new PopupToggleListener(this, ll_more, item, iv_more, position));
				// The touch listener is set only for status 0.
				iv_more.setOnTouchListener(new DismissTouchListener(this));
				String log = "setMoveIv time = " + (System.currentTimeMillis() - start);
			}
		}
	}

	/**
	 * 根据用户的等级绑定用户的等级图标
	 * 
	 * @param iv_level 等级imamgeview
	 * @param cycle 循环信息
	 * @param map 等级图标缓存
	 */
	protected final void bindLevelIcon(ImageView iv_level, ViewState cycle, SparseArray<Drawable> map) {
		int levelDrawable = YuyouDrawables.getLevelIcon(cycle.levelIntent);
		Drawable drawable = map.get(levelDrawable);
		if (drawable == null) {
			drawable = context.getResources().getDrawable(levelDrawable);
			map.put(levelDrawable, drawable);
		}
		iv_level.setImageDrawable(drawable);
	}

	/**
	 * 布局底部的gridview
	 * 
	 * @param itemgvz gridview
	 * @param headercontent 表情实体数据
	 */
	public final void bindEmojiGrid(GridView itemgvz, ArrayList<Header> headercontent, int from) {
		// Builds one map per Header with keys "image" and "text", plus "logo" for majors above 6
		// other than 10, and shows them through MallGridAdapter. major chooses the icon family,
		// minor the icon and title, and length is shown after "*". Example: major 3, minor 2,
		// length 5 gives yuquan_ic_podrank_02 and the text "2级鱼竿*5".
		ArrayList<HashMap<String, Object>> meumList = new ArrayList<HashMap<String, Object>>();

		int headSize = headercontent.size();
		for (int i = 0; i < headSize; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			byte mainType = headercontent.get(i).major;
			byte subType = headercontent.get(i).minor;
			short star = headercontent.get(i).length;
			String name = headercontent.get(i).label;

			// Unknown minor values fall back to the first icon of their family: podrank_08 for
			// major 3, symbol_yuyuan for 5 and mapper1 for 6.
			int drawableId;
			switch (mainType) {
			case 0:
				drawableId = YuquanHelper.getSealIcon(subType);
				break;
			case 1:
				drawableId = R.drawable.yuquan_ic_scale_01;
				break;
			case 2:
				drawableId = R.drawable.yuquan_ic_scale_01;
				break;
			case 3:
				switch (subType) {
				case 1:
					drawableId = R.drawable.yuquan_ic_podrank_01;
					break;
				case 2:
					drawableId = R.drawable.yuquan_ic_podrank_02;
					break;
				case 3:
					drawableId = R.drawable.yuquan_ic_podrank_03;
					break;
				case 4:
					drawableId = R.drawable.yuquan_ic_podrank_04;
					break;
				case 5:
					drawableId = R.drawable.yuquan_ic_podrank_05;
					break;
				case 6:
					drawableId = R.drawable.yuquan_ic_podrank_06;
					break;
				case 7:
					drawableId = R.drawable.yuquan_ic_podrank_07;
					break;
				case 8:
					drawableId = R.drawable.yuquan_ic_podrank_08;
					break;
				case 14:
					drawableId = R.drawable.yuquan_ic_podrank_husband;
					break;
				case 15:
					drawableId = R.drawable.yuquan_ic_podrank_wife;
					break;
				default:
					drawableId = R.drawable.yuquan_ic_podrank_08;
					break;
				}
				break;
			case 4:
				drawableId = R.drawable.yuquan_ic_scale_01;
				break;
			case 5:
				switch (subType) {
				case 75:
					drawableId = R.drawable.yuquan_ic_symbol_yuyuan;
					break;
				case 76:
					drawableId = R.drawable.yuquan_ic_symbol_yulin;
					break;
				case 77:
					drawableId = R.drawable.yuquan_ic_symbol_yuban;
					break;
				case 78:
					drawableId = R.drawable.yuquan_ic_symbol_yuqin;
					break;
				default:
					drawableId = R.drawable.yuquan_ic_symbol_yuyuan;
					break;
				}
				break;
			case 6:
				switch (subType) {
				case 1:
					drawableId = R.drawable.yuquan_ic_mapper1;
					break;
				case 2:
					drawableId = R.drawable.yuquan_ic_mapper2;
					break;
				case 3:
					drawableId = R.drawable.yuquan_ic_mapper3;
					break;
				case 4:
					drawableId = R.drawable.yuquan_ic_mapper4;
					break;
				case 5:
					drawableId = R.drawable.yuquan_ic_mapper5;
					break;
				default:
					drawableId = R.drawable.yuquan_ic_mapper1;
					break;
				}
				break;
			case 10:
				drawableId = R.drawable.icon_tower;
				break;
			default:
				drawableId = YuquanHelper.getSealIcon(subType);
				break;
			}

			// major is a signed byte, so a stored value of 128 or more reads as negative, passes
			// this test and takes the default branches: the seal icon from getSealIcon and a null
			// title, which keeps the Header's own label.
			if (mainType <= 6) {
				String title;
				switch (mainType) {
				case 0:// 海域
					switch (subType) {
					case 1:
						title = "海螺";
						break;
					case 2:
						title = "贝壳";
						break;
					case 3:
						title = "海星";
						break;
					case 4:
						title = "月亮";
						break;
					case 5:
						title = "太阳";
						break;
					case 6:
						title = "星星";
						break;
					case 7:
						title = "银河";
						break;
					default:
						title = null;
						break;
					}
					break;
				case 1:
					switch (subType) {
					case 1:
						title = "鱼证";
						break;
					default:
						title = null;
						break;
					}
					break;
				case 2:
					switch (subType) {
					case 1:
						title = "鱼鳞";
						break;
					default:
						title = null;
						break;
					}
					break;
				case 3:// 鱼竿等级
					switch (subType) {
					case 1:
						title = "1级鱼竿";
						break;
					case 2:
						title = "2级鱼竿";
						break;
					case 3:
						title = "3级鱼竿";
						break;
					case 4:
						title = "4级鱼竿";
						break;
					case 5:
						title = "5级鱼竿";
						break;
					case 6:
						title = "6级鱼竿";
						break;
					case 7:
						title = "7级鱼竿";
						break;
					case 8:
						title = "8级鱼竿";
						break;
					case 14:
						title = "老公竿";
						break;
					case 15:
						title = "老婆竿";
						break;
					default:
						title = null;
						break;
					}
					break;
				case 4:
					switch (subType) {
					case 1:
						title = "鱼牌";
						break;
					default:
						title = null;
						break;
					}
					break;
				case 5: // 羁绊
					switch (subType) {
					case 75:
						title = "鱼缘";
						break;
					case 76:
						title = "鱼邻";
						break;
					case 77:
						title = "鱼伴";
						break;
					case 78:
						title = "鱼亲";
						break;
					default:
						title = null;
						break;
					}
					break;
				case 6:
					switch (subType) {
					case 1:
						title = "一级网";
						break;
					case 2:
						title = "二级网";
						break;
					case 3:
						title = "三级网";
						break;
					case 4:
						title = "四级网";
						break;
					case 5:
						title = "五级网";
						break;
					default:
						title = null;
						break;
					}
					break;
				case 10:
					title = "塔吊";
					break;
				default:
					title = null;
					break;
				}
				// Only a known title rewrites the name. Example: major 6, minor 3, length 2
				// becomes "三级网*2", while an unknown minor keeps label unchanged.
				name = (!TextUtils.isEmpty(title)) ? title + "*" + star : name;
				map.put("image", getDrawable2(drawableId));
			} else if (mainType == 10) {
				if (!TextUtils.isEmpty("塔吊")) {
					name = "塔吊*" + star;
				}
				// Major 10 always shows the tower icon, with the name "塔吊*" followed by length.
				map.put("image", getDrawable2(R.drawable.icon_tower));
			} else {
				// The car logo is chosen by major and the type icon by minor; these rows are the
				// only ones with a "logo" entry.
				Drawable dw = getDrawable2(YuquanHelper.getCarIcon((int) mainType));
				Drawable dw1 = getDrawable2(YuquanHelper.getCarTypeIcon(subType, true));

				map.put("logo", dw);
				map.put("image", dw1);
			}
			map.put("text", name);

			meumList.add(map);
		}
		
		// from 10 puts one fixed holiday entry in front of all the others.
		if (from == 10) {
			Drawable dw = getDrawable2(R.drawable.yuquan_ic_holiday_10);
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("image", dw);
			map.put("text", "国庆鱼*1");
			meumList.add(0, map);
		}
		
		// A new MallGridAdapter is created on every bind, and the grid is made visible whether or
		// not any headers were given.
		MallGridAdapter adapter = new MallGridAdapter(context, meumList);
		itemgvz.setVisibility(View.VISIBLE);
		itemgvz.setAdapter(adapter);
	}
	
	/**
	 * 绑定大头像
	 * 
	 * @param imageView 大头像空间
	 * @param playerCode 玩家code
	 * @param fromBoth 未使用
	 */
	protected final void bindHeadImage(MyImageView imageView, long playerCode, boolean fromBoth) {
		// The default head is set first so that a recycled view does not show the previous row's
		// player while loadSecondaryImage works for this player.
		imageView.setImageDrawable(getDrawable2(R.drawable.ic_head_default));
		yuyouManager.loadSecondaryImage(imageView, playerCode);

		imageView.setCallBackClick(new ImageClickHandler(this, playerCode));
	}
	
	/**
	 * 绑定勋章图标
	 * 
	 * @param iv_badge 勋章imageview
	 * @param cycle 循环信息
	 * @param map 勋章图标缓存
	 */
	protected final void bindBadgeIcon(ImageView iv_badge, ViewState cycle, SparseArray<Drawable> map) {
		int badgeDrawable = YuyouDrawables.getRankIcon(cycle.badgeIntent);
		Drawable drawable = map.get(badgeDrawable);
		if (drawable == null) {
			drawable = context.getResources().getDrawable(badgeDrawable);
			map.put(badgeDrawable, drawable);
		}
		iv_badge.setImageDrawable(drawable);
	}
	
	/**
	 * 绑定能量点图标
	 * 
	 * @param iv_positions 能量点imageview
	 * @param cycle 循环信息
	 * @param map 能量点图标缓存
	 */
	protected final void bindPositionIcons(ImageView[] iv_positions, ViewState cycle, SparseArray<Drawable> map) {
		for (int i = 0; i < iv_positions.length; i++) {
			// Every slot is hidden first, and only slots with a positive value are shown again.
			iv_positions[i].setVisibility(View.GONE);
			if (cycle.positions[i] > 0) {
				iv_positions[i].setVisibility(View.VISIBLE);
				// The slot at startIndex - 1 gets the highlighted icon once endIndex
				// reaches that slot's value.
				if (i == cycle.startIndex - 1 && cycle.endIndex >= cycle.positions[i]) {
					int posDrawable = YuyouDrawables.getYuzhangIcon(cycle.endIndex, true);
					Drawable drawable = map.get(posDrawable);
					if (drawable == null) {
						drawable = context.getResources().getDrawable(posDrawable);
						map.put(posDrawable, drawable);
					}
					iv_positions[i].setImageDrawable(drawable);
				}
				else if (i > cycle.positions.length - 2) {
					// This test holds only for the last index. Example: with eight values it
					// matches i = 7, which buildItem fills with the offline time, and that slot
					// gets the highlighted icon for its own value.
					int posDrawable = YuyouDrawables.getYuzhangIcon(cycle.positions[i], true);
					Drawable drawable = map.get(posDrawable);
					if (drawable == null) {
						drawable = context.getResources().getDrawable(posDrawable);
						map.put(posDrawable, drawable);
					}
					iv_positions[i].setImageDrawable(drawable);
				}
				else {
					// 其他能量点的值
					int posDrawable = YuyouDrawables.getYuzhangIcon(cycle.positions[i], false);
					// Example for the first branch above: with startIndex 3, endIndex 5 and
					// positions[2] equal to 4, slot 2 gets the highlighted icon for 5 instead of
					// 4.
					Drawable drawable = map.get(posDrawable);
					if (drawable == null) {
						drawable = context.getResources().getDrawable(posDrawable);
						map.put(posDrawable, drawable);
					}
					iv_positions[i].setImageDrawable(drawable);
				}
			}
		}
	}
	
	/**
	 * 链接图标
	 * 
	 * @param cycle
	 * @param iv_link
	 */
	public final void bindLinkIcon(ViewState cycle, ImageView iv_link) {
		// The icon is shown only when buildItem filled idList, which it does only for posts owned
		// by the current account, and then only for some types.
		iv_link.setVisibility(View.GONE);
		if (cycle.idList != null && cycle.idList.size() > 0) {
			iv_link.setVisibility(View.VISIBLE);
			iv_link.setOnClickListener(new ImageDetailClickListener(this, cycle));
		}
	}
	
	/**
	 * 绑定底部评论区
	 * 
	 * @param cycle 循环信息
	 * @param view 上分割线
	 * @param line 中分割线
	 * @param ll_bar 上层面板
	 * @param hs_comment 评论列表
	 * @param tv_support 顶
	 * @param tv_comment 评论数
	 * @param tv_cytanix 返鱼数
	 * @param tv_content 评论内容
	 * @param iv_support 顶
	 * @param rl_support 顶栏
	 * @param rl_comment 评论栏
	 * @param iv_comment 评论icon
	 * @param iv_expand 折叠icon
	 * @param ll_display 显示模式
	 * @param ll_more 更多
	 * @param tv_operate_comment 操作区域评论数
	 * @param tv_more 更多按钮
	 * @param ll_content 主内容面板 
	 * @param rl_cytanix 返鱼
	 * @param iv_cytanix 返鱼icon
	 * @param tv_operate_cytanix 操作区域返鱼数
	 * @param ll_addcomment 主操作显示区域
	 */
	protected final void bindItemFooter(ViewState cycle, View view, View line, LinearLayout ll_bar, LinearLayout hs_comment,
			TextView tv_support, TextView tv_comment, TextView tv_cytanix, TextView tv_content, ImageView iv_support,
			RelativeLayout rl_support, RelativeLayout rl_comment, ImageView iv_comment, ImageView iv_expand, LinearLayout ll_display,
			LinearLayout ll_more, TextView tv_operate_comment, TextView tv_more, LinearLayout ll_content, RelativeLayout rl_cytanix, 
			ImageView iv_cytanix, TextView tv_operate_cytanix, LinearLayout ll_addcomment) {
		
		// Counts come from buildItem: scrollPos is the comment count, cytanixCount the cytanix
		// count and maxCount the support count. The whole bar is hidden when all three are 0;
		// otherwise each counter, the more link, the support icon, the expand state and the panels
		// chosen by pressedIndex are set in that order.
		long end = System.currentTimeMillis();
		ArrayList<ForwardMessage> comments = cycle.itemList;
		int msgType = cycle.listState.type;
		// 设置点赞
		long start1 = System.currentTimeMillis();
		int supportCount = cycle.maxCount;
		int commentCount = cycle.scrollPos;
		int cytanixCount = cycle.cytanixCount;
		int allCount = commentCount + cytanixCount;
		long end1 = System.currentTimeMillis();
		String log2 = " setText time querydata ====> " + (end1 - start1);
		// 先设置点赞区域为隐藏
		view.setVisibility(View.GONE);
		tv_more.setVisibility(View.GONE);
		// Example: support 0, comments 3 and cytanix 0 show the bar with only tv_comment visible.
		if (supportCount > 0 || commentCount > 0 || cytanixCount > 0) {
			ll_bar.setVisibility(View.VISIBLE);
			if (supportCount > 0) {
				tv_support.setVisibility(View.VISIBLE);

				// The support icon depends on the type: type 6 with forwardMode 2 uses the praise
				// icon, any other type 6 and types 144, 145 and 147 use the operation icon, and
				// every other type uses praise.
				if (msgType == 6) {
					Drawable drawable;
					if (cycle.listState.forwardMode == 2L) {
						drawable = getDrawable2(R.drawable.ic_yuquan_praise);
					} else {
						drawable = getDrawable2(R.drawable.ic_yuquan_operation);
					}
					// setCompoundDrawables does not size the drawable, so bounds are set from its
					// intrinsic size first. The cached drawable is shared, so these bounds apply
					// to every row that uses it.
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
					tv_support.setCompoundDrawables(drawable, null, null, null);
				} else if (msgType == 144 || msgType == 145 || msgType == 147) {
					Drawable drawable = getDrawable2(R.drawable.ic_yuquan_operation);
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
					tv_support.setCompoundDrawables(drawable, null, null, null);
				} else {
					Drawable drawable = getDrawable2(R.drawable.ic_yuquan_praise);
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
					tv_support.setCompoundDrawables(drawable, null, null, null);
				}
				tv_support.setText("" + supportCount);
			} else {
				// The text is reset to "0" as well as hidden, so a recycled view does not keep
				// another row's count.
				tv_support.setVisibility(View.GONE);
				tv_support.setText("0");
			}

			if (commentCount > 0) {
				tv_comment.setVisibility(View.VISIBLE);
				Drawable drawable = getDrawable2(R.drawable.ic_yuquan_comment);
				long start2 = System.currentTimeMillis();
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				tv_comment.setCompoundDrawables(drawable, null, null, null);
				long end2 = System.currentTimeMillis();
				String log3 = "set comment time:" + (end2 - start2);
				tv_comment.setText("" + commentCount);

				long start3 = System.currentTimeMillis();
				long end3 = System.currentTimeMillis();
				String log4 = " setText time tv_comment_more ====> " + (end3 - start3);
			} else {
				tv_comment.setVisibility(View.GONE);
				tv_comment.setText("0");
			}

			if (cytanixCount > 0) {
				tv_cytanix.setVisibility(View.VISIBLE);
				Drawable drawable = getDrawable2(R.drawable.ic_yuquan_cytanix);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				tv_cytanix.setCompoundDrawables(drawable, null, null, null);
				tv_cytanix.setText("" + cytanixCount);
			} else {
				tv_cytanix.setVisibility(View.GONE);
			}
			
			// More appears when comments plus cytanix exceed 30, for example 25 plus 6. This
			// compares against the literal 30, not moreThreshold.
			if (allCount > 30) {
				tv_more.setVisibility(View.VISIBLE);
				tv_more.setOnClickListener(new ImageDetailClickListener(this, cycle));
			} 

			// The same type rule as for tv_support, applied to the icon in the operation bar.
			if (msgType == 6) {
				if (cycle.listState.forwardMode != 2L) {
					iv_support.setImageResource(R.drawable.ic_yuquan_operation);
				} else {
					iv_support.setImageResource(R.drawable.ic_yuquan_praise);
				}
			} else if (msgType == 145 || msgType == 144 || msgType == 147) {
				iv_support.setImageResource(R.drawable.ic_yuquan_operation);
			} else {
				iv_support.setImageResource(R.drawable.ic_yuquan_praise);
			}

			// 显示收缩模式
			if (cycle.listState.commentState == 0) {
				// commentState 0 shows ll_display with the close icon; any other value hides it.
				iv_expand.setImageResource(R.drawable.iv_yuquan_expand_close);
				ll_display.setVisibility(View.VISIBLE);
			} else {
				iv_expand.setImageResource(R.drawable.iv_yuquan_expand_open);
				ll_display.setVisibility(View.GONE);
			}
			// Two separate listener instances are given the same views, so tapping the icon and
			// tapping ll_more do the same toggle.
			iv_expand.setOnClickListener(new ExpandToggleListener(this, iv_expand, cycle, ll_display));
			ll_more.setOnClickListener(new ExpandToggleListener(this, iv_expand, cycle, ll_display));
			
			// An unknown pressedIndex leaves the panels as the recycled view had them.
			switch (cycle.pressedIndex) {
			// 什么都没有
			case 0:
				view.setVisibility(View.GONE);
				rl_support.setVisibility(View.GONE);
				rl_comment.setVisibility(View.GONE);
				rl_cytanix.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
				ll_addcomment.setVisibility(View.GONE);
				break;
			// 只有点赞
			case 1:
				view.setVisibility(View.VISIBLE);
				rl_support.setVisibility(View.VISIBLE);
				rl_comment.setVisibility(View.GONE);
				rl_cytanix.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
				tv_content.setText(cycle.supportText);
				ll_addcomment.setVisibility(View.GONE);
				break;
			// 只有评论
			case 2:
				view.setVisibility(View.VISIBLE);
				rl_support.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
				ll_addcomment.setVisibility(View.VISIBLE);
				bindRelatedBar(rl_comment, iv_comment, tv_operate_comment, rl_cytanix, iv_cytanix, tv_operate_cytanix, comments, cycle);
				break;
			// 评论和点赞
			case 3:
				view.setVisibility(View.VISIBLE);
				rl_support.setVisibility(View.VISIBLE);
				line.setVisibility(View.VISIBLE);
				ll_addcomment.setVisibility(View.VISIBLE);
				tv_content.setText(cycle.supportText);
				bindRelatedBar(rl_comment, iv_comment, tv_operate_comment, rl_cytanix, iv_cytanix, tv_operate_cytanix, comments, cycle);
				break;
			default:
				break;
			}
		} else {
			// With nothing to show, ll_display is hidden as well, even when commentState would
			// have shown it.
			ll_bar.setVisibility(View.GONE);
			ll_display.setVisibility(View.GONE);
		}
		long end2 = System.currentTimeMillis();
		String log3 = " setText endtime ====> " + (end2 - end);
	}
	
	/**
	 * 绑定回复栏
	 * 
	 * @param rl_operate 回复栏
	 * @param iv_comment
	 * @param tv_operate_comment
	 * @param rl_cytanix
	 * @param iv_cytanix
	 * @param tv_operate_cytanix
	 * @param comments 评论列表
	 * @param cycle 循环信息
	 */
	private static void bindRelatedBar(RelativeLayout rl_operate, ImageView iv_comment, TextView tv_operate_comment,
			RelativeLayout rl_cytanix, ImageView iv_cytanix, TextView tv_operate_cytanix, ArrayList<ForwardMessage> comments,
			ViewState cycle) {
		// With no comment list nothing here changes, so the rows keep their previous visibility.
		// commentTexts must hold index 0 for cytanix and index 1 for comments.
		if (comments != null && comments.size() > 0) {
			// Each row is hidden first and shown again only for a positive count. Example:
			// cytanixCount 0 and scrollPos 3 show only the comment row, with commentTexts[1].
			rl_cytanix.setVisibility(View.GONE);
			if (cycle.cytanixCount > 0) {
				rl_cytanix.setVisibility(View.VISIBLE);
				iv_cytanix.setImageResource(R.drawable.ic_yuquan_cytanix);
				tv_operate_cytanix.setText(cycle.commentTexts[0]);
			}

			rl_operate.setVisibility(View.GONE);
			if (cycle.scrollPos > 0) {
				rl_operate.setVisibility(View.VISIBLE);
				iv_comment.setImageResource(R.drawable.ic_yuquan_comment);
				tv_operate_comment.setText(cycle.commentTexts[1]);
			}
		}
	}
	
	/**
	 * 根据绑定图片动态调整界面图片大小
	 * 
	 * @param imageView 图片显示控件
	 */
	private static void setImageSize(ImageView imageView, int w, int h) {
		// The view must already have layout params, as views inside an inflated layout do. The
		// same params object is changed and then set back so that a new layout pass runs.
		ViewGroup.LayoutParams para = imageView.getLayoutParams();

		para.width = w;
		para.height = h;
		imageView.setLayoutParams(para);
	}

	/**
	 * 请求关闭adapter
	 */
	protected void release() {
		// Call only once: the receiver is not set to null, and Context.unregisterReceiver throws
		// IllegalArgumentException for a receiver that is not registered.
		yuyouManager.release();
		destroyed = true;
		// 1013 is posted to the worker, which handles it on its own thread; the rest of release
		// continues without waiting for it.
		Message msg = new Message();
		msg.what = 1013;
		if (messageThread != null) {
			if (messageThread.handler != null) {
				messageThread.handler.sendMessage(msg);
			}
		}
		// These clear the caches of the shared ImageLoader singleton, including files on disc, not
		// only the images this adapter loaded.
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiscCache();
		
		if (receiver != null) {
			app.unregisterReceiver(receiver);
		}
		if (dataList != null) {
			// recycleItems empties dataList as well as each row, so getCount returns 0 after this.
			recycleItems(dataList);
		}
		if (drawableCache != null) {
			drawableCache.clear();
		}
		if (recentCodes != null) {
			recentCodes.clear();
		}
		if (listView != null) {
			listView = null;
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		dismissPopup();
		
		if (timer != null) {
			// The Timer and its task are cancelled and set to null, so pollQueue does not run
			// after release.
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (playerCache != null) {
			playerCache.clear();
		}
	}
	
	public final void dismissPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}
	
	// 循环项回收
	private static void recycleItems(ArrayList<ViewState> items) {
		// Every entry must be non-null, since item.itemList is read without a check. The lists are
		// cleared in place, so any other holder of the same list objects also sees them empty.
		int size = items.size();
		for (int i = 0; i < size; i++) {
			ViewState item = items.get(i);
			if (item.itemList != null) {
				item.itemList.clear();
			}
			if (item.images != null) {
				item.images.clear();
			}
			if (item.secondList != null) {
				item.secondList.clear();
			}
			if (item.thirdList != null) {
				item.thirdList.clear();
			}
			if (item.listState != null) {
				item.listState = null;
			}
			if (item.itemInfo != null) {
				item.itemInfo = null;
			}
			if (item.noteInfo != null) {
				item.noteInfo = null;
			}
			if (item.detail != null) {
				item.detail = null;
			}
			if (item.flagInfo != null) {
				item.flagInfo = null;
			}
		}
		items.clear();
	}
	
	/** 构建循环显示数据 */
	public final ViewState buildItem(MessageStruct forwardSource, int itemFrom) {
		// 每条循环信息加载，记录打印时间
		long time1 = System.currentTimeMillis();
		// Reads several databases through FriendDataHelper, CycleDatabase, EntityDao and others,
		// and writes the results into playerCache. It returns null only when forwardSource is
		// null. The ViewState keeps the forwardSource object itself, so writes to listState such
		// as expandState and relatedCode change the caller's MessageStruct too.
		ViewState cycle = new ViewState();
		cycle.listState = forwardSource;
		if (cycle.listState == null) {
			return null;
		}
		int type = cycle.listState.type;
		long playerCode = cycle.listState.ownerCode;
		String remark = getDisplayName(playerCode);
		cycle.header = YuquanHelper.buildUserLink(context, 0, remark, playerCode, listener);
		// footer is left null for empty content unless a type branch below sets it.
		if (!TextUtils.isEmpty(cycle.listState.content)) {
			cycle.footer = new SpannableStringBuilder(YuquanHelper.parseEmoji(context, cycle.listState.content));
		}
		
		long time2 = System.currentTimeMillis();
		String time = "code:" + forwardSource.code + ",getname:" + (time2 - time1);
		
		// An expand state kept in commentCounts (by the expand listeners) wins over the stored one.
		if (commentCounts.get(cycle.listState.code) != null) {
			cycle.listState.expandState = commentCounts.get(cycle.listState.code).intValue();
		}
		
		// 获得效果
		if (playerCache == null) {
			playerCache = new HashMap<String, PlayerName>();
		}
		// A state of -1 means the record control value has not been loaded, so the database is
		// queried and the result is cached for later rows of the same player.
		PlayerName pn = playerCache.get(Long.toString(playerCode));
		int intent = -1;
		if (pn == null || pn.state == -1) {
			intent = FriendDataHelper.getRecordCtrl(context, playerCode);
			
			if (pn == null) {
				pn = new PlayerName();
			}
			pn.state = intent;
			pn.playerId = playerCode;
			playerCache.put(Long.toString(playerCode), pn);
		} else {
			intent = pn.state;
		}
		// startIndex and endIndex both come from the same cached value through MessageRecord's two
		// nibble helpers; bindPositionIcons reads both.
		cycle.startIndex = MessageRecord.nibble4(intent);
		cycle.endIndex = MessageRecord.lowNibble(intent);
		
		// 计算本人能量点各项的值
		if (playerCache == null) {
			playerCache = new HashMap<String, PlayerName>();
		}
		pn = playerCache.get(Long.toString(playerCode));
		if (pn == null || pn.relatedIds == null) {
			int intent1 = -1;
			int intent2 = -1;
			int offLineTime = -1;
			// posValue holds the seven position values followed by the offline time at index 7.
			// With no stored positions, all seven stay 0 and level, badge and offline time stay
			// -1. When second.ids is present it must have at least seven entries, or
			// arraycopy throws.
			int[] pos = new int[7];
			// getPlayerDetail must return a non-null DetailInfo, because second.ids is read
			// without a check.
			DetailInfo second = FriendDataHelper.getPlayerDetail(app, playerCode);
			if(second.ids != null){
				System.arraycopy(second.ids, 0, pos, 0, pos.length);
				intent1 = second.index;
				intent2 = second.state;
				offLineTime = second.count;
			}
			int[] posValue = new int[pos.length + 1];
			System.arraycopy(pos, 0, posValue, 0, Math.min(pos.length, posValue.length));
			// Example: ids starting 1, 2, 3, 4, 5, 6, 7 and count 30 give posValue {1, 2, 3, 4, 5,
			// 6, 7, 30}.
			posValue[posValue.length - 1] = offLineTime;
			if (pn == null) {
				pn = new PlayerName();
			}
			pn.relatedIds = posValue;
			pn.rankIndex = intent1;
			pn.slotIndex = intent2;
			pn.playerId = playerCode;
			playerCache.put(Long.toString(playerCode), pn);
			
			cycle.positions = posValue;
			cycle.levelIntent = intent1;
			cycle.badgeIntent = intent2;
		} else {
			cycle.positions = pn.relatedIds;
			cycle.levelIntent = pn.rankIndex;
			cycle.badgeIntent = pn.slotIndex;
		}
		
		// 计算宝鱼的等级
		if (playerCache == null) {
			playerCache = new HashMap<String, PlayerName>();
		}
		pn = playerCache.get(Long.toString(playerCode));
		int hot = -1;
		// typeIndex -1 means the value has not been loaded; the value looked up is cached and then
		// passed to FishUtil.
		if(pn == null || pn.typeIndex == -1){
			hot = FriendDataHelper.getRecordHot(app, playerCode);
			
			if (pn == null) {
				pn = new PlayerName();
			}
			pn.playerId = playerCode;
			pn.typeIndex = hot;
			playerCache.put(Long.toString(playerCode), pn);
		} else {
			hot = pn.typeIndex;
		}
		// pageCount is set even when the group level is 0 or negative, while pageIndex and
		// lineCount then keep the ViewState's defaults.
		int grouplevel = FishUtil.getGroupLevel(hot);
		// pageIndex and lineCount are set only for a positive group level; pageCount is
		// always set.
		if(grouplevel > 0){
			cycle.pageIndex = FishUtil.getLevelProgress(hot);
			cycle.lineCount = YuyouDrawables.getProgressDrawableId(grouplevel);
		}
		cycle.pageCount = grouplevel;
		
		long time3 = System.currentTimeMillis();
		String time0 = "code:" + forwardSource.code + ",yufu:" + (time3 - time2);
		// 获取下分区信息
		cycle.images = new ArrayList<ForwardMessage>();
		ArrayList<ForwardMessage> goodatSubs = new ArrayList<ForwardMessage>();
		cycle.itemList = new ArrayList<ForwardMessage>();
		cycle.thirdList = new ArrayList<ForwardMessage>();
		cycle.secondList = new DedupList<ForwardMessage>();
		// classifySubitems fills the five lists and returns counts in the order comment, cytanix,
		// support. The footer shows these counts, while pressedIndex below uses the list sizes, so
		// the two can disagree.
		int[] extraInfo = CycleDatabase.classifySubitems(app, cycle.images, cycle.secondList, cycle.thirdList, goodatSubs, cycle.itemList, cycle.listState.code, itemFrom);
		// Index 0 is the comment count, 1 the cytanix count and 2 the support count, as
		// bindItemFooter reads them through these fields.
		cycle.scrollPos = extraInfo[0];
		cycle.cytanixCount = extraInfo[1];
		cycle.maxCount = extraInfo[2];
		
		cycle.images.trimToSize();
		cycle.itemList.trimToSize();
		cycle.secondList.trimToSize();
		cycle.thirdList.trimToSize();
		// The image model belongs to the userCode of the last entry in thirdList, and it is cached
		// under that player's code, not the post owner's.
		if (cycle.thirdList.size() > 0) {
			long lastForwardCode = cycle.thirdList.get(cycle.thirdList.size() - 1).userCode;
			if (playerCache == null) {
				playerCache = new HashMap<String, PlayerName>();
			}
			pn = playerCache.get(Long.toString(lastForwardCode));
			int imageModel;
			if (pn != null && pn.imageModel != -1) {
				cycle.imageModel = pn.imageModel;
				imageModel = pn.imageModel;
			} else {
				imageModel = EntityDao.getImageModel(app, lastForwardCode);
				if (pn == null) {
					pn = new PlayerName();
				}
				pn.imageModel = imageModel;
				cycle.imageModel = imageModel;
				playerCache.put(Long.toString(lastForwardCode), pn);
			}
			cycle.imageModel = imageModel;
		}
		
		long time4 = System.currentTimeMillis();
		String time5 = "code:" + forwardSource.code + ",getsub:" + (time4 - time3);
		
		// bindRelatedBar reads commentTexts[0] for the cytanix row and commentTexts[1] for the
		// comment row.
		cycle.commentTexts = YuquanHelper.buildChatSpans(context, cycle.itemList, listener, playerCache);
		// 评论内容
		long time6 = System.currentTimeMillis();
		String time7 = "code:" + forwardSource.code + ",getcomment:" + (time6 - time4);
		
		cycle.supportText = YuquanHelper.buildUserNames(context, cycle.secondList, listener, playerCache);
		long time8 = System.currentTimeMillis();
		String time9 = "code:" + forwardSource.code + ",getsupport:" + (time8 - time6);
		
		// 证明循环顶和评论为空
		int supportNum = cycle.secondList.size();
		// The four branches cover every pair of sizes. Example: two supports and no comments give
		// pressedIndex 1, which bindItemFooter shows as the support panel only.
		int commentNum = cycle.itemList.size();
		if (supportNum <= 0 && commentNum <= 0) {
			cycle.pressedIndex = 0;
		}
		// 证明点赞不为空，评论为空
		else if (supportNum > 0 && commentNum <= 0) {
			cycle.pressedIndex = 1;
		}
		// 证明点赞为空，评论不为空
		else if (supportNum <= 0 && commentNum > 0) {
			cycle.pressedIndex = 2;
		}
		// 证明点赞与评论都不为空
		else if (supportNum > 0 && commentNum > 0) {
			cycle.pressedIndex = 3;
		}

		// 获取分享的实体信息
		ArrayList<ForwardMessage> data = cycle.secondList;
		ArrayList<ForwardMessage> comment = cycle.itemList;
		// idList is built only for posts owned by the current account. Types 6, 144, 145 and 147
		// use secondList alone; types 129 and 132 use secondList followed by itemList. An
		// exception is printed and leaves idList null, so bindLinkIcon hides the icon.
		if (type == 6 
				|| type == 144
				|| type == 145
				|| type == 147) {
			if (cycle.listState.ownerCode == app.getAccountCode()) { 
				if (data.size() > 0) {
					try {
						cycle.idList = YuquanHelper.collectTargetCodes(app, type, cycle.listState.code, data, cycle.listState.ownerCode);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} else if ((type == 129 || type == 132) && cycle.listState.ownerCode == app.getAccountCode()) {
			if (data.size() > 0 || comment.size() > 0) {
				try {
					ArrayList<ForwardMessage> likemsg = new ArrayList<ForwardMessage>();
					likemsg.addAll(data);
					likemsg.addAll(comment);
					cycle.idList = YuquanHelper.collectTargetCodes(app, type, cycle.listState.code, likemsg, cycle.listState.ownerCode);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		long originalCode = cycle.listState.relatedCode;
		if (type == 135) {
			// Type 135 requires tlvData to be non-null, since b.length is read. Fields 12, 313 and
			// 300 fill primary, secondary and amount, and any field that is missing keeps the
			// Flags default.
			byte[] b = cycle.listState.tlvData;
			TlvCodec codec = new TlvCodec();
			codec.setInput(b, 0, b.length);
			cycle.listState.tlvData = b;
			
			cycle.flagInfo = new Flags();
			cycle.flagInfo.fishType = cycle.listState.value;
			if (codec.seekField((short) 12)) {
				cycle.flagInfo.primary = codec.readLong();
			}
			if (codec.seekField((short) 313)) {
				cycle.flagInfo.secondary = codec.readLong();
			}
			if (codec.seekField((short) 300)) {
				cycle.flagInfo.amount = codec.readInt();
			}
		}
		// 建塔
		else if (type == 6) {
			if (originalCode != 0) {
				cycle.listState.relatedCode = originalCode;
				byte[] b = cycle.listState.tlvData;
				TlvCodec codec = new TlvCodec();
				codec.setInput(b, 0, b.length);
				cycle.listState.tlvData = b;

				cycle.noteInfo = new Note();
				if (playerCache == null) {
					playerCache = new HashMap<String, PlayerName>();
				}
				pn = playerCache.get(Long.toString(originalCode));
				String second;
				// Gift and product names are cached in textI and textJ of a playerCache entry
				// keyed by the related code, so they share the map with player entries.
				if (pn != null && pn.textI != null) {
					cycle.noteInfo.giftName = pn.textI;
					second = pn.textJ;
				} else {
					String first = GiftDao.getGiftName(app, originalCode);
					// ProductDao is queried with originalCode after the bits set in the mask are
					// cleared.
					second = ProductDao.getProductName(app, originalCode & (~0x3fff80000L));

					if (pn == null) {
						pn = new PlayerName();
					}
					pn.textI = first;
					cycle.noteInfo.giftName = first;
					pn.textJ = second;
					playerCache.put(Long.toString(originalCode), pn);
				}

				cycle.summary = YuquanHelper.buildUserLink(context, 2, second, originalCode, listener);
				if (codec.seekField((short) 12)) {
					cycle.noteInfo.total = codec.readInt();
				}
				if (codec.seekField((short) 313)) {
					cycle.noteInfo.flag = codec.readInt();
				}

				// percent stays empty unless field 59, a positive total and a positive value are
				// all present.
				cycle.noteInfo.percent = "";
				if (codec.seekField((short) 59)) {
					int pro = codec.readInt();
					if (cycle.noteInfo.total > 0 && pro > 0) {
						// Example: total 200 and field 59 equal to 50 give 0.25, which the "0.00%"
						// pattern prints as "25.00%".
						float value = (float) pro / cycle.noteInfo.total;
						if (value > 0) {
							DecimalFormat decimalFormat = new DecimalFormat("0.00%"); // 格式化小数，不足的补0
							cycle.noteInfo.percent = decimalFormat.format(value);
						}
					}
				}
			}
		} 
		else if (type == 137) {
			if (originalCode != 0) {
				cycle.listState.relatedCode = originalCode;
				byte[] b = cycle.listState.tlvData;
				new TlvCodec().setInput(b, 0, b.length);
				cycle.listState.tlvData = b;

				// Type 137 only resolves the product name into summary; the same bit mask as type
				// 6 is applied before the lookup.
				String productname = ProductDao.getProductName(app, originalCode & (~0x3fff80000L));
				cycle.summary = YuquanHelper.buildUserLink(context, 2, productname, originalCode, listener);
			}
		} 
		else if (type == 132) {
			byte[] b = cycle.listState.tlvData;
			if (b != null) {
				TlvCodec codec = new TlvCodec();
				codec.setInput(b, 0, b.length);
				cycle.listState.tlvData = b;

				// Unlike types 135, 6 and 154, this branch skips decoding when tlvData is null,
				// leaving itemInfo null.
				cycle.itemInfo = new Item();
				if (codec.seekField((short) 52)) {
					cycle.itemInfo.imageCode = codec.readLong();
				}
				if (codec.seekField((short) 307)) {
					cycle.itemInfo.title = codec.readString();
				}
				if (codec.seekField((short) 37)) {
					cycle.itemInfo.subName = codec.readString();
				}
			}
		} 
		else if (type == 147) {
			byte[] b = cycle.listState.tlvData;
			if (b != null) {
				TlvCodec codec = new TlvCodec();
				codec.setInput(b, 0, b.length);
				cycle.listState.tlvData = b;

				// Each of the five fields is read only if present; fields that are missing keep
				// the Snapshot defaults.
				cycle.snapshot = new Snapshot();
				if (codec.seekField((short) 45)) {
					cycle.snapshot.index = codec.readInt();
				}
				if (codec.seekField((short) 288)) {
					cycle.snapshot.type = codec.readInt();
				}
				if (codec.seekField((short) 150)) {
					cycle.snapshot.code = codec.readInt();
				}
				if (codec.seekField((short) 300)) {
					cycle.snapshot.targetCode = codec.readInt();
				}
				if (codec.seekField((short) 289)) {
					cycle.snapshot.sourceCode = codec.readInt();
				}
			}
		} 
		else if (type == 148) {
			cycle.headerList = new ArrayList<Header>();
			int vSize = goodatSubs.size();
			for (int i = 0; i < vSize; i++) {
				Header mHeaderContent = new Header();
				// These are narrowing casts: messageClass 300 becomes the byte 44, and a
				// messageTime of 40000 becomes the short -25536.
				mHeaderContent.major = (byte) goodatSubs.get(i).messageClass;
				mHeaderContent.minor = (byte) goodatSubs.get(i).messageIndex;
				mHeaderContent.length = (short) goodatSubs.get(i).messageTime;
				mHeaderContent.label = goodatSubs.get(i).text;
				cycle.headerList.add(mHeaderContent);
			}
		} 
		// 鱼塘钓鱼、放生
		else if (type == 150 || type == 151 || type == 152 || type == 155) {
			// extra is the fish name followed by the weight and "g".
			cycle.extra = FishDataAccess.getFishName(app, cycle.listState.messageClass, cycle.listState.messageIndex) + cycle.listState.weight + "g";
			
			// Falls back to the code's digits when no name is stored, so the span range below
			// always has a name length to work with.
			String pName = getDisplayName(cycle.listState.relatedCode);
			String dp = "";
			String sp = "";
			if (type == 150) {
				sp = "哈哈哈，我在";
				dp = "哈哈哈，我在" + pName + "的鱼塘钓到了一条大鱼！";
				if (cycle.listState.messageIndex == 41) {
					dp = "哈哈哈，我在" + pName + "的鱼塘钓到了一个古沉木！";
				}
			} else if (type == 151) {
				sp = "积德行善，我在";
				dp = "积德行善，我在" + pName + "的鱼塘放生一条大鱼！";
			} else if (type == 152) {
				sp = "呜呜呜，我在";
				dp = "呜呜呜，我在" + pName + "的鱼塘钓到的大鱼逃跑了。";
				if (cycle.listState.messageIndex == 41) {
					dp = "呜呜呜，我在" + pName + "的鱼塘钓到的古沉木下沉了。";
				}
			} else if (type == 155) {
				dp = cycle.listState.content;
			}
			YuquanHelper.parseEmoji(context, dp);

			// The clickable span covers only the name inside dp. With sp "积德行善，我在" (7 characters)
			// and a 5-character name, the span runs from 7 to 12. The words of 155 hold no name and get none.
			int start = sp.length();
			int end = pName.length() + sp.length();
			
			// 设置昵称支持点击事件
			SpannableStringBuilder builder = new SpannableStringBuilder();
			// The related code and the parent code are handed to the span, so its click handler
			// gets both.
			Object[] params = new Object[] { cycle.listState.relatedCode, cycle.listState.parentCode };
			SpannableString str = YuquanHelper.parseEmoji(context, dp);
			if (type != 155) {
				str.setSpan(new CheckableClickSpan(listener, str, 0, params, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			builder.append(str);
			cycle.footer = builder;
		} 
		else if (type == 154) {
			ArrayList<SpannableString> nameList = new ArrayList<SpannableString>();
			long mainCode = cycle.listState.code;
			// url must be '&'-separated decimal longs. Any other part, an empty string
			// included, makes Long.valueOf throw NumberFormatException. A code of 0 gets no name
			// lookup and a null name is passed on.
			String[] parts = cycle.listState.url.split("&");
			for(String f : parts) {
				// Example: a url of "12&0&34" gives three names, with the middle one null and no
				// lookup made for it.
				long l = Long.valueOf(f);
				String s = null;
				if (l != 0) {
					s = getDisplayName(l);
				}
				nameList.add(YuquanHelper.parseEmoji(context, s));
			}
			cycle.extra = nameList;
			// Type 154 requires non-null tlvData. Fields 288, 289, 330 and 300 fill the four
			// counters.
			byte[] b = cycle.listState.tlvData;
			TlvCodec codec = new TlvCodec();
			codec.setInput(b, 0, b.length);
			cycle.listState.tlvData = b;

			cycle.counters = new Counters();
			if (codec.seekField((short) 288)) {
				cycle.counters.playerCount = codec.readInt();
			}
			if (codec.seekField((short) 289)) {
				cycle.counters.playCount = codec.readInt();
			}
			if (codec.seekField((short) 330)) {
				cycle.counters.fishCount = codec.readInt();
			}
			if (codec.seekField((short) 300)) {
				cycle.counters.kindCount = codec.readInt();
			}
		} 
		else if (type == 144 || type == 145) {
			if (originalCode != 0) {
				cycle.listState.relatedCode = originalCode;
				// The entity name and sign are filled into the request. Detail and summary are
				// built only when a name comes back, and a null sign becomes an empty string.
				EntityRequest request = new EntityRequest(originalCode);
				EntityDao.fillEntityNameAndSign(app, request);
				if (request.name != null) {
					if (request.sign == null) {
						request.sign = "";
					}
					cycle.detail = new Detail();
					cycle.detail.name = request.name;
					cycle.detail.description = request.sign;
					cycle.detail.imageModel = EntityDao.getImageModel(app, originalCode);
					cycle.summary = YuquanHelper.buildUserLink(context, 1, request.name, originalCode, listener);
				}
			}
			byte[] b = cycle.listState.tlvData;
			if (b != null) {
				TlvCodec codec = new TlvCodec();
				codec.setInput(b, 0, b.length);
				// labelInfo is read from tlvData whenever it is present, whether or not the
				// related code gave a Detail.
				cycle.labelInfo = new Label();
				if (codec.seekField((short) 45)) {
					cycle.labelInfo.original = codec.readInt();
				}
				if (codec.seekField((short) 12)) {
					cycle.labelInfo.count = codec.readShort();
				}
				if (codec.seekField((short) 60)) {
					cycle.labelInfo.text = codec.readString();
				}
				if (codec.seekField((short) 8)) {
					cycle.labelInfo.kind = codec.readByte();
				}
				if (codec.seekField((short) 39)) {
					cycle.labelInfo.grade = codec.readByte();
				}
			}
		} 
		// 建塔加鱼
		else if (type == 157) {
			byte[] b = cycle.listState.tlvData;
			if (b != null) {
				TlvCodec codec = new TlvCodec();
				codec.setInput(b, 0, b.length);
				// A missing field counts as 0.
				int score = codec.seekField((short) 106) ? codec.readInt() : 0;
				int gold = codec.seekField((short) 300) ? codec.readInt() : 0;
				
				// 颜色显示
				String scoreStr = score + "层";
				String goldStr = gold + "g";
				SpannableString sd1 = new SpannableString(scoreStr);
				SpannableString sd2 = new SpannableString(goldStr);
				sd1.setSpan(new ForegroundColorSpan(0xFFFF9804), 0, scoreStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				sd2.setSpan(new ForegroundColorSpan(0xFFFF9804), 0, goldStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				cycle.footer = new SpannableStringBuilder();
				// Example: score 12 and gold 500 give "我要建塔12层，我为鱼塔加鱼500g", with "12层" and "500g"
				// drawn in the span color.
				cycle.footer.append("我要建塔").append(sd1).append("，我为鱼塔加鱼").append(sd2);
			}
		} else if (originalCode != 0) {
			// Any type not listed above that has a related code gets the same entity Detail as
			// types 144 and 145.
			cycle.listState.relatedCode = originalCode;
			EntityRequest request = new EntityRequest(originalCode);
			EntityDao.fillEntityNameAndSign(app, request);
			if (request.name != null) {
				if (request.sign == null) {
					request.sign = "";
				}
				cycle.detail = new Detail();
				cycle.detail.name = request.name;
				cycle.detail.description = request.sign;
				cycle.detail.imageModel = EntityDao.getImageModel(app, originalCode);
				cycle.summary = YuquanHelper.buildUserLink(context, 1, request.name, originalCode, listener);
			}
		}

		long time10 = System.currentTimeMillis();
		String time11 = "code:" + forwardSource.code + ",other:" + (time10 - time8);
		return cycle;
	}
	
	/**
	 * 获取用户昵称
	 * 
	 * @param code
	 * @return
	 */
	private String getDisplayName(long code) {
		// Example: code 1234 with no stored name returns "1234"; null and empty names both fall
		// back this way.
		String micknane = FriendDataHelper.getPlayerDisplayName(context, code);
		return TextUtils.isEmpty(micknane) ? String.valueOf(code) : micknane;
	}
	
	/** 过滤出最新消息 */
	public final ArrayList<ExtendedRecord> filterNewMessages(ArrayList<ExtendedRecord> input) {
		// Keeps each record whose timestamp was not handed out within the last minute and marks it
		// as handed out at once. That also drops repeats inside one input: timestamps [5, 5, 9],
		// with 9 already recent, return only the first record for 5.
		ArrayList<ExtendedRecord> newMessages = new ArrayList<ExtendedRecord>();
		synchronized (recentCodes) {
			int eSize = input.size();
			for (int k = 0; k < eSize; k++) {
				ExtendedRecord record = input.get(k);
				if (record != null && !isRecentCode(record.timestamp)) {
					addRecentCode(record.timestamp);
					newMessages.add(record);
				}
			}
		}

		recentCodes.trimToSize();
		newMessages.trimToSize();
		return newMessages;
	}
	
	/** 过滤新的循环code */
	private ArrayList<Long> filterNewCodes(ArrayList<Long> records) {
		// Same filter as filterNewMessages, applied to raw codes; null entries are skipped.
		ArrayList<Long> newCodes = new ArrayList<Long>();
		synchronized (recentCodes) {
			int eSize = records.size();
			for (int k = 0; k < eSize; k++) {
				Long code = records.get(k);
				if (code != null && !isRecentCode(code.longValue())) {
					addRecentCode(code.longValue());
					newCodes.add(code);
				}
			}
		}
		recentCodes.trimToSize();
		newCodes.trimToSize();
		return newCodes;
	}
	
	public final void requestCode(long cycleCode) {
		// Posts the code to the worker thread as 1002. The request is dropped silently when the
		// worker has stopped or never ran (the adapter was destroyed first).
		if (messageThread.handler != null) {
			Message msg = new Message();
			msg.what = 1002;
			msg.obj = new Long(cycleCode);
			if (messageThread.isAlive()) {
				messageThread.handler.sendMessage(msg);
			}
		}
	}
	
	/**
	 * broadcastLock keeps concurrent broadcast posts in order. 1001 carries the FlagInfo to the
	 * worker and is posted only while the thread is alive.
	 */
	public final void handleBroadcast(FlagInfo data) {
		synchronized (DateUtils.broadcastLock) {
			if (messageThread.handler != null) {
				Message message = new Message();
				message.what = 1001;
				message.obj = data;
				if (messageThread.isAlive()) {
					messageThread.handler.sendMessage(message);
				}
			}
		}
	}
	
	/**
	 * 检查广播数据对应的循环，并通知界面更新
	 */
	public final void checkDataList(FlagInfo info) {
		// info.count selects the kind of change, and startTime and endTime carry codes. Kind 7
		// skips the whole search and calls loadPendingMessages. Other kinds end up as a 1008,
		// 1009, 1010 or 1012 message to the UI handler, as a record added to msgQueue, or as
		// nothing.
		String log = "check datalist,mian:" + info.startTime + ",code:" + info.endTime + ",type:" + info.count;
		String log1 = "check datalist,mian:" + info.startTime + ",code:" + info.endTime + ",type:" + info.count;
		if (info.count != 7) {
			long targetCode;
			if (info.count == 8) {
				targetCode = info.endTime;
			} else {
				targetCode = info.startTime;
			}
			int index = 0;
			int size = dataList.size();
			boolean found;
			// Scans dataList for the post whose code equals targetCode. Type 8 looks up info.endTime
			// and every other type looks up info.startTime. On a miss, index becomes -1 and found
			// is false.
			while (true) {
				if (index >= size) {
					index = -1;
					found = false;
					break;
				}
				ViewState current = dataList.get(index);
				if (current.listState.code != targetCode) {
					index++;
					continue;
				}
				// A listed post of kind 4 is sent as 1009 at once, with arg1 its row and obj the
				// row itself.
				if (info.count == 4) {
					Message message = new Message();
					message.what = 1009;
					message.arg1 = index;
					message.obj = current;
					handler.sendMessage(message);
					return;
				}
				found = true;
				break;
			}
			String log2 = "check datalist over,main:" + info.startTime + ",code:" + info.endTime + ",type:" + info.count + ",have:" + found
					+ ",index:" + index;
			if (found) {
				switch (info.count) {
				// Kind 2 posts are not redrawn here. A fetch record is built with timestamp from
				// endTime, checksum from startTime, and category, size and level from offset,
				// limit and mode, and then queued for pollQueue.
				case 2: {
					ExtendedRecord record = new ExtendedRecord();
					record.timestamp = info.endTime;
					record.checksum = info.startTime;
					record.category = (byte) info.offset;
					record.size = info.limit;
					record.level = info.mode;
					ArrayList<ExtendedRecord> list = new ArrayList<ExtendedRecord>();
					list.add(record);
					enqueueMessages(list);
					return;
				}
				// A listed post of kind 8 is sent as 1008 for its row, carrying
				// findItem(startTime) in place of the row.
				case 8: {
					ViewState item = findItem(info.startTime);
					if (item != null) {
						Message message = new Message();
						message.what = 1008;
						message.arg1 = index;
						message.obj = item;
						handler.sendMessage(message);
						String log3 = "YuquanBroadcastData1 ====> Type:8,maincode:" + info.startTime + ",msg what:"
								+ message.what + ",time:" + item.listState.date;
						String log4 = "YuquanBroadcastData1 ====> Type:8,maincode:" + info.startTime + ",msg what:"
								+ message.what + ",time:" + item.listState.date;
					}
					return;
				}
				default:
					break;
				}
			}
			if (!found) {
				// Unlisted posts are followed only for kinds 1, 6 and 8; all other kinds stop
				// here.
				if (info.count != 1 && info.count != 6 && info.count != 8) {
					return;
				}
				// Blocks the calling thread for one second before querying the message that
				// follows endTime.
				if (info.count == 8) {
					try {
						Thread.sleep(1000L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					String condition = "prevMessage = " + info.endTime;
					// buildItem returns null when the query finds nothing, so the item checks
					// below also cover an empty result.
					ViewState item = buildItem(CycleDatabase.queryCycleBySelection(app, condition), 0);
					if (item != null) {
						String log3 = "YuquanBroadcastData3 ====> lMessageCode:" + item.listState.code;
					}
					// The message found through prevMessage must name info.endTime as its parent and
					// must not be its own parent. When that parent is listed, its row is refreshed
					// in place with 1008. Otherwise targetCode switches to the message's own code
					// so it can be inserted below.
					if (item != null && item.listState.code != item.listState.parentCode && item.listState.parentCode == info.endTime) {
						String log4 = "YuquanBroadcastData4 ====> lMessageCode:" + item.listState.code;
						index = 0;
						int size1 = dataList.size();
						while (true) {
							if (index >= size1) {
								index = -1;
								break;
							}
							if (dataList.get(index).listState.code == item.listState.parentCode) {
								break;
							}
							index++;
						}
						if (index != -1) {
							Message message = new Message();
							message.what = 1008;
							message.arg1 = index;
							message.obj = item;
							handler.sendMessage(message);
							String log5 = "YuquanBroadcastData2 ====> Type:8,maincode:" + info.startTime + ",msg what:"
									+ message.what + ",time:" + item.listState.date;
						} else {
							targetCode = item.listState.code;
						}
					}
				}
			}
			// For a listed post of kind 1, 3 or 6, or an unlisted post of kind 1, 6 or 8, the row
			// is rebuilt through findItem.
			ViewState item = findItem(targetCode);
			if (item != null && item.listState != null || info.count == 4) {
				Message message = new Message();
				// A listed post of any kind but 6 is redrawn in place with 1008, arg1 being its
				// row.
				if (found && info.count != 6) {
					switch (info.count) {
					case 4:
						message.what = 1009;
						message.arg1 = index;
						message.obj = item;
						if (item != null) {
							String log3 = "YuquanBroadcastData2 ====> Type:4,maincode:" + item.listState.code + ",msg what:"
									+ message.what + ",time:" + item.listState.date + ",index:" + index;
						}
						break;
					default:
						message.what = 1008;
						message.arg1 = index;
						message.obj = item;
						if (item != null) {
							String log3 = "YuquanBroadcastData3 ====> Type:" + info.count + ",maincode:" + item.listState.code
									+ ",msg what:" + message.what + ",time:" + item.listState.date + ",index:" + index;
						}
						break;
					}
				} else {
					// Into an empty list, the item is inserted at 0 with 1010.
					if (dataList.size() == 0) {
						message.what = 1010;
						message.arg1 = 0;
						message.obj = item;
						handler.sendMessage(message);
						if (item != null) {
							String log3 = "YuquanBroadcastData4 ====> Type:" + info.count + ",maincode:" + item.listState.code
									+ ",msg what:" + message.what + ",time:" + item.listState.date;
						}
						return;
					}
					// An item older than the last row is not inserted.
					if (item == null || item.listState.timeMillis < dataList.get(dataList.size() - 1).listState.timeMillis) {
						return;
					}
					// Finds the gap where the item belongs. Example: rows at 900, 700 and 500 with
					// an item at 600 match at i = 1, so the item goes to position 2. Kind 6 of a
					// listed post sends 1012 with arg1 the new position and arg2 the old row.
					if (item.listState.timeMillis < dataList.get(0).listState.timeMillis) {
						int size1 = dataList.size();
						for (int i = 0; i < size1 - 1; i++) {
							if (item.listState.timeMillis < dataList.get(i).listState.timeMillis
									&& item.listState.timeMillis >= dataList.get(i + 1).listState.timeMillis) {
								if (found && info.count == 6) {
									message.what = 1012;
									message.arg1 = i + 1;
									message.arg2 = index;
									message.obj = item;
									String log3 = "YuquanBroadcastData7 ====> Type:" + info.count + ",maincode:" + item.listState.code
											+ ",msg what:" + message.what + ",time:" + item.listState.date + ",index:" + index;
									break;
								}
								message.what = 1010;
								message.arg1 = i + 1;
								message.obj = item;
								String log3 = "YuquanBroadcastData8 ====> Type:" + info.count + ",maincode:" + item.listState.code
										+ ",msg what:" + message.what + ",time:" + item.listState.date + ",index:" + (i + 1);
								break;
							}
						}
					} else if (found && info.count == 6) {
						// An item at least as new as row 0 goes to position 0: moved with 1012
						// when it was already listed as kind 6, inserted with 1010 otherwise.
						message.what = 1012;
						message.arg1 = 0;
						message.arg2 = index;
						message.obj = item;
						String log3 = "YuquanBroadcastData5 ====> Type:" + info.count + ",maincode:" + item.listState.code
								+ ",msg what:" + message.what + ",time:" + item.listState.date + ",index:" + index;
					} else {
						message.what = 1010;
						message.arg1 = 0;
						message.obj = item;
						String log3 = "YuquanBroadcastData6 ====> Type:" + info.count + ",maincode:" + item.listState.code
								+ ",msg what:" + message.what + ",time:" + item.listState.date;
					}
				}
				// A single message is sent for every path that reaches this point.
				message.obj = item;
				handler.sendMessage(message);
			}
			return;
		}
		loadPendingMessages();
	}
	
	/**
	 * Ends the load-more indicator and then redraws the list.
	 */
	public final void refreshList() {
		if (listView != null) {
			listView.onLoadMoreComplete();
		}
		this.notifyDataSetChanged();
	}
	
	/**
	 * 加载等待发送的队列
	 */
	public final void loadPendingMessages() {
		// Pending records that pass the recent-code filter go to msgQueue and nothing is sent to
		// the UI. An empty query sends 1006 to the UI handler, while a non-empty result that is
		// filtered down to nothing sends no message at all.
		ArrayList<ExtendedRecord> pendingMessages = new ArrayList<ExtendedRecord>();
		TransmitRecordDao.queryYuquanCheckAcks(app, pendingMessages);
		if (pendingMessages.size() > 0) {
			ArrayList<ExtendedRecord> newMessages = filterNewMessages(pendingMessages);
			if (newMessages.size() > 0) {
				enqueueMessages(newMessages);
			}
		} else {
			Message msg = new Message();
			msg.what = 1006;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 加载更多循环数据
	 * 
	 * @param maxTime
	 */
	public final void addMore(long maxTime) {
		try {
			long start = System.currentTimeMillis();
			// Loads one page older than maxTime; 0 loads the first page, and that also pulls in
			// the pending queue below.
			ArrayList<ViewState> list = loadItems(maxTime);
			long end = System.currentTimeMillis();
			String log1 = "addMore,time:" + (end - start);
			Message msg = new Message();
			msg.what = 1002;
			// A page with rows is sent as 1002 and an empty or null page as 1011. This 1002 goes
			// to the UI handler, not to the worker as in requestCode.
			if (list == null || list.size() == 0) {
				msg.what = 1011;
			}
			msg.obj = list;

			handler.sendMessage(msg);
			if (list == null || list.size() == 0) {
				return;
			}
			// MsgLoadTask is submitted only when a network is available, so offline pages are
			// shown without it.
			if (NetworkUtils.isNetworkAvailable(app)) {
				MsgLoadTask taskManager = new MsgLoadTask(this, list);
				app.getThreadPool().submit(taskManager);
			}

			// 如果是第一次获取，那么获取等待队列的数据
			if (maxTime == 0) {
				loadPendingMessages();
			}

			int ySize = list.size();

			for (int i = 0; i < ySize; i++) {
				ViewState mCycleInfor = list.get(i);
				// Type 134 rows with status 0 fetch their missing images. Every other row queries
				// the acks for its pictures and queues the new ones.
				if (mCycleInfor != null && mCycleInfor.listState != null && mCycleInfor.listState.type == 134
						&& mCycleInfor.listState != null && mCycleInfor.listState.status == 0) {
					if (mCycleInfor.images != null && mCycleInfor.images.size() > 0) {
						ArrayList<Long> codes = new ArrayList<Long>(mCycleInfor.images.size());
						int gSize = mCycleInfor.images.size();
						for (int j = 0; j < gSize; j++) {
							ForwardMessage message = mCycleInfor.images.get(j);
							// Only images with no local photo file are requested.
							if (!DateUtils.fileExists(AppStorage.getPhotoPath(app, message.code, 0))) {
								codes.add(Long.valueOf(message.code));
							}
						}

						if (codes.size() > 0) {
							ArrayList<Long> newCodes = filterNewCodes(codes);
							if (newCodes.size() > 0) {
								long cycleCode = mCycleInfor.listState.code;
								if (!NetworkUtils.isNetworkAvailable(app)) {
									// Offline, the codes just marked recent are forgotten,
									// together with every other recent code, so they can be
									// requested again later.
									clearRecentCodes();
								} else {
									MsgDispatchTask task = new MsgDispatchTask(this, cycleCode, newCodes);
									app.getThreadPool().submit(task);
								}
							}
						}
					}

				} else {
					ArrayList<ExtendedRecord> newRecoders = new ArrayList<ExtendedRecord>();
					// 获取新的消息列表数据
					TransmitRecordDao.queryCyclePicAcks(app, mCycleInfor.listState.code, newRecoders);
					// pendingCount is reset for every row and then set to the number of records
					// actually queued for it.
					mCycleInfor.pendingCount = 0;
					if (newRecoders.size() > 0) {
						ArrayList<ExtendedRecord> filteredRecorders = filterNewMessages(newRecoders);
						if (filteredRecorders.size() > 0) {
							mCycleInfor.pendingCount = filteredRecorders.size();
							enqueueMessages(filteredRecorders);
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception from loading or queueing is logged and ends the loop, leaving rows
			// after the failing one unprocessed.
			Log.e(tag, "updateAdapterMore, Exception:" + e);
		}
	}
	
	public final void appendComments(Context context, Message message) {
		// message.obj must be a ViewState with an itemList. arg1 and arg2 are passed to
		// queryComments as they are, the results are appended, and 1014 tells the UI handler.
		ViewState item = (ViewState) message.obj;
		ArrayList<ForwardMessage> list = CycleDatabase.queryComments(context, item.listState.code, 0, message.arg1,
				message.arg2);
		item.itemList.addAll(list);
		handler.sendEmptyMessage(1014);
	}
	
	public final void sendMessage(Message message) {
		// Unlike requestCode, this posts without checking that the worker handler exists or that
		// the thread is alive.
		messageThread.handler.sendMessage(message);
	}
	
	/**
	 * Opens YuquanImageActivity for the row at position. outType 1 lists the post itself and then
	 * its images; 0 lists only the images; other cases send null arrays.
	 */
	public final void openImageViewer(int position, int type, int model, int outType) {
		Intent intent = new Intent();
		intent.setClass(context, YuquanImageActivity.class);
		intent.putExtra("date", dataList.get(position).listState.date);
		intent.putExtra("first", type);
		intent.putExtra("comments", dataList.get(position).listState.content);
		intent.putExtra("type", model);
		intent.putExtra("field_cycle", dataList.get(position).listState);
		ArrayList<ForwardMessage> imgList = dataList.get(position).images;
		long code[] = null;
		String des[];
		// Example: two images with outType 1 give code and des arrays of length 3, with the post's
		// own code and content at index 0.
		if (outType == 1) {
			if (imgList != null && imgList.size() > 0) {
				code = new long[imgList.size() + 1];
				
				des = new String[imgList.size() + 1];
				code[0] = dataList.get(position).listState.code;
				des[0] = dataList.get(position).listState.content;
				
				for (int i = 0; i < imgList.size(); i++) {
					code[i + 1] = imgList.get(i).code;
					des[i + 1] = imgList.get(i).text; 
				}
			} else {
				code = new long[1];
				
				des = new String[1];
				code[0] = dataList.get(position).listState.code;
				des[0] = dataList.get(position).listState.content;
			}
		} else if (outType == 0 && imgList != null && imgList.size() > 0) {
			// outType 0 with no images falls through to the last branch.
			code = new long[imgList.size()];
			
			des = new String[imgList.size()];
			for (int i = 0; i < imgList.size(); i++) {
				code[i] = imgList.get(i).code;
				des[i] = imgList.get(i).text;
			}
		} else {
			// code is already null on this path, so both extras are sent as null.
			des = null;
		}
		intent.putExtra("msg_code", code);
		intent.putExtra("des", des);
		context.startActivity(intent);
	}
	
	protected final void bindNineImages(ArrayList<ForwardMessage> imgList, int position, EasyGridView grid, int source) {
		long before = System.currentTimeMillis();
		
		ImageGridAdapter gridAdapter = new ImageGridAdapter(context);
		gridAdapter.setUrlMode(2);
		ArrayList<HashMap<String, Object>> gridItems = new ArrayList<HashMap<String, Object>>();
		int size = imgList.size();
		// At most nine images are shown; a tenth and later ones are ignored.
		int end = size <= 9 ? size : 9;
		for (int i = 0; i < end; i++) {
			YuquanHelper.addIconItem(gridItems, YuquanHelper.getTranslationImagePath(app, imgList, i, 0));
		}

		// The cast requires the grid's parent to be a FrameLayout. The grid gets this adapter as
		// its ItemMoveListener along with the row position.
		FrameLayout.LayoutParams para = (FrameLayout.LayoutParams) grid.getLayoutParams();
		grid.setVisibility(View.VISIBLE);
		grid.initData(true, gridItems, gridAdapter);
		grid.setHandleGridViewWithChild(position, this);
		
		// Exactly four images use two columns and the narrower width, making a 2 by 2 block; every
		// other count uses three columns.
		if (size == 4) {
			para.width = context.getResources().getDimensionPixelOffset(R.dimen.yuquan_gridview_width2);
			grid.setColumnCount(2);
		}
		else {
			para.width = context.getResources().getDimensionPixelOffset(R.dimen.yuquan_gridview_width);
			grid.setColumnCount(3);
		}
		grid.setLayoutParams(para);
		
		long after = System.currentTimeMillis();
		String log = "setNineImage time = " + (after - before);
	}
	
	/**
	 * 绑定点赞图标列表
	 * 
	 * @param forwardSource 点赞信息
	 * @param position 位置
	 * @param layout_more 折叠图片
	 * @param ImageView 单张图片
	 * @param textView 图片个数
	 * @param source 请求来源
	 */
	protected final void bindFourImages(ArrayList<ForwardMessage> forwardSource, int position, RelativeLayout layout_more,
			MyImageView ImageView, TextView textView, int source) {
		// All three targets are hidden first because the views are recycled. A non-empty list
		// shows the post's own image large with up to three small images; an empty list shows the
		// single logo image instead.
		long before = System.currentTimeMillis();
		ViewState cycle = dataList.get(position);
		layout_more.setVisibility(View.GONE);
		ImageView.setVisibility(View.GONE);
		textView.setVisibility(View.GONE);
		
		if (forwardSource != null && forwardSource.size() > 0) {
			layout_more.setVisibility(View.VISIBLE);
			layout_more.removeAllViews();
			int size = forwardSource.size();
			
			RelativeLayout itemview;
			MyImageView big_imageview;
			
			// When the owner's photo file does not exist, layout_more stays visible but empty,
			// since its views were already removed.
			String path = AppStorage.getPhotoPathByType(app, cycle.listState.code, 2, 0);
			String log = "owner path:" + path;
			if (!TextUtils.isEmpty(path) && new File(path).exists()) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// inJustDecodeBounds reads only the size, without allocating a bitmap; the size
				// decides the horizontal or vertical layout.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, options);
				int w, h;
				// 横屏处理
				if (options.outWidth > options.outHeight) {
					itemview = (RelativeLayout) View.inflate(context, R.layout.yuquan_yuanchuang_imageview_horizontal, null);
					w = context.getResources().getDimensionPixelOffset(R.dimen.yuquan_imageview_width);
					h = context.getResources().getDimensionPixelOffset(R.dimen.yuquan_imageview_height);
				} else {
					// 竖屏处理
					itemview = (RelativeLayout) View.inflate(context, R.layout.yuquan_yuanchuang_imageview_vertical, null);
					// The vertical layout swaps the two dimensions, so the large image is as tall
					// as the horizontal one is wide.
					w = context.getResources().getDimensionPixelOffset(R.dimen.yuquan_imageview_height);
					h = context.getResources().getDimensionPixelOffset(R.dimen.yuquan_imageview_width);
				}

				big_imageview = (MyImageView) itemview.findViewById(R.id.iv_big);
				LinearLayout small_image_view = (LinearLayout) itemview.findViewById(R.id.ll_small);
				
				int intw = context.getResources().getDimensionPixelOffset(R.dimen.yuquan_gridview_imagewidth);
				int inth = context.getResources().getDimensionPixelOffset(R.dimen.yuquan_gridview_imagewidth);
				// One params object is shared by all three small views, so the margin set in the
				// loop applies to all of them.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(intw, inth);
				
				setImageSize(big_imageview, w, h);
				ImageLoader.getInstance().displayImage("file:///" + path, big_imageview, imageOptions);
				big_imageview.setCallBackClick(new ItemActionListener(this, cycle, position, 1));
				// Example: two entries fill slots 0 and 1 with images, and slot 2 gets the empty
				// placeholder that opens EditClickListener.
				int max_size = size > 3 ? 3 : size;
				
				MyImageView[] imageViews = new MyImageView[3];
				for (int i = 0; i < 3; i++) {
					if (i != 3) {
						if (options.outWidth > options.outHeight) {
							params.rightMargin = DateUtils.dp2px(context, 3.0F);
						} else {
							params.bottomMargin = DateUtils.dp2px(context, 3.0F);
						}
					}
					
					imageViews[i] = new MyImageView(context);
					imageViews[i].setLayoutParams(params);
					
					if (i < max_size) {
						String path1 = AppStorage.getPhotoPathByType(app, forwardSource.get(i).code, 4, 0);
						setImageSize(imageViews[i], intw, inth);
						ImageLoader.getInstance().displayImage("file:///" + path1, imageViews[i], imageOptions);
						imageViews[i].setCallBackClick(new ListItemActionListener(this, cycle, 0, forwardSource, i, position, 1));
					} else {
						imageViews[i].setImageResource(R.drawable.ic_yuquan_empty);
						imageViews[i].setCallBackClick(new EditClickListener(this, cycle, 0));
					}
					small_image_view.addView(imageViews[i]);
				}
				layout_more.addView(itemview);
				// The count label is filled only when there are more than three entries, counting
				// the post's own image as well.
				if (size > 3) {
					bindMoreImage(forwardSource, cycle.listState.code, cycle.listState.content, cycle.listState.date, 1, 
							textView, 0);
				}
			}
		} else {
			layout_more.setVisibility(View.GONE);
			textView.setVisibility(View.GONE);
			ImageView.setVisibility(View.VISIBLE);
			
			String logoPath = AppStorage.getPhotoPathByType(app, cycle.listState.code, 3, 0);
			if (logoPath != null && !"".equals(logoPath)) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(logoPath, options);
				// Sizes the view to the file's pixel size. When decoding fails BitmapFactory
				// reports -1, which as a layout value means MATCH_PARENT.
				setImageSize(ImageView, options.outWidth, options.outHeight);
				ImageLoader.getInstance().displayImage("file:///" + logoPath, ImageView, imageOptions);
				ImageView.setCallBackClick(new ReplyClickListener(this, cycle, position));
			}
		}
		
		long current = System.currentTimeMillis();
		String s = "setFourImage time = " + (current - before);
	}
	
	/**
	 * 绑定点赞图标个数
	 * 
	 * @param forwardSource 点赞信息
	 * @param myCode 自己maincode
	 * @param text 文字
	 * @param time 批次
	 * @param begin 从哪里开头
	 * @param moreText 图标个数
	 * @param source 请求来源
	 */
	protected final void bindMoreImage(ArrayList<ForwardMessage> forwardSource, long myCode, String text, String time, int begin,
			TextView moreText, int source) {
		// Builds the arrays of paths, codes and names for MorePicClickListener. begin 1 puts the
		// post itself first, begin 0 lists only the entries, and any other value passes null
		// arrays.
		long before = System.currentTimeMillis();
		
		int size = forwardSource.size();
		
		String[] pics = null;
		String[] names = null;
		long[] codes = null;
		// Example: five entries with begin 1 give arrays of length 6 and the label "6"; more than
		// 99 in total shows "???".
		if (begin == 1) {
			pics = new String[size + 1];
			names = new String[size + 1];
			codes = new long[size + 1];
			
			pics[0] = AppStorage.getPhotoPathByType(app, myCode, 4, source);
			codes[0] = myCode;
			names[0] = text;
			
			for (int i = 0; i < size; i++) {
				pics[i + 1] = AppStorage.getPhotoPathByType(app, forwardSource.get(i).code, 4, source);
				codes[i + 1] = forwardSource.get(i).code;
				names[i + 1] = forwardSource.get(i).text;
				
				moreText.setVisibility(View.VISIBLE);
				// The label is set inside the loop, so an empty list leaves it unchanged and
				// hidden.
				if (size + 1 > 99) {
					moreText.setText("???");
				} else {
					moreText.setText("" + (size + 1));
				}
			}
		} else if (begin == 0)  {
			// begin 0 counts only the list, so five entries show "5".
			pics = new String[size];
			names = new String[size];
			codes = new long[size];
			
			for (int i = 0; i < size; i++) {
				pics[i] = AppStorage.getPhotoPathByType(app, forwardSource.get(i).code, 4, source);
				codes[i] = forwardSource.get(i).code;
				names[i] = forwardSource.get(i).text;
				
				moreText.setVisibility(View.VISIBLE);
				if (size > 99) {
					moreText.setText("???");
				} else {
					moreText.setText("" + size);
				}
			}
		}
		
		// The listener is set even when the label stays hidden.
		moreText.setOnClickListener(new MorePicClickListener(this, pics, text, myCode, codes, names, time));
		long after = System.currentTimeMillis();
		String log = "setMoreImage time = " + (after - before);
	}
	
	public final void removeItemAt(int index, ViewState view) {
		// A negative index is not rejected here and makes dataList.get throw.
		if (view == null || index > dataList.size() - 1) {
			return;
		}
		
		boolean b = false;
		// When the row at index holds a different code, the first row with the item's code is
		// removed instead; if there is none, nothing changes.
		if (view.listState.code != dataList.get(index).listState.code) {
			int size = dataList.size();
			for (int i = 0; i < size; i++) {
				ViewState entry = dataList.get(i);
				if (entry == null) {
					continue;
				} else if (view.listState.code == entry.listState.code) {
					b = true;
					index = i;
					break;
				}
			}
			if (!b) {
				return;
			}
		}
		
		dataList.remove(dataList.get(index));
		
		dataList.trimToSize();
		this.notifyDataSetChanged();
	}
	
	public final void moveItem(ViewState view, int to, int from) {
		if (view == null) {
			return;
		}
		
		int size = dataList.size();
		// Only moves toward the top: from must be at least to, and both must be inside the list.
		if (from < to || to > size - 1 || from > size - 1) {
			return;
		}
		
		boolean b = false;
		if (view.listState.code != dataList.get(from).listState.code) {
			for (int i = 0; i < size; i++) {
				ViewState entry = dataList.get(i);
				if (entry == null) {
					continue;
				} else if (view.listState.code == entry.listState.code) {
					b = true;
					from = i;
					break;
				}
			}
			if (!b) {
				return;
			}
		}
		
		// Example: from 4 to 1 removes the row at 4 and inserts the item at 1, shifting the rows
		// from 1 to 3 down by one.
		dataList.remove(dataList.get(from));
		dataList.add(to, view);
		
		dataList.trimToSize();
		this.notifyDataSetChanged();
	}
	
	/** 确认操作对话框 */
	public final void confirmDelete(Object target) {
		// target and 0 are passed to ChooseDialogClickListener along with the dialog.
		PromptDialog dialog = new PromptDialog(context, 1);
		dialog.setScaledContentText("确定要执行该操作吗？");
		dialog.setConfirmListener(new ChooseDialogClickListener(this, target, 0, dialog));
	}
	
	public final void setListView(ListView listView) {
		// The view must be a Pull2RefreshListView or the cast throws ClassCastException.
		this.listView = (Pull2RefreshListView) listView;
		this.listView.setScrollingCacheEnabled(false);
	}
	
	public final void setData(ArrayList<ViewState> list) {
		if (list != null) {
			// A null list is ignored; otherwise rows are added through addAllItems, the load-more
			// indicator is ended and the list redrawn.
			dataList.addAllItems(list);
			if (listView != null) {
				listView.onLoadMoreComplete();
			}
			this.notifyDataSetChanged();
		}
	}
	
	/** 回收内存 */
	protected final void clearCaches() {
		// Clears the shared ImageLoader's memory and disc caches as well as this adapter's
		// drawables.
		if (drawableCache != null) {
			drawableCache.clear();
		}
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiscCache();
	}

	/**
	 * 轮询待处理队列
	 */
	static void pollQueue(YuquanCommonAdapter adapter) {
		// Drains msgQueue into one MsgFetchTask per record. It stops when the queue is empty
		// or when activeRequests has reached 10. That limit is checked only after each record, so
		// one record is always handed on even when ten requests are already active. This method
		// never changes activeRequests.
		if (adapter.msgQueue != null) {
			do {
				if (adapter.msgQueue.isEmpty()) {
					return;
				}
				ExtendedRecord record = adapter.msgQueue.poll();
				if (record != null) {
					// With no network, each record polled is discarded and all recent codes are
					// forgotten.
					if (!NetworkUtils.isNetworkAvailable(adapter.app)) {
						adapter.clearRecentCodes();
					} else if (record != null) {
						String log = "start get msg1:" + record.timestamp + ",queue size:" + adapter.msgQueue.size() + ",class:"
								+ (int) record.category + ",owner:" + record.checksum;
						adapter.app.getThreadPool().submit(new MsgFetchTask(adapter, record));
					}
				}
			} while (adapter.activeRequests < 10);
		}
	}

	final void enqueueMessages(ArrayList<ExtendedRecord> pms) {
		// The queue is unbounded, so offer always succeeds. A null record throws
		// NullPointerException, because LinkedBlockingQueue does not accept null.
		if (pms != null && pms.size() != 0) {
			int pSize = pms.size();
			for (int i = 0; i < pSize; i++) {
				ExtendedRecord record = pms.get(i);
				msgQueue.offer(record);
				String log = "add queue,ack code:" + record.timestamp;
			}
		}
	}
	
	private void addRecentCode(long code) {
		// start holds the code and end the time it was added, which isRecentCode compares against
		// its one-minute limit.
		synchronized (DateUtils.recentLock) {
			if (recentCodes == null) {
				recentCodes = new ArrayList<Range>();
			}
			Range recent = new Range();
			recent.start = code;
			recent.end = System.currentTimeMillis();
			recentCodes.add(recent);
		}
	}
	
	/**
	 * Takes the recentCodes monitor, then recentLock, in the same order as filterNewCodes and
	 * filterNewMessages.
	 */
	private void clearRecentCodes() {
		synchronized (recentCodes) {
			synchronized (DateUtils.recentLock) {
				recentCodes.clear();
			}
		}
	}
	
	/**
	 * 移除最近记录的code
	 */
	public final void removeRecentCode(long code) {
		// Removes only the first entry with this code, under recentLock alone.
		synchronized (DateUtils.recentLock) {
			if (recentCodes == null) {
				recentCodes = new ArrayList<Range>();
			}
			if (recentCodes.size() != 0) {
				int rSize = recentCodes.size();
				for (int i = 0; i < rSize; i++) {
					Range range = recentCodes.get(i);
					if (range != null && range.start == code) {
						recentCodes.remove(range);
						break;
					}
				}
			}
		}
	}
	
	private boolean isRecentCode(long code) {
		// Only the first entry with the code is checked. An entry older than 60 seconds is removed
		// and reported as not recent, so the caller adds a fresh one. Example: added at t, checked
		// at t + 30 s gives true; at t + 61 s gives false.
		synchronized (DateUtils.recentLock) {
			if (recentCodes == null) {
				recentCodes = new ArrayList<Range>();
			}
			boolean alreadyExists = false;
			int rSize = recentCodes.size();
			for (int i = 0; i < rSize; i++) {
				Range recent = recentCodes.get(i);
				if (recent != null && recent.start == code) {
					long now = System.currentTimeMillis();
					String log = "yuquan code exist,code" + code + ",time:" + (now - recent.end);
					// 超过一分钟的记录视为过期
					if (now - recent.end > 60000L) {
						recentCodes.remove(recent);
					} else {
						alreadyExists = true;
					}
					break;
				}
			}
			if (alreadyExists) {
				String log1 = "yuquan code iexist,code:" + code;
				String log2 = "yuquan code exist,code" + code;
			}
			return alreadyExists;
		}
	}
	
	public final long getLastItemTime() {
		// Returns the oldest row's time as the paging cursor, or 0 for an empty list, which makes
		// addMore load the first page.
		if (dataList != null && dataList.size() > 0) {
			return dataList.get(dataList.size() - 1).listState.timeMillis;
		} else {
			return 0;
		}
	}
	
	public final String getFilterSql() {
		// Maps the saved filter to a SQL condition. Example: 5 gives "(type=6 or type=137)"; an
		// unknown value gives an empty string.
		int from = getFilterType();
		String sql = "";
		switch (from) {
		case 0:
			sql = "isHide=0 and type!=150 and type!=151 and type!=152 and isShow=0";
			break;
		case 1:
			sql = "(type=129 or type=136)";
			break;
		case 2:
			sql = "type=132";
			break;
		case 3:
			sql = "(type=148 or type=135)";
			break;
		case 4:
			sql = "(type=149 or type=150 or type=151 or type=152 or type=153 or type=154 or type=146 or type=157 or type=158)";
			break;
		case 5:
			sql = "(type=6 or type=137)";
			break;
		case 6:
			sql = "(type=144 or type=145)";
			break;
		default:
			break;
		}
		return sql;
	}
	
	public final int getFilterType() {
		// 0 when no value is saved, which selects the first condition in getFilterSql.
		return preferences.getInt("typeselect", 0);
	}
	
}
