// Stand-in for App Inventor's component runtime: Button, whose click raises Click.
package com.google.appinventor.components.runtime;

import android.graphics.Typeface;

public class Button extends AndroidViewComponent {
  private final android.widget.Button button;
  private String image = "";

  public Button(Form form) {
    super(form, new android.widget.Button(form));
    button = (android.widget.Button) view;
    button.setOnClickListener(v -> EventDispatcher.dispatchEvent(this, "Click"));
  }

  public void Text(String text) {
    button.setText(text);
  }

  public void FontSize(float size) {
    button.setTextSize(size);
  }

  public void FontBold(boolean bold) {
    button.setTypeface(Typeface.DEFAULT, bold ? Typeface.BOLD : Typeface.NORMAL);
  }

  public void BackgroundColor(int argb) {
    button.setBackgroundColor(argb);
  }

  /** The button shows the picture, an asset, in place of its background. */
  public void Image(String name) {
    button.setBackground(asset(name));
    image = name;
  }

  public String Image() {
    return image;
  }
}
