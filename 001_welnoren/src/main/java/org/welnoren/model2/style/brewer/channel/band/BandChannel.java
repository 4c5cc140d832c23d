package org.welnoren.model2.style.brewer.channel.band;

import org.welnoren.model2.source.raster.band.Band;
import org.welnoren.model2.style.brewer.channel.Channel;

/**
 * Channel over a raster band; its name is the band's name.
 */
public interface BandChannel extends Channel {

	/**
	 * The classified band; its samples are read as doubles.
	 */
	Band getBand();

}
