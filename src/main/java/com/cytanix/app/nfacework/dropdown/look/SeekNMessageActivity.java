package com.cytanix.app.nfacework.dropdown.look;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.nfacework.dropdown.address.WorkerFragment;
import com.cytanix.app.nfacework.dropdown.address.WorkerWataFragment;
import com.cytanix.app.nfacework.visit.FragmentSwitchListener;
import com.cytanix.util.widget.utils.BaseActivity;

public class SeekNMessageActivity extends BaseActivity implements FragmentSwitchListener{

	private SeekNMessageFragment queryFragment;
	private WorkerFragment workerFragment;
	private WorkerWataFragment wataFragment;
	private FragmentManager fragmentManager;

	
	@Override
	public final void goBack() {
		// Fragments pushed by showFragment are popped first. The activity finishes only once the
		// back stack is empty, so the first page added in onCreate is never popped.
		if(this.fragmentManager.getBackStackEntryCount() > 0) {
			this.fragmentManager.popBackStack();
		} else {
			finish();
		}
		String msg = "back() fragmentManager.getBackStackEntryCount()=" + fragmentManager.getBackStackEntryCount();
	}

	@Override
	public final void showFragment(Fragment fragment) {
		FragmentTransaction transaction = this.fragmentManager.beginTransaction();
		transaction.add(R.id.fishguest_fl_container, fragment);
        transaction.addToBackStack(null);
        // Committing while allowing state loss lets a fragment be pushed even after the activity's
        // state was saved, but such a change is not restored afterwards.
        transaction.commitAllowingStateLoss();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
		case R.id.app_iv_back:
			goBack();
			break;
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seek_nmessage_activity);
		
        this.fragmentManager = getSupportFragmentManager();
		if (savedInstanceState != null) {
			// The fragment manager restores the previously added fragments itself.
			return;
		}
		Intent intent = getIntent();
		// Position 0 opens the query form, 1 opens WorkerFragment and 2 opens WorkerWataFragment;
		// any other value adds nothing before the commit.
		int position = intent.getIntExtra("position", 0);
		FragmentTransaction transaction = this.fragmentManager.beginTransaction();
		// On a fresh create these fields are still null, so the hides are skipped and the chosen
		// case adds a new fragment.
		if (queryFragment != null) {
			transaction.hide(queryFragment);
		}
		if (workerFragment != null) {
			transaction.hide(workerFragment);
		}
		if (wataFragment != null) {
			transaction.hide(wataFragment);
		}
		switch (position) {
		case 0:
			if (queryFragment == null) {
				queryFragment = new SeekNMessageFragment();
				transaction.add(R.id.fishguest_fl_container, queryFragment);
			} else {
				transaction.show(queryFragment);
			}
			break;
		case 1:
			if (workerFragment == null) {
				workerFragment = new WorkerFragment();
				transaction.add(R.id.fishguest_fl_container, workerFragment);
			} else {
				transaction.show(workerFragment);
			}
			break;
		case 2:
			if (wataFragment == null) {
				wataFragment = new WorkerWataFragment();
				transaction.add(R.id.fishguest_fl_container, wataFragment);
			} else {
				transaction.show(wataFragment);
			}
			break;
		}
		// Unlike showFragment, this transaction is not added to the back stack, so goBack finishes
		// the activity from the first page.
		transaction.commit();
	}
}
