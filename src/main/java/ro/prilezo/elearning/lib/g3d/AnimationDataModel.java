package ro.prilezo.elearning.lib.g3d;

/**
 * Interface for AnimationDataModel objects.
 */
public interface AnimationDataModel
{
    /**
     * Updates the samples for the given instant.
     * @param time current instant.
     */
    public void updateSamplesForTime(double time);
}
