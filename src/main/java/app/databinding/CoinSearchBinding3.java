/*
 * Binds a coin list view model to a search layout: a search box with two-way text, a clickable
 * title, a recycler view and a side bar hidden while searching. Setters and observable callbacks
 * only set bits in mDirtyFlags and request a rebind. executeBindings then takes and clears those
 * bits under the lock and updates only the views whose mask matches. Bit 1 marks an isSearching
 * change, bit 2 a searchText change, bit 4 a new view model and bit 8 a full invalidation, so the
 * first pass, with only bit 8 set, runs every branch.
 */
package app.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.vm.coin.CoinListViewModel;
import com.callalio.app.ui.widget.SearchEditText;
import com.callalio.app.ui.widget.SideBarView;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class CoinSearchBinding3 extends CoinSideBarBinding {
    @NonNull
    private final LinearLayout searchBar;
    @NonNull
    private final SearchEditText searchEdit;
    @NonNull
    private final TextView titleText;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Puts the v_bar view in slot 5 of the array mapBindings fills; the other slots come from the
     * layout's binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Attached to the search box only during a full-invalidation pass (bit 8), not on each view
     * model change.
     */
    private InverseBindingListener textAttrChanged;
    /**
     * Read and reset only inside synchronized(this), so a bit set from another thread between the
     * read and the reset is not lost.
     */
    private long mDirtyFlags;
    // the view model's watcher currently attached to searchEdit
    private TextWatcher boundWatcher;

    static {
        sViewsWithIds.put(R.id.v_bar, 5);
    }

    public CoinSearchBinding3(DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 search bar, 1 search edit, 2 title, 3 recycler view, 4 side bar, 5 v_bar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent,root,6,sIncludes,sViewsWithIds));
    }

    private CoinSearchBinding3(DataBindingComponent bindingComponent, View root, Object[] objects) {
        super(bindingComponent,root,2,((RecyclerView)objects[3]),((SideBarView)objects[4]), ((View)objects[5]));
        // Writes the edited search text back into the view model (two-way binding).
        textAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String textTmp = TextViewBindingAdapter.getTextString(CoinSearchBinding3.this.searchEdit);
                CoinListViewModel vm = CoinSearchBinding3.this.viewModel;
                // If the view model or its searchText is null, the edited text is dropped rather
                // than stored.
                boolean viewModelNotNull = vm != null ? true : false;
                if (viewModelNotNull) {
                    ObservableField<String> searchText = vm.searchText;
                    boolean searchTextNotNull = searchText != null ? true : false;
                    if (searchTextNotNull) {
                        searchText.set(textTmp);
                    }
                }
            }
        };

        // invalidateAll at the end of the constructor overwrites this, leaving only bit 8 set.
        mDirtyFlags = -1L;
        searchBar = (LinearLayout)objects[0];
        searchBar.setTag(null);
        searchEdit = (SearchEditText)objects[1];
        searchEdit.setTag(null);
        titleText = (TextView)objects[2];
        titleText.setTag(null);
        recyclerView.setTag(null);
        sideBar.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the isSearching registration and 1 is searchText; returning true makes
        // the framework schedule a rebind.
        if(localFieldId != 0) {
            if(localFieldId != 1) {
                return false;
            } else {
                return this.onChangeKeyword((ObservableField)object, fieldId);
            }
        } else {
            return this.onChangeClearVisible((ObservableBoolean)object, fieldId);
        }
    }

    private boolean onChangeClearVisible(ObservableBoolean value, int fieldId) {
        // Only field id 0, the whole-observable change, marks bit 1; any other id is ignored.
        if(fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        }
    }

    private boolean onChangeKeyword(ObservableField<String> keyword, int fieldId) {
        if(fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                mDirtyFlags |= 2L;
            }

            return true;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        if(BR.viewModel == variableId) {
            this.setViewModel(((CoinListViewModel)variable));
            return handled;
        } else {
            return false;
        }
    }

    public void setViewModel(@Nullable CoinListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 4 falls in masks 13, 12 and 14, so a new model re-reads every field it supplies.
            this.mDirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        CoinListViewModel viewModel;
        ObservableBoolean isSearching;
        ObservableField<String> searchText;
        int sideBarVisibility;
        TextWatcher watcher;
        BindingCommand command;
        String keyword;
        long dirtyFlags;
        long visibilityFlag;
        // Changes arriving during this pass set fresh bits and request another rebind instead of
        // being cleared here.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        viewModel = this.viewModel;
        command = null;
        watcher = null;
        keyword = null;
        if((dirtyFlags & 15L) != 0L) {
            // Mask 13 is an isSearching change, a new view model or a full pass; each moves the
            // registration to the current isSearching object.
            if((dirtyFlags & 13L) != 0L) {
                if (viewModel != null) {
                    isSearching = viewModel.isSearching;
                } else {
                    isSearching = null;
                }
                this.updateRegistration(0, isSearching);
                // A missing view model or field counts as not searching, so the side bar stays
                // visible; isSearching true gives notSearching false and View.GONE.
                boolean notSearching = (isSearching != null ? isSearching.get() : false) == false;
                if ((dirtyFlags & 13L) != 0L) {
                    if (notSearching) {
                        visibilityFlag = 32;
                    } else {
                        visibilityFlag = 16;
                    }

                    dirtyFlags |= visibilityFlag;
                }

                sideBarVisibility = notSearching ? View.VISIBLE : View.GONE;
            } else {
                sideBarVisibility = 0;
            }

            // Command and watcher are plain fields, not observables, so only a new view model or a
            // full pass (mask 12) re-reads them.
            if((dirtyFlags & 12L) != 0L && viewModel != null) {
                command = viewModel.refreshCommand;
                watcher = viewModel.searchWatcher;
            }

            // Mask 14 adds searchText changes; keyword stays null when the view model or field is
            // missing.
            if((dirtyFlags & 14L) != 0L) {
                if (viewModel != null) {
                    searchText = viewModel.searchText;
                } else {
                    searchText = null;
                }
                this.updateRegistration(1, searchText);
                if (searchText != null) {
                    keyword = searchText.get();
                }
            }
        } else {
            sideBarVisibility = 0;
        }

        // A user edit comes back here through textAttrChanged and bit 2;
        // TextViewBindingAdapter.setText returns early for unchanged text, so the echo does not
        // loop.
        if((dirtyFlags & 14L) != 0L) {
            TextViewBindingAdapter.setText(this.searchEdit, keyword);
        }

        if((dirtyFlags & 12L) != 0L) {
            // Each view model change replaces the watcher added before, so only the current
            // model's watcher stays attached.
            if (boundWatcher != null) {
                this.searchEdit.removeTextChangedListener(boundWatcher);
            }
            this.searchEdit.addTextChangedListener(watcher);
            boundWatcher = watcher;
            // Clicking the title runs the view model's refreshCommand, which is null without a
            // view model.
            ViewAdapter.onClickCommand(this.titleText, command, false);
        }

        // Only invalidateAll sets bit 8, so the inverse text listener and linear layout manager
        // are installed on full passes only.
        if((dirtyFlags & 8L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.searchEdit, null, null, null, this.textAttrChanged);
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
        }

        // Applied under the same mask 13 used to compute it, so the placeholder 0 from the other
        // branches is never written.
        if((dirtyFlags & 13L) != 0L) {
            this.sideBar.setVisibility(sideBarVisibility);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces rather than ORs the bits, since bit 8 alone selects every branch of
            // executeBindings.
            this.mDirtyFlags = 8L;
        }

        this.requestRebind();
    }
}
