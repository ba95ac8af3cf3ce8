/*
 * Connects an AppAlertActivity3 to its inflated layout. The constructor looks up one top bar and
 * fifteen clickable rows by resource id and stores each of them in a field of the activity. Every
 * row gets a click listener that forwards to the activity's single onClick method. Each row view
 * is also kept in a private field of this binder so unbind can later detach its listener. Binding
 * needs the activity's content to exist already, and unbind may run only once: it clears the
 * activity fields first and then detaches each listener.
 */
package com.belnono.zhimi.ui.alert;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.belnono.zhimi.widget.layout.ItemLeftDrawableLayout;

/**
 * Implements Unbinder, whose unbind call is the only path that releases the references set up
 * here.
 */
public class AppAlertActivity3_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind and is null afterwards, which is how unbind detects a
   * second call.
   */
  private AppAlertActivity3 target;

  /**
   * Row view kept only so unbind can remove its click listener; the other fourteen ...ClickView
   * fields below play the same role for their rows.
   */
  private View allSelectedClickView;

  private View incomingClickView;

  private View msgAlertClickView;

  private View weixinAlertClickView;

  private View qqAlertClickView;

  private View facebookAlertClickView;

  private View twitterAlertClickView;

  private View linkedinAlertClickView;

  private View whatsappAlertClickView;

  private View lineAlertClickView;

  private View instagramAlertClickView;

  private View skypeAlertClickView;

  private View snapchatAlertClickView;

  private View gmailAlertClickView;

  private View msgOtherAlertClickView;

  /**
   * Binds against the whole window by using the decor view as the search root, so every id in the
   * activity's content is reachable.
   */
  @UiThread
  public AppAlertActivity3_ViewBinding(AppAlertActivity3 target) {
    // If the activity has no content with these ids yet, the required lookups in the main
    // constructor throw instead of binding.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Main constructor; source is the root searched for each id, so binding works against any view
   * hierarchy that contains the layout, not only the window.
   */
  @UiThread
  public AppAlertActivity3_ViewBinding(final AppAlertActivity3 target, View source) {
    this.target = target;

    // Reused for each row: first the raw View found by id, then the same object is cast for the
    // activity field and remembered for unbind.
    View view;
    // The top bar is found and type-checked in one step; it gets no listener, so no binder field
    // is kept for it and unbind only nulls the activity's reference.
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    // findRequiredView throws IllegalStateException naming the described field and method if the
    // id is absent from source, so a layout missing any of these rows fails at bind time rather
    // than later on click.
    view = Utils.findRequiredView(source, R.id.ir_all_selected, "field 'ir_all_selected' and method 'onClick'");
    // castView checks that the view is an ItemLeftDrawableLayout and throws with the field
    // description if the layout uses another type.
    target.ir_all_selected = Utils.castView(view, R.id.ir_all_selected, "field 'ir_all_selected'", ItemLeftDrawableLayout.class);
    // Saved before the listener is set; unbind relies on this field to call
    // setOnClickListener(null).
    allSelectedClickView = view;
    // The debouncing listener drops a click that arrives before it re-enables itself on the main
    // thread, so a quick double tap on a row normally reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through so the one onClick method can tell the rows apart;
        // target is the final constructor parameter captured by this anonymous class, so the
        // listener keeps the activity reachable until unbind removes it.
        target.onClick(clicked);
      }
    });
    // The same find, cast, remember and listen steps repeat for each remaining row in order; a
    // failing lookup stops the constructor, leaving earlier rows bound and later ones null.
    view = Utils.findRequiredView(source, R.id.ir_incoming, "field 'ir_incoming' and method 'onClick'");
    target.ir_incoming = Utils.castView(view, R.id.ir_incoming, "field 'ir_incoming'", ItemLeftDrawableLayout.class);
    incomingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_msg_alert, "field 'ir_msg_alert' and method 'onClick'");
    target.ir_msg_alert = Utils.castView(view, R.id.ir_msg_alert, "field 'ir_msg_alert'", ItemLeftDrawableLayout.class);
    msgAlertClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_weixin_alert, "field 'ir_weixin_alert' and method 'onClick'");
    target.ir_weixin_alert = Utils.castView(view, R.id.ir_weixin_alert, "field 'ir_weixin_alert'", ItemLeftDrawableLayout.class);
    weixinAlertClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_qq_alert, "field 'ir_qq_alert' and method 'onClick'");
    target.ir_qq_alert = Utils.castView(view, R.id.ir_qq_alert, "field 'ir_qq_alert'", ItemLeftDrawableLayout.class);
    qqAlertClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_facebook_alert, "field 'ir_facebook_alert' and method 'onClick'");
    target.ir_facebook_alert = Utils.castView(view, R.id.ir_facebook_alert, "field 'ir_facebook_alert'", ItemLeftDrawableLayout.class);
    facebookAlertClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_twitter_alert, "field 'ir_twitter_alert' and method 'onClick'");
    target.ir_twitter_alert = Utils.castView(view, R.id.ir_twitter_alert, "field 'ir_twitter_alert'", ItemLeftDrawableLayout.class);
    twitterAlertClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_linkeddin_alert, "field 'ir_linkeddin_alert' and method 'onClick'");
    target.ir_linkeddin_alert = Utils.castView(view, R.id.ir_linkeddin_alert, "field 'ir_linkeddin_alert'", ItemLeftDrawableLayout.class);
    linkedinAlertClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_whatsapp_alert, "field 'ir_whatsapp_alert' and method 'onClick'");
    target.ir_whatsapp_alert = Utils.castView(view, R.id.ir_whatsapp_alert, "field 'ir_whatsapp_alert'", ItemLeftDrawableLayout.class);
    whatsappAlertClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_line_alert, "field 'ir_line_alert' and method 'onClick'");
    target.ir_line_alert = Utils.castView(view, R.id.ir_line_alert, "field 'ir_line_alert'", ItemLeftDrawableLayout.class);
    lineAlertClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_instagram_alert, "field 'ir_instagram_alert' and method 'onClick'");
    target.ir_instagram_alert = Utils.castView(view, R.id.ir_instagram_alert, "field 'ir_instagram_alert'", ItemLeftDrawableLayout.class);
    instagramAlertClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_skype_alert, "field 'ir_skype_alert' and method 'onClick'");
    target.ir_skype_alert = Utils.castView(view, R.id.ir_skype_alert, "field 'ir_skype_alert'", ItemLeftDrawableLayout.class);
    skypeAlertClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_snapchat_alert, "field 'ir_snapchat_alert' and method 'onClick'");
    target.ir_snapchat_alert = Utils.castView(view, R.id.ir_snapchat_alert, "field 'ir_snapchat_alert'", ItemLeftDrawableLayout.class);
    snapchatAlertClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_gmail_alert, "field 'ir_gmail_alert' and method 'onClick'");
    target.ir_gmail_alert = Utils.castView(view, R.id.ir_gmail_alert, "field 'ir_gmail_alert'", ItemLeftDrawableLayout.class);
    gmailAlertClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_msg_other_alert, "field 'ir_msg_other_alert' and method 'onClick'");
    target.ir_msg_other_alert = Utils.castView(view, R.id.ir_msg_other_alert, "field 'ir_msg_other_alert'", ItemLeftDrawableLayout.class);
    msgOtherAlertClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppAlertActivity3 target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so if a later line throws, another unbind call is still
    // rejected rather than repeated.
    this.target = null;

    // Nulls every field the constructor assigned on the activity, so code touching them after
    // unbind sees null rather than detached views.
    target.commonTopBar = null;
    target.ir_all_selected = null;
    target.ir_incoming = null;
    target.ir_msg_alert = null;
    target.ir_weixin_alert = null;
    target.ir_qq_alert = null;
    target.ir_facebook_alert = null;
    target.ir_twitter_alert = null;
    target.ir_linkeddin_alert = null;
    target.ir_whatsapp_alert = null;
    target.ir_line_alert = null;
    target.ir_instagram_alert = null;
    target.ir_skype_alert = null;
    target.ir_snapchat_alert = null;
    target.ir_gmail_alert = null;
    target.ir_msg_other_alert = null;

    // Removing the listener drops the anonymous class, and with it the captured activity, from
    // each view; the binder's own reference is cleared right after.
    allSelectedClickView.setOnClickListener(null);
    allSelectedClickView = null;
    incomingClickView.setOnClickListener(null);
    incomingClickView = null;
    msgAlertClickView.setOnClickListener(null);
    msgAlertClickView = null;
    weixinAlertClickView.setOnClickListener(null);
    weixinAlertClickView = null;
    qqAlertClickView.setOnClickListener(null);
    qqAlertClickView = null;
    facebookAlertClickView.setOnClickListener(null);
    facebookAlertClickView = null;
    twitterAlertClickView.setOnClickListener(null);
    twitterAlertClickView = null;
    linkedinAlertClickView.setOnClickListener(null);
    linkedinAlertClickView = null;
    whatsappAlertClickView.setOnClickListener(null);
    whatsappAlertClickView = null;
    lineAlertClickView.setOnClickListener(null);
    lineAlertClickView = null;
    instagramAlertClickView.setOnClickListener(null);
    instagramAlertClickView = null;
    skypeAlertClickView.setOnClickListener(null);
    skypeAlertClickView = null;
    snapchatAlertClickView.setOnClickListener(null);
    snapchatAlertClickView = null;
    gmailAlertClickView.setOnClickListener(null);
    gmailAlertClickView = null;
    // Last row handled; after this the binder holds no views and no activity.
    msgOtherAlertClickView.setOnClickListener(null);
    msgOtherAlertClickView = null;
  }
}
