/*
 * Shows the feedback screen: it loads the layout, looks up the title, text box and send button,
 * sets the title and registers this activity as the button's click listener. onCreate follows the
 * BaseActivity sequence, finding the views before initViewData and initEvent use them.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.ralraro.app.R;
import org.ralraro.common.view.BaseActivity;

/**
 * 反馈界面
 *
 */
public class FeedBack extends Activity implements BaseActivity, View.OnClickListener{

    private TextView headTitle;
    private EditText content;
    private Button send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.feed_back);
        this.initView();
        this.initViewData();
        this.initData();
        this.initEvent();
    }

    /**
     * Reads no intent extras or stored data.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        headTitle = (TextView) this.findViewById(R.id.head_title);
        content = (EditText) this.findViewById(R.id.content);
        send = (Button) this.findViewById(R.id.send);
    }

    @Override
    public void initViewData() {
        headTitle.setText("意见反馈");
    }

    @Override
    public void initEvent() {
        send.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

    }

}
