/*
 * Animates two wave sources in a 3D interference scene and lets the user move a section plane and
 * detune the first source's frequency against the second. The constructor builds the materials,
 * both sliders and the labels. init picks the label language and creates both sources before
 * super.init, so the sx3 listener and run depend on init having run. run advances time by 0.1 per
 * frame, restarts any dead source and fills the surface grid with both sources. It then samples a
 * line along the plane into sectionData[0] and renders the plotter and the section view.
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

public class J3DFrequencyApplet extends InterferenceApplet {

 TimeLimitedLightSource iluminare = null, iluminare2 = null;

 JSlider sx1, sx3;

 JLabel label1, label3;

    /**
     * Slider colors are reapplied after the superclass change so both sliders follow the applet's
     * current colors.
     */
    public void setForeground(Color c) {
        super.setForeground(c);
        setJSliderColors(sx1);
        setJSliderColors(sx3);
    }

    public void setBackground(Color c) {
        super.setBackground(c);
        setJSliderColors(sx1);
        setJSliderColors(sx3);
    }


 public J3DFrequencyApplet() {
     /**
     * Setam materialele
     */
    setSurfMat(new Material(black, black, new Color3f(0f, 0.5f, 1f), black, 1f), surfaceApp, new TransparencyAttributes(TransparencyAttributes.NICEST, 0.2f));

    setSectionPlaneMat(new Material(black, black, new Color3f(0f, 0.7f, 0.7f), black, 1f), surfaceApp, new TransparencyAttributes(TransparencyAttributes.NICEST, 0.3f));

   //----------- frequency approach related code ---   
   /**
    * initializam slider ul pentru pozitia planului
    */
   sx1 = new JSlider(-50, 100, 80);
   // The range -50..100 maps through getPlaneX1 to a plane position of -0.5..1.0, so the start
   // value 80 gives 0.8.
   sx1.setLabelTable(createDLabels(-50,100));
   sx1.setPaintLabels(true);

   /**
    * adaugam listener pentru slider
    */
   sx1.addChangeListener(new ChangeListener() {
       public void stateChanged(ChangeEvent e) {
       updateSectionPlane();
      }
   });


   //--------- slider 3 -----------------   
      // Values snap to steps of 25, so the percentage is one of 50, 75, ..., 200.
      sx3 = new JSlider(50, 200, 100);
      sx3.setLabelTable(sx3.createStandardLabels(25));
      sx3.setPaintLabels(true);
      sx3.setMinorTickSpacing(25);
      sx3.setSnapToTicks(true);
      sx3.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
      double val = sx3.getValue();
      // The offset from 100 is scaled by 0.95, so 200 gives 195 and 50 gives 52.5. The first
      // source's pulsation becomes that percentage of the second's, which this code never changes.
      // resetHistory clears the section history recorded under the old frequency.
      val = (val - 100) * 0.95 + 100;
      iluminare.setPulsation(iluminare2.getPulsation() * val/100);
      sp.resetHistory();
   }
});


    /**
     * creem controalele pentru applet
     */
    label1 = new JLabel("Ajustati pozitia planului");
    label1.setFont(new Font("Dialog", Font.BOLD, 11));
                translateColorRecipeTo (label1);

    label3 = new JLabel("Ajustati frecventa ( % )");
    label3.setFont(new Font("Dialog", Font.BOLD, 11));
                translateColorRecipeTo (label3);

   sliderPanel.add(label1);
   sliderPanel.add(sx1);

   sliderPanel.add(label3);
   sliderPanel.add(sx3);
   sliderPanel.setPreferredSize(new Dimension(200,115));

}

 public int getHistorySize() {
  return 120;
 }

 public void init() {
     /**
     * in cazul in care se trimite parametrul language = en, atunci se va interpreta codul in engleza
     */
    if (  "en".equals(getParameter("language"))
        ) {
        label1.setText("Adjust screen position");
        label3.setText("Adjust frequency ( % )");
    }

    // The two sources differ only in center y, -0.6 and 0.6, which are symmetric about the axis.
    iluminare = new TimeLimitedLightSource(0.2, Math.PI, 0.0, 0.3183098861837907, 1.0, Double.POSITIVE_INFINITY);
    iluminare.setCenter(-0.75, -0.6);
    iluminare.setDecayFactor(6.4);

    iluminare2 = new  TimeLimitedLightSource(0.2, Math.PI, 0.0, 0.3183098861837907, 1.0, Double.POSITIVE_INFINITY);
    iluminare2.setCenter(-0.75, 0.6);
    iluminare2.setDecayFactor(6.4);

    super.init();
}


public double getPlaneX1 () {
  return sx1.getValue() / 100.0;
}

public double getPlaneX2 () {
  // Returns the same value as getPlaneX1, so the plane is a line of constant x and the
  // interpolation step in run is zero.
  return sx1.getValue() / 100.0;
}

public void run () {
        double time = 0.0,
               interpolationStepX;

        Thread thisThread = Thread.currentThread();

    sp.setLuminanceMultiplier (16.0);
    
    sp.setSamples(sectionData[0]);

        try {
            // The loop ends once runner refers to another thread or to none; the identity test
            // runs first, so a null runner never reaches isAlive.
            while (runner == thisThread && runner.isAlive()) {
                time += 0.1;
                
                    if (iluminare.isDead())
                        iluminare.startEmision (time);
                    if (iluminare2.isDead())
                        iluminare2.startEmision (time);
                        
                        // The set call comes before the add call, so each frame's size by size
                        // grid over x and y in -1..1 holds both sources at the current time.
                        iluminare.setContributionTo (surfaceData, time, -1.0, 1.0, -1.0, 1.0, size, size);
                        iluminare2.addContributionTo (surfaceData, time, -1.0, 1.0, -1.0, 1.0, size, size);
                        
                interpolationStepX = (getPlaneX2() - getPlaneX1()) / sectionSize;
                for (int i=0; i<sectionSize; i++) {
                    double x = getPlaneX1() + i * interpolationStepX;
                    double y = -1.0 + i*2.0/sectionSize;
                    // y runs from -1 to just below 1 and is stored in reverse: with sectionSize
                    // 100, i = 0 gives y = -1 at index 99.
                    sectionData[0][sectionSize - i -1] = iluminare.evaluate (x, y, time) + 
                                                   iluminare2.evaluate(x, y, time);
                }

        plotter.render();
           
                // An interrupt during the pause is only logged; the loop keeps running and still
                // renders the section view.
                try {
                    Thread.sleep (62);
                } catch (InterruptedException ix) {
                    System.out.println("Interrupted by user");
                }
            sp.render();


            }
        } catch (Exception ie) {ie.printStackTrace();}
}

}
