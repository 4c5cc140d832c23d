package org.welnoren.opengis.referencing.crs;

import com.jgoodies.validation.Severity;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.Validator;
import com.jgoodies.validation.message.SimpleValidationMessage;

import org.welnoren.i18n.WelnorenLocale;
import org.geotools.referencing.CRS;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.crs.ProjectedCRS;

/**
 * A projected coordinate system, or a compound one with a projected horizontal part, passes; any
 * other, or none, gives one message of the severity given at construction.
 */
public class ProjectedCoordinateSystemValidator implements Validator<CoordinateReferenceSystem> {

	private final Severity severity;

	public ProjectedCoordinateSystemValidator(Severity severity) {
		this.severity = severity;
	}

	@Override
	public ValidationResult validate(CoordinateReferenceSystem crs) {
		// getHorizontalCRS takes the horizontal part of a compound CRS, so projected plus vertical
		// also passes. A CRS with no horizontal part fails the instanceof test.
		return CRS.getHorizontalCRS(crs) instanceof ProjectedCRS ? ValidationResult.EMPTY
				: new ValidationResult().add(new SimpleValidationMessage(
						WelnorenLocale.getWelnorenString("CoordinateSystemIsNotProjected.text"), severity));
	}

}
