/*
 * Binds three level TextViews to a SpotTradeViewModel. The view model's level ObservableInt
 * decides which label gets the selected text color, while the label texts and click commands come
 * from plain view-model fields. Pending work is a long of bits guarded by this object's lock: 0x1
 * when the level changes, 0x2 when a view model is set, and 0x4 on invalidateAll. The setters and
 * the change listener only mark bits and lead to a rebind. executeBindings then takes the bits and
 * applies whatever they cover.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import app.trade2.SpotTradeViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class LevelTextBinding extends BaseBinding2 {

    private static final ViewDataBinding.IncludedLayouts EMPTY_INCLUDE = null;

    private long dirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView tvFirst;
    @NonNull
    private final TextView tvSecond;
    @NonNull
    private final TextView tvThird;

    public LevelTextBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        // Maps five slots. Slot 0 is the root, slots 1 to 3 are the labels, and slot 4 is the
        // v_line view, which is found by its id through SPARSE_TEXT_IDS.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, EMPTY_INCLUDE, SPARSE_TEXT_IDS));
    }

    private LevelTextBinding(DataBindingComponent bindingComponent, View view,
                             Object [] bindings) {
        super(bindingComponent, view, 1
        , (View) bindings[4]
        );
        // All bits are set first, and invalidateAll then narrows them to 0x4, which still falls
        // inside both mask 7 and mask 6.
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvFirst = (TextView) bindings[1];
        this.tvFirst.setTag(null);
        this.tvSecond = (TextView) bindings[2];
        this.tvSecond.setTag(null);
        this.tvThird = (TextView) bindings[3];
        this.tvThird.setTag(null);
        setRootTag(view);
        invalidateAll();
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
            // This assigns the bits instead of ORing them, so any pending 0x1 or 0x2 is absorbed
            // into one full pass that redoes colors, texts and clicks.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLevelChanged((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onLevelChanged(ObservableInt level, int fieldId) {
        // Field id 0 is the whole-value change that an ObservableInt reports on set. Returning
        // true makes the base class schedule a rebind that recolors the labels but keeps their
        // texts, because 0x1 is outside mask 6.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 15 is handled; any other id returns false and changes nothing.
        if (15 == variableId) {
            setViewModel((SpotTradeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(SpotTradeViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot and clear happen under the lock, so a change that arrives during
            // binding sets new bits for the next pass and is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SpotTradeViewModel viewModel = this.viewModel;
        boolean isLevel0 = false;
        boolean isLevel1 = false;
        boolean isLevel2 = false;
        String levelText0 = null;
        String levelText1 = null;
        String levelText2 = null;
        BindingCommand levelClick0 = null;
        BindingCommand levelClick1 = null;
        BindingCommand levelClick2 = null;
        if ((dirtyFlags & 7L) != 0) {
            ObservableInt level = null;
            if (viewModel != null) {
                level = viewModel.level;
            }
            // Moves the slot 0 listener to the current view model's level. With a null view model
            // the listener is dropped and the level is read as 0.
            updateRegistration(0, level);
            int levelValue = 0;
            if (level != null) {
                levelValue = level.get();
            }
            isLevel1 = levelValue == 1;
            isLevel2 = levelValue == 2;
            isLevel0 = levelValue == 0;
            // mark which of the two text colors the current level needs
            if ((dirtyFlags & 7L) != 0) {
                // For the second label, selected adds 0x10, which is in the selected mask 0x150,
                // and unselected adds 0x8, which is in the normal mask 0xa8.
                dirtyFlags |= isLevel1 ? 0x10L : 0x8L;
            }
            if ((dirtyFlags & 7L) != 0) {
                dirtyFlags |= isLevel2 ? 0x40L : 0x20L;
            }
            if ((dirtyFlags & 7L) != 0) {
                dirtyFlags |= isLevel0 ? 0x100L : 0x80L;
            }
            // Texts and commands have no change listener, so they are reread only under mask 6,
            // when a view model was set or everything was invalidated.
            if ((dirtyFlags & 6L) != 0 && viewModel != null) {
                levelText2 = viewModel.levelText2;
                levelClick2 = viewModel.levelClick2;
                levelClick1 = viewModel.levelClick1;
                levelClick0 = viewModel.levelClick0;
                levelText0 = viewModel.levelText0;
                levelText1 = viewModel.levelText1;
            }
        }
        int normalTextColor = 0;
        // Mask 0xa8 is 0x8, 0x20 and 0x80, so the normal color is read only if some label is
        // unselected. Example: level 1 sets 0x10, 0x20 and 0x80, so both colors are read.
        if ((dirtyFlags & 0xa8L) != 0 && viewModel != null) {
            normalTextColor = viewModel.normalTextColor;
        }
        int selectedTextColor = 0;
        if ((dirtyFlags & 0x150L) != 0 && viewModel != null) {
            selectedTextColor = viewModel.selectedTextColor;
        }
        int firstColor = 0;
        int secondColor = 0;
        int thirdColor = 0;
        // A label is selected when the level equals its position: 0 for the first, 1 for the
        // second, 2 for the third. A level such as 5 leaves all three labels normal.
        if ((dirtyFlags & 7L) != 0) {
            secondColor = isLevel1 ? selectedTextColor : normalTextColor;
            thirdColor = isLevel2 ? selectedTextColor : normalTextColor;
            firstColor = isLevel0 ? selectedTextColor : normalTextColor;
        }
        if ((dirtyFlags & 6L) != 0) {
            TextViewBindingAdapter.setText(this.tvFirst, levelText0);
            ViewAdapter.onClickCommand(this.tvFirst, levelClick0, false);
            TextViewBindingAdapter.setText(this.tvSecond, levelText1);
            ViewAdapter.onClickCommand(this.tvSecond, levelClick1, false);
            TextViewBindingAdapter.setText(this.tvThird, levelText2);
            ViewAdapter.onClickCommand(this.tvThird, levelClick2, false);
        }
        if ((dirtyFlags & 7L) != 0) {
            this.tvFirst.setTextColor(firstColor);
            this.tvSecond.setTextColor(secondColor);
            this.tvThird.setTextColor(thirdColor);
        }
    }
    private static final SparseIntArray SPARSE_TEXT_IDS;
    static {
        SPARSE_TEXT_IDS = new SparseIntArray();
        SPARSE_TEXT_IDS.put(R.id.v_line, 4);
    }
}
