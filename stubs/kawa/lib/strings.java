// Stand-in for Kawa 1.x's kawa.lib.strings: string-append, as a method and as a procedure.
package kawa.lib;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.lists.FString;
import gnu.mapping.WrongType;

public class strings extends ModuleBody {
  /** Takes any number of strings. */
  public static final ModuleMethod string$Mnappend = new ModuleMethod(new strings(), 1, "string-append", -4096);

  public static FString stringAppend(CharSequence... parts) {
    StringBuilder joined = new StringBuilder();
    for (CharSequence part : parts) joined.append(part);
    return new FString(joined.toString());
  }

  @Override
  public Object applyN(ModuleMethod proc, Object[] args) {
    CharSequence[] parts = new CharSequence[args.length];
    for (int i = 0; i < args.length; i++) {
      try {
        parts[i] = (CharSequence) args[i];
      } catch (ClassCastException e) {
        throw new WrongType(e, "string-append", i + 1, args[i]);
      }
    }
    return stringAppend(parts);
  }
}
