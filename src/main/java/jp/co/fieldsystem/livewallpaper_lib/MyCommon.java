/*
 * Reads a public static int field of a class by its name through reflection. A missing field or an
 * inaccessible one is rethrown as IllegalArgumentException, with the class and field name in the
 * message.
 */
package jp.co.fieldsystem.livewallpaper_lib;

/**
 * Helpers shared by wallpapers.
 */
public class MyCommon {

	/** The int value of the static field name of c, such as an R.drawable id by its name. */
	public int getClassMember(Class<?> c, String name) {
		try {
			return c.getField(name).getInt(null);
		} catch (NoSuchFieldException e) {
			throw new IllegalArgumentException(c.getName() + " has no field " + name, e);
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException(c.getName() + "." + name + " is not public", e);
		}
	}
}
