package com.cytanix.app.yuquan.image;

/**
 * One viewer request: action 0 fetches the raw picture of messageCode (session 134 from the photo
 * store, 156 from the collection, else from chat); action 1 queries the post's face sale data.
 */
final class RawPicRequest {
	int action;
	long messageCode;
	int session;
}
