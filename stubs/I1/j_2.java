// Stand-in (React Native): ReactApplication under its scrambled name.
package I1;

import com.facebook.react.ReactApplication;

public interface j_2 extends ReactApplication {
}
