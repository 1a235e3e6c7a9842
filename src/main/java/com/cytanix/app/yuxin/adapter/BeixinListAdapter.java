package com.cytanix.app.yuxin.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuxin.BeixinChatActivity;
import com.cytanix.app.yuxin.PersonChatActivity;
import com.cytanix.app.yuxin.c.ContactCodesProvider;
import com.cytanix.app.yuxin.c.NameCacheReceiver;
import com.cytanix.app.yuxin.content.ShowSenderContentTask;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.entity.BitFields;
import com.cytanix.common.views.BadgeView;
import com.cytanix.common.views.HorizontalSlideScrollView;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.YuxinItemData;
import com.cytanix.util.chat.params.YuxinListBroadcastData;
import com.cytanix.util.data.ChatItems;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 消息列表Adapter
 * 
 * 使用多线程来处理比较耗时的状态View显示，多线程使用线程池;
 */
public class BeixinListAdapter extends BaseAdapter implements ContactCodesProvider, HorizontalSlideScrollView.OnScrollOpen {

	private final String logTag = "BeiXinListAdapter";
	
	boolean destroyed = false;

	protected Context context;
	protected CytanixApplication application;
	ArrayList<YuxinItemData> dataList;
	ArrayList<YuxinItemData> dataListCopy;
	private ViewHolder holder;
	
	private LinearLayout.LayoutParams itemLayoutParams;
	
	private SparseArray<Drawable> drawableCache;
	
	private HorizontalSlideScrollView openedScrollView;									// 当前已经被打开的抽屉,本类应当只能同一时间存在一个被打开的抽屉

/*
 * 抽屉	
 */
	private Class<?>[] overScrollParamTypes;
	private int backWidth;
	
	private WorkerThread dataThread;
	private Handler handler = new UiHandler(this);

	private NameCacheReceiver nameCacheReceiver;										// 监听群用户名通知
	
	// 广播通知adapter
	private ListBroadcastReceiver adapterReceiver;
	
	CytanixActivity activity;
	
	private BroadcastReceiver notifyReceiver;

	private YuyouViewLoader headImageLoader;
	
