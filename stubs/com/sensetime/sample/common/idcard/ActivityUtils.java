/*
 * Stand-in for com.sensetime.sample.common.idcard.ActivityUtils (the SenseID OCR SDK's sample
 * module), written for this build: the sample module is not served. convertResultCode turns an
 * SDK result code into the scan screen's activity result: RESULT_OK, or RESULT_FIRST_USER plus
 * the code's position.
 */
package com.sensetime.sample.common.idcard;

import android.app.Activity;

import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;

public class ActivityUtils {
    public static int convertResultCode(ResultCode resultCode) {
        return resultCode == ResultCode.OK ? Activity.RESULT_OK : Activity.RESULT_FIRST_USER + resultCode.ordinal();
    }
}
