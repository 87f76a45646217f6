package com.callalio.app.http.api.trade;

/**
 * 计划委托的
 */
public final class CopyPositionPlanUpdateData extends HyCopyOrderUpdateData {

}
