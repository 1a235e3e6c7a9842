package com.cytanix.app.friendselect;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.select.FriendItem;
import com.cytanix.util.yuyou.select.FriendLoader;

import java.util.ArrayList;

/**
 * Multiple choice among the stored friends. Above them: the file assistant (when the model offers
 * it) and the way to the group page (when the model needs groups). The title bar's right text
 * shows the count and hands the ticked friends to the host.
 */
public class SelectFriendFragment extends SelectListFragment implements View.OnClickListener {

	private final boolean needGroup;
	private final SelectEvent event;
	private final TextView rightTv;
	private final SelectFriendCallback callback;
	private final boolean needFileAssistant;
	private int multiCheckNum;
	private ArrayList checkedMember;
	private final ArrayList<CytanixMap> checkedList = new ArrayList<CytanixMap>();
	private int fileAssistantRow = -1;
	private int groupRow = -1;

	public SelectFriendFragment(boolean needGroup, SelectEvent event, TextView rightTv,
			SelectFriendCallback callback, boolean needFileAssistant) {
		this.needGroup = needGroup;
		this.event = event;
		this.rightTv = rightTv;
		this.callback = callback;
		this.needFileAssistant = needFileAssistant;
	}

	public void setMultiCheckNum(int num) {
		multiCheckNum = num;
	}

	/** Codes (Long) ticked when the page opens. */
	public void setCheckedMember(ArrayList codes) {
		checkedMember = codes;
	}

	@Override
	int rowLayout() {
		return android.R.layout.simple_list_item_multiple_choice;
	}

	@Override
	void load(AppCore app) {
		for (FriendItem friend : new FriendLoader(app, null, StringHelper.buildActionQuery(app.getAccountCode())).loadFriends()) {
			addItem(friend.productCode, friend.productName);
		}
		groupRow = -1;
		fileAssistantRow = -1;
		if (needFileAssistant) {
			fileAssistantRow = headerCount;
			addHeader("文件助手");
		}
		if (needGroup) {
			groupRow = headerCount;
			addHeader("选择一个群");
		}
	}

	@Override
	void onLoaded() {
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		if (checkedMember != null) {
			for (int i = 0; i < items.size(); i++) {
				if (checkedMember.contains(items.get(i).getLong(48))) {
					listView.setItemChecked(headerCount + i, true);
				}
			}
		}
		confirmSelection();
		rightTv.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < headerCount) {
			listView.setItemChecked(position, false);
			if (position == fileAssistantRow) {
				callback.fileAssistantClicked();
			} else if (position == groupRow) {
				event.enterChooseGroup();
			}
			return;
		}
		if (listView.isItemChecked(position) && multiCheckNum > 0 && checkedList.size() >= multiCheckNum) {
			listView.setItemChecked(position, false);
			ToastUtil.toast("最多选择" + multiCheckNum + "个");
			return;
		}
		confirmSelection();
	}

	/** Takes the ticked rows into the checked list and shows their count. */
	public void confirmSelection() {
		checkedList.clear();
		for (int i = 0; i < items.size(); i++) {
			if (listView.isItemChecked(headerCount + i)) {
				checkedList.add(items.get(i));
			}
		}
		if (checkedList.size() > 0) {
			rightTv.setText("确定(" + checkedList.size() + ")");
			rightTv.setVisibility(View.VISIBLE);
		} else {
			rightTv.setVisibility(View.GONE);
		}
		callback.checkedChanged(checkedList.size());
	}

	public ArrayList<CytanixMap> getCheckedList() {
		return checkedList;
	}

	@Override
	public void onClick(View v) {
		confirmSelection();
		event.chooseMultiClicked(new ArrayList<CytanixMap>(checkedList));
	}
}
