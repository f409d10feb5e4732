// Stand-in (React Native): experimental feature flag defaults: canary's, plus the new scroll view
// and text layout.
package b2;

public final class d_2 extends c_2 {
    public d_2(int variant) {
        super(variant);
    }

    @Override
    public boolean useNestedScrollViewAndroid() {
        return true;
    }

    @Override
    public boolean usePreparedLayoutText() {
        return true;
    }
}
