/*
 * Animates two wave sources and lets the user move the section plane and shift the first source's
 * phase in degrees. The constructor builds the materials, both sliders and the HTML labels. init
 * switches the labels to English when asked and creates the sources before super.init, so the
 * phase listener and run rely on init having run. run steps time by 0.2, restarts dead sources,
 * rebuilds the surface grid from both sources and samples the section line at x = sx1/100. It
 * renders the plotter, pauses 62 ms, then renders the section view.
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

public class J3DPhaseApplet extends InterferenceApplet {

 TimeLimitedLightSource iluminare, iluminare1;

 JSlider sx1;
 JSlider sx4;
 
 JLabel label1, label3;


    public void setForeground(Color c) {
        super.setForeground(c);
        setJSliderColors(sx1);
        setJSliderColors(sx4);
    }

    public void setBackground(Color c) {
        super.setBackground(c);
        setJSliderColors(sx1);
        setJSliderColors(sx4);
    }

 public J3DPhaseApplet() {

    /**
     * Setam materialele
     */
    setSurfMat(new Material(black, black, new Color3f(0f, 0.5f, 1f), black, 1f), surfaceApp, new TransparencyAttributes(TransparencyAttributes.NICEST, 0.2f));

    setSectionPlaneMat(new Material(black, black, new Color3f(0f, 0.7f, 0.7f), black, 1f), surfaceApp, new TransparencyAttributes(TransparencyAttributes.NICEST, 0.3f));

   //----------- phase approach related code ---   
   /**
    * initializam slider ul pentru pozitia planului
    */
   sx1 = new JSlider(-50, 100, 100);
   // The range -50..100 maps to plane positions -0.5..1.0, and the start value 100 puts the plane
   // at x = 1.0.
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


      /**
       * initializam slider ul pentru faza (grade)
       */

   sx4 = new JSlider(-180, 180, 0);
   sx4.setLabelTable(sx4.createStandardLabels(60));
   sx4.setPaintLabels(true);
   // Minor ticks every 30 with snapping keep the phase at multiples of 30 degrees in -180..180,
   // while labels appear every 60.
   sx4.setMinorTickSpacing(30);
   sx4.setSnapToTicks(true);


   /**
    * adaugam listener pentru slider
    */
   sx4.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
       // Degrees become radians: 90 gives PI/2 and -180 gives -PI. Only the first source is
       // changed; the second keeps the phase init gave it.
       iluminare.setInitialPhase (Math.PI * sx4.getValue() / 180);
      }
   });


   /**
    * creem controalele pentru applet
    */
    label1 = new JLabel("<html><head>\t</head>\t<body><FONT SIZE='3' STYLE COLOR='\0x020202'><I> &nbsp Ajustati pozitia planului</I></FONT>\t</body>\t</html>");
    label1.setFont(new Font("Dialog", Font.BOLD, 11));
    translateColorRecipeTo (label1);

    label3 = new JLabel("<html><head>\t</head>\t<body><FONT SIZE='3' STYLE COLOR='\0x020202'><I> &nbsp Ajustati faza (<sup>&nbsp o</sup>)</I></FONT>\t</body>\t</html>");
    label3.setFont(new Font("Dialog", Font.BOLD, 11));
    translateColorRecipeTo (label3);

   sliderPanel.add(label1);
   sliderPanel.add(sx1);

   sliderPanel.add(label3);
   sliderPanel.add(sx4);
   sliderPanel.setPreferredSize(new Dimension(200,150));
}

 public void init() {
     /**
     * in cazul in care se trimite parametrul language = en, atunci se va interpreta codul in engleza
     */
    if (  "en".equals(getParameter("language"))
        ) {
        label1.setText("<html><head>\t</head>\t<body><FONT SIZE='3' STYLE COLOR='\0x020202'><I> &nbsp Adjust screen position</I></FONT>\t</body>\t</html>");
        label3.setText("<html><head>\t</head>\t<body><FONT SIZE='3' STYLE COLOR='\0x020202'><I> &nbsp Adjust phase (<sup>&nbsp o</sup>)</I></FONT>\t</body>\t</html>");
    }

    /**
    * Instantiem sursele de unde
    */
    iluminare = new TimeLimitedLightSource(0.1, Math.PI / 2, 0.0, 0.07957747154594767, 1.0, Double.POSITIVE_INFINITY);
    iluminare1 = new TimeLimitedLightSource(0.1, Math.PI / 2, 0.0, 0.07957747154594767, 1.0, Double.POSITIVE_INFINITY);

    iluminare.setCenter(-0.95, -0.6);
    iluminare.setDecayFactor(2.0);

    iluminare1.setCenter(-0.95, 0.6);
    iluminare1.setDecayFactor(2.0);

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

    sp.setLuminanceMultiplier (15.0);
    
    sp.setSamples(sectionData[0]);

        try {
            while (runner == thisThread && runner.isAlive()) {
                time += 0.2;

                    if (iluminare.isDead())
                        iluminare.startEmision (time);
                    if (iluminare1.isDead())
                        iluminare1.startEmision (time);
                        
                    // The set call comes before the add call, so the grid holds the sum of both
                    // sources at this time.
                    iluminare.setContributionTo (surfaceData, time, -1.0, 1.0, -1.0, 1.0, size, size);
                    iluminare1.addContributionTo (surfaceData, time, -1.0, 1.0, -1.0, 1.0, size, size);
                        
                interpolationStepX = (getPlaneX2() - getPlaneX1()) / sectionSize;
                for (int i=0; i<sectionSize; i++) {
                    double x = getPlaneX1() + i * interpolationStepX;
                    double y = -1.0 + i*2.0/sectionSize;
                    // y steps from -1 toward 1 and the sample is written at the mirrored index, so
                    // sectionData[0][0] holds the point nearest y = 1.
                    sectionData[0][sectionSize - i - 1] = iluminare.evaluate (x, y, time) + 
                                                   iluminare1.evaluate(x, y, time);
                }

        plotter.render();

                // An interrupt only prints a message; the loop continues and the section view is
                // still rendered.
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
