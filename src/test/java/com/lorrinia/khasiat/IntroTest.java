/*
 * Starts the app through the manifest's MAIN/LAUNCHER entry, as a launcher would, and checks what
 * the intro screen shows: its title, its action bar, its picture and its button, all read from the
 * Android views. NavigationTest, ReplAndSymbolsTest and Launch reuse launcher and launch to start
 * the app the same way.
 */
package com.lorrinia.khasiat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {
  /** The intent that starts the activity that the manifest names MAIN/LAUNCHER. */
  static Intent launcher() {
    Application app = RuntimeEnvironment.getApplication();
    // setPackage limits the query to this app's own activities.
    Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
    // The first matching activity is taken; with no match, get(0) throws
    // IndexOutOfBoundsException.
    return main.setClassName(app, app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name);
  }

  /** Starts the app as its host does. */
  static Activity launch() throws Exception {
    Intent main = launcher();
    Class<? extends Activity> type = Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class);
    // Passing the intent gives the activity the same intent a real launch would.
    return Robolectric.buildActivity(type, main).setup().get();
  }

  @Test
  public void theLauncherShowsTheIntroScreenThatItDefines() throws Exception {
    intro screen = (intro) launch();
    assertEquals("talkhees", screen.getTitle().toString());
    assertTrue(screen.getActionBar().isShowing());

    ImageView image = (ImageView) screen.Image1.getView();
    assertEquals("intro.png", screen.Image1.Picture());
    assertNotNull(image.getDrawable());
    assertEquals(ImageView.ScaleType.FIT_XY, image.getScaleType());
    LinearLayout.LayoutParams imageSize = (LinearLayout.LayoutParams) image.getLayoutParams();
    assertEquals(LinearLayout.LayoutParams.MATCH_PARENT, imageSize.width);
    // Weight 1 makes the picture take the column's spare height.
    assertEquals(1f, imageSize.weight, 0f);

    TextView button = (TextView) screen.Button1.getView();
    assertEquals("فہرست ", button.getText().toString());
    // getTextSize is in pixels; dividing by scaledDensity gives sp. For example, 40 sp at a
    // scaledDensity of 2 is 80 px, and 80 / 2 = 40.
    assertEquals(40f, button.getTextSize() / button.getResources().getDisplayMetrics().scaledDensity, 0.01f);
    // Either marker counts, because Android falls back to fake bold when the typeface has no bold
    // face of its own.
    assertTrue((button.getTypeface().getStyle() & Typeface.BOLD) != 0 || button.getPaint().isFakeBoldText());
    assertEquals(0xFF607D8B, ((ColorDrawable) button.getBackground()).getColor());
    assertEquals(LinearLayout.LayoutParams.MATCH_PARENT, button.getLayoutParams().width);
  }
}
