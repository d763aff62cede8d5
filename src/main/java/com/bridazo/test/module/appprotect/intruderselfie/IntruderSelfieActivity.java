package com.bridazo.test.module.appprotect.intruderselfie;

import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridazo.test.HSAppCompatActivity;
import com.mobile.security.antivirus.applock.wifi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The photos taken of people who failed to unlock a locked app, newest first. They are kept as
 * JPEG files in the app's "intruder_selfie" folder.
 */
public class IntruderSelfieActivity extends HSAppCompatActivity {

    public static File getSelfieDir(android.content.Context context) {
        return new File(context.getFilesDir(), "intruder_selfie");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_lock_activity_intruder_selfie);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.kq));
        toolbar.setTitle(getString(R.string.f_lock_intruder_title));
        Drawable upArrow = VectorDrawableCompat.create(getResources(), R.drawable.cy, null);
        upArrow.setColorFilter(getResources().getColor(R.color.kq), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(upArrow);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final List<File> photos = new ArrayList<>();
        File[] files = getSelfieDir(this).listFiles();
        if (files != null) {
            photos.addAll(Arrays.asList(files));
        }
        Collections.sort(photos, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        findViewById(R.id.f_lock_intruder_empty).setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
        ((ListView) findViewById(R.id.f_lock_intruder_list)).setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public Object getItem(int position) {
                return photos.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView != null ? convertView
                        : LayoutInflater.from(IntruderSelfieActivity.this).inflate(R.layout.f_lock_item_intruder, parent, false);
                File photo = photos.get(position);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 4;
                ((ImageView) view.findViewById(R.id.f_lock_item_icon)).setImageBitmap(BitmapFactory.decodeFile(photo.getAbsolutePath(), options));
                ((TextView) view.findViewById(R.id.f_lock_item_title)).setText(
                        DateFormat.getDateFormat(IntruderSelfieActivity.this).format(photo.lastModified()) + " "
                                + DateFormat.getTimeFormat(IntruderSelfieActivity.this).format(photo.lastModified()));
                return view;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
