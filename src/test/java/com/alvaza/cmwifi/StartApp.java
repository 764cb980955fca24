/*
 * Runs as a single test that starts the in-process speed-test server first and then builds the
 * chosen activity through setup. It lets two seconds of main-looper time pass, walks the view tree
 * for texts, and draws the decor view into a bitmap. Native graphics mode makes that drawing
 * produce real pixels.
 */
package com.alvaza.cmwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alvaza.cmwifi.main.MainActivity;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would: HApplication, then MainActivity (or -Dstart.activity with an int extra
 * -Dstart.extra=name=value), prints the texts the screen shows and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        speedtest.SpeedTestServer.start();
        // A class name that is not an Activity fails here through asSubclass.
        Class<? extends Activity> cls = Class.forName(System.getProperty("start.activity", MainActivity.class.getName()))
                .asSubclass(Activity.class);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String extra = System.getProperty("start.extra", "");
        // Only the name=value form is read. For example, start.extra=type=11 puts int 11 under
        // type; a non-numeric value throws, and any text after a second equals sign is ignored.
        if (extra.contains("=")) {
            intent.putExtra(extra.split("=")[0], Integer.parseInt(extra.split("=")[1]));
        }
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Two seconds of main-looper time let delayed posts run before anything is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View decor = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(decor, texts);
        System.out.println("Screen " + cls.getSimpleName() + " shows:" + texts);
        // The bitmap takes the decor view's laid-out size, which setup has already given it.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory does not exist.
        try (FileOutputStream os = new FileOutputStream("target/screen.png")) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
        if (activity instanceof MainActivity) {
            RecyclerView list = activity.findViewById(R.id.recycle_view);
            // On the main screen, the list must start with the header row (type 1) and then type
            // 2.
            assertEquals(1, list.getAdapter().getItemViewType(0));
            assertEquals(2, list.getAdapter().getItemViewType(1));
        }
    }

    /**
     * Appends the text of each visible, non-empty TextView depth first, each on its own indented
     * line. A view that is not visible is skipped together with all its children.
     */
    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
