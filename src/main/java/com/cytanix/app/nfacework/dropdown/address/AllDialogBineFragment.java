/*
 * Lists dial entries for a whole entity, since the search key filters only by entity code, with an
 * extra "新的同事" item given to the adapter. A plain item click opens NewDialogBineActivity. A dial
 * selection either opens the worker's detail screen or starts a follow, depending on the title of
 * the "WataParam" extra.
 */
package com.cytanix.app.nfacework.dropdown.address;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.nfacework.data.FaceworkStatus;
import com.cytanix.app.nfacework.select.TabBarListener;
import com.cytanix.app.nfacework.visit.FragmentSwitchListener;
import com.cytanix.app.nfacework.visit.VisitRecord;
import com.cytanix.app.yuyou.data.SearchWorkerDialFragment;
import com.cytanix.app.yuyou.data.WorkerDialAdapter;
import com.cytanix.app.yuyou.data.WorkerItem;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.yuyou.select.SearchBaseAdapter;

public class AllDialogBineFragment extends SearchWorkerDialFragment  {

	private TabBarListener selectListener;
	protected FragmentSwitchListener visitListener;
    private long selectedId;
	
    @Override
    public void onAttach(Activity activity) {
    	super.onAttach(activity);
    	 // Both casts require the host activity to implement TabBarListener and
    	 // FragmentSwitchListener, or attaching throws ClassCastException.
    	 selectListener = (TabBarListener) activity;
    	 visitListener = (FragmentSwitchListener) activity;
    }
	@Override
	protected final SearchBaseAdapter createAdapter() {
		 // The extra entry is built with menberCode 1 and handed to WorkerDialAdapter together
		 // with this fragment.
		 WorkerItem newitem = new WorkerItem();
         newitem.productName = "新的同事";
         newitem.menberCode = 1;
		return new WorkerDialAdapter(this,newitem);
	}

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
		// Every item click, at any position, opens the new-colleague screen and passes the same
		// WataParam along.
		Intent intent=new Intent(activity,NewDialogBineActivity.class);
		intent.putExtra("WataParam",(VisitRecord)activity.getIntent().getSerializableExtra("WataParam"));
		startActivity(intent);
		
	}
	@Override
	protected final void onDialSelected(int position) {
		// The title selects the action. "visit" opens WorkerDetailActivity with the account, type
		// 2 and the group. "focus" starts a follow from the group id to the selected id. Any other
		// title does nothing.
		selectedId = adapter.getItemId(position);
		VisitRecord wataParam = (VisitRecord)activity.getIntent().getSerializableExtra("WataParam");
		if (wataParam.title.equals("visit")) {
			Intent intent = new Intent(activity, WorkerDetailActivity.class);
			intent.putExtra("account", selectedId);
			intent.putExtra("type", 2);
			intent.putExtra("lGroup", wataParam.id);
			// crowCode is set to false only when the worker has temp records. Otherwise the extra
			// is left out.
			if (FriendDataHelper.getRecordTempCount(activity.application, selectedId) > 0) {
				intent.putExtra("crowCode", false);
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		} else if (wataParam.title.equals("focus")) {
			FaceworkStatus param = new FaceworkStatus();
			param.active = true;
			param.begin = wataParam.id;
			param.end = selectedId;
			startNetaOperation(1, param);
		}
	}

	@Override
	protected final String getSearchKey() {
		VisitRecord wataParam = (VisitRecord)activity.getIntent().getSerializableExtra("WataParam");
		StringBuffer buffer = new StringBuffer();
		// clearLow turns the group id into its entity code, giving a key such as
		// "entityCode=<code>" with no department or role filter.
		long entityCode = BitFields.clearLow(wataParam.id);
		buffer.append("entityCode=").append(entityCode);
		return buffer.toString();
	}
}
