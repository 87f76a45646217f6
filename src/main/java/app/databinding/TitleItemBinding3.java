/*
 * Binds a title row to an AccountDeleteViewModel2 read through plain getters: a back command goes
 * on an icon, and the agreement text and its click command go on a text view. No observables are
 * registered, so values are read only after setViewModel marks bit 0x1 or invalidateAll marks 0x2.
 * Text changed inside the model later is not shown until one of those runs again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import accountdelete.AccountDeleteViewModel2;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

import com.callalio.app.R;
import com.callalio.app.BR;

public class TitleItemBinding3 extends ContainerBinding2 {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // lly_title has an id but no binding tag, so it is found by id at index 3 and handed to
        // ContainerBinding2.
        viewIdMap.put(R.id.lly_title, 3);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat titleLayout;
    @NonNull
    private final ImageView iconImage;
    @NonNull
    private final TextView titleText;
    // data binding dirty flags
    private long dirtyFlags = -1L;

    /**
     * mapBindings fills a 4-entry array: indexes 0 to 2 come from binding tags and index 3 from
     * viewIdMap.
     */
    public TitleItemBinding3(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding
                .mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }

    /**
     * Only BR.viewModel is accepted; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((AccountDeleteViewModel2) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(AccountDeleteViewModel2 ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= (long) 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        java.lang.String fare = null;
        BindingCommand bag1 = null;
        AccountDeleteViewModel2 vm = this.viewModel;

        BindingCommand obj = null;
        // 0x3 covers both bits. With a null model, fare, bag1 and obj stay null, so the text is
        // cleared and both click commands are set to null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (vm != null) {
                fare = vm.getAgreementText();
                obj = vm.getAgreementCommand();
                bag1 = vm.getBackCommand();
            }
            ViewAdapter.onClickCommand(iconImage, bag1, false);
            TextViewBindingAdapter.setText(titleText, fare);
            ViewAdapter.onClickCommand(titleText, obj, false);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * With zero observable slots, no change callback is ever registered, so nothing here triggers
     * a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private TitleItemBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[3] is the id-only LinearLayout passed up to ContainerBinding2.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[3]);
        this.titleLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.titleLayout.setTag(null);
        this.iconImage = (ImageView) bindings[1];
        this.iconImage.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        // invalidateAll runs last, replacing the initial -1 with 0x2, so the first pass binds all
        // three views once every field is set.
        setRootTag(root);
        invalidateAll();
    }
}
