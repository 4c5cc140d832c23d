package org.util.jgoodies.binding.value;

import com.jgoodies.binding.value.AbstractValueModel;
import com.jgoodies.binding.value.ValueModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Read-only value model converting the values of two subjects into a new value, on each read and
 * whenever either subject changes; nothing is converted in the constructor.
 */
public abstract class AbstractNewValueBinaryConverter extends AbstractValueModel {
	private final ValueModel subject1;
	private final ValueModel subject2;
	/**
	 * A single handler instance, so release removes exactly the listener the constructor added.
	 */
	private final PropertyChangeListener subjectValueChangeHandler = new SubjectValueChangeHandler();

	public AbstractNewValueBinaryConverter(ValueModel subject1,
			ValueModel subject2) {
		this.subject1 = subject1;
		this.subject2 = subject2;
		// Both subjects keep a strong reference to this converter until release is called.
		subject1.addValueChangeListener(subjectValueChangeHandler);
		subject2.addValueChangeListener(subjectValueChangeHandler);
	}

	public void release() {
		subject1.removeValueChangeListener(subjectValueChangeHandler);
		subject2.removeValueChangeListener(subjectValueChangeHandler);
	}

	/**
	 * Reached through getValue, this is called only with two non-null values.
	 */
	public abstract Object convertFromSubjects(Object subjectValue1,
			Object subjectValue2);

	/**
	 * Null when either value is null, so convertFromSubjects only sees both values.
	 */
	protected Object convertFromNullableSubjects(Object subjectValue1,
			Object subjectValue2) {
		return subjectValue1 != null && subjectValue2 != null ? convertFromSubjects(
				subjectValue1, subjectValue2) : null;
	}

	@Override
	public Object getValue() {
		// Not cached. Both subjects are read again on every call.
		return convertFromNullableSubjects(subject1.getValue(),
				subject2.getValue());
	}

	@Override
	public void setValue(Object newValue) {
		// The value only follows the subjects and cannot be written.
		throw new UnsupportedOperationException();
	}

	private class SubjectValueChangeHandler implements PropertyChangeListener {
		/**
		 * The old converted value is not kept, so the event carries null as the unknown old value.
		 */
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// Recomputed from both subjects rather than taken from the event, since the event
			// carries only one of them.
			fireValueChange(null, getValue());
		}
	}
}
