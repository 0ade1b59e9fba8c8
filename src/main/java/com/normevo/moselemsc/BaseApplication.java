package com.normevo.moselemsc;

import android.app.Application;
import android.content.Context;

import com.normevo.moselemsc.activities.DockActivity;
import com.normevo.moselemsc.activities.MainActivity;
import com.normevo.moselemsc.theme.Theme;
import com.normevo.moselemsc.theme.ThemeManager;

import java.util.Observable;

/**
 * The application: holds the app context and the state shared by the screens. The theme starts as
 * the default theme (with its ThemeManager) and is replaced by the splash screen once the club's
 * theme is loaded.
 */
public class BaseApplication extends Application {

    public static Theme theme = new Theme();
    public static ThemeManager themeManager;
    public static MainActivity mainActivity;
    public static DockActivity dockActivity;
    public static boolean isActivityLive;

    private static Context appContext;

    private final NotifyingObservable badgeCounterObservable = new NotifyingObservable();
    private final NotifyingObservable sideMenuObserver = new NotifyingObservable();

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        theme = new Theme();
        themeManager = new ThemeManager(theme, appContext);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Observers (home and notification screens) receive the new badge count, as a String, when a
     * push notification arrives.
     */
    public NotifyingObservable getBadgeCounterObservable() {
        return badgeCounterObservable;
    }

    /**
     * The side menu observes this to refresh the member's info after the profile changed.
     */
    public NotifyingObservable getSideMenuObserver() {
        return sideMenuObserver;
    }

    /**
     * An Observable that notifies its observers on every call of {@link #notifyOthers(Object)}.
     */
    public static class NotifyingObservable extends Observable {

        public void notifyOthers(Object data) {
            setChanged();
            notifyObservers(data);
        }
    }
}
