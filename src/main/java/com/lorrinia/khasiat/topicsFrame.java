/*
 * Routes calls on the screen's ModuleMethod objects to the topics methods, using the selector
 * number each ModuleMethod was given in the topics constructor. For each argument count, a match
 * method checks the argument types, stores the arguments, procedure and count in the CallContext
 * and returns 0 to accept the call. The apply method with the same argument count then casts the
 * arguments again and runs the method. Instance selectors go through $main, so it must be set
 * before any of them is applied, while the init and value thunks call static methods of topics.
 * Selectors not listed are passed to ModuleBody.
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

/**
 * Holds no state of its own beyond the link to the screen; all routing is by the selector field of
 * the ModuleMethod passed in.
 */
public class topicsFrame extends ModuleBody {
    /**
     * Set by the topics constructor right after the frame is created; apply methods use it for
     * selectors 1 to 4, 6 to 15, 17, 21, 24, 27 and 30.
     */
    topics $main;

    @Override // gnu.expr.ModuleBody
    public int match0(ModuleMethod m, CallContext ctx) {
        switch (m.selector) {
            case 16:
                ctx.proc = m;
                ctx.pc = 0;
                return 0;
            case 17:
                ctx.proc = m;
                ctx.pc = 0;
                return 0;
            case 18:
                ctx.proc = m;
                ctx.pc = 0;
                return 0;
            case 19:
                ctx.proc = m;
                ctx.pc = 0;
                return 0;
            case 20:
                ctx.proc = m;
                ctx.pc = 0;
                return 0;
            case 21:
                ctx.proc = m;
                ctx.pc = 0;
                return 0;
            case 22:
                ctx.proc = m;
                ctx.pc = 0;
                return 0;
            case 23:
                ctx.proc = m;
                ctx.pc = 0;
                return 0;
            case 24:
                ctx.proc = m;
                ctx.pc = 0;
                return 0;
            case 25:
                ctx.proc = m;
                ctx.pc = 0;
                return 0;
            case 26:
                ctx.proc = m;
                ctx.pc = 0;
                return 0;
            case 27:
                ctx.proc = m;
                ctx.pc = 0;
                return 0;
            case 28:
                ctx.proc = m;
                ctx.pc = 0;
                return 0;
            case 29:
                ctx.proc = m;
                ctx.pc = 0;
                return 0;
            case 30:
                ctx.proc = m;
                ctx.pc = 0;
                return 0;
            default:
                return super.match0(m, ctx);
        }
    }

    @Override // gnu.expr.ModuleBody
    public Object apply0(ModuleMethod moduleMethod) throws Throwable {
        switch (moduleMethod.selector) {
            case 16:
                return topics.nullValue();
            case 17:
                this.$main.$define();
                return Values.empty;
            case 18:
                return topics.formAppNameInit();
            case 19:
                return topics.button1ReplInit();
            case 20:
                return topics.button1Init();
            case 21:
                return this.$main.Button1$Click();
            case 22:
                return topics.button2ReplInit();
            case 23:
                return topics.button2Init();
            case 24:
                return this.$main.Button2$Click();
            case 25:
                return topics.button3ReplInit();
            case 26:
                return topics.button3Init();
            case 27:
                return this.$main.Button3$Click();
            case 28:
                return topics.button4ReplInit();
            case 29:
                return topics.button4Init();
            case 30:
                return this.$main.Button4$Click();
            default:
                return super.apply0(moduleMethod);
        }
    }

