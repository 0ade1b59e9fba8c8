/*
 * Applies a chosen theme, either the default or the dark style, to the MainActivity behind a
 * context at construction time.
 */
package com.normevo.moselemsc.utils;

import android.content.Context;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.activities.MainActivity;

public class ThemesHelper {
    MainActivity mainActivity;
    public static int THEME_DEFAULT = R.style.AppTheme;
    public static int THEME_DARK = R.style.AppDarkTheme;
    private int requiredTheme = THEME_DEFAULT;
    private Context context;

    /**
     * With no context, mainActivity stays null, so applyTheme does nothing.
     */
    public ThemesHelper()
    {
        applyTheme();
    }

    public ThemesHelper (Context context,int theme)
    {
        this.context = context;
        requiredTheme = theme;
        // The activity found for the context must be a MainActivity, or the cast throws
        // ClassCastException; a null result skips the theme.
        mainActivity = (MainActivity) Utilities.getActivity(context);
        applyTheme();
    }

    private void applyTheme(){
        if (mainActivity != null) mainActivity.setTheme(requiredTheme);
    };

}
