/*
 * Lists the app's language choices from a string array resource, marks the one matching the
 * current app language, and on a tap hands the matching language code to LocaleHelper and closes
 * the screen. The field mSelectLanguage links display and click: onCreate fills it from
 * currentLanguageName before the adapter is attached, getView compares every row's text against
 * it, and the click handler overwrites it with the tapped row's text. Rows are matched by exact
 * text, so names in the string array must be spelled exactly like the literals in both switch
 * statements, or a row is never highlighted or does nothing when tapped.
 */
package com.bridazo.test.module.setting;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.ColorUtils;
import com.mobile.security.antivirus.applock.wifi.LocaleHelper;
import com.mobile.security.antivirus.applock.wifi.ThemeManager;
import com.bridazo.test.HSAppCompatActivity;

public class SettingLanguageActivity extends HSAppCompatActivity {

    /**
     * Display name of the language to highlight, never a language code; it starts as the name for
     * the current locale and later holds the tapped row's text.
     */
    private String mSelectLanguage;

    // Display name of the current app language, as listed in the language list.
    private String currentLanguageName() {
        // Switching on a String throws NullPointerException when it is null, so this relies on
        // getLanguage returning a code.
        String lang = LocaleHelper.getLanguage();

        switch (lang) {
            case "en":
                return "English";
            case "zh":
                // Chinese is split by country: "CN" gives the simplified name, while any other
                // country, such as "HK" or an empty one, gives the traditional name, matching the
                // two countries the click handler sets.
                return TextUtils.equals(LocaleHelper.getCountry(), "CN") ? "中文" : "繁體中文";
            case "fr":
                return "Français";
            case "ko":
                return "한국어";
            case "ja":
                return "日本語";
            case "ar":
                return "العربية";
            case "hi":
                return "हिंदी";
            case "tr":
                return "Türkçe";
            case "nl":
                return "Dutch";
            case "ru":
                return "русский";
            case "pt":
                return "Português";
            case "it":
                return "Italiano";
            case "es":
                return "Español";
            case "de":
                return "Deutsch";
            case "in":
            // "in" is the older Indonesian code that java.util.Locale has reported in place of
            // "id", so both are accepted; the click handler itself writes "id".
            case "id":
                return "Indonesia";
            case "th":
                return "ไทย";
            case "vi":
                return "Tiếng Việt";
        }
        // Any unlisted code, such as "pl", falls back to English, so the English row is the one
        // highlighted.
        return "English";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the adapter is attached so the first getView calls have a name to
        // compare against.
        mSelectLanguage = currentLanguageName();

        setContentView(R.layout.bb);
        Toolbar toolbar = (Toolbar) findViewById(com.facebook.ads.R.id.toolbar);

        toolbar.setTitleTextColor(ColorUtils.getColor(this, R.color.kq));
        toolbar.setTitle(getString(R.string.q_));
        Drawable navigationIcon = VectorDrawableCompat.create(getResources(), R.drawable.cy, null);
        // Tints the vector arrow with the title's colour; SRC_ATOP keeps the icon's shape and
        // alpha but replaces its colour.
        navigationIcon.setColorFilter(ColorUtils.getColor(this, R.color.kq), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(navigationIcon);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The up arrow arrives as android.R.id.home and is handled in onOptionsItemSelected.
        actionBar.setDisplayHomeAsUpEnabled(true);

        ListView languageListView = (ListView) findViewById(R.id.nx);

        // Row position indexes this array, so its order is the order shown on screen.
        String[] languages = getResources().getStringArray(R.array.e);
        languageListView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return languages.length;
            }

            @Override
            public Object getItem(int position) {
                return getLanguageName(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            public String getLanguageName(int position) {
                return languages[position];
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LanguageViewHolder holder;
                // A row is inflated and its two child views looked up once, then cached in the
                // view's tag so recycled rows skip findViewById.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dr, parent, false);
                    holder = new LanguageViewHolder();
                    holder.nameView = (TextView) convertView.findViewById(R.id.vl);
                    holder.checkView = (ImageView) convertView.findViewById(R.id.vm);
                    convertView.setTag(holder);
                } else {
                    holder = (LanguageViewHolder) convertView.getTag();
                }
                holder.nameView.setText(getLanguageName(position));
                // A recycled row is re-coloured on every call, so it never keeps the colour of the
                // row it last showed.
                if (TextUtils.equals(holder.nameView.getText(), mSelectLanguage)) {
                    holder.nameView.setTextColor(ThemeManager.getPrimaryColor());
                } else {
                    holder.nameView.setTextColor(getResources().getColor(R.color.bt));
                }
                // INVISIBLE rather than GONE keeps the icon's space, so selected and unselected
                // rows line up the same.
                holder.checkView.setVisibility(TextUtils.equals(holder.nameView.getText(), mSelectLanguage) ? View.VISIBLE : View.INVISIBLE);
                return convertView;
            }
        });

        languageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the tag set in getView; the row text, not the position, decides which
                // language is chosen.
                LanguageViewHolder holder = (LanguageViewHolder) view.getTag();
                mSelectLanguage = holder.nameView.getText().toString();

                // The two Chinese names also set a country ("CN" or "HK") so currentLanguageName
                // can tell them apart later. A name with no case leaves the locale untouched but
                // still closes the screen.
                switch (mSelectLanguage) {
                    case "English":
                        LocaleHelper.setLanguage("en");
                        break;

                    case "中文":
                        LocaleHelper.setLocale("zh", "CN");
                        break;

                    case "繁體中文":
                        LocaleHelper.setLocale("zh", "HK");
                        break;

                    case "Français":
                        LocaleHelper.setLanguage("fr");
                        break;

                    case "한국어":
                        LocaleHelper.setLanguage("ko");
                        break;

                    case "日本語":
                        LocaleHelper.setLanguage("ja");
                        break;

                    case "العربية":
                        LocaleHelper.setLanguage("ar");
                        break;

                    case "हिंदी":
                        LocaleHelper.setLanguage("hi");
                        break;

                    case "Türkçe":
                        LocaleHelper.setLanguage("tr");
                        break;

                    case "Dutch":
                        LocaleHelper.setLanguage("nl");
                        break;

                    case "русский":
                        LocaleHelper.setLanguage("ru");
                        break;

                    case "Português":
                        LocaleHelper.setLanguage("pt");
                        break;

                    case "Italiano":
                        LocaleHelper.setLanguage("it");
                        break;

                    case "Español":
                        LocaleHelper.setLocale("es", "");
                        break;

                    case "Deutsch":
                        LocaleHelper.setLanguage("de");
                        break;

                    case "Indonesia":
                        LocaleHelper.setLanguage("id");
                        break;

                    case "ไทย":
                        LocaleHelper.setLanguage("th");
                        break;
                    case "Tiếng Việt":
                        LocaleHelper.setLanguage("vi");
                        break;

                }

                // The list is not redrawn with the new selection; the screen closes after every
                // tap.
                finish();
            }
        });
    }

    /**
     * Holds a row's name and check views; created only in getView and stored as that row's tag.
     */
    class LanguageViewHolder {
        TextView nameView;
        ImageView checkView;

        private LanguageViewHolder() {}
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Closes the screen for the up arrow enabled in onCreate; other items go to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
