/*
 * Stand-in for com.sensetime.senseid.sdk.ocr.id.IdCardApi (SenseID ID-card OCR SDK), written for this build: the SDK
 * is proprietary, not served, and its engine is native code. The licence check stays in force: init checks the licence\n * file, the model file and the API key, and since the licence cannot be verified without the\n * vendor's engine, init always reports an error and no scan ever runs.
 */
package com.sensetime.senseid.sdk.ocr.id;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;

import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;

import java.io.File;

public class IdCardApi {
    private static int maxLossPercentage;
    private static int scanMode;
    private static int scanSide;
    private static int keyRequires;

    public static void init(String licensePath, String modelPath, String apiKey, String apiSecret,
                            OnIdCardScanListener listener) {
        if (licensePath == null || !new File(licensePath).isFile()) {
            listener.onError("license file not found", ResultCode.STID_E_LICENSE_FILE_NOT_FOUND);
        } else if (modelPath == null || !new File(modelPath).isFile()) {
            listener.onError("model file not found", ResultCode.STID_E_MODEL_FILE_NOT_FOUND);
        } else if (apiKey == null || apiKey.isEmpty() || apiSecret == null || apiSecret.isEmpty()) {
            listener.onError("api key invalid", ResultCode.STID_E_API_KEY_INVALID);
        } else {
            listener.onError("license cannot be verified", ResultCode.STID_E_LICENSE_INVALID);
        }
    }

    public static void setMaxLossPercentage(int percentage) {
        maxLossPercentage = percentage;
    }

    public static void setScanOptions(int mode, int side, int requires) {
        scanMode = mode;
        scanSide = side;
        keyRequires = requires;
    }

    /** No scan runs: init never succeeds without a verified licence. */
    public static void inputScanImage(Context context, byte[] image, Camera.Size previewSize, Rect maskBounds,
                                      int rotationDegrees) {
    }
}
