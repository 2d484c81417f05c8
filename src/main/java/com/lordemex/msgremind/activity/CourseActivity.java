/*
 * Tutorial screen with four tab buttons, each paired with one content panel: item1 with ll_hw,
 * item2 with ll_xm, item3 with ll_op and item4 with ll_qt. Tapping a tab shows its panel, hides
 * the other three and marks only that button selected, so exactly one panel is visible after any
 * tap. initData starts on the first tab; the other panels keep the visibility the layout gives
 * them until a tab is tapped.
 */
package com.lordemex.msgremind.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordemex.msgremind.R;

/**
 * @note: 使用教程
 */
public class CourseActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.cancel)
    LinearLayout cancel;
    @BindView(R.id.tv_title)
    TextView title;

    @BindView(R.id.btn_item1)
    TextView btn_item1;
    @BindView(R.id.btn_item2)
    TextView btn_item2;
    @BindView(R.id.btn_item3)
    TextView btn_item3;
    @BindView(R.id.btn_item4)
    TextView btn_item4;

    @BindView(R.id.ll_hw)
    LinearLayout ll_hw;
    @BindView(R.id.ll_xm)
    LinearLayout ll_xm;
    @BindView(R.id.ll_op)
    LinearLayout ll_op;
    @BindView(R.id.ll_qt)
    LinearLayout ll_qt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        title.setText("使用教程");
        cancel.setOnClickListener(this);

        // All four tab buttons share this activity's onClick, which tells them apart by view id.
        btn_item1.setOnClickListener(this);
        btn_item2.setOnClickListener(this);
        btn_item3.setOnClickListener(this);
        btn_item4.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        btn_item1.setSelected(true);
        ll_hw.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Each tab case sets all four panels and all four buttons, so the result does not depend
        // on which tab was active before.
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.btn_item1:
                ll_hw.setVisibility(View.VISIBLE);
                ll_xm.setVisibility(View.GONE);
                ll_op.setVisibility(View.GONE);
                ll_qt.setVisibility(View.GONE);
                btn_item1.setSelected(true);
                btn_item2.setSelected(false);
                btn_item3.setSelected(false);
                btn_item4.setSelected(false);
                break;
            case R.id.btn_item2:
                ll_xm.setVisibility(View.VISIBLE);
                ll_hw.setVisibility(View.GONE);
                ll_op.setVisibility(View.GONE);
                ll_qt.setVisibility(View.GONE);
                btn_item2.setSelected(true);
                btn_item1.setSelected(false);
                btn_item3.setSelected(false);
                btn_item4.setSelected(false);
                break;
            case R.id.btn_item3:
                ll_op.setVisibility(View.VISIBLE);
                ll_xm.setVisibility(View.GONE);
                ll_hw.setVisibility(View.GONE);
                ll_qt.setVisibility(View.GONE);
                btn_item3.setSelected(true);
                btn_item1.setSelected(false);
                btn_item2.setSelected(false);
                btn_item4.setSelected(false);
                break;
            case R.id.btn_item4:
                ll_qt.setVisibility(View.VISIBLE);
                ll_xm.setVisibility(View.GONE);
                ll_hw.setVisibility(View.GONE);
                ll_op.setVisibility(View.GONE);
                btn_item4.setSelected(true);
                btn_item1.setSelected(false);
                btn_item2.setSelected(false);
                btn_item3.setSelected(false);
                break;
            default:
                break;
        }
    }
}
