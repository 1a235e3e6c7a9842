/*
 * Shows the statistics list for one VisitRecord passed as the "WataParam" extra and opens a detail
 * screen for the tapped row. onCreate builds ChatInfoAdapter and starts its first load, wires the
 * search box to SearchTextWatcher and FocusKeyboardListener, and registers ChatContentObserver so
 * changes under WorkChats.WataEntity.CONTENT_URI reload the list. When the local database has no
 * entity record yet, a network operation asks WorkChatSync to update the worker book. onDestroy
 * unregisters the observer and releases the adapter.
 */
package com.cytanix.app.nfacework.dropdown.info;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.nfacework.action.WorkChatSync;
import com.cytanix.app.nfacework.dropdown.address.WorkerBookActivity;
import com.cytanix.app.nfacework.dropdown.sum.SumActivity;
import com.cytanix.app.nfacework.dropdown.sum.SumCompanyActivity;
import com.cytanix.app.nfacework.visit.WataActivity;
import com.cytanix.app.nfacework.visit.VisitRecord;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.provider.tables.WorkChats;
import com.cytanix.util.struct.header.ClockRecord;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.BaseActivity;

/**
 * 绊聊信息
 *
 */
public class FacechatInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    ChatInfoAdapter adapter;
	private VisitRecord wataParam;
	private View searchLayout;
	private EditText searchEdit;
	ImageView clearButton;

	private ContentObserver contentObserver;

	@Override
	protected Object netaOperation(Object param) {
		// The request carries wataParam.id as groupCode and mode 3 to updateWorkerBook.
		WorkChatSync sync = new WorkChatSync(application);
        ClockRecord clockRecord = new ClockRecord();
        clockRecord.groupCode = wataParam.id;
		return sync.updateWorkerBook(clockRecord, 3);
	}

	@Override
	protected void netaOperationRet(int what, Object param, Object ret) {
		// A null result or one whose hashCode is 0 ends silently; any other code is looked up
		// through StatusMessages.
		if (ret != null) {
            int code = ret.hashCode();
            if (code != 0) {
                StatusMessages.getStatusText(application, code, 0);
                return;
            }
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			this.finish();
			break;
		case R.id.app_iv_search:
			// Hiding the search bar first clears non-blank text, which through SearchTextWatcher
			// resets the filter and brings all rows back.
			if (searchLayout.isShown()) {
				if (searchEdit.getText().toString().trim().length() > 0) {
					searchEdit.setText("");
				}
				searchLayout.setVisibility(View.GONE);
			} else {
				searchLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.iv_clear:
			searchEdit.setText("");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// onCreate dereferences wataParam right away, so the extra is required.
		wataParam = (VisitRecord) getIntent().getSerializableExtra("WataParam");
		long entityCode = BitFields.clearLow(wataParam.id);
		
		adapter = new ChatInfoAdapter(this, wataParam);
        // The load starts before the layout is set; rows appear once ListUpdateRunnable hands them
        // over and notifies the list.
        adapter.reload();
        
		this.setContentView(R.layout.yuyou_activity_contact);

		((TextView) findViewById(R.id.app_tv_barname)).setText("统计");
		ListView listView = (ListView) findViewById(R.id.lv_main);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new ListScrollListener(this));
		
		searchLayout = findViewById(R.id.llyt_search);
		clearButton = (ImageView) findViewById(R.id.iv_clear);
		clearButton.setVisibility(View.INVISIBLE);
		searchEdit = (EditText) findViewById(R.id.et_search);
		searchEdit.setOnFocusChangeListener(new FocusKeyboardListener(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		
        // 注册内容观察者监听绊聊内容变化
        contentObserver = new ChatContentObserver(this, new Handler());
        // Passing true also reports changes to URIs beneath CONTENT_URI.
        getContentResolver().registerContentObserver(WorkChats.WataEntity.CONTENT_URI, true, contentObserver);
		clearButton.setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.app_iv_search).setOnClickListener(this);
		// Fetches from the network only when no entity record for entityCode exists locally.
		if (!WorkChatDb.hasWataEntity(getApplication(), entityCode)) {
			startNetaOperation(1, null);
		}
	}
	
	@Override
	protected void onDestroy() {
		// The observer is removed before the adapter is released, so no change notice reloads the
		// released adapter.
		if (contentObserver != null) {
			getContentResolver().unregisterContentObserver(contentObserver);
		}
		adapter.release();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i;
		// Header bars carry no code and are ignored.
		int type = adapter.getItemViewType(position);
		if (type == adapter.viewTypeBar) {
			return;
		}
		
		long objCode = adapter.getItemId(position);
		// Both member and department layouts have an R.id.tv_name view, whose text is passed on as
		// the screen name.
		TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
		byte bit58 = BitFields.getBits58(objCode);
		long entityCode = BitFields.clearLow(wataParam.id);
		// Order matters: the own account is checked first, then the entity, then department codes
		// up to 32768, then members whose BitFields.getBits58 value is 0; a code matching none of
		// these does nothing.
		if (objCode == application.getAccountCode()) {
			i = new Intent(this, SumActivity.class);
			i.putExtra("strName", tv_name.getText().toString());
			i.putExtra("lGroup", wataParam.id);
			i.putExtra("title", "我的收入");
			i.putExtra("lCode", objCode);
			i.putExtra("param", 3);
			startActivity(i);
		} else if (objCode == entityCode) {
			i = new Intent(this, SumCompanyActivity.class);
			i.putExtra("strName", tv_name.getText().toString());
			i.putExtra("lGroup", entityCode);
			i.putExtra("title", "统计表");
			i.putExtra("lCode", entityCode);
			i.putExtra("param", 1);
			startActivity(i);
		} else if (objCode <= Math.pow(2, 15)) {
			// These assignments change the activity's own wataParam, so they remain for later
			// clicks as well as going out in the intent.
			wataParam.title =  "selectEmployee";
			wataParam.groupId = objCode;
			wataParam.remark = "统计";
			ClockRecord clockRecord = new ClockRecord();
			// When queryEndWataCount returns 1, the filled record's deptCode and wataCode replace
			// those on wataParam and the worker book opens. Any other result opens WataActivity at
			// position 1.
			int result = WorkChatDb.queryEndWataCount(application, entityCode, objCode, clockRecord);
			if (result == 1) {
	            //员工帐薄
				wataParam.groupId = clockRecord.deptCode;
				wataParam.memberId = clockRecord.wataCode;
				i = new Intent(this, WorkerBookActivity.class);
				i.putExtra("WataParam", wataParam);
				startActivity(i);
			} else {
				i = new Intent(this, WataActivity.class);
				i.putExtra("position", 1);
				i.putExtra("WataParam", wataParam);
				startActivity(i);
			}
		} else if (bit58 == 0) {
			i = new Intent(this, SumActivity.class);
			i.putExtra("strName", tv_name.getText().toString());
			i.putExtra("lGroup", wataParam.id);
			i.putExtra("title", "他的收入");
			i.putExtra("lCode", objCode);
			i.putExtra("param", 3);
			startActivity(i);
		}
	}
}
