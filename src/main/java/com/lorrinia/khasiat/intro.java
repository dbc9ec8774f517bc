/*
 * Defines the intro screen: a form with a full-size image and a button that opens the "topics"
 * screen, where the back key closes the application. run(CallContext) resets the form state and
 * walks the screen's declarations. In the REPL each declaration is applied at once; otherwise it
 * is queued on the list fields. $define then calls run, binds the form under its own symbol and
 * drains the queues in a fixed order: events, global variables, deferred form setup, then
 * component creation, property thunks and initialization. Events come back through dispatchEvent,
 * which looks up handlers by name in the form environment.
 */
package com.lorrinia.khasiat;

import android.os.Bundle;

import com.google.appinventor.components.runtime.AppInventorCompatActivity;
import com.google.appinventor.components.runtime.Button;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HandlesEventDispatching;
import com.google.appinventor.components.runtime.Image;
import com.google.appinventor.components.runtime.errors.PermissionException;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.appinventor.components.runtime.util.RetValManager;
import com.google.appinventor.components.runtime.util.RuntimeErrorAlert;
import com.google.youngandroid.runtime;

import gnu.expr.Language;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.Format;
import gnu.kawa.functions.GetNamedPart;
import gnu.kawa.functions.IsEqual;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.Consumer;
import gnu.lists.FString;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.lists.PairWithPosition;
import gnu.lists.VoidConsumer;
import gnu.mapping.CallContext;
import gnu.mapping.Environment;
import gnu.mapping.Procedure;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.math.IntNum;

import kawa.lang.Promise;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.strings;
import kawa.standard.Scheme;

/**
 * Top-level form class for the intro screen.
 */
public class intro extends Form implements Runnable {

