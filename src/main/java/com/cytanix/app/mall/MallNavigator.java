package com.cytanix.app.mall;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.cytanix.nemo.util.constant.UIConstant;

import com.cytanix.app.mall.model.BackShopModel;
import com.cytanix.app.mall.model.FishPavilionModel;
import com.cytanix.app.mall.model.InvestmentModel;
import com.cytanix.app.mall.model.LicenseModel;
import com.cytanix.app.mall.model.PaperModel;
import com.cytanix.app.mall.model.PatrolModel;
import com.cytanix.app.widgets.webview.model.BaseWebModel;

/**
 * Opens the portal's mall pages in CytanixMallActivity: each page model posts its page key to
 * UIConstant.getWebPostUrl(); the static help pages load their url as it is.
 */
public final class MallNavigator {

	public static final String ELEMENT_CODE_KEY = "elementCode";
	public static final String PAPER_CODE_KEY = "paperCode";
	public static final String PAPER_TYPE_KEY = "paperType";
	public static final String TYPE_KEY = "type";
	public static final String KEY_CORE_ID = "coreId";
	public static final String KEY_ACCOUNT_ID = "accountId";

	private static void show(Context context, Class<? extends BaseWebModel> model, String url, Bundle bundle) {
		CytanixMallActivity.start((Activity) context, CytanixMallActivity.class, model, url, bundle);
	}

	/** Store page; param selects its part ("default" when empty). */
	public static void open(Activity activity, String param, long code) {
		Bundle bundle = new Bundle();
		bundle.putString("param", param);
		show(activity, FishPavilionModel.class, UIConstant.getWebPostUrl(), bundle);
	}

	public static void openPage(Context context, String param) {
		Bundle bundle = new Bundle();
		bundle.putString("param", param);
		show(context, FishPavilionModel.class, UIConstant.getWebPostUrl(), bundle);
	}

	public static void open(Activity activity) {
		show(activity, FishPavilionModel.class, UIConstant.getWebPostUrl(), new Bundle());
	}

	public static void openMall(Activity activity) {
		open(activity);
	}

	/** Papers of an element: type 1 its paper, 7 its history. */
	public static void open(Activity activity, long elementCode, long paperCode, int type) {
		Bundle bundle = new Bundle();
		bundle.putLong(ELEMENT_CODE_KEY, elementCode);
		bundle.putLong(PAPER_CODE_KEY, paperCode);
		bundle.putInt(TYPE_KEY, type);
		show(activity, PaperModel.class, UIConstant.getWebPostUrl(), bundle);
	}

	public static void start(Activity activity, long elementCode, long paperCode, int type) {
		open(activity, elementCode, paperCode, type);
	}

	public static void openNewspaper(Activity activity, long elementCode, long paperCode, int type) {
		open(activity, elementCode, paperCode, type);
	}

	/** A paper under audit (paper type 7). */
	public static void openPaper(Context context, long elementCode, long paperCode) {
		Bundle bundle = new Bundle();
		bundle.putLong(ELEMENT_CODE_KEY, elementCode);
		bundle.putLong(PAPER_CODE_KEY, paperCode);
		bundle.putLong(PAPER_TYPE_KEY, 7L);
		show(context, PaperModel.class, UIConstant.getWebPostUrl(), bundle);
	}

	/** A shop's page; the goods code goes along in the bundle. */
	public static void open(Activity activity, long shopCode, long goodsCode) {
		Bundle bundle = new Bundle();
		bundle.putLong("code", shopCode);
		bundle.putLong("goodsCode", goodsCode);
		show(activity, BackShopModel.class, UIConstant.getWebPostUrl(), bundle);
	}

	/** Scene page of a patrol point. */
	public static void open(Activity activity, int type, int categories, long id, int from) {
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		bundle.putInt("categories", categories);
		bundle.putInt("id", (int) id);
		bundle.putInt("activity", from);
		show(activity, PatrolModel.class, UIConstant.getWebPostUrl(), bundle);
	}

	public static void startEntityCreate(Activity activity) {
		show(activity, LicenseModel.class, UIConstant.getWebPostUrl(), new Bundle());
	}

	public static void openInvestment(Activity activity) {
		show(activity, InvestmentModel.class, UIConstant.getWebPostUrl(), new Bundle());
	}

	public static void openWalletRule(Activity activity) {
		show(activity, null, UIConstant.getEpayUrl(), null);
	}

	public static void openHelp(Activity activity) {
		show(activity, null, UIConstant.getPoolHelp(), null);
	}

	public static void openAgreement(Activity activity) {
		show(activity, null, UIConstant.getAppHelperUrlByRegister(), null);
	}
}
