/*
 * Validates a GTGeometry by running JTS IsValidOp on its JTS geometry. It returns
 * ValidationResult.EMPTY when the geometry is valid, and otherwise an error result carrying the
 * topology error's message.
 */
package org.welnoren.jts.geom;

import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.Validator;

import org.locationtech.jts.operation.valid.IsValidOp;
import org.locationtech.jts.operation.valid.TopologyValidationError;
import org.util.jgoodies.validation.ValidationResultUtils;

public class GTGeometryValidator implements Validator<GTGeometry> {
	private ValidationResult getValidationResultError(
			TopologyValidationError validationError) {
		return ValidationResultUtils.validationResultError(
				validationError.getMessage());
	}

	@Override
	public ValidationResult validate(GTGeometry geometry) {
		IsValidOp isValidOp = new IsValidOp(geometry.getJTSGeometry());
		// IsValidOp reports a single validation error, so the result holds at most one message.
		return isValidOp.isValid() ? ValidationResult.EMPTY
				: getValidationResultError(isValidOp.getValidationError());
	}
}
