package app.request;

import org.maplibre.reactnative.modules.MLRNTransformRequestModule;

/**
 * Defers one registration on the transform module. Kind 0 adds a URL transform, kind 1 a search
 * parameter, and any other value a header.
 */
public final class TransformRequestTask implements Runnable {
    // Selects which module action run() performs.
    public final int kind;
    public final MLRNTransformRequestModule module;
    public final String url;
    public final String name;
    public final String rn;
    public final String functionName;

    public TransformRequestTask(MLRNTransformRequestModule module, String url, String name, String rn, String functionName, int kind) {
        this.kind = kind;
        this.module = module;
        this.url = url;
        this.name = name;
        this.rn = rn;
        this.functionName = functionName;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    // All three cases pass the same five fields in the same order. Only the module
                    // method differs.
                    String rn = this.rn;
                    String functionName = this.functionName;
                    MLRNTransformRequestModule.runAddUrlTransform(module, url, name, rn, functionName);
                    return;
                }
            case 1:
                {
                    String rn = this.rn;
                    String functionName = this.functionName;
                    MLRNTransformRequestModule.runAddUrlSearchParam(module, url, name, rn, functionName);
                    return;
                }
            default:
                {
                    String rn = this.rn;
                    String functionName = this.functionName;
                    MLRNTransformRequestModule.runAddHeader(module, url, name, rn, functionName);
                    return;
                }
        }
    }
}
