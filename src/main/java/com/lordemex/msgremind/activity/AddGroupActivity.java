/*
 * Lets the user create or edit a group reminder made of a group title, a comma-joined list of
 * nicknames to alert on (tNameAll), a comma-joined list of nicknames to block (pNameAll) and a
 * ring chosen in SelectRingActivity. When an "alreadyId" extra is passed, initView loads the
 * matching DataModel. initData then turns the two comma strings into chips in two AutoFlowLayouts.
 * onClick appends each new nickname to both its string and its layout. The add button checks the
 * input and, inside the CheckVipUtil callback, writes the model through DBUtil with type 3 and
 * closes the screen.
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

public class AddGroupActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_add) TextView btn_add;
    @BindView(R.id.btn_add_friend) LinearLayout btn_add_friend;
    @BindView(R.id.btn_pb) LinearLayout btn_pb;
    @BindView(R.id.btn_select_ring) RelativeLayout btn_select_ring;
    @BindView(R.id.cancel) LinearLayout cancel;
    @BindView(R.id.ed_group) EditText ed_group;
    @BindView(R.id.ed_name) EditText ed_name;
    @BindView(R.id.ed_name2) EditText ed_name2;
    @BindView(R.id.tv_title) TextView title;
    private Context context;
    private List<String> listData;
    private List<String> listData2;
    @BindView(R.id.afl_cotent) AutoFlowLayout afl_cotent;
    @BindView(R.id.afl_cotent2) AutoFlowLayout afl_cotent2;
    /**
     * Comma-joined nicknames to alert on; this string, not listData, is what gets saved, so every
     * added name must be appended here as well as shown as a chip.
     */
    private String tNameAll = "";
    /**
     * Comma-joined blocked nicknames, kept the same way as tNameAll.
     */
    private String pNameAll = "";
    @BindView(R.id.tv_ring_name) TextView tv_ring_name;
    /**
     * Ring display name and path, filled from an edited record or from the SelectRingActivity
     * result; an empty ringName blocks saving whenever alert names exist.
     */
    private String ringName = "";
    private String ringData = "";
    /**
     * Non-null only when an existing record was loaded; reusing it keeps that record's id instead
     * of minting a new one on save.
     */
    private DataModel model;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group);
        ButterKnife.bind(this);
        // initView must run first: it fills tNameAll and pNameAll from the stored record, which
        // initData then splits into chips.
        initView();
        initData();
    }

    @Override protected void initView() {
        context = this;
        title.setText("添加群提醒");
        cancel.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        btn_pb.setOnClickListener(this);
        btn_select_ring.setOnClickListener(this);
        btn_add_friend.setOnClickListener(this);
        // 0 means no extra was passed, so this is a new reminder; for any other value with no
        // matching row, the screen behaves as a new one too.
        long alreadyId = getIntent().getLongExtra("alreadyId", 0);
        if (alreadyId != 0) {
            List<DataModel> list = DBUtil.queryIDData(alreadyId);
            if (!list.isEmpty()) {
                model = list.get(0);
                ed_group.setText(model.getTitle());
                tNameAll = model.getTName();
                pNameAll = model.getPName();
                ringData = model.getRingPath();
                ringName = model.getRingName();
                tv_ring_name.setText(ringName);
            }
        }
    }

    @Override protected void initData() {
        listData = new ArrayList<>();
        listData2 = new ArrayList<>();
        // String.split drops trailing empty pieces and the isEmpty check drops the rest, so ""
        // yields no chips and "a,,b" yields [a, b].
        String[] names = tNameAll.split(",");
        for (String name : names
                ) {
            if (!StringUtils.isEmpty(name)) {
                listData.add(name);
            }
        }
        String[] names2 = pNameAll.split(",");
        for (String name : names2
                ) {
            if (!StringUtils.isEmpty(name)) {
                listData2.add(name);
            }
        }
        // Each adapter inflates one afl_item chip per list entry; the lists are not changed after
        // this, and names added later go in as views directly.
        afl_cotent.setAdapter(new FlowAdapter(
                listData
        ) {
            @Override public View getView(int position) {
                View view = LayoutInflater.from(context).inflate(R.layout.afl_item, null);
                TextView mItemTv = view.findViewById(R.id.tv_text);
                mItemTv.setText(listData.get(position));
                return view;
            }
        });

        afl_cotent2.setAdapter(new FlowAdapter(
                listData2
        ) {
            @Override public View getView(int position) {
                View view = LayoutInflater.from(context).inflate(R.layout.afl_item, null);
                TextView mItemTv = view.findViewById(R.id.tv_text);
                mItemTv.setText(listData2.get(position));
                return view;
            }
        });
    }

    /**
     * Adds a chip to the alert layout without touching listData; the caller updates tNameAll
     * separately.
     */
    private void addAfl(String name) {
        View view = LayoutInflater.from(this).inflate(R.layout.afl_item, null);
        TextView mItemTv = view.findViewById(R.id.tv_text);
        mItemTv.setText(name);
        afl_cotent.addView(view);
    }

    /**
     * Same as addAfl, but for the blocked layout.
     */
    private void addAfl2(String name) {
        View view = LayoutInflater.from(this).inflate(R.layout.afl_item, null);
        TextView mItemTv = view.findViewById(R.id.tv_text);
        mItemTv.setText(name);
        afl_cotent2.addView(view);
    }

    @Override public void onClick(View v) {
        // All three fields are read before the switch so that nameGroup can be captured by the
        // save callback below.
        String nameGroup = ed_group.getText().toString();
        String remindName = ed_name.getText().toString();
        String blockName = ed_name2.getText().toString();
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.btn_pb:
                if (StringUtils.isEmpty(blockName)) {
                    ToastUtil.showLong("输入昵称不能为空");
                    return;
                }
                // Avoids a leading comma: starting from "", adding "x" gives "x", then adding "y"
                // gives "x,y".
                if (!StringUtils.isEmpty(pNameAll)) {
                    pNameAll = pNameAll + "," + blockName;
                } else {
                    pNameAll = blockName;
                }
                addAfl2(blockName);
                ed_name2.setText("");
                break;

            case R.id.btn_add_friend:
                if (StringUtils.isEmpty(remindName)) {
                    ToastUtil.showLong("输入昵称不能为空");
                    return;
                }
                if (!StringUtils.isEmpty(tNameAll)) {
                    tNameAll += "," + remindName;
                } else {
                    tNameAll = remindName;
                }
                addAfl(remindName);
                ed_name.setText("");
                break;
            case R.id.btn_select_ring:
                Intent intent = new Intent(this, SelectRingActivity.class);
                // Request code 1000 is the one matched in onActivityResult.
                startActivityForResult(intent, 1000);
                break;
            case R.id.btn_add:
                if (StringUtils.isEmpty(nameGroup)) {
                    ToastUtil.showLong("群名称不能为空");
                    return;
                }
                // At least one list must be non-empty, and a ring is required only when alert
                // names exist, so a block-only reminder saves without one.
                if (StringUtils.isEmpty(tNameAll) && StringUtils.isEmpty(pNameAll)) {
                    ToastUtil.showLong("提醒好友和屏蔽好友昵称必须有一项不能为空");
                    return;
                }
                if (!StringUtils.isEmpty(tNameAll) && StringUtils.isEmpty(ringName)) {
                    ToastUtil.showLong("请选择提示铃声");
                    return;
                }
                // The model is written only inside this callback; whether and when it runs is
                // decided by CheckVipUtil.
                CheckVipUtil.checkVip(new ResultListener() {
                    @Override public void onResultLisener(Object result) {
                        if (model == null) {
                            model = new DataModel();
                            // New records take the current time in milliseconds as their id.
                            model.setId(System.currentTimeMillis());
                        }
                        model.setTitle(nameGroup);
                        // This screen always writes type 3 with empty keyword text and the
                        // private-chat flag off; AddOtherActivity writes type 1.
                        model.setType(3);
                        model.setTName(tNameAll);
                        model.setRingName(ringName);
                        model.setRingPath(ringData);
                        model.setPName(pNameAll);
                        model.setGjzText("");
                        model.setIsPrivateChat(false);
                        DBUtil.insertData(model);
                        ToastUtil.showLong("设置成功");
                        finish();
                    }
                }, this);
                break;
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Both codes must be 1000; any other result, including a cancelled pick, leaves the
        // current ring as it is.
        if (requestCode == 1000 && resultCode == 1000) {
            ringName = data.getStringExtra("name");
            ringData = data.getStringExtra("data");
            tv_ring_name.setText(ringName);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
