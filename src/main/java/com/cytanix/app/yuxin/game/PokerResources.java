/*
 * Maps an encoded card int to an Android drawable resource id, with one method for the regular
 * image and one for the detail image. Both split the int the same way: the low two bits choose one
 * of four image sets and the remaining bits give the rank index. Each then walks a fixed chain of
 * comparisons. They share no state and can be called in any order.
 */
package com.cytanix.app.yuxin.game;

import com.cytanix.app.R;

/**
 * 扑克牌的图片资源 
 *
 */
public final class PokerResources {

	/**
	 * 获取一张图片
	 */
	public static int getPokerImage(int poker) {
		// The mask 4 - 1 is 3, so num keeps the low two bits and always lands in 0..3, even for a
		// negative input.
		int num = poker & (4 - 1);
		// The arithmetic shift drops those two bits; for example poker 49 gives num 1 and value
		// 12, and poker 5 gives num 1 and value 1.
		int value = poker >> 2;
		
		// Stays 0 when value falls outside 0..12, including for any negative poker, since no
		// branch below then matches; callers get 0 rather than an exception.
		int re = 0;
		// Value 12 takes the 01 image and values 0 to 11 take images 02 to 13, so value k maps to
		// image k + 2; poker 48 (num 0, value 12) returns poker_h01.
		if (num == 0 && value == 12) {
			re = R.drawable.poker_h01;
		} else if (num == 0 && value == 0) {
			re = R.drawable.poker_h02;
		} else if (num == 0 && value == 1) {
			re = R.drawable.poker_h03;
		} else if (num == 0 && value == 2) {
			re = R.drawable.poker_h04;
		} else if (num == 0 && value == 3) {
			re = R.drawable.poker_h05;
		} else if (num == 0 && value == 4) {
			re = R.drawable.poker_h06;
		} else if (num == 0 && value == 5) {
			re = R.drawable.poker_h07;
		} else if (num == 0 && value == 6) {
			re = R.drawable.poker_h08;
		} else if (num == 0 && value == 7) {
			re = R.drawable.poker_h09;
		} else if (num == 0 && value == 8) {
			re = R.drawable.poker_h10;
		} else if (num == 0 && value == 9) {
			re = R.drawable.poker_h11;
		} else if (num == 0 && value == 10) {
			re = R.drawable.poker_h12;
		} else if (num == 0 && value == 11) {
			re = R.drawable.poker_h13;
		}
		// The four chains are separate if statements rather than one else-if, but num can equal
		// only one of 0..3, so at most one chain assigns re; poker 49 reaches poker_b01 here and
		// poker 5 reaches poker_b03.
		if (num == 1 && value == 12) {
			re = R.drawable.poker_b01;
		} else if (num == 1 && value == 0) {
			re = R.drawable.poker_b02;
		} else if (num == 1 && value == 1) {
			re = R.drawable.poker_b03;
		} else if (num == 1 && value == 2) {
			re = R.drawable.poker_b04;
		} else if (num == 1 && value == 3) {
			re = R.drawable.poker_b05;
		} else if (num == 1 && value == 4) {
			re = R.drawable.poker_b06;
		} else if (num == 1 && value == 5) {
			re = R.drawable.poker_b07;
		} else if (num == 1 && value == 6) {
			re = R.drawable.poker_b08;
		} else if (num == 1 && value == 7) {
			re = R.drawable.poker_b09;
		} else if (num == 1 && value == 8) {
			re = R.drawable.poker_b10;
		} else if (num == 1 && value == 9) {
			re = R.drawable.poker_b11;
		} else if (num == 1 && value == 10) {
			re = R.drawable.poker_b12;
		} else if (num == 1 && value == 11) {
			re = R.drawable.poker_b13;
		}
		// Same rank offset as above; poker 10 (num 2, value 2) returns poker_s04.
		if (num == 2 && value == 12) {
			re = R.drawable.poker_s01;
		} else if (num == 2 && value == 0) {
			re = R.drawable.poker_s02;
		} else if (num == 2 && value == 1) {
			re = R.drawable.poker_s03;
		} else if (num == 2 && value == 2) {
			re = R.drawable.poker_s04;
		} else if (num == 2 && value == 3) {
			re = R.drawable.poker_s05;
		} else if (num == 2 && value == 4) {
			re = R.drawable.poker_s06;
		} else if (num == 2 && value == 5) {
			re = R.drawable.poker_s07;
		} else if (num == 2 && value == 6) {
			re = R.drawable.poker_s08;
		} else if (num == 2 && value == 7) {
			re = R.drawable.poker_s09;
		} else if (num == 2 && value == 8) {
			re = R.drawable.poker_s10;
		} else if (num == 2 && value == 9) {
			re = R.drawable.poker_s11;
		} else if (num == 2 && value == 10) {
			re = R.drawable.poker_s12;
		} else if (num == 2 && value == 11) {
			re = R.drawable.poker_s13;
		}
		// Poker 51 (num 3, value 12) returns poker_g01; with values 0..12 in each of four sets,
		// codes 0 to 51 cover all 52 images.
		if (num == 3 && value == 12) {
			re = R.drawable.poker_g01;
		} else if (num == 3 && value == 0) {
			re = R.drawable.poker_g02;
		} else if (num == 3 && value == 1) {
			re = R.drawable.poker_g03;
		} else if (num == 3 && value == 2) {
			re = R.drawable.poker_g04;
		} else if (num == 3 && value == 3) {
			re = R.drawable.poker_g05;
		} else if (num == 3 && value == 4) {
			re = R.drawable.poker_g06;
		} else if (num == 3 && value == 5) {
			re = R.drawable.poker_g07;
		} else if (num == 3 && value == 6) {
			re = R.drawable.poker_g08;
		} else if (num == 3 && value == 7) {
			re = R.drawable.poker_g09;
		} else if (num == 3 && value == 8) {
			re = R.drawable.poker_g10;
		} else if (num == 3 && value == 9) {
			re = R.drawable.poker_g11;
		} else if (num == 3 && value == 10) {
			re = R.drawable.poker_g12;
		} else if (num == 3 && value == 11) {
			re = R.drawable.poker_g13;
		}
		return re;
	}

