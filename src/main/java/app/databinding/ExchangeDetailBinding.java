/*
 * Binds a record-list screen's views to a BonusRecordViewModel, covering texts, click commands,
 * refresh and load-more listeners, tab text colors, and the visibility of the logged-in,
 * logged-out, empty and per-tab sections. Each of ten observables from the view model owns one bit
 * of mDirtyFlags, from 0x1 up to 0x200. The view model reference owns 0x400 and a full rebind owns
 * 0x800. The change handlers and setViewModel only set bits and schedule a rebind. executeBindings
 * later snapshots and clears the bits, re-reads and re-registers only the values whose bits are
 * set, and writes only the views those values feed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import app.activity.BonusRecordViewModel;
import app.binding.RefreshBinder;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ExchangeDetailBinding extends RefreshListBinding39 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps six layout ids to binding slots 28 to 33. These views are found by id rather than by
     * binding tag, and they are only handed to the superclass constructor, never written here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_root, 28);
        sViewsWithIds.put(R.id.appbar, 29);
        sViewsWithIds.put(R.id.iv_flag_wallet, 30);
        sViewsWithIds.put(R.id.tv_flag_wallet_line, 31);
        sViewsWithIds.put(R.id.rcv_exe_content, 32);
        sViewsWithIds.put(R.id.rcv_exe_consum_content, 33);
    }

    /**
     * Dirty bits: 0x1 expendAmount, 0x2 loggedIn, 0x4 firstTabText, 0x8 gainSelected, 0x10
     * totalAmount, 0x20 leftAmount, 0x40 secondTabText, 0x80 emptyVisible, 0x100 gainTabChecked,
     * 0x200 headerText, 0x400 view model, 0x800 everything. It starts with all bits set, is
     * overwritten with 0x800 by the constructor's invalidateAll, and is only read or written while
     * holding the lock on this.
     */
    private long mDirtyFlags = -1L;

    /**
     * The fields below hold views located by slot index in the bindings array. Each is assigned
     * once in the constructor and afterwards changed only by executeBindings.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    private final TextView leftTextView;

    @NonNull
    private final TextView rightTextView;

    @NonNull
    private final FrameLayout flagFrame;

    @NonNull
    private final HorizontalScrollView leftScrollView;

    @NonNull
    private final HorizontalScrollView rightScrollView;

    @NonNull
    private final TextView titleView;

    @NonNull
    private final ConstraintLayout constraintContainer;

    @NonNull
    private final TextView labelView;

    @NonNull
    private final TextView valueView;

    @NonNull
    private final TextView subtitleView;

    @NonNull
    private final LinearLayout bottomContainer;

    @NonNull
    private final TextView detailView;

    @NonNull
    private final LinearLayoutCompat tabBar;

    @NonNull
    private final TextView footerView;

    @NonNull
    private final TextView primaryTextView;

    @NonNull
    private final TextView secondaryTextView;

    @NonNull
    private final LinearLayout listContainer;

    /**
     * mapBindings walks the root view and fills a 34-entry array, slots 0 to 33, from binding tags
     * and sViewsWithIds. That array is then consumed by the private constructor.
     */
    public ExchangeDetailBinding(DataBindingComponent component, @NonNull View root) {

        this(component, root, ViewDataBinding.mapBindings(component, root, 34, sIncludes, sViewsWithIds));
    }

    private ExchangeDetailBinding(DataBindingComponent component, View root, Object[] bindings) {

        // The 10 matches the ten observable slots, 0 to 9, that executeBindings registers through
        // updateRegistration. Each cast picks a fixed slot, so the slot numbers must stay in step
        // with the layout and with the superclass constructor's parameter order, or a
        // ClassCastException or a wrong view results.
        super(component, root, 10, (LinearLayoutCompat) bindings[29], (NestedScrollView) bindings[28], (ImageView) bindings[30], (TextView) bindings[3], (RecyclerView) bindings[33], (RecyclerView) bindings[32], (TwinklingRefreshLayout) bindings[1], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[7], (TextView) bindings[31], (TextView) bindings[27], (TextView) bindings[16], (TextView) bindings[15], (TextView) bindings[17], (TextView) bindings[14]);

        // Once a bound view has been located, its binding tag is reset to null. The same step is
        // repeated for every tagged view below.
        this.tvEmpty.setTag(null);

        this.rootLayout = (RelativeLayout) bindings[0];

        this.rootLayout.setTag(null);

        this.leftTextView = (TextView) bindings[10];

        this.leftTextView.setTag(null);

        this.rightTextView = (TextView) bindings[11];

        this.rightTextView.setTag(null);

        this.flagFrame = (FrameLayout) bindings[12];

        this.flagFrame.setTag(null);

        this.leftScrollView = (HorizontalScrollView) bindings[13];

        this.leftScrollView.setTag(null);

        this.rightScrollView = (HorizontalScrollView) bindings[18];

        this.rightScrollView.setTag(null);

        this.titleView = (TextView) bindings[19];

        this.titleView.setTag(null);

        this.constraintContainer = (ConstraintLayout) bindings[2];

        this.constraintContainer.setTag(null);

        this.labelView = (TextView) bindings[20];

        this.labelView.setTag(null);

        this.valueView = (TextView) bindings[21];

        this.valueView.setTag(null);

        this.subtitleView = (TextView) bindings[22];

        this.subtitleView.setTag(null);

        this.bottomContainer = (LinearLayout) bindings[23];

        this.bottomContainer.setTag(null);

        this.detailView = (TextView) bindings[24];

        this.detailView.setTag(null);

        this.tabBar = (LinearLayoutCompat) bindings[25];

        this.tabBar.setTag(null);

        this.footerView = (TextView) bindings[26];

        this.footerView.setTag(null);

        this.primaryTextView = (TextView) bindings[6];

        this.primaryTextView.setTag(null);

        this.secondaryTextView = (TextView) bindings[8];

        this.secondaryTextView.setTag(null);

        this.listContainer = (LinearLayout) bindings[9];

        this.listContainer.setTag(null);

        this.refreshLayout.setTag(null);

        this.tvItem1.setTag(null);

        this.tvItem2.setTag(null);

        this.tvItem3.setTag(null);

        this.tvItem5.setTag(null);

        this.tvItem6.setTag(null);

        this.tvItem7.setTag(null);

        this.tvItem8.setTag(null);

        this.tvItem9.setTag(null);

        // Attaches this binding to the root view so it can later be looked up from that view.
        setRootTag(root);

        // Must run last, after every view field is set. It marks 0x800 so the first
        // executeBindings fills every view even without a view model. With a null view model, for
        // example, loggedIn reads as false, so the logged-in sections become GONE and tabBar
        // becomes VISIBLE.
        invalidateAll();
    }

    /**
     * Accepts only the view model variable id and returns false for any other id without changing
     * state. A variable of the wrong type fails the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {

        boolean variableSet = true;

        if (BR.viewModel == variableId) {

            setViewModel((BonusRecordViewModel) variable);

        } else {

            variableSet = false;

        }

        return variableSet;
    }

    /**
     * The reference is stored outside the lock and the 0x400 bit is set inside it. Because 0x400
     * falls in every mask of executeBindings' first section, a new view model, including null,
     * re-reads every value, re-registers all ten observables and rewrites every view.
     */
    public void setViewModel(@Nullable BonusRecordViewModel ViewModel) {

        this.viewModel = ViewModel;

        synchronized (this) {

            mDirtyFlags |= 0x400L;
        }

        notifyPropertyChanged(15);

        super.requestRebind();
    }

    /**
     * Reports true from construction, and after any invalidateAll, setViewModel or observable
     * change, until executeBindings clears the bits.
     */
    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {

            if (mDirtyFlags != 0) {

                return true;
            }
        }

        return false;
    }

    /**
     * Assigns rather than ORs, because 0x800 alone satisfies every mask tested in executeBindings
     * (0xc00, 0xc01, 0xc88, 0xd00, 0xe00 and the rest). Any bits already pending are therefore
     * already covered.
     */
    @Override
    public void invalidateAll() {

        synchronized (this) {

            mDirtyFlags = 0x800L;
        }

        requestRebind();
    }

    /**
     * localFieldId is the slot number that executeBindings passed to updateRegistration. Slots 0
     * to 9 map to the handlers below and to bits 0x1 to 0x200. Any other slot returns false, which
     * schedules no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        switch (localFieldId) {

            case 0:

                return onChangeStringFlagA((ObservableField) object, fieldId);

            case 1:

                return onChangeBooleanFlagB((ObservableBoolean) object, fieldId);

            case 2:

                return onChangeStringFlagD((ObservableField) object, fieldId);

            case 3:

                return onChangeBooleanFlagD((ObservableBoolean) object, fieldId);

            case 4:

                return onChangeStringFlagC((ObservableField) object, fieldId);

            case 5:

                return onChangeStringFlagB((ObservableField) object, fieldId);

            case 6:

                return onChangeStringFlagE((ObservableField) object, fieldId);

            case 7:

                return onChangeBooleanFlagA((ObservableBoolean) object, fieldId);

            case 8:

                return onChangeBooleanFlagC((ObservableBoolean) object, fieldId);

            case 9:

                return onChangeStringFlagF((ObservableField) object, fieldId);
        }

        return false;
    }

    /**
     * Slot 0, expendAmount, sets bit 0x1. A fieldId of 0 is what ObservableField and
     * ObservableBoolean report when their value is set, and any other id is ignored. Returning
     * true lets the base class schedule a rebind.
     */
    private boolean onChangeStringFlagA(ObservableField<String> object, int fieldId) {

        if (fieldId == 0) {

            synchronized (this) {

                mDirtyFlags |= 0x1L;
            }

            return true;
        }

        return false;
    }

    /**
     * Slot 1, loggedIn, sets bit 0x2. It follows the same fieldId 0 rule as the other handlers.
     */
    private boolean onChangeBooleanFlagB(ObservableBoolean object, int fieldId) {

        if (fieldId == 0) {

            synchronized (this) {

                mDirtyFlags |= 0x2L;
            }

            return true;
        }

        return false;
    }

    /**
     * Slot 4, totalAmount, sets bit 0x10.
     */
    private boolean onChangeStringFlagC(ObservableField<String> object, int fieldId) {

        if (fieldId == 0) {

            synchronized (this) {

                mDirtyFlags |= 0x10L;
            }

            return true;
        }

        return false;
    }

    /**
     * Slot 2, firstTabText, sets bit 0x4.
     */
    private boolean onChangeStringFlagD(ObservableField<String> object, int fieldId) {

        if (fieldId == 0) {

            synchronized (this) {

                mDirtyFlags |= 0x4L;
            }

            return true;
        }

        return false;
    }

    /**
     * Slot 3, gainSelected, sets bit 0x8. This bit lies inside mask 0xc88, so a change
     * re-evaluates both scroll views.
     */
    private boolean onChangeBooleanFlagD(ObservableBoolean object, int fieldId) {

        if (fieldId == 0) {

            synchronized (this) {

                mDirtyFlags |= 0x8L;
            }

            return true;
        }

        return false;
    }

    /**
     * Slot 6, secondTabText, sets bit 0x40.
     */
    private boolean onChangeStringFlagE(ObservableField<String> object, int fieldId) {

        if (fieldId == 0) {

            synchronized (this) {

                mDirtyFlags |= 0x40L;
            }

            return true;
        }

        return false;
    }

    /**
     * Slot 8, gainTabChecked, sets bit 0x100. This bit lies inside mask 0xd00, so a change
     * recolors both tab texts.
     */
    private boolean onChangeBooleanFlagC(ObservableBoolean object, int fieldId) {

        if (fieldId == 0) {

            synchronized (this) {

                mDirtyFlags |= 0x100L;
            }

            return true;
        }

        return false;
    }

    /**
     * Slot 9, headerText, sets bit 0x200.
     */
    private boolean onChangeStringFlagF(ObservableField<String> object, int fieldId) {

        if (fieldId == 0) {

            synchronized (this) {

                mDirtyFlags |= 0x200L;
            }

            return true;
        }

        return false;
    }

    /**
     * Slot 7, emptyVisible, sets bit 0x80. This bit lies in both 0xc80 (bottomContainer) and 0xc88
     * (scroll views).
     */
    private boolean onChangeBooleanFlagA(ObservableBoolean object, int fieldId) {

        if (fieldId == 0) {

            synchronized (this) {

                mDirtyFlags |= 0x80L;
            }

            return true;
        }

        return false;
    }

    /**
     * Slot 5, leftAmount, sets bit 0x20.
     */
    private boolean onChangeStringFlagB(ObservableField<String> object, int fieldId) {

        if (fieldId == 0) {

            synchronized (this) {

                mDirtyFlags |= 0x20L;
            }

            return true;
        }

        return false;
    }

    @Override
    protected void executeBindings() {

        long flagLocal = 0;

        // Snapshots and clears the bits under the lock. A change that arrives while the views are
        // being written then sets fresh bits for the next pass instead of being wiped.
        synchronized (this) {

            flagLocal = mDirtyFlags;

            mDirtyFlags = 0;
        }

        // The view model is read once, so the whole pass uses one instance even if setViewModel
        // runs during it.
        BonusRecordViewModel viewModelLocal = this.viewModel;

        BindingCommand recordRefreshCommand = null;

        BindingCommand loadMoreCommand = null;

        BindingCommand expendRecordBinding = null;

        BindingCommand refreshCommand = null;

        BindingCommand gainRecordBinding = null;

        String title1 = null;

        String title2 = null;

        String title3 = null;

        String title4 = null;

        String title5 = null;

        String title6 = null;

        String recordText = null;

        String gainTitle = null;

        String expendTitle = null;

        String emptyText = null;

        String loginText = null;

        String expendAmountText = null;

        String firstTabTextValue = null;

        String totalAmountText = null;

        String leftAmountText = null;

        String secondTabTextValue = null;

        String headerTextValue = null;

        // Declared outside the blocks so the emptyHidden step further down can fall back to it.
        ObservableBoolean emptyVisible = null;

        boolean gainSelectedGet = false;

        boolean notGainSelected = false;

        boolean emptyVisibleGet = false;

        boolean gainTabCheckedGet = false;

        boolean notGainTabChecked = false;

        int loggedInVisibility = 0;

        int loggedOutVisibility = 0;

        int emptyVisibility = 0;

        // 0xfff covers every bit that mDirtyFlags can hold. Bits above 0xfff are only ever set on
        // flagLocal inside this method.
        if ((flagLocal & 0xfffL) != 0) {

            // These getters return plain values and commands, not observables, so they are re-read
            // only for a new view model (0x400) or a full rebind (0x800).
            if ((flagLocal & 0xc00L) != 0) {

                if (viewModelLocal != null) {

                    recordRefreshCommand = viewModelLocal.getRecordRefreshCommand();
                }

                if (viewModelLocal != null) {

                    title4 = viewModelLocal.getTitle4();
                }

                if (viewModelLocal != null) {

                    recordText = viewModelLocal.getRecordText();
                }

                if (viewModelLocal != null) {

                    loadMoreCommand = viewModelLocal.getLoadMoreCommand();
                }

                if (viewModelLocal != null) {

                    title6 = viewModelLocal.getTitle6();
                }

                if (viewModelLocal != null) {

                    gainTitle = viewModelLocal.getGainTitle();
                }

                if (viewModelLocal != null) {

                    title3 = viewModelLocal.getTitle3();
                }

                if (viewModelLocal != null) {

                    emptyText = viewModelLocal.getEmptyText();
                }

                if (viewModelLocal != null) {

                    title1 = viewModelLocal.getTitle1();
                }

                if (viewModelLocal != null) {

                    expendRecordBinding = viewModelLocal.getExpendTabCommand();
                }

                if (viewModelLocal != null) {

                    title5 = viewModelLocal.getTitle5();
                }

                if (viewModelLocal != null) {

                    refreshCommand = viewModelLocal.getRefreshCommand();
                }

                if (viewModelLocal != null) {

                    expendTitle = viewModelLocal.getExpendTitle();
                }

                if (viewModelLocal != null) {

                    title2 = viewModelLocal.getTitle2();
                }

                if (viewModelLocal != null) {

                    loginText = viewModelLocal.getLoginText();
                }

                if (viewModelLocal != null) {

                    gainRecordBinding = viewModelLocal.getGainTabCommand();
                }
            }

            if ((flagLocal & 0xc01L) != 0) {

                ObservableField<String> expendAmount = null;

                if (viewModelLocal != null) {

                    expendAmount = viewModelLocal.getExpendAmount();
                }

                // Re-points slot 0 at the current observable, so a later set() on it marks 0x1.
                // Passing null, as happens with no view model, leaves the slot listening to
                // nothing.
                updateRegistration(0, expendAmount);

                if (expendAmount != null) {

                    expendAmountText = expendAmount.get();
                }
            }

            if ((flagLocal & 0xc02L) != 0) {

                ObservableBoolean loggedIn = null;

                if (viewModelLocal != null) {

                    loggedIn = viewModelLocal.getLoggedIn();
                }

                updateRegistration(1, loggedIn);

                boolean loggedInGet = false;

                if (loggedIn != null) {

                    loggedInGet = loggedIn.get();
                }

                // Bits above 0xfff record which branch was taken and exist only in flagLocal. They
                // are never written back to mDirtyFlags.
                if ((flagLocal & 0xc02L) != 0) {

                    if (loggedInGet) {

                        flagLocal |= 0x2000000L;

                    } else {

                        flagLocal |= 0x1000000L;
                    }
                }

                boolean loggedOut = !loggedInGet;

                // For example, loggedIn true gives VISIBLE here and GONE for loggedOutVisibility,
                // so the logged-in sections show and tabBar hides. False gives the reverse.
                loggedInVisibility = loggedInGet ? View.VISIBLE : View.GONE;

                if ((flagLocal & 0xc02L) != 0) {

                    if (loggedOut) {

                        flagLocal |= 0x200000L;

                    } else {

                        flagLocal |= 0x100000L;
                    }
                }

                loggedOutVisibility = loggedOut ? View.VISIBLE : View.GONE;
            }

            if ((flagLocal & 0xc04L) != 0) {

                ObservableField<String> firstTabText = null;

                if (viewModelLocal != null) {

                    firstTabText = viewModelLocal.getFirstTabText();
                }

                updateRegistration(2, firstTabText);

                if (firstTabText != null) {

                    firstTabTextValue = firstTabText.get();
                }
            }

            // Mask 0xc88 includes emptyVisible's 0x80 as well as gainSelected's 0x8, because the
            // scroll-view visibility below combines both values.
            if ((flagLocal & 0xc88L) != 0) {

                ObservableBoolean gainSelected = null;

                if (viewModelLocal != null) {

                    gainSelected = viewModelLocal.getGainSelected();
                }

                updateRegistration(3, gainSelected);

                if (gainSelected != null) {

                    gainSelectedGet = gainSelected.get();
                }

                // Exactly one of 0x800000 or 0x400000 and exactly one of 0x20000 or 0x10000 gets
                // set. Since gainSelected true sets 0x800000 and false sets 0x20000, the 0x820000
                // test below is met whenever this block runs.
                if ((flagLocal & 0xc88L) != 0) {

                    if (gainSelectedGet) {

                        flagLocal |= 0x800000L;

                    } else {

                        flagLocal |= 0x400000L;
                    }
                }

                notGainSelected = !gainSelectedGet;

                if ((flagLocal & 0xc88L) != 0) {

                    if (notGainSelected) {

                        flagLocal |= 0x20000L;

                    } else {

                        flagLocal |= 0x10000L;
                    }
                }
            }

            if ((flagLocal & 0xc10L) != 0) {

                ObservableField<String> totalAmount = null;

                if (viewModelLocal != null) {

                    totalAmount = viewModelLocal.getTotalAmount();
                }

                updateRegistration(4, totalAmount);

                if (totalAmount != null) {

                    totalAmountText = totalAmount.get();
                }
            }

            if ((flagLocal & 0xc20L) != 0) {

                ObservableField<String> leftAmount = null;

                if (viewModelLocal != null) {

                    leftAmount = viewModelLocal.getLeftAmount();
                }

                updateRegistration(5, leftAmount);

                if (leftAmount != null) {

                    leftAmountText = leftAmount.get();
                }
            }

            if ((flagLocal & 0xc40L) != 0) {

                ObservableField<String> secondTabText = null;

                if (viewModelLocal != null) {

                    secondTabText = viewModelLocal.getSecondTabText();
                }

                updateRegistration(6, secondTabText);

                if (secondTabText != null) {

                    secondTabTextValue = secondTabText.get();
                }
            }

            if ((flagLocal & 0xc80L) != 0) {

                if (viewModelLocal != null) {

                    emptyVisible = viewModelLocal.getEmptyVisible();
                }

                // Slot 7 is registered here for the bottomContainer visibility and may be
                // registered again in the emptyHidden step.
                updateRegistration(7, emptyVisible);

                if (emptyVisible != null) {

                    emptyVisibleGet = emptyVisible.get();
                }

                if ((flagLocal & 0xc80L) != 0) {

                    if (emptyVisibleGet) {

                        flagLocal |= 0x8000L;

                    } else {

                        flagLocal |= 0x4000L;
                    }
                }

                emptyVisibility = emptyVisibleGet ? View.VISIBLE : View.GONE;
            }

            if ((flagLocal & 0xd00L) != 0) {

                ObservableBoolean gainTabChecked = null;

                if (viewModelLocal != null) {

                    gainTabChecked = viewModelLocal.getGainTabChecked();
                }

                updateRegistration(8, gainTabChecked);

                if (gainTabChecked != null) {

                    gainTabCheckedGet = gainTabChecked.get();
                }

                // One bit of each pair is always set. Checked sets 0x2000 and 0x4000000, and
                // unchecked sets 0x1000 and 0x8000000. Both color masks below are therefore met
                // whenever this block runs, so both colors are read.
                if ((flagLocal & 0xd00L) != 0) {

                    if (gainTabCheckedGet) {

                        flagLocal |= 0x2000L;

                    } else {

                        flagLocal |= 0x1000L;
                    }
                }

                notGainTabChecked = !gainTabCheckedGet;

                if ((flagLocal & 0xd00L) != 0) {

                    if (notGainTabChecked) {

                        flagLocal |= 0x8000000L;

                    } else {

                        flagLocal |= 0x4000000L;
                    }
                }
            }

            if ((flagLocal & 0xe00L) != 0) {

                ObservableField<String> headerText = null;

                if (viewModelLocal != null) {

                    headerText = viewModelLocal.getHeaderText();
                }

                updateRegistration(9, headerText);

                if (headerText != null) {

                    headerTextValue = headerText.get();
                }
            }
        }

        int primaryTextColor = 0;

        // 0x4001000 means either unchecked (0x1000) or notGainTabChecked false (0x4000000).
        // Together these cover every run of the gainTabChecked block.
        if ((flagLocal & 0x4001000L) != 0) {

            if (viewModelLocal != null) {

                primaryTextColor = viewModelLocal.getPrimaryTextColor();
            }
        }

        int secondaryTextColor = 0;

        // 0x8002000 means either checked (0x2000) or notGainTabChecked true (0x8000000). Without a
        // view model the color stays 0.
        if ((flagLocal & 0x8002000L) != 0) {

            if (viewModelLocal != null) {

                secondaryTextColor = viewModelLocal.getSecondaryTextColor();
            }
        }

        boolean emptyHidden = false;

        // Reached whenever the 0xc88 block ran, including when only gainSelected changed and the
        // 0xc80 block was skipped. It therefore re-reads emptyVisible and re-registers slot 7
        // itself, so emptyHidden reflects the current value.
        if ((flagLocal & 0x820000L) != 0) {

            ObservableBoolean emptyVisibleField = viewModelLocal != null ? viewModelLocal.getEmptyVisible() : emptyVisible;

            updateRegistration(7, emptyVisibleField);

            if (emptyVisibleField != null) {

                emptyVisibleGet = emptyVisibleField.get();
            }

            if ((flagLocal & 0xc80L) != 0) {

                if (emptyVisibleGet) {

                    flagLocal |= 0x8000L;

                } else {

                    flagLocal |= 0x4000L;
                }
            }

            emptyHidden = !emptyVisibleGet;
        }

        int rightTextColor = 0;

        int leftTextColor = 0;

        if ((flagLocal & 0xd00L) != 0) {

            // Exactly one tab text gets the secondary color. Checked gives the right text
            // secondaryTextColor and the left text primaryTextColor, and unchecked gives the
            // reverse.
            rightTextColor = gainTabCheckedGet ? secondaryTextColor : primaryTextColor;

            leftTextColor = notGainTabChecked ? secondaryTextColor : primaryTextColor;
        }

        int rightScrollVisibility = 0;

        int leftScrollVisibility = 0;

        // Left is shown only when gainSelected is true and the empty state is hidden. Right is
        // shown only when gainSelected is false and the empty state is hidden. For example,
        // gainSelected true with emptyVisible false gives left VISIBLE and right GONE, while
        // emptyVisible true gives both GONE.
        if ((flagLocal & 0xc88L) != 0) {

            boolean rightScrollShown;

            if (notGainSelected) {

                rightScrollShown = emptyHidden;

            } else {

                rightScrollShown = false;
            }

            boolean leftScrollShown = emptyHidden;

            if (!gainSelectedGet) {

                leftScrollShown = false;
            }

            if ((flagLocal & 0xc88L) != 0) {

                if (rightScrollShown) {

                    flagLocal |= 0x80000L;

                } else {

                    flagLocal |= 0x40000L;
                }
            }

            if ((flagLocal & 0xc88L) != 0) {

                if (leftScrollShown) {

                    flagLocal |= 0x20000000L;

                } else {

                    flagLocal |= 0x10000000L;
                }
            }

            rightScrollVisibility = rightScrollShown ? View.VISIBLE : View.GONE;

            leftScrollVisibility = leftScrollShown ? View.VISIBLE : View.GONE;
        }

        // From here on, each view is written only when a bit it depends on is in the snapshot. An
        // unrelated change therefore never touches it.
        if ((flagLocal & 0xc20L) != 0) {

            TextViewBindingAdapter.setText(this.tvEmpty, leftAmountText);
        }

        if ((flagLocal & 0xc04L) != 0) {

            TextViewBindingAdapter.setText(this.leftTextView, firstTabTextValue);
        }

        if ((flagLocal & 0xd00L) != 0) {

            this.leftTextView.setTextColor(leftTextColor);

            this.rightTextView.setTextColor(rightTextColor);
        }

        // Click commands and refresh and load-more listeners are bound only for a new view model
        // or a full rebind. title1 and title2 each fill two views.
        if ((flagLocal & 0xc00L) != 0) {

            ViewAdapter.onClickCommand(this.leftTextView, expendRecordBinding, false);

            ViewAdapter.onClickCommand(this.rightTextView, gainRecordBinding, false);

            TextViewBindingAdapter.setText(this.titleView, title1);

            TextViewBindingAdapter.setText(this.labelView, title2);

            TextViewBindingAdapter.setText(this.valueView, title4);

            TextViewBindingAdapter.setText(this.subtitleView, title6);

            TextViewBindingAdapter.setText(this.detailView, emptyText);

            TextViewBindingAdapter.setText(this.footerView, recordText);

            RefreshBinder.setRefreshListener(this.refreshLayout, recordRefreshCommand, loadMoreCommand);

            TextViewBindingAdapter.setText(this.tvItem2, gainTitle);

            TextViewBindingAdapter.setText(this.tvItem3, expendTitle);

            TextViewBindingAdapter.setText(this.tvItem5, loginText);

            ViewAdapter.onClickCommand(this.tvItem5, refreshCommand, false);

            TextViewBindingAdapter.setText(this.tvItem6, title3);

            TextViewBindingAdapter.setText(this.tvItem7, title2);

            TextViewBindingAdapter.setText(this.tvItem8, title5);

            TextViewBindingAdapter.setText(this.tvItem9, title1);
        }

        if ((flagLocal & 0xc40L) != 0) {

            TextViewBindingAdapter.setText(this.rightTextView, secondTabTextValue);
        }

        // flagFrame, constraintContainer and listContainer share loggedInVisibility, while tabBar
        // always takes the opposite value.
        if ((flagLocal & 0xc02L) != 0) {

            this.flagFrame.setVisibility(loggedInVisibility);

            this.constraintContainer.setVisibility(loggedInVisibility);

            this.tabBar.setVisibility(loggedOutVisibility);

            this.listContainer.setVisibility(loggedInVisibility);
        }

        if ((flagLocal & 0xc88L) != 0) {

            this.leftScrollView.setVisibility(leftScrollVisibility);

            this.rightScrollView.setVisibility(rightScrollVisibility);
        }

        // bottomContainer is VISIBLE exactly when emptyVisible is true, and GONE when it is false
        // or there is no view model.
        if ((flagLocal & 0xc80L) != 0) {

            this.bottomContainer.setVisibility(emptyVisibility);
        }

        if ((flagLocal & 0xc10L) != 0) {

            TextViewBindingAdapter.setText(this.primaryTextView, totalAmountText);
        }

        if ((flagLocal & 0xc01L) != 0) {

            TextViewBindingAdapter.setText(this.secondaryTextView, expendAmountText);
        }

        // Mask 0xe00 fires on a headerText change (0x200), a new view model (0x400) or a full
        // rebind (0x800).
        if ((flagLocal & 0xe00L) != 0) {

            TextViewBindingAdapter.setText(this.tvItem1, headerTextValue);
        }
    }
}
