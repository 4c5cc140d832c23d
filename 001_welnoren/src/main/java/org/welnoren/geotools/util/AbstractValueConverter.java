package org.welnoren.geotools.util;

import com.jgoodies.binding.value.AbstractValueModel;
import com.jgoodies.binding.value.ValueModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Read-only value model that caches the converted subject value and refires a change whenever the
 * subject changes.
 */
public abstract class AbstractValueConverter extends AbstractValueModel {
	private final ValueModel subject;
	private final PropertyChangeListener subjectValueChangeHandler = new SubjectValueChangeHandler();
	private Object value;

	public AbstractValueConverter(ValueModel subject) {
		this.subject = subject;
		// The first conversion runs inside the constructor, before subclass fields are assigned,
		// so subclass convertFromSubject must not depend on its own fields.
		this.value = this.convertFromSubject(getSubjectValue());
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

	@Override
	public Object getValue() {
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
			// and the new converted value.
			fireValueChange(getValue(),
					value = convertFromSubject(evt.getNewValue()));
		}
	}
}
