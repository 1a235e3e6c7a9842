/*
 * Lists groups the user can pick for an invite, with a toggleable name search. InviteGroupAdapter
 * loads the list; a content observer registered between onStart and onStop, and every search edit,
 * restart its loader. Tapping a row records its group code in selectedId and, unless the invitee
 * is already a member, shows a confirm dialog whose listener submits the invite.
 */
package com.cytanix.app.yuqun.group;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.cytanix.app.R;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.widget.utils.BaseFragment;
import com.cytanix.util.widget.utils.PromptDialog;

public final class InviteContactFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    
    final YuqunGroupByInviteActivity inviteActivity;
    /**
     * Group code of the last tapped row, from adapter.getItemId; read by InviteConfirmListener.
     */
    long selectedId;
    
    ImageView clearButton;
    InviteGroupAdapter adapter;
    /**
     * Built on the first tap that needs it and reused; its text is fixed from inviteActivity at
     * creation.
     */
    PromptDialog joinDialog;
    
    private View rootView;
    private ContentObserver observer;
    private EditText searchInput;
    private View searchBar;
    
    InviteContactFragment(YuqunGroupByInviteActivity act) {
        this.inviteActivity = act;
    }
    
    /**
     * Needs onCreateView to have run, since views are found through rootView. The first call binds
     * the search views and their listeners once.
     */
    public void toggleSearchBar() {
        if (this.searchBar == null) {
            this.searchBar = this.rootView.findViewById(R.id.llyt_search);
            this.clearButton = (ImageView) this.rootView.findViewById(R.id.iv_clear);
            this.clearButton.setVisibility(View.INVISIBLE);
            // Clear-button clicks are routed to this fragment's onClick.
            this.clearButton.setOnClickListener(this);
            
            this.searchInput = ((EditText) this.rootView.findViewById(R.id.et_search));
            this.searchInput.setOnFocusChangeListener(new SearchFocusListener2(InviteContactFragment.this));
            this.searchInput.addTextChangedListener(new SearchTextWatcher2(InviteContactFragment.this));
        }
        
        if (this.searchBar.isShown()) {
            // Emptying the field before hiding it fires SearchTextWatcher2, which resets the
            // adapter keyword and reloads the unfiltered list.
            if (this.searchInput.getText().toString().trim().length() > 0) {
                this.searchInput.setText("");
            }
            this.searchBar.setVisibility(View.GONE);
            
        } else {
            this.searchBar.setVisibility(View.VISIBLE);
        }        
    }

    @Override
    public void onClick(View v) {
        // Acts only for the clear button and only when the field holds non-whitespace text;
        // clearing it reloads through the text watcher.
        if (v.getId() == R.id.iv_clear && this.searchInput != null 
                && this.searchInput.getText().toString().trim().length() > 0) {
            this.searchInput.setText("");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.yuyou_fragment_contact_default, container, false);
        
        this.adapter = new InviteGroupAdapter(InviteContactFragment.this);
        
        ListView mainView = (ListView) this.rootView.findViewById(R.id.lv_main);
        mainView.setScrollingCacheEnabled(false);
        mainView.setAdapter(this.adapter);
        mainView.setOnItemClickListener(this);
        mainView.setOnScrollListener(new InviteListScrollListener(InviteContactFragment.this));
        
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // Teardown stops the loader before clearing the provider, image loader and displayed items
        // it works with.
        adapter.loader.stop();
        adapter.dataProvider.clear();
        adapter.imageLoader.release();
        adapter.items.clear();
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id is the group code, since InviteGroupAdapter.getItemId returns item.groupCode.
        this.selectedId = this.adapter.getItemId(position);
        // The membership lookup runs only for a non-zero groupCode; with 0 it is skipped and the
        // dialog path is always taken.
        boolean blag = (inviteActivity.groupCode != 0L 
                && QuanGroupDao.hasRoomMember(inviteActivity.application, this.selectedId, inviteActivity.groupCode));
        if (blag) {
            activity.toastNow(inviteActivity.groupName + "已是该群成员了");
        } else {
        	if (joinDialog == null) {
        		joinDialog = new PromptDialog(activity, 1);
                if (inviteActivity.groupCode != 0L) {
                    joinDialog.setScaledContentText("是否邀请" + inviteActivity.groupName + "加入此群");        
                } else {
                    joinDialog.setScaledContentText("是否邀请新友加入此群");        
                }
        		joinDialog.setConfirmListener(new InviteConfirmListener(InviteContactFragment.this));
                joinDialog.show();
        	} else if (!joinDialog.isShowing()) {
        		joinDialog.show();
        	}
        }
    }
    
    @Override 
    public void onStart() {
        super.onStart();
        if (observer == null) {
            // One observer per fragment, kept across stop and start cycles.
            observer = new InviteGroupChangeObserver(InviteContactFragment.this, new Handler());
        }
        // Calling onChange directly loads at once instead of waiting for the first content change.
        observer.onChange(false);
        // false means only changes to that exact URI, not its descendants, reach the observer.
        activity.getContentResolver().registerContentObserver(QuanChats.RecordGroup.CONTENT_URI, false, observer);
    }
    
    @Override 
    public void onStop() {
        super.onStop();
        if (observer != null) {
            // Pairs with the registration in onStart, so changes made while stopped are not
            // delivered.
            activity.getContentResolver().unregisterContentObserver(observer);
        }
    }

}
