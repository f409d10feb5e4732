// Stand-in (androidx): a mutable holder of one value (the lambdas' captured references).
package holders;

public final class ValueHolder {
    public Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
