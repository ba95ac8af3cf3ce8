/*
 * Binds the language-setting screen's views to fields of LanguageSettingActivity: two text views
 * (cancel and save) plus thirty rows, each made of a RelativeLayout container, a TextView label
 * and an ImageView check mark. A constructor looks up every view by resource id under a root view
 * and writes it straight into the activity's fields. unbind later sets those same fields to null.
 * The only state is the target reference: it is set during binding, and clearing it in unbind
 * makes any second unbind fail.
 */
package com.belnono.zhimi.ui.mine.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;

/**
 * Implements ButterKnife's Unbinder, so the owner keeps the returned instance and calls unbind
 * once when the views should be released. Because the fields are assigned directly from this class
 * in the same package, none of the bound fields on LanguageSettingActivity may be private.
 */
public class LanguageSettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from the end of binding until unbind. While it is non-null, this object
   * keeps the activity and, through its fields, all ninety-two bound views reachable.
   */
  private LanguageSettingActivity target;

  /**
   * This convenience form uses the activity's own window as the search root. It must be called
   * after the activity's content view has been set, or the first required lookup will find nothing
   * and throw.
   */
  @UiThread
  public LanguageSettingActivity_ViewBinding(LanguageSettingActivity target) {
    // The decor view is the top of the window's view tree, so an id placed anywhere in the
    // inflated layout can be found from it. Each lookup is a tree search starting at this root.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Performs all lookups under the given source view in a fixed order. Any view that is missing,
   * or is not of the requested class, makes the whole constructor throw. Fields assigned before
   * the failing line remain set on the activity, while later ones stay untouched.
   */
  @UiThread
  public LanguageSettingActivity_ViewBinding(LanguageSettingActivity target, View source) {
    // The target is stored before any lookup. If a lookup throws, the exception escapes the
    // constructor and no Unbinder is handed back, so unbind can never be called for that attempt.
    this.target = target;

    // The quoted description only appears in the exception message when this id is absent or has
    // the wrong view class. It names the activity field so the failing binding can be located. For
    // example, a layout without tv_cancel fails here, with a message that mentions field
    // 'tv_cancel'.
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    // Each lookup is independent of the others. Reordering these lines changes only which missing
    // view is reported first, not the final result when every view exists.
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    // Rows follow one pattern: row n binds rl_itemN as a RelativeLayout, tv_languageN as a
    // TextView and iv_check_hookN as an ImageView. For n = 1 that gives rl_item1, tv_language1 and
    // iv_check_hook1. The layout must therefore provide all three ids for each of the thirty rows.
    target.rl_item1 = Utils.findRequiredViewAsType(source, R.id.rl_item1, "field 'rl_item1'", RelativeLayout.class);
    target.tv_language1 = Utils.findRequiredViewAsType(source, R.id.tv_language1, "field 'tv_language1'", TextView.class);
    target.iv_check_hook1 = Utils.findRequiredViewAsType(source, R.id.iv_check_hook1, "field 'iv_check_hook1'", ImageView.class);
    // The requested class has to match the declared type of the receiving field. If the layout
    // declares rl_item2 as a plain FrameLayout, the cast check fails and binding stops at this
    // line.
    target.rl_item2 = Utils.findRequiredViewAsType(source, R.id.rl_item2, "field 'rl_item2'", RelativeLayout.class);
    target.tv_language2 = Utils.findRequiredViewAsType(source, R.id.tv_language2, "field 'tv_language2'", TextView.class);
    target.iv_check_hook2 = Utils.findRequiredViewAsType(source, R.id.iv_check_hook2, "field 'iv_check_hook2'", ImageView.class);
    target.rl_item3 = Utils.findRequiredViewAsType(source, R.id.rl_item3, "field 'rl_item3'", RelativeLayout.class);
    target.tv_language3 = Utils.findRequiredViewAsType(source, R.id.tv_language3, "field 'tv_language3'", TextView.class);
    target.iv_check_hook3 = Utils.findRequiredViewAsType(source, R.id.iv_check_hook3, "field 'iv_check_hook3'", ImageView.class);
    target.rl_item4 = Utils.findRequiredViewAsType(source, R.id.rl_item4, "field 'rl_item4'", RelativeLayout.class);
    target.tv_language4 = Utils.findRequiredViewAsType(source, R.id.tv_language4, "field 'tv_language4'", TextView.class);
    target.iv_check_hook4 = Utils.findRequiredViewAsType(source, R.id.iv_check_hook4, "field 'iv_check_hook4'", ImageView.class);
    target.rl_item5 = Utils.findRequiredViewAsType(source, R.id.rl_item5, "field 'rl_item5'", RelativeLayout.class);
    target.tv_language5 = Utils.findRequiredViewAsType(source, R.id.tv_language5, "field 'tv_language5'", TextView.class);
    target.iv_check_hook5 = Utils.findRequiredViewAsType(source, R.id.iv_check_hook5, "field 'iv_check_hook5'", ImageView.class);
    target.rl_item6 = Utils.findRequiredViewAsType(source, R.id.rl_item6, "field 'rl_item6'", RelativeLayout.class);
    target.tv_language6 = Utils.findRequiredViewAsType(source, R.id.tv_language6, "field 'tv_language6'", TextView.class);
    target.iv_check_hook6 = Utils.findRequiredViewAsType(source, R.id.iv_check_hook6, "field 'iv_check_hook6'", ImageView.class);
    target.rl_item7 = Utils.findRequiredViewAsType(source, R.id.rl_item7, "field 'rl_item7'", RelativeLayout.class);
    target.tv_language7 = Utils.findRequiredViewAsType(source, R.id.tv_language7, "field 'tv_language7'", TextView.class);
    target.iv_check_hook7 = Utils.findRequiredViewAsType(source, R.id.iv_check_hook7, "field 'iv_check_hook7'", ImageView.class);
    target.rl_item8 = Utils.findRequiredViewAsType(source, R.id.rl_item8, "field 'rl_item8'", RelativeLayout.class);
    target.tv_language8 = Utils.findRequiredViewAsType(source, R.id.tv_language8, "field 'tv_language8'", TextView.class);
    target.iv_check_hook8 = Utils.findRequiredViewAsType(source, R.id.iv_check_hook8, "field 'iv_check_hook8'", ImageView.class);
    target.rl_item9 = Utils.findRequiredViewAsType(source, R.id.rl_item9, "field 'rl_item9'", RelativeLayout.class);
    target.tv_language9 = Utils.findRequiredViewAsType(source, R.id.tv_language9, "field 'tv_language9'", TextView.class);
    target.iv_check_hook9 = Utils.findRequiredViewAsType(source, R.id.iv_check_hook9, "field 'iv_check_hook9'", ImageView.class);
    // The numeric suffix is plain text in both the field name and the id name; nothing here
    // computes it. Row 10 is bound only because rl_item10, tv_language10 and iv_check_hook10 are
    // each written out explicitly.
    target.rl_item10 = Utils.findRequiredViewAsType(source, R.id.rl_item10, "field 'rl_item10'", RelativeLayout.class);
    target.tv_language10 = Utils.findRequiredViewAsType(source, R.id.tv_language10, "field 'tv_language10'", TextView.class);
    target.iv_check_hook10 = Utils.findRequiredViewAsType(source, R.id.iv_check_hook10, "field 'iv_check_hook10'", ImageView.class);
    target.rl_item11 = Utils.findRequiredViewAsType(source, R.id.rl_item11, "field 'rl_item11'", RelativeLayout.class);
    target.tv_language11 = Utils.findRequiredViewAsType(source, R.id.tv_language11, "field 'tv_language11'", TextView.class);
    target.iv_check_hook11 = Utils.findRequiredViewAsType(source, R.id.iv_check_hook11, "field 'iv_check_hook11'", ImageView.class);
    target.rl_item12 = Utils.findRequiredViewAsType(source, R.id.rl_item12, "field 'rl_item12'", RelativeLayout.class);
    target.tv_language12 = Utils.findRequiredViewAsType(source, R.id.tv_language12, "field 'tv_language12'", TextView.class);
    target.iv_check_hook12 = Utils.findRequiredViewAsType(source, R.id.iv_check_hook12, "field 'iv_check_hook12'", ImageView.class);
    target.rl_item13 = Utils.findRequiredViewAsType(source, R.id.rl_item13, "field 'rl_item13'", RelativeLayout.class);
    target.tv_language13 = Utils.findRequiredViewAsType(source, R.id.tv_language13, "field 'tv_language13'", TextView.class);
    target.iv_check_hook13 = Utils.findRequiredViewAsType(source, R.id.iv_check_hook13, "field 'iv_check_hook13'", ImageView.class);
    target.rl_item14 = Utils.findRequiredViewAsType(source, R.id.rl_item14, "field 'rl_item14'", RelativeLayout.class);
    target.tv_language14 = Utils.findRequiredViewAsType(source, R.id.tv_language14, "field 'tv_language14'", TextView.class);
    target.iv_check_hook14 = Utils.findRequiredViewAsType(source, R.id.iv_check_hook14, "field 'iv_check_hook14'", ImageView.class);
    target.rl_item15 = Utils.findRequiredViewAsType(source, R.id.rl_item15, "field 'rl_item15'", RelativeLayout.class);
    target.tv_language15 = Utils.findRequiredViewAsType(source, R.id.tv_language15, "field 'tv_language15'", TextView.class);
    target.iv_check_hook15 = Utils.findRequiredViewAsType(source, R.id.iv_check_hook15, "field 'iv_check_hook15'", ImageView.class);
    target.rl_item16 = Utils.findRequiredViewAsType(source, R.id.rl_item16, "field 'rl_item16'", RelativeLayout.class);
    target.tv_language16 = Utils.findRequiredViewAsType(source, R.id.tv_language16, "field 'tv_language16'", TextView.class);
    target.iv_check_hook16 = Utils.findRequiredViewAsType(source, R.id.iv_check_hook16, "field 'iv_check_hook16'", ImageView.class);
    target.rl_item17 = Utils.findRequiredViewAsType(source, R.id.rl_item17, "field 'rl_item17'", RelativeLayout.class);
    target.tv_language17 = Utils.findRequiredViewAsType(source, R.id.tv_language17, "field 'tv_language17'", TextView.class);
    target.iv_check_hook17 = Utils.findRequiredViewAsType(source, R.id.iv_check_hook17, "field 'iv_check_hook17'", ImageView.class);
    target.rl_item18 = Utils.findRequiredViewAsType(source, R.id.rl_item18, "field 'rl_item18'", RelativeLayout.class);
    target.tv_language18 = Utils.findRequiredViewAsType(source, R.id.tv_language18, "field 'tv_language18'", TextView.class);
    target.iv_check_hook18 = Utils.findRequiredViewAsType(source, R.id.iv_check_hook18, "field 'iv_check_hook18'", ImageView.class);
    target.rl_item19 = Utils.findRequiredViewAsType(source, R.id.rl_item19, "field 'rl_item19'", RelativeLayout.class);
    target.tv_language19 = Utils.findRequiredViewAsType(source, R.id.tv_language19, "field 'tv_language19'", TextView.class);
    target.iv_check_hook19 = Utils.findRequiredViewAsType(source, R.id.iv_check_hook19, "field 'iv_check_hook19'", ImageView.class);
    target.rl_item20 = Utils.findRequiredViewAsType(source, R.id.rl_item20, "field 'rl_item20'", RelativeLayout.class);
    target.tv_language20 = Utils.findRequiredViewAsType(source, R.id.tv_language20, "field 'tv_language20'", TextView.class);
    target.iv_check_hook20 = Utils.findRequiredViewAsType(source, R.id.iv_check_hook20, "field 'iv_check_hook20'", ImageView.class);
    target.rl_item21 = Utils.findRequiredViewAsType(source, R.id.rl_item21, "field 'rl_item21'", RelativeLayout.class);
    target.tv_language21 = Utils.findRequiredViewAsType(source, R.id.tv_language21, "field 'tv_language21'", TextView.class);
    target.iv_check_hook21 = Utils.findRequiredViewAsType(source, R.id.iv_check_hook21, "field 'iv_check_hook21'", ImageView.class);
    target.rl_item22 = Utils.findRequiredViewAsType(source, R.id.rl_item22, "field 'rl_item22'", RelativeLayout.class);
    target.tv_language22 = Utils.findRequiredViewAsType(source, R.id.tv_language22, "field 'tv_language22'", TextView.class);
    target.iv_check_hook22 = Utils.findRequiredViewAsType(source, R.id.iv_check_hook22, "field 'iv_check_hook22'", ImageView.class);
    target.rl_item23 = Utils.findRequiredViewAsType(source, R.id.rl_item23, "field 'rl_item23'", RelativeLayout.class);
    target.tv_language23 = Utils.findRequiredViewAsType(source, R.id.tv_language23, "field 'tv_language23'", TextView.class);
    target.iv_check_hook23 = Utils.findRequiredViewAsType(source, R.id.iv_check_hook23, "field 'iv_check_hook23'", ImageView.class);
    target.rl_item24 = Utils.findRequiredViewAsType(source, R.id.rl_item24, "field 'rl_item24'", RelativeLayout.class);
    target.tv_language24 = Utils.findRequiredViewAsType(source, R.id.tv_language24, "field 'tv_language24'", TextView.class);
    target.iv_check_hook24 = Utils.findRequiredViewAsType(source, R.id.iv_check_hook24, "field 'iv_check_hook24'", ImageView.class);
    target.rl_item25 = Utils.findRequiredViewAsType(source, R.id.rl_item25, "field 'rl_item25'", RelativeLayout.class);
    target.tv_language25 = Utils.findRequiredViewAsType(source, R.id.tv_language25, "field 'tv_language25'", TextView.class);
    target.iv_check_hook25 = Utils.findRequiredViewAsType(source, R.id.iv_check_hook25, "field 'iv_check_hook25'", ImageView.class);
    target.rl_item26 = Utils.findRequiredViewAsType(source, R.id.rl_item26, "field 'rl_item26'", RelativeLayout.class);
    target.tv_language26 = Utils.findRequiredViewAsType(source, R.id.tv_language26, "field 'tv_language26'", TextView.class);
    target.iv_check_hook26 = Utils.findRequiredViewAsType(source, R.id.iv_check_hook26, "field 'iv_check_hook26'", ImageView.class);
    target.rl_item27 = Utils.findRequiredViewAsType(source, R.id.rl_item27, "field 'rl_item27'", RelativeLayout.class);
    target.tv_language27 = Utils.findRequiredViewAsType(source, R.id.tv_language27, "field 'tv_language27'", TextView.class);
    target.iv_check_hook27 = Utils.findRequiredViewAsType(source, R.id.iv_check_hook27, "field 'iv_check_hook27'", ImageView.class);
    target.rl_item28 = Utils.findRequiredViewAsType(source, R.id.rl_item28, "field 'rl_item28'", RelativeLayout.class);
    target.tv_language28 = Utils.findRequiredViewAsType(source, R.id.tv_language28, "field 'tv_language28'", TextView.class);
    target.iv_check_hook28 = Utils.findRequiredViewAsType(source, R.id.iv_check_hook28, "field 'iv_check_hook28'", ImageView.class);
    target.rl_item29 = Utils.findRequiredViewAsType(source, R.id.rl_item29, "field 'rl_item29'", RelativeLayout.class);
    target.tv_language29 = Utils.findRequiredViewAsType(source, R.id.tv_language29, "field 'tv_language29'", TextView.class);
    target.iv_check_hook29 = Utils.findRequiredViewAsType(source, R.id.iv_check_hook29, "field 'iv_check_hook29'", ImageView.class);
    // The last row is number thirty. Adding a thirty-first row needs a new layout id and activity
    // field for each of its three views, matching lines here, and matching null assignments in
    // unbind.
    target.rl_item30 = Utils.findRequiredViewAsType(source, R.id.rl_item30, "field 'rl_item30'", RelativeLayout.class);
    target.tv_language30 = Utils.findRequiredViewAsType(source, R.id.tv_language30, "field 'tv_language30'", TextView.class);
    // Once this line completes, all ninety-two fields on the target are non-null. That is two
    // action text views plus thirty rows of three views each.
    target.iv_check_hook30 = Utils.findRequiredViewAsType(source, R.id.iv_check_hook30, "field 'iv_check_hook30'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken so the field can be cleared first while the remaining assignments
    // still reach the activity.
    LanguageSettingActivity target = this.target;
    // A second call finds the target already null and throws rather than silently doing nothing.
    // Callers should therefore call unbind at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the field writes means a later call always throws, even when
    // this one finishes normally.
    this.target = null;

    // Nulling each field releases the activity's hold on the view tree. After this point any
    // activity code that reads these fields gets null and must not run.
    target.tv_cancel = null;
    target.tv_save = null;
    // Row views are cleared in the same row-by-row order in which they were bound, three fields
    // per row, so this list mirrors the constructor one-for-one.
    target.rl_item1 = null;
    target.tv_language1 = null;
    target.iv_check_hook1 = null;
    target.rl_item2 = null;
    target.tv_language2 = null;
    target.iv_check_hook2 = null;
    target.rl_item3 = null;
    target.tv_language3 = null;
    target.iv_check_hook3 = null;
    target.rl_item4 = null;
    target.tv_language4 = null;
    target.iv_check_hook4 = null;
    target.rl_item5 = null;
    target.tv_language5 = null;
    target.iv_check_hook5 = null;
    target.rl_item6 = null;
    target.tv_language6 = null;
    target.iv_check_hook6 = null;
    target.rl_item7 = null;
    target.tv_language7 = null;
    target.iv_check_hook7 = null;
    target.rl_item8 = null;
    target.tv_language8 = null;
    target.iv_check_hook8 = null;
    target.rl_item9 = null;
    target.tv_language9 = null;
    target.iv_check_hook9 = null;
    target.rl_item10 = null;
    target.tv_language10 = null;
    target.iv_check_hook10 = null;
    target.rl_item11 = null;
    target.tv_language11 = null;
    target.iv_check_hook11 = null;
    target.rl_item12 = null;
    target.tv_language12 = null;
    target.iv_check_hook12 = null;
    target.rl_item13 = null;
    target.tv_language13 = null;
    target.iv_check_hook13 = null;
    target.rl_item14 = null;
    target.tv_language14 = null;
    target.iv_check_hook14 = null;
    target.rl_item15 = null;
    // Every field bound in the constructor has a matching null assignment here. A field bound
    // there but left out here would keep its view referenced after unbind.
    target.tv_language15 = null;
    target.iv_check_hook15 = null;
    target.rl_item16 = null;
    target.tv_language16 = null;
    target.iv_check_hook16 = null;
    target.rl_item17 = null;
    target.tv_language17 = null;
    target.iv_check_hook17 = null;
    target.rl_item18 = null;
    target.tv_language18 = null;
    target.iv_check_hook18 = null;
    target.rl_item19 = null;
    target.tv_language19 = null;
    target.iv_check_hook19 = null;
    target.rl_item20 = null;
    target.tv_language20 = null;
    target.iv_check_hook20 = null;
    target.rl_item21 = null;
    target.tv_language21 = null;
    target.iv_check_hook21 = null;
    target.rl_item22 = null;
    target.tv_language22 = null;
    target.iv_check_hook22 = null;
    target.rl_item23 = null;
    target.tv_language23 = null;
    target.iv_check_hook23 = null;
    target.rl_item24 = null;
    target.tv_language24 = null;
    target.iv_check_hook24 = null;
    target.rl_item25 = null;
    target.tv_language25 = null;
    target.iv_check_hook25 = null;
    target.rl_item26 = null;
    target.tv_language26 = null;
    target.iv_check_hook26 = null;
    target.rl_item27 = null;
    target.tv_language27 = null;
    target.iv_check_hook27 = null;
    target.rl_item28 = null;
    target.tv_language28 = null;
    target.iv_check_hook28 = null;
    target.rl_item29 = null;
    target.tv_language29 = null;
    target.iv_check_hook29 = null;
    // The final row's three fields are the last references cleared. After this line the activity
    // holds no view bound by this object.
    target.rl_item30 = null;
    target.tv_language30 = null;
    target.iv_check_hook30 = null;
  }
}
