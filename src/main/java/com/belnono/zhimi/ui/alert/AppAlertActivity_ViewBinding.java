/*
 * Binds an AppAlertActivity to its layout. The constructor resolves a top bar and eighteen
 * clickable rows by resource id and assigns each to a matching field of the activity. All rows
 * share one path: a debouncing click listener that calls the activity's onClick with the tapped
 * view. A reference to each row stays in a binder field so that unbind can detach its listener.
 * The constructor must run once the layout is present. unbind must follow at most once; it nulls
 * the activity's fields and then clears every listener.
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
 * Unbinder implementation; unbind is the single call that undoes everything the constructor
 * assigned.
 */
public class AppAlertActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set once in the constructor and nulled as the first effect of unbind,
   * which makes a repeated unbind throw.
   */
  private AppAlertActivity target;

  /**
   * Each ...ClickView field, eighteen in all, remembers one row view solely so unbind can reach it
   * and clear its listener.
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
   * Three more rows than AppAlertActivity3_ViewBinding; they follow the same pattern and must also
   * be bound, nulled and detached.
   */
  private View kakaotalkAlertClickView;

  private View zaloAlertClickView;

  private View telegramAlertClickView;

  /**
   * Convenience constructor that searches the activity's window decor view, which contains its
   * content view.
   */
  @UiThread
  public AppAlertActivity_ViewBinding(AppAlertActivity target) {
    // Delegates to the two-argument form; any id not yet present in the window makes the required
    // lookups there throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Main constructor; source may be any view that contains these ids, and it is the only root
   * searched.
   */
  @UiThread
  public AppAlertActivity_ViewBinding(final AppAlertActivity target, View source) {
    this.target = target;

    // One local reused for every row: it holds the found view, which is then cast into the
    // activity field and stored for unbind.
    View view;
    // Found and type-checked as a CommonTopBar in one call; it receives no click handling, so
    // there is no matching binder field.
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_topbar, "field 'commonTopBar'", CommonTopBar.class);
    // A missing id makes findRequiredView throw IllegalStateException with the given description,
    // failing the whole bind immediately.
    view = Utils.findRequiredView(source, R.id.ir_all_selected, "field 'ir_all_selected' and method 'onClick'");
    // Fails with an exception naming the field if the found view is not an ItemLeftDrawableLayout.
    target.ir_all_selected = Utils.castView(view, R.id.ir_all_selected, "field 'ir_all_selected'", ItemLeftDrawableLayout.class);
    // Without this stored reference unbind could not remove the listener attached on the next
    // line.
    allSelectedClickView = view;
    // DebouncingOnClickListener ignores a click that comes before it has re-enabled itself on the
    // main thread, so rapid double taps usually produce one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Forwards the tapped view itself, so the single onClick method distinguishes rows by
        // view; capturing the final target keeps the activity referenced by each row until unbind.
        target.onClick(clicked);
      }
    });
    // The remaining rows repeat the find, cast, store and listen sequence; if any lookup throws,
    // rows already processed stay bound and the rest remain unset.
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
    // First of the last three rows; each still needs its id present in the layout, otherwise
    // binding stops here with an exception.
    view = Utils.findRequiredView(source, R.id.ir_kakaotalk_alert, "field 'ir_kakaotalk_alert' and method 'onClick'");
    target.ir_kakaotalk_alert = Utils.castView(view, R.id.ir_kakaotalk_alert, "field 'ir_kakaotalk_alert'", ItemLeftDrawableLayout.class);
    kakaotalkAlertClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_zalo_alert, "field 'ir_zalo_alert' and method 'onClick'");
    target.ir_zalo_alert = Utils.castView(view, R.id.ir_zalo_alert, "field 'ir_zalo_alert'", ItemLeftDrawableLayout.class);
    zaloAlertClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Final row bound; at this point the activity has all nineteen fields set and eighteen rows
    // route clicks to onClick.
    view = Utils.findRequiredView(source, R.id.ir_telegram_alert, "field 'ir_telegram_alert' and method 'onClick'");
    target.ir_telegram_alert = Utils.castView(view, R.id.ir_telegram_alert, "field 'ir_telegram_alert'", ItemLeftDrawableLayout.class);
    telegramAlertClickView = view;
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
    // Copied to a local so the field can be nulled at once while the activity is still reachable
    // for clearing its fields.
    AppAlertActivity target = this.target;
    // Guards against a double call: once cleared, any later unbind throws rather than touching the
    // already nulled click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every activity field assigned by the constructor is reset, including the top bar that had no
    // listener.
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
    // The three additional rows are cleared like the others; omitting any would leave the activity
    // holding a detached view.
    target.ir_kakaotalk_alert = null;
    target.ir_zalo_alert = null;
    target.ir_telegram_alert = null;

    // Detaching the listener releases the anonymous class and the activity it captured from the
    // view, then the binder drops its own reference.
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
    msgOtherAlertClickView.setOnClickListener(null);
    msgOtherAlertClickView = null;
    // The same detach-then-null step for the three additional rows closes out the unbind.
    kakaotalkAlertClickView.setOnClickListener(null);
    kakaotalkAlertClickView = null;
    zaloAlertClickView.setOnClickListener(null);
    zaloAlertClickView = null;
    // Last listener removed; the binder now holds no views and no activity.
    telegramAlertClickView.setOnClickListener(null);
    telegramAlertClickView = null;
  }
}
