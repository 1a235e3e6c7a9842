/*
 * Lists all hamlets for the grade given by the flag extra, with pull-to-refresh, a letter index
 * bar and a search box shown on demand. adapter.load first shows local data; refresh then starts a
 * network reload whose callback loads the adapter again. The loading flag stops a second reload
 * from starting while one is running. Opening search hides the alphabet bar and closing it brings
 * the bar back; showEmptyView switches the bar the same way.
 */
package com.cytanix.app.yuzhuang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.app.yuyou.widget.YuzhuangPullView;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;
import com.cytanix.util.views.QuickAlphabeticBar;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.yuyou.PinnedListView;

/**
 * 宇庄所有乡列表界面
 *
 */
public class YuzhuangHamletActivity extends BaseActivity {

	PinnedListView listView;
	HamletAdapter adapter;
	
	private LetterOverlay indexer;
	QuickAlphabeticBar alphaBar;
	
	private View searchLayout;
	private EditText searchInput;
	ImageView clearButton;
	
	View emptyView;
	
	/**
	 * Set by refresh and cleared by HamletRefreshCallback on both outcomes; while it is true, new
	 * refreshes are turned away.
	 */
	boolean loading;
	
	int flag; // 要进入的宇庄级别
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 数据错误
		Intent intent = getIntent();
		if (intent == null) {
			toast("数据错误");
			finish();
			return;
		} else {
			flag = intent.getIntExtra("flag", 0);
			// A missing flag reads as 0 and closes the screen.
			if (flag == 0) {
				toast("数据错误");
				finish();
				return;
			}
		}
		
		setContentView(R.layout.yuzhuang_activity_hamlet);

		((TextView)findViewById(R.id.app_tv_barname)).setText(FishUtil.getGradeName(flag));
		
		adapter = new HamletAdapter(this);
		// 加载数据库数据
		adapter.load();

		YuzhuangPullView pullView = (YuzhuangPullView)findViewById(R.id.pullview);
		pullView.setPullEnabled(true);
				
		listView = (PinnedListView)pullView.getRefreshableView();
		listView.setScrollingCacheEnabled(false);
		listView.setAdapter(adapter);

		alphaBar = (QuickAlphabeticBar)findViewById(R.id.qbar_alpha);
		indexer = new LetterOverlay(this);
		alphaBar.setOnLetterChangedListener(indexer);

		// 设置listview滑动时的事件监听器
		listView.setOnScrollListener(new HamletScrollListener(this));
		
		pullView.setOnRefreshListener(new HamletRefreshListener(this));
		
		// 设置顶部按钮监听器
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		// 搜索按钮监听器
		findViewById(R.id.app_iv_search).setOnClickListener(this);
		
		// 刷新
		this.refresh(null);
	}
	
	@Override
	public void onDestroy() {
		if (adapter != null) {
			// The null checks cover an activity that finished early because of a bad intent,
			// before adapter and indexer were created.
			adapter.destroy();
		}
		if (indexer != null) {
			indexer.destroy();
		}
		super.onDestroy();
	}
	
	final void refresh(PullToRefreshBase<PinnedListView> prtrBase) {
		// A pull that arrives during a load only ends its spinner, so the pull view is not left
		// waiting.
		if (loading) {
			if (prtrBase != null) {
				prtrBase.onRefreshComplete();
			}
			return;
		}
		loading = true;
		// The callback gets the pull view, or null for the first load, so it knows whether to end
		// a spinner and show a toast.
		this.startNet(prtrBase == null ? 2 : 0, new HamletRefreshCallback(this, prtrBase));
	}
	
	// 无数据时显示空视图并隐藏字母栏，有数据时恢复
	void showEmptyView(boolean empty) {
		if (empty) {
			// The empty view and its grade-specific message are looked up and set once, on the
			// first empty result.
			if (emptyView == null) {
				emptyView = findViewById(R.id.rlyt_none);
				((TextView)findViewById(R.id.tv_nodata)).setText("亲，还没有" + FishUtil.getGradeName(flag) + "商户哦");
			}
			// Acting only when the view is not already shown keeps repeated empty results from
			// hiding the bar again.
			if (!emptyView.isShown()) {
				emptyView.setVisibility(View.VISIBLE);
				if (alphaBar != null) {
					alphaBar.setVisibility(View.GONE);
				}
			}
		} else if (emptyView != null && emptyView.isShown()) {
			emptyView.setVisibility(View.GONE);
			if (alphaBar != null) {
				alphaBar.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back: // 返回
			this.finish();
			break;
		case R.id.app_iv_search: // 搜索
			if (adapter == null) {
				break;
			}
			// 初始化搜索输入控件
			if (searchLayout == null) {
				// Search views are wired on the first search tap only. Until then clearButton and
				// searchInput are null, which the iv_clear case checks.
				searchLayout = findViewById(R.id.llyt_search);
				clearButton = (ImageView) findViewById(R.id.iv_clear);
				clearButton.setVisibility(View.INVISIBLE);
				clearButton.setOnClickListener(this);
				searchInput = (EditText)findViewById(R.id.et_search);
				searchInput.setOnFocusChangeListener(new SearchFocusChangeListener(this));
				searchInput.addTextChangedListener(new SearchTextWatcher(this));
			}
			if (searchLayout.isShown()) {
				// 隐藏搜索框
				if (searchInput.getText().toString().trim().length() > 0) {
					// Clearing the text fires SearchTextWatcher, so the list filter is reset
					// before the box is hidden.
					searchInput.setText("");
				}
				searchLayout.setVisibility(View.GONE);
				if (alphaBar != null) {
					alphaBar.setVisibility(View.VISIBLE);
				}
			} else {
				// 显示搜索框
				searchLayout.setVisibility(View.VISIBLE);
				if (alphaBar != null) {
					alphaBar.setVisibility(View.GONE);
				}
			}
			break;
		case R.id.iv_clear: // 搜索框清空按钮
			if (searchInput == null) {
				break;
			}
			if (searchInput.getText().toString().trim().length() > 0) {
				// Only non-blank text is cleared. Clearing fires SearchTextWatcher, which resets
				// the filter and hides this button.
				searchInput.setText("");
			}
			break;

		default:
			break;
		}
	}
	
}
