package ro.prilezo.elearning.physics.interference.lightsources;

/**
 * Describes a group of syncroniZable light sources. The common aim of 
 * these syncronous light sources is to increase the syncronous emission
 * smoothness. This group is mainly designed for intervals where a certain
 * group <b>is known</b> to emit syncronously with another group. For example,
 * the main emiting groups for a non-destructive interferencial pattern on 
 * a certain zone.
 */
public class LightSourceGroup implements LightSource {

	/**
	 * sources and dephase are parallel arrays. dephase[i] is how long source i waits after its
	 * death before it restarts.
	 */
	SyncLightSource[] sources = null;
	double[] dephase = null;
	double amplitude = 1.0;
	double maxEmitingTime = 2.0;

	
	/**
	 * Clone method - keeps the inner sources relationships
	 * @param toCopyFrom
	 */
	private LightSourceGroup(LightSourceGroup toCopyFrom) {
		amplitude = toCopyFrom.amplitude;
		maxEmitingTime = toCopyFrom.maxEmitingTime;
		
		sources = new SyncLightSource[toCopyFrom.sources.length];
		dephase = new double[toCopyFrom.sources.length];
		
		for (int i = 0; i < toCopyFrom.sources.length; i++) {
			// SyncLightSource.clone registers each copy in its original's sync list. Parameter
			// changes on the original therefore reach the copy, but not the reverse.
			sources[i] = (SyncLightSource)toCopyFrom.sources[i].clone();
			dephase[i] = toCopyFrom.dephase[i];
		}
	}
	
	/**
	 * Creates a group of sources. Each source gets a random fraction of
	 * the amplitude <code>ampl</code> and of the emitting time
	 * <code>maxEmitingTime</code>. 
	 * @param sourcesCount number of sources in this group, should be greater than 0.
	 * @param ampl 
	 * @param puls
	 * @param waveSpeed
	 * @param displacement
	 * @param maxEmitingTime
	 * @param decayFactor
	 */
	public LightSourceGroup(int sourcesCount,
			double ampl, double puls, double waveSpeed, double displacement,
			double maxEmitingTime, double decayFactor) {
		if (sourcesCount <= 0)
			throw new IllegalArgumentException("Too little source count");
			
		amplitude = ampl;
		this.maxEmitingTime = maxEmitingTime;
		
		sources = new SyncLightSource[sourcesCount];
		dephase = new double[sourcesCount];
		// This local shadows the field. Each source gets 25–60% of ampl and 65–100% of
		// maxEmitingTime.
		double amplitude;
		double emittingTime;
		for (int i = 0; i < sourcesCount; i++) {
			amplitude = (Math.random() * 0.35 + 0.25) * ampl;
			emittingTime = (Math.random() * 0.35 + 0.65) * maxEmitingTime;
			sources[i] = new SyncLightSource(
				amplitude,
				puls, 0, // pulsation, starting phase 
				waveSpeed, displacement,
				emittingTime,
				decayFactor);
			// Staggers the restart delays. With 4 sources and maxEmitingTime 2.0, the delays are
			// 0, 0.175, 0.35 and 0.525.
			dephase[i] = 0.35 * i * (maxEmitingTime / sources.length);
		}
	}
	
	private void adjustSourcesStates(double time) {
		/**
		 * We have to check which of the sources died already and 
		 * which can/should/must be reanimated.
		 */
		for (int i = 0; i < sources.length; i++) {
			if (sources[i].isDead() && sources[i].getDeathTime() + dephase[i] <= time) {
				// These setters run before startEmision because SyncLightSource applies them only
				// while isDead() holds or maxEmitingTime is infinite.
				sources[i].setAmplitude((Math.random() * 0.35 + 0.45) * amplitude);
				sources[i].setMaxEmitingTime((Math.random() * 0.35 + 0.65) * maxEmitingTime);
				sources[i].startEmision(time);
				dephase[i] = 0.25 * Math.random() * maxEmitingTime;
			}	
		}
	}
	
	/**
	 * Moves the center of all the LightSGroup sources into the given coordinates.
	 * @param x
	 * @param y
	 */
	public synchronized void setCenter(double x, double y) {
		for (int i = 0; i < sources.length; i++) {
			sources[i].setCenter(x, y);
		}	
	}
	
	/**
	 * Evaluate the sum of all sources in this point.
	 */
	public synchronized double evaluate(double x, double y, double time) {
		double toRet = 0.0;
		for (int i = 0; i < sources.length; i++) {
			toRet += sources[i].evaluate(x, y, time);	
		}	
		return toRet;
	}
	
	public synchronized void setContributionTo(
			double[][] fieldData, double time, 
			double minX, double maxX, double minY, double maxY,
			int numX, int numY) {
		// States are updated before drawing. The first source overwrites fieldData and the rest
		// add to it; the constructor guarantees at least one source.
		adjustSourcesStates(time);
			
		sources[0].setContributionTo(fieldData, time, minX, maxX, minY, maxY, numX, numY);
		
		for (int i = 1; i < sources.length; i++) {
			sources[i].addContributionTo(fieldData, time, minX, maxX, minY, maxY, numX, numY);
		}
	}
	
	/** 
	 * Clones this light source group. 
	 */
	public Object clone() {
		LightSourceGroup toRet = new LightSourceGroup(this); 
		return toRet; 
	}
	
	public synchronized void addContributionTo(
			double[][] fieldData, double time, 
			double minX, double maxX, double minY, double maxY,
			int numX, int numY) {
		// Unlike setContributionTo, every source adds, so existing field values are kept.
		adjustSourcesStates(time);
		
		for (int i = 0; i < sources.length; i++) {
			sources[i].addContributionTo(fieldData, time, minX, maxX, minY, maxY, numX, numY);
		}

	}


}
