/*
 * Drives a tabbed panel from an EllaTixViewModel2. Seven observable fields supply six texts and a
 * logged-in flag, and four commands become click handlers. Observable callbacks and setViewModel
 * only set bits. executeBindings takes a snapshot, re-registers and reads only the fields whose
 * masks hit, and applies them to the views in grouped blocks. Every mask includes 0x180, so a new
 * view model or a full invalidation refreshes every view at once. The logged-in flag decides which
 * of two view groups is visible.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.ellatix.EllaTixViewModel2;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.RxTextViewVertical;
import com.flyco.tablayout.CommonTabLayout;

/**
 * Binds the candy box tab to EllaTixViewModel2. Bits 0x1 to 0x40 track the seven observable
 * fields, 0x80 the view model and 0x100 full invalidation. Bits 0x200 to 0x1000 record the chosen
 * login branch.
 */
public class TabContentBinding6 extends AbstractTabPagerBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds = new SparseIntArray();
    @NonNull
    private final LinearLayout tabRoot;
    @NonNull
    private final ImageView iconOne;
    @NonNull
    private final ImageView iconTwo;
    @NonNull
    private final TextView titleOne;
    @NonNull
    private final TextView titleTwo;
    @NonNull
    private final ImageView iconThree;
    @NonNull
    private final RelativeLayout headerLayout;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    private final TextView textOne;
    @NonNull
    private final TextView textTwo;
    @NonNull
    private final TextView textThree;
    /**
     * Guarded by this; written by callbacks and setViewModel, and read and cleared by
     * executeBindings.
     */
    private long dirtyFlags;

    static {
        includedLayouts = null;
        // tv_gl, tl_title and vp_content carry no expressions here and are located by id, filling
        // slots 12 to 14 of a 15-slot array.
        viewIds.put(R.id.tv_gl, 12);
        viewIds.put(R.id.tl_title, 13);
        viewIds.put(R.id.vp_content, 14);
    }

    public TabContentBinding6(final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, TabContentBinding6.includedLayouts, TabContentBinding6.viewIds));
    }

    private TabContentBinding6(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Seven observable slots, matching local ids 0 to 6; slots 13, 12, 8 and 14 go to the
        // superclass as the tab layout, vertical text view, a text view and the pager.
        super(bindingComponent, root, 7, (CommonTabLayout) bindings[13], (RxTextViewVertical) bindings[12], (TextView) bindings[8], (ViewPager) bindings[14]);
        // All bits stay set until invalidateAll, at the end of the constructor, narrows them to
        // 0x100.
        this.dirtyFlags = -1L;
        (this.tabRoot = (LinearLayout) bindings[0]).setTag(null);
        (this.iconOne = (ImageView) bindings[1]).setTag(null);
        (this.iconTwo = (ImageView) bindings[10]).setTag(null);
        (this.titleOne = (TextView) bindings[11]).setTag(null);
        (this.titleTwo = (TextView) bindings[2]).setTag(null);
        (this.iconThree = (ImageView) bindings[3]).setTag(null);
        (this.headerLayout = (RelativeLayout) bindings[4]).setTag(null);
        (this.contentLayout = (LinearLayout) bindings[5]).setTag(null);
        (this.textOne = (TextView) bindings[6]).setTag(null);
        (this.textTwo = (TextView) bindings[7]).setTag(null);
        (this.textThree = (TextView) bindings[9]).setTag(null);
        // titleView belongs to the superclass; its binding tag is cleared like those of this
        // class's own views.
        this.titleView.setTag(null);
        // Associates this binding with its root view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object observable, final int fieldId) {
        // Local ids follow the updateRegistration slots: 0 totalClaimedLabel, 1 loggedIn, 2
        // loginHintLabel, 3 ruleLabel, 4 loginLabel, 5 myEllaTixLabel, 6 estimateLabel. Each
        // handler sets 1 shifted left by its id.
        switch (localFieldId) {
            case 0: {
                return this.onTotalClaimedChanged((ObservableField<String>) observable, fieldId);
            }
            case 1: {
                return this.onLoggedInChanged((ObservableBoolean) observable, fieldId);
            }
            case 2: {
                return this.onLoginHintChanged((ObservableField<String>) observable, fieldId);
            }
            case 3: {
                return this.onRuleLabelChanged((ObservableField<String>) observable, fieldId);
            }
            case 4: {
                return this.onLoginLabelChanged((ObservableField<String>) observable, fieldId);
            }
            case 5: {
                return this.onMyEllaTixLabelChanged((ObservableField<String>) observable, fieldId);
            }
            case 6: {
                return this.onEstimateLabelChanged((ObservableField<String>) observable, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // Only the view model variable is accepted; any other id returns false, telling the caller
        // it was not set.
        if (BR.viewModel == variableId) {
            this.setViewModel((EllaTixViewModel2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(final EllaTixViewModel2 viewModel) {
        // Bit 0x80 is in every mask of executeBindings, so the new view model's fields are all
        // re-registered and re-read on the next pass.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x80L;
        }
        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so changes flagged during the pass wait for the next
        // one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final EllaTixViewModel2 viewModel = this.viewModel;
        BindingCommand refreshCommand;
        BindingCommand ruleCommand;
        int loggedOutVisibility;
        int loggedInVisibility;
        String loginHint;
        String ruleLabel;
        String loginLabel;
        String myEllaTixLabel;
        String estimateLabel;
        BindingCommand headerCommand;
        BindingCommand lockCommand;
        String totalClaimed;
        // 0x1FF covers the seven field bits, the view model and full invalidation; without any of
        // them, no view is touched.
        if ((0x1FFL & dirtyFlags) != 0x0L) {
            // Commands are read only when the view model changed or everything was invalidated; a
            // null view model yields null commands that are still applied below.
            if ((dirtyFlags & 0x180L) != 0x0L && viewModel != null) {
                lockCommand = viewModel.lockCommand;
                headerCommand = viewModel.toggleRuleCommand;
                refreshCommand = viewModel.refreshCommand;
                ruleCommand = viewModel.ruleCommand;
            } else {
                lockCommand = null;
                headerCommand = null;
                refreshCommand = null;
                ruleCommand = null;
            }
            if ((dirtyFlags & 0x181L) != 0x0L) {
                ObservableField<String> totalClaimedLabel;
                if (viewModel != null) {
                    totalClaimedLabel = viewModel.totalClaimedLabel;
                } else {
                    totalClaimedLabel = null;
                }
                // Re-points slot 0 at the current view model's field, releasing any field of a
                // previous view model; a null field leaves the text null.
                this.updateRegistration(0, totalClaimedLabel);
                if (totalClaimedLabel != null) {
                    totalClaimed = totalClaimedLabel.get();
                } else {
                    totalClaimed = null;
                }
            } else {
                totalClaimed = null;
            }
            final long loggedInDirty = dirtyFlags & 0x182L;
            if (loggedInDirty != 0x0L) {
                ObservableBoolean loggedIn;
                if (viewModel != null) {
                    loggedIn = viewModel.loggedIn;
                } else {
                    loggedIn = null;
                }
                this.updateRegistration(1, loggedIn);
                boolean isLoggedIn;
                // A missing loggedIn field counts as logged out.
                if (loggedIn != null) {
                    isLoggedIn = loggedIn.get();
                } else {
                    isLoggedIn = false;
                }
                // For example, loggedIn changes to false, so onLoggedInChanged sets 0x2. The pass
                // tests 0x182, reads false and adds 0x200 and 0x800 to the local copy. The
                // visibility block below then hides iconTwo, textThree and titleView and shows
                // contentLayout, while every text block is skipped.
                if (loggedInDirty != 0x0L) {
                    long dirtyFlags3;
                    long dirtyFlags4;
                    // The second value adds 0x1000 or 0x800 alongside 0x400 or 0x200; no later
                    // mask tests these bits, so they do not change which views are written.
                    if (isLoggedIn) {
                        dirtyFlags3 = dirtyFlags | 0x400L;
                        dirtyFlags4 = 4096L;
                    } else {
                        dirtyFlags3 = dirtyFlags | 0x200L;
                        dirtyFlags4 = 2048L;
                    }
                    dirtyFlags = dirtyFlags3 | dirtyFlags4;
                }
                // Within this branch the two values are always opposite: one VISIBLE, the other
                // GONE.
                loggedOutVisibility = View.GONE;
                if (isLoggedIn) {
                    loggedInVisibility = View.VISIBLE;
                } else {
                    loggedInVisibility = View.GONE;
                }
                if (!isLoggedIn) {
                    loggedOutVisibility = View.VISIBLE;
                }
            } else {
                // Placeholders only; the visibility block below runs under the same 0x182 mask, so
                // it never sees them.
                loggedOutVisibility = 0;
                loggedInVisibility = 0;
            }
            if ((dirtyFlags & 0x184L) != 0x0L) {
                ObservableField<String> loginHintLabel;
                if (viewModel != null) {
                    loginHintLabel = viewModel.loginHintLabel;
                } else {
                    loginHintLabel = null;
                }
                this.updateRegistration(2, loginHintLabel);
                if (loginHintLabel != null) {
                    loginHint = loginHintLabel.get();
                } else {
                    loginHint = null;
                }
            } else {
                loginHint = null;
            }
            if ((dirtyFlags & 0x188L) != 0x0L) {
                ObservableField<String> ruleLabelField;
                if (viewModel != null) {
                    ruleLabelField = viewModel.ruleLabel;
                } else {
                    ruleLabelField = null;
                }
                this.updateRegistration(3, ruleLabelField);
                if (ruleLabelField != null) {
                    ruleLabel = ruleLabelField.get();
                } else {
                    ruleLabel = null;
                }
            } else {
                ruleLabel = null;
            }
            if ((dirtyFlags & 0x190L) != 0x0L) {
                ObservableField<String> loginLabelField;
                if (viewModel != null) {
                    loginLabelField = viewModel.loginLabel;
                } else {
                    loginLabelField = null;
                }
                this.updateRegistration(4, loginLabelField);
                if (loginLabelField != null) {
                    loginLabel = loginLabelField.get();
                } else {
                    loginLabel = null;
                }
            } else {
                loginLabel = null;
            }
            if ((dirtyFlags & 0x1A0L) != 0x0L) {
                ObservableField<String> myEllaTixLabelField;
                if (viewModel != null) {
                    myEllaTixLabelField = viewModel.myEllaTixLabel;
                } else {
                    myEllaTixLabelField = null;
                }
                this.updateRegistration(5, myEllaTixLabelField);
                if (myEllaTixLabelField != null) {
                    myEllaTixLabel = myEllaTixLabelField.get();
                } else {
                    myEllaTixLabel = null;
                }
            } else {
                myEllaTixLabel = null;
            }
            if ((dirtyFlags & 0x1C0L) != 0x0L) {
                ObservableField<String> estimateLabelField;
                if (viewModel != null) {
                    estimateLabelField = viewModel.estimateLabel;
                } else {
                    estimateLabelField = null;
                }
                this.updateRegistration(6, estimateLabelField);
                if (estimateLabelField != null) {
                    estimateLabel = estimateLabelField.get();
                } else {
                    estimateLabel = null;
                }
            } else {
                estimateLabel = null;
            }
        } else {
            headerCommand = null;
            loginLabel = null;
            myEllaTixLabel = null;
            estimateLabel = null;
            loginHint = null;
            lockCommand = null;
            totalClaimed = null;
            loggedOutVisibility = 0;
            ruleLabel = null;
            refreshCommand = null;
            ruleCommand = null;
            loggedInVisibility = 0;
        }
        // Each apply block uses the mask of the value it writes, so a view is only touched when
        // that value was read in this pass.
        if ((dirtyFlags & 0x180L) != 0x0L) {
            ViewAdapter.onClickCommand(this.iconOne, lockCommand, false);
            ViewAdapter.onClickCommand(this.titleOne, ruleCommand, false);
            ViewAdapter.onClickCommand(this.iconThree, refreshCommand, false);
            ViewAdapter.onClickCommand(this.headerLayout, headerCommand, false);
        }
        // Logged in shows iconTwo, textThree and titleView and hides contentLayout; logged out
        // does the reverse.
        if ((dirtyFlags & 0x182L) != 0x0L) {
            this.iconTwo.setVisibility(loggedInVisibility);
            this.contentLayout.setVisibility(loggedOutVisibility);
            // textThree also gets estimateLabel's text below; its visibility and text are set
            // independently.
            this.textThree.setVisibility(loggedInVisibility);
            this.titleView.setVisibility(loggedInVisibility);
        }
        if ((dirtyFlags & 0x188L) != 0x0L) {
            TextViewBindingAdapter.setText(this.titleOne, ruleLabel);
        }
        if ((dirtyFlags & 0x1A0L) != 0x0L) {
            TextViewBindingAdapter.setText(this.titleTwo, myEllaTixLabel);
        }
        if ((dirtyFlags & 0x190L) != 0x0L) {
            TextViewBindingAdapter.setText(this.textOne, loginLabel);
        }
        if ((dirtyFlags & 0x184L) != 0x0L) {
            TextViewBindingAdapter.setText(this.textTwo, loginHint);
        }
        if ((dirtyFlags & 0x1C0L) != 0x0L) {
            TextViewBindingAdapter.setText(this.textThree, estimateLabel);
        }
        if ((dirtyFlags & 0x181L) != 0x0L) {
            // titleView shows totalClaimedLabel and also follows the logged-in visibility above.
            TextViewBindingAdapter.setText(this.titleView, totalClaimed);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Any bit left, including one set after the last snapshot, counts as pending.
        synchronized (this) {
            return this.dirtyFlags != 0x0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 alone suffices because every mask in executeBindings includes it.
            this.dirtyFlags = 256L;
        }
        this.requestRebind();
    }

    /**
     * Local id 1; only a change with field id 0 sets 0x2, which reruns the logged-in branch and
     * the four visibilities.
     */
    private boolean onLoggedInChanged(final ObservableBoolean observableBoolean, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local id 4; bit 0x10 refreshes textOne.
     */
    private boolean onLoginLabelChanged(final ObservableField<String> observable, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local id 2; bit 0x4 refreshes textTwo.
     */
    private boolean onLoginHintChanged(final ObservableField<String> observable, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local id 3; bit 0x8 refreshes titleOne's text.
     */
    private boolean onRuleLabelChanged(final ObservableField<String> observable, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local id 5; bit 0x20 refreshes titleTwo.
     */
    private boolean onMyEllaTixLabelChanged(final ObservableField<String> observable, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local id 6; bit 0x40 refreshes textThree's text.
     */
    private boolean onEstimateLabelChanged(final ObservableField<String> observable, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local id 0; bit 0x1 refreshes titleView's text.
     */
    private boolean onTotalClaimedChanged(final ObservableField<String> observable, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
}
