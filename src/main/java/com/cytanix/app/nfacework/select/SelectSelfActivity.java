/*
 * Hosts the person-selection screen: a tab bar with group and exact buttons, a search bar, and one
 * container in which fragments are swapped. The intent's viewable extra decides whether the tab
 * bar starts visible, and its position extra picks the starting fragment. showFragmentAt hides the
 * known fragments, shows or adds the chosen one and records it in currentFragment. Child fragments
 * push extra screens onto the back stack through showFragment, and goBack pops them or finishes
 * when the stack is empty.
 */
package com.cytanix.app.nfacework.select;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.nfacework.visit.DeptFragment;
import com.cytanix.app.nfacework.visit.FragmentSwitchListener;
import com.cytanix.util.widget.utils.BaseActivity;

import java.util.List;

public class SelectSelfActivity extends BaseActivity implements TabBarListener, FragmentSwitchListener {

	private View exactHintView;
	private View groupHintView;
	private Button groupButton;
	private Button exactButton;
	private LinearLayout tabContainer;
	private View searchBarView;
	
	private FragmentManager fragmentManager;
	private GroupDeptFragment groupDeptFragment;
	private GroupFindMulFragment groupFindMulFragment;
	private ExactFindFragment exactFindFragment;
	private GroupWataFragment groupWataFragment;
	private DeptFragment deptFragment;
	private GroupExactFragment groupExactFragment;
	private WorkerSeleltMulFragment workerSelectFragment;
	private SelectGroupMenberFragment selectGroupMemberFragment;
	/** 当前fragment */
	private Fragment currentFragment;
	
