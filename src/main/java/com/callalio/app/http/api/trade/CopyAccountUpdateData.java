package com.callalio.app.http.api.trade;

/**
 * 账户信息
 */
public final class CopyAccountUpdateData extends  HyCopyAccountUpdateData{
}
