/*
 * Connects AddGroupActivity's @BindView fields to the views of its layout and disconnects them
 * again. ButterKnife.bind(this) in the activity reaches this class by its name. The constructor
 * fetches each view by id from the source view and stores it in the matching field, and unbind
 * sets those same twelve fields back to null.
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

public class AddGroupActivity_ViewBinding implements Unbinder {
    private AddGroupActivity target;

    @UiThread public AddGroupActivity_ViewBinding(AddGroupActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set; onCreate
        // calls setContentView before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread public AddGroupActivity_ViewBinding(AddGroupActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class, and the
        // quoted text names the field in that error.
        target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        target.tv_ring_name = Utils.findRequiredViewAsType(source, R.id.tv_ring_name, "field 'tv_ring_name'", TextView.class);
        target.afl_cotent = Utils.findRequiredViewAsType(source, R.id.afl_cotent, "field 'afl_cotent'", AutoFlowLayout.class);
        target.afl_cotent2 = Utils.findRequiredViewAsType(source, R.id.afl_cotent2, "field 'afl_cotent2'", AutoFlowLayout.class);
        target.ed_group = Utils.findRequiredViewAsType(source, R.id.ed_group, "field 'ed_group'", EditText.class);
        target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", EditText.class);
        target.ed_name2 = Utils.findRequiredViewAsType(source, R.id.ed_name2, "field 'ed_name2'", EditText.class);
        target.btn_add = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btn_add'", TextView.class);
        target.btn_add_friend = Utils.findRequiredViewAsType(source, R.id.btn_add_friend, "field 'btn_add_friend'", LinearLayout.class);
        target.btn_pb = Utils.findRequiredViewAsType(source, R.id.btn_pb, "field 'btn_pb'", LinearLayout.class);
        target.btn_select_ring = Utils.findRequiredViewAsType(source, R.id.btn_select_ring, "field 'btn_select_ring'", RelativeLayout.class);
    }

    @CallSuper @Override public void unbind() {
        AddGroupActivity target = this.target;
        // A second unbind fails here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cancel = null;
        target.title = null;
        target.tv_ring_name = null;
        target.afl_cotent = null;
        target.afl_cotent2 = null;
        target.ed_group = null;
        target.ed_name = null;
        target.ed_name2 = null;
        target.btn_add = null;
        target.btn_add_friend = null;
        target.btn_pb = null;
        target.btn_select_ring = null;
    }
}
