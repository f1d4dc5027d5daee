/*
 * Drives a product collocation screen: it inflates a layout holding a design image, six accessory
 * tabs, a recommendation gallery, a price label and buy and add-to-cart areas, then wires them all
 * to itself as the single listener. onCreate runs the setup hooks in a fixed order, so the view
 * lookups in initView are done before initEvent attaches listeners to them. All clicks land in
 * onClick, which finds the source by comparing references against the stored fields. A tab click
 * restyles all six tabs at once, so after any tab click only that tab shows the on style and the
 * rest show the off style.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.ralraro.app.R;
import org.ralraro.common.view.BaseActivity;

public class DesignCollocation extends Activity implements BaseActivity, View.OnClickListener, AdapterView.OnItemClickListener {
  
  private TextView headTitle;
  private ImageView designPic;
  /**
   * The six tabs are styled as one group; which tab is selected is kept only in their text colors
   * and backgrounds, not in a separate field.
   */
  private TextView accessories_one;
  private TextView accessories_two;
  private TextView accessories_three;
  private TextView accessories_four;
  private TextView accessories_five;
  private TextView accessories_six;
  private Gallery recommendGallery;
  private TextView productPric;
  private RelativeLayout buy;
  private RelativeLayout addCart;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.design_collcation);
    // initView must come first, because initEvent dereferences the fields it fills; calling
    // initEvent earlier would throw a NullPointerException.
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
    // findViewById returns null when the id is missing from the inflated layout, and each cast
    // assumes the id names a view of that type, or a ClassCastException is thrown here.
    headTitle = (TextView) findViewById(R.id.head_title);
    designPic = (ImageView) findViewById(R.id.designPic);
    accessories_one = (TextView) findViewById(R.id.accessories_one);
    accessories_two = (TextView) findViewById(R.id.accessories_two);
    accessories_three = (TextView) findViewById(R.id.accessories_three);
    accessories_four = (TextView) findViewById(R.id.accessories_four);
    accessories_five = (TextView) findViewById(R.id.accessories_five);
    accessories_six = (TextView) findViewById(R.id.accessories_six);
    recommendGallery = (Gallery) findViewById(R.id.recommendGallery);
    productPric = (TextView) findViewById(R.id.productPrice);
    buy = (RelativeLayout) findViewById(R.id.buy);
    addCart = (RelativeLayout) findViewById(R.id.addCart);
  }

  @Override
  public void initViewData() {
  }

  @Override
  public void initEvent() {
    // Registering the same listener on every tab is what lets one onClick handle the whole group;
    // a tab left out here would never restyle itself or the others.
    accessories_one.setOnClickListener(this);
    accessories_two.setOnClickListener(this);
    accessories_three.setOnClickListener(this);
    accessories_four.setOnClickListener(this);
    accessories_five.setOnClickListener(this);
    accessories_six.setOnClickListener(this);
    // Gallery item taps arrive through AdapterView's item listener, so they go to onItemClick
    // rather than onClick.
    recommendGallery.setOnItemClickListener(this);
    buy.setOnClickListener(this);
    addCart.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    
    // Reference equality works because the listener receives the same View instance that is stored
    // in the field; no ids are compared.
    if(v==accessories_one){
      // getColor resolves the color resource to a packed ARGB int on each call; the clicked tab
      // gets white text and the other five get gray.
      accessories_one.setTextColor(getResources().getColor(R.color.white));
      accessories_two.setTextColor(getResources().getColor(R.color.gray_font));
      accessories_three.setTextColor(getResources().getColor(R.color.gray_font));
      accessories_four.setTextColor(getResources().getColor(R.color.gray_font));
      accessories_five.setTextColor(getResources().getColor(R.color.gray_font));
      accessories_six.setTextColor(getResources().getColor(R.color.gray_font));
      
      // Backgrounds are set in a second pass with the same pattern: the on drawable for the
      // clicked tab, the off drawable for the other five.
      accessories_one.setBackgroundResource(R.drawable.global_collocation_on);
      accessories_two.setBackgroundResource(R.drawable.global_collocation_off);
      accessories_three.setBackgroundResource(R.drawable.global_collocation_off);
      accessories_four.setBackgroundResource(R.drawable.global_collocation_off);
      accessories_five.setBackgroundResource(R.drawable.global_collocation_off);
      accessories_six.setBackgroundResource(R.drawable.global_collocation_off);

    }
    else if (v==accessories_two) {
      // Same restyle with the second tab selected: after tapping tab one and then tab two, tab one
      // returns to gray text and the off background, so only one tab stays highlighted.
      accessories_one.setTextColor(getResources().getColor(R.color.gray_font));
      accessories_two.setTextColor(getResources().getColor(R.color.white));
      accessories_three.setTextColor(getResources().getColor(R.color.gray_font));
      accessories_four.setTextColor(getResources().getColor(R.color.gray_font));
      accessories_five.setTextColor(getResources().getColor(R.color.gray_font));
      accessories_six.setTextColor(getResources().getColor(R.color.gray_font)); 
      
      accessories_one.setBackgroundResource(R.drawable.global_collocation_off);
      accessories_two.setBackgroundResource(R.drawable.global_collocation_on);
      accessories_three.setBackgroundResource(R.drawable.global_collocation_off);
      accessories_four.setBackgroundResource(R.drawable.global_collocation_off);
      accessories_five.setBackgroundResource(R.drawable.global_collocation_off);
      accessories_six.setBackgroundResource(R.drawable.global_collocation_off);
    }else if (v==accessories_three) {
      // Every branch sets all six tabs, not only the old and new selection, so the result does not
      // depend on which tab was selected before.
      accessories_one.setTextColor(getResources().getColor(R.color.gray_font));
      accessories_two.setTextColor(getResources().getColor(R.color.gray_font));
      accessories_three.setTextColor(getResources().getColor(R.color.white));
      accessories_four.setTextColor(getResources().getColor(R.color.gray_font));
      accessories_five.setTextColor(getResources().getColor(R.color.gray_font));
      accessories_six.setTextColor(getResources().getColor(R.color.gray_font)); 
      
      accessories_one.setBackgroundResource(R.drawable.global_collocation_off);
      accessories_two.setBackgroundResource(R.drawable.global_collocation_off);
      accessories_three.setBackgroundResource(R.drawable.global_collocation_on);
      accessories_four.setBackgroundResource(R.drawable.global_collocation_off);
      accessories_five.setBackgroundResource(R.drawable.global_collocation_off);
      accessories_six.setBackgroundResource(R.drawable.global_collocation_off);
    } else if(v==accessories_four){
      accessories_one.setTextColor(getResources().getColor(R.color.gray_font));
      accessories_two.setTextColor(getResources().getColor(R.color.gray_font));
      accessories_three.setTextColor(getResources().getColor(R.color.gray_font));
      accessories_four.setTextColor(getResources().getColor(R.color.white));
      accessories_five.setTextColor(getResources().getColor(R.color.gray_font));
      accessories_six.setTextColor(getResources().getColor(R.color.gray_font)); 
      
      accessories_one.setBackgroundResource(R.drawable.global_collocation_off);
      accessories_two.setBackgroundResource(R.drawable.global_collocation_off);
      accessories_three.setBackgroundResource(R.drawable.global_collocation_off);
      // Only the fourth tab gets the on drawable in this branch.
      accessories_four.setBackgroundResource(R.drawable.global_collocation_on);
      accessories_five.setBackgroundResource(R.drawable.global_collocation_off);
      accessories_six.setBackgroundResource(R.drawable.global_collocation_off);
    }
    else if (v==accessories_five) {
      accessories_one.setTextColor(getResources().getColor(R.color.gray_font));
      accessories_two.setTextColor(getResources().getColor(R.color.gray_font));
      accessories_three.setTextColor(getResources().getColor(R.color.gray_font));
      accessories_four.setTextColor(getResources().getColor(R.color.gray_font));
      accessories_five.setTextColor(getResources().getColor(R.color.white));
      accessories_six.setTextColor(getResources().getColor(R.color.gray_font)); 
      // Colors and backgrounds follow the same order as in the other branches; only the position
      // of the white, on tab changes.
      accessories_one.setBackgroundResource(R.drawable.global_collocation_off);
      accessories_two.setBackgroundResource(R.drawable.global_collocation_off);
      accessories_three.setBackgroundResource(R.drawable.global_collocation_off);
      accessories_four.setBackgroundResource(R.drawable.global_collocation_off);
      accessories_five.setBackgroundResource(R.drawable.global_collocation_on);
      accessories_six.setBackgroundResource(R.drawable.global_collocation_off);
    }
    else if (v==accessories_six) {
      // Last tab branch: tab six becomes white and on, and tabs one to five become gray and off.
      accessories_one.setTextColor(getResources().getColor(R.color.gray_font));
      accessories_two.setTextColor(getResources().getColor(R.color.gray_font));
      accessories_three.setTextColor(getResources().getColor(R.color.gray_font));
      accessories_four.setTextColor(getResources().getColor(R.color.gray_font));
      accessories_five.setTextColor(getResources().getColor(R.color.gray_font));
      accessories_six.setTextColor(getResources().getColor(R.color.white)); 
      accessories_one.setBackgroundResource(R.drawable.global_collocation_off);
      accessories_two.setBackgroundResource(R.drawable.global_collocation_off);
      accessories_three.setBackgroundResource(R.drawable.global_collocation_off);
      accessories_four.setBackgroundResource(R.drawable.global_collocation_off);
      accessories_five.setBackgroundResource(R.drawable.global_collocation_off);
      accessories_six.setBackgroundResource(R.drawable.global_collocation_on);
    }
    else if (v==buy) {
      
    }
    else if (v==addCart) {
      
    }
  }

  /**
   * Receives taps on recommendGallery items; arg2 is the tapped position and arg3 is the row id
   * reported by the gallery's adapter.
   */
  @Override
  public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
  }

}