	/**
	 * 获取一张详情图片
	 */
	public static int getPokerDetailImage(int poker) {
		// Decodes the int exactly as getPokerImage does, so a given card picks matching entries in
		// the two image families.
		int num = poker & (4 - 1);
		int value = poker >> 2;
		
		int re = 0;
		// The rank-to-image offset matches getPokerImage: poker 48 returns poker_detail_h01 and
		// poker 0 (num 0, value 0) returns poker_detail_h02.
		if (num == 0 && value == 12) {
			re = R.drawable.poker_detail_h01;
		} else if (num == 0 && value == 0) {
			re = R.drawable.poker_detail_h02;
		} else if (num == 0 && value == 1) {
			re = R.drawable.poker_detail_h03;
		} else if (num == 0 && value == 2) {
			re = R.drawable.poker_detail_h04;
		} else if (num == 0 && value == 3) {
			re = R.drawable.poker_detail_h05;
		} else if (num == 0 && value == 4) {
			re = R.drawable.poker_detail_h06;
		} else if (num == 0 && value == 5) {
			re = R.drawable.poker_detail_h07;
		} else if (num == 0 && value == 6) {
			re = R.drawable.poker_detail_h08;
		} else if (num == 0 && value == 7) {
			re = R.drawable.poker_detail_h09;
		} else if (num == 0 && value == 8) {
			re = R.drawable.poker_detail_h10;
		} else if (num == 0 && value == 9) {
			re = R.drawable.poker_detail_h11;
		} else if (num == 0 && value == 10) {
			re = R.drawable.poker_detail_h12;
		} else if (num == 0 && value == 11) {
			re = R.drawable.poker_detail_h13;
		}
		if (num == 1 && value == 12) {
			re = R.drawable.poker_detail_b01;
		} else if (num == 1 && value == 0) {
			re = R.drawable.poker_detail_b02;
		} else if (num == 1 && value == 1) {
			re = R.drawable.poker_detail_b03;
		} else if (num == 1 && value == 2) {
			re = R.drawable.poker_detail_b04;
		} else if (num == 1 && value == 3) {
			re = R.drawable.poker_detail_b05;
		} else if (num == 1 && value == 4) {
			re = R.drawable.poker_detail_b06;
		} else if (num == 1 && value == 5) {
			re = R.drawable.poker_detail_b07;
		} else if (num == 1 && value == 6) {
			re = R.drawable.poker_detail_b08;
		} else if (num == 1 && value == 7) {
			re = R.drawable.poker_detail_b09;
		} else if (num == 1 && value == 8) {
			re = R.drawable.poker_detail_b10;
		} else if (num == 1 && value == 9) {
			re = R.drawable.poker_detail_b11;
		} else if (num == 1 && value == 10) {
			re = R.drawable.poker_detail_b12;
		} else if (num == 1 && value == 11) {
			re = R.drawable.poker_detail_b13;
		}
		// Poker 46 (num 2, value 11) returns poker_detail_s13, the last image of that set.
		if (num == 2 && value == 12) {
			re = R.drawable.poker_detail_s01;
		} else if (num == 2 && value == 0) {
			re = R.drawable.poker_detail_s02;
		} else if (num == 2 && value == 1) {
			re = R.drawable.poker_detail_s03;
		} else if (num == 2 && value == 2) {
			re = R.drawable.poker_detail_s04;
		} else if (num == 2 && value == 3) {
			re = R.drawable.poker_detail_s05;
		} else if (num == 2 && value == 4) {
			re = R.drawable.poker_detail_s06;
		} else if (num == 2 && value == 5) {
			re = R.drawable.poker_detail_s07;
		} else if (num == 2 && value == 6) {
			re = R.drawable.poker_detail_s08;
		} else if (num == 2 && value == 7) {
			re = R.drawable.poker_detail_s09;
		} else if (num == 2 && value == 8) {
			re = R.drawable.poker_detail_s10;
		} else if (num == 2 && value == 9) {
			re = R.drawable.poker_detail_s11;
		} else if (num == 2 && value == 10) {
			re = R.drawable.poker_detail_s12;
		} else if (num == 2 && value == 11) {
			re = R.drawable.poker_detail_s13;
		}
		if (num == 3 && value == 12) {
			re = R.drawable.poker_detail_g01;
		} else if (num == 3 && value == 0) {
			re = R.drawable.poker_detail_g02;
		} else if (num == 3 && value == 1) {
			re = R.drawable.poker_detail_g03;
		} else if (num == 3 && value == 2) {
			re = R.drawable.poker_detail_g04;
		} else if (num == 3 && value == 3) {
			re = R.drawable.poker_detail_g05;
		} else if (num == 3 && value == 4) {
			re = R.drawable.poker_detail_g06;
		} else if (num == 3 && value == 5) {
			re = R.drawable.poker_detail_g07;
		} else if (num == 3 && value == 6) {
			re = R.drawable.poker_detail_g08;
		} else if (num == 3 && value == 7) {
			re = R.drawable.poker_detail_g09;
		} else if (num == 3 && value == 8) {
			re = R.drawable.poker_detail_g10;
		} else if (num == 3 && value == 9) {
			re = R.drawable.poker_detail_g11;
		} else if (num == 3 && value == 10) {
			re = R.drawable.poker_detail_g12;
		} else if (num == 3 && value == 11) {
			re = R.drawable.poker_detail_g13;
		}
		// Out-of-range values fall through every chain and return 0 here too.
		return re;
	}
}
