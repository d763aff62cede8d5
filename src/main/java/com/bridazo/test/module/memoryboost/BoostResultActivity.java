/*
 * Plays the memory boost result animation and then reports the outcome and closes. After the first
 * layout, a meteor animation and a rising center icon play together. When the meteor ends, three
 * falling icons and a counting text play. When the count ends, exitPending is set and an overlay
 * fade is posted 800 ms later. The fade's end calls finishWithResult, which picks one of three
 * summaries for ScreenReporter and finishes. The resumed flag gates the last two steps. onStop
 * drops the pending post, and onStart posts it again while exitPending holds.
 */
package com.bridazo.test.module.memoryboost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Animatable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.Analytics;
import com.mobile.security.antivirus.applock.wifi.BitmapUtils;
import com.mobile.security.antivirus.applock.wifi.ScreenReporter;
import com.mobile.security.antivirus.applock.wifi.StorageInfo;
import com.mobile.security.antivirus.applock.wifi.StatusBarUtils;
import com.mobile.security.antivirus.applock.wifi.ThemeManager;
import com.bridazo.test.HSAppCompatActivity;
import com.bridazo.test.view.MeteorView;

public class BoostResultActivity extends HSAppCompatActivity {


	private Toolbar toolbar;
	private MeteorView meteorView;
	private AppCompatImageView centerIcon;
	private AppCompatImageView iconFirst;
	private AppCompatImageView iconSecond;
	private AppCompatImageView iconThird;
	private TextView sizeText;
	private TextView statusText;

	private AnimatorSet meteorAnimator;
	private AnimatorSet centerIconAnimator;
	private AnimatorSet iconsAnimator;
	private AnimatorSet textAnimator;

	/**
	 * Created with the activity on the UI thread. Its only post is the overlay fade, so onStop can
	 * clear everything on it.
	 */
	private Handler handler = new Handler();

	/**
	 * True between onStart and onStop. Both fadeOutOverlay and finishWithResult do nothing while
	 * it is false.
	 */
	private boolean resumed;

	/**
	 * Set when the count ends and cleared once the result is reported. onStart schedules the
	 * overlay fade again while it is still set.
	 */
	private boolean exitPending;

	private final Runnable fadeOutOverlayTask = new Runnable() {
		@Override
		public void run() {
			fadeOutOverlay();
		}
	};

	private View overlayView;

	/**
	 * Read from intent extras in onCreate; both default to 0 when missing. A positive
	 * cleanedAppSize takes priority over the byte count everywhere it is checked.
	 */
	private long totalBoostSize;
	private int cleanedAppSize;
	private View rootView;

