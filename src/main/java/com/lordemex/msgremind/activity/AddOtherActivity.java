/*
 * Edits the single red-packet reminder record, which holds a text typed into ed_text and three
 * on/off switches. initData restores the record if it exists, each select button flips its flag
 * and swaps its icon, and the add button saves after a non-empty check through the CheckVipUtil
 * callback. The record reuses DataModel columns: the typed text goes in ringName, switch 1 in
 * isPrivateChat, switch 2 in title, and switch 3 in pName as the string "true" or "false".
 */
package com.lordemex.msgremind.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordemex.msgremind.R;
import com.lordemex.msgremind.greendao.DataModel;
import com.lordemex.msgremind.greendao.util.DBUtil;
import com.lordemex.msgremind.listener.ResultListener;
import com.lordemex.msgremind.utils.CheckVipUtil;
import com.lordemex.msgremind.utils.StringUtils;
import com.lordemex.msgremind.utils.ToastUtil;

import java.util.List;

public class AddOtherActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.btn_add) TextView btn_add;
    @BindView(R.id.btn_select1) RelativeLayout btn_select1;
    @BindView(R.id.btn_select2) RelativeLayout btn_select2;
    @BindView(R.id.btn_select3) RelativeLayout btn_select3;
    @BindView(R.id.cancel) LinearLayout cancel;
    @BindView(R.id.ed_text) EditText ed_text;
    @BindView(R.id.iv_chat1) ImageView iv_chat1;
    @BindView(R.id.iv_chat2) ImageView iv_chat2;
    @BindView(R.id.iv_chat3) ImageView iv_chat3;
    @BindView(R.id.tv_title) TextView title;
    /**
     * Defaults for a first visit: switch 1 on, the others off.
     */
    private boolean isChat1 = true;
    private boolean isChat2 = false;
    private boolean isChat3 = false;
    private DataModel model;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_other);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override protected void initView() {
        title.setText("红包提醒");
        cancel.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        btn_select1.setOnClickListener(this);
        btn_select2.setOnClickListener(this);
        btn_select3.setOnClickListener(this);
    }

    @Override protected void initData() {
        // the red packet reminder is stored under the fixed id 100
        List<DataModel> list = DBUtil.queryIDData(100L);
        if (!list.isEmpty()) {
            model = list.get(0);
            ed_text.setText(model.getRingName());
            isChat1 = model.getIsPrivateChat();
            // Only the exact string "true" turns a switch on; anything else, including null, reads
            // as off.
            if ("true".equals(model.getPName())) {
                isChat3 = true;
            } else {
                isChat3 = false;
            }
            if ("true".equals(model.getTitle())) {
                isChat2 = true;
            } else {
                isChat2 = false;
            }

            // Icons are set here only when a record exists; otherwise no icon is set by this
            // method.
            if (isChat1) {
                iv_chat1.setBackgroundResource(R.mipmap.img_kq);
            } else {
                iv_chat1.setBackgroundResource(R.mipmap.img_wkq);
            }
            if (isChat2) {
                iv_chat2.setBackgroundResource(R.mipmap.img_kq);
            } else {
                iv_chat2.setBackgroundResource(R.mipmap.img_wkq);
            }
            if (isChat3) {
                iv_chat3.setBackgroundResource(R.mipmap.img_kq);
            } else {
                iv_chat3.setBackgroundResource(R.mipmap.img_wkq);
            }
        }
    }

    @Override public void onClick(View v) {
        String name = ed_text.getText().toString();
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.btn_select1:
                // img_kq is shown for on and img_wkq for off, both here and in initData.
                if (isChat1) {
                    isChat1 = false;
                    iv_chat1.setBackgroundResource(R.mipmap.img_wkq);
                } else {
                    iv_chat1.setBackgroundResource(R.mipmap.img_kq);
                    isChat1 = true;
                }
                break;
            case R.id.btn_select2:
                if (isChat2) {
                    isChat2 = false;
                    iv_chat2.setBackgroundResource(R.mipmap.img_wkq);
                } else {
                    iv_chat2.setBackgroundResource(R.mipmap.img_kq);
                    isChat2 = true;
                }
                break;
            case R.id.btn_select3:
                if (isChat3) {
                    isChat3 = false;
                    iv_chat3.setBackgroundResource(R.mipmap.img_wkq);
                } else {
                    iv_chat3.setBackgroundResource(R.mipmap.img_kq);
                    isChat3 = true;
                }
                break;
            case R.id.btn_select_ring:
                Intent intent = new Intent(this, SelectRingActivity.class);
                startActivityForResult(intent, 1000);
                break;
            case R.id.btn_add:
                // Only the text is checked; any combination of switches, including all off, can be
                // saved.
                if (StringUtils.isEmpty(name)) {
                    ToastUtil.showLong("提示音输入不能为空");
                    return;
                }
                CheckVipUtil.checkVip(new ResultListener() {
                    @Override public void onResultLisener(Object result) {
                        if (model == null) {
                            model = new DataModel();
                            // This is the same fixed id that initData queries, so a later visit
                            // finds this record.
                            model.setId(100L);
                        }
                        model.setRingName(name);
                        model.setType(1);
                        // isChat3 + "" yields "true" or "false", the form initData compares
                        // against.
                        model.setPName(isChat3 + "");
                        model.setIsPrivateChat(isChat1);
                        model.setTitle(isChat2 + "");
                        // These two fixed bracketed marker strings are written on every save,
                        // whatever the user chose.
                        model.setGjzText("[QQ红包]");
                        model.setTName("[微信红包]");
                        DBUtil.insertData(model);
                        ToastUtil.showLong("设置成功");
                        finish();
                    }
                }, this);
                break;
        }
    }

}
