/*
 * Screen for creating a group. The name row opens an edit screen with request code 850 and shows
 * the returned text. The member grid starts empty and drops a member when its item is selected.
 * The confirm button opens the visibility-scope screen with the name and the current member count.
 * Clearing the grid selection opens a multi-select receiver picker, whose confirmation goes to a
 * SelectionConfirmListener bound to this activity.
 */
package com.cytanix.app.yuquan.publishwords;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.EditClearActivity;
import com.cytanix.util.chat.params.SelectionParams;
import com.cytanix.util.chat.select.SelectReceiversActivity;
import com.cytanix.util.widget.easygridview.AllEasyGridView;
import com.cytanix.util.widget.easygridview.ImageGridAdapter;
import com.cytanix.util.widget.easygridview.ItemSelectionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新建分组
 */
public class FenzuNewActivity extends CytanixActivity implements View.OnClickListener, ItemSelectionListener
{
    
    private RelativeLayout nameLayout;
    private TextView nameText;
    AllEasyGridView gridView;
    
    /**
     * The same list object is handed to the grid in onCreate, and onItemSelected edits it in place
     * before pushing it back.
     */
    ArrayList<HashMap<String, Object>> members;
    List<Map<String,String>> receivers;
    
    /**
     * Stays null until an edit result arrives; the confirm button passes it on as it is.
     */
    private String groupName ;//分组名称
    
    @Override
    public void onClick(View v)
    {
        Intent intent;
        Bundle bundle;
        
        switch (v.getId())
        {
            case R.id.app_iv_back:
                finish();
                
                break;
            case R.id.rlyt_fenzu_name:
                intent = new Intent(this, EditClearActivity.class);
                // 850 is both the extra and the request code, and onActivityResult matches on the
                // request code.
                intent.putExtra("flag", 850);
                startActivityForResult(intent, 850);
                
                break;
            case R.id.btn_fenzu_new:
                intent = new Intent(this, PublishKejianFanweiActivity.class);
                bundle = new Bundle();
                bundle.putString("name", groupName);
                // The member count is read at tap time, so adding three members and removing one
                // sends 2.
                bundle.putInt("renShu", members.size());
                intent.putExtras(bundle);
                startActivity(intent);
            
                break;    
            default:
                
                break;    
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuquan_activity_fenzu_new);
        
        ((TextView) findViewById(R.id.app_tv_barname)).setText(R.string.fenzu_new);
        
        nameText = (TextView) findViewById(R.id.fenzu_tv_name);
        
        nameLayout = (RelativeLayout) findViewById(R.id.rlyt_fenzu_name);
        nameLayout.setOnClickListener(this);
        
        findViewById(R.id.btn_fenzu_new).setOnClickListener(this);
        findViewById(R.id.app_iv_back).setOnClickListener(this);
        
        gridView = (AllEasyGridView) findViewById(R.id.gv_fenzu_new);
        ImageGridAdapter adapter = new ImageGridAdapter(this, true);
        members = new ArrayList<HashMap<String, Object>>();
        // The grid shares the members list created on the line above, so later removals are seen
        // by both.
        gridView.initData(false, members, adapter);
        gridView.setHandleGridView(this);
    }
    
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A result without data, such as a cancelled edit, is ignored; the result code itself is
        // never checked.
        if (data == null)
        {
            return;
        }
        // groupName is overwritten before the request code is checked, so any result carrying
        // "info" replaces it, though only 850 updates the label.
        groupName = data.getStringExtra("info");
        if (groupName == null)
        {
            return;
        }
        switch (requestCode)
        {
            case 850:
                nameText.setText(groupName);
                
                break;    
            default:
                break;
        }
    }
    
    @Override
    public void onSelectionCleared()
    {
        Intent intent = new Intent(this, SelectReceiversActivity.class);
        SelectionParams selectionParams = new SelectionParams();
        // The picker is set up for several receivers at once and without group selection.
        selectionParams.hasGroupSelection = false;
        selectionParams.isMultiSelection = true;
        selectionParams.setCallback(new SelectionConfirmListener(this));
        intent.putExtra("SelectionParams", selectionParams);
        startActivity(intent);
    }

    @Override
    public void onItemSelected(int position)
    {
        // position indexes into members; setData and updateAdapter are both needed for the grid to
        // redraw without the removed item.
        members.remove(position);
        gridView.setData(members);
        gridView.updateAdapter();
    }
    
    @Override
    public void onItemDeselected(int poistion){}
    
    
}
