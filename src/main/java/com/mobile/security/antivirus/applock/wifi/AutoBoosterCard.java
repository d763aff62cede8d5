/*
 * A danger-list card that prompts the user to turn on auto boost. createViewHolder inflates the
 * getLayoutResId layout into a DangerCardHolder, and onBindViewHolder fills its icon and texts and
 * wires three touch targets. The whole card and the action button both turn auto boost on,
 * reporting start and finish to the callback. The more button opens a popup whose ignore action
 * records the issue type. isEnabled reads the same setting that enableFeature and the click path
 * write.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.bridazo.test.HSAppCompatActivity;
import com.bridazo.test.module.setting.SettingProvider;

public class AutoBoosterCard implements DangerCard {

  @Override
  public String getName() {
    return "AutoBooster";
  }

  @Override
  public void onShown(HSAppCompatActivity activity) {
  }

  @Override
  public RecyclerView.ViewHolder createViewHolder(HSAppCompatActivity activity) {
    return inflateCard(activity);
  }

  /**
   * Inflates with a null parent, so the root view's XML layout params are not resolved against a
   * parent here.
   */
  public DangerCardHolder inflateCard(HSAppCompatActivity activity) {
    LayoutInflater inflater = LayoutInflater.from(activity);
    View view = inflater.inflate(getLayoutResId(), null);
    return new DangerCardHolder(view);
  }

  @Override
  public void onBindViewHolder(HSAppCompatActivity activity, RecyclerView.ViewHolder viewHolder, int position, CardCallback callback) {
    // A holder of any other type is left unbound.
    if (viewHolder instanceof DangerCardHolder)
      bindCard(activity, (DangerCardHolder) viewHolder, callback);
  }

  @Override
  public int getPriority() {
    return 3;
  }

  private void bindCard(final HSAppCompatActivity activity, final DangerCardHolder holder, final CardCallback callback) {
    {
      holder.icon.setImageResource(R.drawable.a5e);
      holder.title.setText(R.string.on);
      holder.subtitle.setText(R.string.zg);
      holder.subtitle.setVisibility(View.VISIBLE);
      holder.description.setText(R.string.wa);
      holder.actionButton.setText(R.string.a22);

      // One listener is shared by the card and its button, so both paths act the same.
      // onFixStarted and onFixFinished bracket a synchronous setting write. The callback may be
      // null.
      final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (callback != null) {
            callback.onFixStarted();
          }

          SettingProvider.setAutoBoostEnabled(activity, true);

          if (callback != null) {
            callback.onFixFinished();
          }

          Analytics.logEvent("Security_PageIssuesDetail_DangerCards_Clicked", new String[] { "Content", "Auto boost" });
        }
      };

      holder.itemView.setOnClickListener(clickListener);
      holder.actionButton.setOnClickListener(clickListener);
      holder.moreButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The first Runnable forwards to onMenuDismissed and the second to onIgnored. Each
          // checks for a null callback, and only the second also records the ignored issue type.
          new SafeAppPopup(activity).showPopup(holder.moreButton, new Runnable() {
            @Override
            public void run() {
              if (callback != null) {
                callback.onMenuDismissed();
              }
            }
          }, new Runnable() {
            @Override
            public void run() {
              if (callback != null) {
                callback.onIgnored();
              }
              ClipboardUtils.ignoreIssue("SECURITY_ISSUE_TYPE_AUTO_BOOST");
            }
          });
        }
      });
    }
  }

  @Override
  public boolean isDismissible() {
    return true;
  }

  @Override
  public boolean isEnabled(HSAppCompatActivity activity) {
    return SettingProvider.isAutoBoostEnabled(activity);
  }

  @Override
  public void enableFeature(HSAppCompatActivity activity, CardActionCallback callback) {
    // Unlike the click path, this needs a non-null callback. It reports true without checking the
    // write.
    SettingProvider.setAutoBoostEnabled(activity, true);
    callback.onResult(true);
  }

  @Override
  public int getLayoutResId() {
    return R.layout.ox;
  }

  @Override
  public void onRecycled() {
  }
}