    @Override // gnu.expr.ModuleBody
    public int match1(ModuleMethod m, Object arg1, CallContext ctx) {
        switch (m.selector) {
            case 1:
                if (!(arg1 instanceof Bundle)) {
                    return -786431;
                }
                ctx.value1 = arg1;
                ctx.proc = m;
                ctx.pc = 1;
                return 0;
            case 2:
                ctx.value1 = arg1;
                ctx.proc = m;
                ctx.pc = 1;
                return 0;
            default:
                return super.match1(m, arg1, ctx);
            case 4:
                // Selector 4 here is the one-argument lookup, which answers Boolean.FALSE for an
                // unbound name.
                if (!(arg1 instanceof Symbol)) {
                    return -786431;
                }
                ctx.value1 = arg1;
                ctx.proc = m;
                ctx.pc = 1;
                return 0;
            case 6:
                if (!(arg1 instanceof Symbol)) {
                    return -786431;
                }
                ctx.value1 = arg1;
                ctx.proc = m;
                ctx.pc = 1;
                return 0;
            case 11:
                ctx.value1 = arg1;
                ctx.proc = m;
                ctx.pc = 1;
                return 0;
            case 12:
                ctx.value1 = arg1;
                ctx.proc = m;
                ctx.pc = 1;
                return 0;
            case 13:
                ctx.value1 = arg1;
                ctx.proc = m;
                ctx.pc = 1;
                return 0;
        }
    }

