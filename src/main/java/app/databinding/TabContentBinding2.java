/*
 * Binds a tab-and-pager header layout to a LoginRegisterViewModel. Five observables, two booleans
 * and three strings, drive two view visibilities and three texts. Two commands handle clicks on
 * the icon, the tab title and the divider. Observable changes and setViewModel set bits in
 * dirtyFlags and request a rebind, and executeBindings takes and clears the bits and updates only
 * the views whose mask matches. Local ids 0 to 4 pair with bits 0x1 to 0x10, bit 0x20 marks a new
 * view model and 0x40 a full rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.viewpager.widget.ViewPager;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.vm.LoginRegisterViewModel;
import com.callalio.app.ui.widget.customer.MyCommonTabLayout;

public class TabContentBinding2 extends TabViewPagerBinding3 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-only views live at slots 7 to 9 and, together with slot 5, go to the superclass
     * constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tl_title, 7);
        sViewsWithIds.put(R.id.vp_content, 8);
        sViewsWithIds.put(R.id.ll_icon, 9);
    }

    /**
     * Starts at -1, with all bits set, until the constructor's invalidateAll sets it to 0x40.
     * After that it is accessed only under synchronized(this).
     */
    private long dirtyFlags = -1;

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView iconImage;
    @NonNull
    private final TextView tabTitleText;
    @NonNull
    private final TextView subtitleText;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    private final android.view.View divider;

    public TabContentBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 10-slot array: slots 0 to 6 hold the bound views and slots 7 to 9
        // the id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private TabContentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the local observable count that onFieldChange uses (ids 0 to 4). Slot 5 becomes the
        // superclass's titleText.
        super(bindingComponent, root, 5
            , (LinearLayout) bindings[9]
            , (MyCommonTabLayout) bindings[7]
            , (TextView) bindings[5]
            , (ViewPager) bindings[8]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconImage = (ImageView) bindings[1];
        this.iconImage.setTag(null);
        this.tabTitleText = (TextView) bindings[2];
        this.tabTitleText.setTag(null);
        this.subtitleText = (TextView) bindings[3];
        this.subtitleText.setTag(null);
        this.contentLayout = (LinearLayout) bindings[4];
        this.contentLayout.setTag(null);
        this.divider = (android.view.View) bindings[6];
        this.divider.setTag(null);
        // titleText belongs to the superclass but is bound here to linkText, so its tag is cleared
        // like the local views.
        titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 alone matches every mask in executeBindings, since 0x60, 0x61, 0x62, 0x64,
                // 0x68 and 0x70 all contain it.
                dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.viewModel is accepted; any other id returns false.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((LoginRegisterViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(LoginRegisterViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x20 is in every mask, so a new model, or null, re-reads and re-registers all
            // five observables and both commands.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onVisibleChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onTabChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onSubtitleChanged((ObservableField<String>) object, fieldId);
            case 3 :
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 4 :
                return onLoadingChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onVisibleChanged(ObservableBoolean Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onTabChanged(ObservableField<String> Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onSubtitleChanged(ObservableField<String> Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleChanged(ObservableField<String> Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onLoadingChanged(ObservableBoolean Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LoginRegisterViewModel viewModelObj = viewModel;
        int viewModelLinksVisibilityGetValueViewModelLinksVisibi = 0;
        int viewModelSingleLinkVisibilityGetValueViewModelSingle = 0;
        BindingCommand viewModelCloseCommand = null;
        BindingCommand viewModelLoginTransCmd = null;
        java.lang.String viewModelRegisterLabelGetValue = null;
        java.lang.String viewModelLoginLabelGetValue = null;
        java.lang.String viewModelTitleGetValue = null;
        ObservableField<String> viewModelRegisterLabel = null;
        ObservableField<String> viewModelLoginLabel = null;
        ObservableField<String> viewModelTitle = null;
        ObservableBoolean viewModelLinksVisibility = null;
        ObservableBoolean viewModelSingleLinkVisibility = null;
        boolean viewModelSingleLinkVisibilityGetValue = false;
        boolean viewModelLinksVisibilityGetValue = false;

        // Mask 0x61 covers a change to singleLinkVisible (0x1), a new model or a full rebind.
        boolean fieldLabelviewmodelobjSingleLinkVisibility24584 = (dirtyFlags & 0x61L) != 0;
        if (fieldLabelviewmodelobjSingleLinkVisibility24584) {
                if (viewModelObj != null) {
                    viewModelSingleLinkVisibility = viewModelObj.singleLinkVisible;
                }
                updateRegistration(0, viewModelSingleLinkVisibility);

                if (viewModelSingleLinkVisibility != null) {
                    viewModelSingleLinkVisibilityGetValue = viewModelSingleLinkVisibility.get();
                }

                if((dirtyFlags & 0x61L) != 0) {
                    if(fieldLabelviewmodelobjSingleLinkVisibility24584) {
                            if(viewModelSingleLinkVisibilityGetValue) {
                                    dirtyFlags |= 0x400L;
                            }
                            else {
                                    dirtyFlags |= 0x200L;
                            }
                    }
                }

                // true gives VISIBLE. false, including a null model or field, gives GONE, so the
                // divider takes no space.
                viewModelSingleLinkVisibilityGetValueViewModelSingle = viewModelSingleLinkVisibilityGetValue ? View.VISIBLE : View.GONE;
        }
        // Both commands are plain fields, re-read only on bit 0x20 or 0x40.
        boolean fieldLabelviewmodelobjCloseCommand = (dirtyFlags & 0x60L) != 0;
        if (fieldLabelviewmodelobjCloseCommand) {
                if (viewModelObj != null) {
                    viewModelCloseCommand = viewModelObj.closeCommand;
                    viewModelLoginTransCmd = viewModelObj.placeholderCommand;
                }
        }
        boolean fieldLabelviewmodelobjRegisterLabel = (dirtyFlags & 0x62L) != 0;
        if (fieldLabelviewmodelobjRegisterLabel) {
                if (viewModelObj != null) {
                    viewModelRegisterLabel = viewModelObj.registerLabel;
                }
                updateRegistration(1, viewModelRegisterLabel);

                if (viewModelRegisterLabel != null) {
                    viewModelRegisterLabelGetValue = viewModelRegisterLabel.get();
                }
        }
        boolean fieldLabelviewmodelobjLoginLabel = (dirtyFlags & 0x64L) != 0;
        if (fieldLabelviewmodelobjLoginLabel) {
                if (viewModelObj != null) {
                    viewModelLoginLabel = viewModelObj.loginLabel;
                }
                updateRegistration(2, viewModelLoginLabel);

                if (viewModelLoginLabel != null) {
                    viewModelLoginLabelGetValue = viewModelLoginLabel.get();
                }
        }
        boolean fieldLabelviewmodelobjTitle = (dirtyFlags & 0x68L) != 0;
        if (fieldLabelviewmodelobjTitle) {
                if (viewModelObj != null) {
                    viewModelTitle = viewModelObj.linkText;
                }
                updateRegistration(3, viewModelTitle);

                if (viewModelTitle != null) {
                    viewModelTitleGetValue = viewModelTitle.get();
                }
        }
        boolean fieldLabelviewmodelobjLinksVisibility = (dirtyFlags & 0x70L) != 0;
        if (fieldLabelviewmodelobjLinksVisibility) {
                if (viewModelObj != null) {
                    viewModelLinksVisibility = viewModelObj.linksVisible;
                }
                updateRegistration(4, viewModelLinksVisibility);

                if (viewModelLinksVisibility != null) {
                    viewModelLinksVisibilityGetValue = viewModelLinksVisibility.get();
                }

                if((dirtyFlags & 0x70L) != 0) {
                    if(fieldLabelviewmodelobjLinksVisibility) {
                            if(viewModelLinksVisibilityGetValue) {
                                    dirtyFlags |= 0x100L;
                            }
                            else {
                                    dirtyFlags |= 0x80L;
                            }
                    }
                }

                // Example: linksVisible.set(false) fires id 4 and sets 0x10. Only mask 0x70
                // matches, this line yields GONE, and contentLayout is hidden while the other
                // blocks are skipped.
                viewModelLinksVisibilityGetValueViewModelLinksVisibi = viewModelLinksVisibilityGetValue ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // iconImage and tabTitleText both trigger closeCommand, and the divider triggers
            // placeholderCommand.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.iconImage, viewModelCloseCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tabTitleText, viewModelCloseCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.divider, viewModelLoginTransCmd, false);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // tabTitleText shows loginLabel.
            TextViewBindingAdapter.setText(this.tabTitleText, viewModelLoginLabelGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // subtitleText shows registerLabel.
            TextViewBindingAdapter.setText(this.subtitleText, viewModelRegisterLabelGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // contentLayout follows linksVisible.
            this.contentLayout.setVisibility(viewModelLinksVisibilityGetValueViewModelLinksVisibi);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // The divider follows singleLinkVisible.
            this.divider.setVisibility(viewModelSingleLinkVisibilityGetValueViewModelSingle);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // The superclass's titleText shows linkText, refreshed under mask 0x68.
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleGetValue);
        }
    }
}
