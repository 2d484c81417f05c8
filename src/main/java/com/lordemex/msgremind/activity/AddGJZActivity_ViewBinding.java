/*
 * ButterKnife view binding for AddGJZActivity. The constructor finds each bound view by id in the
 * source view and stores it, cast to its declared type, in the activity's field, including the
 * AutoFlowLayout. unbind sets those fields back to null. ButterKnife.bind(this) in the activity
 * creates the binding, using the window's decor view as the source.
 */
package com.lordemex.msgremind.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.library.AutoFlowLayout;
import com.lordemex.msgremind.R;

public class AddGJZActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It becomes null after unbind, which marks the binding as
   * cleared.
   */
  private AddGJZActivity target;

  @UiThread
  public AddGJZActivity_ViewBinding(AddGJZActivity target) {
    // The decor view is the window's root, so every view in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGJZActivity_ViewBinding(AddGJZActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view's type differs; the string names the field
    // in that error.
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.tv_ring_name = Utils.findRequiredViewAsType(source, R.id.tv_ring_name, "field 'tv_ring_name'", TextView.class);
    target.afl_cotent = Utils.findRequiredViewAsType(source, R.id.afl_cotent, "field 'afl_cotent'", AutoFlowLayout.class);
    target.ed_text = Utils.findRequiredViewAsType(source, R.id.ed_text, "field 'ed_text'", EditText.class);
    target.ed_gjz = Utils.findRequiredViewAsType(source, R.id.ed_gjz, "field 'ed_gjz'", EditText.class);
    target.btn_add_gjz = Utils.findRequiredViewAsType(source, R.id.btn_add_gjz, "field 'btn_add_gjz'", LinearLayout.class);
    target.btn_add = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btn_add'", TextView.class);
    target.btn_select_ring = Utils.findRequiredViewAsType(source, R.id.btn_select_ring, "field 'btn_select_ring'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGJZActivity target = this.target;
    // A second call to unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.cancel = null;
    target.title = null;
    target.tv_ring_name = null;
    target.afl_cotent = null;
    target.ed_text = null;
    target.ed_gjz = null;
    target.btn_add_gjz = null;
    target.btn_add = null;
    target.btn_select_ring = null;
  }
}
