package ro.prilezo.elearning.lib.g3d;

/**
 * Model interface for multiple surfaces.
 */
public interface MultipleSurfaceDataModel
extends AnimationDataModel {
    /**
     * @return number of surfaces.
     */
    public int getSurfaceDataCount();

    /**
     * @param i surface index.
     * @return the data of the surface at the given index.
     */
    public AnimatedSurfaceData getSurfaceData(int i);
}
