/*
 * Binds a stage list and a StageChartDialog view model to a layout of stage cards, two bend-line
 * charts, several texts and a dismiss arrow. The setters record which input changed as bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and writes only the views whose inputs changed. hasMatchingRates decides which stages fill
 * the value, rate and date texts. hasDayStart, combined with it, decides chart visibility and card
 * backgrounds. A null view model hides both charts, and a null list leaves the stage texts null.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.http.api.financeadv.Stage;
import com.callalio.app.http.api.financeadv.StageList;
import com.callalio.app.ui.widget.chart.MyBendLine;
import finance.dialog.StageChartDialog;

import java.util.List;

public class FinanceStageBinding extends StageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Three views are found by id, into slots 16 to 18 of the bindings array; slots 0 to 15 hold
     * the root and the views this binding writes.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_stage_1, 16);
        sViewsWithIds.put(R.id.iv_stage_2, 17);
        sViewsWithIds.put(R.id.iv_stage_3, 18);
    }

    @NonNull
    private final RelativeLayout mStageRoot;

    @NonNull
    private final ConstraintLayout mStageContainer;

    // bit 1: stage list set, bit 2: view model set, bit 4: invalidate all
    private long mDirtyFlags = -1L;
    public FinanceStageBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's 19 views into one array, and the private constructor
        // casts each slot to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private FinanceStageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 is the count of observable fields this binding listens to. It is followed by the views
        // in the order the base constructor takes them, and each cast must match the view type at
        // that slot in the layout.
        super(bindingComponent, root, 0
                , (MyBendLine) bindings[9], (MyBendLine) bindings[15], (ConstraintLayout) bindings[5]
                , (ConstraintLayout) bindings[11], (ImageView) bindings[1], (ImageView) bindings[16]
                , (ImageView) bindings[17], (ImageView) bindings[18], (TextView) bindings[2], (TextView) bindings[4]
                , (TextView) bindings[3], (TextView) bindings[6], (TextView) bindings[8], (TextView) bindings[7]
                , (TextView) bindings[12], (TextView) bindings[14], (TextView) bindings[13]
        );

        // The tags on the bound views are cleared so the tag values used while mapping the layout
        // do not stay on them.
        this.chartLeft.setTag(null);
        this.chartRight.setTag(null);
        this.leftLayout.setTag(null);
        this.rightLayout.setTag(null);
        this.arrowLeft.setTag(null);

        this.mStageRoot = (RelativeLayout) bindings[0];
        this.mStageRoot.setTag(null);

        this.mStageContainer = (ConstraintLayout) bindings[10];
        this.mStageContainer.setTag(null);

        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.valueText.setTag(null);
        this.priceText.setTag(null);
        this.rateText.setTag(null);
        this.dateText.setTag(null);
        this.timeText.setTag(null);
        this.countText.setTag(null);
        this.usdtText.setTag(null);

        // setRootTag links the root view to this binding, and invalidateAll makes the first
        // executeBindings write every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are replaced rather than ORed: bit 4 alone is enough, because it passes
            // every input mask checked in executeBindings (5, 6 and 7).
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit counts as pending, including the initial -1 that stands until the
            // constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Ids 6 and 3 match the ids the setters pass to notifyPropertyChanged; any other id is
        // reported back as not set.
        boolean variableSet = true;
        if (6 == variableId) {
            setStageList((StageList) variable);
        } else if (3 == variableId) {
            setViewModel((StageChartDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStageList(StageList stageList) {
        // The field is written before bit 1 is set, so a pass that sees the bit reads the new
        // list. A null list is accepted and later yields null stage texts.
        this.stageList = stageList;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setViewModel(StageChartDialog viewModel) {
        // Bit 2 drives everything read from the view model: the labels, the dismiss command, the
        // charts, the backgrounds and the choice of stages for the value, rate and date texts.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The bits are copied and cleared under the same lock the setters use. A setter that runs
        // during this pass leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        StageList stageList = this.stageList;
        StageChartDialog viewModel = this.viewModel;
        List<Stage> stages;
        Stage thirdStage;
        Stage firstStage;
        String thirdUsdtString;
        String firstRateString;
        String thirdRateString;
        // Mask 5 is bit 1 or bit 4, so the stage-derived strings are rebuilt only when the list
        // changed or everything is invalidated.
        if ((dirtyFlags & 5L) != 0L) {
            if (stageList != null) {
                stages = stageList.getStage_list();
            } else {
                stages = null;
            }
            if (stages != null) {
                // The third entry is read only when the stage list has one; a shorter list leaves
                // it null.
                thirdStage = stages.size() > 2 ? stages.get(2) : null;
                firstStage = stages.get(0);
            } else {
                thirdStage = null;
                firstStage = null;
            }
            if (thirdStage != null) {
                thirdUsdtString = thirdStage.getUSDTString();
                thirdRateString = thirdStage.getRateString();
            } else {
                thirdUsdtString = null;
                thirdRateString = null;
            }
            firstRateString = firstStage != null ? firstStage.getRateString() : null;
        } else {
            stages = null;
            firstRateString = null;
            thirdStage = null;
            firstStage = null;
            thirdUsdtString = null;
            thirdRateString = null;
        }

        int goneVisibility = View.GONE;
        boolean matchingRates;
        boolean dayStart;
        Drawable rightLayoutBackground;
        int chartRightVisibility;
        int containerVisibility;
        String stageLabel1;
        String stageLabel2;
        me.goldze.mvvmhabit.binding.command.BindingCommand dismissCommand;
        String stageLabel3;
        // The labeled block lets the view-model branch break out after reading labels. Every other
        // path falls through to the nulling of the labels and the command at its end.
        readViewModel:
        {
            if ((dirtyFlags & 7L) != 0L) {
                if (viewModel != null) {
                    matchingRates = viewModel.hasMatchingRates();
                } else {
                    matchingRates = false;
                }
                if ((dirtyFlags & 6L) != 0L) {
                    if (matchingRates) {
                        dirtyFlags = dirtyFlags | 0x10L | 0x1000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x8L | 0x800L;
                    }
                }
                // The bits set here are requests for later values, not inputs. With matching
                // rates, 0x400, 0x40000 and 0x100000 ask for the matching text and the third
                // stage's rate and USDT strings. Otherwise, 0x200, 0x20000 and 0x80000 ask for the
                // first stage's USDT string and the second stage's rate and USDT strings.
                if ((dirtyFlags & 7L) != 0L) {
                    if (matchingRates) {
                        dirtyFlags = dirtyFlags | 0x400L | 0x40000L | 0x100000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x200L | 0x20000L | 0x80000L;
                    }
                }
                // containerVisibility is written only under mask 6, so the VISIBLE chosen when
                // just the list changed is never applied.
                long dirtyViewModel = dirtyFlags & 6L;
                if (dirtyViewModel != 0L && matchingRates) {
                    // The container is hidden only when rates match. Otherwise it is shown.
                    containerVisibility = View.GONE;
                } else {
                    containerVisibility = View.VISIBLE;
                }
                if (dirtyViewModel != 0L) {
                    if (viewModel != null) {
                        stageLabel1 = viewModel.getStageLabel1();
                        stageLabel2 = viewModel.getStageLabel2();
                        dismissCommand = viewModel.getDismissCommand();
                        dayStart = viewModel.hasDayStart();
                        stageLabel3 = viewModel.getStageLabel3();
                    } else {
                        dayStart = false;
                        stageLabel1 = null;
                        stageLabel2 = null;
                        dismissCommand = null;
                        stageLabel3 = null;
                    }
                    if (dirtyViewModel != 0L) {
                        if (dayStart) {
                            dirtyFlags = dirtyFlags | 0x100L | 0x10000L;
                        } else {
                            dirtyFlags = dirtyFlags | 0x80L | 0x8000L;
                        }
                    }
                    // hasDayStart alone decides the right side: a visible chart with the gradient
                    // card when true, or a gone chart with the plain rounded card when false.
                    chartRightVisibility = dayStart ? View.VISIBLE : View.GONE;
                    Context context = rightLayout.getContext();
                    rightLayoutBackground = dayStart ? androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.bg_finance_dialog_stage_gradient)
                            : androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.bg_corner_8_color_fill_0);
                    // This skips the nulling at the block's end, so the labels and command just
                    // read are kept for the view writes.
                    break readViewModel;
                }
                // This is reached when only the list changed. These defaults are never written,
                // because the chart and background writes need mask 6.
                rightLayoutBackground = null;
                dayStart = false;
                chartRightVisibility = 0;
            } else {
                rightLayoutBackground = null;
                matchingRates = false;
                dayStart = false;
                chartRightVisibility = 0;
                containerVisibility = 0;
            }
            stageLabel1 = null;
            stageLabel2 = null;
            dismissCommand = null;
            stageLabel3 = null;
        }

        String secondRateString;
        String secondUsdtString;
        String firstUsdtString;
        // This runs when any request bit was set above and fetches only the requested strings.
        // stages is read again because the earlier read was skipped when only the view model
        // changed.
        if ((dirtyFlags & 0x1e0200L) != 0L) {
            if (stageList != null) {
                stages = stageList.getStage_list();
            }
            if ((dirtyFlags & 0xa0000L) != 0L) {
                Stage secondStage;
                if (stages != null) {
                    secondStage = stages.get(1);
                } else {
                    secondStage = null;
                }
                secondRateString = (dirtyFlags & 0x20000L) != 0L && secondStage != null ? secondStage.getRateString() : null;
                secondUsdtString = (dirtyFlags & 0x80000L) != 0L && secondStage != null ? secondStage.getUSDTString() : null;
            } else {
                secondUsdtString = null;
                secondRateString = null;
            }
            if ((dirtyFlags & 0x140000L) != 0L) {
                if (stages != null) {
                    thirdStage = stages.size() > 2 ? stages.get(2) : null;
                }
                if ((dirtyFlags & 0x100000L) != 0L && thirdStage != null) {
                    thirdUsdtString = thirdStage.getUSDTString();
                }
                if ((dirtyFlags & 0x40000L) != 0L && thirdStage != null) {
                    thirdRateString = thirdStage.getRateString();
                }
            }
            // Bit 0x200 is set only when rates do not match, so the first stage's USDT string is
            // fetched only when it will fill the value text.
            if ((dirtyFlags & 0x200L) != 0L) {
                if (stages != null) {
                    firstStage = stages.get(0);
                }
                if (firstStage != null) {
                    firstUsdtString = firstStage.getUSDTString();
                } else {
                    firstUsdtString = null;
                }
            } else {
                firstUsdtString = null;
            }
        } else {
            secondUsdtString = null;
            firstUsdtString = null;
            secondRateString = null;
        }

        // The matching text is fetched only when bit 0x400 asked for it, which happens only with
        // matching rates.
        String valueContent = (dirtyFlags & 0x400L) != 0L && viewModel != null ? viewModel.getMatchingText() : null;
        long dirtyViewModel = dirtyFlags & 6L;
        Drawable leftLayoutBackground;
        int chartLeftVisibility;
        if (dirtyViewModel != 0L) {
            // The left side needs both flags, because dayStart is cleared unless rates match.
            // Matching true with dayStart false, or matching false with dayStart true, both hide
            // the left chart and give it the plain background; only true and true show it with the
            // gradient.
            if (!matchingRates) {
                dayStart = false;
            }
            if (dirtyViewModel != 0L) {
                if (dayStart) {
                    dirtyFlags = dirtyFlags | 0x40L | 0x4000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x20L | 0x2000L;
                }
            }
            chartLeftVisibility = dayStart ? View.VISIBLE : goneVisibility;
            leftLayoutBackground = dayStart ? androidx.appcompat.content.res.AppCompatResources.getDrawable(leftLayout.getContext(), R.drawable.bg_finance_dialog_stage_gradient)
                    : androidx.appcompat.content.res.AppCompatResources.getDrawable(leftLayout.getContext(), R.drawable.bg_corner_8_color_fill_0);
        } else {
            leftLayoutBackground = null;
            chartLeftVisibility = 0;
        }

        long dirtyAll = dirtyFlags & 7L;
        String dateContent;
        String rateContent;
        if (dirtyAll != 0L) {
            // Example: with matching rates, the value, date and rate texts get the matching text
            // and the third stage's USDT and rate strings. Without matching rates, they get the
            // first stage's USDT string and the second stage's USDT and rate strings.
            if (!matchingRates) {
                valueContent = firstUsdtString;
            }
            dateContent = matchingRates ? thirdUsdtString : secondUsdtString;
            rateContent = matchingRates ? thirdRateString : secondRateString;
        } else {
            rateContent = null;
            valueContent = null;
            dateContent = null;
        }

        // Mask 6 guards the writes that depend only on the view model, mask 5 those that depend
        // only on the list, and mask 7 the three texts that mix both.
        if ((dirtyFlags & 0x6L) != 0) {
            this.chartLeft.setVisibility(chartLeftVisibility);
            this.chartRight.setVisibility(chartRightVisibility);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.leftLayout, leftLayoutBackground);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rightLayout, rightLayoutBackground);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.arrowLeft, dismissCommand, false);
            this.mStageContainer.setVisibility(containerVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, stageLabel2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, stageLabel3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, stageLabel1);
        }

        if ((dirtyFlags & 0x5L) != 0) {
            // These three texts come from the list alone and are written whatever the rates flag
            // says.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, firstRateString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, thirdRateString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usdtText, thirdUsdtString);
        }

        if (dirtyAll != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, valueContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rateText, rateContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, dateContent);
        }
    }
}
