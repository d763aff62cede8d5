/*
 * Builds a four-option single-choice dialog for the auto-boost mode. The stored mode from
 * BoosterPrefs pre-checks one radio button. Once the dialog shows, clicking a row sets all four
 * checked states explicitly, so one option ends up checked. The positive button turns the checked
 * radio into an index from 0 to 3 for Callback.onSelected, and the negative button calls onCancel.
 * Storing the choice is left to the callback.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import com.ihs.app.framework.HSApplication;

public class ChoiceDialogFactory {
  /**
   * The index follows the radio0 to radio3 order. Here onCancel is called only from the negative
   * button; the dismiss listener does nothing.
   */
  public interface Callback {
    void onSelected(int index);

    void onCancel();
  }

  public static BaseDialog createChoiceDialog(Context context, final Callback callback) {
    final BaseDialog.Builder builder = new BaseDialog.Builder(context);
    builder.setTitle(context.getString(R.string.w9));


    View contentView = LayoutInflater.from(context).inflate(R.layout.hn, null);
    // Each radio stands for the index in its variable suffix, not for the order of its resource
    // id.
    final RadioButton radio0 = contentView.findViewById(R.id.ar_);
    final RadioButton radio1 = contentView.findViewById(R.id.ar7);
    final RadioButton radio2 = contentView.findViewById(R.id.ar9);
    final RadioButton radio3 = contentView.findViewById(R.id.ar8);

    final View row0 = contentView.findViewById(R.id.aka);
    final View row1 = contentView.findViewById(R.id.ak8);
    final View row2 = contentView.findViewById(R.id.ak_);
    final View row3 = contentView.findViewById(R.id.ak9);

    // A stored value outside 0 to 3 matches no case and leaves the layout's own checked states.
    // Nothing stored gives 2, so the third option is checked.
    switch (BoosterPrefs.getAutoBoostMode()) {
      case 0:
        radio0.setChecked(true);
        radio1.setChecked(false);
        radio2.setChecked(false);
        radio3.setChecked(false);
        break;
      case 1:
        radio0.setChecked(false);
        radio1.setChecked(true);
        radio2.setChecked(false);
        radio3.setChecked(false);
        break;
      case 2:
        radio0.setChecked(false);
        radio1.setChecked(false);
        radio2.setChecked(true);
        radio3.setChecked(false);
        break;
      case 3:
        radio0.setChecked(false);
        radio1.setChecked(false);
        radio2.setChecked(false);
        radio3.setChecked(true);
        break;
    }
    builder.setView(contentView);
    builder.setPositiveButton(context.getString(R.string.a8e), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // The first checked radio wins, and if none is checked the result falls through to 3. For
        // example, radio2 checked gives 2.
        int mode = radio0.isChecked() ? 0 : radio1.isChecked() ? 1 : radio2.isChecked() ? 2 : 3;
        if (callback != null) {
          callback.onSelected(mode);
        }
      }
    });
    builder.setNegativeButton(context.getString(R.string.cz), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
          callback.onCancel();
        }
      }
    });
    final BaseDialog dialog = builder.create();
    // Row listeners and button colors are applied when the dialog shows. The positive button takes
    // the theme's primary color and the negative button a fixed color resource.
    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(DialogInterface dialogInterface) {
        row0.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            radio0.setChecked(true);
            radio1.setChecked(false);
            radio2.setChecked(false);
            radio3.setChecked(false);
          }
        });
        row1.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            radio0.setChecked(false);
            radio1.setChecked(true);
            radio2.setChecked(false);
            radio3.setChecked(false);
          }
        });
        row2.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            radio0.setChecked(false);
            radio1.setChecked(false);
            radio2.setChecked(true);
            radio3.setChecked(false);
          }
        });
        row3.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            radio0.setChecked(false);
            radio1.setChecked(false);
            radio2.setChecked(false);
            radio3.setChecked(true);
          }
        });

        ((BaseDialog) dialogInterface).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ThemeManager.getPrimaryColor());
        ((BaseDialog) dialogInterface).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ColorUtils.getColor(HSApplication.getContext(), R.color.j8));
      }
    });
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
      }
    });
    return dialog;
  }
}
