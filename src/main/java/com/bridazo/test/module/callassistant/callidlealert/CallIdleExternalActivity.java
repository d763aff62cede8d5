/*
 * Shows a bottom-sheet alert after a call for the number carried in the launching intent, offering
 * call back, text, report, add to contacts and a block/unblock toggle. showCallAlert builds the
 * dialog from onCreate and runs again from onNewIntent; its listeners share the number and blocked
 * fields instead of capturing copies. Each action logs an Analytics event and an
 * AdActionDispatcher event, then most finish the activity with no exit animation, while the block
 * toggle leaves it open. The contact photo is looked up on a background executor and posted back
 * through the handler, whose pending posts are cleared in onDestroy.
 */
package com.bridazo.test.module.callassistant.callidlealert;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mobile.security.antivirus.applock.wifi.BitmapUtils;
import com.mobile.security.antivirus.applock.wifi.BlockListManager;
import com.mobile.security.antivirus.applock.wifi.CallAlertDialog;
import com.mobile.security.antivirus.applock.wifi.CallAssistant;
import com.mobile.security.antivirus.applock.wifi.ExecutorProvider;
import com.mobile.security.antivirus.applock.wifi.Analytics;
import com.mobile.security.antivirus.applock.wifi.AdActionDispatcher;
import com.mobile.security.antivirus.applock.wifi.Logger;
import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.StatusBarUtils;
import com.bridazo.test.ExternalAppCompatActivity;
import com.bridazo.test.view.LottieView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class CallIdleExternalActivity extends ExternalAppCompatActivity {
    /**
     * Set by showCallAlert and read by every listener at click time, so each listener uses
     * whatever value the latest showCallAlert run stored.
     */
    private String number;
    /**
     * True when the number matched a block-list entry as the dialog was built; the toggle flips it
     * after each add or remove.
     */
    private boolean blocked;
    /**
     * Created with the activity on the main thread, so posted runnables run there and may touch
     * views.
     */
    private Handler handler = new Handler();

    public CallIdleExternalActivity() {
        this.blocked = false;
    }

    /**
     * Needs a non-empty EXTRA_KEY_NUMBER extra; with no intent or an empty number the activity
     * finishes without showing anything.
     */
    private void showCallAlert() {
        final Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            this.number = intent.getStringExtra("EXTRA_KEY_NUMBER");
            if (!TextUtils.isEmpty(this.number)) {
                final String userName = intent.getStringExtra("EXTRA_KEY_USER_NAME");
                final CallAlertDialog callAlertDialog = new CallAlertDialog(this);
                // Inflated with no parent; the dialog supplies the container that is looked up
                // further down to attach the bottom-sheet behaviour.
                final View dialogView = LayoutInflater.from(CallIdleExternalActivity.this).inflate(R.layout.ik, null);
                callAlertDialog.setContentView(dialogView);
                // Outside taps do not dismiss, so only the buttons and the back key close the
                // alert.
                callAlertDialog.setCanceledOnTouchOutside(false);
                callAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    public boolean onKey(final DialogInterface dialogInterface, final int n, final KeyEvent keyEvent) {
                        // Code 4 with action 1 are KeyEvent.KEYCODE_BACK and ACTION_UP, so it
                        // reacts once, on release; returning true consumes the key, while other
                        // keys return false and get the dialog's default handling.
                        if (n == 4 && keyEvent.getAction() == 1) {
                            Analytics.logEvent("CallAss_Alert_TurnOff_Clicked", new String[]{"CloseMethod", "back"});
                            AdActionDispatcher.dispatch("SPAM_CALL_REPORT_TOPIC_ID", "alert_back_click");
                            CallIdleExternalActivity.this.finish();
                            CallIdleExternalActivity.this.overridePendingTransition(0, 0);
                            return true;
                        }
                        return false;
                    }
                });
                final ImageView avatarView = (ImageView) dialogView.findViewById(R.id.a5f);
                final ImageView addContactButton = (ImageView) dialogView.findViewById(R.id.a3c);
                final TextView titleText = (TextView) dialogView.findViewById(R.id.alc);
                final TextView numberText = (TextView) dialogView.findViewById(R.id.ayo);
                final TextView timeText = (TextView) dialogView.findViewById(R.id.a7t);
                dialogView.findViewById(R.id.a_9).setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View view) {
                        Analytics.logEvent("CallAss_Alert_TurnOff_Clicked", new String[]{"CloseMethod", "closebutton"});

                        AdActionDispatcher.dispatch("SPAM_CALL_REPORT_TOPIC_ID", "alert_close_click");
                        CallIdleExternalActivity.this.finish();
                        CallIdleExternalActivity.this.overridePendingTransition(0, 0);
                    }
                });
                dialogView.findViewById(R.id.a7o).setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View view) {
                        Analytics.logEvent("CallAss_Alert_Button_Clicked", new String[]{"ButtonType", "call"});
                        AdActionDispatcher.dispatch("SPAM_CALL_REPORT_TOPIC_ID", "alert_call_click");
                        CallAssistant.dial(CallIdleExternalActivity.this.number);
                        CallIdleExternalActivity.this.finish();
                        CallIdleExternalActivity.this.overridePendingTransition(0, 0);
                    }
                });
                dialogView.findViewById(R.id.alt).setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View view) {
                        Analytics.logEvent("CallAss_Alert_Button_Clicked", new String[]{"ButtonType", "message"});
                        AdActionDispatcher.dispatch("SPAM_CALL_REPORT_TOPIC_ID", "alert_sms_click");
                        // The smsto: URI opens a text composer for the number; if no app takes it,
                        // the exception is caught and the activity still finishes.
                        final Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:" + CallIdleExternalActivity.this.number));
                        try {
                            CallIdleExternalActivity.this.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        CallIdleExternalActivity.this.finish();
                        CallIdleExternalActivity.this.overridePendingTransition(0, 0);
                    }
                });
                dialogView.findViewById(R.id.ast).setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View view) {
                        Analytics.logEvent("CallAss_Alert_Button_Clicked", new String[]{"ButtonType", "report"});

                        AdActionDispatcher.dispatch("SPAM_CALL_REPORT_TOPIC_ID", "alert_report_click");
                        final Intent intent = new Intent(CallIdleExternalActivity.this, CallIdleReportExternalActivity.class);
                        intent.putExtra("EXTRA_KEY_NUMBER", CallIdleExternalActivity.this.number);
                        // The report screen opens in its own task, independent of this one, which
                        // finishes right after.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            CallIdleExternalActivity.this.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Unlike the other actions, this finish keeps the default exit animation.
                        CallIdleExternalActivity.this.finish();
                    }
                });
                try {
                    // BottomSheetBehavior.from throws when this parent does not carry that
                    // behaviour, and a null parent throws as well; both are caught, so the dialog
                    // still shows without the drag lock.
                    final ViewGroup viewGroup = (ViewGroup) dialogView.getParent();
                    viewGroup.setBackgroundResource(R.color.k_);
                    final BottomSheetBehavior behavior = BottomSheetBehavior.from(viewGroup);
                    // Keep the sheet expanded instead of letting the user drag it.
                    behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                        @Override
                        public void onStateChanged(View bottomSheet, int newState) {
                            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                            }
                        }

                        @Override
                        public void onSlide(View bottomSheet, float slideOffset) {

                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // The views are filled in after this call; they are the same objects the dialog
                // already holds, so the later text and visibility changes still appear.
                showDialog(callAlertDialog);
                Analytics.logEvent("CallAss_Alert_Viewed", new String[]{"UiType", "new"});

                AdActionDispatcher.dispatch("SPAM_CALL_REPORT_TOPIC_ID", "callass_alert_viewed");
                // With no user name, the number becomes the title, the subtitle is hidden, and the
                // add-contact button is shown. With a name, the name is the title, the number is
                // the subtitle, and the add-contact button is hidden.
                if (TextUtils.isEmpty(userName)) {
                    titleText.setText(this.number);
                    numberText.setVisibility(View.GONE);
                    addContactButton.setVisibility(View.VISIBLE);
                    addContactButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(final View view) {
                            try {
                                Analytics.logEvent("CallAss_Alert_Button_Clicked", new String[]{"ButtonType", "contact"});
                                AdActionDispatcher.dispatch("SPAM_CALL_REPORT_TOPIC_ID", "alert_contact_click");
                                final Intent intent = new Intent("android.intent.action.INSERT", Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"));
                                intent.setType("vnd.android.cursor.dir/person");
                                intent.setType("vnd.android.cursor.dir/contact");
                                intent.setType("vnd.android.cursor.dir/raw_contact");
                                intent.putExtra("phone_type", 2);
                                intent.putExtra("phone", CallIdleExternalActivity.this.number);
                                CallIdleExternalActivity.this.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            CallIdleExternalActivity.this.finish();
                            CallIdleExternalActivity.this.overridePendingTransition(0, 0);
                        }
                    });
                } else {
                    addContactButton.setVisibility(View.GONE);
                    numberText.setVisibility(View.VISIBLE);
                    numberText.setText(this.number);
                    titleText.setText(userName);
                }
                // Shows the time the dialog was built as 24-hour hours and minutes, e.g. 14:05.
                timeText.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(System.currentTimeMillis()));
                // Reset before the scan because onNewIntent reuses this instance and a previous
                // run may have left it true.
                this.blocked = false;
                final Iterator<String> iterator = BlockListManager.getBlockedNumbers().iterator();
                while (iterator.hasNext()) {
                    // PhoneNumberUtils.compare matches numbers that differ in formatting rather
                    // than requiring equal strings; the loop stops at the first match.
                    if (PhoneNumberUtils.compare(iterator.next(), this.number)) {
                        this.blocked = true;
                        break;
                    }
                }
                final LottieView lottieView = (LottieView) dialogView.findViewById(R.id.a67);
                Logger.d("CallIdleExternalActivity", "isNumberInBlockList: " + this.blocked);
                // Picks the first animation from the scanned state: a blocked number gets the
                // unblock animation.
                lottieView.setLottiePath(this.blocked ? "lottie/switch_to_unblock.json" : "lottie/switch_to_block.json");
                dialogView.findViewById(R.id.a61).setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View view) {
                        // Set again on every click because blocked may have flipped since the last
                        // one.
                        lottieView.setLottiePath(CallIdleExternalActivity.this.blocked ? "lottie/switch_to_unblock.json" : "lottie/switch_to_block.json");
                        lottieView.playAnimation();
                        if (CallIdleExternalActivity.this.blocked) {
                            Analytics.logEvent("CallAss_Alert_Button_Clicked", new String[]{"ButtonType", "unblock"});
                            AdActionDispatcher.dispatch("SPAM_CALL_REPORT_TOPIC_ID", "alert_unblock_click");
                            BlockListManager.removeNumber(CallIdleExternalActivity.this.number);
                        } else {
                            Analytics.logEvent("CallAss_Alert_Button_Clicked", new String[]{"ButtonType", "block"});
                            AdActionDispatcher.dispatch("SPAM_CALL_REPORT_TOPIC_ID", "alert_block_click");
                            // addNumbers takes a list, so the single number is wrapped in a
                            // one-element list.
                            List<String> numbers = new ArrayList<>();
                            numbers.add(CallIdleExternalActivity.this.number);
                            BlockListManager.addNumbers(numbers);
                        }
                        // Flipped after the list update so the next click does the reverse; e.g.
                        // starting unblocked, a click adds the number and sets true, and the next
                        // click removes it.
                        CallIdleExternalActivity.this.blocked = !CallIdleExternalActivity.this.blocked;
                    }
                });
                // The photo lookup runs off the main thread; an empty or null URI leaves the
                // layout's default avatar.
                ExecutorProvider.getInstance().getBackgroundExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        final String photoUri = CallAssistant.getPhotoUri(CallIdleExternalActivity.this.number);
                        if (!TextUtils.isEmpty(photoUri)) {
                            // Glide and the image view are used from the main thread via the
                            // handler.
                            handler.post( new Runnable() {
                                @Override
                                public void run() {
                                    Glide.with(CallIdleExternalActivity.this.getApplicationContext()).load(photoUri).asBitmap().into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(final Bitmap bitmap, final GlideAnimation<? super Bitmap> glideAnimation) {

                                            // The loaded bitmap goes through BitmapUtils.toAvatar
                                            // before it is shown.
                                            avatarView.setImageBitmap(BitmapUtils.toAvatar(bitmap));

                                        }
                                    });
                                }
                            });
                        }
                    }
                });
            } else {
                finish();
            }
        }
    }

    @Override
    protected int getThemeRes() {
        return R.style.o3;
    }

    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarUtils.setTranslucentStatusBar(this);
        }
        // Zero resources turn off the opening animation.
        overridePendingTransition(0, 0);
        this.showCallAlert();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops photo runnables still queued so they do not run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        this.showCallAlert();
    }
}
