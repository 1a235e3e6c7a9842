package com.cytanix.app.wallet.common;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.transmit.ins.InsWallet;

import com.cytanix.app.wallet.certification.WalletCertificationActivity;

import java.util.Locale;

/**
 * Wallet helpers the wallet screens share, and the wallet requests (InsWallet) they send. Each
 * request takes the loading mode first, as BaseActivity2.submit does; the tags are those the
 * screens put into their own maps: 5137 the pay password, 5138 the old one, 5152 the bank card
 * map, 5153 the bank code, 5169 the bank's short name, 5203 the amount in fen, 5140/5141 the
 * verification id and code, 700 an account, -30432 the kind of answer asked for.
 */
public class WalletApi {

	/** The kinds of the three certificate pictures: the ID card's front and back, and the user holding it. */
	public static final String[] FILE_TYPES = new String[] {"iczmFile", "icfmFile", "hczmFile"};

	/** An amount in yuan as shown after "¥": two decimals, e.g. 12.5 shows "12.50". */
	public static String formatMoney(double yuan) {
		return String.format(Locale.US, "%.2f", yuan);
	}

	/** Same two decimals, for amounts shown and typed back into a field. */
	public static String formatAmount(double yuan) {
		return formatMoney(yuan);
	}

	/** Same two decimals, for amounts inside a sentence. */
	public static String formatAmountPlain(double yuan) {
		return formatMoney(yuan);
	}

	/** Same two decimals, for the amount a password confirms. */
	public static String formatDecimal(double yuan) {
		return formatMoney(yuan);
	}