	public BeixinListAdapter(Context context) {
		this.context = context;
		application = (CytanixApplication) context.getApplicationContext();
		dataList = new ArrayList<YuxinItemData>();
		dataListCopy = new ArrayList<YuxinItemData>();

		drawableCache = new SparseArray<Drawable>();			// key : 图片id
		drawableCache.put(R.drawable.yuxin_beixin_me, application.getResources().getDrawable(R.drawable.yuxin_beixin_me));
		drawableCache.put(R.drawable.yuxin_beixin_other, application.getResources().getDrawable(R.drawable.yuxin_beixin_other));
		
		// 聊天列表Adapter广播接收者
		adapterReceiver = new ListBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.cytanix.app.beixinlist.adapter");
		application.registerReceiver(adapterReceiver, filter);
		
		// 聊天列表Adapter数据处理工作线程
		dataThread = new WorkerThread(this);
		dataThread.start();
		
		// 监听群用户名通知
		nameCacheReceiver = new NameCacheReceiver(this);
		IntentFilter filterName = new IntentFilter("com.cytanix.app.IYuyouMgrConstant.thumbHead");
		filterName.addAction("YuxinRoomSetupReceiver.action_room_setup");
		application.registerReceiver(nameCacheReceiver, new IntentFilter("com.cytanix.util.chat.broadcast.NameCacheUpdateRecv"));
		
		activity = (CytanixActivity) context;
		DisplayMetrics mDisplay = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(mDisplay);
		int displayWidth = mDisplay.widthPixels;				// 获取屏幕宽度
		itemLayoutParams = new LinearLayout.LayoutParams(displayWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		
		headImageLoader = new YuyouViewLoader(application, new AdapterRefreshCallback(this));
		headImageLoader.listenRoomSetup(new ChangeNotifier(this));
		
		if(notifyReceiver == null){
			notifyReceiver = new AdapterReceiver(BeixinListAdapter.this);
			application.registerReceiver(notifyReceiver, new IntentFilter("YUXINLISTADAPTER_NOTIFY"));
		}
	}
	
	/**
	 * 获取聊天标题:群聊取群名,个人聊天取好友名,取不到时使用原标题
	 */
	static String getChatTitle(BeixinListAdapter adapter, ChatParams params) {
		String title = null;
		if (ChatParams.isGroupChat(adapter.application, params.sSession)) {
			if (QuanGroupDao.hasGroupRecord(adapter.application, params.lGroup)) {
				title = QuanGroupDao.getGroupName(adapter.application, params.lGroup);
			}
		} else if (ChatParams.isPersonalChat(adapter.application, params.sSession)) {
			title = FriendDataHelper.getFriendName(adapter.application, params.lSenderCode);
		}
		return TextUtils.isEmpty(title) ? params.strTile : title;
	}
	
	public static boolean refreshing = false;								// 标记当前是否正在刷新ListView
	
	/**
	 * 处理接收到的消息列表操作相关的广播
	 */
	public final void handleBroadcast(YuxinListBroadcastData data) {
		switch (data.iType) {
		case 1:
			resortItem(data);
			break;
		case 3:		// 锁住聊天列表,表示正在刷新
			if(!refreshing){
				refreshing = true;
				resortItem(data);
			}
			break;
		case 4:
			removeOwnerItem(data);
			break;
		case 5:
			clearAll();
			break;
		case 6:
			removeByOwner(data);
			break;
		case 2:
			/*
			 * 1.查找指定索引,
			 * 2.从数据库中查找该项最新数据,
			 */
			int desitination = dataList.size();							// 指定索引
			String stringCode = data.sSession + "&" + data.lOwnerCode;
			boolean has = false;
			for (int i = 0; i < desitination; i++) {
				if (dataList.get(i).strSessionCode.equals(stringCode)) {
					desitination = i;
					has = true;
					break;
				}
			}
			if (has) {
				YuxinItemData d = ChatItems.getItem(application, stringCode);
				dataList.remove(desitination);
				dataListCopy.remove(desitination);
				dataList.add(desitination, d);
				dataListCopy.add(desitination, d);
				
				Message msg = new Message();
				msg.what = 2002;
				handler.sendMessage(msg);
			}
			break;
		default:
			break;
		}
	}
	
	public final void postBroadcast(YuxinListBroadcastData data) {
		Message msg = new Message();
		msg.what = 2001;
		msg.obj = data;
		dataThread.handler.sendMessage(msg);
	}
	
	public final void addAllItems(ArrayList<YuxinItemData> list) {
		dataListCopy.addAll(list);
		dataList.addAll(list);
	}
	
	private void clearAll() {
		dataList.clear();
		dataListCopy.clear();
		Message msg = new Message();
		msg.what = 2002;
		handler.sendMessage(msg);
	}
	
	// 删除指定OwnerCode的条目
	private void removeByOwner(YuxinListBroadcastData receivedata) {
		boolean isChanged = false;
		for (int i = 0; i < dataList.size(); i++) {
			if (dataList.get(i).lOwnerCode == (receivedata.lOwnerCode)) {
				dataList.remove(i);
				dataListCopy.remove(i);
				isChanged = true;
				break;
			}
		}
		if (isChanged) {
			Message msg = new Message();
			msg.what = 2002;
			handler.sendMessage(msg);
		}
	}
	
	// 删除指定OwnerCode的条目
	private void removeOwnerItem(YuxinListBroadcastData receivedata) {
		boolean isChanged = false;
		for (int i = 0; i < dataList.size(); i++) {
			if (dataList.get(i).lOwnerCode == (receivedata.lOwnerCode)) {
				dataList.remove(i);
				dataListCopy.remove(i);
				isChanged = true;
				break;
			}
		}
		if (isChanged) {
			Message msg = new Message();
			msg.what = 2002;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 将新接收到的数据查找到对应的位置
	 * 
	 * @param receivedata
	 *            接收到的广播数据
	 */
	private void resortItem(YuxinListBroadcastData receivedata) {
		int insIndex = -1;			// 需要插入的位置,-1表示不需要插入
		int refreshIndex = -1;		// 需要刷新的位置,-1表示不需要刷新
		
		YuxinItemData item = ChatItems.getItem(application, receivedata.sSession + "&" + receivedata.lOwnerCode);

		int count = dataList.size();
		// 查找需要刷新的位置
		for (int i = 0; i < count; i++) {
			YuxinItemData entry = dataList.get(i);
			if(item != null){
				if (item.isTop && !entry.isTop) {
					for (int j = 0; j < count; j++) {
						YuxinItemData other = dataList.get(j);
						if (other.strSessionCode.equals(entry.strSessionCode)) {
							refreshIndex = j;
							break;
						}
					}
				}
				
				if (entry.strSessionCode != null && entry.strSessionCode.equals(item.strSessionCode)) {
					refreshIndex = i;
					break;
				}
			}
		}
		
		// 查找需要插入的位置
		for (int i = 0; i < count; i++) {
			YuxinItemData entry = dataList.get(i);
			if(item != null){
				if (item.isTop && !entry.isTop) {
					insIndex = i;
					break;
				}
				if (!item.isTop) {
					if (!entry.isTop) {
						if (item.lLastTime >= entry.lLastTime) {					// 在该条目插入后来时间比自己的旧
							insIndex = receivedata.isTopOpreation ? i - 1 : i;		// 进行过置顶/取消置顶操作,则采取在自己位置的上面插入
							break;
						}
					} else {
						insIndex = count - 1;
					}
				}else{
					if (item.lLastTime >= entry.lLastTime) {					// 在该条目插入后来时间比自己的旧
						insIndex = i;
						break;
					}
				}
			}
		}
		
		Message msg = new Message();
		msg.what = 2001;
		msg.arg1 = insIndex;
		msg.arg2 = refreshIndex;
		msg.obj = item;
		handler.sendMessage(msg);
	}
	
	public final void updateList(YuxinItemData item, int insIndex, int refreshIndex) {
		String log = "updateListview, " + item.strContent + "  insertIndex :" + insIndex + "  delIndex :" + insIndex + "dataList.size() :" + dataList.size();
		if (refreshIndex != -1) {
			dataList.remove(refreshIndex);
			dataListCopy.remove(refreshIndex);
		}
		if (insIndex != -1) {
			dataList.add(insIndex, item);
			dataListCopy.add(insIndex, item);
		}
		if (dataList.size() == 0) {
			ArrayList<YuxinItemData> list = loadItems(application);
			dataList.addAll(list);
			dataListCopy.addAll(list);
		}
		if (refreshIndex == -1 && insIndex == -1) {
			if(dataList.size() > 0){
				dataList.clear();
				dataListCopy.clear();
				ArrayList<YuxinItemData> list = loadItems(application);
				dataList.addAll(list);
				dataListCopy.addAll(list);
			}
		}
		
		refreshing = false;
		notifyDataSetChanged();
	}
	
	protected ArrayList<YuxinItemData> loadItems(CytanixApplication application) {
		return ChatItems.getItemList(application, "sSession != 28");
	}
	
	/** 根据贝壳的创建者是否为自己显示不同的标记图片 */
	protected void bindHeadImage(YuxinItemData data, ViewHolder holder) {
		if (FishDataAccess.getShellCreator(application, data.entityCode) == application.getAccountCode()) {
			Drawable drawable = drawableCache.get(R.drawable.yuxin_beixin_me);
			if (drawable != null) {
				holder.statusView.setImageDrawable(drawable);
			} else{
				drawable = application.getResources().getDrawable(R.drawable.yuxin_beixin_me);
				holder.statusView.setImageDrawable(drawable);
				drawableCache.put(R.drawable.yuxin_beixin_me, drawable);				
			}
		} else {
			Drawable drawable = drawableCache.get(R.drawable.yuxin_beixin_other);
			if (drawable != null) {
				holder.statusView.setImageDrawable(drawable);
			} else{
				drawable = application.getResources().getDrawable(R.drawable.yuxin_beixin_other);
				holder.statusView.setImageDrawable(drawable);
				drawableCache.put(R.drawable.yuxin_beixin_other, drawable);				
			}
		}
	}
	 
	/**
	 * 根据聊天渠道选择需要跳转的Activity
	 * 
	 * @param params
	 *            聊天参数
	 * @return 是否已设置跳转
	 */
	protected boolean setChatIntent(CytanixApplication application, Intent intent,
			ChatParams params) {
		boolean handle = true;
		if (ChatParams.isPersonalChat(application, params.sSession)) {
			
			if(FriendDataHelper.getRecordTempCount((Context) application, params.lSenderCode) > 0){		// 好友就直接进入个人聊天,陌生人进入贝信聊天
				params.isFriend = true;
				intent.putExtra("ChatParams", params);
				intent.setClass(application, PersonChatActivity.class);
			}else{
				intent.setClass(application, BeixinChatActivity.class);
				intent.putExtra("shellCode", params.entityCode);
			}
			
		} else {
			handle = false;
		}
		
		return handle;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private final View.OnClickListener deleteClickListener =  new DeleteClickListener(this);
	
	private final View.OnClickListener stickClickListener = new SessionToggleClickListener(this);
	
	private final View.OnClickListener frontClickListener = new ItemClickListener(this);

	@Override
	public void handle(HorizontalSlideScrollView view) {
		if(openedScrollView != null){
			if(openedScrollView == view){
				return;
			}else if(openedScrollView.getScrollX() != 0){
				openedScrollView.smoothScrollTo(0, 0);
			}
		}
		openedScrollView = view;// 记录当前打开的抽屉
	}

	/**
	 * 创建或复用列表条目并绑定数据
	 */
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		View view = convertView;
		if (convertView == null) {
			// 抽屉设计的View的holder只加载一次，所以初始化在这
			holder = new ViewHolder(this);
			view = View.inflate(context, R.layout.beixin_adapter_listitem, null);
			holder.iconView = (ImageView) view.findViewById(R.id.iv_head);
			holder.timeView = (TextView) view.findViewById(R.id.tv_name);
			holder.countView = (TextView) view.findViewById(R.id.tv_time);
			holder.contentTextView = (TextView) view.findViewById(R.id.tv_msg);
			holder.nameView = (TextView) view.findViewById(R.id.tv_color);
			holder.hideView = (TextView) view.findViewById(R.id.tv_exists_text);
			holder.badgeView = new BadgeView(context,view.findViewById(R.id.view_read));
	        holder.badgeView.setBackgroundResource(R.drawable.unread_bg);
	        holder.statusView = (ImageView) view.findViewById(R.id.iv_tag);
	        holder.badgeView.setBadgeMargin(0, 0);
	        holder.badgeView.setBadgePosition(2);
	        holder.badgeView.setGravity(Gravity.CENTER);
			
			holder.rootView = view.findViewById(R.id.delete);
			holder.rootView.setOnClickListener(deleteClickListener);
			
			holder.deleteView = view.findViewById(R.id.stick);
			holder.avatarView = (ImageView) view.findViewById(R.id.btn_stick);
			holder.titleView = (TextView) view.findViewById(R.id.txt_stick);
			holder.deleteView.setVisibility(View.GONE);
			HorizontalSlideScrollView horizontalSlideScrollView = ((HorizontalSlideScrollView)view);

			horizontalSlideScrollView.setSmoothScrollingEnabled(true);
			try {
				Class<?> others = horizontalSlideScrollView.getClass().getSuperclass();
				if (overScrollParamTypes == null) {
					Method[] methods = others.getDeclaredMethods();
					for (int i = 0; i < methods.length; i++) {
						if(methods[i].getName().equals("setOverScrollMode")){
							overScrollParamTypes = methods[i].getParameterTypes();
						}
					}
				}
				Method method = others.getMethod("setOverScrollMode",overScrollParamTypes);
				method.invoke(horizontalSlideScrollView,View.OVER_SCROLL_NEVER);
			} catch (Exception e) {
				String err = "Exception:"+e;
			}
			
			if(backWidth == 0){
				View back = view.findViewById(R.id.back);
				back.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				backWidth = back.getMeasuredWidth();
			}
			horizontalSlideScrollView.setOnScrollStopListner(backWidth,this);// 监听抽屉停留的位置
			holder.contentView = view.findViewById(R.id.front);
			holder.contentView.setLayoutParams(itemLayoutParams);
			holder.contentView.setOnClickListener(frontClickListener);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		if(position < dataList.size()){
			if(Integer.parseInt(dataList.get(position).isTop?"1":"0") == 1){
				holder.avatarView.setImageResource(R.drawable.yuxin_item_stick_no);
				holder.titleView.setText(context.getResources().getString(R.string.yuxin_set_untop));
			}else{
				holder.avatarView.setImageResource(R.drawable.yuxin_item_stick_yes);
				holder.titleView.setText(context.getResources().getString(R.string.yuxin_set_top));
			}
			holder.iconView.setImageResource(R.drawable.ic_head_default);
			holder.iconView.setPadding(0, 0, 0, 0);
			if(((HorizontalSlideScrollView)view).getScrollX()!=0){// 复用的条目收起抽屉
				((HorizontalSlideScrollView)view).scrollTo(0, 0);
			}
			holder.rootView.setTag(Integer.valueOf(position));
			holder.deleteView.setTag(Integer.valueOf(position));
			holder.contentView.setTag(Integer.valueOf(position));

			YuxinItemData data = dataList.get(position);
			String title = data.strTitle;
			float orignalTextSize = context.getResources().getDimension(R.dimen.yuxin_chat_content_text_size);
			ExpressionSpanHelper.setTextSizeOnly(holder.timeView, title, orignalTextSize * 0.96f);
			ExpressionSpanHelper.setExpressionText(holder.timeView, title, 0.8f, orignalTextSize * 0.96f, true);
			executor().submit(new LoadTaskRunnable(this, data, holder));
			ViewHolder timeHolder = holder;
			String time = data.strDate;
			float currentSize = context.getResources().getDimension(R.dimen.yuxin_chat_content_text_size);
			ExpressionSpanHelper.setTextWithScale(timeHolder.countView,time, 0.7f, currentSize * 0.8f);

			if (time == null) {
				timeHolder.countView.setVisibility(View.GONE);
			} else {
				timeHolder.countView.setVisibility(View.VISIBLE);
				timeHolder.countView.setText(DateUtils.formatRelativeTime(context, time));
			}

			ViewHolder imageViewHolder = holder;
			short session = data.sSession;
			imageViewHolder.iconView.setBackgroundResource(0);
			imageViewHolder.iconView.setPadding(0, 0, 0, 0);
			
			long senderCode;
			if(ChatParams.isPersonalChat(context, session)){
				senderCode = data.lSenderCode;
			}else{
				senderCode = data.lOwnerCode;
			}
			
			AppStorage.getBasePath(application, senderCode);
			if(BitFields.getBits58(senderCode) == 0){
				headImageLoader.loadSecondaryImage(imageViewHolder.iconView, senderCode);
			}else if(BitFields.getBits58(senderCode) == 11){
				headImageLoader.loadPlaceholderImage(imageViewHolder.iconView, senderCode);
			}else if(BitFields.getBits58(senderCode) == 2){
				headImageLoader.loadHeadImage(imageViewHolder.iconView, senderCode);
			}
			bindHeadImage(data, imageViewHolder);
			
			ViewHolder unreadHolder = holder;
			int unRead = data.iWaitRead;
			if (unRead > 0) {
				if(unRead > 99){										// 显示...
					unreadHolder.badgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, application.getResources().getDimension(R.dimen.yuxin_unread_text_size1));
					unreadHolder.badgeView.setText("...");
				}else{													// 显示未读条数
					unreadHolder.badgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, application.getResources().getDimension(R.dimen.yuxin_unread_text_size2));
					unreadHolder.badgeView.setText("" + unRead);
				}
				if (!unreadHolder.badgeView.isShown()) {
					unreadHolder.badgeView.show();
				}
			} else {
				unreadHolder.badgeView.hide();
			}
			
			//设置抽屉的背景
			if(holder.titleView.getText().equals(context.getResources().getString(R.string.yuxin_set_untop))){
				holder.contentView.setBackgroundResource(R.drawable.yuxin_item3);
			}else if(holder.titleView.getText().equals(context.getResources().getString(R.string.yuxin_set_top))){
				if(position % 2 == 0){
					holder.contentView.setBackgroundResource(R.drawable.yuxin_item2);
				}else{
					holder.contentView.setBackgroundResource(R.drawable.yuxin_item1);
				}
			}
			
			long manager = data.lSenderCode;
			long group = data.lOwnerCode;
			short thread = data.sSession;
			
			executor().submit(new VisibilityRunnable(this, thread, holder, manager, group));
		}

		return view;
	}
	
	/**
	 * 执行一些总体清理,释放工作
	 */
	public final void destroy() {
		destroyed = true;
		ShowSenderContentTask.clearCache();														// 内容展示缓存清理
		if(executor != null && !executor.isShutdown()){
			executor.shutdown();
		}
		executor = null;
		// 聊天列表广播接收者
		if (adapterReceiver != null) {
			application.unregisterReceiver(adapterReceiver);
			adapterReceiver = null;
		}
		if(headImageLoader != null){
			headImageLoader.release();
		}
		if(nameCacheReceiver != null){
			application.unregisterReceiver(nameCacheReceiver);
			nameCacheReceiver = null;
		}
		if(notifyReceiver != null){
			application.unregisterReceiver(notifyReceiver);
			notifyReceiver = null;
		}
	}
	
	private ExecutorService executor;
	private ExecutorService executor(){
		if(executor == null || executor.isShutdown()){
			executor = Executors.newFixedThreadPool(10);
		}
		return executor;
	}
	
	@Override
	public List<Long> getContactCodes() {
		List<Long> list = new ArrayList<Long>();
		for(int i=0; i<dataList.size(); i++){
			YuxinItemData data = dataList.get(i);
			long senderCode = data.lOwnerCode;
			short thread = data.sSession;
			if(ChatParams.isGroupChat(application, thread)){
				list.add(senderCode);
			}
		}
		return list;
	}

}
