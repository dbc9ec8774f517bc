// Stand-in for App Inventor's component runtime: what the visible components share, an Android
// view in their screen's column. Width and Height: -1 automatic, -2 fill parent (the width, or a
// share of the column's height), n >= 0 pixels.
package com.google.appinventor.components.runtime;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import java.io.IOException;
import java.io.InputStream;

public abstract class AndroidViewComponent implements Component {
  protected final Form form;
  protected final View view;
  private final LinearLayout.LayoutParams params =
      new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

  AndroidViewComponent(Form form, View view) {
    this.form = form;
    this.view = view;
    form.layout.addView(view, params);
  }

  public View getView() {
    return view;
  }

  @Override
  public HandlesEventDispatching getDispatchDelegate() {
    return form;
  }

  public void Width(int width) {
    // Unlike App Inventor, percent sizes (-1000 and below) are not handled here and pass through
    // as raw values.
    params.width = width == -1 ? LinearLayout.LayoutParams.WRAP_CONTENT
        : width == -2 ? LinearLayout.LayoutParams.MATCH_PARENT : width;
    view.setLayoutParams(params);
  }

  public void Height(int height) {
    params.height = height == -1 ? LinearLayout.LayoutParams.WRAP_CONTENT : height == -2 ? 0 : height;
    params.weight = height == -2 ? 1 : 0;
    view.setLayoutParams(params);
  }

  /** The picture of that name among the app's assets. */
  Drawable asset(String name) {
    try (InputStream in = form.getAssets().open(name)) {
      return Drawable.createFromStream(in, name);
    } catch (IOException e) {
      throw new YailRuntimeError("No picture named " + name, "Picture Not Found");
    }
  }
}
