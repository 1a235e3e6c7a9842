/*
 * A ProductInfo subtype that AwardFriendLoader fills with one queried award row.
 */
package com.cytanix.app.yuxin.award.a;

import com.cytanix.util.yuyou.ProductInfo;

public final class AwardFriend extends ProductInfo {}
