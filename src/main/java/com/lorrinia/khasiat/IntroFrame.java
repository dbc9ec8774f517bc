/*
 * Routes Kawa procedure calls for the intro screen to Java methods on that screen. Each
 * ModuleMethod the screen builds carries a selector number, and a call is handled in two steps: a
 * matchN method checks the N arguments for that selector and stores them in the CallContext, then
 * the applyN method with the same selector casts them and forwards them to the screen. A failed
 * cast in applyN becomes a WrongType error that names the Scheme procedure and the 1-based
 * argument position. Selectors not handled here fall through to the ModuleBody defaults.
 */
package com.lorrinia.khasiat;

import android.os.Bundle;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

public class IntroFrame extends ModuleBody {
    /**
     * Screen that the instance selectors forward to; the intro constructor assigns it right after
     * creating this object, and calls that use it before then fail with a NullPointerException.
     */
    intro screen;

    /**
     * Accepts or rejects a one-argument call: on a match it stores the argument in value1, the
     * method in proc and the count 1 in pc and returns 0; on a mismatch it returns a nonzero code
     * and leaves the context untouched.
     */
    @Override
    public int match1(ModuleMethod moduleMethod, Object object, CallContext callContext) {
        // Starts as the mismatch code, so a failed type check in cases 1, 4 and 6 returns it
        // unchanged.
        int i = -786431;
        switch (moduleMethod.selector) {
            // Selector 1 is onCreate. It matches only when given a Bundle; anything else falls
            // through with a mismatch code.
            case 1:
                if (object instanceof Bundle) {
                    callContext.value1 = object;
                    callContext.proc = moduleMethod;
                    callContext.pc = 1;
                    i = 0;
                    break;
                }
                break;
            // Selectors 2, 11, 12 and 13 take any object, so they always match.
            case 2:
                callContext.value1 = object;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                i = 0;
                break;
            // Selectors 4 and 6 (form-environment lookup and bound test) need a Symbol, the same
            // type their apply1 cases cast to.
            case 4:
                if (object instanceof Symbol) {
                    callContext.value1 = object;
                    callContext.proc = moduleMethod;
                    callContext.pc = 1;
                    i = 0;
                    break;
                }
                break;
            case 6:
                if (object instanceof Symbol) {
                    callContext.value1 = object;
                    callContext.proc = moduleMethod;
                    callContext.pc = 1;
                    i = 0;
                    break;
                }
                break;
            case 11:
                callContext.value1 = object;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                i = 0;
                break;
            case 12:
                callContext.value1 = object;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                i = 0;
                break;
            case 13:
                callContext.value1 = object;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                i = 0;
                break;
            default:
                // Selectors with no one-argument form here, such as 3 or 14, are left to
                // ModuleBody's own matching.
                i = super.match1(moduleMethod, object, callContext);
                break;
        }
        return i;
    }

    /**
     * Runs two-argument selectors: 3 and 7 bind a Symbol in the form or global-variable
     * environment, 4 looks up a name with a caller-given default, 8 and 10 queue an event or a
     * global variable, and 15 finds an event handler. Java methods that return nothing give
     * Values.empty back to Scheme.
     */
    @Override
    public Object apply2(ModuleMethod moduleMethod, Object object, Object obj) throws Throwable {
        switch (moduleMethod.selector) {
            case 3:
                intro obj2 = this.screen;
                try {
                    obj2.addToFormEnvironment((Symbol) object, obj);
                    return Values.empty;
                } catch (ClassCastException e) {
                    // Only the first argument is cast, so the error always names position 1.
                    throw new WrongType(e, "add-to-form-environment", 1, object);
                }
            // Unlike the one-argument form in apply1, which falls back to Boolean.FALSE, an
            // unbound name here yields the second argument.
            case 4:
                intro obj3 = this.screen;
                try {
                    return obj3.lookupInFormEnvironment((Symbol) object, obj);
                } catch (ClassCastException e2) {
                    throw new WrongType(e2, "lookup-in-form-environment", 1, object);
                }
            case 7:
                intro obj4 = this.screen;
                try {
                    obj4.addToGlobalVarEnvironment((Symbol) object, obj);
                    return Values.empty;
                } catch (ClassCastException e3) {
                    throw new WrongType(e3, "add-to-global-var-environment", 1, object);
                }
            case 8:
                this.screen.addToEvents(object, obj);
                return Values.empty;
            case 10:
                this.screen.addToGlobalVars(object, obj);
                return Values.empty;
            case 15:
                return this.screen.lookupHandler(object, obj);
            default:
                return super.apply2(moduleMethod, object, obj);
        }
    }

