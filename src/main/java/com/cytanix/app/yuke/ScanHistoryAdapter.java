/*
 * List adapter over the scan-history table that loads rows through a content resolver query and
 * binds each one to an item showing a title, relative time, action label and amount.
 * onBeforeReload registers a head-icon broadcast receiver and sets the uri, projection, selection
 * and order. onLoadStateChanged and getPageSize read these, so it must run before them. Rows with
 * an empty name start an EntityNameLoader that fills the name in later. release unregisters the
 * receiver and must be called before the adapter is dropped.
 */
package com.cytanix.app.yuke;

import android.content.Context;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuxin.c.HeadIconReceiver;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.common.widget.adapter.HashEasyMap;
import com.cytanix.common.widget.adapter.SimpleEasyAdapter;
import com.cytanix.common.widget.adapter.ThreadState;
import com.cytanix.util.provider.tables.YukeTable;
import com.cytanix.util.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public final class ScanHistoryAdapter extends SimpleEasyAdapter{
    
    /**
     * Query target, filter and order; these stay null until onBeforeReload sets them.
     */
    protected Uri uri;
    protected String selection;
    protected String orderBy;
    /**
     * Column names in query order; column i is stored under projection[i], and getView reads the
     * values back by these same names.
     */
    protected String [] projection;
    protected int maxType;
    protected int sortType;
    protected int pageSize;
    /**
     * Set and registered in onBeforeReload, cleared in release; null while nothing is registered.
     */
    private HeadIconReceiver receiver;
    
    /**
     * bType codes compared in getView; any value other than 0, 1 or 3 takes the last branch of
     * each label choice.
     */
    final private int typeZero = 0;
    final private int typeOne = 1;
    final private int typeTwo = 2;
    final private int typeThree= 3;
    
    //观察者的操作，当有新的成员添加进来的时候
    private ContentObserver contentObserver;
    
    //数据源
    protected List<AbstractEasyMap> items;

    private LayoutInflater inflater;

    /**
     * The tag goes to the superclass unchanged; CustomFragment passes 0.
     */
    public ScanHistoryAdapter(Context context, Object tag) {
    	super(context, tag);
    	
        inflater = LayoutInflater.from(context);
        items = new ArrayList<AbstractEasyMap>();
    }

    @Override
    protected final void onDataLoaded(int count) {
        // Clearing first keeps a repeated load from appending duplicates of rows already held.
        items.clear();
        items.addAll(getData().getItems());
    }

    @Override
    protected final void onHandleMessage(Message msg) {
        // Every message leads to a redraw of the list.
        this.notifyDataSetChanged();
    }

    @Override
    protected final void onLoadStateChanged(ThreadState state) {
        StringBuffer logText = new StringBuffer();
        
        // Start time for the cost figure appended at the end.
        long now = System.currentTimeMillis();
        
        Cursor cursor = null;
        try{
            cursor = context.getContentResolver().query(uri, projection, selection , null, orderBy);
            // moveToFirst is false for an empty result, so the do-while body is skipped and no
            // rows are added.
            if(cursor != null && cursor.moveToFirst()){
                do{
                    // Checked before each row, so a stopped load ends early and keeps the rows
                    // already added.
                    if(state.isStopped()){
                        break;
                    }
                    
                    AbstractEasyMap data = new HashEasyMap();
                    // Every column is read as a string, numeric ones included; getView parses them
                    // back into numbers.
                    for(int i = 0; i < projection.length; i++){
                        data.putValue(projection[i], cursor.getString(i));
                    }
                    getData().addPending(data);
                    
                }while(cursor.moveToNext());
            }
        }catch(Exception e){
            logText.append(new StringBuilder("loading error:").append(e));
            logText.append(new StringBuilder("Exception:").append(e));
        }finally{
            // Closing in finally releases the cursor on the break, on a normal end and after an
            // exception.
            if(cursor != null && !cursor.isClosed())
                cursor.close();
        }
        
        // Elapsed milliseconds; dividing by 1000 truncates, so 1500 ms is reported as 1s.
        now = System.currentTimeMillis() - now;
        // getPageSize here runs a further count query with the same uri and selection.
        logText.append("loading, end, cost time:").append(now/1000)
            .append("s, count:").append(getPageSize());
    }

    @Override
    protected final void onBeforeReload() {
    	//加入一个接受器  专门用来接受之前不在鱼客表里面的人的头像回来
    	receiver=new HeadIconReceiver(this);
    	// The one receiver handles both actions; each call to this method creates and registers a
    	// new receiver object in the field.
    	IntentFilter filter = new IntentFilter("com.cytanix.app.IYuyouMgrConstant.thumbHead");
    	filter.addAction("YuxinRoomSetupReceiver.action_room_setup");
    	this.context.registerReceiver(receiver, filter);
        uri = YukeTable.ScanHistory.CONTENT_URI;
        projection = new String[]{"_id"
                                , "entityCode"
                                , "entityName"
                                , "lastTime"
                                , "bClass"
                                , "bType"
                                , "fish" };
        // The always-true selection matches every row, and getPageSize counts with the same
        // selection.
        selection = " 1 = 1 ";
        // Rows come back in descending _id order.
        orderBy = "_id desc ";
        maxType = 3;
        sortType = 2;
        pageSize = 1;
    }

    /**
     * Returns the number of matching rows from a count(1) query, or 0 when the query fails or
     * returns no row.
     */
    @Override
    protected final int getPageSize() {
        
        StringBuffer logText = new StringBuffer();
        
        int count = 0;
        
        Cursor cursor = null;
        try{
            // This local array hides the projection field, so the column list used for loading
            // stays unchanged.
            String[] projection = new String[] { "count(1)" };
            cursor = context.getContentResolver().query(uri, projection, selection , null, null);
            if(cursor != null && cursor.moveToFirst()){
                count = cursor.getInt(0);
            }
        }catch(Exception e){
            logText.append(new StringBuilder("loadCount error:").append(e));
            logText.append(new StringBuilder("Exception:").append(e));
        }finally{
            if(cursor != null && !cursor.isClosed())
                cursor.close();
        }
        
        logText.append("loadCount, count:").append(count);
        
        return count;
    }
    
    @Override
    protected final void onDataRefreshed(){
    }
    
    /**
     * Clears the receiver's cache and unregisters it, then nulls the field, so a second call skips
     * that step.
     */
    public final void release(){
    	if(receiver != null){
    		receiver.clearCache();
    		context.unregisterReceiver(receiver);
    		receiver = null;
    	}
    	if(contentObserver != null){
    		context.getContentResolver().unregisterContentObserver(contentObserver);
    	}
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A row view is inflated only when there is none to reuse; the holder stored as its tag
        // spares repeated child lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder(this);
            convertView = inflater.inflate(R.layout.yuke_custom_listitem, null);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.doView = (TextView) convertView.findViewById(R.id.tv_do);
            viewHolder.fishView = (TextView) convertView.findViewById(R.id.tv_fish);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Each parsed column must hold a number; a null or non-numeric value such as "abc" throws
        // NumberFormatException.
        Long itemEntity = Long.parseLong(getItemValue(position, "entityCode"));
        String lastTime = getItemValue(position, "lastTime");
        int type = Integer.parseInt(getItemValue(position, "bType"));
        int fish = Integer.parseInt(getData().getItemValue(position, "fish"));
        // The row _id lets EntityNameLoader update just this table row.
        int showid = Integer.parseInt(getItemValue(position, "_id"));
        int bclass = Integer.parseInt(getItemValue(position, "bClass"));
        
        String entityName = getItemValue(position, "entityName");
        // An empty name shows the entity code as the title and starts a loader to replace it; e.g.
        // code 1234 shows "1234" until the name arrives.
        if(!entityName.equals("")){
        	viewHolder.titleView.setText(entityName);
        }else{
        	viewHolder.titleView.setText("" + itemEntity);
        	EntityNameLoader entityNameLoader = new EntityNameLoader(this, context, viewHolder.titleView, showid, position);
            entityNameLoader.execute(new Long[]{itemEntity});
        }
        
        // lastTime is passed as the stored string to the relative hour-minute formatter.
        viewHolder.dateView.setText(DateUtils.formatHourMinuteRelative(context, lastTime));
        // Label by bType: 0 and 1 have fixed labels; 3 adds a suffix chosen by bClass 1, 2 or 3,
        // with none for other values; every other type gets the last label.
        viewHolder.doView.setText((type == typeZero ? "现场" : (type == typeOne ? "买单" : (type == typeThree ? ("买花" + (bclass == 1 ? "(玫瑰花)" : (bclass == 2? "(百合花)" : (bclass == 3 ? "(康乃馨)" : "")))) : "买牌"))));
        // The unit follows the same bType split: 0 and 1 share one unit, 3 has another, and the
        // rest a third; e.g. fish 5 with type 1 gives "5g".
        viewHolder.fishView.setText(fish + ((type == typeZero ? "g" : (type == typeOne ? "g" : (type == typeThree ? "束" : "副")))));
        
        // Even and odd positions alternate backgrounds, so a reused view always gets the one for
        // its current position.
        if (position % 2 == 0) {
        	convertView.setBackgroundResource(R.drawable.yuxin_item1);
        } else {
        	convertView.setBackgroundResource(R.drawable.yuxin_item2);
        }
        
        return convertView;
    }
    
}
