/*
 * Binds an OtcViewModel2 to a title bar with a tab strip and pager. Commands go to ivBack, ivLeft,
 * ivRight and both title tabs, and buyText and sellText fill the tabs. titleText shows unReadTxt
 * only while unRead is true, and sideTab decides which tab gets the selected background and which
 * text colors. setViewModel, invalidateAll and the three observable callbacks only set bits in
 * dirtyFlags; executeBindings takes and clears them under the lock and writes only the affected
 * views. The tab colors rely on extra bits that the sideTab section adds to the pass's local copy
 * of the flags.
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
import androidx.viewpager.widget.ViewPager;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.otc.OtcViewModel2;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.flyco.tablayout.SlidingTabLayout;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class SlidingTabBinding2 extends TabPagerBinding4 {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;

    /**
     * Bits: 1 unRead, 2 unReadTxt, 4 sideTab, 8 a new model, 0x10 a full refresh. The initial -1
     * is replaced by invalidateAll in the constructor.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView titleText;

    public SlidingTabBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills a 12-slot array from the views under root; the viewIds table supplies indices 7 to
        // 11.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, viewIds));
    }

    private SlidingTabBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the local observable slot count. The remaining arguments follow the base
        // constructor's order, so slots 1, 3 and 2 are passed in that sequence.
        super(bindingComponent, root, 3
                , (ImageView) bindings[1]
                , (ImageView) bindings[3]
                , (ImageView) bindings[2]
                , (View) bindings[10]
                , (RelativeLayout) bindings[8]
                , (SlidingTabLayout) bindings[9]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (View) bindings[7]
                , (ViewPager) bindings[11]
        );
        // Tags are cleared only on slots 0 to 6; the views listed in viewIds keep theirs.
        this.ivBack.setTag(null);
        this.ivLeft.setTag(null);
        this.ivRight.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[4];
        this.titleText.setTag(null);
        this.tvTitleLeft.setTag(null);
        this.tvTitleRight.setTag(null);
        setRootTag(root);
        // 通知数据变化;
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match updateRegistration: 0 unRead, 1 unReadTxt, 2 sideTab; any other slot
        // requests no rebind.
        switch (localFieldId) {
            case 2:
                return this.onChangeShowFlag((ObservableBoolean) object, fieldId);
            case 1:
                return this.onChangeTitle((ObservableField<String>) object, fieldId);
            case 0:
                return this.onChangeSelectedFlag((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeShowFlag(ObservableBoolean dataBinding, int fieldId) {
        // fieldId 0 is the whole-value change an observable reports. Bit 4 feeds the sideTab
        // section under mask 0x1c.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= (long) 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitle(ObservableField<String> dataBinding, int fieldId) {
        // Bit 2 feeds the title text section under mask 0x1a.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= (long) 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSelectedFlag(ObservableBoolean dataBinding, int fieldId) {
        // Bit 1 feeds the badge visibility section under mask 0x19.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= (long) 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean ret = true;
        // Only BR.viewModel is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            this.setViewModel((OtcViewModel2) variable);
        } else {
            ret = false;
        }
        return ret;
    }

    public void setViewModel(OtcViewModel2 otcViewModel) {
        this.viewModel = otcViewModel;

        synchronized (this) {
            // Bit 8 is in every section mask, so the next pass rereads all fields and re-registers
            // the three slots against this model.
            this.dirtyFlags |= (long) 0x8L;
        }

        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the bits under the lock means changes arriving mid-pass set fresh
        // bits and cause another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        OtcViewModel2 viewModel = this.viewModel;
        String sellText;
        BindingCommand clickListSwitch;
        BindingCommand clickLeft;
        BindingCommand clickRightBtn;
        String buyText;
        BindingCommand onClickBack;
        BindingCommand clickLeftBtn;
        int visibleFlag;
        String title;
        boolean showSellList;
        Drawable TVbgleft;
        Drawable TVbgRight;
        if ((0x1fL & dirtyFlags) != 0L) {
            // Texts and commands are plain fields, read only on a new model or a full refresh
            // (0x18). The local names do not follow the model fields: clickLeftBtn holds
            // backClick, clickListSwitch toggleExpanded, onClickBack openSideTabRight and
            // clickLeft openSideTabLeft.
            if ((dirtyFlags & 0x18L) != 0L && viewModel != null) {
                sellText = viewModel.sellText;
                clickListSwitch = viewModel.toggleExpanded;
                clickLeft = viewModel.openSideTabLeft;
                clickRightBtn = viewModel.openPanel;
                buyText = viewModel.buyText;
                onClickBack = viewModel.openSideTabRight;
                clickLeftBtn = viewModel.backClick;
            } else {
                sellText = null;
                clickRightBtn = null;
                buyText = null;
                onClickBack = null;
                clickLeftBtn = null;
                clickListSwitch = null;
                clickLeft = null;
            }
            long dirtyVisible = dirtyFlags & 0x19L;
            if (dirtyVisible != 0L) {
                ObservableBoolean hasBadge;
                if (viewModel != null) {
                    hasBadge = viewModel.unRead;
                } else {
                    hasBadge = null;
                }
                // Slot 0 follows unRead, so later set calls reach onChangeSelectedFlag; passing
                // null drops the listener.
                updateRegistration(0, hasBadge);
                boolean badgeVisible;
                if (hasBadge != null) {
                    badgeVisible = hasBadge.get();
                } else {
                    badgeVisible = false;
                }
                if (dirtyVisible != 0L) {
                    dirtyFlags |= badgeVisible ? 64L : 32L;
                }
                // 0 is View.VISIBLE, so titleText shows only while unRead is true; a null model or
                // field hides it.
                visibleFlag = badgeVisible ? 0 : View.GONE;
            } else {
                visibleFlag = 0;
            }
            if ((dirtyFlags & 0x1aL) != 0L) {
                ObservableField<String> badgeCount;
                if (viewModel != null) {
                    badgeCount = viewModel.unReadTxt;
                } else {
                    badgeCount = null;
                }
                updateRegistration(1, badgeCount);
                if (badgeCount != null) {
                    title = badgeCount.get();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
            long dirtyMode = dirtyFlags & 0x1cL;
            if (dirtyMode != 0L) {
                ObservableBoolean buyModeFlag;
                if (viewModel != null) {
                    buyModeFlag = viewModel.sideTab;
                } else {
                    buyModeFlag = null;
                }
                updateRegistration(2, buyModeFlag);
                if (buyModeFlag != null) {
                    showSellList = buyModeFlag.get();
                } else {
                    showSellList = false;
                }
                // These bits live only in the local copy and steer the color reads below. True
                // adds 0x400 (blueDark) and 0x1000 (textNormal); false adds 0x800 (whiteSelected)
                // and 0x200 (textNormal).
                if (dirtyMode != 0L) {
                    if (showSellList) {
                        dirtyFlags |= 256L | 1024L | 4096L;
                        dirtyFlags |= 16384L;
                    } else {
                        dirtyFlags |= 128L | 512L | 2048L;
                        dirtyFlags |= 8192L;
                    }
                }
                // Only the selected side gets the bg_otc_top_select drawable, loaded on each pass,
                // and the other side's background is set to null. sideTab true selects the left
                // tab, false the right.
                TVbgRight = showSellList ? null : AppCompatResources.getDrawable(this.tvTitleRight.getContext(), R.drawable.bg_otc_top_select);
                TVbgleft = showSellList ? AppCompatResources.getDrawable(this.tvTitleLeft.getContext(), R.drawable.bg_otc_top_select) : null;
            } else {
                TVbgleft = null;
                TVbgRight = null;
                showSellList = false;
            }
        } else {
            TVbgleft = null;
            sellText = null;
            clickRightBtn = null;
            buyText = null;
            onClickBack = null;
            clickLeftBtn = null;
            title = null;
            clickListSwitch = null;
            TVbgRight = null;
            clickLeft = null;
            showSellList = false;
            visibleFlag = 0;
        }
        int colorTextRight;
        // When sideTab is not dirty none of these bits are set, so all three colors stay 0 and are
        // not applied.
        if ((dirtyFlags & 0x800L) != 0L && viewModel != null) {
            colorTextRight = viewModel.whiteSelected;
        } else {
            colorTextRight = 0;
        }
        int TVcolorTextRight;
        // 0x1200 covers both branches, so textNormal is read whenever sideTab is rebound with a
        // model present.
        if ((dirtyFlags & 0x1200L) != 0L && viewModel != null) {
            TVcolorTextRight = viewModel.textNormal;
        } else {
            TVcolorTextRight = 0;
        }
        int colorText = (dirtyFlags & 0x400L) != 0L && viewModel != null ? viewModel.blueDark : 0;
        long dirtyModeBind = dirtyFlags & 0x1cL;
        // Worked through: sideTab true leaves colorText as blueDark for the left tab and
        // TVcolorTextRight as textNormal for the right tab. False gives the left tab textNormal
        // and the right tab whiteSelected.
        if (dirtyModeBind != 0L) {
            // 未选中的一侧使用普通文字颜色
            if (!showSellList) {
                colorText = TVcolorTextRight;
            }
            // This must follow the copy above, which takes textNormal out of TVcolorTextRight
            // before it is overwritten.
            if (!showSellList) {
                TVcolorTextRight = colorTextRight;
            }
        } else {
            colorText = 0;
            TVcolorTextRight = 0;
        }
        // Commands and tab texts update together only on a new model or a full refresh; a null
        // model clears all of them.
        if ((dirtyFlags & 0x18L) != 0L) {
            ViewAdapter.onClickCommand(this.ivBack, clickLeftBtn, false);
            ViewAdapter.onClickCommand(this.ivLeft, clickListSwitch, false);
            ViewAdapter.onClickCommand(this.ivRight, clickRightBtn, false);
            TextViewBindingAdapter.setText(this.tvTitleLeft, buyText);
            ViewAdapter.onClickCommand(this.tvTitleLeft, onClickBack, false);
            TextViewBindingAdapter.setText(this.tvTitleRight, sellText);
            ViewAdapter.onClickCommand(this.tvTitleRight, clickLeft, false);
        }

        // titleText's text and its visibility use separate masks, so an unReadTxt change leaves
        // visibility untouched.
        if ((0x1aL & dirtyFlags) != 0L) {

            TextViewBindingAdapter.setText(this.titleText, title);
        }
        if ((dirtyFlags & 0x19L) != 0L) {

            this.titleText.setVisibility(visibleFlag);
        }
        // With a null model every color is 0, which setTextColor treats as fully transparent.
        if (dirtyModeBind != 0L) {
            ViewBindingAdapter.setBackground(this.tvTitleLeft, TVbgleft);
            this.tvTitleLeft.setTextColor(colorText);
            ViewBindingAdapter.setBackground(this.tvTitleRight, TVbgRight);
            this.tvTitleRight.setTextColor(TVcolorTextRight);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work while any bit remains.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 0x10 is inside every section mask, so it alone redraws all
            // views.
            this.dirtyFlags = 0x10L;
        }

        this.requestRebind();
    }

    static {
        // No included layouts; viewIds lists the views located by ID, at indices 7 to 11 of the
        // 12-slot array.
        includes = null;
        viewIds = new SparseIntArray();
        // 将 view ID 映射到 bindings 数组中的下标;
        viewIds.put(R.id.v_bar, 7);
        viewIds.put(R.id.rl_title, 8);
        viewIds.put(R.id.tl_title, 9);
        viewIds.put(R.id.line, 10);
        viewIds.put(R.id.vp_content, 11);
    }

}
