/*
 * Robolectric tests that start the app from its launcher intent on a 360 by 640 dp mdpi screen,
 * check the lesson list and the intent a tap sends to WebViewActivity, and save a picture of the
 * start screen. launch() is shared with the other test classes, so every test there begins from
 * the screen the user sees first. Native graphics mode makes drawing produce real pixels for the
 * saved picture.
 */
package grammaire.archigenie_francais.grammaire_exercices_cours;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AllArticlesListViewActivityTest {

    /** Starts the app as the launcher does; README's start command runs this and keeps its picture. */
    public static Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher activity is looked up from the manifest rather than named, so the test
        // follows whichever activity is declared as launcher; with none declared the intent is
        // null and the next line throws NullPointerException.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        try {
            Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() drives create, start, postCreate, resume and visible, so the views are
            // attached and laid out when it returns.
            return Robolectric.buildActivity(launcher, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void launcherListsTheLessons() throws Exception {
        Activity activity = launch();
        ListView list = (ListView) activity.findViewById(R.id.lessons);
        // Three lessons are expected with Les articles first; adding a lesson changes this count,
        // and positions used in the other test classes depend on the order.
        assertEquals(3, list.getCount());
        assertEquals("Les articles", list.getItemAtPosition(0));

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which is non-zero only because setup()
        // made the window visible; the file is written under target/ relative to the working
        // directory.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void tapOnALessonOpensItTitledWithItsName() {
        Activity activity = launch();
        ListView list = (ListView) activity.findViewById(R.id.lessons);
        // Position 1 must open the present tense page, which checks that the names and files
        // arrays stay aligned.
        shadowOf(list).performItemClick(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("html").contains("<h2>Le présent de l'indicatif</h2>"));

        // The captured intent is fed to a fresh WebViewActivity to check that the title extra
        // reaches its toolbar.
        WebViewActivity lesson = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        Toolbar toolbar = (Toolbar) lesson.findViewById(R.id.toolbar);
        assertEquals("Le présent de l'indicatif", toolbar.getTitle());
    }
}
