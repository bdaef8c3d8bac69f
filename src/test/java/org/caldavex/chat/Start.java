/*
 * Host sets Robolectric's graphics-mode property before the runner itself is built. start() then
 * walks the app one screen at a time: each intent becomes a fully set-up activity, the main looper
 * is drained, and show() prints and draws it. The activity's next started-for-result intent
 * becomes the next screen. show() uses printTexts for a depth-first text dump, and lays the window
 * out itself when it was left unsized.
 */
package org.caldavex.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.junit.runners.model.InitializationError;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app in Robolectric, its host here: grants the manifest's permissions as an installer
 * would, launches the launcher activity and follows each activity it starts, printing every
 * screen's title and visible texts and drawing it to target/screen-N.png.
 * Run: mvn -q test -Dtest=Start
 */
@RunWith(Start.Host.class)
public class Start {

    /**
     * Robolectric's native graphics mode draws the screens where its runtime holds this machine's
     * library; elsewhere the legacy mode runs the app and the drawings stay blank.
     */
    public static class Host extends RobolectricTestRunner {
        public Host(Class<?> testClass) throws InitializationError {
            // Java allows no statement before super(), so the property is set inside the argument
            // expression, which runs before RobolectricTestRunner's own constructor.
            super(chooseGraphicsMode(testClass));
        }

        private static Class<?> chooseGraphicsMode(Class<?> testClass) {
            // Linux JVMs report x86-64 as amd64, but the looked-up folder is x86_64, so amd64
            // checks native/linux/x86_64/librobolectric-nativeruntime.so. Only a Linux path is
            // tried, so any other system always gets LEGACY.
            String arch = System.getProperty("os.arch").replace("amd64", "x86_64");
            boolean drawn = Host.class.getClassLoader()
                    .getResource("native/linux/" + arch + "/librobolectric-nativeruntime.so") != null;
            System.setProperty("robolectric.graphicsMode", drawn ? "NATIVE" : "LEGACY");
            return testClass;
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        int screen = 0;
        // The walk stops after ten screens, so an app whose screens keep starting one another
        // still ends.
        while (intent != null && screen < 10) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Drains the main looper so that callbacks posted during creation have run before the
            // screen is printed and drawn.
            shadowOf(Looper.getMainLooper()).idle();
            show(activity, ++screen);
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            // Only an explicit intent is followed, since Class.forName needs its component's class
            // name; an implicit intent, or none, ends the walk.
            intent = next != null && next.intent.getComponent() != null ? next.intent : null;
        }
    }

    private static void show(Activity activity, int screen) throws Exception {
        System.out.println("== Screen " + screen + ": " + activity.getClass().getName());
        System.out.println("title: " + activity.getTitle()
                + (activity.getActionBar() != null && activity.getActionBar().getSubtitle() != null
                ? " / " + activity.getActionBar().getSubtitle() : ""));
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // A decor view that was never laid out has width 0, and Bitmap.createBitmap rejects a zero
        // size, so it first gets a fixed 480×800 layout.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // This is a relative path resolved against the working directory; FileOutputStream throws
        // if no target folder exists there.
        File file = new File("target/screen-" + screen + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("drawn: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole, children included.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // EditText is a TextView, so typed text prints here; only an empty EditText falls back
            // to its hint in brackets, and an empty plain TextView prints nothing.
            if (text.getText().length() > 0) {
                System.out.println("  " + text.getText());
            } else if (view instanceof EditText && text.getHint() != null) {
                System.out.println("  [" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
