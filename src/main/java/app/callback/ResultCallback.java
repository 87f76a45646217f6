/*
 * Single-method callback contract for receiving a non-null Result.
 */
package app.callback;

import androidx.annotation.NonNull;

import result.Result;

public interface ResultCallback {

    /**
     * 处理回调
     */
    void onResult(@NonNull Result result);
}
