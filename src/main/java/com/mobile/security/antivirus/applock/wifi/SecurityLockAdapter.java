/*
 * Settings row with a switch for the lock feature, whose title is formatted with "Max". A tap
 * opens a new SecurityLockDialog. It runs the verify flow when the switch is on and the setup flow
 * when it is off. The dialog's result callback writes the lock setting and sets the switch to
 * match. The adapter keeps the latest dialog so that onRecycled can dismiss it. isVisible returns
 * false, so the row is hidden.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bridazo.test.module.security.SecurityProvider;

public class SecurityLockAdapter implements SettingCardProvider {
    private SecurityLockDialog dialog;

    public SettingSwitchHolder createViewHolder(Context context, SettingCardContext cardContext, ViewGroup parent) {
        return new SettingSwitchHolder(SettingSwitchHolder.createView(context));
    }

    @Override
    public void bindViewHolder(final Context context, final SettingCardContext cardContext, RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof SettingSwitchHolder) {
            final SettingSwitchHolder holder = (SettingSwitchHolder) viewHolder;
            holder.titleText.setText(context.getString(R.string.p_, "Max"));
            // The switch is read from stored state on every bind, so a recycled holder shows the
            // current lock setting.
            holder.switchButton.setChecked(SecurityProvider.isLockEnabled(context));
            holder.itemView.setAlpha(1f);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The context must be an Activity for this cast. Each click builds a new
                    // dialog, and only the latest one is kept for onRecycled.
                    dialog = new SecurityLockDialog((Activity) context, new SecurityLockDialog.Callback() {
                        @Override
                        public void onResult(boolean result) {
                            // The result alone decides the new state, whichever flow was shown.
                            // For example, if the switch is on and verification returns false, the
                            // lock is turned off and the switch unchecked.
                            if (result) {
                                SecurityProvider.setLockEnabled(context, true);
                                holder.switchButton.setChecked(true);
                            } else {
                                SecurityProvider.setLockEnabled(context, false);
                                holder.switchButton.setChecked(false);
                            }
                        }
                    });
                    // The flow is chosen from the switch's state when tapped. A checked switch
                    // means the lock is on, so verify; otherwise, run setup.
                    if (holder.switchButton.isChecked()) {
                        dialog.showVerifyDialog();
                    } else {
                        dialog.showSetupDialog();
                    }
                }
            });
        }
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public int getViewType() {
        return SettingSwitchHolder.getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, SettingCardContext cardContext, ViewGroup parent) {
        return createViewHolder(context, cardContext, parent);
    }

    @Override
    public void onRecycled() {
        // Dismisses only the most recent dialog and clears the reference so it isn't dismissed
        // twice.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
