/*
 * Binds a FundFaqViewModel to an article layout: five text views show the view model's titleFaq
 * strings, and two views run its click commands. setVm and invalidateAll set a bit in mDirtyFlags
 * and ask for a rebind. executeBindings later takes and clears those bits under the object lock,
 * and pushes values only when bit 1 or bit 2 is set. The view model's fields are read directly and
 * are not observed, so a change to one shows up only after the next setVm or invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import app.fund.FundFaqViewModel;
import org.sufficientlysecure.htmltextview.HtmlTextView;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ArticleDetailBinding extends HtmlContentBinding {
    /**
     * Null because the layout includes no other binding layouts; mKeys puts the four views that
     * have only ids into slots 7 to 10 of the bindings array.
     */
    private static final ViewDataBinding.IncludedLayouts sBindingMapper;
    private static final SparseIntArray mKeys;


    /**
     * Bit 1 marks a new view model and bit 2 a full invalidate; the starting value of -1 is
     * overwritten with 2 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView tvContent;
    @NonNull
    private final TextView tvSubtitle;


    static {
        sBindingMapper = null;
        mKeys = new SparseIntArray();
        mKeys
                .put(R.id.v_bar, 7);
        mKeys
                .put(R.id.cl_top, 8);
        mKeys
                .put(R.id.rl_title, 9);
        mKeys
                .put(R.id.tv_content, 10);
    }


    public ArticleDetailBinding(DataBindingComponent dataBindingComponent, @androidx.annotation.NonNull View root) {
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 11, sBindingMapper, mKeys));
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so no observable is ever registered and there is
        // no field change to handle.
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 15 is accepted; any other id returns false, so the caller knows the
        // variable was not used.
        boolean handled = true;
        if (15 == variableId) {
            this.setVm((FundFaqViewModel) variable);
            return handled;
        }

        handled = false;


        return handled;
    }


    public void setVm(FundFaqViewModel fundFaqViewModel) {
        this.viewModel = fundFaqViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(15);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        FundFaqViewModel fundFaqViewModel = this.viewModel;
        String confirm = null;
        BindingCommand txtRightIcon = null;
        String title = null;
        BindingCommand desColor = null;
        String txtShouxu = null;
        String modifyValue = null;
        String pay = null;
        // Mask 3 covers a new view model (bit 1) and invalidateAll (bit 2). With a null view model
        // every local value stays null, so the texts are set to null and each click binding
        // receives a null command.
        if ((3L & dirtyFlags) != 0L) {
            if ((dirtyFlags & 3L) != 0L && fundFaqViewModel != null) {
                confirm = fundFaqViewModel.titleFaqFive;

                txtRightIcon = fundFaqViewModel.refreshCommand;
                title = fundFaqViewModel.titleFaqFour;
                modifyValue = fundFaqViewModel.titleFaqTwo;
                txtShouxu = fundFaqViewModel.titleFaqThree;
                pay = fundFaqViewModel.titleFaqOne;
                desColor = fundFaqViewModel.toggleCommand;
            }

        }

        // Local names do not follow their sources; traced through, tvContent shows titleFaqOne,
        // tvSubtitle titleFaqThree, textFirst titleFaqTwo, textSecond titleFaqFive and textThird
        // titleFaqFour, while imageView runs refreshCommand and textSecond runs toggleCommand.
        if ((dirtyFlags & 3L) != 0L) {
            ViewAdapter.onClickCommand(this.imageView, txtRightIcon, false);
            TextViewBindingAdapter.setText(this.tvContent, pay);
            TextViewBindingAdapter.setText(this.tvSubtitle, txtShouxu);
            TextViewBindingAdapter.setText(this.textFirst, modifyValue);
            TextViewBindingAdapter.setText(this.textSecond, confirm);
            ViewAdapter.onClickCommand(this.textSecond, desColor, false);
            TextViewBindingAdapter.setText(this.textThird, title);
        }

    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending bit 1 is dropped; bit 2 alone already passes
            // every mask-3 check in executeBindings.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }


    private ArticleDetailBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        super(dataBindingComponent, root, 0, (ConstraintLayout) bindings[8], (ImageView) bindings[1], (RelativeLayout) bindings[9], (HtmlTextView) bindings[10], (TextView) bindings[3], (TextView) bindings[6], (TextView) bindings[5], (View) bindings[7]);
        // Clears the lookup tag on each bound view once it has been found; setRootTag below then
        // links the root view to this binding.
        this.imageView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvContent = (TextView) bindings[2];
        this.tvContent.setTag(null);
        this.tvSubtitle = (TextView) bindings[4];
        this.tvSubtitle.setTag(null);
        this.textFirst.setTag(null);
        this.textSecond.setTag(null);
        this.textThird.setTag(null);
        this.setRootTag(root);
        // Marks everything dirty, so the first executeBindings fills every view, with null values
        // if no view model has been set yet.
        this.invalidateAll();
    }
}
