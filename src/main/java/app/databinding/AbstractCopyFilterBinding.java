/*
 * Abstract data binding base for a filter layout that holds a CopyFilterViewModel reference and
 * seventeen public final view references. The views are three edit texts, an image, two
 * CustomProgressBars, a radio group with four radio buttons, a RecyclerView, four text views and a
 * divider. Because the constructor is protected and the class abstract, only subclasses build it,
 * passing in views they have already found. This class only stores those views and forwards the
 * binding arguments to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.ui.widget.customer.CustomProgressBar;
import com.callalio.bz_futures.copy.viewmodel.CopyFilterViewModel;

public abstract class AbstractCopyFilterBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Not final and never assigned in this class, so it stays null until a subclass or code in the
     * same package sets it.
     */
    protected CopyFilterViewModel mViewModel;

    @NonNull
    public final EditText mEditAmount;

    @NonNull
    public final EditText mEditMin;

    @NonNull
    public final EditText mEditMax;

    @NonNull
    public final ImageView mImageView;

    @NonNull
    public final CustomProgressBar mProgressMin;

    @NonNull
    public final CustomProgressBar mProgressMax;

    @NonNull
    public final RadioGroup mRadioGroup;

    @NonNull
    public final RadioButton mRadioButton1;

    @NonNull
    public final RadioButton mRadioButton2;

    @NonNull
    public final RadioButton mRadioButton3;

    @NonNull
    public final RadioButton mRadioButton4;

    @NonNull
    public final RecyclerView mRecyclerView;

    @NonNull
    public final TextView mTextView1;

    @NonNull
    public final TextView mTextView2;

    @NonNull
    public final TextView mTextView3;

    @NonNull
    public final TextView mTextView4;

    @NonNull
    public final View mDividerView;

    /**
     * Passes the binding component, root and local observable field count to ViewDataBinding
     * first. It then copies each view argument into its matching field in parameter order. Since
     * the fields are final and assigned only here, the views a binding refers to cannot change
     * after construction.
     */
    protected AbstractCopyFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        EditText editAmount,
                                        EditText editMin,
                                        EditText editMax,
                                        ImageView imageView,
                                        CustomProgressBar progressMin,
                                        CustomProgressBar progressMax,
                                        RadioGroup radioGroup,
                                        RadioButton radioButton1,
                                        RadioButton radioButton2,
                                        RadioButton radioButton3,
                                        RadioButton radioButton4,
                                        RecyclerView recyclerView,
                                        TextView textView1,
                                        TextView textView2,
                                        TextView textView3,
                                        TextView textView4,
                                        View dividerView) {
        super(_bindingComponent, _root, _localFieldCount);
        mEditAmount = editAmount;
        mEditMin = editMin;
        mEditMax = editMax;
        mImageView = imageView;
        mProgressMin = progressMin;
        mProgressMax = progressMax;
        mRadioGroup = radioGroup;
        mRadioButton1 = radioButton1;
        mRadioButton2 = radioButton2;
        mRadioButton3 = radioButton3;
        mRadioButton4 = radioButton4;
        mRecyclerView = recyclerView;
        mTextView1 = textView1;
        mTextView2 = textView2;
        mTextView3 = textView3;
        mTextView4 = textView4;
        mDividerView = dividerView;
    }
}
