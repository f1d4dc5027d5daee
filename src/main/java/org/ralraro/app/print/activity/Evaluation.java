/*
 * Collects a rating for an order and submits it. Two radio groups each map a choice of one to five
 * stars to a score and swap the group's star background. Pressing send packs the order id, the
 * trimmed comment, the stored account id and both scores into a map. It then shows a progress
 * dialog and runs an EvaluationTask against the order-remark URL. The task reports back through
 * updateView, which closes the dialog and finishes the screen on success.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.ralraro.app.R;
import org.ralraro.app.print.task.EvaluationTask;
import org.ralraro.app.print.util.Urls;
import org.ralraro.common.util.ToastUtil;
import org.ralraro.common.view.BaseActivity;

/**
 * 评价功能
 *
 */
public class Evaluation extends Activity implements BaseActivity, View.OnClickListener, RadioGroup.OnCheckedChangeListener{

    private TextView headTitle;
    private RadioGroup quality_radio;
    private RadioButton quality_radio_one;
    private RadioButton quality_radio_two;
    private RadioButton quality_radio_three;
    private RadioButton quality_radio_four;
    private RadioButton quality_radio_five;
    private RadioGroup logistics_radio;
    private RadioButton logistics_radio_one;
    private RadioButton logistics_radio_two;
    private RadioButton logistics_radio_three;
    private RadioButton logistics_radio_four;
    private RadioButton logistics_radio_five;
    private EditText content;
    private Button send;

    /**
     * Changed only by onCheckedChanged, which keeps them between 1 and 5. A group the user never
     * touches is submitted as five.
     */
    private int qualityNo = 5;
    private int logisticsNo = 5;

    private String orderId;
    private String accountId;

    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.evaluation);
        this.initView();
        this.initViewData();
        this.initData();
        this.initEvent();
    }

    @Override
    public void initData() {
        // If the intent lacks this extra the value is null, and it goes into the request map as
        // is.
        orderId = this.getIntent().getStringExtra("orderId");
        SharedPreferences preLogin = this.getSharedPreferences(
                "DigitalPrint6.0", MODE_PRIVATE);
        // A missing userId entry gives an empty string rather than null.
        accountId = preLogin.getString("userId", "");
    }

    @Override
    public void initView() {
        headTitle = (TextView) this.findViewById(R.id.head_title);
        quality_radio = (RadioGroup) this.findViewById(R.id.quality_radio);
        quality_radio_one = (RadioButton) this.findViewById(R.id.quality_radio_one);
        quality_radio_two = (RadioButton) this.findViewById(R.id.quality_radio_two);
        quality_radio_three = (RadioButton) this.findViewById(R.id.quality_radio_three);
        quality_radio_four = (RadioButton) this.findViewById(R.id.quality_radio_four);
        quality_radio_five = (RadioButton) this.findViewById(R.id.quality_radio_five);
        logistics_radio = (RadioGroup) this.findViewById(R.id.logistics_radio);
        logistics_radio_one = (RadioButton) this.findViewById(R.id.logistics_radio_one);
        logistics_radio_two = (RadioButton) this.findViewById(R.id.logistics_radio_two);
        logistics_radio_three = (RadioButton) this.findViewById(R.id.logistics_radio_three);
        logistics_radio_four = (RadioButton) this.findViewById(R.id.logistics_radio_four);
        logistics_radio_five = (RadioButton) this.findViewById(R.id.logistics_radio_five);
        content = (EditText) this.findViewById(R.id.content);
        send = (Button) this.findViewById(R.id.send);
    }

    @Override
    public void initViewData() {
        headTitle.setText("评价");
    }

    @Override
    public void initEvent() {
        quality_radio.setOnCheckedChangeListener(this);
        logistics_radio.setOnCheckedChangeListener(this);
        send.setOnClickListener(this);
    }

    /**
     * task回调更新页面数据
     *
     * @param result
     */
    public void updateView(boolean result) {
        mProgressDialog.dismiss();
        if(result) {
            ToastUtil.show(Evaluation.this, "评价成功！");
            this.finish();
        }else {
            ToastUtil.show(Evaluation.this, "评价失败！");
        }
    }

    @Override
    public void onClick(View v) {
        if(v == send) {
            String commentInfo = content.getText().toString().trim();
            Map<String, String> map = new HashMap<String, String>();
            // Scores are joined with a bar, quality first: four stars for quality and five for
            // logistics give 4|5.
            String scoring = qualityNo + "|" + logisticsNo;
            map.put("orderId", orderId);
            map.put("commentInfo", commentInfo);
            map.put("accountId", accountId);
            map.put("scoring", scoring);
            String url = Urls.commitOrderRemark();
            // The dialog is shown before execute, so updateView always has one to dismiss.
            mProgressDialog = ProgressDialog
                .show(Evaluation.this, "请稍后", "评价提价中...");
            EvaluationTask task = new EvaluationTask(this, map);
            task.execute(url);
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(group == quality_radio) {
            switch (checkedId) {
            case R.id.quality_radio_one:
                qualityNo = 1;
                quality_radio.setBackgroundResource(R.drawable.global_star01);
                break;
            case R.id.quality_radio_two:
                qualityNo = 2;
                quality_radio.setBackgroundResource(R.drawable.global_star02);
                break;
            case R.id.quality_radio_three:
                qualityNo = 3;
                quality_radio.setBackgroundResource(R.drawable.global_star03);
                break;
            case R.id.quality_radio_four:
                qualityNo = 4;
                quality_radio.setBackgroundResource(R.drawable.global_star04);
                break;
            case R.id.quality_radio_five:
                qualityNo = 5;
                quality_radio.setBackgroundResource(R.drawable.global_star05);
                break;
            default:
                break;
            }
        }else if(group == logistics_radio) {
            switch (checkedId) {
            case R.id.logistics_radio_one:
                logisticsNo = 1;
                logistics_radio.setBackgroundResource(R.drawable.global_star01);
                break;
            case R.id.logistics_radio_two:
                logisticsNo = 2;
                logistics_radio.setBackgroundResource(R.drawable.global_star02);
                break;
            case R.id.logistics_radio_three:
                logisticsNo = 3;
                logistics_radio.setBackgroundResource(R.drawable.global_star03);
                break;
            case R.id.logistics_radio_four:
                logisticsNo = 4;
                logistics_radio.setBackgroundResource(R.drawable.global_star04);
                break;
            case R.id.logistics_radio_five:
                logisticsNo = 5;
                logistics_radio.setBackgroundResource(R.drawable.global_star05);
                break;
            default:
                break;
            }
        }
    }

}
