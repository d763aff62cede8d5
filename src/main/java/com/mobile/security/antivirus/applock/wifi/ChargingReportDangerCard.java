/*
 * Danger card shown in the security issue list while the charging report setting is off. The list
 * creates a holder from the layout and binds it through bindViewHolder. The card's handlers then
 * either turn the setting on or hide the issue, and they notify the list through the callback.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.bridazo.test.HSAppCompatActivity;
import com.bridazo.test.module.setting.SettingProvider;

public class ChargingReportDangerCard implements DangerCard {
    @Override
    public int getLayoutResId() {
        return R.layout.ox;
    }

    /**
     * Inflates with no parent, so the root's layout params are not resolved against a container.
     */
    public DangerCardHolder createViewHolder(final HSAppCompatActivity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(getLayoutResId(), null);
        return new DangerCardHolder(view);
    }

    /**
     * Fills a fixed icon, title, tag and button text, and picks the description text by the remote
     * switch.
     */
    private void bindDangerCard(final HSAppCompatActivity activity, final DangerCardHolder holder, final CardCallback callback) {
        holder.iconView.setImageResource(R.drawable.a5o);
        holder.indicatorView.setVisibility(View.VISIBLE);
        holder.titleView.setText(R.string.a9i);
        holder.tagView.setText(R.string.zg);
        // The tag is hidden when the placement checker says so for this placement.
        if (AdPlacementChecker.shouldHide("ChargingReport")) {
            holder.tagView.setVisibility(View.GONE);
        } else {
            holder.tagView.setVisibility(View.VISIBLE);
        }

        if (ChargingReportConfig.isEnabled()) {
            holder.descriptionView.setText(R.string.acp);
        } else {
            holder.descriptionView.setText(R.string.nz);
        }
        holder.actionButton.setText(R.string.jr);

        // Shared by the whole item and the action button. It turns the setting on between the
        // started and finished callbacks, then logs the click.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onActionStarted();
                }
                SettingProvider.setChargingReportEnabled(activity, true);
                if (callback != null) {
                    callback.onActionFinished();
                }

                Analytics.logEvent("Security_PageIssuesDetail_DangerCards_Clicked", new String[]{"Content", "Charging protection"});
            }
        };
        holder.itemView.setOnClickListener(clickListener);
        holder.actionButton.setOnClickListener(clickListener);
        // The more button opens a popup. Its first action confirms through the callback; the
        // second dismisses and marks this issue type as ignored.
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SafeAppPopup popup = new SafeAppPopup(activity);
                popup.showPopup(holder.moreButton, new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onConfirmed();
                        }
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onDismissed();
                        }
                        ClipboardUtils.ignoreIssue("SECURITY_ISSUE_TYPE_CHARGING_REPORT");
                    }
                });
            }
        });
    }

    @Override
    public int getPriority() {
        return 3;
    }

    @Override
    public RecyclerView.ViewHolder createRecyclerViewHolder(HSAppCompatActivity hsAppCompatActivity) {
        return createViewHolder(hsAppCompatActivity);
    }

    @Override
    public String getPlacementName() {
        return "ChargingReport";
    }

    @Override
    public void onCardDismissed() {

    }

    @Override
    public boolean isDismissible() {
        return true;
    }

    @Override
    public boolean isCardVisible(HSAppCompatActivity hsAppCompatActivity) {
        // True while the setting is off, matching the provider's availability check.
        return !SettingProvider.isChargingReportEnabled(hsAppCompatActivity);
    }

    @Override
    public void bindViewHolder(HSAppCompatActivity hsAppCompatActivity, RecyclerView.ViewHolder v, int i, CardCallback cardCallback) {
        if (v instanceof DangerCardHolder) {
            bindDangerCard(hsAppCompatActivity, (DangerCardHolder) v, cardCallback);
        }
    }

    @Override
    public void onEnableRequested(HSAppCompatActivity hsAppCompatActivity, CardActionCallback cardActionCallback) {
        SettingProvider.setChargingReportEnabled(hsAppCompatActivity, true);
        cardActionCallback.onResult(true);
    }

    @Override
    public void onCardShown(HSAppCompatActivity hsAppCompatActivity) {

    }
}
