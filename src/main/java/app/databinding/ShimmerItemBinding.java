/*
 * Binds a row layout to a UseHistoryViewModel: five TextViews show five ObservableField<String>
 * values from the view model, an ImageView fires backCommand, and the RecyclerView gets a linear
 * layout manager. Each observable is registered as its own local field and owns one dirty bit, 0x1
 * through 0x10; 0x20 marks a replaced view model and 0x40 a full invalidation. onFieldChange and
 * setViewModel only set bits and request a rebind, while executeBindings reads and clears the bits
 * and updates just the views those bits cover.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.viewmodel.UseHistoryViewModel;
import com.callalio.app.BR;

public class ShimmerItemBinding extends RecyclerListBinding3  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * No view is looked up by id; all eight slots of the bindings array are filled from view tags.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = null;

    private long dirtyFlags = -1;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    private final ImageView imageIcon;

    @NonNull
    private final TextView textSecond;

    @NonNull
    private final TextView textFourth;

    @NonNull
    private final TextView textThird;

    @NonNull
    private final TextView textFirst;

    @NonNull
    private final TextView textFifth;

    public ShimmerItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 8-slot array: slots 0 to 6 become the private fields, and slot 7,
        // the RecyclerView, goes to the base class.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
    }

    private ShimmerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observables watched, one for each local field 0 to 4 registered in
        // executeBindings.
        super(bindingComponent, root, 5
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                );
        this.rootLayout = (android.widget.LinearLayout) bindings[0] ;
        this.rootLayout.setTag(null);
        this.imageIcon = (android.widget.ImageView) bindings[1] ;
        this.imageIcon.setTag(null);
        this.textSecond = (android.widget.TextView) bindings[2] ;
        this.textSecond.setTag(null);
        this.textFourth = (android.widget.TextView) bindings[3] ;
        this.textFourth.setTag(null);
        this.textThird = (android.widget.TextView) bindings[4] ;
        this.textThird.setTag(null);
        this.textFirst = (android.widget.TextView) bindings[5] ;
        this.textFirst.setTag(null);
        this.textFifth = (android.widget.TextView) bindings[6] ;
        this.textFifth.setTag(null);
        // recyclerView is the base-class field just set from slot 7, so its binding tag is cleared
        // as well.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x40 on its own passes every mask in executeBindings, and it is the only bit that
            // sets the layout manager.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false, and a value of
        // another type throws ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((UseHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable UseHistoryViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x20 is part of every per-view mask (0x60, 0x61, 0x62, 0x64, 0x68, 0x70), so a new
            // view model re-registers all five observables and rebinds every text and the click
            // handler, but leaves the layout manager untouched.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the updateRegistration calls, not the handler names: 0 is
        // feeCoinLabel (bit 0x1), 1 historyTitle (0x2), 2 pairLabel (0x4), 3 timeLabel (0x8) and 4
        // backDataLabel (0x10).
        switch (localFieldId) {
            case 0 :
                return onChangeSecondText((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeThirdText((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeFourthText((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeFirstText((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeFifthText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSecondText(ObservableField<String> SecondText, int fieldId) {
        // An ObservableField reports a value change with field id 0; any other id is ignored and
        // returns false, so no rebind is scheduled.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFifthText(ObservableField<String> FifthText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThirdText(ObservableField<String> ThirdText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFourthText(ObservableField<String> FourthText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFirstText(ObservableField<String> FirstText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change arriving mid-pass sets new bits and
            // causes another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        UseHistoryViewModel viewModel = this.viewModel;
        ObservableField<String> viewModelHistoryTitle = null;
        ObservableField<String> viewModelFifthText = null;
        java.lang.String viewModelFifthTextGet = null;
        ObservableField<String> viewModelTimeLabel = null;
        java.lang.String viewModelThirdTextGet = null;
        ObservableField<String> viewModelThirdText = null;
        BindingCommand viewModelBackCommand26 = null;
        java.lang.String viewModelHistoryTitleGet = null;
        ObservableField<String> viewModelFeeCoinLabel = null;
        java.lang.String viewModelFeeCoinLabelGet = null;
        java.lang.String viewModelTimeLabelGet = null;

        // 0x7f covers all seven bits; each read below uses a mask made of its own bit plus 0x60.
        if ((dirtyFlags & 0x7fL) != 0) {

            // For example, when historyTitle changes, dirtyFlags is 0x2: 0x2 & 0x61 is zero, so
            // feeCoinLabel is not re-read, while 0x2 & 0x62 is nonzero, so only historyTitle is
            // read and shown.
            if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    // read viewModel.feeCoinLabel
                    viewModelFeeCoinLabel = viewModel.feeCoinLabel;
                }
                // Registering on each matching pass attaches the listener to the current view
                // model's field and replaces the one from any previous view model.
                updateRegistration(0, viewModelFeeCoinLabel);


                if (viewModelFeeCoinLabel != null) {
                    // read viewModel.feeCoinLabel.get()
                    viewModelFeeCoinLabelGet = viewModelFeeCoinLabel.get();
                }
            }
            if ((dirtyFlags & 0x60L) != 0) {

                // backCommand is a plain field, so it is re-read only on 0x20 or 0x40 and never on
                // a text change.
                if (viewModel != null) {
                    // read viewModel.backCommand26
                    viewModelBackCommand26 = viewModel.backCommand;
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                if (viewModel != null) {
                    // read viewModel.historyTitle
                    viewModelHistoryTitle = viewModel.historyTitle;
                }
                updateRegistration(1, viewModelHistoryTitle);


                if (viewModelHistoryTitle != null) {
                    // read viewModel.historyTitle.get()
                    viewModelHistoryTitleGet = viewModelHistoryTitle.get();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                if (viewModel != null) {
                    // read viewModel.thirdText
                    viewModelThirdText = viewModel.pairLabel;
                }
                updateRegistration(2, viewModelThirdText);


                if (viewModelThirdText != null) {
                    // read viewModel.thirdText.get()
                    viewModelThirdTextGet = viewModelThirdText.get();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                if (viewModel != null) {
                    // read viewModel.timeLabel
                    viewModelTimeLabel = viewModel.timeLabel;
                }
                updateRegistration(3, viewModelTimeLabel);


                if (viewModelTimeLabel != null) {
                    // read viewModel.timeLabel.get()
                    viewModelTimeLabelGet = viewModelTimeLabel.get();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                if (viewModel != null) {
                    // read viewModel.fifthText
                    viewModelFifthText = viewModel.backDataLabel;
                }
                updateRegistration(4, viewModelFifthText);


                if (viewModelFifthText != null) {
                    // read viewModel.fifthText.get()
                    viewModelFifthTextGet = viewModelFifthText.get();
                }
            }
        }
        // Each write uses the same mask as its read, so a view whose value was not read this pass,
        // and is still null locally, is never overwritten with null.
        if ((dirtyFlags & 0x60L) != 0) {

            ViewAdapter.onClickCommand(this.imageIcon, viewModelBackCommand26, false);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // textSecond shows historyTitle, textFourth timeLabel, textThird pairLabel, textFirst
            // feeCoinLabel and textFifth backDataLabel; a null view model or null field passes
            // null text.
            TextViewBindingAdapter.setText(this.textSecond, viewModelHistoryTitleGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            TextViewBindingAdapter.setText(this.textFourth, viewModelTimeLabelGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            TextViewBindingAdapter.setText(this.textThird, viewModelThirdTextGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            TextViewBindingAdapter.setText(this.textFirst, viewModelFeeCoinLabelGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            TextViewBindingAdapter.setText(this.textFifth, viewModelFifthTextGet);
        }
        // Only full invalidation sets the layout manager, so replacing the view model keeps the
        // existing one.
        if ((dirtyFlags & 0x40L) != 0) {

            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
        }
    }
}
