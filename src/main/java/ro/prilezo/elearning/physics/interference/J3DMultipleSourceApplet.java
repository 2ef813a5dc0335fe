/*
 * Shows interference from four wave sources of limited emission time that keep reappearing at
 * random places with random strength, and lets the user move the section plane. init creates the
 * sources with finite last constructor arguments, 12 for the first and 6 for the others, at fixed
 * start centers. run steps time by 0.2, reconfigures and restarts each dead source, and rebuilds
 * the surface grid from all four. It then samples a section line at x = sx1/100. The plotter is
 * rendered before a 62 ms pause and the section view after it.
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

public class J3DMultipleSourceApplet extends InterferenceApplet {

 TimeLimitedLightSource iluminare = null, iluminare1 = null, iluminare2 = null, iluminare3 = null;

 JSlider sx1;
 JLabel label1;

    public void setForeground(Color c) {
        super.setForeground(c);
        setJSliderColors(sx1);
    }

    public void setBackground(Color c) {
        super.setBackground(c);
        setJSliderColors(sx1);
    }

 public J3DMultipleSourceApplet() {
     /**
     * Setam materialele
     */
    setSurfMat(new Material(black, black, new Color3f(0f, 0.5f, 1f), black, 1f), surfaceApp, new TransparencyAttributes(TransparencyAttributes.NICEST, 0.2f));

    setSectionPlaneMat(new Material(black, black, new Color3f(0f, 0.7f, 0.7f), black, 1f), surfaceApp, new TransparencyAttributes(TransparencyAttributes.NICEST, 0.3f));

   //----------- multiple source approach related code ---   
   /**
    * initializam slider ul pentru pozitia planului
    */
   sx1 = new JSlider(0, 100, 80);
   // The range 0..100 gives plane positions 0.0..1.0 through getPlaneX1, so the start value 80 is
   // x = 0.8.
   sx1.setLabelTable(createDLabels(0,100));
   sx1.setPaintLabels(true);

   /**
    * adaugam listener pentru slider
    */
   sx1.setPaintLabels(true);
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
}

 public int getHistorySize() {
  // 240 is twice the value the frequency applet returns.
  return 240;
 }

 public void init() {
     /**
     * in cazul in care se trimite parametrul language = en, atunci se va interpreta codul in engleza
     */
    if (  "en".equals(getParameter("language"))
        ) {
        label1.setText("Adjust screen position");
    }

    /**
     * Adaugam 4 surse de unde
     */
    iluminare = new TimeLimitedLightSource(0.1, Math.PI / 2, 0.0, 0.07957747154594767, 1.0, 12.0);
    iluminare1 = new  TimeLimitedLightSource(0.1, Math.PI / 2, 0.0, 0.07957747154594767, 1.0, 6.0);
    iluminare2 = new  TimeLimitedLightSource(0.1, Math.PI / 2, 0.0, 0.07957747154594767, 1.0, 6.0);
    iluminare3 = new  TimeLimitedLightSource(0.1, Math.PI / 2, 0.0, 0.07957747154594767, 1.0, 6.0);

     iluminare.setCenter(-0.75, -0.6);
    iluminare1.setCenter(-0.8, 0.32);
    iluminare2.setCenter(-0.75, -0.1);
    iluminare3.setCenter(-0.66, 0.7);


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

    // The multiplier here is 24, higher than the 15 or 16 used by the two-source applets.
    sp.setLuminanceMultiplier (24.0);
    sp.setSamples(sectionData[0]);

        try {
            while (runner == thisThread && runner.isAlive()) {
                time += 0.2;

                    // sursele stinse sunt repornite cu pozitie, amplitudine si durata aleatoare
                    if (iluminare.isDead()) {
                        // Center x is two thirds of a random value minus 1, so it falls in [-1,
                        // -1/3), the left third of the grid; y falls in [-1, 1).
                        iluminare.setCenter(0.6666666666666666 * Math.random() - 1.0, 2.0 * Math.random() - 1.0);
                        // Amplitude falls in [0, 0.15) and emission time in [2, 10): a random
                        // value of 0.5 gives amplitude 0.075 and time 6.
                        iluminare.setAmplitude(0.15 * Math.random());
                        iluminare.setMaxEmitingTime (8.0 * Math.random() + 2.0);
                        // Emission restarts at the current time, after the new center, amplitude
                        // and duration are set.
                        iluminare.startEmision (time);
                    }
                    if (iluminare1.isDead()) {
                        iluminare1.setCenter(0.6666666666666666 * Math.random() - 1.0, 2.0 * Math.random() - 1.0);
                        iluminare1.setAmplitude(0.17 * Math.random());
                        // This source draws its time from [2, 18) and its amplitude from [0,
                        // 0.17). Each source has its own ranges, and iluminare3, at up to 26,
                        // lasts longest but is weakest, below 0.1.
                        iluminare1.setMaxEmitingTime (16.0 * Math.random() + 2.0);
                        iluminare1.startEmision (time);
                    }
                    if (iluminare2.isDead()) {
                        iluminare2.setCenter(0.6666666666666666 * Math.random() - 1.0, 2.0 * Math.random() - 1.0);
                        iluminare2.setAmplitude(0.15 * Math.random());
                        iluminare2.setMaxEmitingTime (12.0 * Math.random() + 2.0);
                        iluminare2.startEmision (time);
                    }
                    if (iluminare3.isDead()) {
                        iluminare3.setCenter(0.6666666666666666 * Math.random() - 1.0, 2.0 * Math.random() - 1.0);
                        iluminare3.setAmplitude(0.1 * Math.random());
                        iluminare3.setMaxEmitingTime (24.0 * Math.random() + 2.0);
                        iluminare3.startEmision (time);
                    }

                    // The set call comes before the three add calls, so the grid holds the sum of
                    // all four sources at this time.
                    iluminare.setContributionTo (surfaceData, time, -1.0, 1.0, -1.0, 1.0, size, size);
                    iluminare1.addContributionTo (surfaceData, time, -1.0, 1.0, -1.0, 1.0, size, size);
                    iluminare2.addContributionTo (surfaceData, time, -1.0, 1.0, -1.0, 1.0, size, size);
                    iluminare3.addContributionTo (surfaceData, time, -1.0, 1.0, -1.0, 1.0, size, size);
                        
                interpolationStepX = (getPlaneX2() - getPlaneX1()) / sectionSize;
                for (int i=0; i<sectionSize; i++) {
                    double x = getPlaneX1() + i * interpolationStepX;
                    double y = -1.0 + i*2.0/sectionSize;
                    // The first source assigns the sample and the next three add to it, so no
                    // value carries over from the previous frame. The reversed index puts y = -1
                    // in the last slot.
                    sectionData[0][sectionSize - i - 1] = iluminare.evaluate (x, y, time);
                    sectionData[0][sectionSize - i - 1] += iluminare1.evaluate(x, y, time);
                    sectionData[0][sectionSize - i - 1] += iluminare2.evaluate(x, y, time);
                    sectionData[0][sectionSize - i - 1] += iluminare3.evaluate(x, y, time);
                }

        plotter.render();
           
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
