/*
 * Lets the user choose the app's interface language from a fixed grid of locale codes and saves
 * that choice. The saved locale is read from SPHelper and passed to AdapterLanguages as the
 * starting selection. The adapter's callback then overwrites the selectedLocale field whenever a
 * row is picked. Pressing save raises the recreate flags in Callback, shows a progress indicator,
 * and after a short delay writes the field back to SPHelper and closes the screen.
 */
package lantevik.streambox.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.nemosofts.AppCompatActivity;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import lantevik.streambox.R;
import lantevik.streambox.adapter.AdapterLanguages;
import lantevik.streambox.callback.Callback;
import lantevik.streambox.item.ItemLanguage;
import lantevik.streambox.utils.ApplicationUtil;
import lantevik.streambox.utils.IfSupported;
import lantevik.streambox.utils.helper.SPHelper;

public class ManuallyLanguage extends AppCompatActivity {

    /**
     * Starts as the stored locale and is replaced by the adapter callback. It reaches preferences
     * only through the save button, so leaving any other way keeps the old value.
     */
    String selectedLocale;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        // Locks the screen to landscape but still lets the sensor flip between the two landscape
        // directions.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        IfSupported.isRTL(this);
        IfSupported.isScreenshot(this);
        IfSupported.hideStatusBar(this);

        Boolean isTvBox = DeviceUtils.isTvBox(this);

        findViewById(R.id.theme_bg).setBackgroundResource(ApplicationUtil.openThemeBg(this));

        findViewById(R.id.iv_back_page).setOnClickListener(v -> finish());
        // On TV boxes the on-screen back icon is hidden.
        if (Boolean.TRUE.equals(isTvBox)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        // Each entry pairs a display name with the code that gets stored. List order is grid
        // order, so these 20 entries fill 7 rows of 3, with 2 in the last row.
        ArrayList<ItemLanguage> arrayList = new ArrayList<>();
        arrayList.add(new ItemLanguage("English", "en"));
        arrayList.add(new ItemLanguage("Turkish", "tr"));
        arrayList.add(new ItemLanguage("Spanish", "es"));
        arrayList.add(new ItemLanguage("Arabic", "ar"));
        arrayList.add(new ItemLanguage("French", "fr"));
        arrayList.add(new ItemLanguage("Italian", "it"));
        arrayList.add(new ItemLanguage("Romanian", "ro"));
        arrayList.add(new ItemLanguage("Russian", "ru"));
        arrayList.add(new ItemLanguage("German", "de"));
        arrayList.add(new ItemLanguage("Indonesian", "id"));
        arrayList.add(new ItemLanguage("Malaysian", "ms"));
        arrayList.add(new ItemLanguage("Ukrainian", "uk"));
        arrayList.add(new ItemLanguage("Korean", "ko"));
        arrayList.add(new ItemLanguage("Serbian", "sr"));
        arrayList.add(new ItemLanguage("Bosnian", "bs"));
        arrayList.add(new ItemLanguage("Albanian", "sq"));
        arrayList.add(new ItemLanguage("Hebrew", "he"));
        arrayList.add(new ItemLanguage("Hungarian", "hu"));
        arrayList.add(new ItemLanguage("Portuguese", "pt"));
        arrayList.add(new ItemLanguage("Croatian", "hr"));

        RecyclerView rv = findViewById(R.id.rv);
        // The constructor already sets three columns, so the next line has no further effect.
        GridLayoutManager grid = new GridLayoutManager(this, 3);
        grid.setSpanCount(3);

        rv.setLayoutManager(grid);
        rv.setItemAnimator(new DefaultItemAnimator());
        SPHelper spHelper = new SPHelper(this);
        selectedLocale = spHelper.getLocales();
        // The callback ignores isChecked and keeps only the most recently reported locale code.
        AdapterLanguages adapterLanguages = new AdapterLanguages(arrayList, selectedLocale, (isChecked, locales) -> selectedLocale = locales);
        rv.setAdapter(adapterLanguages);

        findViewById(R.id.ll_btn_save).setOnClickListener(v -> {
            findViewById(R.id.tv_save).setVisibility(View.GONE);
            findViewById(R.id.pb_save).setVisibility(View.VISIBLE);
            // Both flags are set at once, before the delayed write below runs.
            Callback.setIsRecreateUi(true);
            Callback.setIsRecreate(true);
            // The 500 ms delay keeps the progress bar visible before the locale is stored and the
            // activity finishes on the main thread.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                findViewById(R.id.tv_save).setVisibility(View.VISIBLE);
                findViewById(R.id.pb_save).setVisibility(View.GONE);
                spHelper.setLocales(selectedLocale);
                finish();
            }, 500);
        });
    }

    @Override
    public int setContentViewID() {
        // Supplies the layout that holds the views looked up in onCreate.
        return R.layout.activity_manually_language;
    }
}
