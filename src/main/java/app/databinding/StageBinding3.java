/*
 * Holds an ImageView and a TextView together with two protected slots, a StageList and a
 * QuotaPlatformDetailDialog. Each slot is paired with an abstract setter that a concrete subclass
 * must implement.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.http.api.financeadv.StageList;

import finance.dialog.QuotaPlatformDetailDialog;

public abstract class StageBinding3 extends ViewDataBinding {

    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView nameText;
    protected StageList stage;
    /**
     * Typed as QuotaPlatformDetailDialog, so only that type or its subtypes can serve as the
     * listener.
     */
    protected QuotaPlatformDetailDialog listener;

    protected StageBinding3(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconImage, TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.nameText = nameText;
    }

    public abstract void setStage(StageList parameter);

    public abstract void setListener(QuotaPlatformDetailDialog parameter);
}
