/*
 * Connects the views of a CourseActivity layout to the activity's fields, and later clears them.
 * The constructor looks up each view by id in a source view and stores it in the matching field.
 * unbind releases them and may run only once for each binding.
 */
package com.lordemex.msgremind.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.msgremind.R;

public class CourseActivity_ViewBinding implements Unbinder {
  private CourseActivity target;

  @UiThread
  public CourseActivity_ViewBinding(CourseActivity target) {
    // With no source given, the lookups search the window's decor view, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseActivity_ViewBinding(CourseActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class. The quoted
    // text names the field in that error message.
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.btn_item1 = Utils.findRequiredViewAsType(source, R.id.btn_item1, "field 'btn_item1'", TextView.class);
    target.btn_item2 = Utils.findRequiredViewAsType(source, R.id.btn_item2, "field 'btn_item2'", TextView.class);
    target.btn_item3 = Utils.findRequiredViewAsType(source, R.id.btn_item3, "field 'btn_item3'", TextView.class);
    target.btn_item4 = Utils.findRequiredViewAsType(source, R.id.btn_item4, "field 'btn_item4'", TextView.class);
    target.ll_hw = Utils.findRequiredViewAsType(source, R.id.ll_hw, "field 'll_hw'", LinearLayout.class);
    target.ll_xm = Utils.findRequiredViewAsType(source, R.id.ll_xm, "field 'll_xm'", LinearLayout.class);
    target.ll_op = Utils.findRequiredViewAsType(source, R.id.ll_op, "field 'll_op'", LinearLayout.class);
    target.ll_qt = Utils.findRequiredViewAsType(source, R.id.ll_qt, "field 'll_qt'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseActivity target = this.target;
    // A second unbind call reaches this check with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.title = null;
    target.btn_item1 = null;
    target.btn_item2 = null;
    target.btn_item3 = null;
    target.btn_item4 = null;
    target.ll_hw = null;
    target.ll_xm = null;
    target.ll_op = null;
    target.ll_qt = null;
  }
}