    @Override // gnu.expr.ModuleBody
    public Object apply1(ModuleMethod moduleMethod, Object arg1) throws Throwable {
        switch (moduleMethod.selector) {
            case 1: {
                Bundle bundle;
                try {
                    bundle = (Bundle) arg1;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "onCreate", 1, arg1);
                }
                this.$main.onCreate(bundle);
                return Values.empty;
            }
            case 2:
                this.$main.androidLogForm(arg1);
                return Values.empty;
            default:
                return super.apply1(moduleMethod, arg1);
            case 4: {
                Symbol symbol;
                try {
                    symbol = (Symbol) arg1;
                } catch (ClassCastException e2) {
                    throw new WrongType(e2, "lookup-in-form-environment", 1, arg1);
                }
                return this.$main.lookupInFormEnvironment(symbol);
            }
            case 6: {
                Symbol symbol;
                try {
                    symbol = (Symbol) arg1;
                } catch (ClassCastException e3) {
                    throw new WrongType(e3, "is-bound-in-form-environment", 1, arg1);
                }
                // The Java boolean becomes a Boolean object, so Scheme callers that test against
                // Boolean.FALSE by identity see the correct value.
                return this.$main.isBoundInFormEnvironment(symbol) ? Boolean.TRUE : Boolean.FALSE;
            }
            case 11:
                // Selectors 11, 12 and 13 pass the argument on as is and return Values.empty,
                // since the target methods have no result.
                this.$main.addToFormDoAfterCreation(arg1);
                return Values.empty;
            case 12:
                this.$main.sendError(arg1);
                return Values.empty;
            case 13:
                this.$main.processException(arg1);
                return Values.empty;
        }
    }

    @Override // gnu.expr.ModuleBody
    public int match2(ModuleMethod m, Object arg1, Object arg2, CallContext ctx) {
        switch (m.selector) {
            case 3:
                if (!(arg1 instanceof Symbol)) {
                    return -786431;
                }
                ctx.value1 = arg1;
                ctx.value2 = arg2;
                ctx.proc = m;
                ctx.pc = 2;
                return 0;
            case 4:
                if (!(arg1 instanceof Symbol)) {
                    return -786431;
                }
                ctx.value1 = arg1;
                ctx.value2 = arg2;
                ctx.proc = m;
                ctx.pc = 2;
                return 0;
            default:
                return super.match2(m, arg1, arg2, ctx);
            case 7:
                if (!(arg1 instanceof Symbol)) {
                    return -786431;
                }
                ctx.value1 = arg1;
                ctx.value2 = arg2;
                ctx.proc = m;
                ctx.pc = 2;
                return 0;
            case 8:
                ctx.value1 = arg1;
                ctx.value2 = arg2;
                ctx.proc = m;
                ctx.pc = 2;
                return 0;
            case 10:
                ctx.value1 = arg1;
                ctx.value2 = arg2;
                ctx.proc = m;
                ctx.pc = 2;
                return 0;
            case 15:
                ctx.value1 = arg1;
                ctx.value2 = arg2;
                ctx.proc = m;
                ctx.pc = 2;
                return 0;
        }
    }

    @Override // gnu.expr.ModuleBody
    public Object apply2(ModuleMethod moduleMethod, Object arg1, Object obj) throws Throwable {
        switch (moduleMethod.selector) {
            case 3: {
                Symbol symbol;
                try {
                    symbol = (Symbol) arg1;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "add-to-form-environment", 1, arg1);
                }
                this.$main.addToFormEnvironment(symbol, obj);
                return Values.empty;
            }
            case 4: {
                Symbol symbol;
                try {
                    symbol = (Symbol) arg1;
                } catch (ClassCastException e2) {
                    throw new WrongType(e2, "lookup-in-form-environment", 1, arg1);
                }
                return this.$main.lookupInFormEnvironment(symbol, obj);
            }
            default:
                return super.apply2(moduleMethod, arg1, obj);
            case 7: {
                Symbol symbol;
                try {
                    symbol = (Symbol) arg1;
                } catch (ClassCastException e3) {
                    throw new WrongType(e3, "add-to-global-var-environment", 1, arg1);
                }
                this.$main.addToGlobalVarEnvironment(symbol, obj);
                return Values.empty;
            }
            case 8:
                this.$main.addToEvents(arg1, obj);
                return Values.empty;
            case 10:
                this.$main.addToGlobalVars(arg1, obj);
                return Values.empty;
            case 15:
                // Returns whatever is bound under the full event name, or Boolean.FALSE when
                // nothing is.
                return this.$main.lookupHandler(arg1, obj);
        }
    }

    @Override // gnu.expr.ModuleBody
    public int match4(ModuleMethod m, Object arg1, Object arg2, Object arg3, Object arg4, CallContext ctx) {
        switch (m.selector) {
            case 9:
                ctx.value1 = arg1;
                ctx.value2 = arg2;
                ctx.value3 = arg3;
                ctx.value4 = arg4;
                ctx.proc = m;
                ctx.pc = 4;
                return 0;
            default:
                return super.match4(m, arg1, arg2, arg3, arg4, ctx);
            case 14:
                if (!(arg1 instanceof Component)) {
                    return -786431;
                }
                ctx.value1 = arg1;
                if (!(arg2 instanceof String)) {
                    return -786430;
                }
                ctx.value2 = arg2;
                if (!(arg3 instanceof String)) {
                    return -786429;
                }
                ctx.value3 = arg3;
                if (!(arg4 instanceof Object[])) {
                    return -786428;
                }
                ctx.value4 = arg4;
                ctx.proc = m;
                ctx.pc = 4;
                return 0;
        }
    }

    @Override // gnu.expr.ModuleBody
    public Object apply4(ModuleMethod moduleMethod, Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable {
        switch (moduleMethod.selector) {
            case 9:
                this.$main.addToComponents(arg1, arg2, arg3, arg4);
                return Values.empty;
            case 14: {
                Component component;
                try {
                    component = (Component) arg1;
                } catch (ClassCastException e4) {
                    throw new WrongType(e4, "dispatchEvent", 1, arg1);
                }
                String componentName;
                try {
                    componentName = (String) arg2;
                } catch (ClassCastException e3) {
                    throw new WrongType(e3, "dispatchEvent", 2, arg2);
                }
                String eventName;
                try {
                    eventName = (String) arg3;
                } catch (ClassCastException e2) {
                    throw new WrongType(e2, "dispatchEvent", 3, arg3);
                }
                Object[] args;
                try {
                    args = (Object[]) arg4;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchEvent", 4, arg4);
                }
                return this.$main.dispatchEvent(component, componentName, eventName, args) ? Boolean.TRUE : Boolean.FALSE;
            }
            default:
                return super.apply4(moduleMethod, arg1, arg2, arg3, arg4);
        }
    }
}
