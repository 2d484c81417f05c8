/*
 * Base screen for web content. onCreate sets the shared layout, binds the views with ButterKnife,
 * and then calls initView and initData in that order, and subclasses override these two to change
 * the title and the content. Without a "url" extra nothing is loaded, and without a "title" extra
 * the layout's own title text stays.
 */
package com.lordemex.msgremind.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordemex.msgremind.R;
import com.lordemex.msgremind.utils.StringUtils;
import com.lordemex.msgremind.utils.WebViewUtil;

/**
 * Shows a web page. Extras: "title" for the top bar and "url" for the page, loaded by GET through
 * WebViewUtil. Subclasses reuse the layout and the binding.
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ly_top_bar)
    RelativeLayout ly_top_bar;
    @BindView(R.id.cancel)
    LinearLayout cancel;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.webview)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // bind must come after setContentView and before initView, because initView uses the bound
        // views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        cancel.setOnClickListener(this);
        String mTitle = getIntent().getStringExtra("title");
        if (!StringUtils.isEmpty(mTitle)) {
            title.setText(mTitle);
        }
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("url");
        if (!StringUtils.isEmpty(url)) {
            WebViewUtil.setWebView(this, webView, url, "1");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
        }
    }
}
