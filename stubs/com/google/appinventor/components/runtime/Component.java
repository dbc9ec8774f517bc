// Stand-in for App Inventor's component runtime: Component, anything on a screen that raises
// events. Its events go to the screen that handles its event dispatching.
package com.google.appinventor.components.runtime;

public interface Component {
  HandlesEventDispatching getDispatchDelegate();
}
