/*
 * Declares an abstract data binding base that holds public final references to twenty-six views
 * and one nested binding. All of them are set once by its protected constructor from arguments a
 * subclass supplies after mapping its layout. It also carries a protected ChangeContactViewModel
 * field for subclasses, which nothing here reads or writes.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.ui.widget.AutoClearEditText;

import app.passkey2.ChangeContactViewModel;

/**
 * Holds only references. Observing, dirty tracking and executeBindings are left to a subclass,
 * since ViewDataBinding's abstract methods are not implemented here.
 */
public abstract class ShareBindingBase extends ViewDataBinding {
    @NonNull
    public final EditText etInputFirst;
    @NonNull
    public final AutoClearEditText etSearch;
    @NonNull
    public final EditText etInputSecond;
    @NonNull
    public final EditText etInputThird;
    @NonNull
    public final AutoClearEditText etInputFourth;
    @NonNull
    public final EditText etInputFifth;
    /**
     * A nested binding rather than a view, so the views inside it are reached through this object.
     */
    @NonNull
    public final ActivityFuturesBaseBinding included;
    @NonNull
    public final RelativeLayout rlFirst;
    @NonNull
    public final RelativeLayout rlSecond;
    @NonNull
    public final RelativeLayout rlThird;
    @NonNull
    public final RelativeLayout rlFourth;
    @NonNull
    public final RelativeLayout rlFifth;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final TextView tvLabelFirst;
    @NonNull
    public final TextView tvLabelSecond;
    @NonNull
    public final TextView tvLabelThird;
    @NonNull
    public final TextView tvLabelFourth;
    @NonNull
    public final TextView tvLabelFifth;
    @NonNull
    public final TextView tvLabelSixth;
    @NonNull
    public final TextView tvLabelSeventh;
    @NonNull
    public final TextView tvLabelEighth;
    @NonNull
    public final TextView tvLabelNinth;
    @NonNull
    public final TextView tvLabelTenth;
    @NonNull
    public final TextView tvLabelEleventh;
    @NonNull
    public final TextView tvLabelTwelfth;
    @NonNull
    public final TextView tvValueFirst;
    @NonNull
    public final TextView tvValueSecond;
    /**
     * Stays null until a subclass assigns it; this class has no setter for it.
     */
    protected ChangeContactViewModel mViewModel;

    /**
     * Arguments are assigned strictly by position: editText4 becomes etInputFifth and
     * autoClearEditText2 becomes etInputFourth. A caller must list its views in exactly this
     * order, or fields end up holding the wrong views.
     */
    protected ShareBindingBase(Object _bindingComponent, View _root, int _localFieldCount, EditText editText, AutoClearEditText autoClearEditText, EditText editText2, EditText editText3, AutoClearEditText autoClearEditText2, EditText editText4, ActivityFuturesBaseBinding activityFuturesBaseBinding, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, RelativeLayout relativeLayout4, RelativeLayout relativeLayout5, RecyclerView recyclerView, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11, TextView textView12, TextView textView13, TextView textView14) {
        // _localFieldCount goes straight to ViewDataBinding, which sizes its observable
        // registrations from it. It must cover every slot number the subclass registers.
        super(_bindingComponent, _root, _localFieldCount);
        this.etInputFirst = editText;
        this.etSearch = autoClearEditText;
        this.etInputSecond = editText2;
        this.etInputThird = editText3;
        this.etInputFourth = autoClearEditText2;
        this.etInputFifth = editText4;
        this.included = activityFuturesBaseBinding;
        this.rlFirst = relativeLayout;
        this.rlSecond = relativeLayout2;
        this.rlThird = relativeLayout3;
        this.rlFourth = relativeLayout4;
        this.rlFifth = relativeLayout5;
        this.rvList = recyclerView;
        this.tvLabelFirst = textView;
        this.tvLabelSecond = textView2;
        this.tvLabelThird = textView3;
        this.tvLabelFourth = textView4;
        this.tvLabelFifth = textView5;
        this.tvLabelSixth = textView6;
        this.tvLabelSeventh = textView7;
        this.tvLabelEighth = textView8;
        this.tvLabelNinth = textView9;
        this.tvLabelTenth = textView10;
        this.tvLabelEleventh = textView11;
        this.tvLabelTwelfth = textView12;
        this.tvValueFirst = textView13;
        this.tvValueSecond = textView14;
    }
}
