/*
 * Lets the user pick one video from a folder listing. The ImageDir extra supplies the title and
 * the file paths, and the paths are copied into listData and shown as one CommonAdapter row each.
 * Tapping a row sends that path back to the caller and closes the screen, while the back button
 * closes it without setting a result.
 */
package com.lordemex.msgremind.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lordemex.msgremind.R;
import com.lordemex.msgremind.adapter.CommonAdapter;
import com.lordemex.msgremind.adapter.video.ImageDir;
import com.lordemex.msgremind.constant.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the videos of the ImageDir passed as extra "lvDir". A click answers the chosen file as
 * extra "path" with result code REQUSR_VIDEO_SELECT.
 */
public class VideoSelectorActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private LinearLayout btn_back;
    private TextView tv_title;
    private ListView list_view;
    private TextView tv_empty;

    /**
     * The adapter shows this list directly, and onItemClick indexes it by row position, so its
     * order must match the rows on screen.
     */
    private List<String> listData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.activity_video_selector);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        btn_back = findViewById(R.id.btn_back);
        tv_title = findViewById(R.id.tv_title);
        list_view = findViewById(R.id.list_view);
        tv_empty = findViewById(R.id.tv_empty);
        btn_back.setOnClickListener(this);
        // The empty view appears whenever listData has no paths, which also covers a folder that
        // has no files.
        list_view.setEmptyView(tv_empty);
        list_view.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // Without the extra (no video found) the list stays empty.
        ImageDir imageDir = (ImageDir) getIntent().getSerializableExtra("lvDir");
        if (imageDir != null) {
            tv_title.setText(imageDir.dirName);
            // addAll copies the paths into listData, so later changes to the ImageDir's own list
            // do not reach the adapter.
            listData.addAll(imageDir.getFiles());
        } else {
            tv_title.setText("选择视频");
        }
        list_view.setAdapter(new CommonAdapter<String>(this, listData, R.layout.list_video_item) {
            @Override
            public void bindData(int position, ViewHolder holder, String path) {
                ImageView iv_icon = holder.get(R.id.iv_icon);
                TextView tv_name = holder.get(R.id.tv_name);
                tv_name.setText(new File(path).getName());
                // Glide shows a frame of the video as its icon.
                Glide.with(mContext).load(path).into(iv_icon);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("path", listData.get(position));
        // REQUSR_VIDEO_SELECT is sent as the result code in place of RESULT_OK, so the caller has
        // to compare resultCode against it.
        setResult(Config.REQUSR_VIDEO_SELECT, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
