/*
 * Binds a two-tab header to a LoginStateViewModel. The model's loggedIn observable picks each
 * tab's icon and swaps the two text colours, while subtitleText, titleText and two login commands
 * fill the tab texts and clicks. Changes mark bits in mDirtyFlags under the lock. executeBindings
 * consumes them and adds temporary bits from the current loggedIn value to decide which colour
 * fields to read. A loggedIn change alone refreshes icons and colours but not texts or clicks.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.R;
import com.callalio.app.BR;

import app.viewmodel2.LoginStateViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class TabContentBinding7 extends ViewPagerBinding3  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.v_bar, 3);
        sViewsWithIds.put(R.id.ll_btn, 4);
        sViewsWithIds.put(R.id.vp_content, 5);
    }
    @NonNull
    private final RelativeLayout rootLayout;

    public TabContentBinding7(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 entries: slots 0-2 are found by tag, and slots 3-5 by view id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TabContentBinding7(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, filled with loggedIn during executeBindings.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (View) bindings[3]
            , (ViewPager) bindings[5]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.leftText.setTag(null);
        this.rightText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone runs every block on the next pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((LoginStateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(LoginStateViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 re-reads texts, commands, loggedIn and both colours.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is loggedIn; any other slot returns false.
                return onSelectedChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onSelectedChanged(ObservableBoolean Selected, int fieldId) {
        // Only field id 0 marks the state dirty; other ids change nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the snapshot and clears it in one locked step, so changes made during the pass are
        // kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String subtitleTextGet = null;
        BindingCommand loginCommand = null;
        Drawable leftTextDrawable = null;
        Drawable rightTextDrawable = null;
        LoginStateViewModel viewModel = this.viewModel;
        BindingCommand showLoginCommand = null;
        java.lang.String titleTextGet = null;
        ObservableBoolean selected = null;
        boolean selectedGet = false;
        int leftTextColorNormal = 0;
        int leftTextColorNormalRightTextColorSelecte = 0;
        int rightTextColorSelecteLeftTextColorNormal = 0;
        int rightTextColorNormal = 0;

        if ((dirtyFlags & 0x7L) != 0) {

            // Texts and commands are read only on 0x2 or 0x4, not on a loggedIn change alone.
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showLoginCommand
                    showLoginCommand = viewModel.showLoginCommand;
                    // read viewModel.subtitleText
                    subtitleTextGet = viewModel.subtitleText;
                    // read viewModel.loginCommand
                    loginCommand = viewModel.loginCommand;
                    // read viewModel.titleText
                    titleTextGet = viewModel.titleText;
                }
            }

            if (viewModel != null) {
                // read viewModel.loggedIn
                selected = viewModel.loggedIn;
            }
            // Registered again on each pass, so slot 0 follows the current model's loggedIn, or is
            // cleared when that is null.
            updateRegistration(0, selected);

            if (selected != null) {
                // read viewModel.loggedIn.get()
                selectedGet = selected.get();
            }
            // mark which colour fields the chosen state depends on
            if(selectedGet) {
                    // These bits live only in the local snapshot and are never stored back into
                    // mDirtyFlags. When logged in, 0x10 and 0x100 are set here; when logged out,
                    // 0x8 and 0x80 are set.
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
            }

            // With no model, selectedGet stays false, so tab_market_n and icon_fund_b_s are
            // chosen.
            rightTextDrawable = AppCompatResources.getDrawable(this.rightText.getContext(), selectedGet ? R.drawable.tab_market_s : R.drawable.tab_market_n);
            leftTextDrawable = AppCompatResources.getDrawable(this.leftText.getContext(), selectedGet ? R.drawable.icon_fund_b : R.drawable.icon_fund_b_s);
        }

        // 0x108 holds 0x8 (logged out) and 0x100 (logged in), so blueColor is read in either state
        // whenever a model exists. 0x90 does the same for normalColor.
        if ((dirtyFlags & 0x108L) != 0 && viewModel != null) {
            // read viewModel.blueColor
            rightTextColorNormal = viewModel.blueColor;
        }
        if ((dirtyFlags & 0x90L) != 0 && viewModel != null) {
            // read viewModel.normalColor
            leftTextColorNormal = viewModel.normalColor;
        }

        if ((dirtyFlags & 0x7L) != 0) {
                // Logged in, the left text gets normalColor and the right gets blueColor; logged
                // out, the two swap. Without a model both stay 0, which is a fully transparent
                // colour.
                leftTextColorNormalRightTextColorSelecte = ((selectedGet) ? (leftTextColorNormal) : (rightTextColorNormal));
                rightTextColorSelecteLeftTextColorNormal = ((selectedGet) ? (rightTextColorNormal) : (leftTextColorNormal));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.leftText, leftTextDrawable);
            this.leftText.setTextColor(leftTextColorNormalRightTextColorSelecte);
            TextViewBindingAdapter.setDrawableStart(this.rightText, rightTextDrawable);
            this.rightText.setTextColor(rightTextColorSelecteLeftTextColorNormal);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.leftText, subtitleTextGet);
            // With a null model, the texts and commands set here are all null.
            ViewAdapter.onClickCommand(this.leftText, loginCommand, false);
            TextViewBindingAdapter.setText(this.rightText, titleTextGet);
            ViewAdapter.onClickCommand(this.rightText, showLoginCommand, false);
        }
    }
    // dirty flags: 0x1 viewModel.loggedIn, 0x2 viewModel, 0x4 initial binding; higher bits follow the selected state
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
