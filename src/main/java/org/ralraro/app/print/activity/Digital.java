/*
 * Shows a category menu: it inflates the layout, sets a fixed header title and makes five tiles
 * open the Product screen. onClick matches the tapped tile by reference and starts Product with a
 * productId string and a headTitle string chosen for that tile.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.ralraro.app.R;
import org.ralraro.common.view.BaseActivity;

public class Digital extends Activity implements BaseActivity, View.OnClickListener{
  private TextView headTitle;
  /**
   * Five tappable tiles, each mapped in onClick to one product id and one title.
   */
  private FrameLayout fl_xjd,fl_smpj,fl_yyxk,fl_mxcp,fl_yyej;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.digital);
    initView();
    initViewData();
    initData();
    initEvent();
  }
  @Override
  public void initData() {
    
  }
  @Override
  public void initView() {
    headTitle = (TextView) findViewById(R.id.head_title);
    fl_xjd=(FrameLayout) findViewById(R.id.fl_xjd);
    fl_smpj=(FrameLayout) findViewById(R.id.fl_smpj);
    fl_yyxk=(FrameLayout) findViewById(R.id.fl_yyxk);
    fl_mxcp=(FrameLayout) findViewById(R.id.fl_mxcp);
    fl_yyej=(FrameLayout) findViewById(R.id.fl_yyej);
  }
  @Override
  public void initViewData() {
    // Runs after initView, which must have found headTitle first.
    headTitle.setText("数码家电");  
  }
  @Override
  public void initEvent() {
    fl_xjd.setOnClickListener(this);
    fl_smpj.setOnClickListener(this);
    fl_yyxk.setOnClickListener(this);
    fl_mxcp.setOnClickListener(this);
    fl_yyej.setOnClickListener(this);
  }
  @Override
  public void onClick(View v) {
    // Each branch builds an explicit Intent to Product; a tap on any view outside these five
    // starts nothing.
    if (v==fl_xjd) {
      Intent intent=new Intent(Digital.this,Product.class);
      // productId is stored as a String, so the receiver must read it with getStringExtra under
      // the same key; reading it as an int would yield the default value instead.
      intent.putExtra("productId", "1074");
      intent.putExtra("headTitle", "小家电");
      startActivity(intent);
    }else if (v==fl_smpj) {
      Intent intent=new Intent(Digital.this,Product.class);
      intent.putExtra("productId", "1058");
      intent.putExtra("headTitle", "数码配件");
      startActivity(intent);
    }else if (v==fl_yyxk) {
      Intent intent=new Intent(Digital.this,Product.class);
      intent.putExtra("productId", "1073");
      intent.putExtra("headTitle", "音乐相框");
      startActivity(intent);
    }else if (v==fl_mxcp) {
      Intent intent=new Intent(Digital.this,Product.class);
      intent.putExtra("productId", "1081");
      intent.putExtra("headTitle", "明星产品");
      startActivity(intent);
    }else if (v==fl_yyej) {
      Intent intent=new Intent(Digital.this,Product.class);
      intent.putExtra("productId", "1093");
      intent.putExtra("headTitle", "音乐耳机");
      startActivity(intent);
    }
   
  }

}
