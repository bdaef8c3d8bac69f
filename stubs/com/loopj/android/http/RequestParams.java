// Stand-in for the async HTTP client's form parameters RequestParams: the fields to post, in
// the order they were added.
package com.loopj.android.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {

    private final Map<String, String> fields = new LinkedHashMap<>();

    /** Put a field; a null value is left out. */
    public void put(String key, Object value) {
        if (value != null) fields.put(key, String.valueOf(value));
    }

    /** The fields as an application/x-www-form-urlencoded body. */
    String encoded() {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> field : fields.entrySet()) {
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(field.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return body.toString();
    }

    @Override
    public String toString() {
        return encoded();
    }
}
