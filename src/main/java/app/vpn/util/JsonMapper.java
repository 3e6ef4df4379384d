/*
 * Converts objects to JSON and back by reflection over the fields that
 * ObjectFileWriter.getAllDeclaredFields lists. toJsonValue recurses: simple values stay as they
 * are, arrays and collections become a JSONArray, and other objects become a JSONObject keyed by
 * field name. fromJsonValue reverses this, choosing each conversion from the declared field type
 * and its generic type. Both directions drop the fields that skipped rejects. Each object being
 * filled is passed as outer when its own field values are built.
 */
package app.vpn.util;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.vpn.core.ObjectFileWriter;

/**
 * Maps objects to JSON and back over org.json; keys are the field names. Public fields are used
 * directly, the others through their getX/setX accessors.
 */
public final class JsonMapper {

    /**
     * Returns null when the object cannot be written.
     */
    public static String toJson(Object o) {
        // Catching Throwable also covers a StackOverflowError from an object graph that refers
        // back to itself.
        try {
            return toJsonValue(o).toString();
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    /**
     * Never throws: empty or invalid text gives null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, Class<T> cls) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            // The top level must be a JSON object, because array text makes the JSONObject
            // constructor throw and gives null. Since outer is null here, cls is built through its
            // no-argument constructor.
            return (T) fromJsonValue(new JSONObject(json), cls, cls, null);
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    /**
     * Reads each element as elementClassName; outer is the enclosing instance for inner classes
     * and may be null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T fromJsonArray(Class<T> listType, String elementClassName, JSONArray arr, Object outer) throws Exception {
        // Unlike fromJson, errors such as ClassNotFoundException reach the caller. The element
        // class also serves as its own generic type, and the result is an ArrayList whatever
        // listType is.
        Class<?> elementClass = Class.forName(elementClassName);
        List<Object> list = new ArrayList<>(arr.length());
        for (int i = 0; i < arr.length(); i++) {
            list.add(fromJsonValue(arr.get(i), elementClass, elementClass, outer));
        }
        return (T) list;
    }

    private static boolean skipped(Field field) {
        int modifiers = field.getModifiers();
        // The "this$" test catches an inner class's reference to its enclosing instance, so the
        // parent is not written again from inside the child.
        return Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                || field.getName().contains("this$");
    }

    private static Object toJsonValue(Object o) throws Exception {
        if (o == null) {
            return JSONObject.NULL;
        }
        Class<?> cls = o.getClass();
        if (ObjectFileWriter.isSimpleType(cls)) {
            // JSON has no char type, so a Character is written as a one-character string, and
            // fromJsonValue reads it back with charAt(0).
            return o instanceof Character ? o.toString() : o;
        }
        if (cls.isArray()) {
            JSONArray arr = new JSONArray();
            // Array.get boxes the elements of primitive arrays, so int[] and similar arrays go
            // through the same path.
            for (int i = 0; i < Array.getLength(o); i++) {
                arr.put(toJsonValue(Array.get(o, i)));
            }
            return arr;
        }
        if (o instanceof Collection) {
            JSONArray arr = new JSONArray();
            for (Object item : (Collection<?>) o) {
                arr.put(toJsonValue(item));
            }
            return arr;
        }
        JSONObject json = new JSONObject();
        for (Field field : ObjectFileWriter.getAllDeclaredFields(cls)) {
            // a subclass field hides a same-named one further up
            if (skipped(field) || json.has(field.getName())) {
                continue;
            }
            Object value;
            // A non-public field is written only when findAccessorMethod finds a getter for it;
            // otherwise its key is left out.
            if (Modifier.isPublic(field.getModifiers())) {
                field.setAccessible(true);
                value = field.get(o);
            } else {
                Method getter = ObjectFileWriter.findAccessorMethod(cls, field, true);
                if (getter == null) {
                    continue;
                }
                value = getter.invoke(o);
            }
            // A null value becomes JSONObject.NULL, so the key stays in the output and is read
            // back as null.
            json.put(field.getName(), toJsonValue(value));
        }
        return json;
    }

    private static Object newInstance(Class<?> cls, Object outer) throws Exception {
        // nested classes get their enclosing instance from outer; top-level ones need none
        if (outer != null) {
            return ObjectFileWriter.createInstance(cls, outer);
        }
        // A top-level class without a no-argument constructor throws here, and fromJson then
        // returns null.
        Constructor<?> constructor = cls.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    private static Object fromJsonValue(Object value, Class<?> type, Type genericType, Object outer) throws Exception {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (type == String.class) {
            return value.toString();
        }
        if (type == int.class || type == Integer.class) {
            // Both numbers and numeric text are accepted. For example, "42" becomes 42 and 3.9 is
            // truncated to 3, while "abc" throws NumberFormatException and fails the whole read.
            return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(value.toString());
        }
        if (type == long.class || type == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.valueOf(value.toString());
        }
        if (type == float.class || type == Float.class) {
            return value instanceof Number ? ((Number) value).floatValue() : Float.valueOf(value.toString());
        }
        if (type == double.class || type == Double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : Double.valueOf(value.toString());
        }
        if (type == short.class || type == Short.class) {
            return value instanceof Number ? ((Number) value).shortValue() : Short.valueOf(value.toString());
        }
        if (type == byte.class || type == Byte.class) {
            return value instanceof Number ? ((Number) value).byteValue() : Byte.valueOf(value.toString());
        }
        if (type == boolean.class || type == Boolean.class) {
            // Any text other than "true", ignoring case, gives false. For example, the number 1
            // becomes "1" and then false.
            return value instanceof Boolean ? value : Boolean.valueOf(value.toString());
        }
        if (type == char.class || type == Character.class) {
            // An empty string throws here.
            return value.toString().charAt(0);
        }
        if (type.isArray()) {
            JSONArray arr = (JSONArray) value;
            Object result = Array.newInstance(type.getComponentType(), arr.length());
            for (int i = 0; i < arr.length(); i++) {
                Array.set(result, i, fromJsonValue(arr.get(i), type.getComponentType(), type.getComponentType(), outer));
            }
            return result;
        }
        if (Collection.class.isAssignableFrom(type)) {
            // the element type comes from the declared List<E>
            Type elementType = ((ParameterizedType) genericType).getActualTypeArguments()[0];
            Class<?> elementClass = (Class<?>) (elementType instanceof ParameterizedType
                    ? ((ParameterizedType) elementType).getRawType() : elementType);
            JSONArray arr = (JSONArray) value;
            List<Object> list = new ArrayList<>(arr.length());
            for (int i = 0; i < arr.length(); i++) {
                list.add(fromJsonValue(arr.get(i), elementClass, elementType, outer));
            }
            return list;
        }
        JSONObject json = (JSONObject) value;
        // The new object is passed as outer for its own fields, so inner-class values receive it
        // as their enclosing instance.
        Object obj = newInstance(type, outer);
        if (obj == null) {
            return null;
        }
        for (Field field : ObjectFileWriter.getAllDeclaredFields(type)) {
            // Keys absent from the JSON leave the field as the constructor set it, and keys with
            // no matching field are ignored.
            if (skipped(field) || !json.has(field.getName())) {
                continue;
            }
            Object fieldValue = fromJsonValue(json.get(field.getName()), field.getType(), field.getGenericType(), obj);
            // a JSON null leaves a primitive at its default
            if (fieldValue == null && field.getType().isPrimitive()) {
                continue;
            }
            if (Modifier.isPublic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(obj, fieldValue);
            } else {
                // A non-public field with no setter is silently left unchanged.
                Method setter = ObjectFileWriter.findAccessorMethod(type, field, false);
                if (setter != null) {
                    setter.invoke(obj, fieldValue);
                }
            }
        }
        return obj;
    }
}
