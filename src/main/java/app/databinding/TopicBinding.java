/*
 * Declares an abstract data binding that has no view fields, only a protected TopicModel slot that
 * subclasses fill.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.callalio.app.http.api.mining.TopicModel;

public abstract class TopicBinding extends ViewDataBinding {

  protected TopicModel topic;

  protected TopicBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent,root, localFieldCount);
  }
}
