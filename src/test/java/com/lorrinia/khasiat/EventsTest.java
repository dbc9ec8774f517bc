/*
 * Runs every check once on each screen in SCREENS, starting each screen fresh with Robolectric. A
 * test rebinds names in that screen's form environment to procedures built by handler, so it
 * chooses what an event runs and records what the screen passes in. It then drives events through
 * real clicks or through EventDispatcher. The screen's public fields and procedures are read by
 * reflection, so the checks use the same objects the screen itself uses. Dialog assertions read
 * Robolectric's record of the latest alert dialog, so each one checks whatever the step just
 * before it raised.
 */
package com.lorrinia.khasiat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import com.google.appinventor.components.runtime.Button;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.errors.PermissionException;
import com.google.youngandroid.runtime;
import gnu.math.IntNum;
import gnu.mapping.Procedure;
import gnu.mapping.Symbol;
import gnu.mapping.WrongType;
import java.util.ArrayList;
import java.util.List;
import kawa.lib.misc;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The event and error rules of both screens, each checked on intro and on topics. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {
  /**
   * The body of a test handler; every call reaches it as one array of the arguments the screen
   * applied.
   */
  interface Body {
    Object run(Object[] args) throws Throwable;
  }

  /**
   * Wraps a Body in a Kawa Procedure by overriding only applyN. Kawa's fixed-arity apply methods
   * fall back to applyN, so a handler called with any number of arguments still sees them as args.
   */
  private static Procedure handler(Body body) {
    return new Procedure() {
      @Override
      public Object applyN(Object[] args) throws Throwable {
        return body.run(args);
      }
    };
  }

  /**
   * Both screens are checked by every test; assertions that pass name(screen) as their message
   * report which screen failed.
   */
  private static final List<Class<? extends Form>> SCREENS = List.of(intro.class, topics.class);

  /** Starts the screen, which makes it the active and current form while it is checked. */
  private static Form start(Class<? extends Form> type) {
    // setup() drives create, start and resume, and the Form base records the screen as active in
    // onCreate and again in onResume.
    return Robolectric.buildActivity(type).setup().get();
  }

  /** The screen's procedure of that name, a ModuleMethod that its frame carries out by selector. */
  private static Procedure procedure(Form screen, String name) throws Exception {
    // Throws NoSuchFieldException when the screen has no public field of that name.
    return (Procedure) screen.getClass().getField(name).get(screen);
  }

  private static void bind(Form screen, String name, Object value) throws Throwable {
    // The name is turned into an interned symbol first, because the environment procedures reject
    // a plain String as their first argument (see theFormEnvironmentProceduresWorkBySelector).
    procedure(screen, "add$Mnto$Mnform$Mnenvironment").apply2(misc.string$To$Symbol(name), value);
  }

  private static String name(Form screen) {
    return screen.getClass().getSimpleName();
  }

  /**
   * Read fresh on every call, because onCreate builds a new Button1 object (see the last step of
   * onCreateDispatchEventAndProcessExceptionTakeTheArgumentsOfTheirMethods).
   */
  private static Button button1(Form screen) throws Exception {
    return (Button) screen.getClass().getField("Button1").get(screen);
  }

  private static AlertDialog latestDialog() {
    // Null when no alert dialog has been shown yet.
    return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
  }

  @Test
  public void errorsInHandlersShowTheErrorDialogWhoseButtonEndsTheScreen() throws Throwable {
    for (Class<? extends Form> type : SCREENS) {
      Form screen = start(type);
      // The coercion of "big" to a number fails inside the click handler; the screen turns that
      // failure into a dialog instead of letting it escape performClick.
      bind(screen, "Button1$Click", handler(args -> runtime.setAndCoerceProperty$Ex(
          misc.string$To$Symbol("Button1"), misc.string$To$Symbol("FontSize"), "big", misc.string$To$Symbol("number"))));
      button1(screen).getView().performClick();
      assertEquals("Bad Value for Property", shadowOf(latestDialog()).getTitle().toString());

      // Button1 is bound, but no Button1$LongClick handler is, so offering LongClick yields false
      // and a Runtime Error dialog.
      EventDispatcher.registerEventForDelegation(screen, "Button1", "LongClick");
      assertFalse(EventDispatcher.dispatchEvent(button1(screen), "LongClick"));
      AlertDialog dialog = latestDialog();
      assertEquals("Runtime Error", shadowOf(dialog).getTitle().toString());
      assertEquals("End Application", dialog.getButton(Dialog.BUTTON_NEUTRAL).getText().toString());
      assertFalse(screen.isFinishing());
      // Clicking the neutral button is what ends the screen; before the click, the screen is not
      // finishing.
      dialog.getButton(Dialog.BUTTON_NEUTRAL).performClick();
      // The finish is only seen once the main looper runs its queued work, so idle must come
      // before the isFinishing check.
      shadowOf(Looper.getMainLooper()).idle();
      assertTrue(name(screen), screen.isFinishing());
    }
  }

  @Test
  public void aMissingPermissionRaisesPermissionDeniedButNotFromPermissionNeeded() throws Throwable {
    for (Class<? extends Form> type : SCREENS) {
      Form screen = start(type);
      List<Object[]> denied = new ArrayList<>();
      // Each PermissionDenied call appends its argument array; a test expects the array to hold
      // the component, the event name and the permission.
      bind(screen, name(screen) + "$PermissionDenied", handler(args -> denied.add(args)));
      // Without this registration, Form.PermissionDenied finds no handler and falls back to a
      // toast, so nothing would be recorded.
      EventDispatcher.registerEventForDelegation(screen, name(screen), "PermissionDenied");
      Procedure needsCamera = handler(args -> {
        throw new PermissionException("CAMERA");
      });

      bind(screen, "Button1$Click", needsCamera);
      button1(screen).getView().performClick();
      assertArrayEquals(new Object[] {button1(screen), "Click", "CAMERA"}, denied.get(0));

      // The screen's own Initialize event throws the same way; the denial then names the screen
      // itself as the component.
      bind(screen, name(screen) + "$Initialize", needsCamera);
      EventDispatcher.registerEventForDelegation(screen, name(screen), "Initialize");
      EventDispatcher.dispatchEvent(screen, "Initialize");
      assertArrayEquals(new Object[] {screen, "Initialize", "CAMERA"}, denied.get(1));

      // A PermissionException thrown from PermissionNeeded does not raise PermissionDenied: the
      // count stays at 2. It surfaces instead as a Runtime Error whose message names CAMERA.
      bind(screen, name(screen) + "$PermissionNeeded", needsCamera);
      EventDispatcher.registerEventForDelegation(screen, name(screen), "PermissionNeeded");
      assertFalse(EventDispatcher.dispatchEvent(screen, "PermissionNeeded"));
      assertEquals(2, denied.size());
      assertEquals("Runtime Error", shadowOf(latestDialog()).getTitle().toString());
      assertTrue(shadowOf(latestDialog()).getMessage().toString().contains("CAMERA"));
    }
  }

  @Test
  public void eventsOfUnboundNamesAreDroppedAndThoseOfOtherObjectsIgnored() throws Throwable {
    for (Class<? extends Form> type : SCREENS) {
      Form screen = start(type);
      Button other = new Button(screen);
      List<Object> ran = new ArrayList<>();

      // The name Button1 is paired with a Button that is not the screen's Button1. Nothing is
      // handled and no screen is started.
      assertFalse(screen.dispatchEvent(other, "Button1", "Click", new Object[0]));
      assertNull(shadowOf(screen).getNextStartedActivity());
      // A real click on Button1 still opens a screen afterwards, so the rejected call left
      // Button1's Click registration in place.
      button1(screen).getView().performClick();
      assertNotNull("Button1 stays registered", shadowOf(screen).getNextStartedActivity());

      EventDispatcher.registerEventForDelegation(screen, "Gone", "Click");
      // Gone is registered but has no binding in the environment, so the event is dropped.
      assertFalse(EventDispatcher.dispatchEvent(other, "Click"));
      // Binding Gone and its handler now still runs nothing, which shows that the earlier dispatch
      // unregistered Gone for Click.
      bind(screen, "Gone", other);
      bind(screen, "Gone$Click", handler(args -> ran.add(args)));
      EventDispatcher.dispatchEvent(other, "Click");
      assertTrue("Gone was unregistered", ran.isEmpty());
    }
  }

  @Test
  public void theFormEnvironmentProceduresWorkBySelector() throws Throwable {
    for (Class<? extends Form> type : SCREENS) {
      Form screen = start(type);
      Symbol extra = misc.string$To$Symbol("Extra");
      Procedure lookup = procedure(screen, "lookup$Mnin$Mnform$Mnenvironment");
      Procedure isBound = procedure(screen, "is$Mnbound$Mnin$Mnform$Mnenvironment");
      Procedure add = procedure(screen, "add$Mnto$Mnform$Mnenvironment");

      // With one argument an unbound name looks up as #f; with two arguments it looks up as the
      // supplied default.
      assertEquals(Boolean.FALSE, lookup.apply1(extra));
      assertEquals("default", lookup.apply2(extra, "default"));
      assertEquals(Boolean.FALSE, isBound.apply1(extra));
      add.apply2(extra, IntNum.make(7));
      assertEquals(Boolean.TRUE, isBound.apply1(extra));
      // The bound value is a Kawa IntNum, so it is compared through its text.
      assertEquals("7", lookup.apply1(extra).toString());
      assertEquals("7", lookup.apply2(extra, "default").toString());

      for (Procedure procedure : List.of(lookup, isBound, add)) {
        // add takes a name and a value, so it gets two arguments; the others take only the name.
        Object[] args = procedure == add ? new Object[] {"Extra", 7} : new Object[] {"Extra"};
        // Each procedure rejects a String where a symbol belongs and reports argument #1 in a
        // WrongType error.
        WrongType wrong = assertThrows(WrongType.class, () -> procedure.applyN(args));
        assertTrue(wrong.getMessage(), wrong.getMessage().startsWith("Argument #1 (Extra)"));
      }
    }
  }

  @Test
  public void onCreateDispatchEventAndProcessExceptionTakeTheArgumentsOfTheirMethods() throws Throwable {
    for (Class<? extends Form> type : SCREENS) {
      Form screen = start(type);
      List<Object> ran = new ArrayList<>();
      bind(screen, "Button1$Click", handler(args -> ran.add(args[0])));
      // Applied with four arguments, the dispatchEvent procedure reaches the bound Button1$Click
      // handler, whose args[0] is "x". It answers Boolean.TRUE because a handler ran.
      Object handled = procedure(screen, "dispatchEvent").apply4(button1(screen), "Button1", "Click", new Object[] {"x"});
      assertEquals(Boolean.TRUE, handled);
      assertEquals(List.of("x"), ran);

      // process-exception shows a dialog whose message is exactly the exception's message.
      procedure(screen, "process$Mnexception").apply1(new IllegalStateException("broken " + name(screen)));
      assertEquals("broken " + name(screen), shadowOf(latestDialog()).getMessage().toString());

      Button before = button1(screen);
      // Running onCreate again rebuilds the screen, which replaces Button1 with a new object.
      procedure(screen, "onCreate").apply1(new Bundle());
      assertNotSame("the screen is built again", before, button1(screen));
    }
  }

  @Test
  public void sendErrorWritesTheMessageToTheAndroidLog() throws Throwable {
    for (Class<? extends Form> type : SCREENS) {
      Form screen = start(type);
      procedure(screen, "send$Mnerror").apply1("lost " + name(screen));
      // Only the last entry under RetValManager is checked, since earlier steps or screens may
      // have logged under that tag too.
      List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("RetValManager");
      assertEquals("lost " + name(screen), logs.get(logs.size() - 1).msg);
    }
  }
}
