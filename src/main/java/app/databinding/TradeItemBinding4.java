/*
 * Binds a rewards list page to its view model. Ten observable fields (eight strings, two booleans)
 * feed titles, amounts and dates into text views, two commands become click handlers, one flag
 * swaps a ratio layout for a price layout, and another shows or hides the header row. A full
 * rebind also gives the recycler view a linear layout manager. Each observable owns one dirty bit
 * from 1 to 512, setting the view model raises 1024, and invalidateAll raises 2048.
 * executeBindings copies these bits and runs each field's read and its view update under the same
 * mask, so only views whose source changed are touched.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.BR;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import app.asset.DftRewardsViewModel;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class TradeItemBinding4 extends PageListBinding  {
    private static final ViewDataBinding.IncludedLayouts bindingMapper;
    /**
     * Maps three views found by id, not by binding tag, to slots 13 to 15 of the bindings array.
     */
    private static final SparseIntArray viewIds;
    @NonNull
    private final LinearLayout rootLayout22;
    @NonNull
    private final ConstraintLayout ratioLayout;
    @NonNull
    private final RelativeLayout titleLayout;
    @NonNull
    private final TextView valueOne;
    @NonNull
    private final TextView valueTwo;
    @NonNull
    private final TextView labelOne;
    @NonNull
    private final ConstraintLayout priceLayout;
    @NonNull
    private final TextView labelTwo;
    @NonNull
    private final TextView labelThree;
    @NonNull
    private final TextView labelFour;
    /**
     * Starts at -1 so every bit is set and the first executeBindings runs every branch, including
     * the layout manager step.
     */
    private long dirtyFlags = -1L;

    public TradeItemBinding4(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 16-slot array, with tagged views at 0 to 12 and the viewIds entries
        // at 13 to 15.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, bindingMapper, viewIds));
    }

    /**
     * Bit 16 tracks tradeMiningTitle, local field 4. When it is set, executeBindings re-reads the
     * title into labelOne's text.
     */
    private boolean onTextFiveChanged(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 16L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Bit 32 tracks isHeaderVisible, field 5, which sets the visibility of titleLayout, labelOne
     * and labelTwo.
     */
    private boolean onVisibleChanged(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 32L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Bit 4 tracks autoFbAmount, field 2, shown in labelTwo.
     */
    private boolean onTextThreeChanged(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Bit 128 tracks distributionTitle, field 7, shown in valueOne.
     */
    private boolean onTextSixChanged(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 128L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Bit 64 tracks loadingFlag, field 6, which chooses between ratioLayout and priceLayout.
     */
    private boolean onHiddenChanged(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 64L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Bit 2 tracks dateLabel, field 1, shown in valueTwo.
     */
    private boolean onTextTwoChanged(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Bit 256 tracks miningTitle, field 8, shown in ratioText.
     */
    private boolean onTextSevenChanged(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 256L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Bit 512 tracks fbAmount, field 9, shown in priceText.
     */
    private boolean onTextEightChanged(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 512L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Bit 1 tracks rewardsDate, field 0, shown in labelThree. As in every handler here, only field
     * id 0 raises the bit; other ids return false and request no rebind.
     */
    private boolean onTextOneChanged(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Bit 8 tracks inviteMiningTitle, field 3, shown in labelFour.
     */
    private boolean onTextFourChanged(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 8L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onTextOneChanged((ObservableField<String>)object, fieldId);
            case 1:
                return this.onTextTwoChanged((ObservableField<String>)object, fieldId);
            case 2:
                return this.onTextThreeChanged((ObservableField<String>)object, fieldId);
            case 3:
                return this.onTextFourChanged((ObservableField<String>)object, fieldId);
            case 4:
                return this.onTextFiveChanged((ObservableField<String>)object, fieldId);
            case 5:
                return this.onVisibleChanged((ObservableBoolean)object, fieldId);
            case 6:
                return this.onHiddenChanged((ObservableBoolean)object, fieldId);
            case 7:
                return this.onTextSixChanged((ObservableField<String>)object, fieldId);
            case 8:
                return this.onTextSevenChanged((ObservableField<String>)object, fieldId);
            case 9:
                return this.onTextEightChanged((ObservableField<String>)object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            this.setViewModel((DftRewardsViewModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change arriving mid-pass sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlagsLocal = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        DftRewardsViewModel viewModel = this.listViewModel;
        // A local keeps its default (null or 0) when its read block is skipped. That is harmless,
        // because each view update below checks the same mask as the block that fills its value.
        String viewModelNN5Get = null;
        int viewModelXX6GetValueBooleanValue = 0;
        int ratioLayoutVisible = 0;
        int viewModelNN2Get =0;
        String viewModelNN3Get = null;
        String viewModelNN7Get = null;
        BindingCommand viewModelQ1 = null;
        BindingCommand viewModellQ2 = null;
        String viewModelNN9Get = null;
        String viewModelNN6Get = null;
        String viewModelNN8Get = null;
        String viewModelNN10Get = null;
        String viewModelNN11Get = null;
        // 4095 covers bits 1 through 2048: any observable, a new view model or a full rebind. When
        // none of them is set, nothing is read.
        long operands = dirtyFlagsLocal & 4095L;
        if (operands != 0L) {
            // Each mask is the field's own bit plus 1024 and 2048. Here 3073 is 1 + 1024 + 2048,
            // so rewardsDate is re-read when it changed, when the view model was replaced, or on a
            // full rebind.
            if ((dirtyFlagsLocal & 3073L) != 0L) {
                ObservableField<String> viewModelNN1 = null;
                if (viewModel != null) {
                    viewModelNN1 = viewModel.rewardsDate;
                }

                // Registering under slot 0 sends later rewardsDate changes to onTextOneChanged.
                // With a null model the registration is dropped and the text becomes null.
                this.updateRegistration(0, viewModelNN1);
                if (viewModelNN1 != null) {
                    viewModelNN5Get = viewModelNN1.get();
                }
            }

            if ((dirtyFlagsLocal & 3074L) != 0L) {
                ObservableField<String> viewModelNN2 = null;
                if (viewModel != null) {
                    viewModelNN2 = viewModel.dateLabel;
                }

                this.updateRegistration(1, viewModelNN2);
                if (viewModelNN2 != null) {
                    viewModelNN3Get = viewModelNN2.get();
                }
            }

            if ((dirtyFlagsLocal & 3076L) != 0L) {
                ObservableField<String> viewModelNN3 = null;
                if (viewModel != null) {
                    viewModelNN3 = viewModel.autoFbAmount;
                }

                this.updateRegistration(2, viewModelNN3);
                if (viewModelNN3 != null) {
                    viewModelNN7Get = viewModelNN3.get();
                }
            }

            // The two commands are plain fields, not observables, so only bit 1024 or 2048 (mask
            // 3072) re-reads them. A null model leaves both null.
            if ((dirtyFlagsLocal & 3072L) != 0L && viewModel != null) {
                viewModelQ1 = viewModel.miningCommand;
                viewModellQ2 = viewModel.rewardsCommand;
            }

            if ((dirtyFlagsLocal & 3080L) != 0L) {
                ObservableField<String> viewModelNN4 = null;
                if (viewModel != null) {
                    viewModelNN4 = viewModel.inviteMiningTitle;
                }

                this.updateRegistration(3, viewModelNN4);
                if (viewModelNN4 != null) {
                    viewModelNN9Get = viewModelNN4.get();
                }
            }

            if ((dirtyFlagsLocal & 3088L) != 0L) {
                ObservableField<String> viewModelNN5 = null;
                if (viewModel != null) {
                    viewModelNN5 = viewModel.tradeMiningTitle;
                }

                this.updateRegistration(4, viewModelNN5);
                if (viewModelNN5 != null) {
                    viewModelNN6Get = viewModelNN5.get();
                }
            }

            // 3104 is bit 32 + 1024 + 2048, the mask for isHeaderVisible.
            if ((dirtyFlagsLocal & 3104L) != 0L) {
                ObservableBoolean viewModelX6 = null;
                if (viewModel != null) {
                    viewModelX6 = viewModel.isHeaderVisible;
                }

                this.updateRegistration(5, viewModelX6);
                boolean viewModelXX6GetValue = false;
                if (viewModelX6 != null) {
                    viewModelXX6GetValue = viewModelX6.get();
                }

                if ((dirtyFlagsLocal & 3104L) != 0L) {
                    if (viewModelXX6GetValue) {
                        dirtyFlagsLocal |= 131072L;
                    } else {
                        dirtyFlagsLocal |= 65536L;
                    }
                }

                // True gives VISIBLE; false or a missing observable gives GONE. The result applies
                // to the header row and both labels.
                viewModelXX6GetValueBooleanValue = viewModelXX6GetValue ? View.VISIBLE : View.GONE;
            }

            // 3136 is bit 64 + 1024 + 2048, the mask for loadingFlag.
            if ((dirtyFlagsLocal & 3136L) != 0L) {
                ObservableBoolean viewModelQ6 = null;
                if (viewModel != null) {
                    viewModelQ6 = viewModel.loadingFlag;
                }

                this.updateRegistration(6, viewModelQ6);
                boolean viewModelQ6Get = false;
                if (viewModelQ6 != null) {
                    viewModelQ6Get = viewModelQ6.get();
                }

                if ((dirtyFlagsLocal & 3136L) != 0L) {
                    if (viewModelQ6Get) {
                        dirtyFlagsLocal |= 8192L;
                        dirtyFlagsLocal |= 32768L;
                    } else {
                        dirtyFlagsLocal |= 4096L;
                        dirtyFlagsLocal |= 16384L;
                    }
                }

                // loadingFlag switches between the two layouts: true shows the ratio layout and
                // hides the price layout, false does the opposite.
                ratioLayoutVisible = viewModelQ6Get ? View.VISIBLE : View.GONE;
                viewModelNN2Get = viewModelQ6Get ? View.GONE : View.VISIBLE;
            }

            if ((dirtyFlagsLocal & 3200L) != 0L) {
                ObservableField<String> viewModelNN6 = null;
                if (viewModel != null) {
                    viewModelNN6 = viewModel.distributionTitle;
                }

                this.updateRegistration(7, viewModelNN6);
                if (viewModelNN6 != null) {
                    viewModelNN8Get = viewModelNN6.get();
                }
            }

            if ((dirtyFlagsLocal & 3328L) != 0L) {
                ObservableField<String> viewModelNN7 = null;
                if (viewModel != null) {
                    viewModelNN7 = viewModel.miningTitle;
                }

                this.updateRegistration(8, viewModelNN7);
                if (viewModelNN7 != null) {
                    viewModelNN10Get = viewModelNN7.get();
                }
            }

            if ((dirtyFlagsLocal & 3584L) != 0L) {
                ObservableField<String> viewModelNN8 = null;
                if (viewModel != null) {
                    viewModelNN8 = viewModel.fbAmount;
                }

                this.updateRegistration(9, viewModelNN8);
                if (viewModelNN8 != null) {
                    viewModelNN11Get = viewModelNN8.get();
                }
            }
        }

        // Worked case: loadingFlag turns true, onHiddenChanged raises 64, and 64 & 3136 is
        // nonzero. So ratioLayout becomes VISIBLE and priceLayout GONE, while no text view is
        // touched.
        if ((dirtyFlagsLocal & 3136L) != 0L) {
            this.ratioLayout.setVisibility(ratioLayoutVisible);
            this.priceLayout.setVisibility(viewModelNN2Get);
        }

        if ((dirtyFlagsLocal & 3104L) != 0L) {
            this.titleLayout.setVisibility(viewModelXX6GetValueBooleanValue);
            // labelOne and labelTwo take the header flag's visibility as well as their own texts
            // and click commands, so hiding the header hides these two labels too.
            this.labelOne.setVisibility(viewModelXX6GetValueBooleanValue);
            this.labelTwo.setVisibility(viewModelXX6GetValueBooleanValue);
        }

        if ((dirtyFlagsLocal & 3200L) != 0L) {
            TextViewBindingAdapter.setText(this.valueOne, viewModelNN8Get);
        }

        if ((dirtyFlagsLocal & 3074L) != 0L) {
            TextViewBindingAdapter.setText(this.valueTwo, viewModelNN3Get);
        }

        if ((dirtyFlagsLocal & 3088L) != 0L) {
            TextViewBindingAdapter.setText(this.labelOne, viewModelNN6Get);
        }

        if ((dirtyFlagsLocal & 3072L) != 0L) {
            // rewardsCommand is bound to labelOne and miningCommand to labelTwo. A null command is
            // passed to the adapter unchanged.
            ViewAdapter.onClickCommand(this.labelOne, viewModellQ2, false);
            ViewAdapter.onClickCommand(this.labelTwo, viewModelQ1, false);
        }

        if ((dirtyFlagsLocal & 3076L) != 0L) {
            TextViewBindingAdapter.setText(this.labelTwo, viewModelNN7Get);
        }

        if ((dirtyFlagsLocal & 3073L) != 0L) {
            TextViewBindingAdapter.setText(this.labelThree, viewModelNN5Get);
        }

        if ((dirtyFlagsLocal & 3080L) != 0L) {
            TextViewBindingAdapter.setText(this.labelFour, viewModelNN9Get);
        }

        // The layout manager is only set on a full rebind.
        if ((dirtyFlagsLocal & 2048L) != 0L) {
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
        }

        if ((dirtyFlagsLocal & 3328L) != 0L) {
            TextViewBindingAdapter.setText(this.ratioText, viewModelNN10Get);
        }

        if ((dirtyFlagsLocal & 3584L) != 0L) {
            TextViewBindingAdapter.setText(this.priceText, viewModelNN11Get);
        }

    }

    /**
     * Raises bit 1024, which lies in every field mask, so the next pass re-reads and re-registers
     * all ten observables of the new model and reapplies both commands. The layout manager step,
     * guarded by 2048 alone, is skipped.
     */
    public void setViewModel(DftRewardsViewModel viewModel) {
        this.listViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 1024L;
        }

        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 2048 instead of ORing it in. No pending work is lost, because 2048 appears
            // in every mask, so the pass re-reads everything and also resets the layout manager.
            dirtyFlags = 2048L;
        }

        this.requestRebind();
    }

    private TradeItemBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass is told of 10 local fields, matching registration slots 0 to 9 in
        // executeBindings.
        super(bindingComponent, root, 10, (RelativeLayout) bindings[15], (RecyclerView) bindings[4], (TextView) bindings[2], (TextView) bindings[6], (View) bindings[13], (View) bindings[14]);
        this.rootLayout22 = (LinearLayout) bindings[0];
        this.rootLayout22.setTag(null);
        this.ratioLayout = (ConstraintLayout) bindings[1];
        this.ratioLayout.setTag(null);
        this.titleLayout = (RelativeLayout) bindings[10];
        this.titleLayout.setTag(null);
        this.valueOne = (TextView) bindings[11];
        this.valueOne.setTag(null);
        this.valueTwo = (TextView) bindings[12];
        this.valueTwo.setTag(null);
        this.labelOne = (TextView) bindings[3];
        this.labelOne.setTag(null);
        this.priceLayout = (ConstraintLayout) bindings[5];
        this.priceLayout.setTag(null);
        this.labelTwo = (TextView) bindings[7];
        this.labelTwo.setTag(null);
        this.labelThree = (TextView) bindings[8];
        this.labelThree.setTag(null);
        this.labelFour = (TextView) bindings[9];
        this.labelFour.setTag(null);
        // Clearing the tags removes the markers mapBindings used to find views.
        this.recyclerView.setTag(null);
        this.ratioText.setTag(null);
        this.priceText.setTag(null);
        this.setRootTag(root);
        // Schedules the first pass; the -1 starting flags already mark everything.
        this.invalidateAll();
    }

    static {
        bindingMapper = null;
        viewIds = new SparseIntArray();
        viewIds.put(R.id.v_line, 13);
        viewIds.put(R.id.v_line_1, 14);
        viewIds.put(R.id.ll_trade_1, 15);
    }
}
