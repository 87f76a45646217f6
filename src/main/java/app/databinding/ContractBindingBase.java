/*
 * Holds the views of a progress panel with a SeekBar and a DrvViewModel, for a subclass that maps
 * the layout and implements setViewModel. The constructor receives thirty-one views and stores
 * each one in a public final field, in the order declared. Many of the text views come in label
 * and value pairs, such as tvNoteLabel with tvNote and tvHintLabel with tvHint. The subclass must
 * keep each view paired with the right field for those pairs to show correctly. The @Bindable
 * mViewModel field is the variable the setter fills.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.callalio.bz_futures.contract.viewmodel.DrvViewModel;

/**
 * Base binding for ContractProgressBinding: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class ContractBindingBase extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout clInfo;
    @NonNull
    public final ConstraintLayout clRoot;
    @NonNull
    public final ImageView ivTitleAction;
    @NonNull
    public final ImageView ivProgressIcon;
    @NonNull
    public final LinearLayout llProgressLabels;
    /**
     * The progress control. anchorView and thumbView are two FrameLayouts held next to it.
     */
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final TextView tvProgressHint;
    @NonNull
    public final TextView tvAmountLabel;
    @NonNull
    public final TextView tvAmount;
    @NonNull
    public final TextView tvLabelTitle;
    @NonNull
    public final TextView tvLabelText;
    @NonNull
    public final TextView tvNoteLabel;
    @NonNull
    public final TextView tvNote;
    @NonNull
    public final TextView tvHintLabel;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final TextView tvSubtitleLabel;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvUnit;
    @NonNull
    public final TextView tvBadgeLabel;
    @NonNull
    public final TextView tvBadge;
    @NonNull
    public final TextView tvCaptionLabel;
    @NonNull
    public final TextView tvCaption;
    @NonNull
    public final TextView tvExtraLabel;
    @NonNull
    public final TextView tvExtraValue;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView labelView;
    @NonNull
    public final TextView tvSecondButton;
    @NonNull
    public final TextView tvFirstButton;
    @NonNull
    public final View vLine;
    @NonNull
    public final FrameLayout anchorView;
    @NonNull
    public final FrameLayout thumbView;

    @Bindable
    protected DrvViewModel mViewModel;

    protected ContractBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout clInfo
            , ConstraintLayout clRoot
            , ImageView ivTitleAction
            , ImageView ivProgressIcon
            , LinearLayout llProgressLabels
            , SeekBar seekBar
            , TextView tvProgressHint
            , TextView tvAmountLabel
            , TextView tvAmount
            , TextView tvLabelTitle
            , TextView tvLabelText
            , TextView tvNoteLabel
            , TextView tvNote
            , TextView tvHintLabel
            , TextView tvHint
            , TextView tvSubtitleLabel
            , TextView tvSubtitle
            , TextView tvUnit
            , TextView tvBadgeLabel
            , TextView tvBadge
            , TextView tvCaptionLabel
            , TextView tvCaption
            , TextView tvExtraLabel
            , TextView tvExtraValue
            , TextView tvTitle
            , TextView labelView
            , TextView tvSecondButton
            , TextView tvFirstButton
            , View vLine
            , FrameLayout anchorView
            , FrameLayout thumbView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clInfo = clInfo;
        this.clRoot = clRoot;
        this.ivTitleAction = ivTitleAction;
        this.ivProgressIcon = ivProgressIcon;
        this.llProgressLabels = llProgressLabels;
        this.seekBar = seekBar;
        this.tvProgressHint = tvProgressHint;
        this.tvAmountLabel = tvAmountLabel;
        this.tvAmount = tvAmount;
        this.tvLabelTitle = tvLabelTitle;
        this.tvLabelText = tvLabelText;
        this.tvNoteLabel = tvNoteLabel;
        this.tvNote = tvNote;
        this.tvHintLabel = tvHintLabel;
        this.tvHint = tvHint;
        this.tvSubtitleLabel = tvSubtitleLabel;
        this.tvSubtitle = tvSubtitle;
        this.tvUnit = tvUnit;
        this.tvBadgeLabel = tvBadgeLabel;
        this.tvBadge = tvBadge;
        this.tvCaptionLabel = tvCaptionLabel;
        this.tvCaption = tvCaption;
        this.tvExtraLabel = tvExtraLabel;
        this.tvExtraValue = tvExtraValue;
        this.tvTitle = tvTitle;
        this.labelView = labelView;
        this.tvSecondButton = tvSecondButton;
        this.tvFirstButton = tvFirstButton;
        this.vLine = vLine;
        this.anchorView = anchorView;
        this.thumbView = thumbView;
    }

    public abstract void setViewModel(@Nullable DrvViewModel viewModel);
}
