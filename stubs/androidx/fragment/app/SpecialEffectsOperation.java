// Stand-in (androidx.fragment): SpecialEffectsController.Operation, complete once its last effect completes.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class SpecialEffectsOperation {
    public final List<Object> effects = new ArrayList<>();
    public boolean completed;

    public final void completeEffect(Object effect) {
        if (effects.remove(effect) && effects.isEmpty()) {
            completed = true;
        }
    }
}
