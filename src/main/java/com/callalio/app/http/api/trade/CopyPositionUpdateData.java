package com.callalio.app.http.api.trade;

/**
 * 合约的持仓委托
 */
public final class CopyPositionUpdateData extends  HyCopyOrderUpdateData{
}
