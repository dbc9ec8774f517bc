/*
 * Checks the companion mode: with the runtime's current form set to a running intro and the REPL
 * flag on, running a new intro's declarations applies them to that running form rather than to the
 * new object. Also checks that the symbol-joining helpers of intro and topics give interned,
 * shared symbols.
 */
package com.lorrinia.khasiat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.google.appinventor.components.runtime.Button;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.youngandroid.runtime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReplAndSymbolsTest {
  @Test
  public void inTheCompanionIntroAppliesItsDeclarationsToTheCurrentForm() throws Throwable {
    intro running = (intro) IntroTest.launch();
    // The running screen is changed first (action bar hidden, title changed, Button1 saved, Click
    // unregistered), so each change can be seen to be undone.
    running.ActionBar(false);
    running.AppName("before");
    Button before = running.Button1;
    EventDispatcher.unregisterEventForDelegation(running, "Button1", "Click");
    runtime.$Stthis$Mnform$St = running;
    runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.TRUE;
    intro declared = new intro();
    try {
      declared.run();
    } finally {
      // The flag is reset even if run throws, so later tests see normal mode.
      runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
    }
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals("talkhees", running.getTitle().toString());
    assertTrue(running.getActionBar().isShowing());
    assertEquals("intro.png", running.Image1.Picture());
    // Button1 was rebuilt on the running form and rebound in its environment.
    assertNotSame(before, running.Button1);
    assertSame(running.Button1, running.lookupInFormEnvironment(intro.SYM_BUTTON1));
    assertEquals("فہرست ", ((TextView) running.Button1.getView()).getText().toString());
    // The handlers stored are the declaring object's own procedures.
    assertSame(declared.Button1$Click, running.lookupInFormEnvironment(intro.SYM_BUTTON1_CLICK));
    assertSame(declared.intro$BackPressed, running.lookupInFormEnvironment(intro.SYM_INTRO_BACK_PRESSED));

    // The click now opens topics, so Click was registered again for Button1.
    running.Button1.getView().performClick();
    Intent opened = shadowOf(running).getNextStartedActivity();
    assertEquals(topics.class.getName(), opened.getComponent().getClassName());
  }

  @Test
  public void symbolAppendJoinsTheNamesIntoOneInternedSymbol() throws Throwable {
    Object[] parts = {intro.SYM_BUTTON1, kawa.lib.misc.string$To$Symbol("$Click")};
    // Button1 followed by $Click joins into the same interned symbol as Button1$Click.
    assertSame(intro.SYM_BUTTON1_CLICK, intro.symbolAppend(parts));
    assertSame(topics.button1ClickSymbol, topics.symbolAppend$V(parts));
    assertEquals("", intro.symbolAppend(new Object[0]).getName());
    // Joining nothing gives a symbol whose name is empty; because it is interned, both classes
    // return the same object.
    assertSame(intro.symbolAppend(new Object[0]), topics.symbolAppend$V(new Object[0]));
  }
}
