package com.ixsavo.control.iten;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import com.qmuiteam.qmui.widget.QMUIViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private View viewTab1;

  private View viewTab2;

  private View viewTab3;

  private View viewTab4;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    View view;
    target.viewPager = c_2.c(source, R.id.pager, "field 'viewPager'", QMUIViewPager.class);
    target.bannerView = c_2.c(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    view = c_2.b(source, R.id.tab1, "field 'tab1' and method 'onClick'");
    target.tab1 = c_2.a(view, R.id.tab1, "field 'tab1'", ImageView.class);
    viewTab1 = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = c_2.b(source, R.id.tab2, "field 'tab2' and method 'onClick'");
    target.tab2 = c_2.a(view, R.id.tab2, "field 'tab2'", ImageView.class);
    viewTab2 = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = c_2.b(source, R.id.tab3, "field 'tab3' and method 'onClick'");
    target.tab3 = c_2.a(view, R.id.tab3, "field 'tab3'", ImageView.class);
    viewTab3 = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = c_2.b(source, R.id.tab4, "field 'tab4' and method 'onClick'");
    target.tab4 = c_2.a(view, R.id.tab4, "field 'tab4'", ImageView.class);
    viewTab4 = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    target.bannerView2 = c_2.c(source, R.id.bannerView2, "field 'bannerView2'", FrameLayout.class);
  }
}
