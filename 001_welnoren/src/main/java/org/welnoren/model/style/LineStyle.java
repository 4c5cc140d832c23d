package org.welnoren.model.style;

import com.jgoodies.binding.beans.Model;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import lombok.Getter;

/**
 * Line style model; its line model is kept for the style's lifetime so listeners stay attached.
 */
@Getter
public class LineStyle extends Model {
	/**
	 * Serialized as element line; final, so getLineModel always returns the same model.
	 */
	@XStreamAlias(value = "line")
	private final LineModel lineModel = new LineModel();
}
