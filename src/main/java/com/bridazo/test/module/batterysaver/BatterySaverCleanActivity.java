/*
 * Runs the battery-saver cleaning screen. It hands the package list from the launching intent to
 * AppMemoryCleaner, animates those packages away one by one, then opens
 * BatterySaverCleanFinishActivity. onCreate stores the list and binds views. onResume shows the
 * counts and plays an intro whose end starts the ring spins and the clean call, and the cleaner's
 * onFinished starts the cleanNextPackage chain. pendingPackages is consumed from its head as each
 * row's slide-out ends, and cleanedCount grows only while the screen is not paused. onPause sets
 * paused, cancels the stored animators and drops queued runnables, and each continuation checks
 * paused, so the chain stops in the background.
 */
package com.bridazo.test.module.batterysaver;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ihs.device.clean.memory.HSAppMemory;
import com.mobile.security.antivirus.applock.wifi.AppMemoryCleaner;
import com.mobile.security.antivirus.applock.wifi.AppNameResolver;
import com.mobile.security.antivirus.applock.wifi.Analytics;
import com.mobile.security.antivirus.applock.wifi.BatterySaverPrefs;
import com.mobile.security.antivirus.applock.wifi.EaseInterpolator;
import com.mobile.security.antivirus.applock.wifi.ImageLoader;
import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.ScreenReporter;
import com.mobile.security.antivirus.applock.wifi.StatusBarUtils;
import com.mobile.security.antivirus.applock.wifi.ThemeManager;
import com.bridazo.test.HSAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class BatterySaverCleanActivity extends HSAppCompatActivity {

    private ViewGroup cleanContainer;
    private ImageView outerRing;
    private ImageView innerRing;
    private ImageView pulseView;
    private ViewGroup centerContainer;
    private TextView titleText;
    private TextView countText;
    private TextView cleanedCountText;
    private RelativeLayout currentAppLayout;
    private ImageView currentAppIcon;
    private TextView currentAppName;
    private ImageView scanIcon;

    /**
     * Number of packages animated away so far. It is passed to the finish screen and added to the
     * remaining list size to give the total shown in countText.
     */
    private int cleanedCount;
    private Handler handler = new Handler();
    /**
     * Starts true so nothing continues before onResume. onPause sets it again, and each animation
     * end and posted step checks it before going on.
     */
    private boolean paused = true;

    private ObjectAnimator outerRingAnimator;
    private ObjectAnimator innerRingAnimator;
    /**
     * Package names from the EXTRA_KEY_SCANNED_LIST extra. Index 0 is the package currently on
     * screen, and it is removed only when that package's slide-out ends.
     */
    private List<String> pendingPackages;
    /**
     * Stored so onPause can cancel it, as with the fade and slide animators below.
     */
    private ValueAnimator ringIntroAnimator;
    private ObjectAnimator appFadeAnimator;
    private ValueAnimator appSlideAnimator;

    /**
     * Wraps each pending package name in an HSAppMemory and passes the whole list to
     * AppMemoryCleaner in one call. The per-app row animation does not follow the cleaner's
     * progress callbacks; it starts only from onFinished.
     */
    private void cleanPendingPackages() {

        List<HSAppMemory> memories = new ArrayList<>();
        for (String pendingPackage : pendingPackages) {
            memories.add(new HSAppMemory(pendingPackage));
        }

        AppMemoryCleaner.getInstance().clean(memories, new AppMemoryCleaner.CleanCallback() {
            @Override
            public void onProgress(final int progress, int total, final HSAppMemory lastCleanedProcess) {

            }

            @Override
            public void onAppCleaned(int count, String packageName) {

            }

            @Override
            public void onFinished() {
                // Starts the row-by-row animation once the cleaner is done. Nothing has been
                // removed from pendingPackages yet, so every scanned package gets its own row.
                cleanNextPackage();
            }

            @Override
            public void onSucceeded(List<HSAppMemory> allRunningApps, long totalReleasedSize) {
                // On success, marks the battery as saved and optimized, stamps the current time
                // and raises the stored save count by one.
                BatterySaverPrefs.getInstance().setBatterySaved(true);
                BatterySaverPrefs.getInstance().setOptimized(true);
                BatterySaverPrefs.getInstance().setLastSaveTime(System.currentTimeMillis());
                BatterySaverPrefs.getInstance().setSaveCount(BatterySaverPrefs.getInstance().getSaveCount() + 1);

                // setPackage limits this broadcast to receivers in this app's own package.
                Intent intent = new Intent("notification_toggle.ACTION_BATTERY_SAVE_DONE");
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
            }
        });
    }

    /**
     * Handles the head of pendingPackages and is called again from the slide-out end, so packages
     * are shown strictly one after another. An empty list ends the screen. Example with three
     * packages: three rounds of fade-in, pulse and slide run, cleanedCount reaches 3, then the
     * container fades out and the finish screen opens with 3.
     */
    private void cleanNextPackage() {

        // Also reached at once when the scanned list was empty, in which case the finish screen
        // receives a count of 0.
        if (pendingPackages.isEmpty()) {

            // The ring spins repeat without end, so they are stopped here before the container
            // fades out.
            if (outerRingAnimator != null && outerRingAnimator.isRunning()) {
                outerRingAnimator.cancel();
            }

            if (innerRingAnimator != null && innerRingAnimator.isRunning()) {
                innerRingAnimator.cancel();
            }

            cleanContainer.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            ObjectAnimator animation = ObjectAnimator.ofFloat(cleanContainer, "alpha", new float[]{1.0F, 0.0F});
            animation.setDuration(600L);
            animation.start();
            animation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    cleanContainer.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    // Navigation happens only if the screen is still in the foreground when the
                    // 600 ms fade ends; if paused, the screen stays faded.
                    if (!paused) {
                        Analytics.logEvent("Battery_CleanPage_Disappear");
                        Intent intent = new Intent(BatterySaverCleanActivity.this, BatterySaverCleanFinishActivity.class);
                        // The finish screen reads this same key as its cleaned count.
                        intent.putExtra("INTENT_EXTRA_APP_SIZE", cleanedCount);
                        startActivity(intent);
                        // Zero transition resources mean the finish screen replaces this one with
                        // no window animation. finish() then takes this screen off the back stack.
                        overridePendingTransition(0, 0);
                        finish();
                    }
                }
            });
        } else {
            // Shows the name and icon of the head package, which stays in the list until its
            // slide-out ends.
            currentAppName.setText(AppNameResolver.getInstance().resolveName(pendingPackages.get(0)));
            ImageLoader.with(BatterySaverCleanActivity.this).load(pendingPackages.get(0)).into(currentAppIcon);
            ObjectAnimator animation = ObjectAnimator.ofFloat(currentAppLayout, "alpha", new float[]{0.0F, 1.0F});
            appFadeAnimator = animation;
            animation.setDuration(300L);
            animation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                // Once the row is fully visible, two steps are queued on the handler: the pulse
                // shrink at 270 ms and the slide-out at 280 ms, so the two overlap. onPause's
                // removeCallbacksAndMessages drops both if they have not run yet.
                @Override
                public void onAnimationEnd(Animator animation) {
                    // onPause cancels this fade, and a cancelled animator still delivers
                    // onAnimationEnd, so this check is what stops the chain.
                    if (paused) {
                        return;
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Shrinks the pulse from full size to 0.4 over 360 ms.
                            ValueAnimator animation = ValueAnimator.ofFloat(1.0F, 0.4F);
                            animation.setDuration(360L);
                            animation.setInterpolator(new EaseInterpolator());
                            animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    float progress = (Float) animation.getAnimatedValue();
                                    pulseView.setScaleX(progress);
                                    pulseView.setScaleY(progress);
                                    pulseView.setAlpha(progress);
                                    // Maps scale 1.0 to alpha 1 and scale 0.4 to alpha 0. At 0.7
                                    // the alpha is 1 - 0.3 / 0.6 = 0.5.
                                    pulseView.setAlpha(1 -  ((1 - progress) / 0.6f));
                                }
                            });
                            animation.start();
                        }
                    }, 270);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Distance from the row's top to the container's vertical middle, read
                            // when the step runs; height / 2 is integer division. Example: row at
                            // y 900 and container at y 200 with height 600 give 900 - (200 + 300)
                            // = 400, so the row rises 400 px.
                            final float tranY = currentAppLayout.getY() - (cleanContainer.getY() + cleanContainer.getHeight() / 2);
                            ValueAnimator animation = ValueAnimator.ofFloat(0f, tranY);
                            animation.setDuration(360);
                            animation.setInterpolator(new EaseInterpolator());
                            animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    float value = (float) animation.getAnimatedValue();
                                    currentAppLayout.setTranslationY(-value);
                                    // value / tranY goes from 0 to 1, so alpha falls from 1 to 0
                                    // and scale from 1 to 0.7. At value 200 of 400, alpha is 0.5
                                    // and scale 0.85.
                                    currentAppLayout.setAlpha(1 - (value / tranY));
                                    currentAppLayout.setScaleX(1 - (value / tranY) * 0.3f);
                                    currentAppLayout.setScaleY(1 - (value / tranY) * 0.3f);

                                }
                            });
                            animation.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // Puts the shared row view back in place for the next package.
                                    // Alpha is left at 0, and the next fade-in raises it to 1.
                                    currentAppLayout.setTranslationY(0);
                                    currentAppLayout.setScaleX(1);
                                    currentAppLayout.setScaleY(1);
                                    // The head is dropped whether or not the screen is paused. The
                                    // size check keeps remove(0) from throwing on an empty list.
                                    if (pendingPackages.size() > 0) {
                                        pendingPackages.remove(0);
                                    }
                                    // Counting and the next round happen only in the foreground. A
                                    // call with an emptied list starts the exit branch.
                                    if (!paused) {
                                        ++cleanedCount;
                                        cleanedCountText.setText(String.valueOf(cleanedCount));
                                        cleanNextPackage();
                                    }
                                }
                            });
                            appSlideAnimator = animation;
                            animation.start();

                        }
                    }, 280);
                }
            });
            animation.start();
        }
    }

    @Override
    protected void setupToolbarColor() {
        // From KitKat on, the status bar is made translucent, so the view with id ed gets top
        // padding equal to the status bar height to keep its content below the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucentStatusBar(this);
            StatusBarUtils.setStatusBarAlpha(this, 44);

            findViewById(R.id.ed).setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }
    }

    @Override
    protected int getThemeRes() {
        ThemeManager.getInstance().refresh();
        return R.style.mp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // This list object is shortened in place as rows finish, so its size always means packages
        // not yet shown.
        pendingPackages = getIntent().getStringArrayListExtra("EXTRA_KEY_SCANNED_LIST");

        setContentView(R.layout.a8);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.cu));
        toolbar.setTitleTextColor(getResources().getColor(R.color.kq));
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        cleanContainer = findViewById(R.id.ee);
        outerRing = findViewById(R.id.eh);
        innerRing = findViewById(R.id.eg);
        pulseView = findViewById(R.id.ef);
        centerContainer = findViewById(R.id.ei);
        titleText = findViewById(R.id.em);
        countText = findViewById(R.id.el);
        cleanedCountText = findViewById(R.id.ek);
        currentAppLayout = findViewById(R.id.eo);
        currentAppIcon = findViewById(R.id.icon);
        currentAppName = findViewById(R.id.ep);
        scanIcon = findViewById(R.id.en);
        ScreenReporter.report("BatterySaver");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen without opening the finish screen.
        if (item.getItemId() == android.R.id.home) {
            // toolbar back
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;

        // Cancelling ends each animator, so its end listener still runs. The paused flag set just
        // above makes those listeners stop instead of starting the next step.
        if (null != outerRingAnimator && outerRingAnimator.isRunning()) {
            outerRingAnimator.cancel();
        }

        if (null != innerRingAnimator && innerRingAnimator.isRunning()) {
            innerRingAnimator.cancel();
        }

        if (null != ringIntroAnimator && ringIntroAnimator.isRunning()) {
            ringIntroAnimator.cancel();
        }

        if (null != appFadeAnimator && appFadeAnimator.isRunning()) {
            appFadeAnimator.cancel();
        }

        if (null != appSlideAnimator && appSlideAnimator.isRunning()) {
            appSlideAnimator.cancel();
        }

        // A null token drops every queued runnable, including the pulse and slide-out steps for
        // the current row.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Total is remaining plus cleaned. For example, 3 left after 2 cleaned shows 5 here and 2
        // below.
        countText.setText(String.valueOf(pendingPackages.size() + cleanedCount));
        cleanedCountText.setText(String.valueOf(cleanedCount));

        // Cleared before the intro is queued so the intro's end listener can go on to start the
        // clean.
        paused = false;
        // Runs the intro from the view's message queue, after the current onResume work has
        // finished.
        outerRing.post(new Runnable() {
            @Override
            public void run() {
                ValueAnimator animator = ValueAnimator.ofFloat(0.3F, 1.0F);
                animator.setDuration(360L);
                animator.setInterpolator(new EaseInterpolator());
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator it) {
                        float value = (Float) it.getAnimatedValue();
                        // Maps 0.3 to 1.0 onto alpha 0 to 1. At 0.65 the center block has alpha
                        // 0.5 and scale 0.65.
                        centerContainer.setAlpha((value - 0.3F) / (1.0F - 0.3F));
                        titleText.setAlpha(value * 0.87F);
                        centerContainer.setScaleX(value);
                        centerContainer.setScaleY(value);
                        titleText.setScaleX(value);
                        titleText.setScaleY(value);
                    }
                });

                animator.start();
                ValueAnimator ringScaleAnimator = ValueAnimator.ofFloat(0.6F, 1.0F);
                ringScaleAnimator.setDuration(320L);
                ringScaleAnimator.setInterpolator(new EaseInterpolator());
                ringScaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator it) {
                        float value = (Float) it.getAnimatedValue();
                        // The rings peak at alpha 0.6 and 0.3 while both grow from 0.6 to full
                        // size.
                        outerRing.setAlpha(value * 0.6F);
                        innerRing.setAlpha(value * 0.30F);
                        outerRing.setScaleX(value);
                        outerRing.setScaleY(value);
                        innerRing.setScaleX(value);
                        innerRing.setScaleY(value);
                    }
                });

                ringScaleAnimator.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // If paused during the intro, neither the spins nor the clean start; the
                        // next onResume replays the intro and reaches this point again.
                        if (paused) {
                            return;
                        }
                        // After the 320 ms ring intro, the outer ring turns backwards once every 8
                        // s and the inner ring forwards once per second. Each repeat restarts from
                        // 0, and the linear interpolator keeps the wrap from 360 back to 0
                        // seamless.
                        outerRingAnimator = ObjectAnimator.ofFloat(outerRing, "Rotation", new float[]{0.0F, -360.0F});
                        outerRingAnimator.setRepeatMode(ValueAnimator.RESTART);
                        outerRingAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        outerRingAnimator.setDuration(8000L).setInterpolator(new LinearInterpolator());
                        outerRingAnimator.start();

                        innerRingAnimator = ObjectAnimator.ofFloat(innerRing, "Rotation", new float[]{0.0F, 360.0F});
                        innerRingAnimator.setRepeatMode(ValueAnimator.RESTART);
                        innerRingAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        innerRingAnimator.setDuration(1000L).setInterpolator(new LinearInterpolator());
                        innerRingAnimator.start();

                        // Runs each time the intro completes, so a resumed screen hands the
                        // remaining list to the cleaner again.
                        cleanPendingPackages();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                ringIntroAnimator = ringScaleAnimator;
                ringScaleAnimator.start();

            }
        });
    }
}
