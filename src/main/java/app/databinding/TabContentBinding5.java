/*
 * Binds a currency-picker view model to a three-tab layout that holds two wheels, an empty-state
 * row and bottom action buttons. A setter or an observable change sets bits in mDirtyFlags and
 * asks for a rebind. executeBindings then takes those bits, reads only the view-model members
 * whose bits are set, and writes only the views that depend on them. Local slots 0, 1 and 2 track
 * sideBuy, showEmpty and selectedTab, and each slot owns dirty bit 1, 2 or 4. Bits above bit 4 are
 * set only inside one pass, to record branch results. They decide whether the two text colors are
 * read at all.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.WheelView;
import com.flyco.tablayout.SlidingTabLayout;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.viewmodel2.CurrencySelectViewModel;

/**
 * Keeps the view model in the inherited pickerModel field. The superclass supplies the named views
 * that the bindings write to, such as tvTitle, flContainer, ivArrow and the two wheels.
 */
public class TabContentBinding5 extends WheelTabBinding {

    /**
     * Always null here, because the layout has no included layouts to pass to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids to the array slots 12–18. mapBindings uses it to place views that carry ids
     * but take no expressions.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final LinearLayout mboundView4;
    @NonNull
    private final LinearLayout mboundView6;
    /**
     * Row shown only when selectedTab equals 3.
     */
    @NonNull
    private final RelativeLayout mboundView7;
    /**
     * Visibility follows showEmpty, and a click runs resetCommand.
     */
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;
    // bits 0-2: observable fields, bit 3: view model, bit 4: invalidate all
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the view tree from root and fills a 19-slot array, indices 0–18, which the
     * private constructor casts into typed views.
     */
    public TabContentBinding5(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    /**
     * Bit 8 makes the next pass re-read every plain member and re-register all three observables
     * on the new model. requestRebind only schedules executeBindings, so several setter calls can
     * merge into one pass.
     */
    public void setViewModel(CurrencySelectViewModel viewModel) {
        this.pickerModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        if (BR.viewModel == variableId) {
            this.setViewModel((CurrencySelectViewModel)variable);
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 16L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Called for slot 1, which executeBindings registers to showEmpty, and it marks bit 2. Only
     * fieldId 0, meaning the whole value changed, counts; other ids return false and leave the
     * flags alone.
     */
    private boolean onChangeTabEnabled(ObservableBoolean field, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        }
    }

    /**
     * Called for slot 0, registered to sideBuy, and marks bit 1, so only the wheel visibilities
     * are redone.
     */
    private boolean onChangeFlag(ObservableBoolean field, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
    }

    /**
     * Called for slot 2, registered to selectedTab, and marks bit 4, which redoes tab backgrounds,
     * colors and container visibility.
     */
    private boolean onChangeSelectedTab(ObservableInt field, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return localFieldId != 2 ? false : this.onChangeSelectedTab((ObservableInt)object, fieldId);
            } else {
                return this.onChangeTabEnabled((ObservableBoolean)object, fieldId);
            }
        } else {
            return this.onChangeFlag((ObservableBoolean)object, fieldId);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Takes the bits and clears them under the lock, so a change that arrives during this
            // pass sets fresh bits for the next pass and is not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        CurrencySelectViewModel viewModel = this.pickerModel;
        String secondLabel;
        String cancelLabel;
        boolean firstTabSelected;
        Drawable firstTabBackground;
        int firstTabVisibility;
        BindingCommand selectSpotTabCommand;
        BindingCommand resetCommand;
        int thirdTabVisibility;
        BindingCommand refreshCommand;
        int emptyVisibility;
        BindingCommand confirmCommand;
        int secondTabVisibility;
        int leftWheelVisibility;
        boolean secondTabSelected;
        String firstLabel;
        BindingCommand selectSellTabCommand;
        Drawable secondTabBackground;
        int rightWheelVisibility;
        String confirmLabel;
        // 31 covers bits 0–4. With none of them set, every value keeps its default and no guarded
        // write below runs.
        if ((31L & dirtyFlags) != 0L) {
            // Plain members such as labels and commands cannot signal a change, so they are read
            // only when the model was replaced (8) or everything was invalidated (16).
            if ((dirtyFlags & 24L) != 0L && viewModel != null) {
                firstLabel = viewModel.firstLabel;
                secondLabel = viewModel.secondLabel;
                selectSpotTabCommand = viewModel.selectSpotTabCommand;
                selectSellTabCommand = viewModel.selectSellTabCommand;
                confirmLabel = viewModel.confirmLabel;
                confirmCommand = viewModel.confirmCommand;
                resetCommand = viewModel.resetCommand;
                cancelLabel = viewModel.cancelLabel;
                refreshCommand = viewModel.refreshCommand;
            } else {
                refreshCommand = null;
                firstLabel = null;
                confirmCommand = null;
                resetCommand = null;
                secondLabel = null;
                selectSpotTabCommand = null;
                selectSellTabCommand = null;
                confirmLabel = null;
                cancelLabel = null;
            }

            if ((dirtyFlags & 25L) != 0L) {
                ObservableBoolean sideBuy;
                if (viewModel != null) {
                    sideBuy = viewModel.sideBuy;
                } else {
                    sideBuy = null;
                }

                // Moves slot 0's listener to the current model's sideBuy, or drops it when that is
                // null, so changes on an old model stop reaching this binding.
                this.updateRegistration(0, sideBuy);
                boolean isSideBuy;
                if (sideBuy != null) {
                    isSideBuy = sideBuy.get();
                } else {
                    isSideBuy = false;
                }

                if ((dirtyFlags & 25L) != 0L) {
                    if (isSideBuy) {
                        dirtyFlags |= 64L | 16384L;
                    } else {
                        dirtyFlags |= 32L | 8192L;
                    }
                }

                // A null model or null field gives false. Example: sideBuy true hides wheelLeft
                // and shows wheelRight, and false does the reverse.
                leftWheelVisibility = isSideBuy ? View.GONE : View.VISIBLE;
                rightWheelVisibility = isSideBuy ? View.VISIBLE : View.GONE;
            } else {
                rightWheelVisibility = 0;
                leftWheelVisibility = 0;
            }

            if ((dirtyFlags & 26L) != 0L) {
                ObservableBoolean showEmpty;
                if (viewModel != null) {
                    showEmpty = viewModel.showEmpty;
                } else {
                    showEmpty = null;
                }

                this.updateRegistration(1, showEmpty);
                boolean isShowEmpty;
                if (showEmpty != null) {
                    isShowEmpty = showEmpty.get();
                } else {
                    isShowEmpty = false;
                }

                if ((dirtyFlags & 26L) != 0L) {
                    dirtyFlags |= isShowEmpty ? 256L : 128L;
                }

                // showEmpty true shows mboundView7, which also carries the reset click. False or
                // null hides it.
                if (!isShowEmpty) {
                    emptyVisibility = View.GONE;
                } else {
                    emptyVisibility = View.VISIBLE;
                }
            } else {
                emptyVisibility = 0;
            }

            if ((dirtyFlags & 28L) != 0L) {
                ObservableInt selectedTab;
                if (viewModel != null) {
                    selectedTab = viewModel.selectedTab;
                } else {
                    selectedTab = null;
                }

                this.updateRegistration(2, selectedTab);
                int selected;
                if (selectedTab != null) {
                    selected = selectedTab.get();
                } else {
                    selected = 0;
                }

                // Only 1, 2 or 3 select a tab. A value of 0, which is also used for a null model,
                // selects none, so all three tab containers become GONE.
                boolean thirdTabSelected = selected == 3;
                firstTabSelected = selected == 1;
                secondTabSelected = selected == 2;
                if ((dirtyFlags & 28L) != 0L) {
                    dirtyFlags |= thirdTabSelected ? 1048576L : 524288L;
                }

                if ((dirtyFlags & 28L) != 0L) {
                    if (firstTabSelected) {
                        // 16777216 later allows reading normalTextColor and 8388608 allows reading
                        // unselectedColor, so a color is fetched only when some tab needs it.
                        dirtyFlags |= 262144L | 4194304L | 16777216L;
                    } else {
                        dirtyFlags |= 131072L | 2097152L | 8388608L;
                    }
                }

                if ((dirtyFlags & 28L) != 0L) {
                    if (secondTabSelected) {
                        // 1024 allows reading normalTextColor and 512 allows reading
                        // unselectedColor, matching the second tab's state.
                        dirtyFlags |= 1024L | 4096L | 65536L;
                    } else {
                        dirtyFlags |= 512L | 2048L | 32768L;
                    }
                }

                thirdTabVisibility = thirdTabSelected ? View.VISIBLE : View.GONE;
                // The drawable is loaded with the context of the view it goes on. An unselected
                // tab gets a null background.
                firstTabBackground = firstTabSelected ? AppCompatResources.getDrawable(this.tvTitle.getContext(), R.drawable.bg_regular_top_select) : null;
                firstTabVisibility = firstTabSelected ? View.VISIBLE : View.GONE;
                secondTabBackground = secondTabSelected ? AppCompatResources.getDrawable(this.mboundView3.getContext(), R.drawable.bg_regular_top_select) : null;
                secondTabVisibility = secondTabSelected ? View.VISIBLE : View.GONE;
            } else {
                firstTabBackground = null;
                firstTabVisibility = 0;
                secondTabSelected = false;
                firstTabSelected = false;
                secondTabVisibility = 0;
                thirdTabVisibility = 0;
                secondTabBackground = null;
            }
        } else {
            refreshCommand = null;
            firstTabBackground = null;
            confirmLabel = null;
            secondTabVisibility = 0;
            thirdTabVisibility = 0;
            firstTabVisibility = 0;
            secondTabSelected = false;
            secondLabel = null;
            resetCommand = null;
            secondTabBackground = null;
            selectSellTabCommand = null;
            cancelLabel = null;
            rightWheelVisibility = 0;
            leftWheelVisibility = 0;
            emptyVisibility = 0;
            selectSpotTabCommand = null;
            firstLabel = null;
            confirmCommand = null;
            firstTabSelected = false;
        }

        int selectedColor;
        // 16778240 equals 16777216 plus 1024, so this is true only when the first or second tab is
        // selected. Otherwise the color stays 0.
        if ((dirtyFlags & 16778240L) != 0L && viewModel != null) {
            selectedColor = viewModel.normalTextColor;
        } else {
            selectedColor = 0;
        }

        int unselectedColor;
        // 8389120 equals 8388608 plus 512, so this is true when either of the first two tabs is
        // not selected.
        if ((dirtyFlags & 8389120L) != 0L && viewModel != null) {
            unselectedColor = viewModel.unselectedColor;
        } else {
            unselectedColor = 0;
        }

        // Example: selected is 2, so mboundView3 takes normalTextColor and tvTitle takes
        // unselectedColor. With selected 3 both take unselectedColor.
        long tabDirty = dirtyFlags & 28L;
        int firstTabTextColor;
        int secondTabTextColor;
        if (tabDirty != 0L) {
            secondTabTextColor = secondTabSelected ? selectedColor : unselectedColor;
            firstTabTextColor = firstTabSelected ? selectedColor : unselectedColor;
        } else {
            firstTabTextColor = 0;
            secondTabTextColor = 0;
        }

        if (tabDirty != 0L) {
            // Tab 2 pairs the mboundView3 label with flContainer, tab 1 pairs tvTitle with
            // mboundView4, and tab 3 shows mboundView6.
            this.flContainer.setVisibility(secondTabVisibility);
            ViewBindingAdapter.setBackground(this.mboundView3, secondTabBackground);
            this.mboundView3.setTextColor(secondTabTextColor);
            this.mboundView4.setVisibility(firstTabVisibility);
            this.mboundView6.setVisibility(thirdTabVisibility);
            ViewBindingAdapter.setBackground(this.tvTitle, firstTabBackground);
            this.tvTitle.setTextColor(firstTabTextColor);
        }

        // Runs only for a new model or a full invalidate. Both mboundView7 and mboundView8 run
        // resetCommand on click.
        if ((24L & dirtyFlags) != 0L) {
            ViewAdapter.onClickCommand(this.ivArrow, refreshCommand, false);
            TextViewBindingAdapter.setText(this.mboundView3, secondLabel);
            ViewAdapter.onClickCommand(this.mboundView3, selectSellTabCommand, false);
            ViewAdapter.onClickCommand(this.mboundView7, resetCommand, false);
            TextViewBindingAdapter.setText(this.mboundView8, cancelLabel);
            ViewAdapter.onClickCommand(this.mboundView8, resetCommand, false);
            TextViewBindingAdapter.setText(this.mboundView9, confirmLabel);
            ViewAdapter.onClickCommand(this.mboundView9, confirmCommand, false);
            TextViewBindingAdapter.setText(this.tvTitle, firstLabel);
            ViewAdapter.onClickCommand(this.tvTitle, selectSpotTabCommand, false);
        }

        if ((26L & dirtyFlags) != 0L) {
            this.mboundView7.setVisibility(emptyVisibility);
        }

        if ((dirtyFlags & 25L) != 0L) {
            this.wheelLeft.setVisibility(leftWheelVisibility);
            this.wheelRight.setVisibility(rightWheelVisibility);
        }

    }

    /**
     * The casts must match the slot order built by mapBindings and sViewsWithIds; a wrong index
     * throws ClassCastException here.
     */
    private TabContentBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3, (FrameLayout)bindings[5], (ImageView)bindings[1], (View)bindings[15], (RelativeLayout)bindings[13], (SlidingTabLayout)bindings[17], (SlidingTabLayout)bindings[14], (TextView)bindings[2], (View)bindings[12], (ViewPager)bindings[16], (ViewPager)bindings[18], (WheelView)bindings[10], (WheelView)bindings[11]);
        // Clears the tags that mapBindings used to find each bound view.
        this.flContainer.setTag((Object)null);
        this.ivArrow.setTag((Object)null);
        this.mboundView0 = (RelativeLayout)bindings[0];
        this.mboundView0.setTag((Object)null);
        this.mboundView3 = (TextView)bindings[3];
        this.mboundView3.setTag((Object)null);
        this.mboundView4 = (LinearLayout)bindings[4];
        this.mboundView4.setTag((Object)null);
        this.mboundView6 = (LinearLayout)bindings[6];
        this.mboundView6.setTag((Object)null);
        this.mboundView7 = (RelativeLayout)bindings[7];
        this.mboundView7.setTag((Object)null);
        this.mboundView8 = (TextView)bindings[8];
        this.mboundView8.setTag((Object)null);
        this.mboundView9 = (TextView)bindings[9];
        this.mboundView9.setTag((Object)null);
        this.tvTitle.setTag((Object)null);
        this.wheelLeft.setTag((Object)null);
        this.wheelRight.setTag((Object)null);
        // Tags the root with this binding so the binding can be looked up again from the view.
        this.setRootTag(root);
        // Sets bit 16 so the first pass binds everything.
        this.invalidateAll();
    }

    static {
        // Lists only slots 12–18, because the bound views in slots 0–11 are located without an id
        // entry here.
        ViewDataBinding.IncludedLayouts includes = null;
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(R.id.v_bar, 12);
        sViewsWithIds.put(R.id.rl_title, 13);
        sViewsWithIds.put(R.id.tl_title, 14);
        sViewsWithIds.put(R.id.line, 15);
        sViewsWithIds.put(R.id.vp_content, 16);
        sViewsWithIds.put(R.id.tl_special, 17);
        sViewsWithIds.put(R.id.vp_special, 18);
        sIncludes = includes;
    }
}
