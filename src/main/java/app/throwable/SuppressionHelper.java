/*
 * Looks up Throwable.addSuppressed by reflection once, when the class is first initialised, and
 * keeps the result in a static field.
 */
package app.throwable;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Method;

public abstract class SuppressionHelper {
    /**
     * The public addSuppressed(Throwable) method, or null if the scan finds none, so callers must
     * check for null before invoking it.
     */
    public static final Method addSuppressedMethod;

    static {
        Method[] methods = Throwable.class.getMethods();
        Intrinsics.checkNotNull(methods);
        Method addSuppressed = null;
        int length = methods.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            Method method = methods[i];
            if (Intrinsics.areEqual(method.getName(), "addSuppressed")) {
                Class<?>[] parameterTypes = method.getParameterTypes();
                Intrinsics.checkNotNullExpressionValue(parameterTypes, "getParameterTypes(...)");
                // Only an overload with exactly one parameter, of type Throwable, is accepted; the
                // first such method ends the scan.
                if (Intrinsics.areEqual((parameterTypes.length == 1 ? parameterTypes[0] : null), Throwable.class)) {
                    addSuppressed = method;
                    break;
                }
            }
            i++;
        }
        addSuppressedMethod = addSuppressed;
        for (Method method : methods) {
            if (Intrinsics.areEqual(method.getName(), "getSuppressed")) {
                break;
            }
        }
    }
}
