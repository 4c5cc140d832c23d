package org.welnoren.model2.style.brewer.channel.attribute;

import org.welnoren.model2.attribute.Attribute;
import org.welnoren.model2.style.brewer.channel.Channel;

/**
 * Channel over a feature attribute; its name is the attribute's name.
 */
public interface AttributeChannel extends Channel {

	/**
	 * The classified attribute; its binding gives the class of the values.
	 */
	Attribute getAttribute();

}
