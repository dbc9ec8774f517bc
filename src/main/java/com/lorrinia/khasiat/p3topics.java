package com.lorrinia.khasiat;

import com.google.appinventor.components.runtime.Form;

/** The screen that topics' Button3 opens by name: a screen with no components. */
public class p3topics extends Form {}
