package org.welnoren.model2.style.brewer.channel;

import lombok.Getter;

import net.sf.jga.fn.Visitable;

import org.welnoren.model2.style.brewer.channel.attribute.AttributeChannel;
import org.welnoren.model2.style.brewer.channel.band.BandChannel;

/**
 * Gets the class of the values of the visited channel.
 */
@Getter
public class ChannelBindingGetter implements ChannelVisitor {

	/**
	 * Null until a channel has been visited; afterwards it holds the binding of the last visited
	 * channel.
	 */
	private Class<?> binding;

	public void visit(AttributeChannel attributeChannel) {
		binding = attributeChannel.getAttribute().getBinding();
	}

	public void visit(BandChannel bandChannel) {
		// Band samples are read as doubles.
		binding = Double.class;
	}

	/**
	 * Only attribute and band channels are supported; any other visitable fails here.
	 */
	public void visit(Visitable visitable) {
		throw new UnsupportedOperationException();
	}

}
