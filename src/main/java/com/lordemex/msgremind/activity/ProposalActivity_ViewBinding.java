/*
 * Connects the six bound fields of the feedback screen to their views and later detaches them. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches a
 * given root and stores each found view, cast to the field's type, in the target. unbind nulls the
 * same six fields and the target reference, so a second call throws.
 */
package com.lordemex.msgremind.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.msgremind.R;

public class ProposalActivity_ViewBinding implements Unbinder {
  private ProposalActivity target;

  @UiThread
  public ProposalActivity_ViewBinding(ProposalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProposalActivity_ViewBinding(ProposalActivity target, View source) {
    this.target = target;

    // Each lookup needs the id to exist under the source and to match the given class; the quoted
    // field name only labels the error.
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.btn_realse = Utils.findRequiredViewAsType(source, R.id.btn_realse, "field 'btn_realse'", LinearLayout.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.ed_contact = Utils.findRequiredViewAsType(source, R.id.ed_contact, "field 'ed_contact'", EditText.class);
    target.ed_content = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'ed_content'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProposalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.title = null;
    target.btn_realse = null;
    target.tv_num = null;
    target.ed_contact = null;
    target.ed_content = null;
  }
}
