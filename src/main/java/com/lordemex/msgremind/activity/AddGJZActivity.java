/*
 * Screen for creating or editing a group keyword reminder, stored as a DataModel record of type 2.
 * Keywords are kept as one comma-joined string in gjzAll and shown as chips in an AutoFlowLayout.
 * initView loads an existing record by the alreadyId extra and sets gjzAll before initData splits
 * it into listData for the adapter, so those two calls must stay in that order. The add-keyword
 * button appends to gjzAll and to the layout. The add button checks the group name, keywords and
 * ring, then saves through DBUtil.insertData inside the CheckVipUtil.checkVip callback.
 */
package com.lordemex.msgremind.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.library.AutoFlowLayout;
import com.example.library.FlowAdapter;
import com.lordemex.msgremind.R;
import com.lordemex.msgremind.greendao.DataModel;
import com.lordemex.msgremind.greendao.util.DBUtil;
import com.lordemex.msgremind.listener.ResultListener;
import com.lordemex.msgremind.utils.CheckVipUtil;
import com.lordemex.msgremind.utils.StringUtils;
import com.lordemex.msgremind.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AddGJZActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.cancel)
    LinearLayout cancel;
    @BindView(R.id.btn_select_ring)
    RelativeLayout btn_select_ring;
    @BindView(R.id.tv_ring_name)
    TextView tv_ring_name;
    @BindView(R.id.afl_cotent)
    AutoFlowLayout afl_cotent;
    @BindView(R.id.btn_add)
    TextView btn_add;
    @BindView(R.id.ed_text)
    EditText ed_text;
    @BindView(R.id.ed_gjz)
    EditText ed_gjz;
    @BindView(R.id.btn_add_gjz)
    LinearLayout btn_add_gjz;
    private String ringName;
    private String ringData;
    /**
     * Comma-separated keyword list. It starts empty so that split and isEmpty work for a new
     * reminder.
     */
    private String gjzAll = "";
    private Context context;
    /**
     * Keywords shown by the adapter, built once in initData.
     */
    private List<String> listData;
    private DataModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_gjz);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        // Kept for the adapter's getView, which inflates item views with it.
        context = this;
        title.setText("群关键字提醒");
        cancel.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        btn_select_ring.setOnClickListener(this);
        btn_add_gjz.setOnClickListener(this);

        // Zero means a new reminder. A non-zero id loads that record's fields, including its
        // keyword string.
        long id = getIntent().getLongExtra("alreadyId", 0);
        if (id != 0) {
            List<DataModel> data = DBUtil.queryIDData(id);
            if (!data.isEmpty()) {
                model = data.get(0);
                ed_text.setText(model.getTitle());
                gjzAll = model.getTName();
                ringData = model.getRingPath();
                ringName = model.getRingName();
                tv_ring_name.setText(ringName);

            }
        }
    }

    @Override
    protected void initData() {
        listData = new ArrayList<>();
        // Empty pieces are skipped, so "a,,b" gives two chips and an empty gjzAll gives none.
        String[] split = gjzAll.split(",");
        for (String s : split
        ) {
            if (!StringUtils.isEmpty(s)) {
                listData.add(s);
            }
        }
        afl_cotent.setAdapter(new FlowAdapter(listData) {
            @Override
            public View getView(int position) {
                // Each chip is inflated from afl_item, with its text set from listData at that
                // position.
                View view = LayoutInflater.from(context).inflate(R.layout.afl_item, null);
                TextView tv_text = view.findViewById(R.id.tv_text);
                tv_text.setText(listData.get(position));
                return view;
            }

        });
    }

    /**
     * Adds one chip view directly to the layout without changing listData, so a keyword added on
     * screen appears at once.
     */
    private void addAfl(String str) {
        View view = LayoutInflater.from(this).inflate(R.layout.afl_item, null);
        TextView tv_text = view.findViewById(R.id.tv_text);
        tv_text.setText(str);

        afl_cotent.addView(view);
    }

    @Override
    public void onClick(View v) {
        String gjz = ed_gjz.getText().toString();
        String groupName = ed_text.getText().toString();
        switch (v.getId()) {
            case R.id.cancel:
                this.finish();
                break;
            case R.id.btn_add_gjz:
                if (StringUtils.isEmpty(gjz)) {
                    ToastUtil.showLong("关键字输入不能为空");
                    return;
                }
                // A comma is added only when gjzAll already holds text, which avoids a leading
                // comma. For example, "" then "a" gives "a", and then "b" gives "a,b".
                if (!StringUtils.isEmpty(gjzAll)) {
                    gjzAll = gjzAll + "," + gjz;
                } else {
                    gjzAll = gjz;
                }

                addAfl(gjz);
                // The input is cleared so the next keyword can be typed fresh.
                ed_gjz.setText("");
                break;
            case R.id.btn_add:
                if (StringUtils.isEmpty(groupName)) {
                    ToastUtil.showLong("群名称不能为空");
                    return;
                }
                if (StringUtils.isEmpty(gjzAll)) {
                    ToastUtil.showLong("关键字输入不能为空");
                    return;
                }
                // A ring is required here, unlike on the friend screen, where voice text can take
                // its place.
                if (StringUtils.isEmpty(ringName)) {
                    ToastUtil.showLong("请选择提示铃声");
                    return;
                }

                CheckVipUtil.checkVip(new ResultListener() {
                    @Override
                    public void onResultLisener(Object obj) {
                        if (model == null) {
                            model = new DataModel();
                            // The current time in milliseconds becomes the id of a new record,
                            // while an edited record keeps its id.
                            model.setId(System.currentTimeMillis());
                        }
                        model.setTitle(groupName);
                        model.setType(2);
                        // The keyword string is written to both TName and GjzText.
                        model.setTName(gjzAll);
                        model.setGjzText(gjzAll);
                        model.setRingName(ringName);
                        model.setRingPath(ringData);
                        model.setPName("");
                        // Group reminders are saved with the private-chat flag off.
                        model.setIsPrivateChat(false);
                        DBUtil.insertData(model);

                        ToastUtil.showLong("设置成功");
                        finish();
                    }
                }, AddGJZActivity.this);

                break;

            case R.id.btn_select_ring:
                Intent intent = new Intent(this, SelectRingActivity.class);
                // Request code 1000 must match the check in onActivityResult.
                startActivityForResult(intent, 1000);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A result code other than 1000 keeps the previous ring.
        if (requestCode == 1000 && resultCode == 1000) {
            ringName = data.getStringExtra("name");
            ringData = data.getStringExtra("data");
            tv_ring_name.setText(ringName);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
