package ro.prilezo.elearning.physics.interference;

import java.util.Vector;

import ro.prilezo.elearning.lib.g3d.AnimatedSurfaceData;
import ro.prilezo.elearning.lib.g3d.SingleSurfaceDataModel;
import ro.prilezo.elearning.physics.interference.lightsources.LightSource;

/**
 * Keeps a list of light sources and one primary index. When samples are updated, the primary
 * source's contribution sets the samples and every other source adds to them.
 */
public class MultipleLightsAnimatedDataModel implements SingleSurfaceDataModel
{
	protected AnimatedSurfaceData data = null;

	protected Vector lightSources = new Vector();

	protected int primaryLightSourceIx = 0;

	/**
	 * Construieste un model pentru valori scalare evolutive
	 * in timp (datele sunt stocate intr-un obiect de tip
	 * <b> AnimatedSurfaceData </b>), fara nicio sursa asociata.
	 */
	public MultipleLightsAnimatedDataModel(int numDivsX, int numDivsY, double minX, double maxX, double minY, double maxY)
	{
		data = new AnimatedSurfaceData(numDivsX, numDivsY, minX, maxX, minY, maxY);
	}

	/**
	 * Intoarce obiectul <b> AnimatedSurfaceData </b>
	 * asociat modelului.
	 */
	public AnimatedSurfaceData getSurfaceData()
	{
		return this.data;
	}

	/**
	 * Returneaza limita inferioara a distributiei de valori
	 * in directia corespunzatoare axei x.
	 */
	public double getMinX()
	{
		return this.getSurfaceData().getMinX();
	}

	/**
	 * Returneaza limita superioara a distributiei de valori
	 * in directia corespunzatoare axei x.
	 */
	public double getMaxX()
	{
		return this.getSurfaceData().getMaxX();
	}

	/**
	 * Returneaza limita inferioara a distributiei de valori
	 * in directia corespunzatoare axei y.
	 */
	public double getMinY()
	{
		return this.getSurfaceData().getMinY();
	}

	/**
	 * Returneaza limita superioara a distributiei de valori
	 * in directia corespunzatoare axei y.
	 */
	public double getMaxY()
	{
		return this.getSurfaceData().getMaxY();
	}

	/**
	 * Intoarce zona acoperita pe axa x de valorile
	 * distributiei.
	 */
	public double getExtensionX()
	{
		return this.getSurfaceData().getExtensionX();
	}

	/**
	 * Intoarce zona acoperita pe axa y de valorile
	 * distributiei.
	 */
	public double getExtensionY()
	{
		return this.getSurfaceData().getExtensionY();
	}

	public int getLightSourceCount()
	{
		return lightSources.size();
	}

	public LightSource getLightSourceAt(int i)
	{
		if ((i >= 0) && (i < getLightSourceCount()))
		{
			return (LightSource)lightSources.get(i);
		}
		else
		{
			return null;
		}
	}

	public int getLightSourceIndex(LightSource src)
	{
		int toRet = -1;
		if (src != null)
		{
			toRet = lightSources.indexOf(src);
		}
		return toRet;
	}

	public void setPrimaryLightSource(LightSource src)
	{
		// A null or unlisted source gives -1. With at least one source listed, that falls back to
		// index 0, so -1 remains only when the list is empty.
		primaryLightSourceIx = ((src != null) ? getLightSourceIndex(src) : -1);
		if ((getLightSourceCount() > 0) && (primaryLightSourceIx < 0))
		{
			primaryLightSourceIx = 0;
		}
	}

	public LightSource getPrimaryLightSource()
	{
		return this.getLightSourceAt(primaryLightSourceIx);
	}

	public void addLightSource(LightSource src, boolean makeItPrimary)
	{
		if (src != null)
		{
			// Removing before adding moves a source that is already listed to the end, so each
			// source appears at most once.
			LightSource primary = getPrimaryLightSource();
			lightSources.remove(src);
			lightSources.add(src);
			// The first source added always becomes primary, even without makeItPrimary. Otherwise
			// the primary source stays primary at its new index.
			if (makeItPrimary || (lightSources.size() == 1))
			{
				primaryLightSourceIx = lightSources.size() - 1;
			}
			else
			{
				primaryLightSourceIx = getLightSourceIndex(primary);
			}
		}
	}

	public void removeLightSource(LightSource src)
	{
		if (src != null)
		{
			int toRemoveIx = getLightSourceIndex(src);
			if (toRemoveIx >= 0)
			{
				removeLightSourceAt(toRemoveIx);
			}
		}
	}

	public synchronized void clear()
	{
		lightSources.clear();
		primaryLightSourceIx = -1;
	}

	public synchronized void clearSurface()
	{
		double[][] samples;
		// Zeroes the array returned by shareSamples in place, element by element.
		samples = getSurfaceData().shareSamples();
		for (int i = 0; i < samples.length; i++)
		{
			for (int j = 0; j < samples[i].length; j++)
			{
				samples[i][j] = 0.0;
			}
		}
	}

	public synchronized LightSource removeLightSourceAt(int i)
	{
		LightSource toRet;
		if ((i >= 0) && (i < this.getLightSourceCount()))
		{
			toRet = (LightSource)lightSources.remove(i);
			// Removing at or before the primary shifts the primary index down by one. For example,
			// with the primary at 2, removing index 1 leaves it at 1. Removing a primary at 0
			// gives -1, which is reset to 0 below if any sources remain.
			if (primaryLightSourceIx >= i)
			{
				primaryLightSourceIx--;
			}
			if ((primaryLightSourceIx < 0) && (lightSources.size() > 0))
			{
				primaryLightSourceIx = 0;
			}
			return toRet;
		}
		// Out of range throws here, while getLightSourceAt returns null instead.
		throw new IndexOutOfBoundsException("LightSource index");
	}

	public synchronized void updateSamplesForTime(double time)
	{
		// With no sources, the samples are left as they were.
		if (getLightSourceCount() > 0)
		{
			AnimatedSurfaceData theData = getSurfaceData();
			double[][] samples = theData.shareSamples();
			LightSource primarySource = getPrimaryLightSource();
			double minX = getMinX();
			double maxX = getMaxX();
			double minY = getMinY();
			double maxY = getMaxY();
			int divsX = theData.getResolutionX();
			int divsY = theData.getResolutionY();
			// the primary source sets the samples; the others add to them
			primarySource.setContributionTo(samples, time, minX, maxX, minY, maxY, divsX, divsY);

			int count = getLightSourceCount();
			LightSource src;

			for (int i = 0; i < count; i++)
			{
				src = getLightSourceAt(i);
				// The primary source is skipped because its contribution was already set above.
				if (src != primarySource)
				{
					src.addContributionTo(samples, time, minX, maxX, minY, maxY, divsX, divsY);
				}
			}
		}
	}
}
