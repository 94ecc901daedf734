/*
 * Shows a fixed palette of theme colors as tappable circles, saves the chosen theme name in
 * PrefStore, and at once recolors the toolbar and, on API 21 and later, the status bar. onCreate
 * runs initState, which loads the saved theme and builds the result intent, and then setupViews,
 * which finds the views and builds the circle list, so that order matters. Each circle is tagged
 * with its theme name. The shared click listener passes that tag to changeTheme, which finds the
 * old and new items by tag to move the selection marker. Back and home both leave through
 * finishWithResult.
 */
package com.zoho.survey.activity.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.flexbox.FlexboxLayout;
import com.zoho.survey.R;
import com.zoho.survey.activity.BaseSurveyActivity;
import com.zoho.survey.SurveyListActivity;
import com.zoho.survey.data.preferences.PrefStore;
import com.zoho.survey.util.common.ErrorLogger;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ThemeChangeActivity extends BaseSurveyActivity {

    Context context;
    Toolbar toolbar;
    LayoutInflater inflater;
    FlexboxLayout flexView;

    String currentTheme;

    /**
     * Keys are copied in the LinkedHashMap's insertion order, so the circles appear in the order
     * of the puts and index 0 is the default theme. This works because the static map is filled
     * before any instance field is set.
     */
    ArrayList<String> themeNames = new ArrayList<>(themeColors.keySet());
    /**
     * Created in initState and handed back in finishWithResult; if initState fails before this
     * assignment, it stays null.
     */
    Intent resultIntent;


    /**
     * One listener serves every circle; it relies on the tag set in buildThemeList being the theme
     * name.
     */
    View.OnClickListener themeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                String oldTheme = getCurrentTheme();
                String selectedTheme = v.getTag().toString();
                changeTheme(oldTheme, selectedTheme);
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
        }
    };

    /**
     * Maps a theme name to a color string for Color.parseColor. The names double as view tags and
     * as the stored preference value. The map is a raw type, so get returns Object, which is why
     * callers use toString. Adding a put here adds a circle.
     */
    static final LinkedHashMap  themeColors = new LinkedHashMap<String, String>() {{
        put("Red", "#FFEE5B58");
        put("Blue", "#FF44C5C3");
        put("Pink", "#FF1493");
    }};

    /**
     * Expects the view's background to be a LayerDrawable whose layer with id circle_color is a
     * GradientDrawable. Any other background fails the cast; the error is logged and the circle
     * keeps its layout color.
     */
    void setCircleColor(View view, String colorCode) {
        try {
            LayerDrawable layerDrawableBg = (LayerDrawable)view.getBackground();
            GradientDrawable circle = (GradientDrawable)layerDrawableBg.findDrawableByLayerId(R.id.circle_color);
            circle.setColor(Color.parseColor(colorCode));
        }catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    /**
     * Used to Build and show themes
     */
    public void buildThemeList() {
        try {
            // Clears old circles so that rebuilding does not add duplicates.
            flexView.removeAllViews();

            for(int i = 0; i < themeNames.size(); i++) {
                // Inflating against flexView with attachToRoot false gives the item flexbox layout
                // params without attaching it, because addView attaches it below.
                RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.theme_list_item_layout, flexView,false);
                layout.setTag(themeNames.get(i));
                layout.setOnClickListener(themeClickListener);
                setCircleColor(layout.findViewById(R.id.cirular_image), themeColors.get(themeNames.get(i)).toString());
                flexView.addView(layout );
            }
            // Runs after every item is added, since highlightTheme finds the item by tag.
            highlightTheme(getCurrentTheme());
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    /**
     * Helper method to scale the alpha value of a color by the given factor
     */
    public int blendColor(int color, float alpha) {
        try {
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            int alphaValue = Color.alpha(color);
            alphaValue = Math.round(alphaValue * alpha);
            return Color.argb(alphaValue, red, green, blue);
        } catch (Exception ex ) {
            ErrorLogger.log(ex);
        }
        return 0;
    }

    /**
     * Used to highlight the theme when it's reopened
     */
    public void highlightTheme(String theme) {
        try {
            setItemSelected(theme, true);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    public void setItemSelected(String theme, boolean enable) {
        try {
            // findViewWithTag matches with equals on the tag. An unknown name, such as a saved
            // theme not in themeColors, gives null; the resulting exception is logged and nothing
            // is shown.
            RelativeLayout selectedLayout = flexView.findViewWithTag(theme);
            View selectedView = selectedLayout.findViewById(R.id.theme_selected);
            selectedView.setVisibility(enable ? View.VISIBLE : View.GONE);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    public void applyStatusBarColor(int color, float statusBarBlendAlpha) {
        try {
            // setStatusBarColor exists only from API 21. Translucent status must be cleared and
            // system-bar background drawing enabled for the color to show. Older devices keep
            // their status bar as is.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(blendColor(color, statusBarBlendAlpha));
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    public void applyToolbarColor(int color) {
        try {
            toolbar.setBackgroundColor(color);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    public void prepareThemeChange(final boolean isShared) {
    }

    public void changeTheme(String oldTheme, String selectedTheme) {
        try {
            // Tapping the current theme does nothing. A null oldTheme throws here and is logged,
            // so no change is made.
            if(!oldTheme.equals(selectedTheme)) {
                prepareThemeChange(true);
                // State and preference are updated before the marker is swapped and the colors are
                // applied, so a later failure still leaves the choice saved.
                setCurrentTheme(selectedTheme);
                PrefStore.putString("currentTheme", selectedTheme);
                setItemSelected(oldTheme, false);
                setItemSelected(selectedTheme, true);
                String colorCode = themeColors.get(selectedTheme).toString();
                int color = Color.parseColor(colorCode);
                applyToolbarColor(color);
                applyStatusBarColor(color, 1.0f);

            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    public String getCurrentTheme() {
        return currentTheme;
    }

    public void setCurrentTheme(String currentTheme) {
        this.currentTheme = currentTheme;
    }

    /**
     * Used to init the state / variable required for the activity
     */
    public void initState() {
        try {
            context = this;
            // Falls back to the first palette entry when no theme is saved.
            setCurrentTheme(PrefStore.getString("currentTheme", themeNames.get(0)));
            resultIntent = new Intent(this, SurveyListActivity.class);
            // A nested try keeps isShared set to false in the result even if reading the launching
            // intent's extra fails.
            try {
                resultIntent.putExtra("isShared", getIntent().getBooleanExtra("isShared", false));
            } catch (Exception ex) {
                ErrorLogger.log(ex);
                resultIntent.putExtra("isShared", false);
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    public void setupViews() {
        try {
            // Needs context, which initState assigns, so initState must run first.
            inflater    = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            setupToolbar();
            // flexView must be found before buildThemeList uses it.
            findFlexView();
            buildThemeList();
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    public void setupToolbar() {
        try {
            toolbar = (Toolbar) findViewById(R.id.tool_bar);
            toolbar.setTitle(getResources().getString(R.string.settings));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    public void findFlexView() {
        try {
            flexView = (FlexboxLayout) findViewById(R.id.theme_flex_view);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    public void finishWithResult() {
        try {
            // Resets the list screen's static toolbar state before returning to it.
            SurveyListActivity.resetToolbarState();
            // The result is set before finish so the caller receives the intent with isShared.
            setResult(RESULT_CANCELED, resultIntent);
            finish();
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            finishWithResult();
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_change);
        try {
            initState();
            setupViews();
        }catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            switch (item.getItemId()) {
                // Both home ids finish and consume the event. select_collectors finishes too, but
                // then breaks, so super decides the return value.
                case R.id.homeAsUp: {
                    finishWithResult();
                    return true;
                }
                case android.R.id.home: {
                    finishWithResult();
                    return true;
                }
                case R.id.select_collectors : {
                    finishWithResult();
                    break;
                }
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
