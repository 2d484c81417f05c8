/*
 * Lets the user pick a reminder sound and returns the choice to the caller as an activity result.
 * initData loads system ringtones and local music, then fills a three-row list; tapping a row
 * stores a label prefix in name and opens the matching picker dialog. The shared listener turns
 * the dialog's pick into result code 1000 with "name" and "data" extras, while the right-hand
 * button returns the same code with both extras empty.
 */
package com.lordemex.msgremind.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordemex.msgremind.R;
import com.lordemex.msgremind.adapter.CommonAdapter;
import com.lordemex.msgremind.greendao.SystemRingModel;
import com.lordemex.msgremind.greendao.util.DBSystemRingUtil;
import com.lordemex.msgremind.listener.ResultListener;
import com.lordemex.msgremind.response.SongInfo;
import com.lordemex.msgremind.utils.DialogRingUtil;
import com.lordemex.msgremind.utils.ToastUtil;
import com.lordemex.msgremind.utils.VibratorUtil;
import com.lordemex.msgremind.utils.VideoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：选择提醒铃声
 */
public class SelectRingActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.cancel) LinearLayout cancel;
    @BindView(R.id.btn_right) LinearLayout btn_right;
    @BindView(R.id.tv_title) TextView title;
    @BindView(R.id.list_item) ListView list_item;
    private CommonAdapter<String> adapter;
    private Context context;
    private List<String> listData;
    /**
     * One icon per list row, read by position in bindData, so this array must be at least as long
     * as listData.
     */
    private int[] ringIcons = {R.mipmap.img_ring_1,R.mipmap.img_ring_3,R.mipmap.img_ring_4};
    private List<SongInfo> songInfoList;
    private List<SystemRingModel> listRingTone;
    private String name;
    /**
     * Expects a String array with at least two entries: the first is appended to the prefix in
     * name, the second becomes the data extra. For example, prefix "系统铃声：" and a pick whose first
     * entry is "A" give the name "系统铃声：A".
     */
    private ResultListener listener = new ResultListener() {
        @Override
        public void onResultLisener(Object obj) {
            String[] array = (String[]) obj;
            Intent it = new Intent();
            it.putExtra("name", name + array[0]);
            it.putExtra("data",  array[1]);
            setResult(1000, it);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_ring);
        ButterKnife.bind(this);
        initView();
        initData();
    }
    @Override
    protected void initData() {
        // Both sources are read once here, so the dialogs show what existed when the screen
        // opened.
        listRingTone = DBSystemRingUtil.queryData();
        // context is already set because initView runs before initData in onCreate; with the order
        // reversed it would still be null here.
        songInfoList = VideoUtil.getMusicData(context);
        listData = new ArrayList<>();
        listData.add("选择系统铃声");
        listData.add("选择本地音乐");
        listData.add("选择震动时长");
        adapter = new CommonAdapter<String>(context, listData, R.layout.list_select_ring) {
            @Override
            public void bindData(int position, ViewHolder holder, String item) {
                ImageView iv_icon = holder.get(R.id.iv_icon);
                ImageView iv_select = holder.get(R.id.iv_select);
                TextView tv_name = holder.get(R.id.tv_name);
                tv_name.setText(item);
                iv_icon.setBackgroundResource(ringIcons[position]);
                iv_select.setBackgroundResource(R.mipmap.img_arry_right);
            }
        };
        list_item.setAdapter(adapter);
        list_item.setOnItemClickListener(this);
    }
    @Override
    protected void initView() {
        context = this;
        title.setText("选择提醒铃声");
        cancel.setOnClickListener(this);
        btn_right.setOnClickListener(this);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the order the rows were added in initData: 0 system ringtones, 1 local
        // music, 2 vibration length.
        if (position == 0){
            name = "系统铃声：";
            DialogRingUtil.showSystemRingList(context,listRingTone,listener);
        }else if (position == 1){
            // An empty music list stops here with a toast and leaves name unchanged.
            if (songInfoList.isEmpty()){
                ToastUtil.showLong("本地铃声未找到");
                return;
            }
            name = "本地铃声：";
            DialogRingUtil.showNativeRingList(context,songInfoList,listener);
        }else if (position == 2){
            name = "震动：";
            DialogRingUtil.showVibratorList(context,listener);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_right:
                Intent it = new Intent();
                it.putExtra("name", "");
                it.putExtra("data",  "");
                setResult(1000, it);
                finish();
                break;
            case R.id.cancel:
                finish();
                // Cancelling leaves without setting a result and also stops the shared vibrator
                // instance.
                VibratorUtil.getInstance().stop();
                break;
        }
    }
}
