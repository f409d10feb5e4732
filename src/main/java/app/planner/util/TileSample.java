/*
 * Immutable sample position made of an integer tile column and row plus two fraction values, with
 * value equality over all four fields.
 */
package app.planner.util;

public final class TileSample {
    public final double fractionX;
    public final double fractionY;
    public final int tileX;
    public final int tileY;

    public TileSample(int tileX, int tileY, double fractionX, double fractionY) {
        this.tileX = tileX;
        this.tileY = tileY;
        this.fractionX = fractionX;
        this.fractionY = fractionY;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TileSample)) {
            return false;
        }
        TileSample tileSample = (TileSample) obj;
        // Doubles are compared with Double.compare, so NaN equals NaN and 0.0 differs from -0.0,
        // which matches Double.hashCode.
        return this.tileX == tileSample.tileX && this.tileY == tileSample.tileY && Double.compare(this.fractionX, tileSample.fractionX) == 0 && Double.compare(this.fractionY, tileSample.fractionY) == 0;
    }

    public final int hashCode() {
        // The fields fold as ((tileX*31 + tileY)*31 + hash of fractionX)*31 + hash of fractionY.
        // For example, tileX 1 with the rest zero hashes to 29791.
        return Double.hashCode(this.fractionY) + ((Double.hashCode(this.fractionX) + ((Integer.hashCode(this.tileY) + (Integer.hashCode(this.tileX) * 31)) * 31)) * 31);
    }

    public final String toString() {
        StringBuilder n = new StringBuilder("Sample(tileX=").append(this.tileX).append(", tileY=").append(this.tileY).append(", fractionX=");
        n.append(this.fractionX);
        n.append(", fractionY=");
        n.append(this.fractionY);
        n.append(")");
        return n.toString();
    }
}
