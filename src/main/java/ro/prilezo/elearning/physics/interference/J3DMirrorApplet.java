/*
 * Animates the wave field of a mirror interference scene with two sources and lets the user move
 * the section plane. The second source sits outside the grid at y = 2.5 and gets Math.PI as its
 * third constructor argument. The constructor sets the surface, section plane and mirror plane
 * materials and builds the position slider. init sets the label language and creates the sources
 * before super.init. run steps time by 0.1, restarts dead sources, refills the surface grid and
 * the section samples, and renders both views before pausing.
 */
package ro.prilezo.elearning.physics.interference;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.media.j3d.Material;
import javax.media.j3d.TransparencyAttributes;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.vecmath.Color3f;

import ro.prilezo.elearning.physics.interference.lightsources.TimeLimitedLightSource;

/**
 *
 * Applet interferenta cu oglinda
 * 
 */
public class J3DMirrorApplet extends MirrorInterferenceApplet {

 TimeLimitedLightSource iluminare = null, iluminare2 = null;

 JSlider sx1;
 JLabel label1;
 double section_position = 1.0;

    public void setForeground(Color c) {
        super.setForeground(c);
        setJSliderColors(sx1);
    }

    public void setBackground(Color c) {
        super.setBackground(c);
        setJSliderColors(sx1);
    }

 public J3DMirrorApplet() {
     /**
     * Setam materialele
     */
    setSurfMat(new Material(black, black, new Color3f(0f, 0.5f, 1f), black, 1f), surfaceApp, new TransparencyAttributes(TransparencyAttributes.NICEST, 0.2f));

    setSectionPlaneMat(new Material(black, black, new Color3f(0f, 0.7f, 0.7f), black, 1f), surfaceApp, new TransparencyAttributes(TransparencyAttributes.NICEST, 0.3f));

    // The mirror plane gets a light grey material and a transparency value of 0.0, unlike the 0.2
    // and 0.3 of the other two materials.
    setMirrorPlaneMat (new Material(black, black, new Color3f(0.8f, 0.8f, 0.8f), black, 1f), surfaceApp, new TransparencyAttributes(TransparencyAttributes.NICEST, 0.0f));

   /**
    * initializam slider ul pentru pozitia planului
    */
   sx1 = new JSlider(0, 100, 80);
   // The range 0..100 keeps the plane between x = 0.0 and x = 1.0.
   sx1.setLabelTable(createDLabels(0,100));
   sx1.setPaintLabels(true);

   /**
    * adaugam listener pentru slider
    */
   sx1.addChangeListener(new ChangeListener() {
       public void stateChanged(ChangeEvent e) {
       updateSectionPlane();
      }
   });


    /**
     * creem controalele pentru applet
     */
    label1 = new JLabel("Ajustati pozitia planului");
    label1.setFont(new Font("Dialog", Font.BOLD, 11));
      translateColorRecipeTo (label1);

   sliderPanel.add(label1);
   sliderPanel.add(sx1);

   sliderPanel.setPreferredSize(new Dimension(200,115));

   // This is set after the listener is attached, so the move from 80 to 100 fires
   // updateSectionPlane during construction and the plane starts at x = 1.0.
   sx1.setValue(100);
}

 public void init() {
     /**
     * in cazul in care se trimite parametrul language = en, atunci se va interpreta codul in engleza
     */
    if (  "en".equals(getParameter("language"))
        ) {
        label1.setText("Adjust screen position");
    }

    iluminare = new TimeLimitedLightSource(0.15, Math.PI, 0.0, 0.15915494309189535, 1.0, Double.POSITIVE_INFINITY);
    iluminare.setCenter(-0.75, -0.5);
    iluminare.setDecayFactor(1.75);

    // Same as the first source except for the third argument and a center at y = 2.5, outside the
    // -1..1 grid that run evaluates.
    iluminare2 = new  TimeLimitedLightSource(0.15, Math.PI, Math.PI, 0.15915494309189535, 1.0, Double.POSITIVE_INFINITY);
    iluminare2.setCenter(-0.75, 2.5);
    iluminare2.setDecayFactor(1.75);

   super.init();
 }


public double getPlaneX1 () {
  return sx1.getValue() / 100.0;
}

public double getPlaneX2 () {
  return sx1.getValue() / 100.0;
}

public void run () {
        double time = 0.0,
               interpolationStepX;

        Thread thisThread = Thread.currentThread();
   
    sp.setLuminanceMultiplier (16.0);
    
    sp.setSamples(sectionData[0]);

        try {
            while (runner == thisThread && runner.isAlive()) {
                time += 0.1;

                    if (iluminare.isDead())
                        iluminare.startEmision (time);
                    if (iluminare2.isDead())
                        iluminare2.startEmision (time);
                        
                        // The second source is added onto the grid the first one set, and each
                        // section sample at x = sx1/100 sums both sources.
                        iluminare.setContributionTo (surfaceData, time, -1.0, 1.0, -1.0, 1.0, size, size);
                        iluminare2.addContributionTo (surfaceData, time, -1.0, 1.0, -1.0, 1.0, size, size);
                        
                interpolationStepX = (getPlaneX2() - getPlaneX1()) / sectionSize;
                for (int i=0; i<sectionSize; i++) {
                    double x = getPlaneX1() + i * interpolationStepX;
                    double y = -1.0 + i*2.0/sectionSize;
                    sectionData[0][sectionSize - i -1] = iluminare.evaluate (x, y, time) + 
                                                   iluminare2.evaluate(x, y, time);
                }

        plotter.render();

            // Unlike the other applets here, the section view is rendered before the 62 ms pause
            // rather than after it.
            sp.render();

                try {
                    Thread.sleep (62);
                } catch (InterruptedException ix) {
                    System.out.println("Interrupted by user");
                }
            }
        } catch (Exception ie) {ie.printStackTrace();}
}

}
