/*
 * Abstract list adapter whose items are loaded on a background DataLoadThread and merged into the
 * shared EasyAdapterData on the handler's thread. reload, loadNext and loadPrevious each flag the
 * current thread to stop and start a new one. That thread calls onLoadStateChanged so the subclass
 * can queue items with addPending. The handler then merges them, calls notifyDataSetChanged, and
 * reports through onDataLoaded and the callback's onCountChanged. Subclasses supply page size, the
 * reload and refresh hooks, and the item views.
 */
package com.cytanix.common.widget.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;

import java.lang.ref.WeakReference;

/**
 * EasyAdapter基类
 */
public abstract class EasyAdapter extends BaseAdapter {
    @SuppressWarnings("unused")
	private final String logTag = "AbstractEasyAdapter";
    
    EasyAdapterData data = null;
    private DataLoadThread loadThread = null;
    public Context context = null;
    protected EasyAdapterCallback callback = null;

    /**
     * Message codes shared with DataLoadThread and EasyAdapterHandler; any other code is routed to
     * onHandleMessage.
     */
    protected final int MSG_UPDATE = 90001;
    protected final int MSG_FORWARD_DONE = 90006;
    protected final int MSG_BACKWARD_DONE = 90007;
    
    /**
     * Created along with the adapter, so it binds to the looper of the thread constructing the
     * adapter; load results are applied on that thread.
     */
    private EasyAdapterHandler handler = new EasyAdapterHandler(this);
    
    protected abstract void onBeforeReload();
    protected abstract void onDataRefreshed();
    protected abstract void onDataLoaded(int loadedCount);
    protected abstract int getPageSize();
    protected abstract void onLoadStateChanged(ThreadState state);
    /**
     * Receives handler messages that match none of the three load codes; does nothing by default.
     */
    protected void onHandleMessage(Message msg) {
    }
    
    /**
     * 构造函数
     * 
     * @param context
     * @param callbackOwner
     *            实现回调接口的对象
     * @param itemClass
     * @param controllerOwner
     *            控制本适配器的对象
     */
    public EasyAdapter(Context context, EasyAdapterCallback callbackOwner,
            Class itemClass, Object controllerOwner) {
        this.context = new WeakReference<Context>(context).get();
        data = new EasyAdapterData(controllerOwner);
        this.callback = new WeakReference<EasyAdapterCallback>(callbackOwner)
                .get();

        // The first load starts inside the constructor, so onBeforeReload runs before a subclass's
        // own constructor body and field initializers.
        this.reload();
    }

    /**
     * Leaves callback null unless a subclass assigns it, so onCountChanged is not delivered.
     */
    public EasyAdapter(Context context, Class itemClass, Object controllerOwner) {
        this.context = new WeakReference<Context>(context).get();
        data = new EasyAdapterData(controllerOwner);
        this.reload();
    }

    /**
     * 获取数据项中的数据
     * 
     * @param position
     * @param key
     */
    public String getItemValue(int position, String key) {
        return data.getItemValue(position, key);
    }
    
    /**
     * 设置item
     */
    public final void setItem(int position, AbstractEasyMap map) {
    	// Replaces the item in place; position must be within 0..size-1 or the list throws, and no
    	// notifyDataSetChanged is issued.
    	data.getItems().remove(position);
    	data.getItems().add(position, map);
    }
    
    /**
     * 设置数据项中的数据
     * 
     * @param position
     * @param key
     */
    public final void setItemValue(int position, String key, Object value) {
        // Changes the stored map directly; nothing here notifies the list view.
        AbstractEasyMap map = data.getItems().get(position);
        map.putValue(key, value);
    }
    
    /**
     * 设置数据项中的数据
     * 
     * @param position
     * @param key
     */
    public final void setItemValue(int position, String key, String value) {
        AbstractEasyMap map = data.getItems().get(position);
        map.putValue(key, value);
    }

    /**
     * 停止数据加载，不销毁适配器，然后可以调用适配器的reload或loadNext将重新开始
     */
    public final void stopLoad() {
        // Only sets the thread's stop flag; the thread is not interrupted.
        if (loadThread != null) {
            loadThread.requestStop();
        }
    }
    
    /**
     * 重新加载适配器中的数据，会清空已加载的数据并从头加载
     */
    public final void reload() {
        // Data is cleared and the list notified before the new thread starts, so the list is empty
        // while the fresh load runs.
        data.reset();
        this.notifyDataSetChanged();
        this.onBeforeReload();
        if (loadThread != null) {
            loadThread.requestStop();
        }

        loadThread = new DataLoadThread(this);
        // Plain start leaves both load flags false, so the thread takes its non-forward branch and
        // appends through MSG_FORWARD_DONE.
        loadThread.start();
    }

    /**
     * Overwrites the current thread's flags; the arguments are backward first, then forward.
     */
    protected void setLoadFlags(boolean backword, boolean forword) {
        if (loadThread != null) {
            loadThread.loadingBackward = backword;
            loadThread.loadingForward = forword;
        }
    }

    public final void clearLoadFlags() {
        if (loadThread != null) {
            loadThread.resetFlags();
        }
    }

    public final boolean isEndReached() {
    	return data.isEndReached();
    }

    public final boolean isBottomReached() {
    	return data.isReachedEnd();
    }

    /**
     * 继续向下加载更多
     */
    public final void loadNext() {
        // Marks the data unfinished, so isDataReady is false until the handler merges the result.
        data.setFinished(false);
        if (loadThread != null) {
            loadThread.requestStop();
        }

        loadThread = new DataLoadThread(this);
        // startBackward keeps loadingForward false, so the batch is appended through
        // MSG_FORWARD_DONE and the data's loadNext.
        loadThread.startBackward();
    }
    
    /**
     * 向上加载更多
     * */
    public final void loadPrevious() {
    	data.setFinished(false);
        if (loadThread != null) {
            loadThread.requestStop();
        }

        loadThread = new DataLoadThread(this);
        // startForward sets loadingForward, so the batch is prepended through MSG_BACKWARD_DONE
        // and the data's loadPrevious; nothing is queued once the data reports endReached.
        loadThread.startForward();
    }

    public final void sendMessage(Message msg) {
        handler.sendMessage(msg);
    }

    public final void sendEmptyMessage(int what) {
        handler.sendEmptyMessage(what);
    }

    public final boolean isLoadingNext() {
        // True when the current thread's forward flag is set; loadPrevious sets it and
        // clearLoadFlags clears it.
        return loadThread == null ? false : loadThread.loadingForward;
    }

    public boolean isItemEnabled(int position) {
        return false;
    }

    public final boolean isDataReady() {
        // Ready means the last merge completed; reload, loadNext and loadPrevious clear it until
        // the handler merges again.
        return data.isFinished();
    }

    public final Handler getHandler() {
        return handler;
    }

    public final synchronized EasyAdapterData getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids shift when loadPrevious prepends items.
        return position;
    }
    
}
