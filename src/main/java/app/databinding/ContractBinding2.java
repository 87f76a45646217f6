/*
 * Holds typed references to a layout's content, header and footer containers, and leaves wiring a
 * DrvTradeDetailViewModel to a concrete subclass through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.drv.DrvTradeDetailViewModel;

public abstract class ContractBinding2 extends ViewDataBinding {

    /**
     * Assigned by subclasses; nothing in this class reads it.
     */
    protected DrvTradeDetailViewModel viewModel;

    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final RelativeLayout headerLayout;



    /**
     * Arguments arrive as content, header, footer, which is not the field declaration order;
     * passing them in field order would swap header and footer.
     */
    protected ContractBinding2(Object bindingComponent, View root, int localFieldCount,
                               LinearLayout contentLayout,
                               RelativeLayout headerLayout,
                               LinearLayout footerLayout
                               ) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;

    }
    public abstract void setViewModel(@Nullable DrvTradeDetailViewModel viewModel);
}
