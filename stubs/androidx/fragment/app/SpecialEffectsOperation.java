// Stand-in (androidx.fragment): SpecialEffectsController.Operation and the effects it waits for.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class SpecialEffectsOperation {
    public final List<Object> effects = new ArrayList<>();

    public final void completeEffect(Object effect) {
        effects.remove(effect);
    }
}
