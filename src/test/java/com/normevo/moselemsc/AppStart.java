/*
 * Runs the app under Robolectric as a walkthrough rather than a check. It points the app's stored
 * chat and S3 addresses at the AppDriver's server, empties target/screens and launches the app.
 * After each screen it reaches, show saves a numbered PNG and prints the visible texts. Optional
 * system properties drive a sign-in and then a pass over the side menu. AppDriver is stopped in a
 * finally block, whether or not a step throws.
 */
package com.normevo.moselemsc;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.dao.sidemenuitem.SideMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/**
 * The app's start (not a test): `mvn test -Dtest=AppStart` starts the stand-in server, launches the
 * launcher activity and, for each screen reached, writes target/screens/NN-Screen.png and prints
 * the screen's visible texts. With -Dsignin=NUMBER:PASSWORD it signs in on the sign-in screen, and
 * with -Dmenu=all it then opens every side menu item in turn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    private AppDriver app;
    /**
     * Screenshot counter, raised before each save, so files start at 01 and sort in the order the
     * screens were visited.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        app = new AppDriver();
        // commit writes synchronously, so both addresses are stored before the app is launched
        // below.
        AppDriver.context().getSharedPreferences("preferences", android.content.Context.MODE_PRIVATE).edit()
                .putString("chat_url", app.server.chat.url()).putString("s3_url", app.server.s3.url()).commit();
        // listFiles returns null when the directory doesn't exist, which the loop condition allows
        // for; deleting old shots keeps stale files from mixing with the new numbering.
        File[] old = new File("target/screens").listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        try {
            app.launch();
            show();
            String signIn = System.getProperty("signin");
            // The value must be NUMBER:PASSWORD, e.g. 1001:golf123 splits into number 1001 and
            // password golf123; sign-in runs only if launch landed on LoginActivity.
            if (signIn != null && app.current.getClass().getSimpleName().equals("LoginActivity")) {
                app.find(AnyEditTextView.class, "Member Number").setText(signIn.split(":")[0]);
                app.find(AnyEditTextView.class, "Password").setText(signIn.split(":")[1]);
                app.current.findViewById(R.id.btnSignIn).performClick();
                app.settle();
                show();
            }
            if ("all".equals(System.getProperty("menu")) && app.current.getClass().getSimpleName().equals("MainActivity")) {
                ListView menu = app.current.findViewById(R.id.listMenu);
                for (int i = 0; i < menu.getAdapter().getCount(); i++) {
                    // Logout is skipped so the pass keeps going through the remaining items while
                    // signed in.
                    if ("Logout".equals(((SideMenuItem) menu.getAdapter().getItem(i)).getAppMenuItemName())) {
                        continue;
                    }
                    // getChildAt(i) may be null for a row that isn't laid out; the click is still
                    // routed by position i.
                    menu.performItemClick(menu.getChildAt(i), i, menu.getAdapter().getItemId(i));
                    app.settle();
                    show();
                }
            }
        } finally {
            app.stop();
        }
    }

    private void show() throws Exception {
        String screen = app.current.getClass().getSimpleName();
        // Each visible fragment other than the side menu adds its class name, so MainActivity
        // showing ChatFragment is saved as NN-MainActivity-ChatFragment.png.
        List<Fragment> fragments = ((AppCompatActivity) app.current).getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment.isVisible() && fragment.getId() != R.id.sideMenuContainer) {
                screen = screen + "-" + fragment.getClass().getSimpleName();
            }
        }
        shot++;
        File file = new File("target/screens", String.format("%02d-%s.png", shot, screen));
        app.screenshot(file);
        System.out.println("== " + screen + "  (" + file + ")");
        for (String text : app.texts()) {
            System.out.println("   " + text.replace('\n', ' '));
        }
    }
}
