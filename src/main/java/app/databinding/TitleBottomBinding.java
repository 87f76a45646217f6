/*
 * Binds an agreement screen to a DfcAgreementViewModel, covering a title, content text, an agree
 * toggle, and back and continue actions. Setters and observable callbacks only set bits in
 * mDirtyFlags and schedule a rebind. executeBindings reads just the fields whose bits are set and
 * writes the matching views. Local slots 0 to 5 hold agreed, continueLabel, backLabel,
 * agreementContent, agreementTitle and agreeCheckText, each on dirty bit 1, 2, 4, 8, 16 or 32. The
 * agreed state both enables the continue text and picks the toggle's start drawable.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.evrerix.DfcAgreementViewModel;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binds an DfcAgreementViewModel to a layout with a title row, a bottom row and a check toggle. Each
 * observable field owns one dirty bit, so a change redraws only the views that read that field.
 */
public class TitleBottomBinding extends DualPanelBinding2 {

    /**
     * Always null, because the layout has no included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps rl_title and rl_bottom to slots 7 and 8 for mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Runs backCommand on click.
     */
    @NonNull
    private final ImageView mboundView1;
    /**
     * Shows agreementTitle.
     */
    @NonNull
    private final TextView mboundView2;
    /**
     * Shows backLabel and runs backCommand, the same command as mboundView1.
     */
    @NonNull
    private final TextView mboundView4;
    /**
     * Shows continueLabel, runs continueCommand, and is enabled only while agreed is true.
     */
    @NonNull
    private final TextView mboundView5;
    // bits 0-5: observable fields, bit 6: view model, bit 7: invalidate all
    private long mDirtyFlags = -1L;

    /**
     * Builds a 9-slot view array, indices 0–8, that the private constructor casts.
     */
    public TitleBottomBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    /**
     * Stored in the inherited tabModel field. Bit 64 makes the next pass re-read the commands and
     * re-register all six observables on the new model.
     */
    public void setViewModel(DfcAgreementViewModel viewModel) {
        this.tabModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= 64L;
        }

        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        if (BR.viewModel == variableId) {
            this.setViewModel((DfcAgreementViewModel)variable);
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 128L;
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
     * Invoked for slot 2 (backLabel) and marks bit 4. Only fieldId 0, a whole-value change, is
     * handled.
     */
    private boolean onChangeSubtitle(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        }
    }

