/*
 * Abstract base binding that holds a FrameLayout, an ImageView, a SeekBar and a RecyclerView, with
 * a DrawingSettingsDialog kept in the slot named viewModel. The constructor only stores the views,
 * and setViewModel is left for a subclass to implement.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.indicator.DrawingSettingsDialog;

public abstract class SeekBarListBinding extends ViewDataBinding {
  protected DrawingSettingsDialog viewModel;
  @NonNull
  public final FrameLayout frame;
  @NonNull
  public final ImageView icon;
  @NonNull
  public final SeekBar seekBar;
  @NonNull
  public final RecyclerView recyclerView;

  protected SeekBarListBinding(Object bindingComponent, View root, int localFieldCount,
      FrameLayout frame, ImageView icon, SeekBar seekBar, RecyclerView recyclerView) {
    super(bindingComponent, root, localFieldCount);
    this.frame = frame;
    this.icon = icon;
    this.seekBar = seekBar;
    this.recyclerView = recyclerView;
  }

  /**
   * The base class never writes the field itself; only a subclass's implementation of this method
   * can fill it.
   */
  public abstract void setViewModel(DrawingSettingsDialog viewModel);
}