    /**
     * Checks two-argument calls the way match1 does, storing both arguments and setting pc to 2.
     * Only selectors 3, 4 and 7 test their first argument, because those are the ones apply2 casts
     * to Symbol; the rest match any pair.
     */
    @Override
    public int match2(ModuleMethod moduleMethod, Object object, Object obj, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 3:
                if (!(object instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = object;
                callContext.value2 = obj;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 4:
                if (!(object instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = object;
                callContext.value2 = obj;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 7:
                if (!(object instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = object;
                callContext.value2 = obj;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 8:
                callContext.value1 = object;
                callContext.value2 = obj;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 10:
                callContext.value1 = object;
                callContext.value2 = obj;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 15:
                callContext.value1 = object;
                callContext.value2 = obj;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            default:
                return super.match2(moduleMethod, object, obj, callContext);
        }
    }

    /**
     * Selector 9 queues a four-part component descriptor; selector 14 delivers a component event
     * and boxes the screen's boolean answer.
     */
    @Override
    public Object apply4(ModuleMethod moduleMethod, Object object, Object obj, Object obj2, Object obj3) throws Throwable {
        switch (moduleMethod.selector) {
            case 9:
                this.screen.addToComponents(object, obj, obj2, obj3);
                return Values.empty;
            case 14:
                intro obj4 = this.screen;
                // The nested try blocks give each cast its own handler, so the WrongType names
                // exactly which of the four arguments had the wrong type, counting from 1.
                try {
                    Component componentObject = (Component) object;
                    try {
                        String str = (String) obj;
                        try {
                            String str2 = (String) obj2;
                            try {
                                return obj4.dispatchEvent(componentObject, str, str2, (Object[]) obj3) ? Boolean.TRUE : Boolean.FALSE;
                            } catch (ClassCastException e2) {
                                throw new WrongType(e2, "dispatchEvent", 4, obj3);
                            }
                        } catch (ClassCastException e3) {
                            throw new WrongType(e3, "dispatchEvent", 3, obj2);
                        }
                    } catch (ClassCastException e4) {
                        throw new WrongType(e4, "dispatchEvent", 2, obj);
                    }
                } catch (ClassCastException e5) {
                    throw new WrongType(e5, "dispatchEvent", 1, object);
                }
            default:
                return super.apply4(moduleMethod, object, obj, obj2, obj3);
        }
    }

    /**
     * For selector 14 the arguments are checked in order, and the first one that fails decides the
     * code, which rises by one per position. For example, a Component, a String and then a
     * non-String third argument return -786429. Arguments checked before the failing one are
     * already stored in the context.
     */
    @Override
    public int match4(ModuleMethod moduleMethod, Object object, Object obj, Object obj2, Object obj3, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 9:
                callContext.value1 = object;
                callContext.value2 = obj;
                callContext.value3 = obj2;
                callContext.value4 = obj3;
                callContext.proc = moduleMethod;
                callContext.pc = 4;
                return 0;
            case 14:
                if (!(object instanceof Component)) {
                    return -786431;
                }
                callContext.value1 = object;
                if (!(obj instanceof String)) {
                    return -786430;
                }
                callContext.value2 = obj;
                if (!(obj2 instanceof String)) {
                    return -786429;
                }
                callContext.value3 = obj2;
                if (!(obj3 instanceof Object[])) {
                    return -786428;
                }
                callContext.value4 = obj3;
                callContext.proc = moduleMethod;
                callContext.pc = 4;
                return 0;
            default:
                return super.match4(moduleMethod, object, obj, obj2, obj3, callContext);
        }
    }

    /**
     * Runs zero-argument selectors. Selectors 16, 18 and 20 to 23 call static helpers on intro and
     * need no screen; 17, 19 and 24 run $define, the back-press handler and the button click on
     * the screen.
     */
    @Override
    public Object apply0(ModuleMethod moduleMethod) throws Throwable {
        switch (moduleMethod.selector) {
            case 16:
                return intro.theNullValue();
            case 17:
                this.screen.$define();
                return Values.empty;
            case 18:
                return intro.configureForm();
            case 19:
                return this.screen.intro$BackPressed();
            case 20:
                return intro.configureImageRepl();
            case 21:
                return intro.configureImage();
            case 22:
                return intro.configureButtonRepl();
            case 23:
                return intro.configureButton();
            case 24:
                return this.screen.Button1$Click();
            default:
                return super.apply0(moduleMethod);
        }
    }

    /**
     * Each zero-argument selector listed here matches unconditionally because there is nothing to
     * check, and pc is set to 0.
     */
    @Override
    public int match0(ModuleMethod moduleMethod, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 16:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 17:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 18:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 19:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 20:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 21:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 22:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 23:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 24:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            default:
                return super.match0(moduleMethod, callContext);
        }
    }

    /**
     * Runs the one-argument selectors that match1 accepted. The Bundle and Symbol casts repeat
     * match1's checks, and a failing cast becomes a WrongType naming argument 1.
     */
    @Override
    public Object apply1(ModuleMethod moduleMethod, Object object) throws Throwable {
        switch (moduleMethod.selector) {
            case 1:
                intro obj = this.screen;
                try {
                    obj.onCreate((Bundle) object);
                    return Values.empty;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "onCreate", 1, object);
                }
            case 2:
                this.screen.androidLogForm(object);
                return Values.empty;
            case 4:
                intro obj2 = this.screen;
                try {
                    return obj2.lookupInFormEnvironment((Symbol) object);
                } catch (ClassCastException e2) {
                    throw new WrongType(e2, "lookup-in-form-environment", 1, object);
                }
            case 6:
                intro obj3 = this.screen;
                try {
                    // The result is boxed to the canonical Boolean constants because code in this
                    // program, such as dispatchEvent and $define, compares results to
                    // Boolean.FALSE by identity.
                    return obj3.isBoundInFormEnvironment((Symbol) object) ? Boolean.TRUE : Boolean.FALSE;
                } catch (ClassCastException e3) {
                    throw new WrongType(e3, "is-bound-in-form-environment", 1, object);
                }
            case 11:
                this.screen.addToFormDoAfterCreation(object);
                return Values.empty;
            case 12:
                this.screen.sendError(object);
                return Values.empty;
            case 13:
                this.screen.processException(object);
                return Values.empty;
            default:
                return super.apply1(moduleMethod, object);
        }
    }
}
