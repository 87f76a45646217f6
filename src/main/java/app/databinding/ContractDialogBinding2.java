/*
 * Abstract data-binding holder for a dialog layout: it keeps final references to a logo image, a
 * name text and five value texts, all fixed at construction, and declares setDialog, which a
 * concrete subclass implements to receive the OpenBonusDialog.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.bz_futures.contract.view.dialog.OpenBonusDialog;

public abstract class ContractDialogBinding2 extends ViewDataBinding {
    @NonNull
    public final ImageView ivLogo;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvValue1;
    @NonNull
    public final TextView tvValue2;
    @NonNull
    public final TextView tvValue3;
    @NonNull
    public final TextView tvValue4;
    @NonNull
    public final TextView tvValue5;

    /**
     * Protected so a subclass's setDialog can keep the dialog here; this class never assigns it,
     * so it stays null until something else does.
     */
    protected OpenBonusDialog mDialog;

    /**
     * localFieldCount is passed on to ViewDataBinding as the number of observable fields this
     * binding may watch.
     */
    protected ContractDialogBinding2(Object bindingComponent,
                                     View root,
                                     int localFieldCount,
                                     ImageView ivLogo,
                                     TextView tvName,
                                     TextView tvValue1,
                                     TextView tvValue2,
                                     TextView tvValue3,
                                     TextView tvValue4,
                                     TextView tvValue5) {
        super(bindingComponent, root, localFieldCount);
        this.ivLogo = ivLogo;
        this.tvName = tvName;
        this.tvValue1 = tvValue1;
        this.tvValue2 = tvValue2;
        this.tvValue3 = tvValue3;
        this.tvValue4 = tvValue4;
        this.tvValue5 = tvValue5;
    }

    public abstract void setDialog(OpenBonusDialog dialog);
}
