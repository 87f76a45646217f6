/*
 * Stand-in for com.sensetime.senseid.sdk.ocr.id.OnIdCardScanListener (SenseID ID-card OCR SDK), written for this build: the SDK
 * is proprietary, not served, and its engine is native code. The scan callbacks.
 */
package com.sensetime.senseid.sdk.ocr.id;

import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;

public interface OnIdCardScanListener {
    void onError(String message, ResultCode resultCode);

    void onOneSideSuccess(IdCardInfo idCardInfo);

    void onOnlineCheckBegin();

    void onSuccess(String requestId, IdCardInfo idCardInfo);
}