	/**
	 * Starting fragment index from the intent; the group button and goBack return to it.
	 */
	private int position;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facework4selectself);
		fragmentManager = getSupportFragmentManager();
		init();
	}

	private void init() {
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		tabContainer = (LinearLayout) findViewById(R.id.tabBtn);
		groupButton = (Button) findViewById(R.id.groupBtn);
		exactButton = (Button) findViewById(R.id.exactBtn);
		groupHintView = findViewById(R.id.hint1);
		exactHintView = findViewById(R.id.hint2);
		searchBarView = findViewById(R.id.include1);
		((TextView) findViewById(R.id.app_tv_barname)).setText("选择人员");
		
		findViewById(R.id.app_iv_search).setOnClickListener(this);
		groupButton.setOnClickListener(this);
		exactButton.setOnClickListener(this);
		
		// A viewable value of 0, which is also the default when the extra is absent, shows the tab
		// bar; any other value hides it.
		toggleTabBar(getIntent().getIntExtra("viewable", 0) == 0);
		position = getIntent().getIntExtra("position", 0);
		showFragmentAt(position);
	}
	
	/**
	 * 切换视图
	 * 
	 */
	private void showFragmentAt(int at) {
		// Only the fragments for positions 0 to 5 are hidden here, so each of them is added once
		// and later shown again instead of being recreated.
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		if (groupDeptFragment != null) {
			transaction.hide(groupDeptFragment);
		}

		if (exactFindFragment != null) {
			transaction.hide(exactFindFragment);
		}
		
		if (groupWataFragment != null) {
			transaction.hide(groupWataFragment);
		}

		if (groupFindMulFragment != null) {
			transaction.hide(groupFindMulFragment);
		}

		if (deptFragment != null) {
			transaction.hide(deptFragment);
		}

		if (groupExactFragment != null) {
			transaction.hide(groupExactFragment);
		}
		
		// Each case creates its fragment on first use and adds it to fishguest_fl_container, and
		// only shows it on later calls. An index outside 0 to 7 shows nothing and leaves
		// currentFragment unchanged, although positions 0 to 5 have already been hidden.
		switch (at) {
		case 0:
			if (groupDeptFragment == null) {
				groupDeptFragment = new GroupDeptFragment();
				getIntent().putExtra("viewable", false);
				transaction.add(R.id.fishguest_fl_container, groupDeptFragment);
			} else {
				transaction.show(groupDeptFragment);
			}
			currentFragment = groupDeptFragment;
			break;

		case 1:
			// Position 1 shows the search bar; positions 3, 4 and 5 hide it; positions 0 and 2
			// leave it as it was.
			searchBarView.setVisibility(View.VISIBLE);
			if (exactFindFragment == null) {
				exactFindFragment = new ExactFindFragment();
				transaction.add(R.id.fishguest_fl_container, exactFindFragment);
			} else {
				transaction.show(exactFindFragment);
			}
			currentFragment = exactFindFragment;
			break;
		case 2:
			if (groupWataFragment == null) {
				groupWataFragment = new GroupWataFragment();
				transaction.add(R.id.fishguest_fl_container, groupWataFragment);
			} else {
				transaction.show(groupWataFragment);
			}
			currentFragment = groupWataFragment;
			break;
		case 3:
			if (groupFindMulFragment == null) {
				searchBarView.setVisibility(View.GONE);
				groupFindMulFragment = new GroupFindMulFragment();
				transaction.add(R.id.fishguest_fl_container, groupFindMulFragment);
			} else {
				searchBarView.setVisibility(View.GONE);
				transaction.show(groupFindMulFragment);
			}
			currentFragment = groupFindMulFragment;
			break;
		case 4:
			if (deptFragment == null) {
				searchBarView.setVisibility(View.GONE);
				deptFragment = new DeptFragment();
				transaction.add(R.id.fishguest_fl_container, deptFragment);
			} else {
				searchBarView.setVisibility(View.GONE);
				transaction.show(deptFragment);
			}
			currentFragment = deptFragment;
			break;
		case 5:
			if (groupExactFragment == null) {
				searchBarView.setVisibility(View.GONE);
				groupExactFragment = new GroupExactFragment();
				transaction.add(R.id.fishguest_fl_container, groupExactFragment);
			} else {
				searchBarView.setVisibility(View.GONE);
				transaction.show(groupExactFragment);
			}
			currentFragment = groupExactFragment;
			break;
		case 6:
			if(workerSelectFragment == null){
				// The first showing of positions 6 and 7 hides the tab bar; later showings hide
				// the search bar instead.
				toggleTabBar(false);
				workerSelectFragment = new WorkerSeleltMulFragment();
				transaction.add(R.id.fishguest_fl_container, workerSelectFragment);
			}else {
				searchBarView.setVisibility(View.GONE);
				transaction.show(workerSelectFragment);
			}
			currentFragment = workerSelectFragment;
			break;
		case 7:
			if(selectGroupMemberFragment == null){
				toggleTabBar(false);
				selectGroupMemberFragment = new SelectGroupMenberFragment();
				transaction.add(R.id.fishguest_fl_container, selectGroupMemberFragment);
			}else {
				searchBarView.setVisibility(View.GONE);
				transaction.show(selectGroupMemberFragment);
			}
			currentFragment = selectGroupMemberFragment;
			break;
		default:
			break;
		}
		// Unlike showFragment's commitAllowingStateLoss, commit throws if it is called after the
		// activity has saved its state.
		transaction.commit();
	}
	private void toggleTabBar(boolean present) {
		if (present) {
			tabContainer.setVisibility(View.VISIBLE);
		} else {
			tabContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public final void goBack() {
		String msg = "back() fragmentManager.getBackStackEntryCount()=" + fragmentManager.getBackStackEntryCount();

		int count = fragmentManager.getBackStackEntryCount();
		// An empty back stack means no pushed screen remains, so the activity closes.
		if (count <= 0) {
			finish();
		} else {
			List<Fragment> fragmentList = fragmentManager.getFragments();
			// Takes the fragment at index count - 1 of the manager's list. If it is a
			// GroupDeptFragment, or a GroupWataFragment while position is 2, the starting fragment
			// is shown again and the tab bar restored before the pop.
			Fragment fragment = fragmentList.get(count - 1);
			if (fragment instanceof GroupDeptFragment) {
				showFragmentAt(position);
				toggleTabBar(true);
			}
			if (fragment instanceof GroupWataFragment && position == 2) {
				showFragmentAt(position);
				toggleTabBar(true);
			}
			// Pops one entry asynchronously, undoing one add made by showFragment.
			fragmentManager.popBackStack();
		}
	}
	
	/**
	 * Adds the fragment over the current one without hiding it and records the add on the back
	 * stack so goBack can undo it. commitAllowingStateLoss avoids an exception after state is
	 * saved, but the change can be lost if the activity is restored.
	 */
	@Override
	public final void showFragment(Fragment fragment) {
		currentFragment = fragment;
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.fishguest_fl_container, fragment);
		transaction.addToBackStack(null);
		transaction.commitAllowingStateLoss();
	}
	
	@Override
	public final void setTabBarVisible(boolean visible) {
		toggleTabBar(visible);
	}

	@Override
	public void onBackPressed() {
		goBack();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_iv_back:
			goBack();
			break;
		case R.id.app_iv_search:
			// The search toggle reaches only a current fragment that is visible and is one of the
			// six handled types; others, such as DeptFragment or GroupFindMulFragment, ignore the
			// tap.
			if (currentFragment != null && currentFragment.isVisible()) {
				if (currentFragment instanceof GroupDeptFragment) {
					((GroupDeptFragment) currentFragment).toggleSearch();
				} else if (currentFragment instanceof ExactFindFragment) {
					((ExactFindFragment) currentFragment).toggleSearch();
				} else if (currentFragment instanceof GroupWataFragment) {
					((GroupWataFragment) currentFragment).toggleSearch();
				} else if (currentFragment instanceof GroupExactFragment) {
					((GroupExactFragment) currentFragment).toggleSearch();
				}else if(currentFragment instanceof WorkerSeleltMulFragment){
					((WorkerSeleltMulFragment) currentFragment).toggleSearch();//搜索
				}else if(currentFragment instanceof SelectGroupMenberFragment){
					((SelectGroupMenberFragment)currentFragment).toggleSearch();
				}
			}
			break;
		case R.id.groupBtn:
			// The tapped tab's hint bar and text take 0xFF1FA4FF and the other tab's take
			// 0xFFB8B8B8. The group tab then returns to the starting position.
			groupHintView.setBackgroundColor(0xFF1FA4FF);
			exactHintView.setBackgroundColor(0xFFB8B8B8);
			groupButton.setTextColor(0xFF1FA4FF);
			exactButton.setTextColor(0xFFB8B8B8);
			showFragmentAt(position);
			break;
		case R.id.exactBtn:
			groupHintView.setBackgroundColor(0xFFB8B8B8);
			exactHintView.setBackgroundColor(0xFF1FA4FF);
			groupButton.setTextColor(0xFFB8B8B8);
			exactButton.setTextColor(0xFF1FA4FF);
			// The exact tab always shows position 1, which also makes the search bar visible.
			showFragmentAt(1);
			break;
		}
	}
}
