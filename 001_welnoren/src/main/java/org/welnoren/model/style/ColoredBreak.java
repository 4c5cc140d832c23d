package org.welnoren.model.style;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.awt.Color;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * A colour anchored at a break value of a classification.
 */
@XStreamAlias(value = "colored_break")
@Getter
@RequiredArgsConstructor
public class ColoredBreak {
	private final Color color;
	/**
	 * Written as an XML attribute of colored_break; the colour is a child element.
	 */
	@XStreamAsAttribute
	private final double value;
}
