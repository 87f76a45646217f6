/*
 * Stand-in written for this build, part of server.ExchangeServer (the exchange backend's local
 * replacement). For an endpoint the stand-in has nothing to compute, it finds the app's own
 * Retrofit interface that names the path and answers the empty value of the type that method
 * expects: [] for a list, {} with empty lists for a bean, "" for a string, no data for a raw
 * envelope. Interfaces are found on the class path by name (*Api, *Service).
 */
package server;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Pattern;

final class EmptyBodies {

    /** What an endpoint answers: wrapped says whether the data sits in the envelope. */
    static final class Shape {
        final Type data;
        final boolean wrapped;
        Shape(Type data, boolean wrapped) {
            this.data = data;
            this.wrapped = wrapped;
        }
    }

    private static final String[] ROOTS = {"app", "com/callalio"};
    private static final Pattern SERVICE = Pattern.compile("[A-Za-z0-9_]*(Api|Service)\\d*\\.class");
    private static final String[] VERBS = {"GET", "POST", "PUT", "DELETE", "PATCH"};
    private final Map<String, Shape> exact = new LinkedHashMap<>();
    private final Map<Pattern, Shape> templated = new LinkedHashMap<>();
    private boolean scanned;

    /** The shape of the path's method, or null when no interface names it. */
    synchronized Shape find(String path) {
        if (!scanned) {
            scanned = true;
            scan();
        }
        Shape s = exact.get(path);
        if (s != null) return s;
        for (Map.Entry<Pattern, Shape> e : templated.entrySet()) {
            if (e.getKey().matcher(path).matches()) return e.getValue();
        }
        return null;
    }

    private void scan() {
        ClassLoader loader = EmptyBodies.class.getClassLoader();
        for (String root : ROOTS) {
            try {
                Enumeration<URL> urls = loader.getResources(root);
                while (urls.hasMoreElements()) {
                    URL url = urls.nextElement();
                    List<String> names = new ArrayList<>();
                    if ("file".equals(url.getProtocol())) {
                        File dir = new File(url.toURI());
                        walk(dir, root, names);
                    } else if ("jar".equals(url.getProtocol())) {
                        JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                        for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                            String n = e.nextElement().getName();
                            if (n.startsWith(root + "/") && SERVICE.matcher(n.substring(n.lastIndexOf('/') + 1)).matches()) {
                                names.add(n);
                            }
                        }
                    }
                    for (String n : names) {
                        register(loader, n.substring(0, n.length() - 6).replace('/', '.'));
                    }
                }
            } catch (Exception | LinkageError ignored) {
                // a root that cannot be read adds nothing
            }
        }
    }

    private static void walk(File dir, String prefix, List<String> out) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                walk(f, prefix + "/" + f.getName(), out);
            } else if (SERVICE.matcher(f.getName()).matches()) {
                out.add(prefix + "/" + f.getName());
            }
        }
    }

    private void register(ClassLoader loader, String className) {
        try {
            Class<?> c = Class.forName(className, false, loader);
            if (!c.isInterface()) return;
            for (Method m : c.getDeclaredMethods()) {
                String path = pathOf(m);
                if (path == null) continue;
                Shape shape = shapeOf(m);
                if (path.contains("{")) {
                    templated.putIfAbsent(Pattern.compile(Pattern.quote(path).replaceAll("\\{[^}]*\\}", "\\\\E[^/]+\\\\Q")), shape);
                } else {
                    exact.putIfAbsent(path, shape);
                }
            }
        } catch (Exception | LinkageError ignored) {
            // an interface that does not load answers nothing
        }
    }

    /** The relative path of a method's HTTP annotation (by the annotation's simple name). */
    private static String pathOf(Method m) {
        for (Annotation a : m.getAnnotations()) {
            String name = a.annotationType().getSimpleName();
            for (String verb : VERBS) {
                if (!verb.equals(name)) continue;
                try {
                    String value = (String) a.annotationType().getMethod("value").invoke(a);
                    if (value == null || value.isEmpty()) return null;
                    value = value.replaceFirst("^[a-z]+://[^/]+", "");
                    int q = value.indexOf('?');
                    if (q >= 0) value = value.substring(0, q);
                    return value.startsWith("/") ? value.substring(1) : value;
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    private static Shape shapeOf(Method m) {
        Type t = m.getGenericReturnType();
        Type[] params = m.getGenericParameterTypes();
        if (params.length > 0 && params[params.length - 1] instanceof ParameterizedType
                && raw(params[params.length - 1]).getName().equals("kotlin.coroutines.Continuation")) {
            t = ((ParameterizedType) params[params.length - 1]).getActualTypeArguments()[0];
        }
        while (true) {
            if (t instanceof WildcardType) {
                WildcardType w = (WildcardType) t;
                t = w.getLowerBounds().length > 0 ? w.getLowerBounds()[0] : w.getUpperBounds()[0];
                continue;
            }
            Class<?> r = raw(t);
            if (r == null) return new Shape(null, true);
            String n = r.getSimpleName();
            if (n.endsWith("Response") && !r.getName().equals("retrofit2.Response") || n.equals("a_2")) {
                Type[] args = t instanceof ParameterizedType ? ((ParameterizedType) t).getActualTypeArguments() : new Type[0];
                return new Shape(args.length > 0 ? args[0] : null, true);
            }
            if (t instanceof ParameterizedType && !Map.class.isAssignableFrom(r) && !Collection.class.isAssignableFrom(r)) {
                t = ((ParameterizedType) t).getActualTypeArguments()[0]; // Observable<...>, Call<...>
                continue;
            }
            return new Shape(t, false);
        }
    }

    static Class<?> raw(Type t) {
        if (t instanceof Class) return (Class<?>) t;
        if (t instanceof ParameterizedType) return raw(((ParameterizedType) t).getRawType());
        if (t instanceof GenericArrayType) return Object[].class;
        if (t instanceof WildcardType) return raw(((WildcardType) t).getUpperBounds()[0]);
        return null;
    }

    /** The empty value of a type, as Gson would write it. */
    static Object empty(Type t) {
        Class<?> r = raw(t);
        if (r == null || r == Object.class || r == Void.class) return null;
        if (r.isArray() || Collection.class.isAssignableFrom(r)) return new ArrayList<>();
        if (Map.class.isAssignableFrom(r)) return new LinkedHashMap<>();
        if (r == String.class || CharSequence.class.isAssignableFrom(r)) return "";
        if (r == boolean.class || r == Boolean.class) return false;
        if (r.isPrimitive() || Number.class.isAssignableFrom(r)) return 0;
        if (r.getName().startsWith("java.") || r.getName().startsWith("okhttp3.")) return null;
        Map<String, Object> bean = new LinkedHashMap<>();
        for (Class<?> c = r; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())) continue;
                Class<?> ft = f.getType();
                if (ft.isArray() || Collection.class.isAssignableFrom(ft)) {
                    SerializedName sn = f.getAnnotation(SerializedName.class);
                    bean.putIfAbsent(sn != null ? sn.value() : f.getName(), new ArrayList<>());
                }
            }
        }
        return bean;
    }
}
