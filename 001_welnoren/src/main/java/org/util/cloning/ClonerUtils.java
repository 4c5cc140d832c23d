package org.util.cloning;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.SneakyThrows;

import org.apache.commons.lang3.ClassUtils;
import org.springframework.objenesis.Objenesis;
import org.springframework.objenesis.ObjenesisStd;

/**
 * Reflection-based deep copy of a whole object graph. Objects of the program and its libraries
 * are copied field by field, without calling their constructors; JDK objects are copied through
 * their clone method (collections and maps with copied contents) or, when not cloneable, shared as
 * values. Constants, held in a static final field of their class or of a supertype, are shared too.
 * Shared references and cycles are kept.
 */
public class ClonerUtils {

	/**
	 * true turns on the per-class instantiator cache, which every call shares.
	 */
	private static final Objenesis OBJENESIS = new ObjenesisStd(true);

	@SuppressWarnings("unchecked")
	public static <T> T deepClone(T object) {
		// One identity map per top-level call. Equal but distinct objects stay distinct, and an
		// object reached twice gets the same clone.
		return (T) deepClone(object, new IdentityHashMap<Object, Object>());
	}

	private static boolean isJdkClass(Class<?> type) {
		// Program and library classes loaded from the classpath are in the unnamed module, so they
		// count as non-JDK.
		return type.getModule().isNamed();
	}

	/**
	 * The first JDK class of the hierarchy other than Object, whose state reflection cannot copy.
	 */
	private static boolean hasJdkState(Class<?> type) {
		// Ends at the latest at Object, which is in a named module.
		while (!isJdkClass(type)) {
			type = type.getSuperclass();
		}
		// E.g. a subclass of ArrayList gives true; a program class extending only Object gives
		// false.
		return type != Object.class;
	}

	/**
	 * Per class, the objects held by a static final field of the class or of one of its
	 * supertypes, read once.
	 */
	private static final ClassValue<Set<Object>> CONSTANTS = new ClassValue<Set<Object>>() {
		@Override
		@SneakyThrows
		protected Set<Object> computeValue(Class<?> type) {
			// An identity set, so an object that is only equal to a constant is not taken for it.
			Set<Object> constants = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
			for (Class<?> c : ClassUtils.hierarchy(type, ClassUtils.Interfaces.INCLUDE)) {
				for (Field field : c.getDeclaredFields()) {
					// Fields that cannot be made accessible are skipped instead of failing the
					// lookup.
					if (Modifier.isStatic(field.getModifiers()) && Modifier.isFinal(field.getModifiers())
							&& field.trySetAccessible()) {
						constants.add(field.get(null));
					}
				}
			}
			return constants;
		}
	};

	/**
	 * The public clone method of a cloneable object; null when there is none to call.
	 */
	private static Object shallowClone(Object object) {
		try {
			// Looked up as a public method of the runtime class, so a class with only the
			// protected Object.clone yields null.
			return object instanceof Cloneable ? object.getClass().getMethod("clone")
					.invoke(object) : null;
		} catch (ReflectiveOperationException | RuntimeException e) {
			// Any failure counts as no clone, and the caller then shares the object.
			return null;
		}
	}

	@SneakyThrows
	@SuppressWarnings("unchecked")
	private static Object deepClone(Object object, Map<Object, Object> clones) {
		// Returning the recorded clone of a visited object is what ends cycles.
		if (object == null || clones.containsKey(object)) {
			return object == null ? null : clones.get(object);
		}
		Class<?> type = object.getClass();
		if (type.isArray()) {
			return cloneArray(object, clones);
		}
		// Arrays are handled above, so they are copied even when a constant holds them.
		if (CONSTANTS.get(type).contains(object)) {
			return object;
		}
		// A hidden class (e.g. a lambda) or a class with JDK state cannot be rebuilt field by
		// field, so it goes through clone.
		boolean jdkState = type.isHidden() || hasJdkState(type);
		// Objenesis creates the instance without running any constructor.
		Object clone = jdkState ? shallowClone(object) : OBJENESIS.newInstance(type);
		if (clone == null) {
			// The object is shared as a value and not recorded in the map.
			return object;
		}
		// Recorded before the fields are copied, so a cycle back to this object finds the clone.
		clones.put(object, clone);
		// Only the non-JDK part of the hierarchy is copied here. JDK fields come with the shallow
		// clone or stay at their Object defaults.
		for (Class<?> c = type; !isJdkClass(c); c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers())) {
					field.setAccessible(true);
					// The same map is passed down, so a reference shared between fields stays
					// shared in the copy.
					field.set(clone, deepClone(field.get(object), clones));
				}
			}
		}
		// A JDK clone of a collection or map still holds the original elements, so its contents
		// are replaced by their clones.
		if (jdkState && clone instanceof Collection) {
			refillCollection((Collection<Object>) clone, clones);
		} else if (jdkState && clone instanceof Map) {
			refillMap((Map<Object, Object>) clone, clones);
		}
		return clone;
	}

	private static Object cloneArray(Object array, Map<Object, Object> clones) {
		int length = Array.getLength(array);
		// Same component type, so a String[] stays a String[] and does not become an Object[].
		Object clone = Array.newInstance(array.getClass().getComponentType(), length);
		// Recorded before the elements are copied, so an array that contains itself ends.
		clones.put(array, clone);
		for (int i = 0; i < length; i++) {
			Array.set(clone, i, deepClone(Array.get(array, i), clones));
		}
		return clone;
	}

	private static void refillCollection(Collection<Object> collection,
			Map<Object, Object> clones) {
		// Snapshot taken before clear. Re-adding in snapshot order keeps the order of lists and
		// linked collections.
		List<Object> elements = new ArrayList<Object>(collection);
		collection.clear();
		for (Object element : elements) {
			collection.add(deepClone(element, clones));
		}
	}

	private static void refillMap(Map<Object, Object> map, Map<Object, Object> clones) {
		// The linked copy keeps the source's entry order for refilling. The cloned keys are hashed
		// again on put.
		Map<Object, Object> entries = new LinkedHashMap<Object, Object>(map);
		map.clear();
		for (Map.Entry<Object, Object> entry : entries.entrySet()) {
			map.put(deepClone(entry.getKey(), clones), deepClone(entry.getValue(), clones));
		}
	}

}
