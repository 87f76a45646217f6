/*
 * Binds a row of ten TextView options to a DrvTradeDetailViewModel. Each option shows a label,
 * runs a BindingCommand when clicked, and is styled as selected when the model's observable
 * klinePeriod equals that option's value. Setting the model or invalidating sets bits in
 * dirtyFlags and schedules a rebind, and a change to the observable sets bit 0x1 through
 * onFieldChange. executeBindings takes and clears the bits, re-registers the observable, and
 * updates only what the bits call for. dirtyFlags is the shared state, guarded by synchronizing on
 * the binding.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.vm.drv.DrvTradeDetailViewModel;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import app.binding.TextViewBinding;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ContractTimeBinding extends ContractBinding4  {

    /**
     * With no included layouts and no id-only views, the scan in the public constructor collects
     * only views that carry binding tags, which here are the root and the ten options.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    /**
     * The root takes slot 0 of the scanned array and the ten options take slots 1 to 10, with
     * timeOption10 at slot 10 despite its place in the field list.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView timeOption1;
    @NonNull
    private final TextView timeOption10;
    @NonNull
    private final TextView timeOption2;
    @NonNull
    private final TextView timeOption3;
    @NonNull
    private final TextView timeOption4;
    @NonNull
    private final TextView timeOption5;
    @NonNull
    private final TextView timeOption6;
    @NonNull
    private final TextView timeOption7;
    @NonNull
    private final TextView timeOption8;
    @NonNull
    private final TextView timeOption9;

    /**
     * Bit 0x1 means the observed period changed, 0x2 a new model and 0x4 a full invalidate.
     * Starting at -1 marks everything pending until the constructor's invalidateAll narrows it to
     * 4. Higher bits appear only in the local copy inside executeBindings.
     */
    private long dirtyFlags = -1;
    public ContractTimeBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns an array of 11 views, indexed by their binding
        // tags, which the private constructor unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }
    private ContractTimeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observable slot, index 0, which executeBindings
        // uses for the period observable.
        super(bindingComponent, root, 1);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Each tag is cleared after the lookup, because the scan needed it only to find the view.
        this.rootLayout.setTag(null);
        this.timeOption1 = (android.widget.TextView) bindings[1];
        this.timeOption1.setTag(null);
        this.timeOption10 = (android.widget.TextView) bindings[10];
        this.timeOption10.setTag(null);
        this.timeOption2 = (android.widget.TextView) bindings[2];
        this.timeOption2.setTag(null);
        this.timeOption3 = (android.widget.TextView) bindings[3];
        this.timeOption3.setTag(null);
        this.timeOption4 = (android.widget.TextView) bindings[4];
        this.timeOption4.setTag(null);
        this.timeOption5 = (android.widget.TextView) bindings[5];
        this.timeOption5.setTag(null);
        this.timeOption6 = (android.widget.TextView) bindings[6];
        this.timeOption6.setTag(null);
        this.timeOption7 = (android.widget.TextView) bindings[7];
        this.timeOption7.setTag(null);
        this.timeOption8 = (android.widget.TextView) bindings[8];
        this.timeOption8.setTag(null);
        this.timeOption9 = (android.widget.TextView) bindings[9];
        this.timeOption9.setTag(null);
        // setRootTag links the root to this binding. invalidateAll then queues the first full
        // bind, so the views are filled only after every field is assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigning 4 replaces any earlier bits. Because 4 falls within both the 0x7 and
                // 0x6 masks, the next pass redoes labels, commands and styling.
                dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so any other id is ignored and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeTimeCount((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTimeCount(ObservableInt TimeCount, int fieldId) {
        // ObservableInt.set notifies with field id 0. Setting 0x1 lets the next pass restyle the
        // options without re-reading labels or commands, and returning true tells the caller that
        // a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only BR.viewModel is accepted, and a false result tells the caller the variable has no
        // setter here. A value of any other type fails the cast with a ClassCastException.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.callalio.app.ui.vm.drv.DrvTradeDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(DrvTradeDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives while the views
        // are being updated therefore sets fresh bits and triggers another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
            com.callalio.app.ui.vm.drv.DrvTradeDetailViewModel viewModel = mViewModel;
            // Every value starts empty. With no model, the labels and commands become null, the
            // period reads as 0 and both colours stay 0.
            androidx.databinding.ObservableInt timeCount = null;
            int timeCountGet = 0;
            boolean timeCountIs2 = false;
            boolean timeCountIs3 = false;
            boolean timeCountIs7 = false;
            boolean timeCountIs10 = false;
            boolean timeCountIs24 = false;
            boolean timeCountIs30 = false;
            boolean timeCountIs60 = false;
            boolean timeCountIs120 = false;
            boolean timeCountIs180 = false;
            boolean timeCountIs7200 = false;
            String timeText1Source = null;
            String timeText2Source = null;
            String timeText3Source = null;
            String timeText4Source = null;
            String timeText5Source = null;
            String timeText6Source = null;
            String timeText7Source = null;
            String timeText8Source = null;
            String timeText9Source = null;
            String timeText10Source = null;
            BindingCommand timeCommand1Source = null;
            BindingCommand timeCommand2Source = null;
            BindingCommand timeCommand3Source = null;
            BindingCommand timeCommand4Source = null;
            BindingCommand timeCommand5Source = null;
            BindingCommand timeCommand6Source = null;
            BindingCommand timeCommand7Source = null;
            BindingCommand timeCommand8Source = null;
            BindingCommand timeCommand9Source = null;
            BindingCommand timeCommand10Source = null;
            Drawable timeOption1Bg = null;
            Drawable timeOption2Bg = null;
            Drawable timeOption3Bg = null;
            Drawable timeOption4Bg = null;
            Drawable timeOption5Bg = null;
            Drawable timeOption6Bg = null;
            Drawable timeOption7Bg = null;
            Drawable timeOption8Bg = null;
            Drawable timeOption9Bg = null;
            Drawable timeOption10Bg = null;
            int normalTextColor = 0;
            int selectedTextColor = 0;

        if ((dirtyFlags & 0x7L) != 0) {

            // Labels and commands are plain model fields with no change tracking. They are
            // refreshed only for a new model (0x2) or a full invalidate (0x4), never for a period
            // change alone.
            if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                timeCommand10Source = viewModel.periodCmd7;
                timeText10Source = viewModel.week1Label;
                timeText9Source = viewModel.day5Label;
                timeCommand2Source = viewModel.periodCmd3;
                timeCommand1Source = viewModel.periodCmd2;
                timeText6Source = viewModel.hour2Label;
                timeCommand6Source = viewModel.periodCmd120;
                timeText8Source = viewModel.day1Label;
                timeText4Source = viewModel.period30Label;
                timeCommand4Source = viewModel.periodCmd30;
                timeCommand3Source = viewModel.periodCmd10;
                timeCommand5Source = viewModel.periodCmd60;
                timeCommand7Source = viewModel.periodCmd180;
                timeText7Source = viewModel.hour3Label;
                timeText2Source = viewModel.period3Label;
                timeCommand8Source = viewModel.periodCmd24;
                timeText3Source = viewModel.period10Label;
                timeText5Source = viewModel.hour1Label;
                timeCommand9Source = viewModel.periodCmd7200;
                timeText1Source = viewModel.period2Label;
            }

            // The observable is looked up again on every pass, so the klinePeriod of a replaced
            // model is the one that gets tracked.
            if (viewModel != null) {
                // read viewModel.timeCount
                timeCount = viewModel.klinePeriod;
            }
            // updateRegistration moves the listener in slot 0 to this observable and drops the one
            // from a previous model; with a null value it just drops it. Without this step, later
            // set calls would not reach onFieldChange.
            updateRegistration(0, timeCount);

            // A null observable leaves the value at 0, which matches none of the ten option
            // values, so every option is drawn unselected.
            if (timeCount != null) {
                // read viewModel.timeCount.get()
                timeCountGet = timeCount.get();
            }

            // each option is shown as selected when the time count equals its value
            timeCountIs30 = timeCountGet == 30;
            timeCountIs3 = timeCountGet == 3;
            timeCountIs7200 = timeCountGet == 7200;
            timeCountIs24 = timeCountGet == 24;
            timeCountIs120 = timeCountGet == 120;
            timeCountIs7 = timeCountGet == 7;
            timeCountIs60 = timeCountGet == 60;
            timeCountIs2 = timeCountGet == 2;
            timeCountIs180 = timeCountGet == 180;
            timeCountIs10 = timeCountGet == 10;

            // Each test below records two bits, in the local copy only: one for a match and one
            // for no match. For 30, a match sets 0x40000 and 0x100000, and no match sets 0x20000
            // and 0x80000. Of these, 0x100000 feeds the selected-colour mask and 0x80000 the
            // normal-colour mask. The inner check always passes, because this block is entered
            // only under the same mask.
            if ((dirtyFlags & 0x7L) != 0) {
                if (timeCountIs30) {
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x100000L;
                } else {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x80000L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (timeCountIs3) {
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x40000000000L;
                } else {
                        dirtyFlags |= 0x800000L;
                        dirtyFlags |= 0x20000000000L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (timeCountIs7200) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                } else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (timeCountIs24) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x400000000L;
                } else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x200000000L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (timeCountIs120) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000000000L;
                } else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800000000L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (timeCountIs7) {
                        dirtyFlags |= 0x4000000L;
                        dirtyFlags |= 0x100000000L;
                } else {
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x80000000L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (timeCountIs60) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x40000000L;
                } else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x20000000L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (timeCountIs2) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x400000L;
                } else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x200000L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (timeCountIs180) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x10000000000L;
                } else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x8000000000L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (timeCountIs10) {
                        dirtyFlags |= 0x10000000L;
                        dirtyFlags |= 0x4000000000L;
                } else {
                        dirtyFlags |= 0x8000000L;
                        dirtyFlags |= 0x2000000000L;
                }
            }

                // A selected option gets the stroked drawable and the rest get the default border.
                // Options map to values as follows: option 1 is 2, option 2 is 3, option 3 is 10,
                // option 4 is 30, option 5 is 60, option 6 is 120, option 7 is 180, option 8 is
                // 24, option 9 is 7200 and option 10 is 7. A period of 60 therefore marks only
                // timeOption5. Each drawable is loaded through the option's own context on every
                // styling pass.
                timeOption4Bg = timeCountIs30 ? AppCompatResources.getDrawable(timeOption4.getContext(), R.drawable.bg_stroke_color_text_0_fill_r4) : AppCompatResources.getDrawable(timeOption4.getContext(), R.drawable.bg_color_border_default_r4);
                timeOption2Bg = timeCountIs3 ? AppCompatResources.getDrawable(timeOption2.getContext(), R.drawable.bg_stroke_color_text_0_fill_r4) : AppCompatResources.getDrawable(timeOption2.getContext(), R.drawable.bg_color_border_default_r4);
                timeOption9Bg = timeCountIs7200 ? AppCompatResources.getDrawable(timeOption9.getContext(), R.drawable.bg_stroke_color_text_0_fill_r4) : AppCompatResources.getDrawable(timeOption9.getContext(), R.drawable.bg_color_border_default_r4);
                timeOption8Bg = timeCountIs24 ? AppCompatResources.getDrawable(timeOption8.getContext(), R.drawable.bg_stroke_color_text_0_fill_r4) : AppCompatResources.getDrawable(timeOption8.getContext(), R.drawable.bg_color_border_default_r4);
                timeOption6Bg = timeCountIs120 ? AppCompatResources.getDrawable(timeOption6.getContext(), R.drawable.bg_stroke_color_text_0_fill_r4) : AppCompatResources.getDrawable(timeOption6.getContext(), R.drawable.bg_color_border_default_r4);
                timeOption10Bg = timeCountIs7 ? AppCompatResources.getDrawable(timeOption10.getContext(), R.drawable.bg_stroke_color_text_0_fill_r4) : AppCompatResources.getDrawable(timeOption10.getContext(), R.drawable.bg_color_border_default_r4);
                timeOption5Bg = timeCountIs60 ? AppCompatResources.getDrawable(timeOption5.getContext(), R.drawable.bg_stroke_color_text_0_fill_r4) : AppCompatResources.getDrawable(timeOption5.getContext(), R.drawable.bg_color_border_default_r4);
                timeOption1Bg = timeCountIs2 ? AppCompatResources.getDrawable(timeOption1.getContext(), R.drawable.bg_stroke_color_text_0_fill_r4) : AppCompatResources.getDrawable(timeOption1.getContext(), R.drawable.bg_color_border_default_r4);
                timeOption7Bg = timeCountIs180 ? AppCompatResources.getDrawable(timeOption7.getContext(), R.drawable.bg_stroke_color_text_0_fill_r4) : AppCompatResources.getDrawable(timeOption7.getContext(), R.drawable.bg_color_border_default_r4);
                timeOption3Bg = timeCountIs10 ? AppCompatResources.getDrawable(timeOption3.getContext(), R.drawable.bg_stroke_color_text_0_fill_r4) : AppCompatResources.getDrawable(timeOption3.getContext(), R.drawable.bg_color_border_default_r4);
        }

            // the colours are read only when some option needs them
            if ((dirtyFlags & 0x22aa0082a00L) != 0 && viewModel != null) {
                // read viewModel.normalTextColor
                normalTextColor = viewModel.selectIndex2;
            }
            // Each colour mask holds exactly one bit per option. The mask above gathers the
            // no-match bits and this one the match bits, so selectIndex2 is read whenever some
            // option is unselected and selectIndex1 only when some option matches. With a period
            // of 60, bit 0x40000000 is set and selectIndex1 is read for timeOption5. With 45, no
            // option matches, selectedTextColor stays 0 and nothing uses it.
            if ((dirtyFlags & 0x45540105400L) != 0 && viewModel != null) {
                // read viewModel.selectedTextColor
                selectedTextColor = viewModel.selectIndex1;
            }

        // This step runs for any of the three base bits, so a period change alone restyles all ten
        // options. Each option gets its background, a text colour picked from the pair read above,
        // and a font weight set through TextViewBinding.setFontWeight with the same match flag.
        if ((dirtyFlags & 0x7L) != 0) {

            ViewBindingAdapter.setBackground(this.timeOption1, timeOption1Bg);
            this.timeOption1.setTextColor(timeCountIs2 ? selectedTextColor : normalTextColor);
            TextViewBinding.setFontWeight(this.timeOption1, timeCountIs2);
            ViewBindingAdapter.setBackground(this.timeOption10, timeOption10Bg);
            this.timeOption10.setTextColor(timeCountIs7 ? selectedTextColor : normalTextColor);
            TextViewBinding.setFontWeight(this.timeOption10, timeCountIs7);
            ViewBindingAdapter.setBackground(this.timeOption2, timeOption2Bg);
            this.timeOption2.setTextColor(timeCountIs3 ? selectedTextColor : normalTextColor);
            TextViewBinding.setFontWeight(this.timeOption2, timeCountIs3);
            ViewBindingAdapter.setBackground(this.timeOption3, timeOption3Bg);
            this.timeOption3.setTextColor(timeCountIs10 ? selectedTextColor : normalTextColor);
            TextViewBinding.setFontWeight(this.timeOption3, timeCountIs10);
            ViewBindingAdapter.setBackground(this.timeOption4, timeOption4Bg);
            this.timeOption4.setTextColor(timeCountIs30 ? selectedTextColor : normalTextColor);
            TextViewBinding.setFontWeight(this.timeOption4, timeCountIs30);
            ViewBindingAdapter.setBackground(this.timeOption5, timeOption5Bg);
            this.timeOption5.setTextColor(timeCountIs60 ? selectedTextColor : normalTextColor);
            TextViewBinding.setFontWeight(this.timeOption5, timeCountIs60);
            ViewBindingAdapter.setBackground(this.timeOption6, timeOption6Bg);
            this.timeOption6.setTextColor(timeCountIs120 ? selectedTextColor : normalTextColor);
            TextViewBinding.setFontWeight(this.timeOption6, timeCountIs120);
            ViewBindingAdapter.setBackground(this.timeOption7, timeOption7Bg);
            this.timeOption7.setTextColor(timeCountIs180 ? selectedTextColor : normalTextColor);
            TextViewBinding.setFontWeight(this.timeOption7, timeCountIs180);
            ViewBindingAdapter.setBackground(this.timeOption8, timeOption8Bg);
            this.timeOption8.setTextColor(timeCountIs24 ? selectedTextColor : normalTextColor);
            TextViewBinding.setFontWeight(this.timeOption8, timeCountIs24);
            ViewBindingAdapter.setBackground(this.timeOption9, timeOption9Bg);
            this.timeOption9.setTextColor(timeCountIs7200 ? selectedTextColor : normalTextColor);
            TextViewBinding.setFontWeight(this.timeOption9, timeCountIs7200);
        }
        // Labels and click commands are rebound only for a new model or a full invalidate, using
        // the values read under the same 0x6 check, so they are null when no model is set.
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.timeOption1, timeText1Source);
            ViewAdapter.onClickCommand(this.timeOption1, timeCommand1Source, false);
            TextViewBindingAdapter.setText(this.timeOption10, timeText10Source);
            ViewAdapter.onClickCommand(this.timeOption10, timeCommand10Source, false);
            TextViewBindingAdapter.setText(this.timeOption2, timeText2Source);
            ViewAdapter.onClickCommand(this.timeOption2, timeCommand2Source, false);
            TextViewBindingAdapter.setText(this.timeOption3, timeText3Source);
            ViewAdapter.onClickCommand(this.timeOption3, timeCommand3Source, false);
            TextViewBindingAdapter.setText(this.timeOption4, timeText4Source);
            ViewAdapter.onClickCommand(this.timeOption4, timeCommand4Source, false);
            TextViewBindingAdapter.setText(this.timeOption5, timeText5Source);
            ViewAdapter.onClickCommand(this.timeOption5, timeCommand5Source, false);
            TextViewBindingAdapter.setText(this.timeOption6, timeText6Source);
            ViewAdapter.onClickCommand(this.timeOption6, timeCommand6Source, false);
            TextViewBindingAdapter.setText(this.timeOption7, timeText7Source);
            ViewAdapter.onClickCommand(this.timeOption7, timeCommand7Source, false);
            TextViewBindingAdapter.setText(this.timeOption8, timeText8Source);
            ViewAdapter.onClickCommand(this.timeOption8, timeCommand8Source, false);
            TextViewBindingAdapter.setText(this.timeOption9, timeText9Source);
            ViewAdapter.onClickCommand(this.timeOption9, timeCommand9Source, false);
        }
    }
}
