package org.welnoren.opengis.referencing.crs;

import com.jgoodies.validation.Severity;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.Validator;
import com.jgoodies.validation.message.SimpleValidationMessage;

import org.welnoren.i18n.WelnorenLocale;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.crs.GeodeticCRS;

/**
 * A geodetic (geographic or geocentric) coordinate system passes; any other, or none, gives one
 * message of the severity given at construction.
 */
public class GeodeticCoordinateSystemValidator implements Validator<CoordinateReferenceSystem> {

	private final Severity severity;

	public GeodeticCoordinateSystemValidator(Severity severity) {
		this.severity = severity;
	}

	@Override
	public ValidationResult validate(CoordinateReferenceSystem crs) {
		// A null crs fails instanceof and gets the message, not an exception. A pass returns the
		// shared ValidationResult.EMPTY, so callers must not add messages to it.
		return crs instanceof GeodeticCRS ? ValidationResult.EMPTY
				: new ValidationResult().add(new SimpleValidationMessage(
						WelnorenLocale.getWelnorenString("CoordinateSystemIsNotGeodetic.text"), severity));
	}

}
