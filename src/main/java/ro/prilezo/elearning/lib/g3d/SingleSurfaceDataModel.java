package ro.prilezo.elearning.lib.g3d;

/**
 * A SingleSurfaceDataModel is a model that 
 * provides the AnimatedSurfaceData for the surface to be animated
 */


public interface SingleSurfaceDataModel extends AnimationDataModel {

    /**
     * Data used to update the AnimatedSurface
     * @return the surface data
     */
    public AnimatedSurfaceData  getSurfaceData();
}
