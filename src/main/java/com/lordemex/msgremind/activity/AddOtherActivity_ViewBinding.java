/*
 * Fills and clears AddOtherActivity's ten @BindView fields. The constructor finds each view by id
 * under the source view and assigns it to its field, and unbind nulls the same ten fields once and
 * refuses a second call.
 */
package com.lordemex.msgremind.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.msgremind.R;

public class AddOtherActivity_ViewBinding implements Unbinder {
    private AddOtherActivity target;

    @UiThread public AddOtherActivity_ViewBinding(AddOtherActivity target) {
        // Roots the lookup at the decor view, which holds the content only after setContentView;
        // onCreate calls that first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread public AddOtherActivity_ViewBinding(AddOtherActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another class, naming the field from the
        // quoted text.
        target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        target.btn_add = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btn_add'", TextView.class);
        target.ed_text = Utils.findRequiredViewAsType(source, R.id.ed_text, "field 'ed_text'", EditText.class);
        target.btn_select1 = Utils.findRequiredViewAsType(source, R.id.btn_select1, "field 'btn_select1'", RelativeLayout.class);
        target.iv_chat1 = Utils.findRequiredViewAsType(source, R.id.iv_chat1, "field 'iv_chat1'", ImageView.class);
        target.btn_select2 = Utils.findRequiredViewAsType(source, R.id.btn_select2, "field 'btn_select2'", RelativeLayout.class);
        target.iv_chat2 = Utils.findRequiredViewAsType(source, R.id.iv_chat2, "field 'iv_chat2'", ImageView.class);
        target.btn_select3 = Utils.findRequiredViewAsType(source, R.id.btn_select3, "field 'btn_select3'", RelativeLayout.class);
        target.iv_chat3 = Utils.findRequiredViewAsType(source, R.id.iv_chat3, "field 'iv_chat3'", ImageView.class);
    }

    @CallSuper @Override public void unbind() {
        AddOtherActivity target = this.target;
        // Because target is cleared right after this check, any later unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cancel = null;
        target.title = null;
        target.btn_add = null;
        target.ed_text = null;
        target.btn_select1 = null;
        target.iv_chat1 = null;
        target.btn_select2 = null;
        target.iv_chat2 = null;
        target.btn_select3 = null;
        target.iv_chat3 = null;
    }
}