  /**
   * Entry point that builds the running screen. It must bind the form before creating components
   * and must create every component before any property thunk runs. Any Throwable that escapes is
   * rethrown unchanged.
   */
  @Override
  public void $define() {
    try {
      // Makes Scheme the default language before any declaration is evaluated.
      Language.setDefaults(Scheme.getInstance());
      // Evaluate the components used by the App
      try {
        // Fills the environments and queues. If this throws, the error is logged and shown, but
        // $define goes on with whatever had been queued by then.
        this.run();
      } catch (Exception exception) {
        androidLogForm(exception.getMessage());
        processException(exception);
      }
      // The static field was cleared by run, so it points at a form only from here on.
      intro = this;
      // Must come before component creation: every queued component names SYM_intro as its
      // container, and the container lookup below finds the form only through this binding.
      addToFormEnvironment(SYM_intro, this);
      // Each entry is a (component . event) pair from addToEvents. The list is not reversed, so
      // registration runs newest first: Button1 Click before intro BackPressed.
      Object tail1 = events$Mnto$Mnregister;
      while (tail1 != LList.Empty) {
        Pair eventPair = (Pair) tail1;
        tail1 = eventPair.getCdr();
        Object eventInfo = eventPair.getCar();
        Object componentName = lists.car.apply1(eventInfo);
        String componentNameString = componentName == null ? null : componentName.toString();
        Object eventName = lists.cdr.apply1(eventInfo);
        EventDispatcher.registerEventForDelegation(this, componentNameString,
            eventName == null ? null : eventName.toString());
      }
      try {
        // The null value is prepended like any other global, so after the reverse it is created
        // after the variables queued in run. Its value comes from calling nullThunk, which yields
        // null through selector 16.
        addToGlobalVars(SYM_NULL_VALUE, nullThunk);
        // Entries are (symbol thunk) lists. Each thunk is called now, and its result is bound in
        // the global-variable environment. Reversing restores declaration order, because
        // addToGlobalVars prepends.
        Object tail2 = lists.reverse(global$Mnvars$Mnto$Mncreate);
        while (tail2 != LList.Empty) {
          Pair varPair = (Pair) tail2;
          tail2 = varPair.getCdr();
          Object varInfo = varPair.getCar();
          Object var = lists.car.apply1(varInfo);
          Object valueThunk = lists.cadr.apply1(varInfo);
          addToGlobalVarEnvironment((Symbol) var,
              Scheme.applyToArgs.apply1(valueThunk));
        }
        // Outside the REPL this holds a Promise around formThunk; forcing it runs configureForm,
        // which sets ActionBar and AppName on the form.
        Object tail3 = lists.reverse(form$Mndo$Mnafter$Mncreation);
        while (tail3 != LList.Empty) {
          Pair thunkPair = (Pair) tail3;
          tail3 = thunkPair.getCdr();
          Object thunk = thunkPair.getCar();
          misc.force(thunk);
        }
        // Descriptors are (container type name init-thunk) and are reversed once for three passes.
        // Example: Image1 and then Button1 were prepended, giving (Button1 Image1), which reverses
        // to (Image1 Button1), so in every pass the image is handled before the button.
        Object componentDescriptors = lists.reverse(components$Mnto$Mncreate);
        Object tail4 = componentDescriptors;
        while (tail4 != LList.Empty) {
          Pair componentPair = (Pair) tail4;
          tail4 = componentPair.getCdr();
          Object componentInfo = componentPair.getCar();
          Object type = lists.cadr.apply1(componentInfo);
          Object component_name = lists.caddr.apply1(componentInfo);
          lists.cadddr.apply1(componentInfo);
          Object container_name = lists.car.apply1(componentInfo);
          Object componentContainer = lookupInFormEnvironment((Symbol) container_name);
          // Invoke.make builds an instance of the class named by the type string, passing the
          // container it looked up as the argument.
          Object component = Invoke.make.apply2(type, componentContainer);
          // Stores the component in the public field of the same name and binds it in the form
          // environment, where dispatchEvent later compares it with the event source.
          SlotSet.set$Mnfield$Ex.apply3(this, component_name, component);
          addToFormEnvironment((Symbol) component_name, component);
        }
        // The property thunks run only after every component exists; a descriptor whose thunk is
        // Boolean.FALSE is skipped.
        Object tail5 = componentDescriptors;
        while (tail5 != LList.Empty) {
          Pair initPair = (Pair) tail5;
          tail5 = initPair.getCdr();
          Object componentInfo = initPair.getCar();
          lists.caddr.apply1(componentInfo);
          Object init_thunk = lists.cadddr.apply1(componentInfo);
          if (init_thunk != Boolean.FALSE) Scheme.applyToArgs.apply1(init_thunk);
        }
        // The third pass reads each component back from its field and passes it to callInitialize
        // once all properties are set.
        Object tail6 = componentDescriptors;
        while (tail6 != LList.Empty) {
          Pair namePair = (Pair) tail6;
          tail6 = namePair.getCdr();
          Object componentInfo = namePair.getCar();
          Object component_name = lists.caddr.apply1(componentInfo);
          lists.cadddr.apply1(componentInfo);
          Object component = SlotGet.field.apply2(this, component_name);
          callInitialize(component);
        }
      } catch (YailRuntimeError exception) {
        processException(exception);
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  // Concatenates the names of the given symbols into a single symbol.
  public static SimpleSymbol symbolAppend(Object[] AllArgs) throws Throwable {
    // Example: symbols ab and c are prepended as ("c" "ab"), reverseInPlace restores ("ab" "c"),
    // and string-append joins them into the symbol abc. An argument that is not a Symbol fails the
    // cast.
    LList symbols = LList.makeList(AllArgs, 0);
    Procedure apply = Scheme.apply;
    ModuleMethod stringAppend = strings.string$Mnappend;
    LList names = LList.Empty;

    Object tail;
    for(tail = symbols; tail != LList.Empty; tail = ((Pair)tail).getCdr()) {
      Object sym = ((Pair)tail).getCar();
      names = Pair.make(misc.symbol$To$String((Symbol)sym), names);
    }

    Object joined = apply.apply2(stringAppend, LList.reverseInPlace(names));
    CharSequence str = (CharSequence)joined;
    return misc.string$To$Symbol(str);
  }

  // Initial value of *the-null-value*.
  static Object theNullValue() {
    return null;
  }

  /**
   * Thunk slots that every intro constructor reassigns. Their selectors (16, 18 and 20 to 23) lead
   * to theNullValue and the configure methods through IntroFrame.apply0.
   */
  static ModuleMethod nullThunk = null;
  static ModuleMethod formThunk = null;
  static ModuleMethod imageReplThunk = null;
  static ModuleMethod imageThunk = null;
  static ModuleMethod buttonReplThunk = null;
  static ModuleMethod buttonThunk = null;

  static final SimpleSymbol SYM_LOOKUP_HANDLER = makeSymbol("lookup-handler");
  static final SimpleSymbol SYM_DISPATCH_EVENT = makeSymbol("dispatchEvent");
  static final SimpleSymbol SYM_SEND_ERROR = makeSymbol("send-error");
  static final SimpleSymbol SYM_ADD_TO_FORM_DO_AFTER_CREATION = makeSymbol("add-to-form-do-after-creation");
  static final SimpleSymbol SYM_ADD_TO_GLOBAL_VARS = makeSymbol("add-to-global-vars");
  static final SimpleSymbol SYM_ADD_TO_COMPONENTS = makeSymbol("add-to-components");
  static final SimpleSymbol SYM_ADD_TO_EVENTS = makeSymbol("add-to-events");
  static final SimpleSymbol SYM_ADD_TO_GLOBAL_VAR_ENVIRONMENT = makeSymbol("add-to-global-var-environment");
  static final SimpleSymbol SYM_IS_BOUND_IN_FORM_ENVIRONMENT = makeSymbol("is-bound-in-form-environment");
  static final SimpleSymbol SYM_LOOKUP_IN_FORM_ENVIRONMENT = makeSymbol("lookup-in-form-environment");
  static final SimpleSymbol SYM_ADD_TO_FORM_ENVIRONMENT = makeSymbol("add-to-form-environment");
  static final SimpleSymbol SYM_ANDROID_LOG_FORM = makeSymbol("android-log-form");
  static final SimpleSymbol SYM_CLICK = makeSymbol("Click");
  static final SimpleSymbol SYM_BUTTON1_CLICK = makeSymbol("Button1$Click");
  static final SimpleSymbol SYM_TEXT = makeSymbol("text");
  /**
   * Built from SYM_TEXT, which must stay declared above it, because static initializers run in
   * textual order.
   */
  static final PairWithPosition OPEN_SCREEN_ARG_TYPES = PairWithPosition.make(SYM_TEXT, LList.Empty, "/tmp/1555393422769_0.4511692418895775-0/youngandroidproject/../src/com/appdev/khasiat/intro.yail", 184397);
  static final FString BUTTON_TYPE = new FString("com.google.appinventor.components.runtime.Button");
  static final SimpleSymbol SYM_TEXT_PROP = makeSymbol("Text");
  static final IntNum FONT_SIZE_VALUE = IntNum.make(40);
  static final SimpleSymbol SYM_FONT_SIZE = makeSymbol("FontSize");
  static final SimpleSymbol SYM_FONT_BOLD = makeSymbol("FontBold");
  static final IntNum COLOR_BACKGROUND = IntNum.make(new int[]{-10453621, 0});
  static final SimpleSymbol SYM_BACKGROUND_COLOR = makeSymbol("BackgroundColor");
  static final SimpleSymbol SYM_BUTTON1 = makeSymbol("Button1");
  static final FString BUTTON_TYPE_REPL = new FString("com.google.appinventor.components.runtime.Button");
  static final FString IMAGE_TYPE = new FString("com.google.appinventor.components.runtime.Image");
  static final SimpleSymbol SYM_WIDTH = makeSymbol("Width");
  static final SimpleSymbol SYM_SCALE_PICTURE_TO_FIT = makeSymbol("ScalePictureToFit");
  static final SimpleSymbol SYM_PICTURE = makeSymbol("Picture");
  static final SimpleSymbol SYM_NUMBER = makeSymbol("number");
  static final IntNum FILL_PARENT = IntNum.make(-2);
  static final SimpleSymbol SYM_HEIGHT = makeSymbol("Height");
  static final SimpleSymbol SYM_IMAGE1 = makeSymbol("Image1");
  static final FString IMAGE_TYPE_REPL = new FString("com.google.appinventor.components.runtime.Image");
  static final SimpleSymbol SYM_BACK_PRESSED = makeSymbol("BackPressed");
  static final SimpleSymbol SYM_INTRO_BACK_PRESSED = makeSymbol("intro$BackPressed");
  static final SimpleSymbol SYM_APP_NAME = makeSymbol("AppName");
  static final SimpleSymbol SYM_BOOLEAN = makeSymbol("boolean");
  static final SimpleSymbol SYM_ACTION_BAR = makeSymbol("ActionBar");
  static final SimpleSymbol SYM_NULL_VALUE = makeSymbol("*the-null-value*");
  static final SimpleSymbol SYM_GET_MESSAGE = makeSymbol("getMessage");

  /**
   * Filled by name through set-field! in $define and reset to null by run.
   */
  public Button Button1;
  public Image Image1;
  public static intro intro;
  public Symbol form$Mnname$Mnsymbol;
  /**
   * Name-to-value bindings for components, handlers and the form itself. They are created in run
   * and stay empty until then.
   */
  public Environment form$Mnenvironment;
  public Environment global$Mnvar$Mnenvironment;
  /**
   * Pending work queues. The add methods below prepend to them, and $define drains them.
   */
  public LList events$Mnto$Mnregister;
  public LList components$Mnto$Mncreate;
  public LList global$Mnvars$Mnto$Mncreate;
  public LList form$Mndo$Mnafter$Mncreation;
  public Boolean $Stdebug$Mnform$St;
  /**
   * Scheme-callable handles whose selectors tie each one to a case in IntroFrame. Some, such as
   * Button1$Click, are also bound in the form environment as event handlers.
   */
  public final ModuleMethod onCreate;
  public final ModuleMethod android$Mnlog$Mnform;
  public final ModuleMethod add$Mnto$Mnform$Mnenvironment;
  public final ModuleMethod lookup$Mnin$Mnform$Mnenvironment;
  public final ModuleMethod is$Mnbound$Mnin$Mnform$Mnenvironment;
  public final ModuleMethod add$Mnto$Mnglobal$Mnvar$Mnenvironment;
  public final ModuleMethod add$Mnto$Mnevents;
  public final ModuleMethod add$Mnto$Mncomponents;
  public final ModuleMethod add$Mnto$Mnglobal$Mnvars;
  public final ModuleMethod add$Mnto$Mnform$Mndo$Mnafter$Mncreation;
  public final ModuleMethod send$Mnerror;
  public final ModuleMethod process$Mnexception;
  public final ModuleMethod dispatchEvent;
  public final ModuleMethod lookup$Mnhandler;
  public final ModuleMethod $define;
  public final ModuleMethod intro$BackPressed;
  public final ModuleMethod Button1$Click;

  /**
   * Registers this module, creates the IntroFrame that executes every ModuleMethod below and
   * points it at this screen. The second constructor argument is the selector IntroFrame switches
   * on; for example, 14 reaches dispatchEvent through match4 and apply4.
   */
  public intro() {
    ModuleInfo.register(this);
    IntroFrame frame = new IntroFrame();
    frame.screen = this;
    onCreate = new ModuleMethod(frame, 1, "onCreate", 4097);
    add$Mnto$Mnform$Mnenvironment = new ModuleMethod(frame, 3, SYM_ADD_TO_FORM_ENVIRONMENT, 8194);
    lookup$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 4, SYM_LOOKUP_IN_FORM_ENVIRONMENT, 8193);
    android$Mnlog$Mnform = new ModuleMethod(frame, 2, SYM_ANDROID_LOG_FORM, 4097);
    is$Mnbound$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 6, SYM_IS_BOUND_IN_FORM_ENVIRONMENT, 4097);
    add$Mnto$Mnglobal$Mnvar$Mnenvironment = new ModuleMethod(frame, 7, SYM_ADD_TO_GLOBAL_VAR_ENVIRONMENT, 8194);
    add$Mnto$Mnevents = new ModuleMethod(frame, 8, SYM_ADD_TO_EVENTS, 8194);
    add$Mnto$Mncomponents = new ModuleMethod(frame, 9, SYM_ADD_TO_COMPONENTS, 16388);
    add$Mnto$Mnglobal$Mnvars = new ModuleMethod(frame, 10, SYM_ADD_TO_GLOBAL_VARS, 8194);
    add$Mnto$Mnform$Mndo$Mnafter$Mncreation = new ModuleMethod(frame, 11, SYM_ADD_TO_FORM_DO_AFTER_CREATION, 4097);
    send$Mnerror = new ModuleMethod(frame, 12, SYM_SEND_ERROR, 4097);
    process$Mnexception = new ModuleMethod(frame, 13, "process-exception", 4097);
    dispatchEvent = new ModuleMethod(frame, 14, SYM_DISPATCH_EVENT, 16388);
    lookup$Mnhandler = new ModuleMethod(frame, 15, SYM_LOOKUP_HANDLER, 8194);
    {
      ModuleMethod moduleMethod = new ModuleMethod(frame, 16, null, 0);
      moduleMethod.setProperty("source-location", "/tmp/runtime6278664814273186053.scm:581");
      nullThunk = moduleMethod;
    }
    $define = new ModuleMethod(frame, 17, "$define", 0);
    formThunk = new ModuleMethod(frame, 18, null, 0);
    intro$BackPressed = new ModuleMethod(frame, 19, SYM_INTRO_BACK_PRESSED, 0);
    imageReplThunk = new ModuleMethod(frame, 20, null, 0);
    imageThunk = new ModuleMethod(frame, 21, null, 0);
    buttonReplThunk = new ModuleMethod(frame, 22, null, 0);
    buttonThunk = new ModuleMethod(frame, 23, null, 0);
    Button1$Click = new ModuleMethod(frame, 24, SYM_BUTTON1_CLICK, 0);
  }

  /**
   * Sets ActionBar and AppName on the form, coercing each value to the named type. Outside the
   * REPL it runs deferred through formThunk; the REPL branch of run makes the same calls inline.
   */
  static Object configureForm() throws Throwable
     {
    runtime.setAndCoerceProperty$Ex(SYM_intro, SYM_ACTION_BAR, Boolean.TRUE, SYM_BOOLEAN);
    return runtime.setAndCoerceProperty$Ex(SYM_intro, SYM_APP_NAME, "talkhees", SYM_TEXT);
  }

  /**
   * Bound as the form's BackPressed handler; it calls the close-application primitive with no
   * arguments.
   */
  public Object intro$BackPressed() throws Throwable
     {
    runtime.setThisForm();
    return runtime.callYailPrimitive(runtime.close$Mnapplication, LList.Empty, LList.Empty, "close application");
  }

  /**
   * Init thunk for Image1 outside the REPL (imageThunk, selector 21). It makes the image fill its
   * parent in both dimensions and scales intro.png to fit.
   */
  static Object configureImage() throws Throwable
     {
    runtime.setAndCoerceProperty$Ex(SYM_IMAGE1, SYM_HEIGHT, FILL_PARENT, SYM_NUMBER);
    runtime.setAndCoerceProperty$Ex(SYM_IMAGE1, SYM_PICTURE, "intro.png", SYM_TEXT);
    runtime.setAndCoerceProperty$Ex(SYM_IMAGE1, SYM_SCALE_PICTURE_TO_FIT, Boolean.TRUE, SYM_BOOLEAN);
    return runtime.setAndCoerceProperty$Ex(SYM_IMAGE1, SYM_WIDTH, FILL_PARENT, SYM_NUMBER);
  }

  /**
   * Sets the same four properties; it is the thunk that run gives to addComponentWithinRepl in the
   * REPL (selector 20).
   */
  static Object configureImageRepl() throws Throwable
     {
    runtime.setAndCoerceProperty$Ex(SYM_IMAGE1, SYM_HEIGHT, FILL_PARENT, SYM_NUMBER);
    runtime.setAndCoerceProperty$Ex(SYM_IMAGE1, SYM_PICTURE, "intro.png", SYM_TEXT);
    runtime.setAndCoerceProperty$Ex(SYM_IMAGE1, SYM_SCALE_PICTURE_TO_FIT, Boolean.TRUE, SYM_BOOLEAN);
    return runtime.setAndCoerceProperty$Ex(SYM_IMAGE1, SYM_WIDTH, FILL_PARENT, SYM_NUMBER);
  }

  /**
   * Init thunk for Button1 outside the REPL (buttonThunk, selector 23). It sets the colour, a bold
   * 40-point font, the label and full width.
   */
  static Object configureButton() throws Throwable
     {
    runtime.setAndCoerceProperty$Ex(SYM_BUTTON1, SYM_BACKGROUND_COLOR, COLOR_BACKGROUND, SYM_NUMBER);
    runtime.setAndCoerceProperty$Ex(SYM_BUTTON1, SYM_FONT_BOLD, Boolean.TRUE, SYM_BOOLEAN);
    runtime.setAndCoerceProperty$Ex(SYM_BUTTON1, SYM_FONT_SIZE, FONT_SIZE_VALUE, SYM_NUMBER);
    runtime.setAndCoerceProperty$Ex(SYM_BUTTON1, SYM_TEXT_PROP, "فہرست ", SYM_TEXT);
    return runtime.setAndCoerceProperty$Ex(SYM_BUTTON1, SYM_WIDTH, FILL_PARENT, SYM_NUMBER);
  }

  /**
   * The REPL counterpart (selector 22), passed to addComponentWithinRepl with the same property
   * values.
   */
  static Object configureButtonRepl() throws Throwable
     {
    runtime.setAndCoerceProperty$Ex(SYM_BUTTON1, SYM_BACKGROUND_COLOR, COLOR_BACKGROUND, SYM_NUMBER);
    runtime.setAndCoerceProperty$Ex(SYM_BUTTON1, SYM_FONT_BOLD, Boolean.TRUE, SYM_BOOLEAN);
    runtime.setAndCoerceProperty$Ex(SYM_BUTTON1, SYM_FONT_SIZE, FONT_SIZE_VALUE, SYM_NUMBER);
    runtime.setAndCoerceProperty$Ex(SYM_BUTTON1, SYM_TEXT_PROP, "فہرست ", SYM_TEXT);
    return runtime.setAndCoerceProperty$Ex(SYM_BUTTON1, SYM_WIDTH, FILL_PARENT, SYM_NUMBER);
  }

  /**
   * Bound under Button1$Click, it is reached through dispatchEvent when Button1 raises Click.
   */
  public Object Button1$Click() throws Throwable {
    runtime.setThisForm();
    // Opens the screen named "topics"; its one argument is typed as text.
    return runtime.callYailPrimitive(runtime.open$Mnanother$Mnscreen,
      LList.list1("topics"),
      OPEN_SCREEN_ARG_TYPES,
      "open another screen");
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Set before super.onCreate so that it is already in effect while the form's own creation
    // runs.
    AppInventorCompatActivity.setClassicModeFromYail(true);
    super.onCreate(savedInstanceState);
  }

  /**
   * Its body is empty, so every log message that callers format is discarded.
   */
  public void androidLogForm(Object message) {
    // Does nothing
  }

  /**
   * Binds or rebinds name; the environment must already have been created by run.
   */
  public void addToFormEnvironment(Symbol name, Object value) {
      androidLogForm(Format.formatToString(0,
              "Adding ~A to env ~A with value ~A",
              name, form$Mnenvironment, value));

      form$Mnenvironment.put(name, value);
  }

  /**
   * With a single argument, an unbound name yields Boolean.FALSE.
   */
  public Object lookupInFormEnvironment(Symbol sym) {
    return lookupInFormEnvironment(sym, Boolean.FALSE);
  }

  // Returns the bound value, or default_ when there is no environment or the name is unbound.
  public Object lookupInFormEnvironment(Symbol sym, Object default_)
   {
    return form$Mnenvironment != null && form$Mnenvironment.isBound(sym) ? form$Mnenvironment.get(sym) : default_;
  }

  /**
   * Unlike the two-argument lookup, this calls isBound directly, so it needs run to have created
   * the environment.
   */
  public boolean isBoundInFormEnvironment(Symbol sym) {
    return form$Mnenvironment.isBound(sym);
  }

  public void addToGlobalVarEnvironment(Symbol name, Object value) {
    androidLogForm(Format.formatToString(0,
            "Adding ~A to env ~A with value ~A",
            name, global$Mnvar$Mnenvironment, value));
    global$Mnvar$Mnenvironment.put(name, value);
  }

  /**
   * Prepends a (component . event) pair, which $define later reads with car and cdr.
   */
  public void addToEvents(Object component_name, Object event_name) {
    events$Mnto$Mnregister = lists.cons(lists.cons(component_name, event_name),
                                  this.events$Mnto$Mnregister);
  }

  /**
   * Prepends a descriptor ordered (container type name thunk), matching the car, cadr, caddr and
   * cadddr reads in $define.
   */
  public void addToComponents(Object component_container, Object component_type, Object component_name, Object init_thunk) {
    components$Mnto$Mncreate = lists.cons(LList.list4(component_container, component_type, component_name, init_thunk),
                                    this.components$Mnto$Mncreate);
  }

  /**
   * Prepends a (variable thunk) list; the thunk is called only in $define, not here.
   */
  public void addToGlobalVars(Object var, Object get_value_thunk) {
    global$Mnvars$Mnto$Mncreate = lists.cons(LList.list2(var, get_value_thunk),
                                    global$Mnvars$Mnto$Mncreate);
  }

  public void addToFormDoAfterCreation(Object thunk) {
    form$Mndo$Mnafter$Mncreation = lists.cons(thunk, form$Mndo$Mnafter$Mncreation);
  }

  /**
   * Passes the error's text to RetValManager, and null stays null.
   */
  public void sendError(Object error) {
    RetValManager.sendError((error == null ? null : error.toString()));
  }

  /**
   * Calls getMessage by name, so any object that has the method works. The caption is the YAIL
   * error type when there is one and otherwise Runtime Error, and the alert offers End
   * Application.
   */
  public void processException(Object ex)
   {
    try {
      String caption;
      String buttonText;
      Object msg = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, SYM_GET_MESSAGE));
      String message = msg == null ? null : msg.toString();
      if (ex instanceof YailRuntimeError)
        caption = ((YailRuntimeError) ex).getErrorType();
      else
        caption = "Runtime Error";
      buttonText = "End Application";
      RuntimeErrorAlert.alert(this, message, caption, buttonText);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Returns true only when a handler ran without throwing. It returns false for an unknown name,
   * for a source other than the bound component and for any failure.
   */
  @Override
  public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args)
   {
    Object continue$Qu = Boolean.TRUE;
    SimpleSymbol componentSymbol = misc.string$To$Symbol(componentName);

    // A name with no binding has its delegation unregistered, so later events for it are not
    // routed here.
    if (isBoundInFormEnvironment(componentSymbol)) {
      // Identity check: an event from an object other than the one bound under that name is
      // ignored, without unregistering.
      if (lookupInFormEnvironment(componentSymbol) == component) {
        Object handler = lookupHandler(componentName, eventName);
        try {
          Scheme.apply.apply2(handler, LList.makeList(args, 0));
        } catch (PermissionException exception) {
          exception.printStackTrace();
          // When the form itself fails a permission check, a PermissionNeeded event goes to
          // processException and any other event goes to PermissionDenied; a component that is not
          // the form always gets PermissionDenied.
          if (this == component) {
            if (!IsEqual.apply(eventName, "PermissionNeeded")) {
                PermissionDenied(component, eventName, exception.getPermissionNeeded());
            } else {
                this.processException(exception);
            }
          } else {
            PermissionDenied(component, eventName, exception.getPermissionNeeded());
          }
          continue$Qu = Boolean.FALSE;
        } catch (Throwable exception) {
          this.androidLogForm(exception.getMessage());
          exception.printStackTrace();
          this.processException(exception);
          continue$Qu = Boolean.FALSE;
        }
      } else {
        continue$Qu = Boolean.FALSE;
      }
    } else {
        EventDispatcher.unregisterEventForDelegation(this, componentName, eventName);
        continue$Qu = Boolean.FALSE;
    }
    return (continue$Qu != Boolean.FALSE);
  }

