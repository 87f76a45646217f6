/*
 * Binds an ExpertDetailViewModel to an already-inflated detail layout. The constructor takes 30
 * views out of the root into inherited and local fields. executeBindings then copies the model's
 * commands, observable strings and flags into click handlers, text, visibility, line limits,
 * drawables and colors. Shared state is the bit set mDirtyFlags. setViewModel, invalidateAll and
 * the onChange handlers set bits under the object lock, and executeBindings takes and clears them
 * in one step, then rewrites only the views whose mask overlaps. Each of thirteen observables is
 * registered through updateRegistration when its block runs, so a later set() on it comes back
 * through onFieldChange as its own bit.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.RoundBannerImageView;
import com.callalio.app.ui.widget.customer.DashTextView;
import com.callalio.app.ui.widget.customer.MyCommonTabLayout1;
import com.callalio.bz_futures.copy.viewmodel.ExpertDetailViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;

public class CopyDetailBinding extends CollapsingHeaderBinding  {

    /**
     * No included sub-layouts, so mapBindings resolves only views of this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Gives views found by id rather than by binding tag their fixed slots 18 to 29 in the
        // 30-entry array that mapBindings fills; slots 0 to 17 come from the layout's binding
        // tags. Each slot number here must match the index cast in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_bar, 18);
        sViewsWithIds.put(R.id.lly_title, 19);
        sViewsWithIds.put(R.id.tv_title, 20);
        sViewsWithIds.put(R.id.coordinator_layout, 21);
        sViewsWithIds.put(R.id.app_bar, 22);
        sViewsWithIds.put(R.id.collapsingToolbar, 23);
        sViewsWithIds.put(R.id.tv_logo, 24);
        sViewsWithIds.put(R.id.ll_name, 25);
        sViewsWithIds.put(R.id.ll_rate, 26);
        sViewsWithIds.put(R.id.tv_line, 27);
        sViewsWithIds.put(R.id.tablayout, 28);
        sViewsWithIds.put(R.id.vp_content, 29);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Views held only by this class; each is taken from the bindings array in the constructor and
     * written in executeBindings.
     */
    @NonNull
    private final TextView tvName;
    @NonNull
    private final TextView tvRate;
    @NonNull
    private final TextView tvPrice;
    @NonNull
    private final LinearLayout llRate;
    @NonNull
    private final TextView tvLogo;
    @NonNull
    private final DashTextView tvDash;

    /**
     * Pending-change bits. Bits 0x1 through 0x1000 each stand for one observable slot (slot n is
     * bit 1 << n), 0x2000 marks a new viewModel and 0x4000 a full invalidation, so 0x7fff covers
     * every input. The start value -1 counts as pending until the constructor's invalidateAll
     * replaces it with 0x4000. Bits above 0x4000 appear only in the local copy inside
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    /**
     * Scans root once through mapBindings into a 30-slot array and hands it to the private
     * constructor, which casts each slot to its view type.
     */
    public CopyDetailBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private CopyDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 13 is the number of observable slots this binding uses, ids 0 to 12 in
        // updateRegistration and onFieldChange. The cast order must follow the superclass
        // constructor's parameter order, or views land in the wrong fields or a cast fails with
        // ClassCastException.
        super(bindingComponent, root, 13
            , (AppBarLayout) bindings[22]
            , (CollapsingToolbarLayout) bindings[23]
            , (CoordinatorLayout) bindings[21]
            , (ImageView) bindings[1]
            , (RoundBannerImageView) bindings[3]
            , (ImageView) bindings[10]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[25]
            , (LinearLayout) bindings[26]
            , (RelativeLayout) bindings[19]
            , (MyCommonTabLayout1) bindings[28]
            , (TextView) bindings[15]
            , (TextView) bindings[17]
            , (TextView) bindings[9]
            , (TextView) bindings[5]
            , (TextView) bindings[27]
            , (TextView) bindings[24]
            , (TextView) bindings[4]
            , (TextView) bindings[16]
            , (TextView) bindings[20]
            , (TextView) bindings[6]
            , (View) bindings[18]
            , (ViewPager) bindings[29]
            );
        // Views reached through binding tags have the tag reset to null once they are stored in a
        // field; backImage, bannerImage, shareImage, moreImage and the text fields further down
        // are inherited.
        this.backImage.setTag(null);
        this.bannerImage.setTag(null);
        this.shareImage.setTag(null);
        this.moreImage.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvName = (TextView) bindings[11];
        this.tvName.setTag(null);
        this.tvRate = (TextView) bindings[12];
        this.tvRate.setTag(null);
        this.tvPrice = (TextView) bindings[13];
        this.tvPrice.setTag(null);
        this.llRate = (LinearLayout) bindings[14];
        this.llRate.setTag(null);
        this.tvLogo = (TextView) bindings[7];
        this.tvLogo.setTag(null);
        this.tvDash = (DashTextView) bindings[8];
        this.tvDash.setTag(null);
        this.priceText.setTag(null);
        this.changeText.setTag(null);
        this.volumeText.setTag(null);
        this.highText.setTag(null);
        this.closeText.setTag(null);
        this.timeText.setTag(null);
        this.valueText.setTag(null);
        // setRootTag links the root view to this binding; invalidateAll then requests the first
        // pass, in which every mask in executeBindings matches.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns rather than ORs: 0x4000 lies inside every mask tested in executeBindings, so the
     * next pass recomputes and rewrites all views whatever bits were set before.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, including the initial -1 and the constructor's 0x4000, until
     * executeBindings zeroes the field.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only BR.viewModel and returns false for any other id so the caller knows it was
     * ignored; a non-null value of another type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ExpertDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model, possibly null, and sets bit 0x2000, which sits in every block mask, so the
     * next pass re-reads all thirteen observables from the new model and moves each slot's
     * listener to them. requestRebind asks for that pass rather than running the bindings here.
     */
    public void setViewModel(@Nullable ExpertDetailViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Routes a change from registration slot localFieldId to the handler that sets that slot's
     * bit. Which observable a slot holds is fixed by the updateRegistration calls in
     * executeBindings: slots 0, 2, 9 and 12 hold expandedFlag, followingFlag, accountFlag and
     * follow_enabled as ObservableBoolean, the others ObservableField<String>. An unknown slot
     * returns false, so no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFollowed((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelName2((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelUp((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelPrice((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelName((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeViewModelSymbol((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeViewModelLogo((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeViewModelRate((ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeViewModelTag((ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 11 :
                return onChangeViewModelDesc((ObservableField<String>) object, fieldId);
            case 12 :
                return onChangeViewModelExpanded((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Every handler keeps the same rule: fieldId 0, which ObservableBoolean and ObservableField
     * report when set() changes their value, ORs in bit 1 << slot and returns true so a rebind is
     * requested; any other fieldId returns false. Example: shareRate in slot 7 changes, its
     * handler sets 0x80, and only code whose mask includes 0x80, the 0x6080 read and the tvRate
     * setter, runs again.
     */
    private boolean onChangeViewModelFollowed(ObservableBoolean ViewModelFollowed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName2(ObservableField<String> ViewModelName2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUp(ObservableBoolean ViewModelUp, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPrice(ObservableField<String> ViewModelPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(ObservableField<String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSymbol(ObservableField<String> ViewModelSymbol, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLogo(ObservableField<String> ViewModelLogo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRate(ObservableField<String> ViewModelRate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTag(ObservableField<String> ViewModelTag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 holds accountFlag; its bit 0x200 re-runs only the llRate visibility block.
     */
    private boolean onChangeViewModelLoading(ObservableBoolean ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDesc(ObservableField<String> ViewModelDesc, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12 holds follow_enabled; 0x1000 is the one slot bit inside the 0x7000 mask, so it
     * redoes both the button background and its text color.
     */
    private boolean onChangeViewModelExpanded(ObservableBoolean ViewModelExpanded, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes mDirtyFlags under the lock before reading the model, so a change arriving
     * mid-pass sets fresh bits and causes another pass instead of being lost. Each dirty slot's
     * observable and value are read into locals, then only those locals whose mask matched are
     * pushed to views; every setter uses the same mask as the block that filled its local, so a
     * default is never written unless its block ran.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass works against one model even if setViewModel
        // runs during it.
        ExpertDetailViewModel viewModel = this.viewModel;
        BindingCommand viewModelReloadCommand = null;
        BindingCommand viewModelOpenFollowCommand = null;
        BindingCommand viewModelDescToggleCommand = null;
        BindingCommand viewModelShareCommand = null;
        BindingCommand viewModelFollowCommand = null;
        BindingCommand viewModelToggleShareCommand = null;
        BindingCommand viewModelCollapseCommand = null;
        Drawable viewModelExpandedIcon = null;
        int viewModelExpandedMaxLines = 0;
        String viewModelWinRate7dGet = null;
        int viewModelFollowedVisible = 0;
        int viewModelFollowedGone = 0;
        String viewModelDescriptionGet = null;
        String viewModelFollowers2Get = null;
        String viewModelTradeDaysGet = null;
        String viewModelMaxFollowersGet = null;
        String viewModelAccountFlagGet = null;
        String viewModelAvatarUrlGet = null;
        int viewModelSwingVisibility = 0;
        String viewModelWinRate3wGet = null;
        String viewModelNickNameGet = null;
        boolean viewModelFollowEnabledGet = false;
        Drawable viewModelFollowEnabledButtonBg = null;

        // 0x7fff is the union of all fifteen input bits; with none set nothing is recomputed.
        if ((dirtyFlags & 0x7fffL) != 0) {

                // Commands come from plain getters, not observables, so they are re-read only when
                // the model is replaced or everything is invalidated (0x6000); with a null model
                // they stay null.
                if ((dirtyFlags & 0x6000L) != 0) {
                        if (viewModel != null) {
                            viewModelReloadCommand = viewModel.getReloadCommand();
                            viewModelOpenFollowCommand = viewModel.getOpenFollowCommand();
                            viewModelDescToggleCommand = viewModel.getDescToggleCommand();
                            viewModelShareCommand = viewModel.getShareCommand();
                            viewModelFollowCommand = viewModel.getFollowCommand();
                            viewModelToggleShareCommand = viewModel.getToggleShareCommand();
                            viewModelCollapseCommand = viewModel.getCollapseCommand();
                        }
                }
                // Example: expandedFlag set to true sets slot bit 0x1, this block runs, maxLines
                // becomes 20 and the icon is ico_arrow_up; false gives 2 lines and ico_arrow_down.
                // A null model or a null flag reads as false.
                if ((dirtyFlags & 0x6001L) != 0) {
                        ObservableBoolean viewModelExpanded = null;
                        boolean viewModelExpandedGet = false;
                        if (viewModel != null) {
                            // read viewModel.expandedFlag
                            viewModelExpanded = viewModel.getExpandedFlag();
                        }
                        // Points slot 0's listener at the current expandedFlag and drops any
                        // listener on an observable the slot held before; null leaves the slot
                        // unobserved.
                        updateRegistration(0, viewModelExpanded);

                        if (viewModelExpanded != null) {
                            viewModelExpandedGet = viewModelExpanded.get();
                        }
                        // Records the chosen branch in bits above 0x4000 of the local copy; these
                        // never reach mDirtyFlags.
                        if((dirtyFlags & 0x6001L) != 0) {
                            if(viewModelExpandedGet) {
                                    dirtyFlags |= 0x1000000L;
                                    dirtyFlags |= 0x4000000L;
                            }
                            else {
                                    dirtyFlags |= 0x800000L;
                                    dirtyFlags |= 0x2000000L;
                            }
                        }

                        // Both results are resolved with shareImage's context and applied together
                        // by the 0x6001 setter block below.
                        viewModelExpandedMaxLines = viewModelExpandedGet ? 20 : 2;
                        viewModelExpandedIcon = viewModelExpandedGet ? AppCompatResources.getDrawable(this.shareImage.getContext(), R.drawable.ico_arrow_up) : AppCompatResources.getDrawable(this.shareImage.getContext(), R.drawable.ico_arrow_down);
                }

                if ((dirtyFlags & 0x6002L) != 0) {
                        ObservableField<String> viewModelWinRate7d = null;
                        if (viewModel != null) {
                            // read viewModel.win_rate_7d
                            viewModelWinRate7d = viewModel.getWinRate7d();
                        }
                        updateRegistration(1, viewModelWinRate7d);

                        if (viewModelWinRate7d != null) {
                            viewModelWinRate7dGet = viewModelWinRate7d.get();
                        }
                }
                // Slot 2 holds followingFlag and yields two opposite visibilities: true makes
                // priceText and timeText VISIBLE and changeText GONE; false, including a null
                // model, swaps them.
                if ((dirtyFlags & 0x6004L) != 0) {
                        ObservableBoolean viewModelFollowed = null;
                        boolean viewModelFollowedGet = false;
                        if (viewModel != null) {
                            // read viewModel.followingFlag
                            viewModelFollowed = viewModel.getFollowingFlag();
                        }
                        updateRegistration(2, viewModelFollowed);

                        if (viewModelFollowed != null) {
                            viewModelFollowedGet = viewModelFollowed.get();
                        }
                        if((dirtyFlags & 0x6004L) != 0) {
                            if(viewModelFollowedGet) {
                                    dirtyFlags |= 0x100000L;
                                    dirtyFlags |= 0x10000000L;
                            }
                            else {
                                    dirtyFlags |= 0x80000L;
                                    dirtyFlags |= 0x8000000L;
                            }
                        }

                        viewModelFollowedGone = viewModelFollowedGet ? View.GONE : View.VISIBLE;
                        viewModelFollowedVisible = viewModelFollowedGet ? View.VISIBLE : View.GONE;
                }
                if ((dirtyFlags & 0x6008L) != 0) {
                        ObservableField<String> viewModelDescription = null;
                        if (viewModel != null) {
                            // read viewModel.description
                            viewModelDescription = viewModel.getDescription();
                        }
                        updateRegistration(3, viewModelDescription);

                        if (viewModelDescription != null) {
                            viewModelDescriptionGet = viewModelDescription.get();
                        }
                }
                if ((dirtyFlags & 0x6010L) != 0) {
                        ObservableField<String> viewModelFollowers2 = null;
                        if (viewModel != null) {
                            // read viewModel.followers
                            viewModelFollowers2 = viewModel.getFollowers();
                        }
                        updateRegistration(4, viewModelFollowers2);

                        if (viewModelFollowers2 != null) {
                            viewModelFollowers2Get = viewModelFollowers2.get();
                        }
                }
                if ((dirtyFlags & 0x6020L) != 0) {
                        ObservableField<String> viewModelTradeDays = null;
                        if (viewModel != null) {
                            // read viewModel.trade_days
                            viewModelTradeDays = viewModel.getTradeDays();
                        }
                        updateRegistration(5, viewModelTradeDays);

                        if (viewModelTradeDays != null) {
                            viewModelTradeDaysGet = viewModelTradeDays.get();
                        }
                }
                if ((dirtyFlags & 0x6040L) != 0) {
                        ObservableField<String> viewModelMaxFollowers = null;
                        if (viewModel != null) {
                            // read viewModel.max_followers
                            viewModelMaxFollowers = viewModel.getMaxFollowers();
                        }
                        updateRegistration(6, viewModelMaxFollowers);

                        if (viewModelMaxFollowers != null) {
                            viewModelMaxFollowersGet = viewModelMaxFollowers.get();
                        }
                }
                // Slot 7 holds the model's shareRate string, written later into tvRate.
                if ((dirtyFlags & 0x6080L) != 0) {
                        ObservableField<String> viewModelAccountFlag = null;
                        if (viewModel != null) {
                            // read viewModel.shareRate
                            viewModelAccountFlag = viewModel.getShareRate();
                        }
                        updateRegistration(7, viewModelAccountFlag);

                        if (viewModelAccountFlag != null) {
                            viewModelAccountFlagGet = viewModelAccountFlag.get();
                        }
                }
                // Slot 8 holds the avatar URL string that is loaded into bannerImage.
                if ((dirtyFlags & 0x6100L) != 0) {
                        ObservableField<String> viewModelAvatarUrl = null;
                        if (viewModel != null) {
                            // read viewModel.avatar_url
                            viewModelAvatarUrl = viewModel.getAvatarUrl();
                        }
                        updateRegistration(8, viewModelAvatarUrl);

                        if (viewModelAvatarUrl != null) {
                            viewModelAvatarUrlGet = viewModelAvatarUrl.get();
                        }
                }
                // Slot 9 holds accountFlag; true shows llRate, false or a null model hides it with
                // GONE.
                if ((dirtyFlags & 0x6200L) != 0) {
                        ObservableBoolean viewModelSwing = null;
                        boolean viewModelSwingGet = false;
                        if (viewModel != null) {
                            // read viewModel.accountFlag
                            viewModelSwing = viewModel.getAccountFlag();
                        }
                        updateRegistration(9, viewModelSwing);

                        if (viewModelSwing != null) {
                            viewModelSwingGet = viewModelSwing.get();
                        }
                        if((dirtyFlags & 0x6200L) != 0) {
                            if(viewModelSwingGet) {
                                    dirtyFlags |= 0x10000L;
                            }
                            else {
                                    dirtyFlags |= 0x8000L;
                            }
                        }

                        viewModelSwingVisibility = viewModelSwingGet ? View.VISIBLE : View.GONE;
                }
                if ((dirtyFlags & 0x6400L) != 0) {
                        ObservableField<String> viewModelWinRate3w = null;
                        if (viewModel != null) {
                            // read viewModel.win_rate_3w
                            viewModelWinRate3w = viewModel.getWinRate3w();
                        }
                        updateRegistration(10, viewModelWinRate3w);

                        if (viewModelWinRate3w != null) {
                            viewModelWinRate3wGet = viewModelWinRate3w.get();
                        }
                }
                if ((dirtyFlags & 0x6800L) != 0) {
                        ObservableField<String> viewModelNickName = null;
                        if (viewModel != null) {
                            // read viewModel.nick_name
                            viewModelNickName = viewModel.getNickName();
                        }
                        updateRegistration(11, viewModelNickName);

                        if (viewModelNickName != null) {
                            viewModelNickNameGet = viewModelNickName.get();
                        }
                }
                // Slot 12's bit 0x1000 joins 0x6000 in this mask, so a follow_enabled change
                // redoes both the background and the text color of changeText.
                if ((dirtyFlags & 0x7000L) != 0) {
                        ObservableBoolean viewModelFollowEnabled = null;
                        if (viewModel != null) {
                            // read viewModel.follow_enabled
                            viewModelFollowEnabled = viewModel.getFollowEnabled();
                        }
                        updateRegistration(12, viewModelFollowEnabled);

                        if (viewModelFollowEnabled != null) {
                            viewModelFollowEnabledGet = viewModelFollowEnabled.get();
                        }
                        // Of the branch bits, 0x40000 (enabled) and 0x20000 (disabled) are read
                        // just below to pick which single color getter runs.
                        if((dirtyFlags & 0x7000L) != 0) {
                            if(viewModelFollowEnabledGet) {
                                    dirtyFlags |= 0x40000L;
                                    dirtyFlags |= 0x400000L;
                            }
                            else {
                                    dirtyFlags |= 0x20000L;
                                    dirtyFlags |= 0x200000L;
                            }
                        }

                        // bg_dark_blue_btn when enabled, bg_btn_unenable otherwise, resolved with
                        // changeText's context.
                        viewModelFollowEnabledButtonBg = AppCompatResources.getDrawable(this.changeText.getContext(), viewModelFollowEnabledGet ? R.drawable.bg_dark_blue_btn : R.drawable.bg_btn_unenable);
                }
        }
        // Example: follow_enabled true sets 0x40000, so only getBlackTextColor() is called and
        // changeText gets that color; false sets 0x20000 and it gets getDisabledTextColor(). With
        // a null model neither getter runs and the color stays 0.
        int viewModelDisabledTextColor = (dirtyFlags & 0x20000L) != 0 && viewModel != null ? viewModel.getDisabledTextColor() : 0;
        int viewModelBlackTextColor = (dirtyFlags & 0x40000L) != 0 && viewModel != null ? viewModel.getBlackTextColor() : 0;
        int viewModelFollowEnabledTextColor = 0;
        if ((dirtyFlags & 0x7000L) != 0) {
            viewModelFollowEnabledTextColor = viewModelFollowEnabledGet ? viewModelBlackTextColor : viewModelDisabledTextColor;
        }

        // Attaches the model's commands as click handlers; descToggleCommand is bound to both
        // shareImage and volumeText, and with a null model every command passed is null.
        if ((dirtyFlags & 0x6000L) != 0) {
            ViewAdapter.onClickCommand(this.backImage, viewModelReloadCommand, false);
            ViewAdapter.onClickCommand(this.shareImage, viewModelDescToggleCommand, false);
            ViewAdapter.onClickCommand(this.moreImage, viewModelCollapseCommand, false);
            ViewAdapter.onClickCommand(this.tvDash, viewModelShareCommand, false);
            ViewAdapter.onClickCommand(this.priceText, viewModelToggleShareCommand, false);
            ViewAdapter.onClickCommand(this.changeText, viewModelFollowCommand, false);
            ViewAdapter.onClickCommand(this.volumeText, viewModelDescToggleCommand, false);
            ViewAdapter.onClickCommand(this.timeText, viewModelOpenFollowCommand, false);
        }
        // After a full refresh with no model, texts and the image URL become null, llRate,
        // priceText and timeText are GONE, changeText is VISIBLE with color 0 and the disabled
        // background, and volumeText is limited to 2 lines.
        if ((dirtyFlags & 0x6100L) != 0) {
            me.goldze.mvvmhabit.binding.viewadapter.image.ViewAdapter.setImageUri(this.bannerImage, viewModelAvatarUrlGet, 0);
        }
        if ((dirtyFlags & 0x6001L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.shareImage, viewModelExpandedIcon);
            this.volumeText.setMaxLines(viewModelExpandedMaxLines);
        }
        // Text targets by slot: tvName the 7-day win rate, tvRate shareRate, tvPrice max
        // followers, tvLogo description, volumeText followers, highText trade days, closeText nick
        // name and valueText the 3-week win rate.
        if ((dirtyFlags & 0x6002L) != 0) {
            TextViewBindingAdapter.setText(this.tvName, viewModelWinRate7dGet);
        }
        if ((dirtyFlags & 0x6080L) != 0) {
            TextViewBindingAdapter.setText(this.tvRate, viewModelAccountFlagGet);
        }
        if ((dirtyFlags & 0x6040L) != 0) {
            TextViewBindingAdapter.setText(this.tvPrice, viewModelMaxFollowersGet);
        }
        if ((dirtyFlags & 0x6200L) != 0) {
            this.llRate.setVisibility(viewModelSwingVisibility);
        }
        if ((dirtyFlags & 0x6008L) != 0) {
            TextViewBindingAdapter.setText(this.tvLogo, viewModelDescriptionGet);
        }
        if ((dirtyFlags & 0x6004L) != 0) {
            this.priceText.setVisibility(viewModelFollowedVisible);
            this.changeText.setVisibility(viewModelFollowedGone);
            this.timeText.setVisibility(viewModelFollowedVisible);
        }
        if ((dirtyFlags & 0x7000L) != 0) {
            ViewBindingAdapter.setBackground(this.changeText, viewModelFollowEnabledButtonBg);
            this.changeText.setTextColor(viewModelFollowEnabledTextColor);
        }
        if ((dirtyFlags & 0x6010L) != 0) {
            TextViewBindingAdapter.setText(this.volumeText, viewModelFollowers2Get);
        }
        if ((dirtyFlags & 0x6020L) != 0) {
            TextViewBindingAdapter.setText(this.highText, viewModelTradeDaysGet);
        }
        if ((dirtyFlags & 0x6800L) != 0) {
            TextViewBindingAdapter.setText(this.closeText, viewModelNickNameGet);
        }
        if ((dirtyFlags & 0x6400L) != 0) {
            TextViewBindingAdapter.setText(this.valueText, viewModelWinRate3wGet);
        }
    }
}
