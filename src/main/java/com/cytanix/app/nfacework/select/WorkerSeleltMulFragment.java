/*
 * Multi-select fragment for workers. onCreate builds filterClause from the visit record in the
 * intent, createView sets up the bottom bar and confirm button, and WorkerSelectMulAdapter reports
 * toggles through onItemSelected. selectedCodes keeps the picked codes in tap order, and
 * refreshSelectedView redraws the bar and the count from it. RemoveClickListener edits the same
 * list when an icon is tapped.
 */
package com.cytanix.app.nfacework.select;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytanix.app.R;
import com.cytanix.app.nfacework.FaceNChatsActivity;
import com.cytanix.app.nfacework.visit.VisitRecord;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.provider.tables.WorkChats;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.yuyou.YuyouViewLoader;
import com.cytanix.util.yuyou.select.SearchBaseAdapter;
import com.cytanix.util.yuyou.select.SearchBaseFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** 多选人员，确定后把所选编码返回给上一界面 */
public class WorkerSeleltMulFragment extends SearchBaseFragment implements SelectionListener {

	WorkerSelectMulAdapter selectAdapter;
	/**
	 * Codes in selection order, without duplicates. The list is created in createView, so
	 * onItemSelected and refreshSelectedView must run after it.
	 */
	List<Long> selectedCodes;
	private LinearLayout bottomBar;
	private Button confirmButton;
	private int iconSize;
	private int iconPadding;
	YuyouViewLoader avatarLoader;
	String filterClause;
	
	
	@Override
	protected final Uri getContentUri() {
		return WorkChats.WorkerBookN.CONTENT_URI;
	}

	@Override
	protected final View createView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.facechat_select_fragment_multi, container, false);
		bottomBar = (LinearLayout) view.findViewById(R.id.bottom_bar);
		confirmButton = (Button) view.findViewById(R.id.yuquan_select_receivers_confirm_btn);
		confirmButton.setOnClickListener(this);
		confirmButton.setText("确定(0)");
		selectedCodes = new ArrayList<Long>();
		// Bottom icons are 56 dp square with 3 dp padding, converted to pixels once.
		iconSize = DateUtils.dp2px(getActivity(), 56.0F);
		iconPadding = DateUtils.dp2px(getActivity(), 3.0F);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bottom_bar_empty:
			break;
		case R.id.yuquan_select_receivers_confirm_btn:
			// The ids come from the adapter's own check state, not from selectedCodes. With none
			// checked, a toast is shown and the screen stays open; otherwise result code 15
			// carries the ids under codesArray and the activity finishes.
			long[] codes = selectAdapter.getCheckedIds();
			if(codes.length == 0){
				toast("您未选择人员");
				return;
			}
			Intent intent = new Intent(getActivity(),FaceNChatsActivity.class);
			intent.putExtra("codesArray", codes);
			getActivity().setResult(15, intent);
			getActivity().finish();
			break;

		default:
			super.onClick(v);
			break;
		}
	}
	
	@Override
	protected final SearchBaseAdapter createAdapter() {
		selectAdapter = new WorkerSelectMulAdapter(this, this);
		return selectAdapter;
	}

	@Override
	public final void onItemSelected(long lCode, boolean selected) {
		String msg1 = "lCode=" + lCode;
		String msg2 = "bool=" + selected;
		// A code is added only when it is selected and absent, and removed only when it is
		// deselected and present, so repeated callbacks never duplicate it. Removal stops at the
		// first match and compares unboxed values.
		if (!selectedCodes.contains(lCode) && selected) {
			selectedCodes.add(lCode);
		} else if (selectedCodes.contains(lCode) && !selected) {
			for (Iterator<Long> iterator = selectedCodes.iterator(); iterator.hasNext();) {
				Long next = iterator.next();
				if (next == lCode) {
					iterator.remove();
					break;
				}
			}
		}
		refreshSelectedView();
	}

	@Override
	public final void onSelectAllChanged(boolean selected) {}

	/**
	 * Rebuilds the whole bar on each call: the label becomes 确定(n) for n codes, and one icon per
	 * code is added in list order.
	 */
	final void refreshSelectedView() {
		confirmButton.setText("确定(" + selectedCodes.size() + ")");

		bottomBar.removeAllViews();
		for (int i = 0; i < selectedCodes.size(); i++) {
			long lCode = selectedCodes.get(i);

			ImageView imageView = new ImageView(getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSize, iconSize);
			imageView.setLayoutParams(params);
			imageView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
			// The avatar loader is created on first need and reused after that.
			if (avatarLoader == null) {
				avatarLoader = new YuyouViewLoader(activity.application);
			}
			// A cached thumbnail is shown when present; otherwise the default head drawable is
			// shown.
			Bitmap bitmap = avatarLoader.getCachedThumb(lCode);
			if (bitmap == null) {
				imageView.setImageDrawable(avatarLoader.getCachedDrawable(R.drawable.ic_head_default));
			} else {
				imageView.setImageBitmap(bitmap);
			}
			imageView.setOnClickListener(new RemoveClickListener(this, lCode));
			bottomBar.addView(imageView);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
	
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The record is read from the WataParamWataParam extra, falling back to WataParam. One of
		// the two must be present, or reading wataParam.id below fails.
		VisitRecord wataParam = (VisitRecord) activity.getIntent().getSerializableExtra("WataParamWataParam");
		if (wataParam == null) {
			wataParam = (VisitRecord) activity.getIntent().getSerializableExtra("WataParam");
		}
		long entityCode = BitFields.clearLow(wataParam.id);
		StringBuffer sb = new StringBuffer();
		sb.append("entityCode=").append(entityCode);
		// With groupId and memberId both 1, each bit adds a deptCode alternative: bits [3, 5]
		// append " and (deptCode = 3 or deptCode = 5)".
		if (wataParam.groupId == 1 && wataParam.memberId == 1) {
			if (wataParam.bits != null && wataParam.bits.size() > 0) {
				int size = wataParam.bits.size();
				for (int i = 0; i < size; i++) {
					int dept = wataParam.bits.get(i);
					if (i == 0) {
						sb.append(" and (deptCode = " + dept);
					}
					if (i != 0) {
						sb.append(" or deptCode = " + dept);
					}
					if (i == size - 1) {
						sb.append(")");
					}
				}
			}
		} else if(wataParam.groupId != 1 && wataParam.memberId ==1){
			sb.append(" and deptCode = " + wataParam.groupId);
		} else {
			sb.append(" and deptCode").append("=").append(wataParam.groupId).append(" and wataCode").append("=").append(wataParam.memberId);
		}
		filterClause = sb.toString();
	}

}
