/*
 * Keeps a reference to every view of a trading layout that a subclass binding needs: five text
 * inputs, a horizontal scroller, two lists, a seek bar, a progress bar, many labels and several
 * containers. A subclass locates these views, passes them all to the constructor in its fixed
 * parameter order, and implements setViewModel to store a SpotTradeViewModel and schedule a
 * rebind. The view fields are public and final, so screen code can reach views directly; only the
 * protected view model slot can change after construction.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.ui.widget.customer.DashTextView;

import app.trade2.SpotTradeViewModel;

public abstract class ExchangeTradeBindingBase extends ViewDataBinding {
   @NonNull
   public final EditText editText1;
   @NonNull
   public final EditText editText2;
   @NonNull
   public final EditText editText3;
   @NonNull
   public final EditText editText4;
   @NonNull
   public final EditText editText5;
   @NonNull
   public final FrameLayout frameLayout1;
   @NonNull
   public final FrameLayout frameLayout2;
   @NonNull
   public final HorizontalScrollView horizontalScroll;
   @NonNull
   public final ImageView imageView1;
   @NonNull
   public final ImageView imageView2;
   @NonNull
   public final LinearLayout linearLayout1;
   @NonNull
   public final LinearLayout linearLayout2;
   @NonNull
   public final LinearLayout linearLayout3;
   @NonNull
   public final LinearLayout linearLayout4;
   @NonNull
   public final LinearLayout linearLayout5;
   @NonNull
   public final LinearLayout linearLayout6;
   @NonNull
   public final LinearLayout linearLayout7;
   @NonNull
   public final LinearLayoutCompat layoutCompat;
   @NonNull
   public final ProgressBar progressBar;
   @NonNull
   public final RecyclerView recyclerView1;
   @NonNull
   public final RecyclerView recyclerView2;
   @NonNull
   public final RelativeLayout relativeLayout1;
   @NonNull
   public final RelativeLayout relativeLayout2;
   @NonNull
   public final RelativeLayout relativeLayout3;
   @NonNull
   public final RelativeLayout relativeLayout4;
   @NonNull
   public final RelativeLayout relativeLayout5;
   /**
    * This ConstraintLayout is a view inside the layout and is separate from rootView, the view
    * given to ViewDataBinding; the constructor takes both, and they must not be swapped.
    */
   @NonNull
   public final ConstraintLayout root;
   @NonNull
   public final SeekBar seekBar;
   @NonNull
   public final TextView textView1;
   @NonNull
   public final TextView textView10;
   @NonNull
   public final TextView textView11;
   @NonNull
   public final TextView textView12;
   @NonNull
   public final TextView textView13;
   /**
    * textView2, textView14 and textView16 are typed as DashTextView rather than TextView, so
    * callers reach that class's own members through these fields.
    */
   @NonNull
   public final DashTextView textView14;
   @NonNull
   public final TextView textView15;
   @NonNull
   public final DashTextView textView16;
   @NonNull
   public final TextView textView17;
   @NonNull
   public final TextView textView18;
   @NonNull
   public final TextView textView19;
   @NonNull
   public final TextView textView20;
   @NonNull
   public final TextView textView21;
   @NonNull
   public final TextView textView22;
   @NonNull
   public final TextView textView23;
   @NonNull
   public final DashTextView textView2;
   @NonNull
   public final TextView textView3;
   @NonNull
   public final TextView textView4;
   @NonNull
   public final TextView textView5;
   @NonNull
   public final TextView textView6;
   @NonNull
   public final TextView textView7;
   @NonNull
   public final TextView textView8;
   @NonNull
   public final TextView textView9;
   /**
    * Stays null until a subclass's setViewModel stores a model here.
    */
   protected SpotTradeViewModel viewModel;
   @NonNull
   public final View view1;
   @NonNull
   public final View view2;

   /**
    * Parameters follow the layout's own order, not the field order: root comes first, and
    * textView2 is a DashTextView placed among plain TextViews. Since many parameters share a type,
    * a swapped argument compiles but binds the wrong view.
    */
   protected ExchangeTradeBindingBase(
      Object bindingComponent,
      View rootView,
      int localFieldCount,
      ConstraintLayout root,
      EditText editText1,
      EditText editText2,
      EditText editText3,
      EditText editText4,
      EditText editText5,
      HorizontalScrollView horizontalScroll,
      ImageView imageView1,
      ProgressBar progressBar,
      ImageView imageView2,
      LinearLayout linearLayout1,
      LinearLayout linearLayout2,
      RelativeLayout relativeLayout1,
      LinearLayout linearLayout3,
      LinearLayout linearLayout4,
      LinearLayout linearLayout5,
      LinearLayout linearLayout6,
      LinearLayout linearLayout7,
      LinearLayoutCompat layoutCompat,
      SeekBar seekBar,
      RelativeLayout relativeLayout2,
      RelativeLayout relativeLayout3,
      RelativeLayout relativeLayout4,
      RelativeLayout relativeLayout5,
      RecyclerView recyclerView1,
      RecyclerView recyclerView2,
      TextView textView1,
      DashTextView textView2,
      TextView textView3,
      TextView textView4,
      TextView textView5,
      TextView textView6,
      TextView textView7,
      TextView textView8,
      TextView textView9,
      TextView textView10,
      TextView textView11,
      TextView textView12,
      TextView textView13,
      DashTextView textView14,
      TextView textView15,
      DashTextView textView16,
      TextView textView17,
      TextView textView18,
      TextView textView19,
      TextView textView20,
      TextView textView21,
      TextView textView22,
      TextView textView23,
      View view1,
      View view2,
      FrameLayout frameLayout1,
      FrameLayout frameLayout2
   ) {
      // rootView becomes the binding's root; localFieldCount sets how many observable slots the
      // subclass can register.
      super(bindingComponent, rootView, localFieldCount);
      // Arguments are stored exactly as passed; @NonNull is only an annotation, and nothing here
      // checks the values.
      this.root = root;
      this.editText1 = editText1;
      this.editText2 = editText2;
      this.editText3 = editText3;
      this.editText4 = editText4;
      this.editText5 = editText5;
      this.horizontalScroll = horizontalScroll;
      this.imageView1 = imageView1;
      this.progressBar = progressBar;
      this.imageView2 = imageView2;
      this.linearLayout1 = linearLayout1;
      this.linearLayout2 = linearLayout2;
      this.relativeLayout1 = relativeLayout1;
      this.linearLayout3 = linearLayout3;
      this.linearLayout4 = linearLayout4;
      this.linearLayout5 = linearLayout5;
      this.linearLayout6 = linearLayout6;
      this.linearLayout7 = linearLayout7;
      this.layoutCompat = layoutCompat;
      this.seekBar = seekBar;
      this.relativeLayout2 = relativeLayout2;
      this.relativeLayout3 = relativeLayout3;
      this.relativeLayout4 = relativeLayout4;
      this.relativeLayout5 = relativeLayout5;
      this.recyclerView1 = recyclerView1;
      this.recyclerView2 = recyclerView2;
      this.textView1 = textView1;
      this.textView2 = textView2;
      this.textView3 = textView3;
      this.textView4 = textView4;
      this.textView5 = textView5;
      this.textView6 = textView6;
      this.textView7 = textView7;
      this.textView8 = textView8;
      this.textView9 = textView9;
      this.textView10 = textView10;
      this.textView11 = textView11;
      this.textView12 = textView12;
      this.textView13 = textView13;
      this.textView14 = textView14;
      this.textView15 = textView15;
      this.textView16 = textView16;
      this.textView17 = textView17;
      this.textView18 = textView18;
      this.textView19 = textView19;
      this.textView20 = textView20;
      this.textView21 = textView21;
      this.textView22 = textView22;
      this.textView23 = textView23;
      this.view1 = view1;
      this.view2 = view2;
      this.frameLayout1 = frameLayout1;
      this.frameLayout2 = frameLayout2;
   }

   /**
    * Implementations store the model in viewModel and request a rebind so views pick it up.
    */
   public abstract void setViewModel(SpotTradeViewModel viewModel);
}
