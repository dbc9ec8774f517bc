package com.lorrinia.khasiat;

import com.google.appinventor.components.runtime.Form;

/** The screen that topics' Button2 opens by name: a screen with no components. */
public class p2topics extends Form {}
