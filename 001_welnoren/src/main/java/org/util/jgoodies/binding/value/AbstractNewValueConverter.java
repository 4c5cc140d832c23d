package org.util.jgoodies.binding.value;

import com.jgoodies.binding.value.AbstractValueModel;
import com.jgoodies.binding.value.ValueModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Read-only value model that caches the converted subject value and refires a change whenever the
 * subject changes.
 */
public abstract class AbstractNewValueConverter extends AbstractValueModel {
	private final ValueModel subject;
	/**
	 * A single handler instance, so release removes exactly the listener that was added.
	 */
	private final PropertyChangeListener subjectValueChangeHandler = new SubjectValueChangeHandler();
	private Object value;
	/**
	 * A separate flag, since null is a valid converted value and cannot mean "not yet converted".
	 */
	private boolean converted;

	public AbstractNewValueConverter(ValueModel subject) {
		// Subclass fields are still unassigned here, so nothing is converted yet.
		this.subject = subject;
		// The subject keeps a strong reference to this converter until release is called.
		addSubjectValueChangeListener();
	}

	private Object getSubjectValue() {
		return getSubject().getValue();
	}

	private void addSubjectValueChangeListener() {
		getSubject().addValueChangeListener(getSubjectValueChangeHandler());
	}

	public void release() {
		removeSubjectValueChangeListener();
	}

	private void removeSubjectValueChangeListener() {
		getSubject().removeValueChangeListener(getSubjectValueChangeHandler());
	}

	public ValueModel getSubject() {
		return subject;
	}

	public PropertyChangeListener getSubjectValueChangeHandler() {
		return subjectValueChangeHandler;
	}

	public abstract Object convertFromSubject(Object subjectValue);

	/**
	 * A null subject value converts to null without calling convertFromSubject.
	 */
	private Object convert(Object subjectValue) {
		return subjectValue == null ? null : convertFromSubject(subjectValue);
	}

	/**
	 * The first conversion waits for the first read, when subclass fields are assigned.
	 */
	@Override
	public Object getValue() {
		if (!converted) {
			// Cached until the next subject change. Later reads do not call convertFromSubject
			// again.
			this.value = convert(getSubjectValue());
			this.converted = true;
		}
		return this.value;
	}

	@Override
	public void setValue(Object newValue) {
		throw new UnsupportedOperationException();
	}

	private class SubjectValueChangeHandler implements PropertyChangeListener {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// The old value is read before the assignment, so the event carries both the previous
			// and the new converted value; before the first conversion the previous one is null.
			Object oldValue = converted ? value : null;
			// Converted from the event's new value, without reading the subject again.
			value = convert(evt.getNewValue());
			converted = true;
			fireValueChange(oldValue, value);
		}
	}
}
