// Stand-in for the Parse SDK's ParseConfig (shrunk name jq); the members are in ParseConfig.
package com.parse;

import java.util.Map;

public class jq extends ParseConfig {
    jq(Map<String, Object> values) {
        super(values);
    }
}
