/*
 * Collects the names of declared fields of any visibility from a class and its superclasses, up to
 * but not including a stop class.
 */
package resto.util;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

public class ReflectionUtil {

    public static Set<String> getAllFields(Class<?> cls, Class<?> stopClass) {
        Set<String> result = getFields(cls);
        Class<?> superClass = cls.getSuperclass();
        // stopClass must be a superclass of cls; otherwise the walk passes Object and fails with a
        // NullPointerException. A name declared at several levels appears once.
        if (!stopClass.equals(superClass)) {
            result.addAll(getAllFields(superClass, stopClass));
        }
        return result;
    }

    public static Set<String> getFields(Class<?> cls) {
        Field[] fields = cls.getDeclaredFields();
        return Arrays.stream(fields).map(Field::getName).collect(Collectors.toSet());
    }
}
