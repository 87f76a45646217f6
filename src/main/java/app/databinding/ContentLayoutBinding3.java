/*
 * Holds typed references to the views of one inflated layout so code can reach them without
 * lookups. A concrete subclass gathers the views and passes them, in a fixed order, to the
 * protected constructor. The base ViewDataBinding first records the binding component, the root
 * view and the local observable count, then each view is stored in a final public field. This
 * class never reads or writes the protected viewModel field, and it updates no views itself.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.otc.OtcOrderDetailViewModel3;

/**
 * Abstract, so it is never created directly; a subclass supplies the views and the binding logic
 * that ViewDataBinding leaves abstract, such as executeBindings and setVariable.
 */
public abstract class ContentLayoutBinding3 extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout clHeader;

    @NonNull
    public final ConstraintLayout clBody;

    @NonNull
    public final ConstraintLayout clFooter;

    @NonNull
    public final ConstraintLayout clSummary;

    /**
     * Seven ImageView references follow the containers; the order in which a subclass passes them
     * decides which field holds which view.
     */
    @NonNull
    public final ImageView ivIcon1;

    @NonNull
    public final ImageView ivIcon2;

    @NonNull
    public final ImageView ivIcon3;

    @NonNull
    public final ImageView ivIcon4;

    @NonNull
    public final ImageView ivIcon5;

    @NonNull
    public final ImageView ivIcon6;

    @NonNull
    public final ImageView ivIcon7;

    /**
     * Two RelativeLayouts and a LinearLayout sit between the image views and the scroll view;
     * because their types differ from their neighbours', passing them in the wrong position fails
     * to compile.
     */
    @NonNull
    public final RelativeLayout rlPanelM;

    @NonNull
    public final LinearLayout llRowN;

    @NonNull
    public final RelativeLayout rlPanelO;

    @NonNull
    public final NestedScrollView svContentP;

    /**
     * The long run of TextView fields is where ordering mistakes hide: all share one type, so two
     * swapped arguments still compile and silently bind each name to the other view.
     */
    @NonNull
    public final TextView tvQ;

    @NonNull
    public final TextView tvR;

    @NonNull
    public final TextView tvS;

    @NonNull
    public final TextView tvT;

    @NonNull
    public final TextView tvU;

    @NonNull
    public final TextView tvV;

    @NonNull
    public final TextView tvW;

    @NonNull
    public final TextView tvX;

    @NonNull
    public final TextView tvY;

    @NonNull
    public final TextView tvZ;

    @NonNull
    public final TextView tvA0;

    @NonNull
    public final TextView tvB0;

    @NonNull
    public final TextView tvC0;

    @NonNull
    public final TextView tvD0;

    @NonNull
    public final TextView tvE0;

    @NonNull
    public final TextView tvF0;

    @NonNull
    public final TextView tvG0;

    @NonNull
    public final TextView tvH0Field;

    @NonNull
    public final TextView tvI0;

    @NonNull
    public final TextView tvJ0;

    @NonNull
    public final TextView tvK0;

    @NonNull
    public final TextView tvL0;

    @NonNull
    public final TextView tvM0;

    @NonNull
    public final TextView tvN0;

    @NonNull
    public final TextView tvO0;

    /**
     * The tvSpecial group runs through tvSpecialZ0; like the plain tv fields, each is a final
     * reference with no behaviour of its own.
     */
    @NonNull
    public final TextView tvSpecialA0;

    @NonNull
    public final TextView tvSpecialH0;

    @NonNull
    public final TextView tvSpecialI0;

    @NonNull
    public final TextView tvSpecialJ0;

    @NonNull
    public final TextView tvSpecialK0;

    @NonNull
    public final TextView tvSpecialL0;

    @NonNull
    public final TextView tvSpecialM0;

    @NonNull
    public final TextView tvSpecialN0;

    @NonNull
    public final TextView tvSpecialO0;

    @NonNull
    public final TextView tvSpecialP0;

    @NonNull
    public final TextView tvSpecialQ0;

    @NonNull
    public final TextView tvSpecialR0;

    @NonNull
    public final TextView tvSpecialS0;

    @NonNull
    public final TextView tvSpecialT0;

    @NonNull
    public final TextView tvSpecialU0;

    @NonNull
    public final TextView tvSpecialV0;

    @NonNull
    public final TextView tvSpecialW0;

    @NonNull
    public final TextView tvSpecialX0;

    @NonNull
    public final TextView tvSpecialY0;

    @NonNull
    public final TextView tvSpecialZ0;

    /**
     * To add a TextView, add a field, a constructor parameter in the matching position and an
     * assignment; a final field left unassigned makes the class fail to compile.
     */
    @NonNull
    public final TextView tvA1;

    @NonNull
    public final TextView tvB1;

    @NonNull
    public final TextView tvC1;

    @NonNull
    public final TextView tvD1;

    @NonNull
    public final TextView tvE1;

    @NonNull
    public final TextView tvF1;

    @NonNull
    public final TextView tvG1;

    @NonNull
    public final TextView tvH1;

    @NonNull
    public final TextView tvI1;

    @NonNull
    public final TextView tvJ1;

    @NonNull
    public final TextView tvK1;

    @NonNull
    public final TextView tvL1;

    @NonNull
    public final TextView tvM1;

    @NonNull
    public final TextView tvN1;

    @NonNull
    public final TextView tvO1;

    @NonNull
    public final TextView tvP1;

    @NonNull
    public final TextView tvQ1;

    @NonNull
    public final TextView tvR1;

    @NonNull
    public final TextView tvS1;

    @NonNull
    public final TextView tvT1;

    @NonNull
    public final TextView tvU1;

    @NonNull
    public final TextView tvV1;

    @NonNull
    public final TextView tvW1;

    @NonNull
    public final TextView tvX1;

    /**
     * The two dividers are typed only as View, so they expose no widget-specific methods.
     */
    @NonNull
    public final View viewDividerY1;

    @NonNull
    public final View viewDividerZ1;

    /**
     * Defaults to null and stays so until a subclass assigns it, since nothing here sets it; any
     * binding code that reads it must allow for null.
     */
    protected OtcOrderDetailViewModel3 viewModel;

    /**
     * Takes the binding component, root and local observable count, then every view in
     * field-declaration order; a subclass calls it with views it has already looked up from the
     * inflated root.
     */
    protected ContentLayoutBinding3(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout clHeader, ConstraintLayout clBody, ConstraintLayout clFooter,
            ConstraintLayout clSummary, ImageView ivIcon1, ImageView ivIcon2, ImageView ivIcon3,
            ImageView ivIcon4, ImageView ivIcon5, ImageView ivIcon6, ImageView ivIcon7,
            RelativeLayout rlPanelM, LinearLayout llRowN, RelativeLayout rlPanelO,
            NestedScrollView svContentP, TextView tvQ, TextView tvR, TextView tvS, TextView tvT,
            TextView tvU, TextView tvV, TextView tvW, TextView tvX, TextView tvY, TextView tvZ,
            TextView tvA0, TextView tvB0, TextView tvC0, TextView tvD0, TextView tvE0, TextView tvF0,
            TextView tvG0, TextView tvH0Field, TextView tvI0, TextView tvJ0, TextView tvK0,
            TextView tvL0, TextView tvM0, TextView tvN0, TextView tvO0, TextView tvSpecialA0,
            TextView tvSpecialH0, TextView tvSpecialI0, TextView tvSpecialJ0, TextView tvSpecialK0,
            TextView tvSpecialL0, TextView tvSpecialM0, TextView tvSpecialN0, TextView tvSpecialO0,
            TextView tvSpecialP0, TextView tvSpecialQ0, TextView tvSpecialR0, TextView tvSpecialS0,
            TextView tvSpecialT0, TextView tvSpecialU0, TextView tvSpecialV0, TextView tvSpecialW0,
            TextView tvSpecialX0, TextView tvSpecialY0, TextView tvSpecialZ0, TextView tvA1,
            TextView tvB1, TextView tvC1, TextView tvD1, TextView tvE1, TextView tvF1, TextView tvG1,
            TextView tvH1, TextView tvI1, TextView tvJ1, TextView tvK1, TextView tvL1, TextView tvM1,
            TextView tvN1, TextView tvO1, TextView tvP1, TextView tvQ1, TextView tvR1, TextView tvS1,
            TextView tvT1, TextView tvU1, TextView tvV1, TextView tvW1, TextView tvX1,
            View viewDividerY1, View viewDividerZ1) {
        // Must run before any field is assigned; the base class sizes its observable listener
        // slots from _localFieldCount, so a slot index at or beyond that count falls outside them.
        super(_bindingComponent, _root, _localFieldCount);
        // Each assignment stores a reference, not a copy, so the fields point at the live views
        // inside _root.
        this.clHeader = clHeader;
        this.clBody = clBody;
        this.clFooter = clFooter;
        this.clSummary = clSummary;
        this.ivIcon1 = ivIcon1;
        this.ivIcon2 = ivIcon2;
        this.ivIcon3 = ivIcon3;
        this.ivIcon4 = ivIcon4;
        this.ivIcon5 = ivIcon5;
        this.ivIcon6 = ivIcon6;
        this.ivIcon7 = ivIcon7;
        this.rlPanelM = rlPanelM;
        this.llRowN = llRowN;
        this.rlPanelO = rlPanelO;
        this.svContentP = svContentP;
        this.tvQ = tvQ;
        this.tvR = tvR;
        this.tvS = tvS;
        this.tvT = tvT;
        this.tvU = tvU;
        this.tvV = tvV;
        this.tvW = tvW;
        this.tvX = tvX;
        this.tvY = tvY;
        this.tvZ = tvZ;
        this.tvA0 = tvA0;
        this.tvB0 = tvB0;
        this.tvC0 = tvC0;
        this.tvD0 = tvD0;
        this.tvE0 = tvE0;
        this.tvF0 = tvF0;
        this.tvG0 = tvG0;
        this.tvH0Field = tvH0Field;
        this.tvI0 = tvI0;
        this.tvJ0 = tvJ0;
        this.tvK0 = tvK0;
        this.tvL0 = tvL0;
        this.tvM0 = tvM0;
        this.tvN0 = tvN0;
        this.tvO0 = tvO0;
        this.tvSpecialA0 = tvSpecialA0;
        this.tvSpecialH0 = tvSpecialH0;
        this.tvSpecialI0 = tvSpecialI0;
        this.tvSpecialJ0 = tvSpecialJ0;
        this.tvSpecialK0 = tvSpecialK0;
        this.tvSpecialL0 = tvSpecialL0;
        this.tvSpecialM0 = tvSpecialM0;
        this.tvSpecialN0 = tvSpecialN0;
        this.tvSpecialO0 = tvSpecialO0;
        this.tvSpecialP0 = tvSpecialP0;
        this.tvSpecialQ0 = tvSpecialQ0;
        this.tvSpecialR0 = tvSpecialR0;
        this.tvSpecialS0 = tvSpecialS0;
        this.tvSpecialT0 = tvSpecialT0;
        this.tvSpecialU0 = tvSpecialU0;
        this.tvSpecialV0 = tvSpecialV0;
        this.tvSpecialW0 = tvSpecialW0;
        this.tvSpecialX0 = tvSpecialX0;
        this.tvSpecialY0 = tvSpecialY0;
        this.tvSpecialZ0 = tvSpecialZ0;
        this.tvA1 = tvA1;
        this.tvB1 = tvB1;
        this.tvC1 = tvC1;
        this.tvD1 = tvD1;
        this.tvE1 = tvE1;
        this.tvF1 = tvF1;
        this.tvG1 = tvG1;
        this.tvH1 = tvH1;
        this.tvI1 = tvI1;
        this.tvJ1 = tvJ1;
        this.tvK1 = tvK1;
        this.tvL1 = tvL1;
        this.tvM1 = tvM1;
        this.tvN1 = tvN1;
        this.tvO1 = tvO1;
        this.tvP1 = tvP1;
        this.tvQ1 = tvQ1;
        this.tvR1 = tvR1;
        this.tvS1 = tvS1;
        this.tvT1 = tvT1;
        this.tvU1 = tvU1;
        this.tvV1 = tvV1;
        this.tvW1 = tvW1;
        this.tvX1 = tvX1;
        this.viewDividerY1 = viewDividerY1;
        this.viewDividerZ1 = viewDividerZ1;
    }

}