	@Override
	protected void setupToolbarColor() {
		// rootView is assigned here and read by onCreate's layout listener and by
		// createCenterIconAnimator, so it must be set before those run. On KitKat and later, the
		// status bar becomes translucent and the root is padded by its height so content starts
		// below it.
		rootView = findViewById(R.id.ed);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			StatusBarUtils.setTranslucentStatusBar(this);
			StatusBarUtils.setStatusBarAlpha(this, 44);
			int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
			rootView.setPadding(0, statusBarHeight, 0, 0);
		}
	}

	@Override
	protected int getThemeRes() {
		ThemeManager.getInstance().refresh();
		return R.style.mq;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aa);

		if (getIntent() != null) {
			// The extras must be read before createTextAnimator runs below, because it chooses the
			// app count or the byte count from them.
			totalBoostSize = getIntent().getLongExtra("INTENT_EXTRA_KEY_TOTAL_BOOST_SIZE_IN_BYTE", 0);
			cleanedAppSize = getIntent().getIntExtra("EXTRA_CLEANED_APP_SIZE", 0);
		}

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ActionBar supportActionBar = getSupportActionBar();
		supportActionBar.setDisplayHomeAsUpEnabled(true);
		supportActionBar.setTitle(R.string.jx);

		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Covers the screen until fadeOutOverlay fades it to transparent just before the result is
		// reported.
		overlayView = findViewById(R.id.a3m);
		meteorView = (MeteorView) findViewById(R.id.fe);
		meteorView.setMeteorListener(new MeteorView.MeteorListener() {
			@Override
			public void onAnimationsEnd() {
				AnimatorSet animatorSet = new AnimatorSet();
				// Starts once the meteor finishes. The three drawables must implement Animatable,
				// or the casts below throw.
				animatorSet.playTogether(iconsAnimator, textAnimator);
				animatorSet.start();

				((Animatable) iconFirst.getDrawable()).start();
				((Animatable) iconSecond.getDrawable()).start();
				((Animatable) iconThird.getDrawable()).start();
			}
		});

		centerIcon = (AppCompatImageView) findViewById(R.id.ff);
		// Everything that appears later starts hidden; the icons hide through their drawables'
		// 0..255 alpha, which createIconsAnimator animates.
		centerIcon.setAlpha(0f);
		iconFirst = (AppCompatImageView) findViewById(R.id.fg);
		iconFirst.getDrawable().setAlpha(0);
		iconSecond = (AppCompatImageView) findViewById(R.id.fh);
		iconSecond.getDrawable().setAlpha(0);
		iconThird = (AppCompatImageView) findViewById(R.id.fi);
		iconThird.getDrawable().setAlpha(0);

		sizeText = (TextView) findViewById(R.id.fj);
		sizeText.setAlpha(0f);

		statusText = (TextView) findViewById(R.id.fk);
		statusText.setAlpha(0f);

		// Runs once, after the first layout, because createCenterIconAnimator needs rootView's
		// measured height.
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

				meteorAnimator = meteorView.createAnimatorSet();
				centerIconAnimator = createCenterIconAnimator();
				AnimatorSet ultimateAnimatorSet = new AnimatorSet();
				ultimateAnimatorSet.playTogether(meteorAnimator, centerIconAnimator);
				ultimateAnimatorSet.start();
			}
		});

		iconsAnimator = createIconsAnimator();
		textAnimator = createTextAnimator();

		// With nothing freed, the number is hidden and only the status line shows. This case
		// implies cleanedAppSize is 0, so createTextAnimator did not set the status text and this
		// text is not overwritten.
		if (totalBoostSize <= 0 && cleanedAppSize == 0) {
			sizeText.setVisibility(View.INVISIBLE);
			statusText.setVisibility(View.VISIBLE);
			statusText.setAlpha(0f);
			statusText.setText(R.string.cw);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		resumed = true;

		// Restarts the exit if the count already ended but onStop removed the pending fade before
		// it ran.
		if (exitPending) {
			handler.postDelayed(fadeOutOverlayTask, 800);
		}

		if (getIntent() != null) {
			// Extra value 1 logs PhoneBoost, and 2 or a missing extra logs BoostBtn; other values
			// log nothing.
			int intExtra = getIntent().getIntExtra("INTENT_EXTRA_KEY_ENTER_BOOST_RESULT_FROM_WHERE", 2);
			switch (intExtra) {
				case 1:
					Analytics.logEvent("MainPageBoost_DoneAnimation_Viewed", new String[]{"from", "PhoneBoost"});
					break;
				case 2:
					Analytics.logEvent("MainPageBoost_DoneAnimation_Viewed", new String[]{"from", "BoostBtn"});
					break;
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Removes the pending fade; exitPending stays set so onStart can schedule it again.
		handler.removeCallbacksAndMessages(null);
		resumed = false;
	}

	private AnimatorSet createCenterIconAnimator() {
		int height = rootView.getHeight();
		// A one-way trip from 90% to 30% of the root height. For a height of 1000, the icon jumps
		// from 900 to 360 within the first 360 ms, then creeps to 300 by 3600 ms.
		ObjectAnimator descentAnimator = ObjectAnimator.ofFloat(centerIcon, "Y", 0.9f * height, 0.3f * height);
		descentAnimator.setDuration(3600);
		descentAnimator.setInterpolator(new BoostInterpolator());

		ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(centerIcon, "alpha", 0f, 1f);
		fadeInAnimator.setDuration(100);
		fadeInAnimator.setInterpolator(new LinearInterpolator());

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(descentAnimator, fadeInAnimator);
		animatorSet.setStartDelay(200);
		return animatorSet;
	}

	// Rises along a sine curve to 0.9 in the first tenth, then moves linearly to 1.
	class BoostInterpolator implements TimeInterpolator {

		@Override
		public float getInterpolation(float input) {
			if (input <= 0.1f) {
				// Worked values: input 0.05 gives 0.9 * sin(45°) ≈ 0.64, and input 0.55 gives 0.9
				// + 0.5 * 0.1 = 0.95. Both branches give 0.9 at 0.1, so the curve is continuous.
				input = (float) (0.9f * Math.sin(Math.toRadians(90.0 * input / 0.1f)));
			} else {
				input = 0.9f + (input - 0.1f) / 0.9f * 0.1f;
			}
			return input;
		}
	}

	private AnimatorSet createIconsAnimator() {
		// Each icon fades its drawable in over 1200 ms while it falls 150 px and turns to 480
		// degrees. Durations of 2600, 2400 and 2200 ms with delays of 0, 200 and 400 ms make all
		// three end at 2600 ms.
		ValueAnimator iconFirstFadeIn = ValueAnimator.ofInt(0, 255);
		iconFirstFadeIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				iconFirst.getDrawable().setAlpha((int) valueAnimator.getAnimatedValue());
			}
		});

		iconFirstFadeIn.setDuration(1200);

		ObjectAnimator iconFirstDescent = ObjectAnimator.ofFloat(iconFirst, "translationY", 150f);
		iconFirstDescent.setDuration(2600);

		ObjectAnimator iconFirstRotation = ObjectAnimator.ofFloat(iconFirst, "rotation", 480f);
		iconFirstRotation.setDuration(2600);

		AnimatorSet iconFirstSet = new AnimatorSet();
		iconFirstSet.playTogether(iconFirstFadeIn, iconFirstRotation, iconFirstDescent);

		ValueAnimator iconSecondFadeIn = ValueAnimator.ofInt(0, 255);
		iconSecondFadeIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				iconSecond.getDrawable().setAlpha((int) valueAnimator.getAnimatedValue());
			}
		});

		iconSecondFadeIn.setDuration(1200);

		ObjectAnimator iconSecondDescent = ObjectAnimator.ofFloat(iconSecond, "translationY", 150f);
		iconSecondDescent.setDuration(2400);

		ObjectAnimator iconSecondRotation = ObjectAnimator.ofFloat(iconSecond, "rotation", 480f);
		iconSecondRotation.setDuration(2400);

		AnimatorSet iconSecondSet = new AnimatorSet();
		iconSecondSet.playTogether(iconSecondFadeIn, iconSecondRotation, iconSecondDescent);
		iconSecondSet.setStartDelay(200);

		ValueAnimator iconThirdFadeIn = ValueAnimator.ofInt(0, 255);
		iconThirdFadeIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				iconThird.getDrawable().setAlpha((int) valueAnimator.getAnimatedValue());
			}
		});

		iconThirdFadeIn.setDuration(1200);

		ObjectAnimator iconThirdDescent = ObjectAnimator.ofFloat(iconThird, "translationY", 150f);
		iconThirdDescent.setDuration(2200);

		ObjectAnimator iconThirdRotation = ObjectAnimator.ofFloat(iconThird, "rotation", 480f);
		iconThirdRotation.setDuration(2200);

		AnimatorSet iconThirdSet = new AnimatorSet();
		iconThirdSet.playTogether(iconThirdFadeIn, iconThirdRotation, iconThirdDescent);
		iconThirdSet.setStartDelay(400);

		AnimatorSet iconsSet = new AnimatorSet();
		iconsSet.playTogether(iconFirstSet, iconSecondSet, iconThirdSet);
		// Setting the interpolator on the outer set applies it to every child animator, so all of
		// them move linearly.
		iconsSet.setInterpolator(new LinearInterpolator());
		return iconsSet;
	}

	private AnimatorSet createTextAnimator() {
		Animator textCountListener;

		if (cleanedAppSize > 0) {
			statusText.setText(getResources().getString(R.string.cx));
			// Counts whole apps from 0 to cleanedAppSize. The number is set at 36 dip and the
			// label after the space at 34 dip, with the space itself unstyled.
			ValueAnimator cleanCountListener = ValueAnimator.ofInt(0, cleanedAppSize);
			cleanCountListener.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					int cleaned = (int) animation.getAnimatedValue();
					String countString = String.valueOf(cleaned).concat(" ").concat(getString(R.string.a2i));
					SpannableString stringSpan = new SpannableString(countString);
					stringSpan.setSpan(new AbsoluteSizeSpan(36, true), 0, String.valueOf(cleaned).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					stringSpan.setSpan(new AbsoluteSizeSpan(34, true),
							String.valueOf(cleaned).length() + 1, countString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					sizeText.setText(stringSpan);
				}
			});
			textCountListener = cleanCountListener;
		} else {
			// The evaluator works in long, so byte totals above the int range still count
			// correctly; for example, 200,000,000 at fraction 0.5 gives 100,000,000.
			ValueAnimator sizeCountListener = ValueAnimator.ofObject(new TypeEvaluator<Long>() {
				@Override
				public Long evaluate(float fraction, Long startValue, Long endValue) {
					return (long) (startValue + (endValue - startValue) * fraction);
				}
			}, 0l, totalBoostSize);
			sizeCountListener.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					// StorageInfo splits the byte count into a value and a unit string; the spans
					// size the value and the unit separately, as in the app count branch.
					StorageInfo storageInfo = new StorageInfo((long) animation.getAnimatedValue());
					String stringInfo = storageInfo.value + " " + storageInfo.unit;
					SpannableString stringSpan = new SpannableString(stringInfo);
					stringSpan.setSpan(new AbsoluteSizeSpan(36, true), 0, storageInfo.value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					stringSpan.setSpan(new AbsoluteSizeSpan(34, true),
							storageInfo.value.length() + 1, stringInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					sizeText.setText(stringSpan);
				}
			});
			textCountListener = sizeCountListener;
		}

		ObjectAnimator sizeTextAppearAnimator = ObjectAnimator.ofFloat(sizeText, "alpha", 0f, 1f);
		sizeTextAppearAnimator.setDuration(400);

		ObjectAnimator statusTextAppearAnimator = ObjectAnimator.ofFloat(statusText, "alpha", 0f, 1f);
		statusTextAppearAnimator.setDuration(400);

		AnimatorSet textAnimatorSet = new AnimatorSet();
		textAnimatorSet.playTogether(sizeTextAppearAnimator, statusTextAppearAnimator, textCountListener);
		// The set waits 740 ms after the meteor ends, and the counter adds its own 200 ms delay
		// and 1000 ms run, so the count ends about 1940 ms after the set starts.
		textAnimatorSet.setStartDelay(200 + 540);

		textCountListener.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Marks the result as ready to report, then leaves 800 ms on screen before the
				// overlay fades.
				exitPending = true;
				handler.postDelayed(fadeOutOverlayTask, 800);
			}
		});
		textCountListener.setDuration(1000);
		textCountListener.setStartDelay(200);

		return textAnimatorSet;
	}

	private void fadeOutOverlay() {
		// When stopped, nothing is animated and exitPending stays set, so onStart posts this
		// again.
		if (resumed) {
			ObjectAnimator overlayFadeOutObject = ObjectAnimator.ofFloat(overlayView, "alpha", 1f, 0f);
			overlayFadeOutObject.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					finishWithResult();
				}
			});
			overlayFadeOutObject.setDuration(225).start();
		}
	}

	private void finishWithResult() {
		// Both flags must hold, and exitPending is cleared first, so only one summary is reported
		// and finish is called at most once per ready state.
		if (resumed && exitPending) {
			exitPending = false;
			// Branch order is app count first, then bytes freed, then the up-to-date message,
			// matching the choice made in onCreate and createTextAnimator.
			if(cleanedAppSize > 0){
				String appFinishedString = getString(R.string.xb);
				SpannableString appStringSpan = new SpannableString(appFinishedString);
				appStringSpan.setSpan(new ForegroundColorSpan(BitmapUtils.getColor(R.color.kq)), 0, appFinishedString.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				ScreenReporter.report(this, "MemoryBoost", getString(R.string.jx), null, appStringSpan);
			}else if (totalBoostSize > 0) {
				StorageInfo storageInfo = new StorageInfo(totalBoostSize);
				String stringInfo = storageInfo.value + " " + storageInfo.unit;

				SpannableString stringSpan = new SpannableString(stringInfo);
				// The value part takes attribute color n at 36 dip, and the rest (the space and
				// the unit) takes attribute color o at 34 dip.
				stringSpan.setSpan(new ForegroundColorSpan(ThemeManager.getAttrColor(this, R.attr.n)), 0, String.valueOf(storageInfo.value).length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				stringSpan.setSpan(new ForegroundColorSpan(ThemeManager.getAttrColor(this, R.attr.o)),
						String.valueOf(storageInfo.value).length(), stringInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				stringSpan.setSpan(new AbsoluteSizeSpan(36, true), 0,
						String.valueOf(storageInfo.value).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				stringSpan.setSpan(new AbsoluteSizeSpan(34, true),
						String.valueOf(storageInfo.value).length(), stringInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				ScreenReporter.report(this, "MemoryBoost", getString(R.string.jx), stringSpan, getString(R.string.cx));
			} else {
				String upToDateString = getString(R.string.cy);
				SpannableString upToDateStringSpan = new SpannableString(upToDateString);
				upToDateStringSpan.setSpan(new ForegroundColorSpan(BitmapUtils.getColor(R.color.kq)), 0, upToDateString.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				ScreenReporter.report(this, "MemoryBoost", getString(R.string.jx), null, upToDateStringSpan);
			}
			// Zero enter and exit animations, so the report screen replaces this one without a
			// transition.
			overridePendingTransition(0, 0);
			finish();
		}
	}
}
