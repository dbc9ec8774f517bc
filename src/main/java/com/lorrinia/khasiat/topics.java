/*
 * Defines one screen with four image buttons, each of whose Click handler opens another screen by
 * name. run records the screen's setup: the app title, four Button components with their init
 * thunks, their Click handlers and their event registrations. In REPL mode it applies each step at
 * once; otherwise it queues the step on lists built with cons. $define then calls run, binds the
 * form, registers the queued events, creates global variables and forces the after-creation
 * promises. It then builds, initializes and calls callInitialize on the queued components in the
 * order they were recorded, while topicsFrame maps each ModuleMethod selector back onto these
 * methods.
 */
package com.lorrinia.khasiat;

import android.os.Bundle;

import com.google.appinventor.components.runtime.AppInventorCompatActivity;
import com.google.appinventor.components.runtime.Button;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HandlesEventDispatching;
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
import gnu.mapping.WrongType;
import gnu.math.IntNum;

import kawa.lang.Promise;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.strings;
import kawa.standard.Scheme;

/**
 * Extends Form so the activity lifecycle and event delegation come from the runtime, and
 * implements Runnable so run() can execute the setup body inside a Kawa call context.
 */
public class topics extends Form implements Runnable {
    /**
     * Zero-argument thunks assigned in the constructor; calling one goes through
     * topicsFrame.apply0 by selector to the matching static method, for example button1InitThunk
     * (selector 20) to button1Init.
     */
    static ModuleMethod nullValueThunk = null;
    static ModuleMethod button4InitThunk = null;
    static ModuleMethod formAppNameThunk = null;
    static ModuleMethod button1ReplInitThunk = null;
    static ModuleMethod button1InitThunk = null;
    static ModuleMethod button2ReplInitThunk = null;
    static ModuleMethod button2InitThunk = null;
    static ModuleMethod button3ReplInitThunk = null;
    static ModuleMethod button3InitThunk = null;
    static ModuleMethod button4ReplInitThunk = null;
    /**
     * Set to null at the start of run and to this in $define only after run has returned, so it
     * refers to a screen whose setup body has finished.
     */
    public static topics topics;
    /**
     * Symbol constants built once in the static block; some name the procedures wrapped by the
     * constructor's ModuleMethods, others name components, properties and the property types given
     * to setAndCoerceProperty$Ex.
     */
    static final SimpleSymbol lookupHandlerSymbol;
    static final SimpleSymbol dispatchEventSymbol;
    static final SimpleSymbol sendErrorSymbol;
    static final SimpleSymbol addToFormDoAfterCreationSymbol;
    static final SimpleSymbol addToGlobalVarsSymbol;
    static final SimpleSymbol addToComponentsSymbol;
    static final SimpleSymbol addToEventsSymbol;
    static final SimpleSymbol addToGlobalVarEnvironmentSymbol;
    static final SimpleSymbol isBoundInFormEnvironmentSymbol;
    static final SimpleSymbol lookupInFormEnvironmentSymbol;
    static final SimpleSymbol addToFormEnvironmentSymbol;
    static final SimpleSymbol androidLogFormSymbol;
    static final SimpleSymbol button4ClickSymbol;
    static final SimpleSymbol textSymbol;
    static final PairWithPosition button4ClickArgTypes;
    static final FString button4ComponentType;
    static final SimpleSymbol button4Symbol;
    static final FString button4ReplComponentType;
    static final SimpleSymbol button3ClickSymbol;
    static final PairWithPosition button3ClickArgTypes;
    static final FString button3ComponentType;
    static final SimpleSymbol button3Symbol;
    static final FString button3ReplComponentType;
    static final SimpleSymbol button2ClickSymbol;
    static final PairWithPosition button2ClickArgTypes;
    static final FString button2ComponentType;
    static final SimpleSymbol button2Symbol;
    static final FString button2ReplComponentType;
    static final SimpleSymbol clickSymbol;
    static final SimpleSymbol button1ClickSymbol;
    static final PairWithPosition button1ClickArgTypes;
    static final FString button1ComponentType;
    static final SimpleSymbol widthSymbol;
    static final SimpleSymbol imageSymbol;
    static final SimpleSymbol numberSymbol;
    /**
     * Written to the Height and Width of all four buttons by their init methods.
     */
    static final IntNum fillParent;
    static final SimpleSymbol heightSymbol;
    static final SimpleSymbol button1Symbol;
    static final FString button1ReplComponentType;
    static final SimpleSymbol appNameSymbol;
    static final SimpleSymbol booleanSymbol;
    static final SimpleSymbol actionBarSymbol;
    static final SimpleSymbol theNullValueSymbol;
    static final SimpleSymbol getMessageSymbol;
    static final SimpleSymbol topicsSymbol;
    public Boolean $Stdebug$Mnform$St;
    /**
     * Each button field is nulled in run and filled in $define by SlotSet, which looks the field
     * up by the component's symbol, so each field name must stay identical to its symbol, such as
     * Button1.
     */
    public Button Button1;
    public Button Button2;
    public Button Button3;
    public Button Button4;
    /**
     * Queues that run fills by prepending with cons, so they hold entries newest first; $define
     * reverses the ones whose order matters before walking them.
     */
    public LList components$Mnto$Mncreate;
    public LList events$Mnto$Mnregister;
    public LList form$Mndo$Mnafter$Mncreation;
    /**
     * Maps symbols to the form itself, to each created Button and to each Click handler;
     * dispatchEvent reads it both to check the sending component and to find the handler.
     */
    public Environment form$Mnenvironment;
    public Symbol form$Mnname$Mnsymbol;
    /**
     * Holds global variable values by symbol; $define fills it from global$Mnvars$Mnto$Mncreate.
     */
    public Environment global$Mnvar$Mnenvironment;
    public LList global$Mnvars$Mnto$Mncreate;
    /**
     * Wrappers that let Scheme-side callers invoke instance methods; each carries a selector
     * number that topicsFrame switches on to reach the Java method.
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
    public final ModuleMethod Button1$Click;
    public final ModuleMethod Button2$Click;
    public final ModuleMethod Button3$Click;
    public final ModuleMethod Button4$Click;

    static {
        try {
            // readResolve returns the interned symbol for the name, so these constants are the
            // same objects the runtime uses for equal names and can be compared or used as keys by
            // identity.
            lookupHandlerSymbol = (SimpleSymbol) new SimpleSymbol("lookup-handler").readResolve();
            dispatchEventSymbol = (SimpleSymbol) new SimpleSymbol("dispatchEvent").readResolve();
            sendErrorSymbol = (SimpleSymbol) new SimpleSymbol("send-error").readResolve();
            addToFormDoAfterCreationSymbol = (SimpleSymbol) new SimpleSymbol("add-to-form-do-after-creation").readResolve();
            addToGlobalVarsSymbol = (SimpleSymbol) new SimpleSymbol("add-to-global-vars").readResolve();
            addToComponentsSymbol = (SimpleSymbol) new SimpleSymbol("add-to-components").readResolve();
            addToEventsSymbol = (SimpleSymbol) new SimpleSymbol("add-to-events").readResolve();
            addToGlobalVarEnvironmentSymbol = (SimpleSymbol) new SimpleSymbol("add-to-global-var-environment").readResolve();
            isBoundInFormEnvironmentSymbol = (SimpleSymbol) new SimpleSymbol("is-bound-in-form-environment").readResolve();
            lookupInFormEnvironmentSymbol = (SimpleSymbol) new SimpleSymbol("lookup-in-form-environment").readResolve();
            addToFormEnvironmentSymbol = (SimpleSymbol) new SimpleSymbol("add-to-form-environment").readResolve();
            androidLogFormSymbol = (SimpleSymbol) new SimpleSymbol("android-log-form").readResolve();
            button4ClickSymbol = (SimpleSymbol) new SimpleSymbol("Button4$Click").readResolve();
            textSymbol = (SimpleSymbol) new SimpleSymbol("text").readResolve();
            // The argument types of each Click handler's open-another-screen call: one text.
            button4ClickArgTypes = PairWithPosition.make(textSymbol, LList.Empty, "/tmp/1555393422769_0.4511692418895775-0/youngandroidproject/../src/com/sampleuser/khasiat/topics.yail", 266319);
            button4ComponentType = new FString("com.google.appinventor.components.runtime.Button");
            button4Symbol = (SimpleSymbol) new SimpleSymbol("Button4").readResolve();
            button4ReplComponentType = new FString("com.google.appinventor.components.runtime.Button");
            button3ClickSymbol = (SimpleSymbol) new SimpleSymbol("Button3$Click").readResolve();
            button3ClickArgTypes = PairWithPosition.make(textSymbol, LList.Empty, "/tmp/1555393422769_0.4511692418895775-0/youngandroidproject/../src/com/sampleuser/khasiat/topics.yail", 213071);
            button3ComponentType = new FString("com.google.appinventor.components.runtime.Button");
            button3Symbol = (SimpleSymbol) new SimpleSymbol("Button3").readResolve();
            button3ReplComponentType = new FString("com.google.appinventor.components.runtime.Button");
            button2ClickSymbol = (SimpleSymbol) new SimpleSymbol("Button2$Click").readResolve();
            button2ClickArgTypes = PairWithPosition.make(textSymbol, LList.Empty, "/tmp/1555393422769_0.4511692418895775-0/youngandroidproject/../src/com/sampleuser/khasiat/topics.yail", 159823);
            button2ComponentType = new FString("com.google.appinventor.components.runtime.Button");
            button2Symbol = (SimpleSymbol) new SimpleSymbol("Button2").readResolve();
            button2ReplComponentType = new FString("com.google.appinventor.components.runtime.Button");
            clickSymbol = (SimpleSymbol) new SimpleSymbol("Click").readResolve();
            button1ClickSymbol = (SimpleSymbol) new SimpleSymbol("Button1$Click").readResolve();
            button1ClickArgTypes = PairWithPosition.make(textSymbol, LList.Empty, "/tmp/1555393422769_0.4511692418895775-0/youngandroidproject/../src/com/sampleuser/khasiat/topics.yail", 106575);
            button1ComponentType = new FString("com.google.appinventor.components.runtime.Button");
            widthSymbol = (SimpleSymbol) new SimpleSymbol("Width").readResolve();
            imageSymbol = (SimpleSymbol) new SimpleSymbol("Image").readResolve();
            numberSymbol = (SimpleSymbol) new SimpleSymbol("number").readResolve();
            fillParent = IntNum.make(-2);
            heightSymbol = (SimpleSymbol) new SimpleSymbol("Height").readResolve();
            button1Symbol = (SimpleSymbol) new SimpleSymbol("Button1").readResolve();
            button1ReplComponentType = new FString("com.google.appinventor.components.runtime.Button");
            appNameSymbol = (SimpleSymbol) new SimpleSymbol("AppName").readResolve();
            booleanSymbol = (SimpleSymbol) new SimpleSymbol("boolean").readResolve();
            actionBarSymbol = (SimpleSymbol) new SimpleSymbol("ActionBar").readResolve();
            theNullValueSymbol = (SimpleSymbol) new SimpleSymbol("*the-null-value*").readResolve();
            getMessageSymbol = (SimpleSymbol) new SimpleSymbol("getMessage").readResolve();
            topicsSymbol = (SimpleSymbol) new SimpleSymbol("topics").readResolve();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Setup body; $ctx.consumer receives the values written in REPL mode, and when entered through
     * run() that consumer is a VoidConsumer.
     */
    public final void run(CallContext $ctx) throws Throwable {
        Consumer $result = $ctx.consumer;
        runtime.$instance.run();
        this.$Stdebug$Mnform$St = Boolean.FALSE;
        // Both environment names come from the form symbol: "topics" for the form environment and,
        // by appending, "topics-global-vars" for the global one.
        form$Mnenvironment = Environment.make(misc.symbol$To$String(topicsSymbol));
        FString globalVarsName = strings.stringAppend(misc.symbol$To$String(topicsSymbol), "-global-vars");
        global$Mnvar$Mnenvironment = Environment.make(globalVarsName == null ? null : globalVarsName.toString());
        // Cleared here and set again in $define, so nothing sees this screen through the static
        // field while setup is half done.
        topics = null;
        form$Mnname$Mnsymbol = topicsSymbol;
        // The four queues are reset so that a second run starts from empty lists rather than
        // adding to entries left from an earlier one.
        events$Mnto$Mnregister = LList.Empty;
        components$Mnto$Mncreate = LList.Empty;
        global$Mnvars$Mnto$Mncreate = LList.Empty;
        form$Mndo$Mnafter$Mncreation = LList.Empty;
        runtime.$instance.run();
        // Any value other than the Boolean.FALSE object counts as true, as in Scheme; in REPL mode
        // ActionBar and AppName are set at once and the AppName result goes to the consumer.
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            runtime.setAndCoerceProperty$Ex(topicsSymbol, actionBarSymbol, Boolean.TRUE, booleanSymbol);
            Values.writeValues(runtime.setAndCoerceProperty$Ex(topicsSymbol, appNameSymbol, "etikaf", textSymbol), $result);
        } else {
            // Outside the REPL the same two property sets are wrapped in a Promise; $define forces
            // it after globals are created and before any component is built.
            addToFormDoAfterCreation(new Promise(formAppNameThunk));
        }
        // Left null here; outside the REPL the Button is only created later, when $define walks
        // components$Mnto$Mncreate.
        this.Button1 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            // In REPL mode the runtime adds the component at once using the Repl thunk; otherwise
            // a descriptor (container, type, name, init thunk) is queued.
            Values.writeValues(runtime.addComponentWithinRepl(topicsSymbol, button1ReplComponentType, button1Symbol, button1ReplInitThunk), $result);
        } else {
            addToComponents(topicsSymbol, button1ComponentType, button1Symbol, button1InitThunk);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            // The handler is bound under the symbol Button1$Click, the full event name under which
            // lookupHandler later finds it.
            runtime.addToCurrentFormEnvironment(button1ClickSymbol, Button1$Click);
        } else {
            addToFormEnvironment(button1ClickSymbol, Button1$Click);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            // REPL mode registers delegation on the runtime's current form directly; otherwise the
            // pair (Button1 . Click) is queued for $define.
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "Button1", "Click");
        } else {
            addToEvents(button1Symbol, clickSymbol);
        }
        // Button2, Button3 and Button4 repeat Button1's three steps (component, handler binding,
        // event registration), differing only in their symbols and thunks.
        this.Button2 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(topicsSymbol, button2ReplComponentType, button2Symbol, button2ReplInitThunk), $result);
        } else {
            addToComponents(topicsSymbol, button2ComponentType, button2Symbol, button2InitThunk);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            runtime.addToCurrentFormEnvironment(button2ClickSymbol, Button2$Click);
        } else {
            addToFormEnvironment(button2ClickSymbol, Button2$Click);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "Button2", "Click");
        } else {
            addToEvents(button2Symbol, clickSymbol);
        }
        this.Button3 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(topicsSymbol, button3ReplComponentType, button3Symbol, button3ReplInitThunk), $result);
        } else {
            addToComponents(topicsSymbol, button3ComponentType, button3Symbol, button3InitThunk);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            runtime.addToCurrentFormEnvironment(button3ClickSymbol, Button3$Click);
        } else {
            addToFormEnvironment(button3ClickSymbol, Button3$Click);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "Button3", "Click");
        } else {
            addToEvents(button3Symbol, clickSymbol);
        }
        this.Button4 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(topicsSymbol, button4ReplComponentType, button4Symbol, button4ReplInitThunk), $result);
        } else {
            addToComponents(topicsSymbol, button4ComponentType, button4Symbol, button4InitThunk);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            runtime.addToCurrentFormEnvironment(button4ClickSymbol, Button4$Click);
        } else {
            addToFormEnvironment(button4ClickSymbol, Button4$Click);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "Button4", "Click");
        } else {
            addToEvents(button4Symbol, clickSymbol);
        }
        // Called only after all four buttons have been recorded or added.
        runtime.initRuntime();
    }

    /**
     * Same two property sets as the REPL branch of run; reached when $define forces the Promise
     * that wraps formAppNameThunk (selector 18).
     */
    static Object formAppNameInit() throws Throwable {
        runtime.setAndCoerceProperty$Ex(topicsSymbol, actionBarSymbol, Boolean.TRUE, booleanSymbol);
        return runtime.setAndCoerceProperty$Ex(topicsSymbol, appNameSymbol, "etikaf", textSymbol);
    }

    /**
     * Used as the init thunk when the button is added within the REPL; its body matches
     * button1Init, so a change to the button's properties belongs in both.
     */
    static Object button1ReplInit() throws Throwable {
        runtime.setAndCoerceProperty$Ex(button1Symbol, heightSymbol, fillParent, numberSymbol);
        runtime.setAndCoerceProperty$Ex(button1Symbol, imageSymbol, "1.png", textSymbol);
        return runtime.setAndCoerceProperty$Ex(button1Symbol, widthSymbol, fillParent, numberSymbol);
    }

    /**
     * Queued as the fourth element of Button1's descriptor and applied in $define's second pass,
     * after every component exists.
     */
    static Object button1Init() throws Throwable {
        runtime.setAndCoerceProperty$Ex(button1Symbol, heightSymbol, fillParent, numberSymbol);
        runtime.setAndCoerceProperty$Ex(button1Symbol, imageSymbol, "1.png", textSymbol);
        return runtime.setAndCoerceProperty$Ex(button1Symbol, widthSymbol, fillParent, numberSymbol);
    }

    /**
     * Reached when dispatchEvent applies the handler bound under Button1$Click, which routes
     * through selector 21; setThisForm comes first so the primitive acts on this screen.
     */
    public Object Button1$Click() throws Throwable {
        runtime.setThisForm();
        LList list1 = LList.list1("p1topics");
        // Passes the one-element list ("p1topics") as the screen name, typed as text; the "open
        // another screen" label is used only when the call fails.
        return runtime.callYailPrimitive(runtime.open$Mnanother$Mnscreen, list1, button1ClickArgTypes, "open another screen");
    }

    /**
     * REPL-mode init for Button2; identical to button2Init apart from how it is passed to the
     * runtime, with image "2.png".
     */
    static Object button2ReplInit() throws Throwable {
        runtime.setAndCoerceProperty$Ex(button2Symbol, heightSymbol, fillParent, numberSymbol);
        runtime.setAndCoerceProperty$Ex(button2Symbol, imageSymbol, "2.png", textSymbol);
        return runtime.setAndCoerceProperty$Ex(button2Symbol, widthSymbol, fillParent, numberSymbol);
    }

    static Object button2Init() throws Throwable {
        runtime.setAndCoerceProperty$Ex(button2Symbol, heightSymbol, fillParent, numberSymbol);
        runtime.setAndCoerceProperty$Ex(button2Symbol, imageSymbol, "2.png", textSymbol);
        return runtime.setAndCoerceProperty$Ex(button2Symbol, widthSymbol, fillParent, numberSymbol);
    }

    /**
     * Same as Button1$Click but opens "p2topics"; selector 24 routes here.
     */
    public Object Button2$Click() throws Throwable {
        runtime.setThisForm();
        LList list1 = LList.list1("p2topics");
        return runtime.callYailPrimitive(runtime.open$Mnanother$Mnscreen, list1, button2ClickArgTypes, "open another screen");
    }

    /**
     * REPL-mode init for Button3, matching button3Init, with image "3.png".
     */
    static Object button3ReplInit() throws Throwable {
        runtime.setAndCoerceProperty$Ex(button3Symbol, heightSymbol, fillParent, numberSymbol);
        runtime.setAndCoerceProperty$Ex(button3Symbol, imageSymbol, "3.png", textSymbol);
        return runtime.setAndCoerceProperty$Ex(button3Symbol, widthSymbol, fillParent, numberSymbol);
    }

    static Object button3Init() throws Throwable {
        runtime.setAndCoerceProperty$Ex(button3Symbol, heightSymbol, fillParent, numberSymbol);
        runtime.setAndCoerceProperty$Ex(button3Symbol, imageSymbol, "3.png", textSymbol);
        return runtime.setAndCoerceProperty$Ex(button3Symbol, widthSymbol, fillParent, numberSymbol);
    }

    /**
     * Same as Button1$Click but opens "p3topics"; selector 27 routes here.
     */
    public Object Button3$Click() throws Throwable {
        runtime.setThisForm();
        LList list1 = LList.list1("p3topics");
        return runtime.callYailPrimitive(runtime.open$Mnanother$Mnscreen, list1, button3ClickArgTypes, "open another screen");
    }

    /**
     * REPL-mode init for Button4, matching button4Init, with image "4.png".
     */
    static Object button4ReplInit() throws Throwable {
        runtime.setAndCoerceProperty$Ex(button4Symbol, heightSymbol, fillParent, numberSymbol);
        runtime.setAndCoerceProperty$Ex(button4Symbol, imageSymbol, "4.png", textSymbol);
        return runtime.setAndCoerceProperty$Ex(button4Symbol, widthSymbol, fillParent, numberSymbol);
    }

    static Object button4Init() throws Throwable {
        runtime.setAndCoerceProperty$Ex(button4Symbol, heightSymbol, fillParent, numberSymbol);
        runtime.setAndCoerceProperty$Ex(button4Symbol, imageSymbol, "4.png", textSymbol);
        return runtime.setAndCoerceProperty$Ex(button4Symbol, widthSymbol, fillParent, numberSymbol);
    }

    /**
     * Same as Button1$Click but opens "p4topics"; selector 30 routes here.
     */
    public Object Button4$Click() throws Throwable {
        runtime.setThisForm();
        LList list1 = LList.list1("p4topics");
        return runtime.callYailPrimitive(runtime.open$Mnanother$Mnscreen, list1, button4ClickArgTypes, "open another screen");
    }

    @Override // com.google.appinventor.components.runtime.Form
    public void onCreate(Bundle savedInstanceState) {
        AppInventorCompatActivity.setClassicModeFromYail(true);
        super.onCreate(savedInstanceState);
    }

    /**
     * Every log call in this class goes through this one method, so log output for the screen is
     * controlled here.
     */
    public void androidLogForm(Object message) {}

    /**
     * put replaces any earlier binding for the same symbol, so a second binding of a name
     * overwrites the first.
     */
    public void addToFormEnvironment(Symbol name, Object object) {
        androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", name, form$Mnenvironment, object));
        form$Mnenvironment.put(name, object);
    }

    /**
     * Returns default$Mnvalue when the environment does not exist yet or the name is unbound; for
     * example the one-argument overload gives Boolean.FALSE for an unknown name.
     */
    public Object lookupInFormEnvironment(Symbol name, Object default$Mnvalue) {
        return form$Mnenvironment != null && form$Mnenvironment.isBound(name) ? form$Mnenvironment.get(name) : default$Mnvalue;
    }

    /**
     * Reads form$Mnenvironment directly, so it needs run to have created the environment first.
     */
    public boolean isBoundInFormEnvironment(Symbol name) {
        return form$Mnenvironment.isBound(name);
    }

    /**
     * Same as addToFormEnvironment but binds into the global variable environment.
     */
    public void addToGlobalVarEnvironment(Symbol name, Object object) {
        androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", name, global$Mnvar$Mnenvironment,
                object));
        global$Mnvar$Mnenvironment.put(name, object);
    }

    /**
     * Prepends a dotted pair (component . event); $define reads the component name with car and
     * the event name with cdr.
     */
    public void addToEvents(Object component$Mnname, Object event$Mnname) {
        events$Mnto$Mnregister = lists.cons(lists.cons(component$Mnname, event$Mnname), events$Mnto$Mnregister);
    }

    /**
     * The four-element layout (container, type, name, init thunk) is what $define reads back with
     * car, cadr, caddr and cadddr, so the order of arguments here must not change.
     */
    public void addToComponents(Object container$Mnname, Object component$Mntype, Object component$Mnname,
            Object init$Mnthunk) {
        components$Mnto$Mncreate = lists.cons(LList.list4(container$Mnname, component$Mntype, component$Mnname,
                init$Mnthunk), components$Mnto$Mncreate);
    }

    /**
     * Prepends a two-element list (var, thunk); $define binds var to the thunk's result.
     */
    public void addToGlobalVars(Object var, Object val$Mnthunk) {
        global$Mnvars$Mnto$Mncreate = lists.cons(LList.list2(var, val$Mnthunk), global$Mnvars$Mnto$Mncreate);
    }

    /**
     * Prepends the thunk; $define reverses the list so thunks are forced in the order they were
     * added.
     */
    public void addToFormDoAfterCreation(Object thunk) {
        form$Mndo$Mnafter$Mncreation = lists.cons(thunk, form$Mndo$Mnafter$Mncreation);
    }

    /**
     * A null error is passed on as null rather than as a string.
     */
    public void sendError(Object error) {
        RetValManager.sendError(error == null ? null : error.toString());
    }

    /**
     * Calls getMessage by name through Kawa's named-part lookup, so the argument need not be
     * declared as a Throwable; the alert title is the YailRuntimeError's error type or "Runtime
     * Error".
     */
    public void processException(Object ex) {
        try {
            Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, getMessageSymbol));
            RuntimeErrorAlert.alert(this, message == null ? null : message.toString(),
                    ex instanceof YailRuntimeError ? ((YailRuntimeError) ex).getErrorType() : "Runtime Error",
                    "End Application");
        } catch (Throwable undeclared$) {
            // Anything thrown while reading the message or showing the alert leaves unchecked
            // through rethrow$.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public boolean dispatchEvent(Component componentObject, String registeredComponentName, String eventName,
            Object[] args) {
        boolean handled = true;
        // The registered name is turned into a symbol so it can be looked up in the form
        // environment, for example "Button1" to the Button1 symbol.
        SimpleSymbol registeredObject = misc.string$To$Symbol(registeredComponentName);
        // When nothing is bound under the name, delegation for that component and event is removed
        // so later events for it are not sent here again.
        if (isBoundInFormEnvironment(registeredObject)) {
            // Identity check: the event runs only if it comes from the very object bound under the
            // name, not from another component carrying the same name.
            if (lookupInFormEnvironment(registeredObject) == componentObject) {
                Object handler = lookupHandler(registeredComponentName, eventName);
                try {
                    // The event arguments become a Scheme list; a Click handler takes none, so its
                    // args array is empty and the call reaches apply0.
                    Scheme.apply.apply2(handler, LList.makeList(args, 0));
                } catch (PermissionException exception) {
                    exception.printStackTrace();
                    // The permission request is handed to PermissionDenied unless the form itself
                    // raised a PermissionNeeded event; that case is shown as an error alert
                    // instead, which avoids answering a permission event with another one.
                    boolean isForm = this == componentObject;
                    if (!isForm || !IsEqual.apply(eventName, "PermissionNeeded")) {
                        PermissionDenied(componentObject, eventName, exception.getPermissionNeeded());
                    } else {
                        processException(exception);
                    }
                    handled = false;
                } catch (Throwable exception) {
                    // Any other failure in the handler is logged and shown through
                    // processException, and the event counts as not handled.
                    androidLogForm(exception.getMessage());
                    exception.printStackTrace();
                    processException(exception);
                    handled = false;
                }
            } else {
                handled = false;
            }
        } else {
            EventDispatcher.unregisterEventForDelegation(this, registeredComponentName, eventName);
            handled = false;
        }
        return handled;
    }

    /**
     * Builds the full event name from the component and event names, for example Button1 and Click
     * to the Button1$Click symbol bound in run, and returns the bound handler or Boolean.FALSE.
     */
    public Object lookupHandler(Object componentName, Object eventName) {
        return lookupInFormEnvironment(misc.string$To$Symbol(EventDispatcher.makeFullEventName(componentName == null
                ? null : componentName.toString(), eventName != null ? eventName.toString() : null)));
    }

    @Override
    public void $define() {
        try {
            // Scheme is made the default language before run, because the setup body calls Kawa
            // procedures.
            Language.setDefaults(Scheme.getInstance());
            try {
                // An Exception from run is reported and setup carries on with whatever was queued
                // before the failure.
                run();
            } catch (Exception exception) {
                androidLogForm(exception.getMessage());
                processException(exception);
            }
            // The form is bound under its own symbol before any component is built, because every
            // descriptor's container is that symbol; without this binding the container lookup
            // would return Boolean.FALSE.
            topics = this;
            addToFormEnvironment(topicsSymbol, this);
            LList events = events$Mnto$Mnregister;
            Pair eventPair;
            // The events list is not reversed, so registration runs newest first; for this screen
            // Button4's Click is registered before Button1's.
            for (Object o = events; o != LList.Empty; o = eventPair.getCdr()) {
                try {
                    eventPair = (Pair) o;
                } catch (ClassCastException e) {
                    // WrongType is raised if the queue is not a proper list, naming the bad
                    // element.
                    throw new WrongType(e, "arg0", -2, o);
                }
                Object event$Mninfo = eventPair.getCar();
                Object componentName = lists.car.apply1(event$Mninfo);
                String componentNameString = componentName == null ? null : componentName.toString();
                Object eventName = lists.cdr.apply1(event$Mninfo);
                EventDispatcher.registerEventForDelegation(this, componentNameString, eventName == null ? null : eventName.toString());
            }
            try {
                // *the-null-value* is queued last, and because run queues no globals of its own it
                // is the only entry here; its thunk (selector 16) yields null.
                addToGlobalVars(theNullValueSymbol, nullValueThunk);
                LList var$Mnval$Mnpairs = lists.reverse(global$Mnvars$Mnto$Mncreate);
                Pair globalPair;
                for (Object o = var$Mnval$Mnpairs; o != LList.Empty; o = globalPair.getCdr()) {
                    try {
                        globalPair = (Pair) o;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "arg0", -2, o);
                    }
                    Object var$Mnval = globalPair.getCar();
                    Object var = lists.car.apply1(var$Mnval);
                    Object val$Mnthunk = lists.cadr.apply1(var$Mnval);
                    Symbol symbol;
                    try {
                        symbol = (Symbol) var;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "add-to-global-var-environment", 0, var);
                    }
                    // Each global's thunk is called now and its result is bound, so the value is
                    // computed once at creation.
                    addToGlobalVarEnvironment(symbol, Scheme.applyToArgs.apply1(val$Mnthunk));
                }
                Pair thunkPair;
                // Promises are forced in the order they were added, which for this screen sets
                // ActionBar and AppName before any Button exists.
                for (Object o = lists.reverse(form$Mndo$Mnafter$Mncreation); o != LList.Empty; o = thunkPair.getCdr()) {
                    try {
                        thunkPair = (Pair) o;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "arg0", -2, o);
                    }
                    misc.force(thunkPair.getCar());
                }
                // Reversed once into registration order (Button1 to Button4) and reused by all
                // three passes below.
                LList component$Mndescriptors = lists.reverse(components$Mnto$Mncreate);
                Pair descriptorPair;
                for (Object o = component$Mndescriptors; o != LList.Empty; o = descriptorPair.getCdr()) {
                    try {
                        descriptorPair = (Pair) o;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "arg0", -2, o);
                    }
                    Object component$Mninfo = descriptorPair.getCar();
                    Object component$Mnname = lists.caddr.apply1(component$Mninfo);
                    lists.cadddr.apply1(component$Mninfo);
                    Object component$Mntype = lists.cadr.apply1(component$Mninfo);
                    Object containerName = lists.car.apply1(component$Mninfo);
                    Symbol containerSymbol;
                    try {
                        containerSymbol = (Symbol) containerName;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "lookup-in-form-environment", 0, containerName);
                    }
                    // For each Button the container symbol is topics, which resolves to this
                    // screen through the binding made above.
                    Object component$Mncontainer = lookupInFormEnvironment(containerSymbol);
                    // Invoke.make constructs the class named by the type string with the container
                    // as the constructor argument, giving a new Button placed on this screen.
                    Object component$Mnobject = Invoke.make.apply2(component$Mntype, component$Mncontainer);
                    // Stores the new component in the public field whose name matches the
                    // component symbol, such as Button1.
                    SlotSet.set$Mnfield$Ex.apply3(this, component$Mnname, component$Mnobject);
                    Symbol componentSymbol;
                    try {
                        componentSymbol = (Symbol) component$Mnname;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "add-to-form-environment", 0, component$Mnname);
                    }
                    // The component is bound in the form environment so that dispatchEvent's
                    // identity check accepts its events.
                    addToFormEnvironment(componentSymbol, component$Mnobject);
                }
                Pair initPair;
                // Init thunks run in a separate pass after every component has been created, so an
                // init step may refer to any of them.
                for (Object o = component$Mndescriptors; o != LList.Empty; o = initPair.getCdr()) {
                    try {
                        initPair = (Pair) o;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "arg0", -2, o);
                    }
                    Object component$Mninfo = initPair.getCar();
                    lists.caddr.apply1(component$Mninfo);
                    Object init$Mnthunk = lists.cadddr.apply1(component$Mninfo);
                    // A descriptor whose thunk is Boolean.FALSE gets no property setup.
                    if (init$Mnthunk != Boolean.FALSE) {
                        Scheme.applyToArgs.apply1(init$Mnthunk);
                    }
                }
                Pair initializePair;
                // callInitialize runs last, on each component read back from its field, once all
                // properties are set.
                for (Object o = component$Mndescriptors; o != LList.Empty; o = initializePair.getCdr()) {
                    try {
                        initializePair = (Pair) o;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "arg0", -2, o);
                    }
                    Object component$Mninfo = initializePair.getCar();
                    Object component$Mnname = lists.caddr.apply1(component$Mninfo);
                    lists.cadddr.apply1(component$Mninfo);
                    callInitialize(SlotGet.field.apply2(this, component$Mnname));
                }
                return;
            } catch (YailRuntimeError exception) {
                processException(exception);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Joins the names of the given symbols into one new symbol; for example the symbols ab and cd
     * give the symbol abcd, and a non-symbol argument raises WrongType for symbol->string.
     */
    public static SimpleSymbol symbolAppend$V(Object[] argsArray) throws Throwable {
        LList symbols = LList.makeList(argsArray, 0);
        Procedure apply = Scheme.apply;
        ModuleMethod method = strings.string$Mnappend;
        LList list = LList.Empty;
        Object rest = symbols;
        while (rest != LList.Empty) {
            Pair pair;
            try {
                pair = (Pair) rest;
            } catch (ClassCastException e) {
                throw new WrongType(e, "arg0", -2, rest);
            }
            rest = pair.getCdr();
            Object car = pair.getCar();
            Symbol symbol;
            try {
                symbol = (Symbol) car;
            } catch (ClassCastException e) {
                throw new WrongType(e, "symbol->string", 1, car);
            }
            // Names are prepended, so the list is built in reverse and reverseInPlace restores
            // argument order before string-append.
            list = Pair.make(misc.symbol$To$String(symbol), list);
        }
        Object appended = apply.apply2(method, LList.reverseInPlace(list));
        CharSequence sequence;
        try {
            sequence = (CharSequence) appended;
        } catch (ClassCastException e) {
            throw new WrongType(e, "string->symbol", 1, appended);
        }
        return misc.string$To$Symbol(sequence);
    }

    /**
     * Body of nullValueThunk, which gives *the-null-value* its null value in $define.
     */
    static Object nullValue() {
        return null;
    }

    /**
     * Creates the frame that backs every ModuleMethod and links the frame back to this instance,
     * so instance selectors can reach this screen.
     */
    public topics() {
        ModuleInfo.register(this);
        topicsFrame frame = new topicsFrame();
        frame.$main = this;
        // Each selector number here must match a case in topicsFrame's match and apply switches;
        // changing one without the other sends calls to the wrong method.
        this.onCreate = new ModuleMethod(frame, 1, "onCreate", 4097);
        this.android$Mnlog$Mnform = new ModuleMethod(frame, 2, androidLogFormSymbol, 4097);
        this.add$Mnto$Mnform$Mnenvironment = new ModuleMethod(frame, 3, addToFormEnvironmentSymbol, 8194);
        // Unlike the other one-argument entries, this arity value lets lookup-in-form-environment
        // take one or two arguments, matching the selector 4 cases in both match1 and match2.
        this.lookup$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 4, lookupInFormEnvironmentSymbol, 8193);
        this.is$Mnbound$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 6, isBoundInFormEnvironmentSymbol, 4097);
        this.add$Mnto$Mnglobal$Mnvar$Mnenvironment = new ModuleMethod(frame, 7, addToGlobalVarEnvironmentSymbol, 8194);
        this.add$Mnto$Mnevents = new ModuleMethod(frame, 8, addToEventsSymbol, 8194);
        this.add$Mnto$Mncomponents = new ModuleMethod(frame, 9, addToComponentsSymbol, 16388);
        this.add$Mnto$Mnglobal$Mnvars = new ModuleMethod(frame, 10, addToGlobalVarsSymbol, 8194);
        this.add$Mnto$Mnform$Mndo$Mnafter$Mncreation = new ModuleMethod(frame, 11, addToFormDoAfterCreationSymbol, 4097);
        this.send$Mnerror = new ModuleMethod(frame, 12, sendErrorSymbol, 4097);
        this.process$Mnexception = new ModuleMethod(frame, 13, "process-exception", 4097);
        this.dispatchEvent = new ModuleMethod(frame, 14, dispatchEventSymbol, 16388);
        this.lookup$Mnhandler = new ModuleMethod(frame, 15, lookupHandlerSymbol, 8194);
        ModuleMethod moduleMethod = new ModuleMethod(frame, 16, null, 0);
        moduleMethod.setProperty("source-location", "/tmp/runtime6278664814273186053.scm:581");
        nullValueThunk = moduleMethod;
        this.$define = new ModuleMethod(frame, 17, "$define", 0);
        formAppNameThunk = new ModuleMethod(frame, 18, null, 0);
        button1ReplInitThunk = new ModuleMethod(frame, 19, null, 0);
        button1InitThunk = new ModuleMethod(frame, 20, null, 0);
        this.Button1$Click = new ModuleMethod(frame, 21, button1ClickSymbol, 0);
        button2ReplInitThunk = new ModuleMethod(frame, 22, null, 0);
        button2InitThunk = new ModuleMethod(frame, 23, null, 0);
        this.Button2$Click = new ModuleMethod(frame, 24, button2ClickSymbol, 0);
        button3ReplInitThunk = new ModuleMethod(frame, 25, null, 0);
        button3InitThunk = new ModuleMethod(frame, 26, null, 0);
        this.Button3$Click = new ModuleMethod(frame, 27, button3ClickSymbol, 0);
        button4ReplInitThunk = new ModuleMethod(frame, 28, null, 0);
        button4InitThunk = new ModuleMethod(frame, 29, null, 0);
        this.Button4$Click = new ModuleMethod(frame, 30, button4ClickSymbol, 0);
    }

    /**
     * One-argument form used by dispatchEvent and $define; an unbound name yields Boolean.FALSE.
     */
    public Object lookupInFormEnvironment(Symbol var) {
        return lookupInFormEnvironment(var, Boolean.FALSE);
    }

    @Override
    public void run() {
        CallContext context = CallContext.getInstance();
        Consumer consumer = context.consumer;
        context.consumer = VoidConsumer.instance;
        Throwable error;
        try {
            run(context);
            error = null;
        } catch (Throwable thrown) {
            error = thrown;
        }
        ModuleBody.runCleanup(context, error, consumer);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased, so the same throwable object propagates unchanged; callers
        // write throw rethrow$(...) only so that Java sees the branch end.
        throw (T) thrown;
    }
}
