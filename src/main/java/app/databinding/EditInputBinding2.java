/*
 * Abstract binding base that holds the nine views of an input layout and a RedPacketViewModel4
 * slot for a concrete subclass to fill and bind. The views are an edit field, a horizontal scroll
 * view, two image views, a custom linear layout, a relative layout, a text view, a custom vertical
 * text view and a plain view.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.redpacket.RedPacketViewModel4;
import com.callalio.app.ui.widget.MyLinearLayout;
import com.callalio.app.ui.widget.RxTextViewVertical;

public abstract class EditInputBinding2 extends ViewDataBinding {

    @NonNull
    public final EditText editInput;
    
    @NonNull
    public final HorizontalScrollView scrollView;
    
    @NonNull
    public final ImageView clearButton;
    
    @NonNull
    public final ImageView searchIcon;
    
    @NonNull
    public final MyLinearLayout layoutInput;
    
    @NonNull
    public final RelativeLayout layoutRoot;
    
    @NonNull
    public final TextView unitText;
    
    @NonNull
    public final RxTextViewVertical rxTextView;
    
    @NonNull
    public final View divider;
    

    /**
     * No setter exists in this class, so only a subclass can assign the view model; it stays null
     * until then.
     */
    protected RedPacketViewModel4 viewModel;

    /**
     * localFieldCount is passed straight to ViewDataBinding, and each view argument is stored, in
     * parameter order, in the field of the same name.
     */
    protected EditInputBinding2(Object bindingComponent, View root, int localFieldCount, EditText editInput, HorizontalScrollView scrollView, ImageView clearButton, ImageView searchIcon, MyLinearLayout layoutInput, RelativeLayout layoutRoot, TextView unitText, RxTextViewVertical rxTextView, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.editInput=editInput;
        this.scrollView=scrollView;
        this.clearButton=clearButton;
        this.searchIcon=searchIcon;
        this.layoutInput=layoutInput;
        this.layoutRoot=layoutRoot;
        this.unitText=unitText;
        this.rxTextView=rxTextView;
        this.divider=divider;

    }

}
