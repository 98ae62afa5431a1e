package de.torralix.mobilesdk;

import java.io.File;
import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

/**
 * Flattens a map of request parameters into key/value pairs: a nested map's entries go under
 * root[key], a list's items under key[]. Files become FileParameters, everything else
 * StringParameters (its String.valueOf). Null values are left out.
 */
public class HTTPParams {

    public interface ParameterListener {
        void onAddParameter(StringParameter parameter);

        void onAddParameter(FileParameter parameter);
    }

    private final ParameterListener mListener;

    public HTTPParams(ParameterListener listener) {
        mListener = listener;
    }

    /**
     * @param root the key that every key of the map is nested under, or null for top-level keys
     */
    public void add(Map<String, Object> parameters, String root) {
        if (parameters == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : parameters.entrySet()) {
            String key = (root == null) ? entry.getKey() : root + "[" + entry.getKey() + "]";
            addValue(key, entry.getValue());
        }
    }

    @SuppressWarnings("unchecked")
    private void addValue(String key, Object value) {
        if (value == null) {
            return;
        }
        if (value instanceof Map) {
            add((Map<String, Object>) value, key);
        } else if (value instanceof Collection) {
            for (Object item : (Collection<Object>) value) {
                addValue(key + "[]", item);
            }
        } else if (value instanceof File) {
            mListener.onAddParameter(new FileParameter(key, (File) value));
        } else {
            mListener.onAddParameter(new StringParameter(key, String.valueOf(value)));
        }
    }

    /** A key and its value; Serializable, as RequestBuilder serializes its lists of them. */
    public static class Parameter<V extends Serializable> implements Serializable {
        private static final long serialVersionUID = 1L;

        private final String mKey;
        private final V mValue;

        Parameter(String key, V value) {
            mKey = key;
            mValue = value;
        }

        public String getKey() {
            return mKey;
        }

        public V getValue() {
            return mValue;
        }
    }

    public static class StringParameter extends Parameter<String> {
        private static final long serialVersionUID = 1L;

        public StringParameter(String key, String value) {
            super(key, value);
        }
    }

    public static class FileParameter extends Parameter<File> {
        private static final long serialVersionUID = 1L;

        public FileParameter(String key, File value) {
            super(key, value);
        }
    }
}
