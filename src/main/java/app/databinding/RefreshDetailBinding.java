/*
 * Binds an OrderHistoryViewModel2 to views held by WheelPageBinding plus three views kept here.
 * Six observable fields of the model are each registered in their own slot, and a change in one
 * sets its own dirty bit so that executeBindings rereads only that value. Bit 64 (new model) and
 * bit 128 (full invalidation) reread everything, including the plain fields: seven click commands,
 * dateLabel and marketLinked. dropdownOpen drives one shared visibility for the wheel, header and
 * mboundView3, and marketOnly chooses the title text's start drawable.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.WheelView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import app.trade2.OrderHistoryViewModel2;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class RefreshDetailBinding extends WheelPageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final View mboundView3;

    /**
     * Slot 4, registered with cancelText: a change sets bit 16, which refreshes mboundView1's
     * text.
     */
    private boolean onChangeLabel(ObservableField<String> Label, int fieldId) {
        // Only fieldId 0, the whole-value notice these observables send on set, marks the bit.
        // Returning true makes ViewDataBinding request a rebind; any other id returns false and
        // requests none.
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 16L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Slot 2, registered with confirmText: sets bit 4, which refreshes mboundView2's text.
     */
    private boolean onChangeSubtitle(ObservableField<String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 4L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Slot 3, registered with marketOnly: sets bit 8, which recomputes the checked state and the
     * title text's start drawable.
     */
    private boolean onChangeFlag(ObservableBoolean Flag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 8L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Slot 1, registered with dropdownOpen: sets bit 2, which recomputes the shared visibility of
     * the wheel, its header and mboundView3.
     */
    private boolean onChangeChecked(ObservableBoolean Checked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Slot 0, registered with typeLabel: sets bit 1, which refreshes mLeftText's text.
     */
    private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Slot 5, registered with dateFilterText: sets bit 32, which refreshes mRightText's text.
     */
    private boolean onChangeHint(ObservableField<String> Hint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 32L;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the slot number given to updateRegistration in executeBindings. The casts
        // hold because each slot is registered only with the observable type its handler expects.
        switch(localFieldId) {
            case 0:
                return this.onChangeTitle((ObservableField)object, fieldId);
            case 1:
                return this.onChangeChecked((ObservableBoolean)object, fieldId);
            case 2:
                return this.onChangeSubtitle((ObservableField)object, fieldId);
            case 3:
                return this.onChangeFlag((ObservableBoolean)object, fieldId);
            case 4:
                return this.onChangeLabel((ObservableField)object, fieldId);
            case 5:
                return this.onChangeHint((ObservableField)object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel id is accepted; other ids return false. A wrong value type under that
        // id throws ClassCastException.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((OrderHistoryViewModel2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(OrderHistoryViewModel2 viewModel) {
        this.mPresenter = viewModel;
        synchronized(this) {
            // Bit 64 is part of every mask executeBindings tests except the layout-manager one. A
            // new model therefore moves all six slot registrations onto its own fields and rebinds
            // every text and command.
            this.dirtyFlags |= 64L;
        }

        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing in one locked step keeps any bit set by a field change during the
        // pass for the next rebind.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        OrderHistoryViewModel2 PresenterRef = this.mPresenter;
        BindingCommand leftCommand;
        BindingCommand titleCommand;
        String title;
        String rightValue;
        String secondLabel;
        int titleVisibility;
        BindingCommand firstLabelCommand;
        BindingCommand rightCommand;
        BindingCommand secondLabelCommand;
        String leftValue;
        String firstLabel;
        boolean checked;
        int wheelVisibility;
        // 255 is the union of every bit this.dirtyFlags can hold (1 to 32 from the slots, 64 from
        // setViewModel, 128 from invalidateAll), so this branch is skipped only when nothing is
        // pending.
        if ((dirtyFlags & 255L) != 0L) {
            if ((dirtyFlags & 193L) != 0L) {
                ObservableField<String> leftValueField;
                if (PresenterRef != null) {
                    leftValueField = PresenterRef.typeLabel;
                } else {
                    leftValueField = null;
                }

                // Registration comes before the read so the listener follows the current model: a
                // different field moves it, and null (no model) removes it.
                this.updateRegistration(0, leftValueField);
                if (leftValueField != null) {
                    leftValue = leftValueField.get();
                } else {
                    leftValue = null;
                }
            } else {
                leftValue = null;
            }

            // Mask 192 is only the model and full bits, because these plain fields send no change
            // notice. Editing them on a live model shows nothing until setViewModel or
            // invalidateAll runs.
            long adapterBind9 = dirtyFlags & 192L;
            // Wheel starts hidden and is shown only when wheelShown is true.
            wheelVisibility = View.GONE;
            if (adapterBind9 != 0L) {
                boolean titleShown;
                if (PresenterRef != null) {
                    rightCommand = PresenterRef.sendFilterCommand;
                    secondLabelCommand = PresenterRef.resetCommand;
                    leftCommand = PresenterRef.typeCommand;
                    titleCommand = PresenterRef.toggleMarketCommand;
                    title = PresenterRef.dateLabel;
                    firstLabelCommand = PresenterRef.closeDropdownCommand;
                    titleShown = PresenterRef.marketLinked;
                } else {
                    secondLabelCommand = null;
                    rightCommand = null;
                    firstLabelCommand = null;
                    titleShown = false;
                    titleCommand = null;
                    title = null;
                    leftCommand = null;
                }

                if (adapterBind9 != 0L) {
                    if (titleShown) {
                        dirtyFlags |= 512L;
                    } else {
                        dirtyFlags |= 256L;
                    }
                }

                // Example: with marketLinked false, the title text becomes GONE while its click
                // command is still bound.
                titleVisibility = titleShown ? View.VISIBLE : View.GONE;
            } else {
                secondLabelCommand = null;
                rightCommand = null;
                firstLabelCommand = null;
                // This 0 equals View.VISIBLE but is never applied, because the title's visibility
                // is set only under the same 192 mask.
                titleVisibility = 0;
                titleCommand = null;
                title = null;
                leftCommand = null;
            }

            // Mask 194 adds bit 2, so toggling dropdownOpen alone recomputes visibility without
            // rereading the commands.
            long adapterBind6 = dirtyFlags & 194L;
            if (adapterBind6 != 0L) {
                ObservableBoolean wheelShownField;
                if (PresenterRef != null) {
                    wheelShownField = PresenterRef.dropdownOpen;
                } else {
                    wheelShownField = null;
                }

                this.updateRegistration(1, wheelShownField);
                boolean wheelShown;
                if (wheelShownField != null) {
                    wheelShown = wheelShownField.get();
                } else {
                    wheelShown = false;
                }

                if (adapterBind6 != 0L) {
                    if (wheelShown) {
                        dirtyFlags |= 2048L;
                    } else {
                        dirtyFlags |= 1024L;
                    }
                }

                // Example: dropdownOpen true turns the GONE set above into VISIBLE. False, or no
                // model, leaves all three views GONE.
                if (wheelShown) {
                    wheelVisibility = View.VISIBLE;
                }
            } else {
                // As with titleVisibility, this 0 is never applied, because the three visibility
                // setters use the same 194 mask.
                wheelVisibility = 0;
            }

            if ((dirtyFlags & 196L) != 0L) {
                ObservableField<String> secondLabelField;
                if (PresenterRef != null) {
                    secondLabelField = PresenterRef.confirmText;
                } else {
                    secondLabelField = null;
                }

                this.updateRegistration(2, secondLabelField);
                if (secondLabelField != null) {
                    secondLabel = secondLabelField.get();
                } else {
                    secondLabel = null;
                }
            } else {
                secondLabel = null;
            }

            // Mask 200 is marketOnly's own bit 8 plus the model and full bits.
            long adapterBind8 = dirtyFlags & 200L;
            if (adapterBind8 != 0L) {
                ObservableBoolean checkedField;
                if (PresenterRef != null) {
                    checkedField = PresenterRef.marketOnly;
                } else {
                    checkedField = null;
                }

                this.updateRegistration(3, checkedField);
                if (checkedField != null) {
                    checked = checkedField.get();
                } else {
                    checked = false;
                }

                // The drawable choice after this block tests 8192 on this local copy, which is set
                // only when marketOnly is true.
                if (adapterBind8 != 0L) {
                    if (checked) {
                        dirtyFlags |= 8192L;
                    } else {
                        dirtyFlags |= 4096L;
                    }
                }
            } else {
                checked = false;
            }

            if ((dirtyFlags & 208L) != 0L) {
                ObservableField<String> firstLabelField;
                if (PresenterRef != null) {
                    firstLabelField = PresenterRef.cancelText;
                } else {
                    firstLabelField = null;
                }

                this.updateRegistration(4, firstLabelField);
                if (firstLabelField != null) {
                    firstLabel = firstLabelField.get();
                } else {
                    firstLabel = null;
                }
            } else {
                firstLabel = null;
            }

            if ((dirtyFlags & 224L) != 0L) {
                ObservableField<String> rightValueField;
                if (PresenterRef != null) {
                    rightValueField = PresenterRef.dateFilterText;
                } else {
                    rightValueField = null;
                }

                this.updateRegistration(5, rightValueField);
                if (rightValueField != null) {
                    rightValue = rightValueField.get();
                } else {
                    rightValue = null;
                }
            } else {
                rightValue = null;
            }
        } else {
            // With nothing pending, only defaults are assigned. Every setter below is guarded by a
            // mask inside 255, so none of them runs.
            wheelVisibility = 0;
            checked = false;
            firstLabel = null;
            leftValue = null;
            secondLabelCommand = null;
            rightCommand = null;
            firstLabelCommand = null;
            titleVisibility = 0;
            secondLabel = null;
            titleCommand = null;
            title = null;
            leftCommand = null;
            rightValue = null;
        }

        // Example: with a model and marketOnly true, 8192 is set and the model's checkedIcon is
        // used. If marketOnly is false, or there is no model, the unchecked check drawable is
        // loaded from resources through the title text's context.
        Drawable checkDrawable = (dirtyFlags & 8192L) != 0L && PresenterRef != null ? PresenterRef.checkedIcon : null;
        long adapterBind13 = dirtyFlags & 200L;
        if (adapterBind13 != 0L) {
            if (!checked) {
                checkDrawable = AppCompatResources.getDrawable(this.mTitleText.getContext(), R.drawable.ic_drv_check_unchecked);
            }
        } else {
            // Outside mask 200 the drawable setter below is skipped, so this null is never shown.
            checkDrawable = null;
        }

        if ((dirtyFlags & 208L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView1, firstLabel);
        }

        // mboundView1 and mboundView3 both run closeDropdownCommand and mboundView2 runs
        // resetCommand. The title, left and right texts run toggleMarketCommand, typeCommand and
        // sendFilterCommand respectively.
        if ((dirtyFlags & 192L) != 0L) {
            ViewAdapter.onClickCommand(this.mboundView1, firstLabelCommand, false);
            ViewAdapter.onClickCommand(this.mboundView2, secondLabelCommand, false);
            ViewAdapter.onClickCommand(this.mboundView3, firstLabelCommand, false);
            TextViewBindingAdapter.setText(this.mTitleText, title);
            this.mTitleText.setVisibility(titleVisibility);
            ViewAdapter.onClickCommand(this.mTitleText, titleCommand, false);
            ViewAdapter.onClickCommand(this.mLeftText, leftCommand, false);
            ViewAdapter.onClickCommand(this.mRightText, rightCommand, false);
        }

        if ((dirtyFlags & 196L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView2, secondLabel);
        }

        if ((dirtyFlags & 194L) != 0L) {
            // The companion view, header and wheel always receive the same value, so they appear
            // and disappear together.
            this.mboundView3.setVisibility(wheelVisibility);
            this.mHeaderLayout.setVisibility(wheelVisibility);
            this.mWheelView.setVisibility(wheelVisibility);
        }

        if ((dirtyFlags & 128L) != 0L) {
            // Only a full invalidation installs the linear layout manager; a new model keeps the
            // existing one.
            BindingRecyclerViewAdapters.setLayoutManager(this.mRecyclerView, LayoutManagers.linear());
        }

        if (adapterBind13 != 0L) {
            TextViewBindingAdapter.setDrawableStart(this.mTitleText, checkDrawable);
        }

        if ((dirtyFlags & 193L) != 0L) {
            TextViewBindingAdapter.setText(this.mLeftText, leftValue);
        }

        if ((dirtyFlags & 224L) != 0L) {
            TextViewBindingAdapter.setText(this.mRightText, rightValue);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 128 loses no pending slot or model bit, because every mask executeBindings
            // tests includes bit 128.
            this.dirtyFlags = 128L;
        }

        this.requestRebind();
    }

    public RefreshDetailBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 12 slots: 0 holds the root, 10 and 11 come from the ids in the static
        // block, and the rest come from binding tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private RefreshDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable slots executeBindings registers (0 to 5). Slots 7, 8 and 9
        // become mboundView1, mboundView2 and mboundView3, and the other located views go to the
        // superclass.
        super(bindingComponent, root, 6, (RelativeLayout)bindings[6], (RecyclerView)bindings[4], (SmartRefreshLayout)bindings[11], (TextView)bindings[1], (TextView)bindings[2], (TextView)bindings[3], (View)bindings[10], (WheelView)bindings[5]);
        this.rootLayout = (RelativeLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.mboundView1 = (TextView)bindings[7];
        this.mboundView1.setTag((Object)null);
        this.mboundView2 = (TextView)bindings[8];
        this.mboundView2.setTag((Object)null);
        this.mboundView3 = (View)bindings[9];
        this.mboundView3.setTag((Object)null);
        this.mHeaderLayout.setTag((Object)null);
        this.mRecyclerView.setTag((Object)null);
        this.mTitleText.setTag((Object)null);
        this.mLeftText.setTag((Object)null);
        this.mRightText.setTag((Object)null);
        this.mWheelView.setTag((Object)null);
        this.setRootTag(root);
        // With no model yet, the first pass registers nothing and shows defaults: null texts, GONE
        // for the wheel group and the title, and the unchecked drawable.
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        SparseIntArray ids = new SparseIntArray();
        sViewsWithIds = ids;
        // Only the bottom border and the SmartRefreshLayout are found by id; sIncludes is null
        // because the layout includes nothing.
        sViewsWithIds.put(R.id.view_border_bottom, 10);
        sViewsWithIds.put(R.id.srl_view, 11);
    }

}
