/*
 * Defers one rule registration on the transform-request module. run() passes the stored id, match
 * text, name and value unchanged to the add method chosen by kind.
 */
package app.request;

import org.maplibre.reactnative.modules.MLRNTransformRequestModule;

public final class TransformRequestTask implements Runnable {
    // Selects which module action run() performs.
    public final int kind;
    public final MLRNTransformRequestModule module;
    public final String id;
    public final String match;
    public final String name;
    public final String value;

    public TransformRequestTask(MLRNTransformRequestModule module, String id, String match, String name, String value, int kind) {
        this.kind = kind;
        this.module = module;
        this.id = id;
        this.match = match;
        this.name = name;
        this.value = value;
    }

    @Override
    public final void run() {
        // Kind 0 adds a URL transform, 1 a search parameter, and every other value a header.
        switch (this.kind) {
            case 0:
                {
                    MLRNTransformRequestModule.runAddUrlTransform(module, id, match, name, value);
                    return;
                }
            case 1:
                {
                    MLRNTransformRequestModule.runAddUrlSearchParam(module, id, match, name, value);
                    return;
                }
            default:
                {
                    MLRNTransformRequestModule.runAddHeader(module, id, match, name, value);
                    return;
                }
        }
    }
}
