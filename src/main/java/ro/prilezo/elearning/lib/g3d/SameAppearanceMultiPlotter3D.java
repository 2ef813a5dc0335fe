package ro.prilezo.elearning.lib.g3d;

import javax.media.j3d.Appearance;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Light;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Transform3D;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

/**
 * This class is a MultipleSurfacePlotter3D which has the same Appearance for all surfaces,
 * no matter which surface id gets rendered.<br>
 * No per surface transform will be applied to the model-<br>
 * - all surfaces gets rendered the same Appearance, transform, lights.
 * 
 *
 */
public class SameAppearanceMultiPlotter3D extends MultipleSurfacePlotter3D {
    
    /** surface appearance used for all surfaces */
    protected Appearance surfaceAppearance;
    
    /** model transform */
    protected Transform3D transform;
    
    /** light */
    protected Light light;
    
    
    /**
     * Assignments after super() run after the parent constructor, so any light, transform or
     * appearance set during it is replaced by the defaults.
     */
    public SameAppearanceMultiPlotter3D(MultipleSurfaceDataModel dataModel) {
        super(dataModel);
        surfaceAppearance = null;
        transform = null;
        light = null;
        initDefaultAppearance();
    }
    
    
    /**
     * Set up some defaults
     */
    protected  void initDefaultAppearance() {
        // setup lights
        light = new DirectionalLight(new Color3f(1f,1f,1f),
                new Vector3f(0f,-1f,-1f));
        
        // setup model transform
        transform = new Transform3D();
        transform.rotX(2*Math.PI/3d);
        // Transform3D.mul(t) computes this = this * t, so the order of the mul calls fixes the
        // rotation order.
        Transform3D trZP = new Transform3D();
        trZP.rotZ(-Math.PI/6d);
        
        transform = new Transform3D();
        transform.rotX(-Math.PI/3d);
        trZP.mul(transform);
        
        transform = new Transform3D();
        transform.rotZ(Math.PI/8d);
        trZP.mul(transform);
        
        // setTranslation keeps the rotZ(π/8) part. The result applies Rz(π/8), then Rx(-π/3), then
        // Rz(-π/6), then Rz(π/8), then the translation (0.1, 0, -1.6). The last two rotations
        // combine to Rz(-π/24), which is -7.5°.
        transform.setTranslation(new Vector3d(.100,0D,-1.6000));
        transform.mul(trZP);
        
        // setup appearance for surface:
        Color3f objColor = new Color3f(0.05f, 0.55f, 1.0f);
        Color3f black = new Color3f(0.0f, 0.0f, 0.0f);
        
        // assign the color to the appearance
        surfaceAppearance = new Appearance();
        // Ambient, emissive and specular are black, so only the diffuse colour responds to the
        // light.
        Material mat = new Material(black, black, objColor, black, 1.0f);
        mat.setLightingEnable(true);
        surfaceAppearance.setMaterial(mat);
        
        // filled polygons, no face culling
        PolygonAttributes polGonAttribs = new PolygonAttributes(PolygonAttributes.POLYGON_FILL,
                PolygonAttributes.CULL_NONE, 0.0f);
        // CULL_NONE keeps both sides of a surface visible as it turns.
        surfaceAppearance.setPolygonAttributes(polGonAttribs);
    }
    
    
    
    
    /**
     * NOT implemented
     * @param dist not used
     * @param azimuthalAngle not used
     * @param polarAngle not used
     */
    public void setTransformForCameraViewPoint(double dist, double azimuthalAngle,
            double polarAngle) {
        return;
    }
    
    
    /**
     * Set the default surface appearance.
     * @param surfaceAppearance The surfaceAppearance to set.
     */
    public void setSurfaceAppearance(Appearance surfaceAppearance) {
        // A null argument is ignored and the current appearance stays.
        if (surfaceAppearance != null)
            this.surfaceAppearance = surfaceAppearance;
    }
    
    /**
     * Get the default surface appearance.
     * @return Returns the surface appearance.
     */
    public Appearance getSurfaceAppearance() {
        return surfaceAppearance;
    }
    
    /**
     * Set the model light.
     * @param light The model light to set.
     */
    public void setLight(Light light) {
        if (light != null) {
            // If gc is null, only the field is stored. adjustSceneAppearance() later adds the
            // light by calling setLight(getLight()).
            if (gc != null) {
                // remove old light
                for(int i = gc.numLights() - 1; i >= 0; --i)
                    if (gc.getLight(i) == this.light)
                        gc.removeLight(i);
                // add the new light
                gc.addLight(light);
            }
            this.light = light;
        }
    }
    
    /**
     * Get the model light.
     * @return Returns the model light.
     */
    public Light getLight() {
        return light;
    }
    
    
    /**
     * Set the transform to be applied to the model before drawing.
     * @param transform The transform to set.
     */
    public void setModelTransform(Transform3D transform) {
        // A null argument is ignored and the current transform stays.
        if (transform != null)
            this.transform = transform;
    }
    
    /**
     * Returns the transform to be applied to the model before drawing.
     * @return Returns the transform used.
     */
    public Transform3D getModelTransform() {
        return transform;
    }
    
    /**
     * Applies the same light and model transform
     * for each rendering frame.
     */
    protected void adjustSceneAppearance() {
        // update all surfaces if needed
        super.adjustSceneAppearance();
        // set appearances
        setLight(getLight());
        // transform
        gc.setModelTransform(getModelTransform());
    }
    
    /**
     * this method is called for every surface while it is meant to
     * be rendered, here the implementation sets the
     * default appearance
     */
    protected boolean  animatedSurfaceWillRender(AnimatedSurface surface) {
        // The result of super is ignored, and a null surface returns false.
        super.animatedSurfaceWillRender(surface);
        // sets the default surface appearance
        if (surface != null) {
            surface.setAppearance(getSurfaceAppearance());
            return true;
        }
        return false;
    }
    
    
    
}