	/** Lets an amount field take at most digits decimals. */
	public static InputFilter decimalFilter(final int digits) {
		return new InputFilter() {
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
						+ dest.subSequence(dend, dest.length());
				int dot = result.indexOf('.');
				if (dot >= 0 && result.length() - dot - 1 > digits) {
					return "";
				}
				return null;
			}
		};
	}

	/** Opens the real-name certification. */
	public static void startRealNameCert(Activity activity) {
		activity.startActivity(new Intent(activity, WalletCertificationActivity.class));
	}

	private static void submit(int mode, int ins, CytanixMap params, Object callback) {
		BaseApp.getEngineLoader().submit(mode, ins, params, callback);
	}

	private static CytanixMap kind(int type) {
		CytanixMap params = new CytanixMap();
		params.put(-30432, type);
		return params;
	}

	/** The wallet (change, account, real-name state). */
	public void request(int mode, int type, Object callback) {
		submit(mode, InsWallet.WALLET_PAYMENT_ENTRY, kind(type), callback);
	}

	/** The wallet with its change and the bank cards signed to it. */
	public void requestBalance(int mode, int type, Object callback) {
		submit(mode, InsWallet.WALLET_PAYMENT_ENTRY, kind(type), callback);
	}

	/** The bank cards signed to the wallet. */
	public void loadBankCards(int mode, int type, Object callback) {
		submit(mode, InsWallet.WALLET_PAYMENT_QUERYSIGNBANKACCT, kind(type), callback);
	}

	public void queryBankCards(int mode, int type, Object callback) {
		loadBankCards(mode, type, callback);
	}

	/** Tops up the change from a bank card. */
	public void charge(int mode, String pwd, String bankCode, String bankName, int fen, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(5137, pwd);
		params.put(5153, bankCode);
		params.put(5169, bankName);
		params.put(5203, (long) fen);
		submit(mode, InsWallet.WALLET_PAYMENT_ACCOUNTRECHARGE, params, callback);
	}

	/** Withdraws change to a bank card (password, amount and card in the map). */
	public void withdraw(int mode, CytanixMap params, Object callback) {
		submit(mode, InsWallet.WALLET_PAYMENT_ACCOUNTTOBANK, params, callback);
	}

	/** Checks the pay password. */
	public void verifyPayPwd(int mode, String pwd, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(5137, pwd);
		submit(mode, InsWallet.WALLET_PAYMENT_VALIDATEPASSWD, params, callback);
	}

	public void checkPayPwd(int mode, String pwd, Object callback) {
		verifyPayPwd(mode, pwd, callback);
	}

	/** Sets the pay password (oldPwd null the first time). */
	public void setPayPwd(int mode, String oldPwd, String pwd, Object callback) {
		CytanixMap params = new CytanixMap();
		if (oldPwd != null) {
			params.put(5138, oldPwd);
		}
		params.put(5137, pwd);
		submit(mode, InsWallet.WALLET_PAYMENT_SETPASSWD, params, callback);
	}

	/** Sets a new pay password after the forgotten-password check (its id and code). */
	public void resetPayPwd(int mode, String pwd, String verifyId, String verifyCode, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(5137, pwd);
		if (verifyId != null) {
			params.put(5140, verifyId);
		}
		if (verifyCode != null) {
			params.put(5141, verifyCode);
		}
		submit(mode, InsWallet.WALLET_PAYMENT_FORGOTPASSWD, params, callback);
	}

	/** Unsigns a bank card (password and card in the map). */
	public void unbindBankCard(int mode, CytanixMap params, Object callback) {
		submit(mode, InsWallet.WALLET_PAYMENT_UNSIGNBANKACC, params, callback);
	}

	public void unsignBank(int mode, CytanixMap params, Object callback) {
		unbindBankCard(mode, params, callback);
	}

	/** The wallet of a friend (to transfer to). */
	public void queryAccount(int mode, long account, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(700, account);
		submit(mode, InsWallet.WALLET_PAYMENT_FRIENDINFO, params, callback);
	}

	/** Pays fish for an account: the product kind (739), the account, the count (659), start and kind. */
	public void requestFishCharge(int mode, long product, long account, int count, int start, int type, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(739, product);
		params.put(700, account);
		params.put(659, count);
		params.put(647, start);
		params.put(-30432, type);
		submit(mode, InsWallet.WALLET_PAYMENT_ACCOUNTCONSUMER, params, callback);
	}

	/** Sends a verification code by SMS (the purpose under 5139); the answer names the check (5140). */
	public void requestVerifyCode(int mode, CytanixMap params, Object callback) {
		submit(mode, InsWallet.WALLET_PAYMENT_VERIFYSMS, params, callback);
	}

	/** The trade records between two times ("yyyy-MM-dd HH:mm:ss", 656/657), count rows (659) from offset (647). */
	public void getTradeList(int mode, String start, String end, int count, int offset, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(656, start);
		params.put(657, end);
		params.put(659, count);
		params.put(647, offset);
		submit(mode, InsWallet.WALLET_PAYMENT_QUERYTRADELIST, params, callback);
	}

	/** The detail of one trade (its number, 5201). */
	public void getTradeDetail(int mode, String tradeNo, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(5201, tradeNo);
		submit(mode, InsWallet.WALLET_PAYMENT_QUERYTRADEDETAIL, params, callback);
	}

	/**
	 * Transfers to a friend's wallet: the payee's wallet account (5136), the pay password (5137),
	 * the card paid from (5153, empty for the change), the amount in fen (5203), the payee (700),
	 * the note (125) and the payee's bank short name (5169).
	 */
	public void transfer(int mode, String payeeAccount, String pwd, String bankCode, int fen, long payee, String note,
			String bankName, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(5136, payeeAccount);
		params.put(5137, pwd);
		params.put(5153, bankCode);
		params.put(5203, (long) fen);
		params.put(700, payee);
		params.put(125, note);
		params.put(5169, bankName);
		submit(mode, InsWallet.WALLET_PAYMENT_ACCOUNTTRANSFER, params, callback);
	}

	/** The name of a card type (5157): "C" a credit card, anything else a debit card. */
	public static String getCardTypeName(String type) {
		return "C".equals(type) ? "信用卡" : "储蓄卡";
	}

	/** Sends the SMS code for binding a card (password, card and purpose in the map). */
	public void sendVerifyCode(int mode, CytanixMap params, Object callback) {
		requestVerifyCode(mode, params, callback);
	}

	/** Binds (signs) a bank card: password, card and the SMS check in the map. */
	public void bindBankCard(int mode, CytanixMap params, Object callback) {
		submit(mode, InsWallet.WALLET_PAYMENT_SIGNBANKACC, params, callback);
	}

	/** The banks a card can be bound from. */
	public void queryBanks(int mode, Object callback) {
		submit(mode, InsWallet.WALLET_PAYMENT_QUERYBANK, new CytanixMap(), callback);
	}

	/**
	 * Uploads a certificate picture: the upload kind (5139), the picture kind (5173) and the JPEG
	 * bytes (5171); the answer names the stored file (5172).
	 */
	public void uploadFile(int mode, String kind, String fileType, byte[] data, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(5139, kind);
		params.put(5173, fileType);
		params.put(5171, data);
		submit(mode, InsWallet.WALLET_PAYMENT_UPLOAD, params, callback);
	}

	/** Submits the real-name data, with the tags WalletInfo reads them back under. */
	public void submitCertification(int mode, String name, String certType, String certNo, String start, String end,
			String address, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(5156, name);
		params.put(5164, certType);
		params.put(5165, certNo);
		params.put(5166, start + end);
		params.put(5167, address);
		submit(mode, InsWallet.WALLET_PAYMENT_REALNAME, params, callback);
	}

	/** The bank and card type of a card number's first digits (5161). */
	public void queryCardBin(int mode, String prefix, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(5161, prefix);
		submit(mode, InsWallet.WALLET_PAYMENT_QUERYBANK, params, callback);
	}

	/** The regions under a province (none: the provinces); each answered row names one (256). */
	public void queryArea(int mode, String province, Object callback) {
		CytanixMap params = new CytanixMap();
		if (province != null) {
			params.put(5174, province);
		}
		submit(mode, InsWallet.WALLET_PAYMENT_QUERYAREA, params, callback);
	}

	/** The branches of a bank (5153) in a province and city (5174, 5175) whose names hold the key (256). */
	public void queryBranch(int mode, String bankCode, String province, String city, String key, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(5153, bankCode);
		params.put(5174, province);
		params.put(5175, city);
		params.put(256, key);
		submit(mode, InsWallet.WALLET_PAYMENT_QUERYBRANCH, params, callback);
	}
}
