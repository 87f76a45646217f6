/*
 * Binds a market-list layout to a MarketListViewModel. It maps the layout's views into the fields
 * of SearchRefreshBinding2 plus a root and four value text views, tracks what changed in the dirty
 * bitmask mDirtyFlags, and pushes new values into the views when executeBindings runs. Ten
 * observable view-model fields are registered under local ids 0 to 9, and a change to one sets its
 * own bit through onFieldChange. setViewModel sets 0x400 and invalidateAll sets 0x800, and each
 * update group in executeBindings tests its own bit together with those two. The search box is
 * bound both ways: view-model text flows into it, and edits flow back into vm.searchText through
 * an inverse listener.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.vm.MarketListViewModel;
import com.callalio.app.ui.widget.SearchEditText;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

public class ZoneTradeBinding extends SearchRefreshBinding2 {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression, each mapped to its slot in the bindings
     * array. Slots 0 to 16 hold the root and the views the layout binds.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.view_zone_type_top_divider, 17);
        sViewsWithIds.put(R.id.rv_zone_type, 18);
        sViewsWithIds.put(R.id.ll_pair, 19);
        sViewsWithIds.put(R.id.ll_price, 20);
        sViewsWithIds.put(R.id.ll_rate, 21);
        sViewsWithIds.put(R.id.srl_content, 22);
        sViewsWithIds.put(R.id.ll_head, 23);
        sViewsWithIds.put(R.id.tv_head, 24);
        sViewsWithIds.put(R.id.iv_back, 25);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView tvFirstValue;
    @NonNull
    private final TextView tvSecondValue;
    @NonNull
    private final TextView tvThirdValue;
    @NonNull
    private final TextView tvFourthValue;
    /**
     * The inverse half of the search box's two-way binding. On each text change it copies the
     * box's current text into vm.searchText, and it does nothing when the view model or that field
     * is null. It is attached only in the 0x800 step of executeBindings.
     */
    private InverseBindingListener searchTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: vm.searchData
            String getSearchData = TextViewBindingAdapter.getTextString(ZoneTradeBinding.this.searchView);
            // vm != null
            MarketListViewModel vm = mViewModel;
            boolean vmJavaLangObjectNull = (vm) != (null);
            // vm.searchData != null
            boolean vmSearchDataJavaLangObjectNull = false;
            ObservableField<String> vmSearchData = null;
            if (vmJavaLangObjectNull) {
                vmSearchData = vm.searchText;

                vmSearchDataJavaLangObjectNull = (vmSearchData) != (null);
            }

            // Setting the field notifies this binding through local id 5. That marks bit 0x20, so
            // a later pass sets that text on searchView again.
            if (vmSearchDataJavaLangObjectNull) {
                vmSearchData.set(((String) (getSearchData)));
            }
        }
    };
    /**
     * -1 marks every bit dirty until the constructor's invalidateAll replaces it with 0x800.
     * hasPendingBindings reports true while any bit is set.
     */
    private long mDirtyFlags = -1L;
    /**
     * The watcher last added to searchView, kept so the next view-model pass can remove it before
     * it adds the current one.
     */
    private TextWatcher mBoundSearchWatcher;

    public ZoneTradeBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The 26 must stay equal to the highest slot used (25) plus one, or the casts below will
        // read past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private ZoneTradeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the number of observable local ids, matching cases 0 to 9 in onFieldChange and the
        // updateRegistration calls in executeBindings. Slots 17 to 25 are the id-only views listed
        // in sViewsWithIds.
        super(bindingComponent, root, 10
                , (SearchEditText) bindings[7], (LinearLayout) bindings[8], (LinearLayout) bindings[23], (LinearLayout) bindings[19], (LinearLayout) bindings[20], (LinearLayout) bindings[21], (RelativeLayout) bindings[1], (RelativeLayout) bindings[12], (RelativeLayout) bindings[5], (RecyclerView) bindings[16], (RecyclerView) bindings[18], (TwinklingRefreshLayout) bindings[22], (TextView) bindings[6], (TextView) bindings[15], (TextView) bindings[24], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (View) bindings[11], (View) bindings[17], (View) bindings[25]);
        // Clears the tags mapBindings used to find each bound view. Only the root is tagged again,
        // by setRootTag below.
        this.searchView.setTag(null);
        this.layoutA.setTag(null);
        this.relativeA.setTag(null);
        this.rootLayout = ((RelativeLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.tvFirstValue = ((TextView) bindings[10]);
        this.tvFirstValue.setTag(null);
        this.tvSecondValue = ((TextView) bindings[13]);
        this.tvSecondValue.setTag(null);
        this.tvThirdValue = ((TextView) bindings[14]);
        this.tvThirdValue.setTag(null);
        this.tvFourthValue = ((TextView) bindings[9]);
        this.tvFourthValue.setTag(null);
        this.relativeB.setTag(null);
        this.relativeC.setTag(null);
        this.listView.setTag(null);
        this.textA.setTag(null);
        this.textB.setTag(null);
        this.textD.setTag(null);
        this.textE.setTag(null);
        this.textF.setTag(null);
        this.viewA.setTag(null);
        setRootTag(root);
        // Schedules the first full pass. Until it runs, hasPendingBindings returns true.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock guards mDirtyFlags against the change handlers, which set bits from observable
        // callbacks.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x800 is set, but every update mask in executeBindings includes it, for
            // example 0xc01 = 0x800 | 0x400 | 0x1. So a full invalidation refreshes every view,
            // and 0x800 alone also triggers the one-time setup step.
            mDirtyFlags = 2048L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change to its handler by the local id given to updateRegistration in
        // executeBindings: 0 vm.searchHint, 1 vm.tradingPairsTitle, 2 vm.headerVisible, 3
        // vm.isNormalContract, 4 vm.rateVisible, 5 vm.searchText, 6 vm.listVisibility, 7
        // vm.changeTitle, 8 vm.newestPriceTitle, 9 vm.cancelText. Returning true asks for a
        // rebind, and unknown ids return false.
        switch (localFieldId) {
            case 0:
                return onChangeVmTextFirst((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeVmTextPair((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeVmFlag((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeVmPairVisible((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeVmRateVisible((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeVmTextRate((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeVmIndex((ObservableInt) object, fieldId);
            case 7:
                return onChangeVmTextHead((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeVmTextSecond((ObservableField<String>) object, fieldId);
            case 9:
                return onChangeVmText((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVmTextFirst(ObservableField<String> VmTextFirst, int fieldId) {
        // Every handler reacts only to fieldId 0, the whole-value notification sent when the
        // observable's value is set. It ORs in the bit for its local id, here 0x1 for id 0, and
        // the other handlers do the same with 0x2 up to 0x200.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmTextPair(ObservableField<String> VmTextPair, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmFlag(ObservableBoolean VmFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmPairVisible(ObservableBoolean VmPairVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmRateVisible(ObservableBoolean VmRateVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmTextRate(ObservableField<String> VmTextRate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmIndex(ObservableInt VmIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmTextHead(ObservableField<String> VmTextHead, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmTextSecond(ObservableField<String> VmTextSecond, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmText(ObservableField<String> VmText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is accepted. For any other id nothing is stored, and false
        // tells the caller the layout has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((MarketListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(MarketListViewModel ViewModel) {
        // Bit 0x400 is in every update mask, so a new view model, or null, makes the next pass
        // re-read and re-register every observable. It does not repeat the setup step that runs
        // only on bit 0x800.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        // Notifies observers of this binding that the view-model property changed, before the
        // rebind is requested.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a change that arrives while this
        // pass runs sets fresh bits for a later pass rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MarketListViewModel vm = mViewModel;
        String vmTextPairGet;
        String vmTextHeadGet;
        BindingCommand vmFourthValueCommand;
        String vmLabelText;
        String vmSearchDataGet;
        TextWatcher vmSearchWatcher;
        String vmFourthValueText;
        int vmRealLoginVisibility;
        boolean vmPairNotSelected;
        int vmRateVisibility;
        String vmTextTitleGet;
        int vmHeaderVisibility;
        int vmListVisibility;
        String vmTextSecondGet;
        String vmSecondValueText;
        String vmThirdValueText;
        int vmCopyTradingVisibility;
        String vmFirstValueText;
        String vmTextFirstGet;
        BindingCommand vmFirstValueCommand;
        boolean vmPairSelected;

        // 0xfff covers the ten observable bits, 0x400 and 0x800. When none is set, the else branch
        // gives every value null, false or 0, and no view update below matches.
        if ((dirtyFlags & 0xfffL) != 0) {
            if ((dirtyFlags & 0xc01L) != 0) {
                // read vm.searchHint
                ObservableField<String> vmTextFirst;
                if (vm != null) {
                    vmTextFirst = vm.searchHint;
                } else {
                    vmTextFirst = null;
                }
                // Moves the local id 0 listener onto the field the view model now holds, or drops
                // it when that field is null, so later searchHint changes reach onFieldChange.
                updateRegistration(0, vmTextFirst);
                if (vmTextFirst != null) {
                    vmTextFirstGet = vmTextFirst.get();
                } else {
                    vmTextFirstGet = null;
                }
            } else {
                vmTextFirstGet = null;
            }
            // These values are not registered as observables, so they are read again only when the
            // view model is replaced or everything is invalidated.
            long vmDirty = dirtyFlags & 0xc00L;
            if (vmDirty != 0) {
                boolean vmIsRealLogin;
                boolean vmShowCopyTrading;
                if (vm != null) {
                    vmSearchWatcher = vm.searchWatcher;
                    vmIsRealLogin = vm.isRealAccount;
                    vmSecondValueText = vm.webLabelD4;
                    vmThirdValueText = vm.webLabelD5;
                    vmFourthValueCommand = vm.selectNormalCommand;
                    vmFirstValueText = vm.webLabelD3;
                    vmFourthValueText = vm.fourthValueText;
                    vmLabelText = vm.labelText;
                    vmShowCopyTrading = vm.isCopyTrading;
                    vmFirstValueCommand = vm.selectInverseCommand;
                } else {
                    vmFirstValueCommand = null;
                    vmSearchWatcher = null;
                    vmIsRealLogin = false;
                    vmSecondValueText = null;
                    vmThirdValueText = null;
                    vmFourthValueCommand = null;
                    vmFirstValueText = null;
                    vmFourthValueText = null;
                    vmLabelText = null;
                    vmShowCopyTrading = false;
                }
                if (vmDirty != 0) {
                    dirtyFlags |= vmIsRealLogin ? 0x8000L : 0x4000L;
                }
                if ((dirtyFlags & 0xc00L) != 0) {
                    dirtyFlags |= vmShowCopyTrading ? 0x800000L : 0x400000L;
                }
                // read vm.isRealLogin ? View.VISIBLE : View.GONE
                vmRealLoginVisibility = vmIsRealLogin ? View.VISIBLE : View.GONE;
                // read vm.showCopyTrading ? View.VISIBLE : View.GONE
                vmCopyTradingVisibility = vmShowCopyTrading ? View.VISIBLE : View.GONE;
            } else {
                // These defaults are never applied, because the views that use them update only
                // under mask 0xc00, which this branch rules out.
                vmFirstValueCommand = null;
                vmRealLoginVisibility = 0;
                vmSearchWatcher = null;
                vmCopyTradingVisibility = 0;
                vmSecondValueText = null;
                vmThirdValueText = null;
                vmFourthValueCommand = null;
                vmFirstValueText = null;
                vmFourthValueText = null;
                vmLabelText = null;
            }
            // 0xc02 covers the tradingPairsTitle field, whose text goes to textE.
            if ((dirtyFlags & 0xc02L) != 0) {
                // read vm.tradingPairsTitle
                ObservableField<String> vmTextPair;
                if (vm != null) {
                    vmTextPair = vm.tradingPairsTitle;
                } else {
                    vmTextPair = null;
                }
                updateRegistration(1, vmTextPair);
                if (vmTextPair != null) {
                    vmTextPairGet = vmTextPair.get();
                } else {
                    vmTextPairGet = null;
                }
            } else {
                vmTextPairGet = null;
            }
            // The headerVisible group drives layoutA. A null view model or field reads as false,
            // which maps to View.GONE.
            long headerDirty = dirtyFlags & 0xc04L;
            if (headerDirty != 0) {
                // read vm.headerVisible
                ObservableBoolean vmHeaderVisible;
                if (vm != null) {
                    vmHeaderVisible = vm.headerVisible;
                } else {
                    vmHeaderVisible = null;
                }
                updateRegistration(2, vmHeaderVisible);
                boolean vmHeaderVisibleGet;
                if (vmHeaderVisible != null) {
                    vmHeaderVisibleGet = vmHeaderVisible.get();
                } else {
                    vmHeaderVisibleGet = false;
                }
                if (headerDirty != 0) {
                    dirtyFlags |= vmHeaderVisibleGet ? 0x20000L : 0x10000L;
                }
                // read vm.headerVisible ? View.VISIBLE : View.GONE
                if (!vmHeaderVisibleGet) {
                    vmHeaderVisibility = View.GONE;
                } else {
                    vmHeaderVisibility = View.VISIBLE;
                }
            } else {
                vmHeaderVisibility = 0;
            }
            // isNormalContract decides which of tvFirstValue and tvFourthValue gets the item
            // background and which font-weight flag, in the step after this block.
            long pairDirty = dirtyFlags & 0xc08L;
            if (pairDirty != 0) {
                // read vm.isNormalContract
                ObservableBoolean vmPairSelectedField;
                if (vm != null) {
                    vmPairSelectedField = vm.isNormalContract;
                } else {
                    vmPairSelectedField = null;
                }
                updateRegistration(3, vmPairSelectedField);
                if (vmPairSelectedField != null) {
                    vmPairSelected = vmPairSelectedField.get();
                } else {
                    vmPairSelected = false;
                }
                if (pairDirty != 0) {
                    // both branches mark the background drawable for reading
                    if (vmPairSelected) {
                        dirtyFlags |= 0x80000L | 0x200000L;
                    } else {
                        dirtyFlags |= 0x40000L | 0x100000L;
                    }
                }
                // read !vm.isNormalContract
                vmPairNotSelected = !vmPairSelected;
            } else {
                // These defaults are never applied, because the background and font-weight step
                // runs only under the same mask 0xc08.
                vmPairSelected = false;
                vmPairNotSelected = false;
            }
            // rateVisible drives relativeA. A null value reads as false and so as View.GONE.
            long rateDirty = dirtyFlags & 0xc10L;
            if (rateDirty != 0) {
                // read vm.rateVisible
                ObservableBoolean vmRateVisible;
                if (vm != null) {
                    vmRateVisible = vm.rateVisible;
                } else {
                    vmRateVisible = null;
                }
                updateRegistration(4, vmRateVisible);
                boolean vmRateVisibleGet;
                if (vmRateVisible != null) {
                    vmRateVisibleGet = vmRateVisible.get();
                } else {
                    vmRateVisibleGet = false;
                }
                if (rateDirty != 0) {
                    dirtyFlags |= vmRateVisibleGet ? 0x2000L : 0x1000L;
                }
                // read vm.rateVisible ? View.VISIBLE : View.GONE
                if (!vmRateVisibleGet) {
                    vmRateVisibility = View.GONE;
                } else {
                    vmRateVisibility = View.VISIBLE;
                }
            } else {
                vmRateVisibility = 0;
            }
            if ((dirtyFlags & 0xc20L) != 0) {
                // read vm.searchText
                ObservableField<String> vmSearchData;
                if (vm != null) {
                    vmSearchData = vm.searchText;
                } else {
                    vmSearchData = null;
                }
                // Local id 5 is the same field searchTextWatcher writes to, so user edits come
                // back here through bit 0x20.
                updateRegistration(5, vmSearchData);
                if (vmSearchData != null) {
                    vmSearchDataGet = vmSearchData.get();
                } else {
                    vmSearchDataGet = null;
                }
            } else {
                vmSearchDataGet = null;
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                // read vm.listVisibility
                ObservableInt vmListVisibilityField;
                if (vm != null) {
                    vmListVisibilityField = vm.listVisibility;
                } else {
                    vmListVisibilityField = null;
                }
                updateRegistration(6, vmListVisibilityField);
                if (vmListVisibilityField != null) {
                    vmListVisibility = vmListVisibilityField.get();
                } else {
                    // A missing view model or field leaves 0, which equals View.VISIBLE. So
                    // relativeC stays shown, unlike the boolean groups, which default to GONE.
                    vmListVisibility = 0;
                }
            } else {
                vmListVisibility = 0;
            }
            // 0xc80 covers changeTitle, whose text goes to textD.
            if ((dirtyFlags & 0xc80L) != 0) {
                // read vm.changeTitle
                ObservableField<String> vmTextHead;
                if (vm != null) {
                    vmTextHead = vm.changeTitle;
                } else {
                    vmTextHead = null;
                }
                updateRegistration(7, vmTextHead);
                if (vmTextHead != null) {
                    vmTextHeadGet = vmTextHead.get();
                } else {
                    vmTextHeadGet = null;
                }
            } else {
                vmTextHeadGet = null;
            }
            // 0xd00 = 0x800 | 0x400 | 0x100, which covers newestPriceTitle, whose text goes to
            // textF.
            if ((dirtyFlags & 0xd00L) != 0) {
                // read vm.newestPriceTitle
                ObservableField<String> vmTextSecond;
                if (vm != null) {
                    vmTextSecond = vm.newestPriceTitle;
                } else {
                    vmTextSecond = null;
                }
                updateRegistration(8, vmTextSecond);
                if (vmTextSecond != null) {
                    vmTextSecondGet = vmTextSecond.get();
                } else {
                    vmTextSecondGet = null;
                }
            } else {
                vmTextSecondGet = null;
            }
            // 0xe00 covers cancelText, local id 9, whose text goes to textA.
            if ((dirtyFlags & 0xe00L) != 0) {
                // read vm.cancelText
                ObservableField<String> vmTextTitle;
                if (vm != null) {
                    vmTextTitle = vm.cancelText;
                } else {
                    vmTextTitle = null;
                }
                updateRegistration(9, vmTextTitle);
                if (vmTextTitle != null) {
                    vmTextTitleGet = vmTextTitle.get();
                } else {
                    vmTextTitleGet = null;
                }
            } else {
                vmTextTitleGet = null;
            }
        } else {
            // Nothing was dirty, so no view below is updated and these values exist only to give
            // every variable a value.
            vmSecondValueText = null;
            vmPairSelected = false;
            vmFirstValueCommand = null;
            vmFourthValueText = null;
            vmFirstValueText = null;
            vmThirdValueText = null;
            vmCopyTradingVisibility = 0;
            vmSearchWatcher = null;
            vmTextFirstGet = null;
            vmRealLoginVisibility = 0;
            vmSearchDataGet = null;
            vmFourthValueCommand = null;
            vmTextSecondGet = null;
            vmTextPairGet = null;
            vmTextHeadGet = null;
            vmTextTitleGet = null;
            vmListVisibility = 0;
            vmPairNotSelected = false;
            vmRateVisibility = 0;
            vmHeaderVisibility = 0;
            vmLabelText = null;
        }
        Drawable firstBackground;
        // Either branch of the isNormalContract step sets one of 0x80000 and 0x100000. So
        // itemBackground is read whenever that step ran and the view model is non-null; otherwise
        // the drawable is null.
        if ((dirtyFlags & 0x180000L) != 0 && vm != null) {
            firstBackground = vm.itemBackground;
        } else {
            firstBackground = null;
        }
        long pairDirtyFlags = dirtyFlags & 0xc08L;
        Drawable fourthBackground;
        // Example: with isNormalContract true, fourthBackground = itemBackground and
        // firstBackground = null. With false, tvFirstValue keeps itemBackground and tvFourthValue
        // gets null. At most one of the two views carries the drawable.
        if (pairDirtyFlags != 0) {
            // the selected background goes to the fourth value when selected, else to the first
            fourthBackground = vmPairSelected ? firstBackground : null;
            if (vmPairSelected) {
                firstBackground = null;
            }
        } else {
            firstBackground = null;
            fourthBackground = null;
        }

        // The hint and text are set before the watcher swap below, so the watcher attached in this
        // pass does not see this pass's text change.
        if ((dirtyFlags & 0xc01L) != 0) {
            this.searchView.setHint(vmTextFirstGet);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            TextViewBindingAdapter.setText(this.searchView, vmSearchDataGet);
        }
        if ((dirtyFlags & 0xc00L) != 0) {
            // Removing the previous watcher first keeps a replaced view model's watcher from
            // staying on the search box. mBoundSearchWatcher then holds the new one for the next
            // swap.
            this.searchView.removeTextChangedListener(mBoundSearchWatcher);
            mBoundSearchWatcher = vmSearchWatcher;
            this.searchView.addTextChangedListener(vmSearchWatcher);
            // tvFirstValue is shown only when isRealAccount is true. relativeB and viewA share the
            // isCopyTrading visibility.
            this.tvFirstValue.setVisibility(vmRealLoginVisibility);
            TextViewBindingAdapter.setText(this.tvFirstValue, vmFirstValueText);
            // The click commands of tvFirstValue and tvFourthValue are rebound with each new view
            // model, so a null view model binds null commands.
            ViewAdapter.onClickCommand(this.tvFirstValue, vmFirstValueCommand, false);
            TextViewBindingAdapter.setText(this.tvSecondValue, vmSecondValueText);
            TextViewBindingAdapter.setText(this.tvThirdValue, vmThirdValueText);
            TextViewBindingAdapter.setText(this.tvFourthValue, vmFourthValueText);
            ViewAdapter.onClickCommand(this.tvFourthValue, vmFourthValueCommand, false);
            this.relativeB.setVisibility(vmCopyTradingVisibility);
            TextViewBindingAdapter.setText(this.textB, vmLabelText);
            this.viewA.setVisibility(vmCopyTradingVisibility);
        }
        // Runs only on full invalidation, not on setViewModel. It attaches searchTextWatcher as
        // the search box's inverse listener and gives listView a linear layout manager, and
        // neither depends on the view model.
        if ((0x800L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.searchView, null, null, null, this.searchTextWatcher);
            BindingRecyclerViewAdapters.setLayoutManager(this.listView, LayoutManagers.linear());
        }
        // layoutA follows headerVisible. An unset view model gives View.GONE.
        if ((dirtyFlags & 0xc04L) != 0) {
            this.layoutA.setVisibility(vmHeaderVisibility);
        }
        // relativeA follows rateVisible under the same combined mask as its read above.
        if ((0xc10L & dirtyFlags) != 0) {
            this.relativeA.setVisibility(vmRateVisibility);
        }
        // The font-weight flags are opposite: tvFirstValue gets vmPairNotSelected and
        // tvFourthValue gets vmPairSelected. So for isNormalContract false the first view's flag
        // is true and the fourth's is false.
        if (pairDirtyFlags != 0) {
            ViewBindingAdapter.setBackground(this.tvFirstValue, firstBackground);
            app.binding.TextViewBinding.setFontWeight(this.tvFirstValue, vmPairNotSelected);
            ViewBindingAdapter.setBackground(this.tvFourthValue, fourthBackground);
            app.binding.TextViewBinding.setFontWeight(this.tvFourthValue, vmPairSelected);
        }
        // The int from listVisibility is passed to setVisibility unchanged, so it must hold a View
        // visibility constant.
        if ((0xc40L & dirtyFlags) != 0) {
            this.relativeC.setVisibility(vmListVisibility);
        }
        // textA shows cancelText, refreshed by bit 0x200 or by a view-model or full refresh.
        if ((0xe00L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.textA, vmTextTitleGet);
        }
        if ((0xc80L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.textD, vmTextHeadGet);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            TextViewBindingAdapter.setText(this.textE, vmTextPairGet);
        }
        // textF shows newestPriceTitle, the last text group, refreshed under 0xd00.
        if ((dirtyFlags & 0xd00L) != 0) {
            TextViewBindingAdapter.setText(this.textF, vmTextSecondGet);
        }
    }
}