    /**
     * Invoked for slot 0 (agreed) and marks bit 1, which redoes the continue enabled state and the
     * toggle icon.
     */
    private boolean onChangeEnabled(ObservableBoolean field, int fieldId) {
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
     * Invoked for slot 3 (agreementContent) and marks bit 8.
     */
    private boolean onChangeBottomText(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 8L;
                return true;
            }
        }
    }

    /**
     * Invoked for slot 1 (continueLabel) and marks bit 2.
     */
    private boolean onChangeTitle(ObservableField<String> field, int fieldId) {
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
     * Invoked for slot 5 (agreeCheckText) and marks bit 32.
     */
    private boolean onChangeIconText(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 32L;
                return true;
            }
        }
    }

    /**
     * Invoked for slot 4 (agreementTitle) and marks bit 16.
     */
    private boolean onChangeHint(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 16L;
                return true;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    if (localFieldId != 3) {
                        if (localFieldId != 4) {
                            return localFieldId != 5 ? false : this.onChangeIconText((ObservableField)object, fieldId);
                        } else {
                            return this.onChangeHint((ObservableField)object, fieldId);
                        }
                    } else {
                        return this.onChangeBottomText((ObservableField)object, fieldId);
                    }
                } else {
                    return this.onChangeSubtitle((ObservableField)object, fieldId);
                }
            } else {
                return this.onChangeTitle((ObservableField)object, fieldId);
            }
        } else {
            return this.onChangeEnabled((ObservableBoolean)object, fieldId);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Takes the bits and clears them under the lock, so changes made during the pass are
            // kept for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        DfcAgreementViewModel viewModel = this.tabModel;
        BindingCommand backCommand;
        BindingCommand toggleAgreedCommand;
        BindingCommand continueCommand;
        boolean agreed;
        String continueLabel;
        String backLabel;
        String agreementContent;
        String agreementTitle;
        String agreeCheckText;
        // 255 covers bits 0–7. If none is set, all values stay at their defaults and nothing is
        // written.
        if ((255L & dirtyFlags) != 0L) {
            // The commands are plain fields, so they are read only on a new model (64) or a full
            // invalidate (128).
            if ((dirtyFlags & 192L) != 0L && viewModel != null) {
                backCommand = viewModel.backCommand;
                toggleAgreedCommand = viewModel.toggleAgreedCommand;
                continueCommand = viewModel.continueCommand;
            } else {
                backCommand = null;
                toggleAgreedCommand = null;
                continueCommand = null;
            }

            if ((dirtyFlags & 193L) != 0L) {
                ObservableBoolean agreedField;
                if (viewModel != null) {
                    agreedField = viewModel.agreed;
                } else {
                    agreedField = null;
                }

                // Moves slot 0's listener to the current model's agreed field, which detaches it
                // from any earlier model.
                this.updateRegistration(0, agreedField);
                if (agreedField != null) {
                    agreed = agreedField.get();
                } else {
                    agreed = false;
                }

                if ((dirtyFlags & 193L) != 0L) {
                    // Bit 512 allows the later read of uncheckedIcon and 256 allows checkedIcon,
                    // so only the drawable that will be shown is fetched.
                    if (agreed) {
                        dirtyFlags |= 512L;
                    } else {
                        dirtyFlags |= 256L;
                    }
                }
            } else {
                agreed = false;
            }

            if ((dirtyFlags & 194L) != 0L) {
                ObservableField<String> field;
                if (viewModel != null) {
                    field = viewModel.continueLabel;
                } else {
                    field = null;
                }

                // Each string slot follows the same pattern. It registers the field, then reads
                // it, and a null model or field yields null text.
                this.updateRegistration(1, field);
                if (field != null) {
                    continueLabel = field.get();
                } else {
                    continueLabel = null;
                }
            } else {
                continueLabel = null;
            }

            if ((dirtyFlags & 196L) != 0L) {
                ObservableField<String> field;
                if (viewModel != null) {
                    field = viewModel.backLabel;
                } else {
                    field = null;
                }

                this.updateRegistration(2, field);
                if (field != null) {
                    backLabel = field.get();
                } else {
                    backLabel = null;
                }
            } else {
                backLabel = null;
            }

            if ((dirtyFlags & 200L) != 0L) {
                ObservableField<String> field;
                if (viewModel != null) {
                    field = viewModel.agreementContent;
                } else {
                    field = null;
                }

                this.updateRegistration(3, field);
                if (field != null) {
                    agreementContent = field.get();
                } else {
                    agreementContent = null;
                }
            } else {
                agreementContent = null;
            }

            if ((dirtyFlags & 208L) != 0L) {
                ObservableField<String> field;
                if (viewModel != null) {
                    field = viewModel.agreementTitle;
                } else {
                    field = null;
                }

                this.updateRegistration(4, field);
                if (field != null) {
                    agreementTitle = field.get();
                } else {
                    agreementTitle = null;
                }
            } else {
                agreementTitle = null;
            }

            if ((dirtyFlags & 224L) != 0L) {
                ObservableField<String> field;
                if (viewModel != null) {
                    field = viewModel.agreeCheckText;
                } else {
                    field = null;
                }

                this.updateRegistration(5, field);
                if (field != null) {
                    agreeCheckText = field.get();
                } else {
                    agreeCheckText = null;
                }
            } else {
                agreeCheckText = null;
            }
        } else {
            backCommand = null;
            agreeCheckText = null;
            toggleAgreedCommand = null;
            agreed = false;
            continueLabel = null;
            continueCommand = null;
            backLabel = null;
            agreementContent = null;
            agreementTitle = null;
        }

        // Example: agreed false sets 256, so leftIcon is checkedIcon. Agreed true sets 512, so
        // agreedIcon takes uncheckedIcon and replaces leftIcon below.
        Drawable leftIcon = (dirtyFlags & 256L) != 0L && viewModel != null ? viewModel.checkedIcon : null;
        Drawable agreedIcon = (dirtyFlags & 512L) != 0L && viewModel != null ? viewModel.uncheckedIcon : null;
        long agreedDirty = dirtyFlags & 193L;
        if (agreedDirty != 0L) {
            if (agreed) {
                leftIcon = agreedIcon;
            }
        } else {
            // With no agreed-related bit set, the icon is not applied, so null here never reaches
            // the view.
            leftIcon = null;
        }

        // Both back views share backCommand, and tvLeft's click runs toggleAgreedCommand.
        if ((dirtyFlags & 192L) != 0L) {
            ViewAdapter.onClickCommand(this.mboundView1, backCommand, false);
            ViewAdapter.onClickCommand(this.mboundView4, backCommand, false);
            ViewAdapter.onClickCommand(this.mboundView5, continueCommand, false);
            ViewAdapter.onClickCommand(this.tvLeft, toggleAgreedCommand, false);
        }

        if ((dirtyFlags & 208L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView2, agreementTitle);
        }

        if ((dirtyFlags & 196L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView4, backLabel);
        }

        if (agreedDirty != 0L) {
            // Example: a null model gives agreed false, which disables mboundView5, so
            // continueCommand's view stays disabled until agreed becomes true.
            this.mboundView5.setEnabled(agreed);
            TextViewBindingAdapter.setDrawableStart(this.tvLeft, leftIcon);
        }

        if ((dirtyFlags & 194L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView5, continueLabel);
        }

        if ((dirtyFlags & 224L) != 0L) {
            TextViewBindingAdapter.setText(this.tvLeft, agreeCheckText);
        }

        if ((dirtyFlags & 200L) != 0L) {
            TextViewBindingAdapter.setText(this.tvRight, agreementContent);
        }

    }

    private TitleBottomBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes slots 8, 7, 3 and 6 to the superclass in the order its constructor expects. The 6
        // is this binding's count of observable slots.
        super(bindingComponent, root, 6, (RelativeLayout)bindings[8], (RelativeLayout)bindings[7], (TextView)bindings[3], (TextView)bindings[6]);
        this.mboundView0 = (RelativeLayout)bindings[0];
        this.mboundView0.setTag((Object)null);
        this.mboundView1 = (ImageView)bindings[1];
        this.mboundView1.setTag((Object)null);
        this.mboundView2 = (TextView)bindings[2];
        this.mboundView2.setTag((Object)null);
        this.mboundView4 = (TextView)bindings[4];
        this.mboundView4.setTag((Object)null);
        this.mboundView5 = (TextView)bindings[5];
        this.mboundView5.setTag((Object)null);
        // Clears the binding tags on the inherited text views so they are not picked up as unbound
        // tagged views again.
        this.tvLeft.setTag((Object)null);
        this.tvRight.setTag((Object)null);
        this.setRootTag(root);
        // Sets bit 128 so the first pass binds every view.
        this.invalidateAll();
    }

    static {
        ViewDataBinding.IncludedLayouts includes = null;
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(R.id.rl_title, 7);
        sViewsWithIds.put(R.id.rl_bottom, 8);
        sIncludes = includes;
    }
}
