// Stand-in for Kawa 1.x's gnu.expr.ModuleMethod: a procedure that its module carries out by
// selector number. numArgs packs the least argument count with the most shifted left by 12
// (-1 as the most: any number).
package gnu.expr;

import gnu.mapping.CallContext;
import gnu.mapping.Procedure;
import gnu.mapping.WrongType;
import java.util.HashMap;
import java.util.Map;

public class ModuleMethod extends Procedure {
  /** The code that a module's matchN gives for a wrong first argument; the next is the second. */
  private static final int WRONG_TYPE_BASE = -786432;

  public final int selector;
  private final ModuleBody module;
  private final Object name;
  private final int numArgs;
  private final Map<String, Object> properties = new HashMap<>();

  public ModuleMethod(ModuleBody module, int selector, Object name, int numArgs) {
    this.module = module;
    this.selector = selector;
    this.name = name;
    this.numArgs = numArgs;
  }

  public void setProperty(String key, Object value) {
    properties.put(key, value);
  }

  @Override
  public Object applyN(Object[] args) throws Throwable {
    int min = numArgs & 0xfff;
    int max = numArgs >> 12;
    if (args.length < min || (max >= 0 && args.length > max)) {
      throw new IllegalArgumentException(args.length + " arguments to '" + name + "'");
    }
    if (max < 0) return module.applyN(this, args);
    CallContext ctx = CallContext.getInstance();
    int code;
    switch (args.length) {
      case 0: code = module.match0(this, ctx); break;
      case 1: code = module.match1(this, args[0], ctx); break;
      case 2: code = module.match2(this, args[0], args[1], ctx); break;
      case 4: code = module.match4(this, args[0], args[1], args[2], args[3], ctx); break;
      // Three arguments find no match in this stub, which has no match3 or apply3; Kawa's
      // ModuleBody has both.
      default: code = ModuleBody.NO_MATCH;
    }
    if (code != 0) {
      int argument = code - WRONG_TYPE_BASE;
      if (argument < 1 || argument > args.length) {
        throw new IllegalArgumentException("'" + name + "' takes no " + args.length + " arguments");
      }
      throw new WrongType(new ClassCastException(), String.valueOf(name), argument, args[argument - 1]);
    }
    switch (args.length) {
      case 0: return module.apply0(this);
      case 1: return module.apply1(this, args[0]);
      case 2: return module.apply2(this, args[0], args[1]);
      default: return module.apply4(this, args[0], args[1], args[2], args[3]);
    }
  }
}
