/*
 * Binds the views of AppAlertActivity2's layout onto that activity's fields and routes taps on
 * every ItemLeftDrawableLayout row to its single onClick method, then undoes all of it in unbind.
 * The constructor looks up each row by id under a root view, casts it, and stores it both in the
 * activity field and in a private field here. It then installs a debouncing listener that forwards
 * the tap to target.onClick. unbind must run at most once: it nulls the activity's fields, then
 * uses the private copies to detach each listener, because the anonymous listeners capture the
 * activity.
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

public class AppAlertActivity2_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set in the constructor and nulled by unbind, which uses the null
   * value to detect a second unbind call.
   */
  private AppAlertActivity2 target;

  /**
   * Each private View field keeps its own reference to a clickable row. This lets unbind still
   * remove the listener after the activity's field for the same row has been nulled.
   */
  private View irAllSelectedClickView;

  private View irIncomingClickView;

  private View irMsgAlertClickView;

  private View irWeixinAlertClickView;

  private View irQqAlertClickView;

  private View irFacebookAlertClickView;

  private View irTwitterAlertClickView;

  private View irLinkeddinAlertClickView;

  private View irWhatsappAlertClickView;

  private View irLineAlertClickView;

  private View irInstagramAlertClickView;

  private View irSkypeAlertClickView;

  private View irSnapchatAlertClickView;

  private View irGmailAlertClickView;

  private View irMsgOtherAlertClickView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window. The activity's content view must already be set, or the required lookups below fail.
   */
  @UiThread
  public AppAlertActivity2_ViewBinding(AppAlertActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppAlertActivity2_ViewBinding(final AppAlertActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException carrying the quoted description when
    // the id is missing or the view is not a CommonTopBar. A layout without this bar therefore
    // fails here rather than later with a NullPointerException.
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    // Every clickable row follows the same four steps: find the view, cast it into the activity
    // field, keep a private copy for unbind, and attach the forwarding listener. The local view is
    // reused for each row.
    view = Utils.findRequiredView(source, R.id.ir_all_selected, "field 'ir_all_selected' and method 'onClick'");
    target.ir_all_selected = Utils.castView(view, R.id.ir_all_selected, "field 'ir_all_selected'", ItemLeftDrawableLayout.class);
    irAllSelectedClickView = view;
    // DebouncingOnClickListener ignores a tap that arrives right after one it has just passed on,
    // so a quick double tap reaches onClick once. All rows share the same onClick, which tells
    // them apart by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_incoming, "field 'ir_incoming' and method 'onClick'");
    target.ir_incoming = Utils.castView(view, R.id.ir_incoming, "field 'ir_incoming'", ItemLeftDrawableLayout.class);
    irIncomingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_msg_alert, "field 'ir_msg_alert' and method 'onClick'");
    target.ir_msg_alert = Utils.castView(view, R.id.ir_msg_alert, "field 'ir_msg_alert'", ItemLeftDrawableLayout.class);
    irMsgAlertClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_weixin_alert, "field 'ir_weixin_alert' and method 'onClick'");
    target.ir_weixin_alert = Utils.castView(view, R.id.ir_weixin_alert, "field 'ir_weixin_alert'", ItemLeftDrawableLayout.class);
    irWeixinAlertClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_qq_alert, "field 'ir_qq_alert' and method 'onClick'");
    target.ir_qq_alert = Utils.castView(view, R.id.ir_qq_alert, "field 'ir_qq_alert'", ItemLeftDrawableLayout.class);
    irQqAlertClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_facebook_alert, "field 'ir_facebook_alert' and method 'onClick'");
    target.ir_facebook_alert = Utils.castView(view, R.id.ir_facebook_alert, "field 'ir_facebook_alert'", ItemLeftDrawableLayout.class);
    irFacebookAlertClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_twitter_alert, "field 'ir_twitter_alert' and method 'onClick'");
    target.ir_twitter_alert = Utils.castView(view, R.id.ir_twitter_alert, "field 'ir_twitter_alert'", ItemLeftDrawableLayout.class);
    irTwitterAlertClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_linkeddin_alert, "field 'ir_linkeddin_alert' and method 'onClick'");
    target.ir_linkeddin_alert = Utils.castView(view, R.id.ir_linkeddin_alert, "field 'ir_linkeddin_alert'", ItemLeftDrawableLayout.class);
    irLinkeddinAlertClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_whatsapp_alert, "field 'ir_whatsapp_alert' and method 'onClick'");
    target.ir_whatsapp_alert = Utils.castView(view, R.id.ir_whatsapp_alert, "field 'ir_whatsapp_alert'", ItemLeftDrawableLayout.class);
    irWhatsappAlertClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_line_alert, "field 'ir_line_alert' and method 'onClick'");
    target.ir_line_alert = Utils.castView(view, R.id.ir_line_alert, "field 'ir_line_alert'", ItemLeftDrawableLayout.class);
    irLineAlertClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_instagram_alert, "field 'ir_instagram_alert' and method 'onClick'");
    target.ir_instagram_alert = Utils.castView(view, R.id.ir_instagram_alert, "field 'ir_instagram_alert'", ItemLeftDrawableLayout.class);
    irInstagramAlertClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_skype_alert, "field 'ir_skype_alert' and method 'onClick'");
    target.ir_skype_alert = Utils.castView(view, R.id.ir_skype_alert, "field 'ir_skype_alert'", ItemLeftDrawableLayout.class);
    irSkypeAlertClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_snapchat_alert, "field 'ir_snapchat_alert' and method 'onClick'");
    target.ir_snapchat_alert = Utils.castView(view, R.id.ir_snapchat_alert, "field 'ir_snapchat_alert'", ItemLeftDrawableLayout.class);
    irSnapchatAlertClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_gmail_alert, "field 'ir_gmail_alert' and method 'onClick'");
    target.ir_gmail_alert = Utils.castView(view, R.id.ir_gmail_alert, "field 'ir_gmail_alert'", ItemLeftDrawableLayout.class);
    irGmailAlertClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_msg_other_alert, "field 'ir_msg_other_alert' and method 'onClick'");
    target.ir_msg_other_alert = Utils.castView(view, R.id.ir_msg_other_alert, "field 'ir_msg_other_alert'", ItemLeftDrawableLayout.class);
    irMsgOtherAlertClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppAlertActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else makes any later unbind call fail fast at the check
    // above.
    this.target = null;

    // Clears the activity's references so it no longer points into the old view tree.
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

    // Removes each listener before dropping the private reference. The listeners capture the
    // activity, so leaving them attached would keep it reachable from the views.
    irAllSelectedClickView.setOnClickListener(null);
    irAllSelectedClickView = null;
    irIncomingClickView.setOnClickListener(null);
    irIncomingClickView = null;
    irMsgAlertClickView.setOnClickListener(null);
    irMsgAlertClickView = null;
    irWeixinAlertClickView.setOnClickListener(null);
    irWeixinAlertClickView = null;
    irQqAlertClickView.setOnClickListener(null);
    irQqAlertClickView = null;
    irFacebookAlertClickView.setOnClickListener(null);
    irFacebookAlertClickView = null;
    irTwitterAlertClickView.setOnClickListener(null);
    irTwitterAlertClickView = null;
    irLinkeddinAlertClickView.setOnClickListener(null);
    irLinkeddinAlertClickView = null;
    irWhatsappAlertClickView.setOnClickListener(null);
    irWhatsappAlertClickView = null;
    irLineAlertClickView.setOnClickListener(null);
    irLineAlertClickView = null;
    irInstagramAlertClickView.setOnClickListener(null);
    irInstagramAlertClickView = null;
    irSkypeAlertClickView.setOnClickListener(null);
    irSkypeAlertClickView = null;
    irSnapchatAlertClickView.setOnClickListener(null);
    irSnapchatAlertClickView = null;
    irGmailAlertClickView.setOnClickListener(null);
    irGmailAlertClickView = null;
    irMsgOtherAlertClickView.setOnClickListener(null);
    irMsgOtherAlertClickView = null;
  }
}
