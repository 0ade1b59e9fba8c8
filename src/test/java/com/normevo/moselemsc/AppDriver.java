package com.normevo.moselemsc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.coredata.Client;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.client.ClientManager;
import com.normevo.moselemsc.dao.sqlitedb.DBHelper;
import com.normevo.moselemsc.dao.api.retrofit.WebServiceFactory;
import com.normevo.moselemsc.dao.sidemenuitem.SideMenuItem;
import com.squareup.okhttp.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as Android would under Robolectric: the stand-in server on a free loopback port with
 * the app's server setting pointed at it, activities started as the app starts them, the main
 * looper run until the app settles, and the screens read back as their visible texts.
 */
public class AppDriver {

    public final StubServer server;
    public Activity current;
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    /** The activities started so far, by simple name. */
    public final List<String> history = new ArrayList<>();
    private final AtomicInteger backgroundTasks = new AtomicInteger();

    public AppDriver() throws IOException {
        server = new StubServer(new FileInputStream("stubs/server/data.json"));
        server.start(0);
        context().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
                .putString("server_url", server.url()).commit();
        forgetProcess();
        ShadowPausedAsyncTask.overrideExecutor(command -> {
            backgroundTasks.incrementAndGet();
            Executors.newSingleThreadExecutor().execute(() -> {
                try {
                    command.run();
                } finally {
                    backgroundTasks.decrementAndGet();
                }
            });
        });
    }

    /** What a new process forgets: the app's static state (Robolectric's sandbox keeps it between tests). */
    public static void forgetProcess() {
        Configuration.instance = null;
        DBHelper.instance = null;
        WebServiceFactory.okHttpClients.clear();
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Ends the process as Android would: its activities are destroyed (their screens stop polling), then the server. */
    public void stop() {
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).get().isDestroyed()) {
                started.get(i).pause().stop().destroy();
            }
        }
        server.stop();
    }

    /** The member leaves the app (the Home button) and comes back to it. */
    public void leaveAndComeBack() {
        for (ActivityController<? extends Activity> controller : started) {
            if (controller.get() == current) {
                controller.pause();
                settle();
                controller.stop();
                controller.restart().resume();
                settle();
            }
        }
    }

    /** Starts the launcher activity from the launcher intent and lets the app settle. */
    public Activity launch() {
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        return launch(intent);
    }

    public Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            history.add(type.getSimpleName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            started.add(controller);
            current = controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        settle();
        return current;
    }

    /** Runs the main looper until nothing is pending: no task, no HTTP call, no activity to start. */
    public void settle() {
        long quietSince = System.currentTimeMillis();
        long deadline = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < deadline) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || backgroundTasks.get() > 0 || httpCalls() > 0;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = current == null ? null : shadowOf(current).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                launch(next);
                return;
            }
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 300) {
                return;
            }
            sleep(20);
        }
    }

    /** Runs the looper until the condition holds (or fails after 20 s). */
    public void until(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out; screen shows: " + texts());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(20);
        }
    }

    /** Makes a call through the app's managers and waits for its callback's Response. */
    public Response await(Consumer<OnFetchData> call) {
        final Response[] received = new Response[1];
        call.accept(response -> received[0] = response);
        until(() -> received[0] != null);
        return received[0];
    }

    /** Loads the club as the splash screen does, so the managers' calls reach its services root. */
    public Client club(String clubId) {
        Response response = await(callback -> new ClientManager(context()).loadCient(clubId, callback));
        Client client = (Client) response.getResponse();
        Configuration.getInstance().setClient(client);
        return client;
    }

    private static int httpCalls() {
        int calls = 0;
        for (OkHttpClient client : new ArrayList<>(WebServiceFactory.okHttpClients)) {
            calls += client.getDispatcher().getRunningCallCount() + client.getDispatcher().getQueuedCallCount();
        }
        return calls;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The texts a user sees: the current activity's and those of the dialogs on top of it. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        if (current != null) {
            collect(current.getWindow().getDecorView(), texts);
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                collect(dialog.getWindow().getDecorView(), texts);
            }
        }
        return texts;
    }

    public boolean shows(String text) {
        for (String shown : texts()) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            } else if (((TextView) view).getHint() != null) {
                texts.add("[" + ((TextView) view).getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Screens are added on top of each other in the content frame: only the top one is seen.
            int first = group.getId() == R.id.mainFrameLayout ? Math.max(0, group.getChildCount() - 1) : 0;
            for (int i = first; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The first shown view of the type whose text (or hint) contains the given text. */
    public <T extends TextView> T find(Class<T> type, String text) {
        T found = find(current.getWindow().getDecorView(), type, text);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (found == null && dialog.isShowing()) {
                found = find(dialog.getWindow().getDecorView(), type, text);
            }
        }
        return found;
    }

    private static <T extends TextView> T find(View view, Class<T> type, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (type.isInstance(view)) {
            TextView textView = (TextView) view;
            if (textView.getText().toString().contains(text) || (textView.getHint() != null && textView.getHint().toString().contains(text))) {
                return type.cast(view);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void type(int id, String text) {
        ((EditText) current.findViewById(id)).setText(text);
    }

    public void click(int id) {
        current.findViewById(id).performClick();
        settle();
    }

    public void clickText(String text) {
        Button button = find(Button.class, text);
        if (button == null) {
            throw new AssertionError("no button " + text + " on " + texts());
        }
        button.performClick();
        settle();
    }

    /** Launches the app and signs in on its sign-in screen. */
    public void signIn(String number, String password) {
        launch();
        if (!current.getClass().getSimpleName().equals("LoginActivity")) {
            throw new AssertionError("not on the sign-in screen: " + history);
        }
        type(R.id.edtUserName, number);
        type(R.id.edtPassword, password);
        click(R.id.btnSignIn);
    }

    /** The screen on top of the main activity's content frame. */
    public Fragment topScreen() {
        Fragment top = null;
        for (Fragment fragment : ((AppCompatActivity) current).getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.mainFrameLayout) {
                top = fragment;
            }
        }
        return top;
    }

    /** Opens the side menu item of the given name. */
    public void openMenu(String name) {
        ListView menu = current.findViewById(R.id.listMenu);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (name.equals(((SideMenuItem) menu.getAdapter().getItem(i)).getAppMenuItemName())) {
                menu.performItemClick(menu.getChildAt(i), i, menu.getAdapter().getItemId(i));
                settle();
                return;
            }
        }
        throw new AssertionError("no menu item " + name);
    }

    /** Draws the current activity's window into a PNG file. */
    public void screenshot(File file) throws IOException {
        View root = current.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Hands the activity the answer to its permission request the way the system does. */
    public static void answerPermissions(Activity activity, int requestCode, String[] permissions, int[] results) {
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, requestCode),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, answer));
    }
}
