package ro.prilezo.elearning.physics.interference.lightsources;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * A light source whith similar behavior with others like this. The <i>sync</i> refers to 
 * the statuses, emision time, of this light source with the other like this in the list, 
 * <code>syncSources</code>.
 * The state of source is reported to all the <i>sync</i> list.  
 */
public class SyncLightSource extends TimeLimitedLightSource {
	
	// the list of the other LightSources synchronized with this.
	// That sources will be informed about death, awake time...
	protected LinkedList syncSources = new LinkedList();
	/**
	 * Negative infinity makes the first adjustStatusForLimits call always run.
	 */
	protected double lastStatusEvalTime = Double.NEGATIVE_INFINITY;
	
	
	/**
	 * Creates a decaying LightSourece with maximum emisson time <code>maxEmitingTime</code>.
	 * @param ampl amplitude
	 * @param puls the pulsation of this wave
	 * @param initPh initial phase for t = 0
	 * @param waveSpeed in m/s
	 * @param displacement
	 * @param maxEmitingTime maximum time this source can emit light
	 * @param decayFactor the coeficient by which the <code>doEvaluate</code> result
	 * is divided wrt distance.
	 */
	public SyncLightSource(
			double ampl, double puls, double initPh, 
			double waveSpeed, double displacement,
			double maxEmitingTime, double decayFactor) {
		super(ampl, puls, initPh, waveSpeed, displacement, maxEmitingTime);
		// Set directly, so the "decay >= 1" check in FixedBufferLightSource does not apply here.
		this.decayFactor = decayFactor;
	}
	
	protected void doSetMaxEmitingTime(double maxEmitingTime) {
		this.maxEmitingTime = maxEmitingTime; 
	}
	
	// all the light sources from the sync group must be notified about
	// the new maxEmissionTime value, or all receive the paralel set command
	public synchronized void setMaxEmitingTime(double maxEmitingTime) {
		// Changes are accepted only while the source is dead or its emission is unlimited.
		// Otherwise the call is ignored, so the group keeps its parameters during an emission. All
		// the setters below follow this rule.
		if (isDead() || Double.isInfinite(this.maxEmitingTime)) {
			// setting thos member to the new value
			doSetMaxEmitingTime(maxEmitingTime);
			Iterator it = syncSources.iterator();
			SyncLightSource toSyncWith;
			while (it.hasNext()) {
				toSyncWith = (SyncLightSource) it.next();
				// The doSet form is used so listed sources do not rebroadcast to their own lists.
				toSyncWith.doSetMaxEmitingTime(maxEmitingTime);
			}
		}
	}
	
	public void doSetAmplitude(double amplitude) {
		this.amplitude = amplitude;
	}
	
	// all the light sources from the sync group must be notified about
	// the new amplitude value, or all receive the paralel set command
	public synchronized void setAmplitude(double amplitude) {
		if (isDead() || Double.isInfinite(this.maxEmitingTime)) {
			// setting the member to new value
			doSetAmplitude(amplitude); 
			Iterator it = syncSources.iterator();
			SyncLightSource toSyncWith;
			while (it.hasNext()) {
				toSyncWith = (SyncLightSource) it.next();
				toSyncWith.doSetAmplitude(amplitude);
			}
		}
	}
	
	public void doSetPulsation(double pulsation) {
		this.pulsation = pulsation;
	}
	
	// all the light sources from the sync group must be notified about
	// the new pulsation value, or all receive the paralel set command
	public synchronized void setPulsation(double pulsation) {
		if (isDead() || Double.isInfinite(this.maxEmitingTime)) {
			// setting the member
			doSetPulsation(pulsation); 
			Iterator it = syncSources.iterator();
			SyncLightSource toSyncWith;
			while (it.hasNext()) {
				toSyncWith = (SyncLightSource) it.next();
				toSyncWith.doSetPulsation(pulsation);
			}
		}
	}
	
	public void doSetInitialPhase(double phase) {
		initPhase = phase;
	}
	
	// all the light sources from the sync group must be notified about
	// the new initial phase value, or all receive the paralel set command
	public synchronized void setInitialPhase(double phase) {
		if (isDead() || Double.isInfinite(this.maxEmitingTime)) {
			// setting the member
			doSetInitialPhase(phase); 
			Iterator it = syncSources.iterator();
			SyncLightSource toSyncWith;
			while (it.hasNext()) {
				toSyncWith = (SyncLightSource) it.next();
				toSyncWith.doSetInitialPhase(phase);
			}
		}
	}

	public void doSetDecayFactor(double decay) {
		decayFactor = decay;
	}
	
	// all the light sources from the sync group must be notified about
	// the new decay factor value, or all receive the paralel set command
	public synchronized void setDecayFactor(double decay) {
		if (isDead() || Double.isInfinite(this.maxEmitingTime)) {
			// setting the member
			doSetDecayFactor(decay);
			Iterator it = syncSources.iterator();
			SyncLightSource toSyncWith;
			while (it.hasNext()) {
				toSyncWith = (SyncLightSource) it.next();
				toSyncWith.doSetDecayFactor(decay);
			}
		}
	}
	
	protected synchronized void adjustStatusForLimits(double time, 
			double xMin, double xMax, double yMin, double yMax) {
		// Recording the time before recursing stops cycles when sources list each other, and it
		// runs the vote only once per time.
		if (lastStatusEvalTime != time) {
			lastStatusEvalTime = time;
			super.adjustStatusForLimits(time, xMin, xMax, yMin, yMax);
		
			// now every source evaluates it's status, and the lowest
			// status is voted for the whole sync list
			
			int voteStatus = status;
		
			Iterator it = syncSources.iterator();
			SyncLightSource toSyncWith = null;
			while (it.hasNext()) {
				toSyncWith = (SyncLightSource) it.next();
				toSyncWith.adjustStatusForLimits(time, xMin, xMax, yMin, yMax);
				// The numerically lowest status wins and is then written into this source and every
				// listed one.
				if (toSyncWith.status < voteStatus) {
					voteStatus = toSyncWith.status;
				}
			}	
			it = syncSources.iterator();
			while (it.hasNext()) {
				toSyncWith = (SyncLightSource) it.next();
				toSyncWith.status = voteStatus;
			}	
			status = voteStatus;
		} 
	}

	// so if we try to restart aney other <i>sync</i> member we should restart
	// the entire list of sync members.
	public synchronized void startEmision(double time) {
		// only if the emission was not already started at this time
		if (emmisionStartsAt != time) {
			// Members restart with the same time. The emmisionStartsAt check is what stops
			// repeated restarts at one instant.
			super.startEmision(time);
			Iterator it = syncSources.iterator();
			SyncLightSource toSyncWith;
			while (it.hasNext()) {
				toSyncWith = (SyncLightSource) it.next();
				toSyncWith.startEmision(time);
			}
		}
	}	
	
	/**
	 * The copy takes over status and start time. Only this source's list gains the copy, so
	 * propagation runs one way: the copy's own list starts empty.
	 */
	public Object clone() {
		SyncLightSource toRet = 
			new SyncLightSource(amplitude, pulsation, 
					initPhase, waveSpeed, displacement, 
					maxEmitingTime, decayFactor);
			
			toRet.status = status;
			toRet.emmisionStartsAt = emmisionStartsAt;
			// register the cloned source in this source's sync list
			this.syncSources.add(toRet);
			
			return toRet; 
	}

}