  /**
   * Looks up the symbol built by makeFullEventName, so handlers must be bound under that same
   * name, such as Button1$Click. An unbound handler yields Boolean.FALSE.
   */
  public Object lookupHandler(Object componentName, Object eventName) {
    return lookupInFormEnvironment(misc.string$To$Symbol(EventDispatcher.makeFullEventName(componentName == null ? null : componentName.toString(),
        eventName == null ? null : eventName.toString())));
  }

  /**
   * Swaps in VoidConsumer so the values that run(CallContext) writes are discarded. It then gives
   * the outcome and the saved consumer to runCleanup.
   */
  @Override
  public void run() {
    CallContext $ctx = CallContext.getInstance();
    Consumer consumer = $ctx.consumer;
    $ctx.consumer = VoidConsumer.instance;
    Throwable failure;
    try {
      run($ctx);
      failure = null;
    } catch (Throwable e) {
      failure = e;
    }
    ModuleBody.runCleanup($ctx, failure, consumer);
  }

  /**
   * Resets the form state and then handles each declaration in one of two ways. In the REPL it is
   * applied at once to the current form; otherwise it is queued for $define through
   * addToFormDoAfterCreation, addToFormEnvironment, addToEvents or addToComponents.
   */
  public final void run(CallContext $ctx) throws Throwable {
    Consumer $result = $ctx.consumer;
    final runtime $instance = runtime.$instance;
    {
      // Runtime library initialization
      $instance.run();
      // Global Environment Definitions and Initializations
      {
        $Stdebug$Mnform$St = Boolean.FALSE;
        form$Mnenvironment = Environment.make(misc.symbol$To$String(SYM_intro));
        {
          FString name = strings.stringAppend((CharSequence)(misc.symbol$To$String(SYM_intro)), (CharSequence)("-global-vars"));
          global$Mnvar$Mnenvironment = Environment.make(name == null ? null : name.toString());
        }
        // Cleared here and set again by $define once the environments are filled.
        intro = null;
        form$Mnname$Mnsymbol = SYM_intro;
        events$Mnto$Mnregister = LList.Empty;
        components$Mnto$Mncreate = LList.Empty;
        global$Mnvars$Mnto$Mncreate = LList.Empty;
        form$Mndo$Mnafter$Mncreation = LList.Empty;
      }
      // Run the App's Declarations
      {

        $instance.run();
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
          runtime.setAndCoerceProperty$Ex(SYM_intro, SYM_ACTION_BAR, Boolean.TRUE, SYM_BOOLEAN);
          Values.writeValues(runtime.setAndCoerceProperty$Ex(SYM_intro, SYM_APP_NAME, "talkhees", SYM_TEXT), $result);
        } else addToFormDoAfterCreation(new Promise(formThunk));
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
          runtime.addToCurrentFormEnvironment(SYM_INTRO_BACK_PRESSED, intro$BackPressed);
        } else addToFormEnvironment(SYM_INTRO_BACK_PRESSED, intro$BackPressed);
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
          EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St,
              "intro", "BackPressed");
        } else addToEvents(SYM_intro, SYM_BACK_PRESSED);
        // The field is cleared before the component is declared; outside the REPL it is filled
        // later by set-field! in $define.
        Image1 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
          Values.writeValues(runtime.addComponentWithinRepl(SYM_intro, IMAGE_TYPE_REPL, SYM_IMAGE1, imageReplThunk), $result);
        } else addToComponents(SYM_intro, IMAGE_TYPE, SYM_IMAGE1, imageThunk);
        Button1 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
          Values.writeValues(runtime.addComponentWithinRepl(SYM_intro, BUTTON_TYPE_REPL, SYM_BUTTON1, buttonReplThunk), $result);
        } else addToComponents(SYM_intro, BUTTON_TYPE, SYM_BUTTON1, buttonThunk);
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
          runtime.addToCurrentFormEnvironment(SYM_BUTTON1_CLICK, Button1$Click);
        } else addToFormEnvironment(SYM_BUTTON1_CLICK, Button1$Click);
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
          EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St,
              "Button1", "Click");
        } else addToEvents(SYM_BUTTON1, SYM_CLICK);
      }
    }
    // Runs after every declaration has been applied or queued.
    runtime.initRuntime();
  }

  /**
   * Declared after the other static symbols; only methods read it, and they run after class
   * initialization finishes.
   */
  static final SimpleSymbol SYM_intro = makeSymbol("intro");

  // Creates the interned symbol with the given name.
  private static SimpleSymbol makeSymbol(String name) {
    try {
      return (SimpleSymbol) new SimpleSymbol(name).readResolve();
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
