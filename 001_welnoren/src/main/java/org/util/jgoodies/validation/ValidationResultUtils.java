package org.util.jgoodies.validation;

import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.Validator;

public class ValidationResultUtils {

	/**
	 * Runs every validator on the target and merges their messages into a new result, since the
	 * shared ValidationResult.EMPTY they may return cannot be modified.
	 */
	@SafeVarargs
	public static <T> ValidationResult validateAll(T target, Validator<T>... validators) {
		ValidationResult validationResult = new ValidationResult();
		for (Validator<T> validator : validators) {
			// Messages are appended in validator order. With no validators the result stays empty.
			validationResult.addAllFrom(validator.validate(target));
		}
		return validationResult;
	}

	public static ValidationResult validationResultError(String message) {
		// A new result on each call, so the caller may add to it.
		return new ValidationResult().addError(message);
	}
}
