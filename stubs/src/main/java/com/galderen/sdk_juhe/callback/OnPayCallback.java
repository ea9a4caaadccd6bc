package com.galderen.sdk_juhe.callback;

/** 替身（stub）：聚合 SDK 的支付回调，由游戏传入。 */
public interface OnPayCallback {
}
