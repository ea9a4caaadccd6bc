package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

/** 替身（stub）：QuickSDK 的支付。不收款：记下订单后回答取消（未支付）。 */
public class Payment {
	private static final Payment INSTANCE = new Payment();

	public static Payment getInstance() {
		return INSTANCE;
	}

	public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
		QuickSDK.log("pay " + order + " role " + role);
		// Unlike real payment, cancels every order at once.
		QuickSDK.getInstance().payNotifier.onCancel(order.getCpOrderID());
	}
}
