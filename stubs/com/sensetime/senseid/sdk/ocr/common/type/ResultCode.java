/*
 * Stand-in for com.sensetime.senseid.sdk.ocr.common.type.ResultCode (SenseID ID-card OCR SDK), written for this build: the SDK
 * is proprietary, not served, and its engine is native code. The result codes the stand-in can give.
 */
package com.sensetime.senseid.sdk.ocr.common.type;

public enum ResultCode {
    OK,
    STID_E_LICENSE_FILE_NOT_FOUND,
    STID_E_LICENSE_INVALID,
    STID_E_MODEL_FILE_NOT_FOUND,
    STID_E_API_KEY_INVALID
}
