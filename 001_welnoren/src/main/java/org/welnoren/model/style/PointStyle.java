package org.welnoren.model.style;

import com.jgoodies.binding.beans.Model;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import lombok.Getter;

/**
 * Point style model: a marker with its border and filling, each kept for the style's lifetime so
 * listeners stay attached.
 */
@Getter
public class PointStyle extends Model {
	/**
	 * Serialized as elements marker, border and filling; the border is a LineModel with its own
	 * colour, width and enabled flag.
	 */
	@XStreamAlias(value = "marker")
	private final MarkerModel markerModel = new MarkerModel();
	@XStreamAlias(value = "border")
	private final LineModel borderModel = new LineModel();
	@XStreamAlias(value = "filling")
	private final FillingModel fillingModel = new FillingModel();
}
