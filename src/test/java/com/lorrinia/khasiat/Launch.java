/*
 * Keeps a stack of activity controllers, with the current screen on top, and remembers the last
 * dialog it printed. start opens the launcher intent, then acts on the top screen for each tap and
 * calls follow. follow idles the main looper and prints a newly shown dialog. It then opens any
 * screen that was started, which stops the current screen, pushes the new one and calls follow
 * again. Finally it destroys and drops every screen that is finishing and resumes the new top.
 * Because open and follow call each other, screens that start further screens as they open are
 * followed through to the last one.
 */
package com.lorrinia.khasiat;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.Button;
import com.google.appinventor.components.runtime.Image;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start of the app. Robolectric is the host: this finds the MAIN/LAUNCHER activity through
 * the package manager, starts it and prints its screen, then carries out -Dtaps= one by one (a
 * component's field name to click, or back), following and printing each screen that opens, each
 * dialog that shows and each screen that closes. It asserts nothing and is not a test:
 * mvn -q test -Dtest=Launch -Dtaps=Button1,back
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * Newest screen first: push and peek work on the head.
   */
  private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
  /**
   * The dialog printed last, so a later follow does not print the same dialog again.
   */
  private Dialog dialog;

  @Test
  public void start() throws Exception {
    open(IntroTest.launcher());
    // With no taps property, split gives one empty entry, which the isBlank check skips. With
    // "Button1,back", Button1 is clicked first and back is pressed second.
    for (String tap : System.getProperty("taps", "").split(",")) {
      if (tap.isBlank()) continue;
      if (screens.isEmpty()) {
        System.out.println("(the app is closed: " + tap + " is not carried out)");
        break;
      }
      Activity top = screens.peek().get();
      System.out.println("\n> tap " + tap);
      // Back goes through onBackPressed, where a Form offers BackPressed to its handlers first.
      // Any other tap must name a public view component field of the top screen, or reflection
      // throws.
      if (tap.equals("back")) top.onBackPressed();
      else ((AndroidViewComponent) top.getClass().getField(tap).get(top)).getView().performClick();
      follow();
    }
  }

  private void open(Intent intent) throws Exception {
    // The covered screen is paused and stopped before the new one is built, as Android does when
    // one activity covers another.
    if (!screens.isEmpty()) screens.peek().pause().stop();
    Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    screens.push(Robolectric.buildActivity(type, intent).setup());
    print(screens.peek().get(), "opens");
    follow();
  }

  /** Prints the dialog that showed, opens the screens started, and closes the screens finished. */
  private void follow() throws Exception {
    // Runs the main looper's queued work, so dialogs and finishes caused by the tap have happened
    // before they are checked.
    shadowOf(Looper.getMainLooper()).idle();
    Dialog latest = ShadowDialog.getLatestDialog();
    // Only a dialog that is new and still showing is printed; its neutral button text goes in the
    // brackets.
    if (latest != dialog && latest != null && latest.isShowing()) {
      dialog = latest;
      ShadowAlertDialog alert = shadowOf((AlertDialog) latest);
      System.out.println("dialog \"" + alert.getTitle() + "\": " + alert.getMessage() + " ["
          + ((AlertDialog) latest).getButton(Dialog.BUTTON_NEUTRAL).getText() + "]");
    }
    // getNextStartedActivity takes the next recorded start off Robolectric's list, so each started
    // screen is opened only once.
    Intent started = shadowOf(app).getNextStartedActivity();
    if (started != null) open(started);
    boolean closed = false;
    // Every screen is checked, not just the top, because Form.finishApplication finishes all open
    // forms at once; the iterator lets finished ones be removed while looping.
    for (Iterator<ActivityController<? extends Activity>> it = screens.iterator(); it.hasNext(); ) {
      ActivityController<? extends Activity> screen = it.next();
      if (screen.get().isFinishing()) {
        System.out.println("screen " + screen.get().getClass().getSimpleName() + " closes");
        // destroy runs Form.onDestroy, which takes the screen off the Form base's list of open
        // forms.
        screen.pause().stop().destroy();
        it.remove();
        closed = true;
      }
    }
    if (closed && screens.isEmpty()) System.out.println("the app is closed");
    else if (closed) print(screens.peek().restart().resume().get(), "is current again");
  }

  private static void print(Activity screen, String what) throws Exception {
    ActionBar bar = screen.getActionBar();
    System.out.println("screen " + screen.getClass().getSimpleName() + " " + what + ": title \"" + screen.getTitle()
        + "\", action bar " + (bar != null && bar.isShowing() ? "shown" : "hidden"));
    // Maps each component's view to its field name, so the views can be listed in column order yet
    // labelled by field.
    Map<View, String> names = new HashMap<>();
    for (Field field : screen.getClass().getFields()) {
      if (AndroidViewComponent.class.isAssignableFrom(field.getType()) && field.get(screen) != null) {
        names.put(((AndroidViewComponent) field.get(screen)).getView(), field.getName());
      }
    }
    // The first child of the content view is the column that the Form base set as its content.
    ViewGroup column = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    for (int i = 0; column != null && i < column.getChildCount(); i++) {
      View view = column.getChildAt(i);
      Object component = screen.getClass().getField(names.get(view)).get(screen);
      StringBuilder line = new StringBuilder("  " + names.get(view) + ": ");
      if (view instanceof TextView) {
        TextView text = (TextView) view;
        // The font size is printed in sp: pixels divided by scaledDensity, rounded.
        line.append("button \"").append(text.getText()).append("\", font ")
            .append(Math.round(text.getTextSize() / text.getResources().getDisplayMetrics().scaledDensity))
            .append(bold(text) ? " bold" : "")
            .append(", colour ").append(view.getBackground() instanceof ColorDrawable
                ? String.format("0x%08X", ((ColorDrawable) view.getBackground()).getColor()) : "none")
            .append(", picture ").append(picture(((Button) component).Image(), view.getBackground()));
      } else {
        ImageView image = (ImageView) view;
        line.append("image, picture ").append(picture(((Image) component).Picture(), image.getDrawable()))
            .append(image.getScaleType() == ImageView.ScaleType.FIT_XY ? ", scaled to fit" : "");
      }
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
      // Width ignores weight, so 0 is passed. A component given Height -2 has height 0 and weight
      // 1, which prints as fill parent.
      line.append(", width ").append(size(params.width, 0)).append(", height ").append(size(params.height, params.weight));
      System.out.println(line);
    }
  }

  private static boolean bold(TextView text) {
    // Either bold style on the typeface or fake bold on the paint counts as bold.
    return text.getTypeface() != null && (text.getTypeface().getStyle() & Typeface.BOLD) != 0
        || text.getPaint().isFakeBoldText();
  }

  private static String picture(String name, Drawable shown) {
    // An empty name means no picture was set. Otherwise the picture's intrinsic size is printed,
    // or "not shown" when no drawable is present.
    if (name.isEmpty()) return "none";
    return name + (shown == null ? " (not shown)" : " (" + shown.getIntrinsicWidth() + "x" + shown.getIntrinsicHeight() + ")");
  }

  private static String size(int pixels, float weight) {
    // MATCH_PARENT or any positive weight gives fill parent; WRAP_CONTENT gives automatic; 120
    // gives 120px.
    if (weight > 0 || pixels == ViewGroup.LayoutParams.MATCH_PARENT) return "fill parent";
    return pixels == ViewGroup.LayoutParams.WRAP_CONTENT ? "automatic" : pixels + "px";
  }
}
