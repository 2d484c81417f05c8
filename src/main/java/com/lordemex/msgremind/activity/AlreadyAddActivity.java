/*
 * Lists the saved reminder entries of one kind and lets the user delete or edit each one. The
 * "item" extra picks the kind (1, 2, 3, or any other value for apps), and it drives the title, the
 * database query, how each row is labelled and which editor screen an edit opens. Rows come from
 * DBUtil.queryData. Deleting asks for confirmation, then removes the entry from both the database
 * and the in-memory list. Editing sets a flag so that onResume reloads the list from the database
 * once the editor returns.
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
import com.lordemex.msgremind.greendao.DataModel;
import com.lordemex.msgremind.greendao.util.DBUtil;
import com.lordemex.msgremind.listener.ResultListener;
import com.lordemex.msgremind.response.AppSystemItem;
import com.lordemex.msgremind.utils.DialogUtil;
import com.lordemex.msgremind.utils.StringUtils;
import com.lordemex.msgremind.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlreadyAddActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.cancel)
    LinearLayout cancel;
    @BindView(R.id.tv_title)
    TextView title;

    @BindView(R.id.ll_view)
    LinearLayout ll_view;
    @BindView(R.id.list_item)
    ListView list_item;

    private Context context;
    private List<DataModel> listData = new ArrayList<>();
    private CommonAdapter<DataModel> adapter;
    /**
     * Kind of entry shown. It is read once from the intent in initView and defaults to 1 when the
     * extra is absent.
     */
    private int item;
    /**
     * Installed apps keyed by display name; only rows of the app kind use it, to find their icon.
     */
    private HashMap<String, AppSystemItem> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_already_add_app);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        context = this;
        // Must be set before initData runs, since initData queries by this value; onCreate calls
        // initView first for that reason.
        item = getIntent().getIntExtra("item", 1);
        if (item == 1) {
            title.setText("已添加的好友");
        } else if (item == 2) {
            title.setText("已添加群关键字");
        } else if (item == 3) {
            title.setText("已添加的群");
        } else {
            title.setText("已添加的App");
        }

        cancel.setOnClickListener(this);

        // Built from every app Utils.getAllApps returns; if two apps share a display name, the
        // later one in the list replaces the earlier.
        map = new HashMap<>();
        List<AppSystemItem> userApps = Utils.getAllApps(this);
        for (AppSystemItem app : userApps) {
            map.put(app.getItemName(), app);
        }
    }

    @Override
    protected void initData() {
        listData = DBUtil.queryData(item);
        // With no saved entries, the empty-state view replaces the list; deleting the last row
        // does the same.
        if (listData.isEmpty()) {
            ll_view.setVisibility(View.VISIBLE);
            list_item.setVisibility(View.GONE);
        } else {
            list_item.setVisibility(View.VISIBLE);
            ll_view.setVisibility(View.GONE);
        }
        // Each row captures its own DataModel in the delete and edit handlers, so a tap always
        // acts on that row's entry.
        adapter = new CommonAdapter<DataModel>(context, listData, R.layout.list_already_app_item) {
            @Override
            public void bindData(int position, ViewHolder viewHolder, final DataModel data) {
                LinearLayout deleteButton = viewHolder.get(R.id.btn_delete);
                LinearLayout editButton = viewHolder.get(R.id.btn_eidt);
                ImageView imageView = viewHolder.get(R.id.iv_icon);
                TextView nameView = viewHolder.get(R.id.tv_name);
                TextView descView = viewHolder.get(R.id.tv_desc);
                setAdapterData(imageView, nameView, descView, data);
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The database delete, the list removal and the refresh all run inside the
                        // dialog's result callback, so nothing changes until that callback fires;
                        // removing from listData keeps the view in step without a new query.
                        DialogUtil.showDelete(context, new ResultListener() {
                            @Override
                            public void onResultLisener(Object result) {
                                DBUtil.deleteData(data);
                                listData.remove(data);
                                adapter.notifyDataSetChanged();
                                if (listData.isEmpty()) {
                                    ll_view.setVisibility(View.VISIBLE);
                                    list_item.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                });
                editButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // The editor receives the entry's id under "alreadyId", and the editor
                        // class follows the same kind mapping as the title.
                        intent.putExtra("alreadyId", data.getId());
                        // Tells onResume that an editor was opened, so the list is reloaded when
                        // this screen comes back.
                        clickTag = 1;
                        if (item == 1) {
                            intent.setClass(context, AddFriendActivity.class);
                        } else if (item == 2) {
                            intent.setClass(context, AddGJZActivity.class);
                        } else if (item == 3) {
                            intent.setClass(context, AddGroupActivity.class);
                        } else {
                            intent.setClass(context, AddAppTipActivity.class);
                        }
                        startActivity(intent);
                    }
                });
            }
        };

        list_item.setAdapter(adapter);
        list_item.setOnItemClickListener(this);
    }

    /**
     * 1 after an editor is launched, reset to 0 by onResume; 0 means no reload is needed.
     */
    private int clickTag;

    @Override
    public void onResume() {
        super.onResume();
        // The first onResume after onCreate sees 0 and skips the query, because initData has just
        // loaded the list.
        if (clickTag == 1) {
            clickTag = 0;
            listData = DBUtil.queryData(item);
            adapter.setData(listData);
        }
    }

    /**
     * Labels a row by kind. Friends show the title and the ring name, or "语音提示：" plus TName when
     * there is no ring name. Keyword entries append "（关键字）". Group entries count as reminders when
     * TName is non-empty and as blocked, showing PName, otherwise. App entries show PName and take
     * their icon from map.
     */
    private void setAdapterData(ImageView imageView, TextView nameView, TextView descView, DataModel data) {
        if (item == 1) {
            imageView.setBackgroundResource(R.mipmap.img_wxhy2);
            nameView.setText(data.getTitle());
            if (StringUtils.isEmpty(data.getRingName())) {
                descView.setText("语音提示：" + data.getTName());
            } else {
                descView.setText(data.getRingName());
            }
        } else if (item == 2) {
            imageView.setBackgroundResource(R.mipmap.img_qun2);
            nameView.setText(data.getTitle() + "（关键字）");
            descView.setText("关键字：" + data.getTName());
        } else if (item == 3) {
            imageView.setBackgroundResource(R.mipmap.img_qun2);
            if (!StringUtils.isEmpty(data.getTName())) {
                nameView.setText(data.getTitle() + "（提醒）");
                descView.setText("提醒：" + data.getTName());
            } else {
                nameView.setText(data.getTitle() + "（屏蔽）");
                descView.setText("屏蔽：" + data.getPName());
            }
        } else {
            nameView.setText(data.getPName());
            if (StringUtils.isEmpty(data.getRingName())) {
                descView.setText("语音提示：" + data.getTName());
            } else {
                descView.setText(data.getRingName());
            }
            // When no installed app has this name, map.get returns null and the resulting
            // exception is caught and logged, leaving the row without an icon.
            try {
                imageView.setBackground(map.get(data.getPName()).getIcon());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
}
