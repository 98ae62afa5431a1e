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

    public static class StringParameter implements Serializable {
        private static final long serialVersionUID = 1L;

        private final String mKey;
        private final String mValue;

        public StringParameter(String key, String value) {
            mKey = key;
            mValue = value;
        }

        public String getKey() {
            return mKey;
        }

        public String getValue() {
            return mValue;
        }
    }

    public static class FileParameter implements Serializable {
        private static final long serialVersionUID = 1L;

        private final String mKey;
        private final File mValue;

        public FileParameter(String key, File value) {
            mKey = key;
            mValue = value;
        }

        public String getKey() {
            return mKey;
        }

        public File getValue() {
            return mValue;
        }
    }
}
