// Stand-in (androidx.dynamicanimation): SpringForce, a damped harmonic oscillator (unit mass).
package animation;

public final class SpringModel {
    public double finalPosition;
    public final double stiffness;
    public final double dampingRatio;
    public double valueThreshold = 0.01;
    public double velocityThreshold = 0.1;

    /**
     * Takes any stiffness and damping ratio; androidx's setters throw IllegalArgumentException for
     * stiffness at or below zero and for negative damping.
     */
    public SpringModel(double finalPosition, double stiffness, double dampingRatio) {
        this.finalPosition = finalPosition;
        this.stiffness = stiffness;
        this.dampingRatio = dampingRatio;
    }

    /** Position and velocity (units per second) after ms, solving x'' + 2zw x' + w^2 x = 0 about finalPosition. */
    public SpringState updateValues(double position, float velocity, long ms) {
        double t = ms / 1000.0, x0 = position - finalPosition, w = Math.sqrt(stiffness), z = dampingRatio, x, v;
        if (z > 1) {
            double s = w * Math.sqrt(z * z - 1), r1 = -z * w + s, r2 = -z * w - s;
            double c2 = (r1 * x0 - velocity) / (r1 - r2), c1 = x0 - c2, e1 = Math.exp(r1 * t), e2 = Math.exp(r2 * t);
            x = c1 * e1 + c2 * e2;
            v = c1 * r1 * e1 + c2 * r2 * e2;
        } else if (z == 1) {
            double c2 = velocity + w * x0, e = Math.exp(-w * t);
            x = (x0 + c2 * t) * e;
            v = (c2 - w * (x0 + c2 * t)) * e;
        } else {
            double wd = w * Math.sqrt(1 - z * z), c2 = (velocity + z * w * x0) / wd, e = Math.exp(-z * w * t);
            double cos = Math.cos(wd * t), sin = Math.sin(wd * t);
            x = e * (x0 * cos + c2 * sin);
            v = e * (-z * w * (x0 * cos + c2 * sin) + wd * (c2 * cos - x0 * sin));
        }
        return new SpringState((float) (x + finalPosition), (float) v);
    }
}
