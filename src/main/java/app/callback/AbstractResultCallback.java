/*
 * Abstract callback that carries a start and end value fixed at construction; subclasses receive
 * each non-null Result in onResult.
 */
package app.callback;

import androidx.annotation.NonNull;

import result.Result;

public abstract class AbstractResultCallback {
    public final int start;
    public final int end;

    public AbstractResultCallback(int start, int end) {
        this.start = start;
        this.end = end;
    }

    /**
     * 处理回调
     */
    public abstract void onResult(@NonNull Result result);
}
