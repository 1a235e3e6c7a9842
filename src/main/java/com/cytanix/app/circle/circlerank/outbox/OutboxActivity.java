/*
 * Lists outbox entries from a model chosen at run time: start puts a model class name in the
 * intent, and initModel builds the model by reflection through its Context constructor. After
 * setting the adapter, the activity registers itself as both broadcast handler and callback, lets
 * the model register its action, then requests messages with a count argument of 50.
 * broadcastHandleMethod turns each matching bundle into a Message (what 3 for a loaded list, 1
 * after clearing, 2 for a deletion), and broadcastCallback applies it to the adapter. Any failure
 * in initModel shows a toast and closes the screen.
 */
package com.cytanix.app.circle.circlerank.outbox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.broadcast.CytanixBroadCastManager;
import cn.cytanix.nemo.util.broadcast.IBroadcastCallback;
import cn.cytanix.nemo.util.broadcast.IBroadcastMethod;
import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.circle.circlerank.CircleShareSender;
import com.cytanix.app.circle.circlerank.data.OutboxItem;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ListDialog;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

public class OutboxActivity extends BaseActivity2 implements OnItemClickListener, IBroadcastCallback, IBroadcastMethod{

	AbsOutboxModel model;
	
	private ListView listView;
	private OutboxAdapter adapter;
	
	ListDialog actionDialog;

	private void initViews() {
		((TextView)findViewById(R.id.app_common_bar_title_tv)).setText(getResources().getString(R.string.outbox));
		listView = (ListView) findViewById(R.id.lv_cycle);
		listView.setScrollingCacheEnabled(false);
	}
	
	/**
	 * clazz must name an AbsOutboxModel subclass with a public constructor taking a Context, or
	 * initModel throws and the screen finishes.
	 */
	public static void start(Context context, Class clazz) {
		Intent intent = new Intent(context, OutboxActivity.class);
		intent.putExtra("intent_model_class_name", clazz.getName());
		context.startActivity(intent);
	}

	/**
	 * Keeps one dialog across clicks and replaces its item listener each time, so the listener
	 * always refers to the most recently tapped item.
	 */
	private void showActionDialog(OutboxItem item) {
		
		String[] actions = {"删除", "重发", "取消"};
		if (actionDialog == null) {
			actionDialog = new ListDialog(this, actions, null);
		} else if (!actionDialog.isShowing()) {
			actionDialog.show();
		}
		actionDialog.setOnItemClickListener(new OutboxItemActionListener(this, item));
	}
	
	private void initListeners() {
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	@SuppressWarnings("unchecked")
	private void initModel() throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		// A class that is not an AbsOutboxModel fails with a ClassCastException on this
		// assignment, which the catch in onCreate also handles.
		model = ((Class<? extends AbsOutboxModel>) 
				Class.forName(getIntent().getStringExtra("intent_model_class_name")))
				.getConstructor(Context.class).newInstance(this);
		adapter = new OutboxAdapter(this);
		listView.setAdapter(adapter);
		// The manager is registered under getUniqueId before the model adds its action with the
		// same id and before the request whose reply it must receive.
		CytanixBroadCastManager.getInstance().registerBroadManager(this, getUniqueId(), this, this);
		model.registerBroadAction(getUniqueId());
		requestData();
	}
	
	private void requestData() {
		new CircleShareSender().requestMessages(50, 0L, model.getCycleType(), model.getBarb());
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void broadcastCallback(BroadcastAction action, Object o) {
		// Skips other actions and non-Message results, including the null that
		// broadcastHandleMethod returns for bundles it does not handle.
		if (!model.isCurrentBroadAction(action) || o == null || !(o instanceof Message))
			return;
		Message message = (Message) o;
		if (message.what == 3) {
			adapter.setList((ArrayList<OutboxItem>) message.obj);
			adapter.notifyDataSetChanged();
		} else if (message.what == 1) {
			adapter.notifyDataSetChanged();
		} else if (message.what == 2) {
			OutboxItem deleteItem = (OutboxItem) message.obj;
			adapter.getList().remove(deleteItem);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public Object broadcastHandleMethod(BroadcastAction action, Object o) {
		if (!model.isCurrentBroadAction(action))
			return null;
		// The object is read as a Bundle carrying the map under rank_msg and the broadcast type
		// under rank_broadcast.
		CytanixMap cytanixMap = (CytanixMap) ((Bundle) o).getSerializable("rank_msg");
		int broadcastType = ((Bundle) o).getInt("rank_broadcast");
		Message message;
		// Type 9 hands parsing to the model. Type 12 reads a sub-type under 660: 1 clears the list
		// and 2 looks up the item by the code under -30462. Every other case returns null.
		if (broadcastType == 9) {
			if (cytanixMap != null) {
				return model.handleLoadData(cytanixMap);
			}
		} else if (broadcastType == 12) {
			if (cytanixMap != null) {
				int type = (int) cytanixMap.getLong(660);
				if (type == 1) {
					// The list is cleared here in the handler; the what-1 message only triggers
					// the redraw in broadcastCallback.
					adapter.clearList();
					message = new Message();
					message.what = 1;
					return message;
				} else if (type == 2) {
					long reMessageCode = cytanixMap.getLong(-30462);
					OutboxItem deleteItem = adapter.getItemByCode(reMessageCode);
					message = new Message();
					message.what = 2;
					message.obj = deleteItem;
					return message;
				}
			}
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_cycle_felicity);
		
		initViews();
		initListeners();
		try {
			// Reflection errors, cast failures and registration errors are all caught alike.
			initModel();
		} catch (Exception e) {
			e.printStackTrace();
			toast("数据错误");
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters under the same id that initModel registered with.
		CytanixBroadCastManager.getInstance().unregisterBroadManager(this, getUniqueId());
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// Opens the three-action dialog for the tapped row.
			showActionDialog((OutboxItem) adapter.getItem(position));
	}
}
