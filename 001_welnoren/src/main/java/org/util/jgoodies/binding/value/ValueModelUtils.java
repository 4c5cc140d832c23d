package org.util.jgoodies.binding.value;

import com.jgoodies.binding.value.ValueModel;

public class ValueModelUtils {

	/**
	 * The model's value, checked against the given class (ClassCastException otherwise).
	 */
	public static <T> T getModelValue(ValueModel model, Class<T> type) {
		// A null model value passes the cast and comes back as null.
		return type.cast(model.getValue());
	}

}
