/*
 * Walks the screens as a user would: tap clicks a button and then builds the activity that the
 * click asked for from Robolectric's record of the started intent. The checks are that intro opens
 * topics, that each of topics' four picture buttons opens its own screen, and that back behaves as
 * expected on each screen.
 */
package com.lorrinia.khasiat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import com.google.appinventor.components.runtime.Button;
import com.google.appinventor.components.runtime.Form;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
  /** Clicks the button and starts the screen that the click asked for, as the host would. */
  static ActivityController<? extends Activity> tap(Activity screen, Button button) throws Exception {
    button.getView().performClick();
    // Robolectric records a started activity without creating it, so the test builds the activity
    // itself from this intent.
    Intent next = shadowOf(screen).getNextStartedActivity();
    // Fails when the click started nothing.
    assertNotNull("no screen was opened", next);
    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
    return Robolectric.buildActivity(type, next).setup();
  }

  @Test
  public void introButton1OpensTopics() throws Exception {
    intro screen = (intro) IntroTest.launch();
    assertTrue(tap(screen, screen.Button1).get() instanceof topics);
  }

  @Test
  public void topicsShowsItsTitleAndFourPictureButtons() throws Exception {
    intro screen = (intro) IntroTest.launch();
    topics topics = (topics) tap(screen, screen.Button1).get();
    assertEquals("etikaf", topics.getTitle().toString());
    assertTrue(topics.getActionBar().isShowing());
    Button[] buttons = {topics.Button1, topics.Button2, topics.Button3, topics.Button4};
    for (int n = 1; n <= 4; n++) {
      Button button = buttons[n - 1];
      // Button n shows the picture n.png; for example, Button3 shows 3.png.
      assertEquals(n + ".png", button.Image());
      // Setting the picture replaces the button's background, so a background must be present.
      assertNotNull(button.getView().getBackground());
      LinearLayout.LayoutParams size = (LinearLayout.LayoutParams) button.getView().getLayoutParams();
      assertEquals(LinearLayout.LayoutParams.MATCH_PARENT, size.width);
      assertEquals(1f, size.weight, 0f);
    }
  }

  @Test
  public void eachTopicsButtonOpensItsTopicScreen() throws Exception {
    intro screen = (intro) IntroTest.launch();
    topics topics = (topics) tap(screen, screen.Button1).get();
    Button[] buttons = {topics.Button1, topics.Button2, topics.Button3, topics.Button4};
    for (int n = 1; n <= 4; n++) {
      Activity topic = tap(topics, buttons[n - 1]).get();
      // Button n opens pNtopics, for example Button2 opens p2topics, and that name is also the
      // screen's title.
      assertEquals("p" + n + "topics", topic.getClass().getSimpleName());
      assertEquals("p" + n + "topics", topic.getTitle().toString());
    }
  }

  @Test
  public void backOnTopicsReturnsToIntroWhoseButtonStillOpensTopics() throws Exception {
    ActivityController<intro> intro = Robolectric.buildActivity(intro.class).setup();
    Activity topics = tap(intro.get(), intro.get().Button1).get();
    // intro is paused and stopped by hand, as it would be once topics covers it.
    intro.pause().stop();
    topics.onBackPressed();
    assertTrue(topics.isFinishing());
    // Resuming intro makes it the active form again through onResume; Form.switchForm starts from
    // the active form, so the next tap depends on this.
    intro.restart().resume();
    assertFalse(intro.get().isFinishing());
    assertSame(intro.get(), Form.getActiveForm());
    assertTrue(tap(intro.get(), intro.get().Button1).get() instanceof topics);
  }

  @Test
  public void backOnIntroClosesEveryOpenScreen() throws Exception {
    intro screen = (intro) IntroTest.launch();
    Activity topics = tap(screen, screen.Button1).get();
    // Back on intro finishes topics too, not just intro itself.
    screen.onBackPressed();
    assertTrue(screen.isFinishing());
    assertTrue(topics.isFinishing());
  }
}
