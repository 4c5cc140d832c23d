package org.welnoren.model2.style.brewer.channel;

import net.sf.jga.fn.Visitable;

/**
 * What a brewer style classifies: a feature attribute or a raster band. Implementations dispatch to
 * {@link ChannelVisitor} and have value equality (channels are part of cache keys).
 */
public interface Channel extends Visitable {

	/**
	 * The attribute name or the band name, depending on the kind of channel.
	 */
	String getName();

}
