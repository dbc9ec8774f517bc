// Stand-in for App Inventor's blocks runtime (com.google.youngandroid.runtime): the globals that
// say which form is current and whether the companion drives it, property setting with
// coercion, primitive calls, screen switching, and the companion's live additions to a form.
package com.google.youngandroid;

import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import gnu.expr.ModuleBody;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.Environment;
import gnu.mapping.Procedure;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import kawa.standard.Scheme;

public class runtime extends ModuleBody {
  public static final runtime $instance = new runtime();

  /** The form that the blocks act on. */
  public static Object $Stthis$Mnform$St;
  /** True when the companion drives the form, false in a built app. */
  public static Object $Stthis$Mnis$Mnthe$Mnrepl$St;

  private boolean ran;

  public static final Procedure open$Mnanother$Mnscreen = new Procedure() {
    @Override
    public Object applyN(Object[] args) {
      Form.switchForm(args[0].toString());
      return Values.empty;
    }
  };

  public static final Procedure close$Mnapplication = new Procedure() {
    @Override
    public Object applyN(Object[] args) {
      Form.finishApplication();
      return Values.empty;
    }
  };

  /** Sets the globals, the first time only. */
  public void run() {
    if (ran) return;
    ran = true;
    $Stthis$Mnform$St = null;
    $Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
  }

  public static void initRuntime() {
    setThisForm();
  }

  public static void setThisForm() {
    $Stthis$Mnform$St = Form.getActiveForm();
  }

  /** Sets the property of the component bound under that name in the current form. */
  public static Object setAndCoerceProperty$Ex(Object component, Object property, Object value, Object type)
      throws Throwable {
    Object target = formEnvironment().get((Symbol) component);
    Object coerced = coerce(value, type);
    if (coerced == null) {
      throw new YailRuntimeError("The " + property + " of " + component + " can't be set to " + value
          + ": it is not " + type, "Bad Value for Property");
    }
    for (Method setter : target.getClass().getMethods()) {
      if (setter.getName().equals(property.toString()) && setter.getParameterCount() == 1) {
        try {
          return setter.invoke(target, convert(coerced, setter.getParameterTypes()[0]));
        } catch (InvocationTargetException e) {
          throw e.getCause();
        }
      }
    }
    throw new YailRuntimeError(component + " has no property " + property, "No Such Property");
  }

  /** Coerces each argument to its type, then applies the procedure to them. */
  public static Object callYailPrimitive(Object procedure, Object args, Object types, Object name)
      throws Throwable {
    List<Object> coerced = new ArrayList<>();
    for (Object arg = args, type = types; arg != LList.Empty;
        arg = ((Pair) arg).getCdr(), type = ((Pair) type).getCdr()) {
      Object value = coerce(((Pair) arg).getCar(), ((Pair) type).getCar());
      if (value == null) {
        throw new YailRuntimeError("The operation " + name + " can't take the arguments " + args,
            "Bad arguments to " + name);
      }
      coerced.add(value);
    }
    return ((Procedure) procedure).applyN(coerced.toArray());
  }

  public static void addToCurrentFormEnvironment(Symbol name, Object value) throws Throwable {
    formEnvironment().put(name, value);
  }

  /** Creates the component in its container in the current form, binds it, and sets it up. */
  public static Object addComponentWithinRepl(Object containerName, Object type, Object name, Object initThunk)
      throws Throwable {
    Environment environment = formEnvironment();
    Object component = Invoke.make.apply2(type, environment.get((Symbol) containerName));
    environment.put((Symbol) name, component);
    SlotSet.set$Mnfield$Ex.apply3($Stthis$Mnform$St, name, component);
    Scheme.applyToArgs.apply1(initThunk);
    return component;
  }

  private static Environment formEnvironment() throws Throwable {
    return (Environment) SlotGet.field.apply2($Stthis$Mnform$St, "form$Mnenvironment");
  }

  /** The value as the type (number, text or boolean) has it, or null when it can't be. */
  private static Object coerce(Object value, Object type) {
    switch (type.toString()) {
      case "number":
        if (value instanceof Number) return value;
        try {
          return value instanceof CharSequence ? Double.valueOf(value.toString()) : null;
        } catch (NumberFormatException e) {
          return null;
        }
      case "text":
        return value == null ? null : value.toString();
      case "boolean":
        return value instanceof Boolean ? value : null;
      default:
        return value;
    }
  }

  /** The coerced value as the setter's parameter takes it. */
  private static Object convert(Object value, Class<?> parameter) {
    if (parameter == int.class) return ((Number) value).intValue();
    if (parameter == float.class) return ((Number) value).floatValue();
    if (parameter == double.class) return ((Number) value).doubleValue();
    return value;
  }
}
