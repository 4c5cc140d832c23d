/*
 * Channel visitor that records in a field whether a channel is usable: band channels always are,
 * and attribute channels are only when numeric or String; read isEnabled after the channel's
 * accept.
 */
package org.welnoren.geotools.model2.style.brewer.channel;

import net.sf.jga.fn.Visitable;

import org.welnoren.model2.attribute.Attribute;
import org.welnoren.model2.style.brewer.channel.ChannelVisitor;
import org.welnoren.model2.style.brewer.channel.attribute.AttributeChannel;
import org.welnoren.model2.style.brewer.channel.band.BandChannel;

public class GtChannelEnabledGetter implements ChannelVisitor {

	private boolean enabled;

	public void visit(AttributeChannel attributeChannel) {
		Attribute attribute = attributeChannel.getAttribute();
		Class<?> binding = attribute.getBinding();
		// Number subclasses such as Integer or Double pass, and String must match exactly, so a
		// Date binding gives false; a null binding would make isAssignableFrom throw.
		enabled = Number.class.isAssignableFrom(binding)
				|| String.class.equals(binding);
	}

	public void visit(BandChannel bandChannel) {
		enabled = true;
	}

	public void visit(Visitable visitable) {
		throw new UnsupportedOperationException();
	}

	public boolean isEnabled() {
		return enabled;
	}

}
