/*
 * Abstract binding base that stores the views of a picker layout as public final fields: two
 * EditText inputs, ten numbered option TextViews and a WheelView among them. It also holds a
 * protected RedPacketViewModel slot for the bound variable. A concrete subclass locates the views
 * and passes them to the constructor. This class performs no binding logic itself and never reads
 * the view model.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.WheelView;

import app.redpacket.RedPacketViewModel;

public abstract class WheelPickerBinding2 extends ViewDataBinding {
  @NonNull
  public final EditText etFirst;

  @NonNull
  public final EditText etSecond;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final LinearLayout llLeft;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final RelativeLayout rlWheel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvOption1;

  @NonNull
  public final TextView tvOption2;

  @NonNull
  public final TextView tvOption3;

  @NonNull
  public final TextView tvOption4;

  @NonNull
  public final TextView tvOption5;

  @NonNull
  public final TextView tvOption6;

  @NonNull
  public final TextView tvOption7;

  @NonNull
  public final TextView tvOption8;

  @NonNull
  public final TextView tvOption9;

  @NonNull
  public final TextView tvOption10;

  @NonNull
  public final View divider;

  /**
   * Typed as the project WheelView class, so its own methods can be called on the field without a
   * cast.
   */
  @NonNull
  public final WheelView wheelView;

  /**
   * Starts null and has no setter in this class; only subclasses or same-package code can assign
   * it.
   */
  protected RedPacketViewModel viewModel;

  /**
   * The ten option TextViews are consecutive parameters of one type, so their order must match the
   * subclass call exactly. A swap compiles but binds the wrong option view.
   */
  protected WheelPickerBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etFirst, EditText etSecond, ImageView ivClose, ImageView ivConfirm,
      LinearLayout llLeft, LinearLayout llRight, RelativeLayout rlWheel, TextView tvTitle,
      TextView tvCancel, TextView tvConfirm, TextView tvOption1, TextView tvOption2,
      TextView tvOption3, TextView tvOption4, TextView tvOption5, TextView tvOption6,
      TextView tvOption7, TextView tvOption8, TextView tvOption9, TextView tvOption10,
      View divider, WheelView wheelView) {
    super(_bindingComponent, _root, _localFieldCount);
    // The EditText fields hold the live input views rather than their contents, so reading their
    // text later returns what is in the view at that moment.
    this.etFirst = etFirst;
    this.etSecond = etSecond;
    this.ivClose = ivClose;
    this.ivConfirm = ivConfirm;
    this.llLeft = llLeft;
    this.llRight = llRight;
    this.rlWheel = rlWheel;
    this.tvTitle = tvTitle;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvOption1 = tvOption1;
    this.tvOption2 = tvOption2;
    this.tvOption3 = tvOption3;
    this.tvOption4 = tvOption4;
    this.tvOption5 = tvOption5;
    this.tvOption6 = tvOption6;
    this.tvOption7 = tvOption7;
    this.tvOption8 = tvOption8;
    this.tvOption9 = tvOption9;
    this.tvOption10 = tvOption10;
    this.divider = divider;
    this.wheelView = wheelView;
  }
}
