package com.quicksdk.entity;

import java.util.LinkedHashMap;
import java.util.Map;

/** 替身（stub）：QuickSDK 的订单，记下收到的每个值。 */
public class OrderInfo {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public void setCpOrderID(String v) { values.put("cpOrderID", v); }
	public String getCpOrderID() { return (String) values.get("cpOrderID"); }
	public void setGoodsName(String v) { values.put("goodsName", v); }
	public void setGoodsDesc(String v) { values.put("goodsDesc", v); }
	public void setGoodsID(String v) { values.put("goodsID", v); }
	public void setCount(int v) { values.put("count", v); }
	public void setAmount(double v) { values.put("amount", v); }
	public void setExtrasParams(String v) { values.put("extrasParams", v); }

	@Override
	public String toString() {
		return values.toString();
	}
}
