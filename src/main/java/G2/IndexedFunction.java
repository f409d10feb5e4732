package G2;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

/**
 * Function lambdas chosen by kind. Kind 28 takes an executeHeight match to its height in metres
 * (null when the text is not a number), so equal heights written differently count once.
 */
public final class IndexedFunction implements Function1 {
    public final int kind;

    public IndexedFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 28:
                return StringsKt.toDoubleOrNull(StringsKt.trim((CharSequence) ((MatchResult) obj).getGroupValues().get(1)).toString());
            default:
                throw new IllegalStateException("No function of kind " + this.kind);
        }
    }
}
