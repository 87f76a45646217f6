/*
 * Drives a two-tab switch. Two text labels show the view model's getCloudMiningLabel and
 * getMergeMiningLabel values, and each label's click runs a select command. The observed
 * selected-tab index decides which label gets the background drawable and the selected text color.
 * setVm, invalidateAll and changes to the index set bits in mDirtyFlags, and executeBindings reads
 * them to choose what to fetch and apply; the pager is passed to the superclass and not bound
 * here.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.ui.vm.mining.MiningMyEleFeeItemViewModel;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.ui.widget.MyNoScrollViewPager;

/**
 * Binds two tab labels to a MiningMyEleFeeItemViewModel; bit 1 is the observed tab index, bit
 * 2 the view model, bit 4 a full rebind, and bits 8 to 1024 are local choices made during the
 * pass.
 */
public class TabSwitchBinding extends ViewPagerBinding2 {

    private static final  ViewDataBinding.IncludedLayouts includedLayouts=null;

    private static final  SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The pager is found by id and stored at index 3 of the four-slot mapped array.
        sViewsWithIds.put(R.id.vp_content, 3);
    }

    private  long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;
    

    public TabSwitchBinding(DataBindingComponent bindingComponent,  @NonNull View localView) {
        this(bindingComponent, localView, mapBindings(bindingComponent, localView, 4, includedLayouts, sViewsWithIds));

    }

    private TabSwitchBinding(DataBindingComponent bindingComponent,  View localView,  Object[] arr) {
        // Indexes 2 and 1 are the two text views and index 3 the pager, all given to the
        // superclass; one local field is declared for the observed tab index.
        super(bindingComponent, localView, 1, (TextView) arr[2], (TextView) arr[1], (MyNoScrollViewPager) arr[3]);
        mDirtyFlags = -1L;
        rootLayout=(LinearLayout) arr[0];
        rootLayout.setTag(null);
        leftText.setTag(null);
        rightText.setTag(null);
        setRootTag(localView);
        invalidateAll();
    }


    /**
     * Property id 0 is the only one that marks the index dirty; other ids return false.
     */
    private boolean onChangeTabIndex(ObservableInt obs,int fieldId) {
        switch(fieldId) {

            case 0: {

            synchronized(this) {
                mDirtyFlags |=1L;

            }

            return true;

        }

        }

        return false;

    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean bool;
        switch(localFieldId) {

            case 0: {

            bool = onChangeTabIndex((ObservableInt)object, fieldId);
            break;

        }

            default : {

            bool = false;
            break;

        }

        }

        return bool;

    }
    @Override
    public boolean setVariable(int localInt, Object obj) {
        boolean bool=true;
        switch(localInt) {

            case 15: {

            setVm((MiningMyEleFeeItemViewModel) obj);
                break;
        }

            default : {

            bool = false;
            break;
        }
        }

        return bool;

    }

    /**
     * A null model is accepted; the next pass then treats the index as 0, with null labels and
     * commands and colors that unbox to 0.
     */
    public void setVm(MiningMyEleFeeItemViewModel viewModel) {
        this.viewModel=viewModel;
        synchronized(this) {
            mDirtyFlags |=2L;

        }

        notifyPropertyChanged(15);

        super.requestRebind();

    }
    @Override
    protected void executeBindings() {

        ObservableInt viewModelTabIndex;

        BindingCommand viewModelFileCommand;
        Drawable leftViewAndroidDrawableDrawableNullRightViewAndroidDrawableDrawableNull;

        BindingCommand viewModelRechargeCommand;
        String viewModelFileRechageText;
        int leftViewColorInt = 0, rightViewColorInt = 0;

        String viewModelRechargeText;

        Integer viewModelNormalColor;
        Integer viewModelSelectColor;
        boolean tabIndexInt0;
        long localLong;
        boolean tabIndexInt1;
        Drawable leftViewAndroidDrawableDrawableRightViewAndroidDrawableDrawable;
        // Flags are taken and cleared in one locked step, so changes that arrive during the pass
        // leave new bits for another pass.
        synchronized(this) {
            localLong = mDirtyFlags;
            mDirtyFlags = 0L;

        }

        MiningMyEleFeeItemViewModel viewModel=this.viewModel;

        if (( localLong & 7L) != 0L) {
           // Labels and commands come from the model only for bits 2 or 4; an index-only change
           // (bit 1) leaves the texts and click handlers as they were.
           if ((localLong & 6L) != 0L) {
               if (viewModel != null) {
                   // read viewModel.getMergeMiningLabel()
                   viewModelFileRechageText = viewModel.getMergeMiningLabel();
                   // read viewModel.getCloudMiningLabel()
                   viewModelRechargeText = viewModel.getCloudMiningLabel();
                   // read viewModel.getSelectDailyCommand()
                   viewModelRechargeCommand = viewModel.getSelectDailyCommand();
                   // read viewModel.getSelectTotalCommand()
                   viewModelFileCommand = viewModel.getSelectTotalCommand();

               } else {
                   viewModelFileRechageText = null;
                   viewModelRechargeText = null;
                   viewModelRechargeCommand = null;
                   viewModelFileCommand = null;

               }
           } else {
               viewModelFileRechageText = null;
               viewModelRechargeText = null;
               viewModelRechargeCommand = null;
               viewModelFileCommand = null;

           }
           if (viewModel != null) {
               // read viewModel.getSelectedTab()
               viewModelTabIndex = viewModel.getSelectedTab();

           } else {
               viewModelTabIndex = null;

           }
           updateRegistration(0, viewModelTabIndex);

            // A null model or index counts as index 0, and an index other than 0 or 1 leaves both
            // flags false.
            int localInt1 = viewModelTabIndex != null ? viewModelTabIndex.get() : 0;
            tabIndexInt0 = localInt1 == 0;
            tabIndexInt1 = localInt1 == 1;
            // Example for index 0: tabIndexInt1 is false, which adds 32 and 512, and tabIndexInt0
            // is true, which adds 16 and 256.
            if ((localLong & 7L) != 0L) {
                if (tabIndexInt1) {
                    localLong |= 64L;
                    localLong |= 1024L;

                }
                else {
                    localLong |= 32L;
                    localLong |= 512L;

                }

            }
            if ((localLong & 7L) != 0L) {
                if (tabIndexInt0) {
                    localLong |= 16L;
                    localLong |= 256L;

                }
                else {
                    localLong |= 8L;
                    localLong |= 128L;

                }

            }
            // Only the selected label gets the drawable: the left text when the index is 1 and the
            // right text when it is 0; for any other index both backgrounds are null.
            if (tabIndexInt1) {
                leftViewAndroidDrawableDrawableNullRightViewAndroidDrawableDrawableNull = AppCompatResources.getDrawable(this.leftText.getContext(), R.drawable.bg_corner_6_173b3934_17ffffff);

            } else {
                leftViewAndroidDrawableDrawableNullRightViewAndroidDrawableDrawableNull = null;

            }

            if (tabIndexInt0) {
                leftViewAndroidDrawableDrawableRightViewAndroidDrawableDrawable = AppCompatResources.getDrawable(this.rightText.getContext(), R.drawable.bg_corner_6_173b3934_17ffffff);

            } else {
                leftViewAndroidDrawableDrawableRightViewAndroidDrawableDrawable = null;

            }

        }
        else {
            viewModelFileRechageText = null;
            viewModelRechargeCommand = null;
            leftViewAndroidDrawableDrawableNullRightViewAndroidDrawableDrawableNull =null;
            leftViewAndroidDrawableDrawableRightViewAndroidDrawableDrawable =null;
            tabIndexInt0 = false;
            tabIndexInt1 = false;
            viewModelRechargeText = null;
            viewModelFileCommand = null;

        }

        // 520 is 512 | 8, and 512 is set whenever the index is not 1 and 8 whenever it is not 0,
        // so the normal color is fetched on every pass covered by mask 7.
        if ((localLong & 520L) != 0L) {
            if (viewModel != null) {
                // read viewModel.getSubTextColor()
                viewModelNormalColor = viewModel.getSubTextColor();

            } else {
                viewModelNormalColor = null;

            }

        } else {
            viewModelNormalColor =null;

        }

        // 1040 is 1024 | 16, so the selected color is fetched only when the index is 1 or 0; for
        // index 2 neither bit is set and the color stays null.
        if ((localLong & 1040L) != 0L) {

            if (viewModel != null) {
                // read viewModel.getTextColor()
                viewModelSelectColor = viewModel.getTextColor();

            } else {
                viewModelSelectColor = null;

            }

        } else {
            viewModelSelectColor =null;

        }
        if ((localLong & 7L) != 0L) {
            Integer localInteger = null;
            if (tabIndexInt1) {
                localInteger = viewModelSelectColor;

            } else {
                localInteger = viewModelNormalColor;

            }

            // Example for index 1: the left text gets the selected color and the right text the
            // normal one; safeUnbox turns a null Integer into 0.
            rightViewColorInt = safeUnbox(tabIndexInt0 ? viewModelSelectColor : viewModelNormalColor);

            leftViewColorInt = safeUnbox(localInteger);

        }

        // The left text shows getCloudMiningLabel and runs getSelectDailyCommand; the right text
        // shows getMergeMiningLabel and runs getSelectTotalCommand.
        if ((localLong & 6L) != 0L) {


            TextViewBindingAdapter.setText(this.leftText, viewModelRechargeText);
            ViewAdapter.onClickCommand(this.leftText, viewModelRechargeCommand, false);
            TextViewBindingAdapter.setText(this.rightText, viewModelFileRechageText);
            ViewAdapter.onClickCommand(this.rightText, viewModelFileCommand, false);

        }

        if ((localLong & 7L) != 0L) {

            ViewBindingAdapter.setBackground(this.leftText, leftViewAndroidDrawableDrawableNullRightViewAndroidDrawableDrawableNull);
            ViewBindingAdapter.setBackground(this.rightText, leftViewAndroidDrawableDrawableRightViewAndroidDrawableDrawable);

        }
        // Text colors are applied on every covered pass, so an index change both moves the
        // background and swaps the two colors.
        if ((localLong & 7L) != 0L) {

            this.leftText.setTextColor(leftViewColorInt);
            this.rightText.setTextColor(rightViewColorInt);

        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;

            }
            else {
                return false;

            }

        }

    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment drops other pending bits; bit 4 alone passes every mask above, so each
            // part is fetched again.
            mDirtyFlags = 4L;

        }

        requestRebind();

    }

}
