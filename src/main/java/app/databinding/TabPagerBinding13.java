/*
 * Binds a header with an icon, a subtitle, a tab strip and a pager to a
 * MiningProfitSummaryViewModel. A click on ivIcon runs the view model's close command, and
 * tvSubtitle shows its subtitle. Both values come from getters called once per binding pass, so
 * they refresh only after setViewModel or invalidateAll. The tab strip and pager are located and
 * handed to the superclass but get no bound values here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.MySlidingTabLayout;
import com.callalio.app.ui.widget.MyViewPager;
import app.mining.MiningProfitSummaryViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class TabPagerBinding13 extends TabPagerBinding10 {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Gives the id-only tab strip and pager the slots 3 and 4 of the bindings array.
     */
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView tvSubtitle;
    /**
     * Bit 1 means a new view model was set and bit 2 means a full invalidate. The field starts
     * with every bit set until the constructor's invalidateAll.
     */
    private long dirtyBits = -1L;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tl_title, 3);
        viewsWithIds.put(R.id.vp_content, 4);
    }

    public TabPagerBinding13(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 5 covers slots 0 to 4: the root at 0, the icon at 1, the subtitle at 2, and the tab
        // strip and pager at 3 and 4.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
    }
    private TabPagerBinding13(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are registered, so onFieldChange never has a field to
        // handle.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (MySlidingTabLayout) bindings[3]
                , (MyViewPager) bindings[4]
        );
        this.ivIcon.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The subtitle at slot 2 is kept here rather than passed to the superclass, and it still
        // needs its tag cleared.
        this.tvSubtitle = (TextView) bindings[2];
        this.tvSubtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyBits = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyBits != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((MiningProfitSummaryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(MiningProfitSummaryViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyBits |= 1;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because this binding registers no observable fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = dirtyBits;
            dirtyBits = 0;
        }
        BindingCommand closeCommand = null;
        String subtitle = null;
        MiningProfitSummaryViewModel miningProfitSummaryViewModel = this.viewModel;
        // Either dirty bit re-reads both values. With a null view model both stay null, so the
        // click command is set to null and the subtitle is cleared.
        if ((dirtyFlags & 3) != 0) {
            if (miningProfitSummaryViewModel != null) {
                closeCommand = miningProfitSummaryViewModel.getCloseCommand();
                subtitle = miningProfitSummaryViewModel.getSubtitle();
            }
        }
        if ((dirtyFlags & 3) != 0) {
            ViewAdapter.onClickCommand(this.ivIcon, closeCommand, false);
            TextViewBindingAdapter.setText(this.tvSubtitle, subtitle);
        }
    }
}
