package ro.prilezo.elearning.lib.g3d;

import java.util.Vector;

/**
 * Abstract model for multiple surfaces.
 */
public abstract class AbstractMultipleSurfaceDataModel implements MultipleSurfaceDataModel
{
    /**
     * Surfaces are kept in insertion order, so index i here matches getSurfaceData(i).
     */
    private Vector surfaces = null;

    public AbstractMultipleSurfaceDataModel() {
        this.surfaces = new Vector();
    }

    public int getSurfaceDataCount() {
        return this.surfaces.size();
    }

    public AnimatedSurfaceData getSurfaceData(int i) {
        return (AnimatedSurfaceData)this.surfaces.get(i);
    }

    /**
     * Subclasses write the new values into each surface's shared sample matrix.
     */
    abstract public void updateSamplesForTime(double time);

    /**
     * Adds a surface to the model; null surfaces are ignored.
     * @param surface surface data to add.
     */
    public void addSurfaceData(AnimatedSurfaceData surface) {
        if(surface != null) {
            this.surfaces.add(surface);
        }
    }
}
