/*
 * Lists the intruder selfie photos from getSelfieDir, newest first. onCreate reads the folder
 * once, sorts the files by last-modified time in descending order, shows the empty view when there
 * are none, and gives the list to a row adapter whose bind decodes each photo at reduced size and
 * labels it with its date and time. The lock screen writes its photos to the same getSelfieDir
 * folder.
 */
package com.bridazo.test.module.appprotect.intruderselfie;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridazo.test.UpNavigationActivity;
import com.mobile.security.antivirus.applock.wifi.ListRowAdapter;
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
public class IntruderSelfieActivity extends UpNavigationActivity {

    /**
     * Under the app's internal files folder; it may not exist yet, as the lock screen makes it
     * with mkdirs just before its first write.
     */
    public static File getSelfieDir(android.content.Context context) {
        return new File(context.getFilesDir(), "intruder_selfie");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_lock_activity_intruder_selfie);
        setUpTintedToolbar(R.string.f_lock_intruder_title);

        final List<File> photos = new ArrayList<>();
        // listFiles returns null when the folder does not exist yet or cannot be read, which
        // leaves photos empty and shows the empty view.
        File[] files = getSelfieDir(this).listFiles();
        if (files != null) {
            photos.addAll(Arrays.asList(files));
        }
        Collections.sort(photos, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // b before a sorts newest first: times 2000 and 1000 put the 2000 file on top.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        findViewById(R.id.f_lock_intruder_empty).setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
        ((ListView) findViewById(R.id.f_lock_intruder_list)).setAdapter(new ListRowAdapter<File>(this, photos, R.layout.f_lock_item_intruder) {
            @Override
            protected void bind(View view, File photo) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes every fourth pixel in each direction, so a 1280x960 photo becomes
                // 320x240, one sixteenth of the memory.
                options.inSampleSize = 4;
                ((ImageView) view.findViewById(R.id.f_lock_item_icon)).setImageBitmap(BitmapFactory.decodeFile(photo.getAbsolutePath(), options));
                ((TextView) view.findViewById(R.id.f_lock_item_title)).setText(
                        DateFormat.getDateFormat(IntruderSelfieActivity.this).format(photo.lastModified()) + " "
                                + DateFormat.getTimeFormat(IntruderSelfieActivity.this).format(photo.lastModified()));
            }
        });
    }
}
