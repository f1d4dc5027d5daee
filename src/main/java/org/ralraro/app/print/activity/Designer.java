/*
 * Shows a list of designers: onCreate inflates the layout, initView looks up the ListView,
 * initData attaches a DesignerAdapter built with this activity, and initEvent registers the
 * activity for row taps.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import org.ralraro.app.R;
import org.ralraro.app.print.adapter.DesignerAdapter;
import org.ralraro.common.view.BaseActivity;

public class Designer extends Activity implements BaseActivity, AdapterView.OnItemClickListener{
  private ListView designerList;
  private DesignerAdapter designerAdapter;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.designer);
    initView();
    initViewData();
    initData();
    initEvent();
  }

  @Override
  public void initData() {
    // This must run after initView, since setAdapter is called on the list found there; each
    // onCreate builds a fresh adapter.
    designerAdapter = new DesignerAdapter(this);
    designerList.setAdapter(designerAdapter);
  }

  @Override
  public void initView() {
    designerList = (ListView) findViewById(R.id.designerList);

  }

  @Override
  public void initViewData() {
    
  }

  @Override
  public void initEvent() {
    designerList.setOnItemClickListener(this);

  }

  @Override
  public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
  }
}
