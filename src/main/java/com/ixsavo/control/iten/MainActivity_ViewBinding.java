/*
 * Binds MainActivity's views from a root view: each field is looked up by id and cast to its type,
 * and each of the four tabs gets a click listener that calls MainActivity.onClick. The tab views
 * are kept so unbind can later detach their listeners.
 */
package com.ixsavo.control.iten;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private View viewTab1;

  private View viewTab2;

  private View viewTab3;

  private View viewTab4;

  /**
   * Required lookups throw an exception naming the field when an id is missing or the view has the
   * wrong type, so layout and fields must stay in step.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", QMUIViewPager.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tab1, "field 'tab1' and method 'onClick'");
    target.tab1 = Utils.castView(view, R.id.tab1, "field 'tab1'", ImageView.class);
    viewTab1 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab2, "field 'tab2' and method 'onClick'");
    target.tab2 = Utils.castView(view, R.id.tab2, "field 'tab2'", ImageView.class);
    viewTab2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab3, "field 'tab3' and method 'onClick'");
    target.tab3 = Utils.castView(view, R.id.tab3, "field 'tab3'", ImageView.class);
    viewTab3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab4, "field 'tab4' and method 'onClick'");
    target.tab4 = Utils.castView(view, R.id.tab4, "field 'tab4'", ImageView.class);
    viewTab4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bannerView2 = Utils.findRequiredViewAsType(source, R.id.bannerView2, "field 'bannerView2'", FrameLayout.class);
  }

  /**
   * Clears only the tab listeners and this object's references; the fields on MainActivity keep
   * their views. A second call would find null fields, so call it once.
   */
  @Override
  public void unbind() {
    viewTab1.setOnClickListener(null);
    viewTab1 = null;
    viewTab2.setOnClickListener(null);
    viewTab2 = null;
    viewTab3.setOnClickListener(null);
    viewTab3 = null;
    viewTab4.setOnClickListener(null);
    viewTab4 = null;
  }
}
