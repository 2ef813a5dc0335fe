package ro.prilezo.elearning.physics.interference.lightsources;

import java.util.Arrays;

import javax.vecmath.Vector2f;

/**
 * Emits only toward points within angle radians of direction, as seen from the center.
 */
public class TimeLimitedDirectionalLightSource extends TimeLimitedLightSource {
  
  /** The direction for this source. Defines a ray for the set of points 
   * for which this source sends some contribution.
   */
  Vector2f direction = new Vector2f(-1,0);
  
  /** Maximum angle, in radians, between <code>direction</code> and a point
   * for which this source sends some contribution.  
   */
  double angle = Math.PI;
  
  /**
   * Sets the direction for this source. Defines a ray for the set of 
   * points for which this source sends some contribution. The 
   * components of the given vector are copied.
   * @param dir the direction vector
   */
  public void setDirection(Vector2f dir) {
    direction.x = dir.x;
    direction.y = dir.y;
  }
  
  public void setDirection(int dx, int dy) {
    direction.x = dx;
    direction.y = dy;
  }
  
  /**
   * Creates a decaying LightSourece with maximum emission time 
   * <code>maxEmitingTime</code>.
   * @param ampl amplitude
   * @param puls the pulsation of this wave
   * @param initPh initial phase for t = 0
   * @param waveSpeed in m/s
   * @param displacement
   * @param maxEmitingTime maximum time this source can emit light
   * @param dir the ray for which it emits contribution
   * @param angle the maximum angle from <code>dir</code> for which it emits
   */
  public TimeLimitedDirectionalLightSource(
      double ampl, double puls, double initPh, 
      double waveSpeed, double displacement,
      double maxEmitingTime,
      Vector2f dir, double angle) {
    super(ampl, puls, initPh, waveSpeed, displacement, maxEmitingTime);
    this.direction.x = dir.x;
    this.direction.y = dir.y;
    this.angle = angle;
  }
  private void adjustStatusForTime(double time) {
    // After maxEmitingTime, the source stops emitting at the center, but the fronts already sent
    // keep spreading as a simple wave.
    if (status == EVALUATING_FULL_OSCILLATION && time - emmisionStartsAt >= maxEmitingTime) {
      // too much emitioning => be silent an enjoy the night stars and the moon
      status = EVALUATING_SIMPLE_WAVE;  
    }   
  }
  
  /**
   * Tells whether the point (x, y), seen from (x0, y0), lies within 
   * <code>precision</code> radians of the direction <code>dir</code>.
   * @param x0
   * @param y0
   * @param x
   * @param y
   * @param dir
   * @param precision
   * @return true if the direction matches
   */
  public static boolean directionMatch(
      double x0, double y0, 
      double x, double y, Vector2f dir, double precision) {
    // At the center r is 0, so the cosine is NaN, the comparison is false and the point does not
    // match. A zero direction vector behaves the same way.
    double r = Math.sqrt((x - x0) * (x - x0) + (y - y0) * (y - y0)); 
    double modulusDir;
        
    modulusDir = Math.sqrt(dir.x * dir.x + dir.y * dir.y);
    double cos_DirectionDifference = 
      ((x - x0) * dir.x + (y - y0) * dir.y) / r / modulusDir;
    // The test is strict, so points exactly at angle are excluded. Angle PI gives cos = -1, which
    // accepts everything except the exact opposite direction. PI/2 accepts the front half-plane.
    if (Math.cos(precision) < cos_DirectionDifference ) {
      return true;  
    }
    return false;
  }
  
