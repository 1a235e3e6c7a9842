/*
 * A search screen over letter items passed in the intent. onCreate fills in blank item names, then
 * makes sure the item in the "family" extra is in the list; if there is no such extra, it appends
 * a newly built online-service item instead. initViews connects the search box's text watcher, the
 * clear and cancel views, and an adapter over filteredList, which starts empty. onDestroy releases
 * the adapter and empties both lists.
 */
package com.cytanix.app.letter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import cn.cytanix.nemo.util.CodeUtil;
import cn.cytanix.nemo.util.base.CytanixString;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.letter.helper.LetterMessageHelper;
import com.cytanix.app.letter.data.CodeGenerator;
import com.cytanix.app.letter.data.LetterRequest;
import com.cytanix.app.letter.data.LetterItem;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

/**
 * 搜索界面
 *
 */
public class LetterSearchActivity extends BaseActivity2  {
	
	ListView resultList;
	
	ImageView clearIcon;
	
	private EditText searchEditText;
	private LetterRequest letterRequest;
	private CodeGenerator codeGenerator;
	ArrayList letterList;
	ArrayList filteredList;
	GroupAssistantAdapter adapter;
	private LetterItem targetItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Keeps the soft keyboard visible when the screen opens, so typing can start at once.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		setContentView(R.layout.activity_letter_search);
		
		codeGenerator = new CodeGenerator();
		
		// The "list" extra must be present, because the loop below calls size() on it with no null
		// check.
		letterList = (ArrayList) getIntent().getSerializableExtra("list");
		targetItem = (LetterItem) getIntent().getSerializableExtra("family");
		
		boolean hasTarget = false;
		
		// Items are changed in place, so after the loop every item has a non-empty name: either
		// the loaded name or the placeholder.
		for (int i = 0; i < letterList.size(); i++) {
			LetterItem letterItem = (LetterItem) letterList.get(i);
			
			if (TextUtils.isEmpty(letterItem.name)) {
				CytanixString name = CytanixApp.getInfoLoader().getName(letterItem.code);
				if (!name.isEmpty()) {
					letterItem.name = name.toString();
				} else {
					letterItem.name = "未处理消息";
				}
			}
			
			// 目标项是否已在列表中
			if (null != targetItem && ((LetterItem)letterList.get(i)).code == targetItem.code) {
				hasTarget = true;
			}
		}
		
		if (!hasTarget) {
			
			if (null != targetItem) {
				// A target passed in without a name takes the loaded name. Unlike the loop above,
				// this path sets no placeholder.
				if (TextUtils.isEmpty(targetItem.name)) {
					CytanixString name = CytanixApp.getInfoLoader().getName(targetItem.code);
					targetItem.name = name.toString();
				}
			} else {
				// 没有目标项时加入在线客服项
				targetItem = new LetterItem();
				// Type and number are derived from the generated code, and all three are set
				// before buildMessage receives the item.
				targetItem.code = codeGenerator.getServiceCode();
				targetItem.type = CodeUtil.getType(targetItem.code);
				targetItem.number = CodeUtil.getNumber(targetItem.code);
				targetItem.message = LetterMessageHelper.buildMessage(targetItem);
				targetItem.name = "在线客服";
			}
			
			// The target goes at the end, after every item that came in the intent.
			letterList.add(targetItem);
		}
		
		// The adapter is given this list, so the result view shows nothing until entries are added
		// to it.
		filteredList = new ArrayList();
		
		initViews();
	}
	
	private void initViews() {
		
		resultList = (ListView) findViewById(R.id.lv);
		resultList.setScrollingCacheEnabled(false);
		
		letterRequest = new LetterRequest();
		
		clearIcon = (ImageView) findViewById(R.id.search_clear_iv);
						
		// 搜索条件编辑框
		searchEditText = (EditText) findViewById(R.id.search_et);
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));
		
		clearIcon.setOnClickListener(this);
		findViewById(R.id.cancel_tv).setOnClickListener(this);
		findViewById(R.id.none_v).setOnClickListener(this);
				
		adapter = new GroupAssistantAdapter(this, null, filteredList, codeGenerator, letterRequest, resultList);
		
		resultList.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_clear_iv:
			// setText fires the text watcher like any other edit to the search box.
			searchEditText.setText("");
			break;
		case R.id.cancel_tv:
		// Both the cancel label and the none_v view close the screen.
		case R.id.none_v:
			finish();
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The null checks let onDestroy run even if setup stopped before these fields were
		// assigned.
		if (null != adapter) {
			adapter.release();
		}
		
		if (null != letterList) {
			letterList.clear();
		}
		
		if (null != filteredList) {
			filteredList.clear();
		}
	}
	
}
