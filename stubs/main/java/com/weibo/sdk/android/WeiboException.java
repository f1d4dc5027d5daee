// Stand-in for the Sina Weibo SDK 2.x (com.weibo.sdk.android), which no registry serves:
// only the members this app calls. The SDK's exception (never raised here).
package com.weibo.sdk.android;

public class WeiboException extends Exception {

	private static final long serialVersionUID = 1L;
}