  protected double doEvaluate(double x, double y, double time) {
    double toRet = 0.0;
    if (!directionMatch(centerX, centerY, x, y, direction, angle)) {
      return 0.0;
    }
    double r = Math.sqrt((x - centerX) * (x - centerX) + (y - centerY) * (y - centerY));
    double deltaT = time - emmisionStartsAt - r / waveSpeed;
    boolean canEvaluate = deltaT > 0;
    double dist;
    
    // -----------------------------------------------------------------------
    // Special conditions for this light source :
    switch (status) {
    
      case EVALUATING_FULL_OSCILLATION :
        /* No special behavior for EVALUATING_FULL_OSCILLATION */
        break;
      case EVALUATING_SIMPLE_WAVE :
        // render only beyond the last wave
        if (canEvaluate) {
          dist = lastWaveDistFromCenter(time); 
          canEvaluate = r > dist;    
        }
        break;

      case NOT_EVALUATING_AT_ALL : 
        canEvaluate = false;
        break;
    }
    // -----------------------------------------------------------------------
    // Evaluation code :
    if (canEvaluate) {
      // Get the value of sin(pulsation*deltaT+ initPhase)
      double phase = pulsation * deltaT + initPhase;
      // Amplitude falls as 1 / (displacement + decayFactor * r).
      toRet = (amplitude / (displacement + decayFactor * r)) * Math.sin(phase);
    } else {
      toRet = 0.0;
    }
    return toRet;  
  }
  
  public double evaluate(double x, double y, double time) {
    return doEvaluate(x, y, time);
  }
  
  public void setContributionTo(
      double[][] fieldData, double time, 
      double minX, double maxX, double minY, double maxY,
      int numX, int numY) {
    // First. Adjust my status evaluation to 
    // this source and time
    adjustStatusForTime(time);
    
    // Second. Adjust my status evaluation to this interval limits 
    if (!isDead()) {
      // The status is checked again afterwards because the limit adjustment may change it.
      adjustStatusForLimits(time, minX, maxX, minY, maxY);
    }
    if (!isDead()) {
      // calculate the step in each direction :
      double stepX = (maxX - minX) / (numX - 1);
      double stepY = (maxY - minY) / (numY - 1);
      
      int ix, iy;
      double curX, curY;
      
      curX = minX;
      for (ix = 0; ix < numX; ix++) {
        curY = minY;
        for (iy = 0; iy < numY; iy++) {
          fieldData[ix][iy] = doEvaluate(curX, curY, time);
          curY += stepY;
        }
        curX += stepX;
      }
    } else {
      // A dead source writes zeros, so no previous contents stay in fieldData.
      for (int ix = 0; ix < numX; ix++) Arrays.fill(fieldData[ix], 0, numY, 0.0);
    }
  }
  
  public void addContributionTo(
      double[][] fieldData, double time, 
      double minX,  double maxX, double minY, double maxY, 
      int numX, int numY) {
    // First. Adjust my status evaluation to 
    // this source and time
    adjustStatusForTime(time);
    
    // Second. Adjust my status evaluation to this interval limits 
    if (!isDead()) {
      adjustStatusForLimits(time, minX, maxX, minY, maxY);
    }
    
    // Third. adding contribution to 'fieldData' if it's not dead
    if (!isDead()) {
      // calculate the step in each direction :
      double stepX = (maxX - minX) / (numX - 1);
      double stepY = (maxY - minY) / (numY - 1);
      
      int ix, iy;
      double curX, curY;
      
      curX = minX;
      for (ix = 0; ix < numX; ix++) {
        curY = minY;
        for (iy = 0; iy < numY; iy++) {
          fieldData[ix][iy] += doEvaluate(curX, curY, time);
          curY += stepY;
        }
        curX += stepX;
      }
    }
  }
  

  /** 
   * Return the phase of the wave at the distance <code>r</code> from 
   * this light source center, at the given time.
   * 
   * @param r distance from this light source center
   * @param time the time for which the phase is computed
   * @return the phase, 0.0 if the source is not evaluating at all
   */
  public double getPhase(double r, double time) {
    double deltaT = time - emmisionStartsAt - r / waveSpeed;

    // Only NOT_EVALUATING_AT_ALL yields 0.0. Every other status returns pulsation * deltaT +
    // initPhase, even when deltaT is negative.
    switch (status) {
  
    case EVALUATING_FULL_OSCILLATION :
      break;
    case EVALUATING_SIMPLE_WAVE :
      if (deltaT > 0 && r > lastWaveDistFromCenter(time)  ) {
        return pulsation * deltaT + initPhase; 
      }
      break;
    case NOT_EVALUATING_AT_ALL :
      return 0.0; 
    }    
    return pulsation * deltaT + initPhase; 
  }
  
}
