package org.welnoren.model2.style.brewer;

import java.util.List;

import org.welnoren.model2.style.Style;
import org.welnoren.model2.style.brewer.channel.Channel;
import org.welnoren.model2.style.brewer.rule.Rule;

/**
 * Style that paints the classes of a channel, one rule (and colour) per class.
 */
public interface BrewerStyle extends Style {

	List<Rule> getRules();

	Channel getChannel();

	/**
	 * Opacity of the painted colours, where 1.0 means fully opaque.
	 */
	double getOpacity();

}
