// Stand-in for App Inventor's component runtime: Image, a picture on the screen.
package com.google.appinventor.components.runtime;

import android.widget.ImageView;

public class Image extends AndroidViewComponent {
  private final ImageView imageView;
  private String picture = "";

  public Image(Form form) {
    super(form, new ImageView(form));
    imageView = (ImageView) view;
  }

  /** The picture is an asset. */
  public void Picture(String name) {
    imageView.setImageDrawable(asset(name));
    picture = name;
  }

  public String Picture() {
    return picture;
  }

  /** Scaled to fit, the picture fills the view; else it keeps its proportions. */
  public void ScalePictureToFit(boolean fit) {
    imageView.setScaleType(fit ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER);
  }
}
