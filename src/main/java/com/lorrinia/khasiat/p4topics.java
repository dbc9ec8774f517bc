package com.lorrinia.khasiat;

import com.google.appinventor.components.runtime.Form;

/** The screen that topics' Button4 opens by name: a screen with no components. */
public class p4topics extends Form {}
