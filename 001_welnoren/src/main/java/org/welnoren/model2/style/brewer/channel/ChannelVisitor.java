/*
 * Declares a visit overload for each channel kind, attribute channels and band channels, on top of
 * the jga Visitor.
 */
package org.welnoren.model2.style.brewer.channel;

import net.sf.jga.fn.Visitor;

import org.welnoren.model2.style.brewer.channel.attribute.AttributeChannel;
import org.welnoren.model2.style.brewer.channel.band.BandChannel;

public interface ChannelVisitor extends Visitor {

	void visit(AttributeChannel attributeChannel);

	void visit(BandChannel bandChannel);

}
