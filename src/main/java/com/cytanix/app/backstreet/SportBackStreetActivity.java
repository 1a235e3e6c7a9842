/*
 * Back-street screen for one street, identified by the "key" extra: it lists the street's shops,
 * shows a rent notice banner and offers entry or restocking through dialogs. All server work goes
 * through the BackStreetLogic field, which onCreate creates before initViews wires any listener
 * that uses it. A pull-to-refresh or a completed purchase runs reloadData, which loads the street
 * config and then chains into loadRent; the pull spinner is ended when that chain succeeds or
 * fails. Choices made in the purchase dialogs come back through the BuyListener methods.
 */
package com.cytanix.app.backstreet;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytanix.nemo.logic.chain.ChainStreet;
import cn.cytanix.nemo.logic.model.StreetNotice;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.backstreet.dialog.PayDialog;
import com.cytanix.app.backstreet.notice.BackStreetNoticeMainActivity;
import com.cytanix.app.backstreet.source.SourceActivity;
import com.cytanix.app.backstreet.source.SourceManager;
import com.cytanix.app.chat.ChatUrlWebModel;
import com.cytanix.app.mall.CytanixMallActivity;
import com.cytanix.app.mall.MallNavigator;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class SportBackStreetActivity extends BaseActivity2 implements BuyListener {

	RelativeLayout buyLayout;
	PullToRefreshBase pullRefresh;
	Button buyBtn;
	ListView listView;
    ImageView noDataIv;
    TextView noDataTv;
    ImageView patrolIv;

    SportStreetAdapter streetAdapter;
    /**
     * Created in onCreate; every request method here dereferences it, so it must exist before the
     * first refresh fires.
     */
    BackStreetLogic logic;
    PatrolDialog patrolDialog;
    SourceManager sourceManager;

    DisplayImageOptions imageOptions;
    
    FrameLayout crossLayout;
	ImageView adIv;

    // 街道信息
    ChainStreet chainStreet = new ChainStreet();
    
    /**
     * Read from the "key" extra at the top of initViews, before the refresh listener that needs it
     * is set up.
     */
    String streetKey;
    
    boolean hasLoaded = false;
	
	private void initViews() {
		streetKey = getIntent().getStringExtra("key");
        
        crossLayout = (FrameLayout) findViewById(R.id.fl_cross);
        crossLayout.setVisibility(View.GONE);
		
		TextView titleTv = (TextView) findViewById(R.id.app_common_bar_title_tv);
		titleTv.setText("后街");
		
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		
		buyBtn = (Button) findViewById(R.id.backstreet_buy_btn);
		buyBtn.setOnClickListener(this);
		buyLayout = (RelativeLayout) findViewById(R.id.rlyt_buy);
		buyLayout.setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.lv);
		adIv = (ImageView) findViewById(R.id.backstreet_ad_iv);
		adIv.setOnClickListener(this);
		findViewById(R.id.backstreet_rent_ad_tv).setOnClickListener(this);
		
		noDataIv = (ImageView) findViewById(R.id.iv_nodata);
		noDataTv = (TextView) findViewById(R.id.tv_nodata);
		noDataIv.setBackgroundDrawable(null);
		listView.setEmptyView(findViewById(R.id.show_nodata));
		listView.setScrollingCacheEnabled(false);
		
		streetAdapter = new SportStreetAdapter(this);
		listView.setAdapter(streetAdapter);
		sourceManager = new SourceManager(this);
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();

		patrolIv = (ImageView) findViewById(R.id.patrol_open_iv);
		patrolIv.setOnClickListener(this);
		
		pullRefresh = (PullToRefreshBase) findViewById(R.id.pull_base);
		pullRefresh.setPullRefreshEnabled(true);
		// Puts the view into its refreshing state on entry; reloadData is reached through the
		// listener registered below, and reloadData or loadRent ends that state when they finish.
		pullRefresh.doPullRefreshing(true, 50L);
		pullRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				reloadData(streetKey);
			}
		});
	}

	/**
	 * Asks to enter the street. Type 0 comes from the buy button once its label is no longer the
	 * entry label, and type 1 comes from onFreeEntry. The returned price and custtype feed
	 * requestStreetInfo; a failure only shows a toast.
	 */
	private void loadPage(int type) {

		EnterStreetRequest request = new EnterStreetRequest(this, streetKey, type);
        request.prepare();
		request.submit(new OnResultListener<AbsEnterStreetRequest.EnterStreetEntity>() {
			
			@Override
			public void onSuccess(AbsEnterStreetRequest.EnterStreetEntity result) {
				requestStreetInfo(result.getPrice(), result.getCusttype());
			}
			
			@Override
			public void onFail(int errorCode, String errorDesc) {
                toast(errorDesc);
			}
		});
		
	}

    /**
     * Fetches the street configuration for the given price and custtype. Either outcome reveals
     * the buy bar that initViews hides. The label each outcome sets decides the next tap in
     * onClick: the success label leads to loadPage(0), the failure label to buyGoods.
     */
    private void requestStreetInfo(long price, long custtype) {
        logic.queryStreetInfo(streetKey, price, custtype, new BackStreetLogicHandler() {

            @Override
            public void onCytanixOK(int what, IRequest request, Object model, Object result) {
                hasLoaded = false;
                BackStreetConfigProperties configProperties = (BackStreetConfigProperties) result;
                // Replacing chainStreet here is what gives it a non-zero objectCode, which the
                // rent notice click checks before opening the notice screen.
                chainStreet = configProperties.getChainStreet();
                sourceManager.setSelfInfo(configProperties.getConfigList());
                // Order matters: setSelfInfo must run first, because both the source flag and the
                // goods list are read back from sourceManager. The flag is true when at least one
                // storage exists.
                streetAdapter.setSource(sourceManager.getStorages().size() > 0);
                streetAdapter.setDatas(sourceManager.getGoodsDatas());

                buyLayout.setVisibility(View.VISIBLE);
                buyBtn.setText("补货");
            }
            
            @Override
            public void onCytanixFail(int what, IRequest request, Object model, String errorDesc, boolean shouldToast) {
                buyLayout.setVisibility(View.VISIBLE);
                noDataTv.setText("暂无数据");
                buyBtn.setText("入驻");
            }
        });
    }
	
	private void submitPurchase(ChainStreet goods) {
        CytanixMap params = new CytanixMap();
        params.put(718, streetKey);
        params.put(660, 3L);
        params.put(706, goods.certCode);
        params.put(185, goods.objectCode);
        params.put(662, 1L);
        this.submit(2, 3735558, params, new CytanixResultHandler() {

            @Override
            public void onCytanixSuccess(int what, IRequest request, Object model, Object realResult) {
                SportBackStreetActivity.this.toast("补货成功");
                SportBackStreetActivity.this.reloadData(streetKey);
            }
        });
	}
	
	/**
	 * Refreshes shops and own storage, then chains into loadRent, which ends the pull-to-refresh
	 * on its own success or failure. On failure here the chain stops and the spinner is ended
	 * directly. The config request reads the streetKey field; key is only forwarded to loadRent.
	 */
	private void reloadData(final String key) {
        logic.loadStreetConfig(streetKey, new OnResultListener<AbsFreshDataRequest.BackStreetConfigEntity>() {

            @Override
            public void onSuccess(AbsFreshDataRequest.BackStreetConfigEntity result) {
                sourceManager.setSelfInfo(result.getSelfInfo());
                streetAdapter.setDatas(result.getShops());
                // Unlike requestStreetInfo, the shop list here comes straight from the response,
                // not from sourceManager.
                streetAdapter.setSource(sourceManager.getStorages().size() > 0);

                loadRent(key);
            }

            @Override
            public void onFail(int errorCode, String errorDesc) {
                toast(errorDesc);
                // Checked because reloadData also runs after purchases and patrols, when no pull
                // is in progress.
                if (pullRefresh.isRefreshing())
                    pullRefresh.onPullDownRefreshComplete();
            }
        });
	}
	
	final void openSource() {
		Intent openSourceI = new Intent(this, SourceActivity.class);
		openSourceI.putExtra("key", this.streetKey);
		startActivity(openSourceI);
	}
	
	/**
	 * Loads the street's notice board entry with fixed arguments 2 and 0 and uses it as the rent
	 * banner. Success stores the notice as adIv's tag, which onClick reads, and shows the banner
	 * layout; failure hides it.
	 */
	final void loadRent(String key) {

        logic.loadNoticeBoard(streetKey, 2L, 0L, new OnResultListener<ExistRequest.ExistEntity>() {

            @Override
            public void onSuccess(ExistRequest.ExistEntity result) {
                if (pullRefresh.isRefreshing())
                    pullRefresh.onPullDownRefreshComplete();
                adIv.setTag(result.mNotice);
                findViewById(R.id.backstreet_rent_ad_layout).setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(int errorCode, String errorDesc) {
                toast(errorDesc);
                if (pullRefresh.isRefreshing())
                    pullRefresh.onPullDownRefreshComplete();
                findViewById(R.id.backstreet_rent_ad_layout).setVisibility(View.GONE);
            }
        });
	}
	
	/**
	 * Asks for the street's lease price and shows it in a lease-street purchase dialog. When the
	 * reply says the price can't be afforded, the dialog is made rechargeable. The dialog reports
	 * back through this activity's BuyListener methods.
	 */
	final void buyGoods() {
        logic.queryLeasePrice(streetKey, 0L, 0L, new BackStreetLogicHandler() {

            @Override
            public void onCytanixOK(int what, IRequest request, Object model, Object result) {
                final PriceEntity priceEntity = (PriceEntity) result;
                PurchaseStreetDialog purchaseDialog = new PurchaseStreetDialog(SportBackStreetActivity.this, PurchaseStreetDialog.PURCHASE_TYPE_LEASE_STREET);
                purchaseDialog.showPrice("入驻当前选中街道需支付" + priceEntity.getShowRent() + "g鱼");
                purchaseDialog.purchaseStreetCaculateText("入驻街道/铺面计算方法");
                if (!priceEntity.isCanAfford()) {
                    purchaseDialog.setRechargeable(true);
                }
                purchaseDialog.setBuyListener(SportBackStreetActivity.this);
                purchaseDialog.show();
            }
        });
	}
	
	/**
	 * Same dialog flow as buyGoods but for a single shop front, using the shop info reply and
	 * PURCHASE_TYPE_LEASE; reached from the pay listener built in onBuyShowCalc.
	 */
	final void loadShopInfo() {

        logic.queryShopInfo(streetKey, 2L, 0L, new BackStreetLogicHandler() {

            @Override
            public void onCytanixOK(int what, IRequest request, Object model, Object result) {
                PurchaseStreetDialog purchaseDialog = new PurchaseStreetDialog(SportBackStreetActivity.this, PurchaseStreetDialog.PURCHASE_TYPE_LEASE);
                ShopInfoEntity shopInfo = (ShopInfoEntity) result;
                purchaseDialog.showPrice("购买此铺面需要花费" + shopInfo.mShowping + "g鱼");
                purchaseDialog.purchaseStreetCaculateText("购买街道/铺面计算方法");
                if (!shopInfo.isCanAfford()) {
                    purchaseDialog.setRechargeable(true);
                }
                purchaseDialog.setBuyListener(SportBackStreetActivity.this);
                purchaseDialog.show();
            }
        });
	}
	
	/**
	 * Sends the purchase with the price chosen in the dialog and reloads the street on success.
	 */
	@Override
	public void onBuyConfirm(Dialog dialog, long price) {
		logic.purchase(streetKey, 2L, price, new BackStreetLogicHandler() {

            @Override
            public void onCytanixOK(int what, IRequest request, Object model, Object result) {
                reloadData(streetKey);
            }
        });
		// The dialog is dismissed right after the request is sent, without waiting for its result.
		dialog.dismiss();
	}
	
	@Override
	public void onBuyShowCalc(Dialog dialog, long price) {
		// Builds a pay dialog carrying the price, whose pay action runs loadShopInfo, then
		// dismisses the purchase dialog that called in.
		PayDialog payDialog = new PayDialog(this, 3, false);
		payDialog.setMessage("购买此铺面需要花费" + price + "g鱼，是否进行购买");
		payDialog.setCalculationText("购买街道/铺面计算方法");
		payDialog.setOnPayListener(new PayDialog.OnPayListener() {
			@Override
			public void onPay(Dialog dialog, long price) {
				loadShopInfo();
				dialog.dismiss();
			}
		});
		dialog.dismiss();
	}
	
	@Override
	public void onStreetConfirm(Dialog dialog, long price) {
		// The calling dialog is closed first; the pay dialog built next hands its pay action to
		// loadRent, which reloads this street's rent banner.
		dialog.dismiss();
		PayDialog payDialog = new PayDialog(this, 3, false);
		payDialog.setMessage("购买此街道需要花费" + price + "g鱼，是否进行购买");
		payDialog.setCalculationText("购买街道/铺面计算方法");
		payDialog.setOnPayListener(new PayDialog.OnPayListener() {
			@Override
			public void onPay(Dialog dialog, long price) {
				loadRent(streetKey);
				dialog.dismiss();
			}
		});
	}
	
	@Override
	public void onFreeEntry(Dialog dialog, long price) {
		dialog.dismiss();
        // Free entry enters the street with type 1 and then loads its info through
        // requestStreetInfo.
        loadPage(1);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			this.finish();
			break;
		case R.id.backstreet_ad_iv:
			Object tag = v.getTag();
			// The tag is set only by a successful loadRent, so before that the click does nothing;
			// the instanceof test also rejects null.
			if (null != tag && tag instanceof StreetNotice) {
				StreetNotice notice = (StreetNotice) tag;
				// actType 0 opens a mall goods page by mall and goods code, and 2 opens the notice
				// URL in a web page; other values are ignored.
				switch (notice.actType) {
				case 0:
					MallNavigator.open(SportBackStreetActivity.this, notice.mallCode, notice.goodsCode);
					break;
				case 2:
					CytanixMallActivity.start(this, CytanixMallActivity.class, ChatUrlWebModel.class, notice.url, null);
					break;
				default:
					break;
				}
			}
			break;
		case R.id.backstreet_buy_btn:
			// The label is compared against the text set by onCytanixFail. Changing either string
			// alone breaks this check.
			if ("入驻".equals(buyBtn.getText().toString())) {
				buyGoods();
				break;
			}
			loadPage(0);
			break;
		case R.id.patrol_open_iv:
			// The first tap only builds the dialog and wires its callbacks; show() is reached on
			// later taps, and only when the dialog isn't already visible. A patrol reloads the
			// street, and the source action opens the storage screen.
			if(patrolDialog == null) {
				patrolDialog = new PatrolDialog(this, 2);
				patrolDialog.setOnPatrolClickListener(new PatrolDialog.OnPatrolClickListener() {
					@Override
					public void onPatrol(PatrolDialog dialog, boolean invest) {
						reloadData(streetKey);
					}
				});
				patrolDialog.setOnSourceClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						openSource();
					}
				});
			} else {
				if (!patrolDialog.isShowing()) {
					patrolDialog.show();
				}
			}
			break;
		case R.id.iv_in_goods:
			buyGoods();
			break;
		case R.id.iv_in:
			openSource();
			break;
		case R.id.backstreet_rent_ad_tv:
            // objectCode stays 0 until requestStreetInfo succeeds, because chainStreet starts out
            // default-constructed.
            if (chainStreet.objectCode == 0) {
                toast("街道数据错误");
                return;
            }
            Intent intent = new Intent(SportBackStreetActivity.this, BackStreetNoticeMainActivity.class);
            intent.putExtra("key", streetKey);
            intent.putExtra("chainstreet", chainStreet);
            startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_backstreet_sport);

        // Must be created before initViews, whose refresh setup leads into reloadData and its
        // logic calls.
        logic = new BackStreetLogic();

		this.initViews();
	}

}
