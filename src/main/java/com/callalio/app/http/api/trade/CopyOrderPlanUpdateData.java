package com.callalio.app.http.api.trade;

/**
 * 当前委托数据
 */
public final class CopyOrderPlanUpdateData extends HyCopyOrderUpdateData {

}
